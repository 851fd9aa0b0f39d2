package audio;

public final class ByteOps {
    /** XOR of two arrays of the same length. */
    public static byte[] xor(byte[] a, byte[] b) {
        return xorRange(a, 0, b, 0, a.length);
    }

    /** XOR of {@code length} bytes of a from aOffset with those of b from bOffset. */
    public static byte[] xorRange(byte[] a, int aOffset, byte[] b, int bOffset, int length) {
        byte[] out = new byte[length];
        for (int i = 0; i < length; i++) {
            out[i] = (byte) (a[aOffset + i] ^ b[bOffset + i]);
        }
        return out;
    }
}
