package emoji;

/** Where process stands in the trie: state 1 waits for a match to start, 2 is inside one. */
public class EmojiStateMachine {
    public final EmojiNode root;
    public int state;
    public EmojiNode currentNode;
    public EmojiNode flushNode;
    public int matchCount;
    public int lastCodepoint;

    public EmojiStateMachine(EmojiNode root) {
        this.root = root;
        reset();
    }

    public void reset() {
        state = 1;
        currentNode = root;
        matchCount = 0;
    }

    /** The last code point read was U+FE0F, the emoji presentation selector. */
    public boolean hasEmojiStyle() {
        return lastCodepoint == 0xFE0F;
    }
}
