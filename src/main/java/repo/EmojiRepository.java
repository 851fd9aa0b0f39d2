package repo;

import android.util.SparseArray;
import emoji.EmojiMetadata;
import emoji.EmojiNode;

/** The emoji trie: one node per code point of each known sequence. */
public class EmojiRepository {
    public EmojiNode rootNode = new EmojiNode();

    /** Adds the sequence, creating the nodes along its code points; its last node gets metadata. */
    public void add(int[] codePoints, EmojiMetadata metadata) {
        EmojiNode node = rootNode;
        for (int codePoint : codePoints) {
            if (node.children == null) {
                node.children = new SparseArray<>();
            }
            EmojiNode child = node.children.get(codePoint);
            if (child == null) {
                child = new EmojiNode();
                node.children.put(codePoint, child);
            }
            node = child;
        }
        node.metadata = metadata;
    }
}
