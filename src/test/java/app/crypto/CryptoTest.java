/*
 * Runs two Robolectric checks. The CryptoTransform made from a 16-byte key must give fixed tags
 * for several message lengths, truncate tags, refuse bad sizes and fail in FIPS-only mode. The
 * secure storage must keep an RSA-wrapped AES key in shared preferences, put the IV in front of
 * the ciphertext, and replace a stored key that was overwritten.
 */
package app.crypto;

import static org.junit.Assert.*;

import android.content.Context;
import android.content.SharedPreferences;
import android.security.keystore.DeviceKeyStore;
import app.plugin.PluginHost;
import fips.FipsMode;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.Key;
import java.security.KeyStore;
import java.util.Arrays;
import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import securestore.RsaKeyCipher;

@RunWith(RobolectricTestRunner.class)
public class CryptoTest {
    /**
     * Reads two hex digits per byte; because the length is halved, a trailing odd digit is
     * dropped.
     */
    static byte[] hex(String s) {
        byte[] b = new byte[s.length() / 2];
        for (int i = 0; i < b.length; i++) {
            b[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
        }
        return b;
    }

    @Test
    public void aesCmacGivesRfc4493Tags() throws Exception {
        CryptoTransform mac = new PluginHost(hex("2b7e151628aed2a6abf7158809cf4f3c"));
        byte[] m = hex("6bc1bee22e409f96e93d7e117393172aae2d8a571e03ac9c9eb76fac45af8e51"
                + "30c81c46a35ce411e5fbc1191a0a52eff69f2445df4f9b17ad2b417be66c3710");
        String[] tags = {"bb1d6929e95937287fa37d129b756746", "070a16b46b4d4144f79bdd9dd04a287c",
                "dfa66747de9ae63030ca32611497c827", "51f0bebf7e3b9d92fc49741779363cfe"};
        // The tags are checked for the first 0, 16, 40 and 64 bytes of m, covering an empty
        // message, whole blocks and a partial last block.
        int[] lengths = {0, 16, 40, 64};
        for (int i = 0; i < 4; i++) {
            assertArrayEquals(hex(tags[i]), mac.compute(16, Arrays.copyOf(m, lengths[i])));
        }
        // A tag length of 8 gives the first 8 bytes of the full 16-byte tag.
        assertArrayEquals(Arrays.copyOf(hex(tags[3]), 8), mac.compute(8, m));
        assertThrows(InvalidAlgorithmParameterException.class, () -> mac.compute(17, m));
        assertThrows(InvalidAlgorithmParameterException.class, () -> new PluginHost(new byte[24]));
        FipsMode.fipsOnly = true;
        try {
            assertThrows(GeneralSecurityException.class, () -> new PluginHost(new byte[16]));
            assertThrows(GeneralSecurityException.class, () -> mac.compute(16, m));
        } finally {
            // fipsOnly is static, so the finally block resets it for later tests.
            FipsMode.fipsOnly = false;
        }
    }

    @Test
    public void secureStorageKeepsItsWrappedKey() throws Exception {
        DeviceKeyStore.install();
        Context context = RuntimeEnvironment.getApplication();
        RsaKeyCipher rsa = new RsaKeyCipher(context);
        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        keyStore.load(null);
        assertTrue(keyStore.containsAlias(rsa.keyAlias));
        PluginHost storage = new PluginHost(context, rsa);
        SharedPreferences prefs = context.getSharedPreferences("FlutterSecureKeyStorage", 0);
        assertNotNull(prefs.getString(storage.getEncodedKey(), null));

        byte[] out = storage.encrypt(new byte[20]);
        // 20 bytes pad to 32 under PKCS7, and the 16-byte IV in front brings the output to 48.
        assertEquals(48, out.length);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
        cipher.init(Cipher.DECRYPT_MODE, (Key) storage.third, new IvParameterSpec(out, 0, 16));
        assertArrayEquals(new byte[20], cipher.doFinal(out, 16, 32));
        // The same input encrypts to different bytes, while a second storage over the same
        // preferences gets an equal key.
        assertFalse(Arrays.equals(out, storage.encrypt(new byte[20])));
        assertEquals(storage.third, new PluginHost(context, rsa).third);

        // After the stored value is overwritten, a new storage makes a different key and stores
        // it, because the storage after that gets the same key back.
        prefs.edit().putString(storage.getEncodedKey(), "AAAA").commit();
        Object replaced = new PluginHost(context, rsa).third;
        assertNotEquals(storage.third, replaced);
        assertEquals(replaced, new PluginHost(context, rsa).third);

        rsa.keyAlias = "missing";
        Exception e = assertThrows(Exception.class, () -> new PluginHost(context, rsa));
        assertEquals("No certificate found under alias: missing", e.getMessage());
    }
}
