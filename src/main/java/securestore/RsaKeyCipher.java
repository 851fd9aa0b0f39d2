package securestore;

import android.content.Context;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import java.security.Key;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.spec.AlgorithmParameterSpec;
import javax.crypto.Cipher;

/** Wraps and unwraps the storage's AES key with an RSA key pair kept in AndroidKeyStore. */
public class RsaKeyCipher {
    public String keyAlias;

    /** Makes the RSA key pair under the app's alias when the key store lacks it. */
    public RsaKeyCipher(Context context) throws Exception {
        keyAlias = context.getPackageName() + ".FlutterSecureStoragePluginKey";
        if (!keyStore().containsAlias(keyAlias)) {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA", "AndroidKeyStore");
            generator.initialize(new KeyGenParameterSpec.Builder(keyAlias,
                    KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_PKCS1).build());
            generator.generateKeyPair();
        }
    }

    private static KeyStore keyStore() throws Exception {
        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        keyStore.load(null);
        return keyStore;
    }

    /** Unwraps an AES key with the private key under keyAlias. */
    public Key unwrap(byte[] wrapped) throws Exception {
        Cipher cipher = getRsaCipher();
        cipher.init(Cipher.UNWRAP_MODE, keyStore().getKey(keyAlias, null), getAlgorithmSpec());
        return cipher.unwrap(wrapped, "AES", Cipher.SECRET_KEY);
    }

    public Cipher getRsaCipher() throws Exception {
        return Cipher.getInstance("RSA/ECB/PKCS1Padding");
    }

    /** PKCS#1 padding takes no parameters. */
    public AlgorithmParameterSpec getAlgorithmSpec() {
        return null;
    }
}
