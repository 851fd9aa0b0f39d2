package engine;

import java.security.InvalidAlgorithmParameterException;

public final class KeyChecks {
    /** Only AES-128 and AES-256 keys (16 or 32 bytes) are accepted. */
    public static void validateAesKeySize(int size) throws InvalidAlgorithmParameterException {
        if (size != 16 && size != 32) {
            throw new InvalidAlgorithmParameterException("invalid AES key size: " + size + " bytes");
        }
    }
}
