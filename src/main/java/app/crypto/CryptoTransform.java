package app.crypto;

import java.security.GeneralSecurityException;

public interface CryptoTransform {

    /**
     * Implementations report failures by throwing the checked GeneralSecurityException.
     */
    byte[] transform(int opmode, byte[] data) throws GeneralSecurityException;

}
