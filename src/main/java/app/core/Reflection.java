/*
 * Exposes one shared ReflectionFactory chosen when the class loads, plus a helper that wraps a
 * Class in a ClassReference.
 */
package app.core;

public abstract class Reflection {
    public static final ReflectionFactory factory;

    // Uses the full reflection implementation when it is on the classpath
    static {
        ReflectionFactory created;
        try {
            created = (ReflectionFactory) Class.forName("kotlin.reflect.jvm.internal.ReflectionFactoryImpl").newInstance();
        } catch (ClassCastException | ClassNotFoundException | InstantiationException | IllegalAccessException ignored) {
            created = null;
        }
        // A missing class or any of the caught failures falls back to the plain ReflectionFactory,
        // so factory is never null.
        factory = created == null ? new ReflectionFactory() : created;
    }

    public static ClassReference createKClass(Class cls) {
        return new ClassReference(cls);
    }
}
