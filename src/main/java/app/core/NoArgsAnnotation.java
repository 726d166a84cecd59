/*
 * Single shared instance of the member-less Marker annotation. It equals any Marker, has hash 0
 * and prints as "@" plus the Marker class name and "()".
 */
package app.core;

public final class NoArgsAnnotation implements Marker {
    public static final NoArgsAnnotation INSTANCE = new NoArgsAnnotation();

    @Override
    public final boolean equals(Object obj) {
        return obj instanceof Marker;
    }

    @Override
    public final int hashCode() {
        return 0;
    }

    @Override
    public final String toString() {
        return "@" + Marker.class.getName() + "()";
    }

    @Override
    public final Class<? extends Marker> annotationType() {
        return Marker.class;
    }
}
