/*
 * Runs once when the class loads. It registers a crypto primitive wrapper and, unless FipsUtil
 * reports FIPS-only mode, a TypedKeyManager for KeyMaterial built with a CryptoPrimitive factory.
 * A local map checks the primitive factories for duplicates before anything is registered. A
 * GeneralSecurityException from either registration is rethrown as ExceptionInInitializerError, so
 * the class fails to initialize and later uses of it throw NoClassDefFoundError.
 */
package app.core;

import java.security.GeneralSecurityException;
import java.util.Collections;
import java.util.HashMap;

public abstract class PrimitiveKeyRegistry {
    public static final int DEFAULT_VERSION = 0;

    static {
        PrimitiveFactory factory = new PrimitiveFactory(CryptoPrimitive.class, (byte) 6);
        HashMap factoriesByPrimitive = new HashMap();
        if (factoriesByPrimitive.containsKey(factory.primitiveClass)) {
            Checks.fail(factory.primitiveClass.getCanonicalName(), "KeyTypeManager constructed with duplicate factories for primitive ");
        } else {
            factoriesByPrimitive.put(factory.primitiveClass, factory);
            Collections.unmodifiableMap(factoriesByPrimitive);
            int configNameField = RegistryConfigMessage.CONFIG_NAME_FIELD_NUMBER;
            try {
                KeyRegistry.registerPrimitiveWrapper(CryptoPrimitiveWrapper.INSTANCE);
                // The wrapper is registered in every mode, but the key manager is added only when
                // FIPS-only mode is off.
                if (!FipsUtil.useOnlyFips()) {
                    PrimitiveFactory[] managerFactories = {new PrimitiveFactory(CryptoPrimitive.class, (byte) 6)};
                    KeyRegistry.registerKeyManager(new TypedKeyManager(KeyMaterial.class, managerFactories, (byte) 6), true);
                }
            } catch (GeneralSecurityException e) {
                throw new ExceptionInInitializerError(e);
            }
        }
    }
}
