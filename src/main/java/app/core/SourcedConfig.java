/*
 * A ConfigProvider that holds a fixed ConfigSource and SourceConfig and returns them unchanged
 * from its getters.
 */
package app.core;

public final class SourcedConfig extends ConfigProvider {
    public final ConfigSource source;
    public final SourceConfig config;

    public SourcedConfig(ConfigSource source, SourceConfig config) {
        this.source = source;
        this.config = config;
    }

    @Override
    public final SourceConfig getConfig() {
        return this.config;
    }

    @Override
    public final BaseSource getSource() {
        return this.source;
    }
}
