/*
 * Value type wrapping a required name: a null name is reported and then throws a
 * NullPointerException, and two instances are equal exactly when their names are equal.
 */
package app.core;

public final class Encoding {
    public final String name;

    public Encoding(String str) {
        if (str != null) {
            this.name = str;
        } else {
            ViewErrorReporter.reportNull("name is null");
            throw null;
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Encoding)) {
            return false;
        }
        String str = ((Encoding) obj).name;
        return this.name.equals(str);
    }

    @Override
    public final int hashCode() {
        // Mixes the name's hash with a fixed constant, keeping equal names on equal hashes.
        return this.name.hashCode() ^ 1000003;
    }

    @Override
    public final String toString() {
        return StringHelper.concat(new StringBuilder("Encoding{name=\""), this.name, "\"}");
    }
}
