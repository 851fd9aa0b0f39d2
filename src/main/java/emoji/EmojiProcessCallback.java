package emoji;

/** Receives each emoji process finds; returning false stops the scan. */
public interface EmojiProcessCallback {
    boolean handleEmoji(CharSequence sequence, int start, int end, EmojiMetadata metadata);

    Object getResult();
}
