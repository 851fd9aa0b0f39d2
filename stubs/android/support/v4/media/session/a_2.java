/* Stand-in for a shrunk library helper class: the CMAC subkey step (RFC 4493, 2.3). */
package android.support.v4.media.session;

public final class a_2 {
    /** Shifts the 16-byte block left one bit; XORs 0x87 into the last byte when the top bit was set. */
    public static byte[] e(byte[] block) {
        byte[] out = new byte[16];
        for (int i = 0; i < 16; i++) {
            out[i] = (byte) (block[i] << 1 | (i < 15 ? (block[i + 1] & 0xff) >>> 7 : 0));
        }
        if (block[0] < 0) {
            out[15] ^= (byte) 0x87;
        }
        return out;
    }
}
