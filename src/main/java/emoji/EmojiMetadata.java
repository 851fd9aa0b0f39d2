package emoji;

import flatbuf.MetadataTable;

/**
 * One emoji's metadata. flags: low two bits cache the glyph check (0 unchecked, 1 none, 2 drawn),
 * bit 4 marks it excluded.
 */
public class EmojiMetadata {
    public int flags;
    final MetadataTable item;

    public EmojiMetadata(MetadataTable item) {
        this.item = item;
    }

    public MetadataTable getMetadataItem() {
        return item;
    }
}
