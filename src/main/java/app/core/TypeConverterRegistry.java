/*
 * Builds one ProtoEncoder registry at class load, mapping three classes to their object encoders.
 * The registry is exposed through REGISTRY.
 */
package app.core;

import java.util.HashMap;

public abstract class TypeConverterRegistry {
   public static final ProtoEncoder REGISTRY;

   static {
      HashMap objectEncoders = new HashMap();
      HashMap valueEncoders = new HashMap();
      objectEncoders.put(TypeConverterRegistry.class, RegistryEncoder.INSTANCE);
      // Each put into objectEncoders is paired with a remove from valueEncoders, so a class is
      // never listed in both maps.
      valueEncoders.remove(TypeConverterRegistry.class);
      objectEncoders.put(EventExtension.class, EventExtensionEncoder.INSTANCE);
      valueEncoders.remove(EventExtension.class);
      objectEncoders.put(ClientEvent.class, ClientEventEncoder.INSTANCE);
      valueEncoders.remove(ClientEvent.class);
      // Both maps are copied into new HashMaps before being handed to ProtoEncoder.
      REGISTRY = new ProtoEncoder(new HashMap(objectEncoders), new HashMap(valueEncoders));
   }
}
