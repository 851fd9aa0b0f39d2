/*
 * Enum with a single constant, CIPHER, that wraps Cipher.getInstance as a Factory, so callers get
 * a Cipher by transformation name and failures arrive as GeneralSecurityException.
 */
package engine;

import java.security.GeneralSecurityException;
import javax.crypto.Cipher;

/** Factories for JCA engines; only ciphers are used. */
public enum CryptoEngines {
    CIPHER(Cipher::getInstance);

    public interface Factory {
        Cipher getInstance(String transformation) throws GeneralSecurityException;
    }

    public final Factory factory;

    CryptoEngines(Factory factory) {
        this.factory = factory;
    }
}
