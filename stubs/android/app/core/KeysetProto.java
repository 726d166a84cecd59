/* Stand-in: the plainest declaration of a renamed library type that only library roles of the merged classes use. */
package app.core;

import java.util.List;

/** Tink's Keyset message. */
public class KeysetProto {
    public void addKey(KeyEntry key) {
    }

    public List<KeyEntry> getKeyList() {
        return null;
    }
}
