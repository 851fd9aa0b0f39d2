/*
 * Turns Java values into Flutter's standard binary format and back: writeValue writes a type byte
 * and then the value's bytes, recursing into lists and maps, and readValue reads one value from
 * the buffer's position and leaves the position just after it. encodeMessage and decodeMessage
 * wrap those for whole messages, and MethodCodec calls writeValue, readValue and wrap directly.
 * Project message classes go through their toList and fromList, so each class's field order must
 * match on both sides.
 */
package channel;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Flutter's standard message codec, little-endian: a type byte, then the value. Sizes take one byte
 * below 254, else 254 and a char, else 255 and an int; a double is aligned to 8 bytes from the
 * message start. Type bytes from 128 are the project's message classes, written as their field list.
 */
public class StandardCodec {
    /**
     * Holds no fields, so one shared instance serves every caller.
     */
    public static final StandardCodec INSTANCE = new StandardCodec();

    /** null gives null. */
    public ByteBuffer encodeMessage(Object message) {
        // A null message stays null rather than becoming the one-byte null value 0, and
        // decodeMessage maps it back to null.
        if (message == null) {
            return null;
        }
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        writeValue(stream, message);
        return wrap(stream);
    }

    public Object decodeMessage(ByteBuffer message) {
        return message == null ? null : readValue(message);
    }

    static ByteBuffer wrap(ByteArrayOutputStream stream) {
        // Little-endian order matches writeLong, which writes the least significant byte first.
        return ByteBuffer.wrap(stream.toByteArray()).order(ByteOrder.LITTLE_ENDIAN);
    }

    public void writeValue(ByteArrayOutputStream stream, Object value) {
        if (value == null) {
            // Null, true and false are a type byte alone, with no payload.
            stream.write(0);
        } else if (value instanceof Boolean) {
            stream.write((Boolean) value ? 1 : 2);
        } else if (value instanceof Integer) {
            stream.write(3);
            // An Integer is type 3 and four bytes, so 5 becomes 03 05 00 00 00; a Long takes type
            // 4 and eight bytes.
            writeLong(stream, (Integer) value, 4);
        } else if (value instanceof Long) {
            stream.write(4);
            writeLong(stream, (Long) value, 8);
        } else if (value instanceof Double) {
            stream.write(6);
            // The padding counts every byte already in the stream, including an envelope byte:
            // after 00 06 the size is 2, so six zeros follow before the eight double bytes, and
            // readValue skips them to match.
            while (stream.size() % 8 != 0) {
                stream.write(0);
            }
            writeLong(stream, Double.doubleToLongBits((Double) value), 8);
        } else if (value instanceof String) {
            stream.write(7);
            // The size counts UTF-8 bytes, not chars, so "é" is written with size 2.
            writeBytes(stream, ((String) value).getBytes(StandardCharsets.UTF_8));
        } else if (value instanceof byte[]) {
            stream.write(8);
            writeBytes(stream, (byte[]) value);
        } else if (value instanceof List) {
            stream.write(12);
            // A list is its size, then each item written recursively, so items may themselves be
            // lists, maps or message classes.
            writeSize(stream, ((List<?>) value).size());
            for (Object item : (List<?>) value) {
                writeValue(stream, item);
            }
        } else if (value instanceof Map) {
            stream.write(13);
            writeSize(stream, ((Map<?, ?>) value).size());
            // Each key is written before its value, entry by entry, in the map's own iteration
            // order.
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                writeValue(stream, entry.getKey());
                writeValue(stream, entry.getValue());
            }
        } else if (value instanceof vlc.PlayerMessage) {
            // Each message class writes its type byte and then its toList() result as an ordinary
            // list of type 12.
            writeCustom(stream, 128, ((vlc.PlayerMessage) value).toList());
        } else if (value instanceof vlc.LongMessage) {
            writeCustom(stream, 129, ((vlc.LongMessage) value).toList());
        } else if (value instanceof vlc.DoubleMessage) {
            writeCustom(stream, 130, ((vlc.DoubleMessage) value).toList());
        } else if (value instanceof vlc.StringMessage) {
            writeCustom(stream, 131, ((vlc.StringMessage) value).toList());
        } else if (value instanceof vlc.SlaveMessage) {
            writeCustom(stream, 132, ((vlc.SlaveMessage) value).toList());
        } else if (value instanceof vlc.CountMessage) {
            writeCustom(stream, 133, ((vlc.CountMessage) value).toList());
        } else if (value instanceof vlc.TrackMapMessage) {
            writeCustom(stream, 134, ((vlc.TrackMapMessage) value).toList());
        } else if (value instanceof media.TrackListMessage) {
            writeCustom(stream, 135, ((media.TrackListMessage) value).toList());
        } else if (value instanceof vlc.TextResult) {
            writeCustom(stream, 136, ((vlc.TextResult) value).toList());
        } else if (value instanceof messages.CreateMessage) {
            writeCustom(stream, 137, ((messages.CreateMessage) value).toList());
        } else if (value instanceof requests.StreamUrlMessage) {
            writeCustom(stream, 138, ((requests.StreamUrlMessage) value).toList());
        } else if (value instanceof shared.Holder) {
            writeCustom(stream, 139, ((shared.Holder) value).toList());
        } else if (value instanceof shared.ListHolder) {
            writeCustom(stream, 140, ((shared.ListHolder) value).toList());
        } else if (value instanceof shared.PairHolder) {
            writeCustom(stream, 141, ((shared.PairHolder) value).toList());
        } else if (value instanceof ads.ResponseDetails) {
            writeCustom(stream, 142, ((ads.ResponseDetails) value).toList());
        } else if (value instanceof ads.LoadAdFailure) {
            writeCustom(stream, 143, ((ads.LoadAdFailure) value).toList());
        } else if (value instanceof ads.EarnedReward) {
            writeCustom(stream, 144, ((ads.EarnedReward) value).toList());
        } else {
            // Any other type throws, including Float, Short and other numbers that are neither
            // Integer, Long nor Double.
            throw new IllegalArgumentException("Unsupported value: " + value);
        }
    }

    private void writeCustom(ByteArrayOutputStream stream, int type, List<Object> fields) {
        stream.write(type);
        // The field list goes through writeValue, so each field must itself be a type this method
        // writes.
        writeValue(stream, fields);
    }

    /** Writes the low {@code count} bytes of value, least significant first. */
    private static void writeLong(ByteArrayOutputStream stream, long value, int count) {
        for (int i = 0; i < count; i++) {
            // Shifts down one byte per step; write keeps only the low eight bits of the int.
            stream.write((int) (value >> 8 * i));
        }
    }

    private static void writeSize(ByteArrayOutputStream stream, int size) {
        // Sizes 0 to 253 fit in one byte; 254 and 255 are kept as markers.
        if (size < 254) {
            stream.write(size);
        } else if (size <= 0xffff) {
            stream.write(254);
            writeLong(stream, size, 2);
        } else {
            stream.write(255);
            writeLong(stream, size, 4);
        }
    }

    private static void writeBytes(ByteArrayOutputStream stream, byte[] bytes) {
        writeSize(stream, bytes.length);
        stream.write(bytes, 0, bytes.length);
    }

    private static int readSize(ByteBuffer buffer) {
        // Masking with 0xff keeps the markers 254 and 255 from reading as negative bytes.
        int size = buffer.get() & 0xff;
        // getChar reads the two-byte size unsigned, so sizes up to 65535 come back unchanged.
        return size < 254 ? size : size == 254 ? buffer.getChar() : buffer.getInt();
    }

    private static byte[] readBytes(ByteBuffer buffer) {
        byte[] bytes = new byte[readSize(buffer)];
        buffer.get(bytes);
        return bytes;
    }

    @SuppressWarnings("unchecked")
    public Object readValue(ByteBuffer buffer) {
        // Sets the caller's buffer to little-endian on every call, because a ByteBuffer starts
        // big-endian and the multi-byte reads below expect the writer's order.
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        int type = buffer.get() & 0xff;
        switch (type) {
            case 0:
                return null;
            case 1:
                return true;
            case 2:
                return false;
            case 3:
                return buffer.getInt();
            case 4:
                return buffer.getLong();
            case 6:
                // Rounds the position up to a multiple of 8 to skip the writer's padding, so
                // position 2 becomes 8.
                buffer.position((buffer.position() + 7) & ~7);
                return buffer.getDouble();
            case 7:
                return new String(readBytes(buffer), StandardCharsets.UTF_8);
            case 8:
                return readBytes(buffer);
            case 12: {
                int size = readSize(buffer);
                List<Object> list = new ArrayList<>(size);
                for (int i = 0; i < size; i++) {
                    list.add(readValue(buffer));
                }
                return list;
            }
            case 13: {
                int size = readSize(buffer);
                // A HashMap keeps no entry order, and a repeated key keeps the last value read.
                Map<Object, Object> map = new HashMap<>();
                for (int i = 0; i < size; i++) {
                    map.put(readValue(buffer), readValue(buffer));
                }
                return map;
            }
        }
        // For types 128 and up, the next value is the field list that writeCustom wrote; a type
        // below 128 that is not handled above, such as 5, leaves fields null and falls to the
        // default.
        List<Object> fields = type < 128 ? null : (List<Object>) readValue(buffer);
        switch (type) {
            case 128: return vlc.PlayerMessage.fromList(fields);
            case 129: return vlc.LongMessage.fromList(fields);
            case 130: return vlc.DoubleMessage.fromList(fields);
            case 131: return vlc.StringMessage.fromList(fields);
            case 132: return vlc.SlaveMessage.fromList(fields);
            case 133: return vlc.CountMessage.fromList(fields);
            case 134: return vlc.TrackMapMessage.fromList(fields);
            case 135: return media.TrackListMessage.fromList(fields);
            case 136: return vlc.TextResult.fromList(fields);
            case 137: return messages.CreateMessage.fromList(fields);
            case 138: return requests.StreamUrlMessage.fromList(fields);
            case 139: return shared.Holder.fromList(fields);
            case 140: return shared.ListHolder.fromList(fields);
            case 141: return shared.PairHolder.fromList(fields);
            case 142: return ads.ResponseDetails.fromList(fields);
            case 143: return ads.LoadAdFailure.fromList(fields);
            case 144: return ads.EarnedReward.fromList(fields);
            // An unknown type byte throws instead of returning a value, so a corrupted or
            // unsupported message stops decoding.
            default: throw new IllegalArgumentException("Message corrupted");
        }
    }
}
