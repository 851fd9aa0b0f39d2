package vlc;

import emoji.EmojiMetadata;
import emoji.EmojiProcessCallback;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Kind 0: a player's snapshot message (codec byte 136). Kind 1: the exclusion callback, which
 * marks the metadata of a match covering all of text excluded (flag bit 4).
 */
public class TextResult implements EmojiProcessCallback {
    public int kind;
    public Long playerId;
    public String text;
    public boolean marked;

    public TextResult(int kind) {
        this.kind = kind;
    }

    public TextResult(String text, int kind) {
        this.text = text;
        this.kind = kind;
    }

    public List<Object> toList() {
        return new ArrayList<>(Arrays.asList(playerId, text));
    }

    public static TextResult fromList(List<Object> list) {
        TextResult result = new TextResult(0);
        result.playerId = PlayerMessage.toLong(list.get(0));
        result.text = (String) list.get(1);
        return result;
    }

    @Override
    public boolean handleEmoji(CharSequence sequence, int start, int end, EmojiMetadata metadata) {
        if (start == 0 && end == text.length()) {
            metadata.flags |= 4;
            marked = true;
        }
        return true;
    }

    @Override
    public Object getResult() {
        return marked;
    }
}
