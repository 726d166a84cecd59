/* Stand-in: the plainest declaration of a renamed library type that only library roles of the merged classes use. */
package app.core;

/** Retrofit's Converter, under the name each merged class gives its method. */
public interface BodyConverter {
    default Object readJson(Object value) {
        return null;
    }

    default Object convert(Object value) {
        return null;
    }
}
