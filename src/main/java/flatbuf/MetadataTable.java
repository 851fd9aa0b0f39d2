package flatbuf;

import java.nio.ByteBuffer;

/** A flatbuffer table at position in buffer (little-endian). */
public class MetadataTable {
    public ByteBuffer buffer;
    public int position;

    public MetadataTable(ByteBuffer buffer, int position) {
        this.buffer = buffer;
        this.position = position;
    }

    /** The field's offset from position as the vtable gives it, or 0 when the field is absent. */
    public int offset(int vtableOffset) {
        int vtable = position - buffer.getInt(position);
        return vtableOffset < buffer.getShort(vtable) ? buffer.getShort(vtable + vtableOffset) : 0;
    }
}
