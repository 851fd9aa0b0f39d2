/*
 * Defines one byte-array computation, taking an int length, that may throw
 * GeneralSecurityException.
 */
package app.crypto;

import java.security.GeneralSecurityException;

public interface CryptoTransform {

    byte[] compute(int outputLength, byte[] data) throws GeneralSecurityException;

}
