/*
 * Tests emoji lookup and processing in PluginHost. It uses a repository of three code point
 * sequences, a glyph checker whose Paint answers true only for SMILE followed by U+FE0F, and a
 * kind 11 configuration. The ranges helper runs process with a callback that records each reported
 * emoji, while delete builds a spanned editable and runs deleteEmojiSpan. The metadata objects are
 * shared fields, so flags set by one process run are seen by later runs in the same test.
 */
package emoji;

import static org.junit.Assert.assertEquals;

import android.graphics.Paint;
import android.text.Selection;
import android.text.SpannableStringBuilder;
import android.view.KeyEvent;
import app.plugin.PluginHost;
import config.ConfigHolder;
import flatbuf.MetadataTable;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import repo.EmojiRepository;

@RunWith(RobolectricTestRunner.class)
public class EmojiTest {
    /**
     * Lengths in chars: SMILE is 2, FAMILY is 5, KEYCAP is 3.
     */
    static final String SMILE = "\uD83D\uDE00", FAMILY = "\uD83D\uDC68\u200D\uD83D\uDC69", KEYCAP = "#\uFE0F\u20E3";
    final EmojiMetadata smile = meta(), family = meta(), keycap = meta();
    final EmojiRepository repo = new EmojiRepository();
    final List<String> hasGlyphCalls = new ArrayList<>();
    /**
     * Every string the checker is asked about is recorded in hasGlyphCalls, which shows whether a
     * later run asked again.
     */
    final GlyphChecker checker = new GlyphChecker(new Paint() {
        @Override
        public boolean hasGlyph(String text) {
            hasGlyphCalls.add(text);
            return text.equals(SMILE + "\uFE0F");
        }
    });
    final PluginHost host;

    public EmojiTest() {
        repo.add(SMILE.codePoints().toArray(), smile);
        repo.add(FAMILY.codePoints().toArray(), family);
        repo.add(KEYCAP.codePoints().toArray(), keycap);
        host = new PluginHost(repo, new ConfigHolder(11), checker, new HashSet<>());
    }

    /** An empty flatbuffer table: a 4-byte vtable, then the table pointing back to it. */
    static EmojiMetadata meta() {
        // Vtable size 4 and table size 4 sit at offset 0. The int at offset 4 is the table's
        // offset back to its vtable, 4 - 4 = 0, so the table has no fields.
        ByteBuffer b = ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).putShort((short) 4).putShort((short) 4).putInt(4);
        return new EmojiMetadata(new MetadataTable(b, 4));
    }

    /** Collects "start-end" of each emoji; answers false once it holds stopAfter of them. */
    static List<?> ranges(PluginHost host, String text, int max, int stopAfter, boolean replaceAll) {
        List<String> got = new ArrayList<>();
        return (List<?>) host.process(text, 0, text.length(), max, replaceAll, new EmojiProcessCallback() {
            public boolean handleEmoji(CharSequence s, int start, int end, EmojiMetadata m) {
                got.add(start + "-" + end);
                // Returning false tells process to stop once stopAfter emoji have been seen.
                return got.size() < stopAfter;
            }

            public Object getResult() {
                return got;
            }
        });
    }

    @Test
    public void processReportsEachEmojiAndStops() {
        // a, smile+FE0F, family, bare smile, family+FE0E (text), man+ZWJ+smile+FE0F (fails, finds smile), keycap at the end.
        String text = "a" + SMILE + "\uFE0F" + FAMILY + SMILE + FAMILY + "\uFE0E\uD83D\uDC68\u200D" + SMILE + "\uFE0F" + KEYCAP;
        // Offsets are: smile+FE0F 1-4, family 4-9, bare smile 9-11, family+FE0E 11-17, man+ZWJ
        // 17-20, smile+FE0F 20-23, keycap 23-26. The bare smile and the FE0E family are not
        // reported. max 2 keeps only the first two ranges, and stopAfter 1 keeps only the first.
        assertEquals(Arrays.asList("1-4", "4-9", "20-23", "23-26"), ranges(host, text, 9, 9, true));
        assertEquals(Arrays.asList("1-4", "4-9"), ranges(host, text, 2, 9, true));
        assertEquals(Arrays.asList("1-4"), ranges(host, text, 9, 1, true));
    }

    @Test
    public void drawnEmojiIsLeftAloneAndCached() {
        smile.flags = 4;
        String text = SMILE + "\uFE0F" + FAMILY;
        // With replaceAll false, the smile, already flagged 4 and answered true by the checker, is
        // skipped. Only the family at 3-8 is reported.
        assertEquals(Arrays.asList("3-8"), ranges(host, text, 1, 9, false));
        assertEquals(Arrays.asList("3-8"), ranges(host, text, 1, 9, false));
        // The first run changed both flags, and hasGlyphCalls holds one entry per emoji, so the
        // second run made no new checker calls.
        assertEquals(6, smile.flags);
        assertEquals(1, family.flags);
        assertEquals(Arrays.asList(SMILE + "\uFE0F", FAMILY), hasGlyphCalls);
    }

    @Test
    public void kind11MarksOnlyWholeMatches() {
        // Building a kind 11 host with these sequences sets flag 4 only on the family, whose full
        // sequence is listed. Smile plus FE0F plus "a" matches no stored sequence as a whole and
        // marks nothing.
        new PluginHost(repo, new ConfigHolder(11), checker, new HashSet<>(Arrays.asList(FAMILY.codePoints().toArray(),
                (SMILE + "\uFE0Fa").codePoints().toArray())));
        assertEquals(Arrays.asList(0, 4, 0), Arrays.asList(smile.flags, family.flags, keycap.flags));
    }

    /** "ab" + family + "c" with a span over the family (2..7); "-" when nothing was deleted. */
    static String delete(int selStart, int selEnd, int meta, boolean forward) {
        SpannableStringBuilder e = new SpannableStringBuilder("ab" + FAMILY + "c");
        e.setSpan(new EmojiSpan(null), 2, 7, 0);
        Selection.setSelection(e, selStart, selEnd);
        KeyEvent key = new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL, 0, meta);
        return PluginHost.deleteEmojiSpan(e, key, forward) ? e.toString() : "-";
    }

    @Test
    public void deleteEmojiSpanRemovesTheWholeSpan() {
        // The whole span is removed for a cursor right after it going backward, right before it
        // going forward, or anywhere inside it. Nothing is deleted for a forward delete at its
        // end, with Shift held, for a non-empty selection, or with the cursor away from the span.
        assertEquals(Arrays.asList("abc", "abc", "abc", "abc", "-", "-", "-", "-"), Arrays.asList(
                delete(7, 7, 0, false), delete(2, 2, 0, true), delete(4, 4, 0, false), delete(4, 4, 0, true),
                delete(7, 7, 0, true), delete(7, 7, KeyEvent.META_SHIFT_ON, false), delete(2, 7, 0, false),
                delete(1, 1, 0, false)));
    }
}
