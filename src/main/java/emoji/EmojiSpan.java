package emoji;

/** Marks the characters of one emoji in an Editable; deleteEmojiSpan removes them as a whole. */
public class EmojiSpan {
    public final EmojiMetadata metadata;

    public EmojiSpan(EmojiMetadata metadata) {
        this.metadata = metadata;
    }
}
