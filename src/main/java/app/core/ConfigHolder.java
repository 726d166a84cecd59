/*
 * Immutable wrapper holding a single NavTransaction, set once at construction.
 */
package app.core;

public final class ConfigHolder {
    public final NavTransaction config;

    public ConfigHolder(NavTransaction config) {
        this.config = config;
    }
}
