/*
 * Builds, once at class load, the encoder configuration that maps each record class, TypeRegistry
 * included, to its encoder singleton.
 */
package app.core;

import java.util.HashMap;

public abstract class TypeRegistry {
    /**
     * Encoder configuration for the registered message types.
     */
    public static final ProtoEncoderConfig registry;

    static {
        final HashMap encoders = new HashMap<>();
        final HashMap valueEncoders = new HashMap<>();
        encoders.put(TypeRegistry.class, RegistryEncoder.INSTANCE);
        // Each put is paired with a remove from valueEncoders, so no class has both an object
        // encoder and a value encoder; the value map stays empty here.
        valueEncoders.remove(TypeRegistry.class);
        encoders.put(ClientMetricsRecord.class, ClientMetricsEncoder.INSTANCE);
        valueEncoders.remove(ClientMetricsRecord.class);
        encoders.put(TimeWindowRecord.class, TimeWindowEncoder.INSTANCE);
        valueEncoders.remove(TimeWindowRecord.class);
        encoders.put(LogSourceMetricsRecord.class, LogSourceMetricsEncoder.INSTANCE);
        valueEncoders.remove(LogSourceMetricsRecord.class);
        encoders.put(LogEventDroppedRecord.class, LogEventDroppedEncoder.INSTANCE);
        valueEncoders.remove(LogEventDroppedRecord.class);
        encoders.put(GlobalMetricsRecord.class, GlobalMetricsEncoder.INSTANCE);
        valueEncoders.remove(GlobalMetricsRecord.class);
        encoders.put(StorageMetricsRecord.class, StorageMetricsEncoder.INSTANCE);
        valueEncoders.remove(StorageMetricsRecord.class);
        // Both maps are copied, so the config does not share the local maps built above.
        registry = new ProtoEncoderConfig(new HashMap(encoders), new HashMap(valueEncoders));
    }

}
