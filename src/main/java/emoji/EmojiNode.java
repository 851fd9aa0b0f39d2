package emoji;

import android.util.SparseArray;

/** A trie node: children by code point (null for none); metadata when a sequence ends here. */
public class EmojiNode {
    public SparseArray<EmojiNode> children;
    public EmojiMetadata metadata;
}
