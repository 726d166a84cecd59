/*
 * Holds the position of a walk through a tree of emoji nodes; reset returns the walk to the root
 * with state 1 and a zero count.
 */
package app.core;

public final class EmojiState {
    public EmojiNode fallbackNode;
    public int lastCodePoint;
    public int codePointCount;
    public byte state = 1;
    public final EmojiNode rootNode;
    public EmojiNode currentNode;

    public EmojiState(EmojiNode root) {
        this.rootNode = root;
        this.currentNode = root;
    }

    public final void reset() {
        this.state = 1;
        this.currentNode = this.rootNode;
        this.codePointCount = 0;
    }

    public final boolean isEmoji() {
        FlatTable item = this.currentNode.metadata.getItem();
        int offset = item.fieldOffset(6);
        // 65039 is U+FE0F, the emoji presentation selector
        if ((offset == 0 || item.buffer.get(offset + item.position) == 0) && this.lastCodePoint != 65039) {
            return false;
        }
        return true;
    }
}
