/* Stand-in for the device's "AndroidKeyStore" provider: RSA key pairs kept in memory. */
package android.security.keystore;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.*;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.*;

public final class DeviceKeyStore extends Provider {
    static final Map<String, KeyPair> PAIRS = new HashMap<>();

    public DeviceKeyStore() {
        super("AndroidKeyStore", 1.0, "In-memory stand-in for AndroidKeyStore");
        put("KeyStore.AndroidKeyStore", Store.class.getName());
        put("KeyPairGenerator.RSA", Generator.class.getName());
    }

    /** Installs the provider, as the device has it; a second call changes nothing. */
    public static void install() {
        Security.addProvider(new DeviceKeyStore());
    }

    /** A certificate that only gives its public key. */
    static final class Cert extends Certificate {
        final PublicKey key;

        Cert(PublicKey key) {
            super("X.509");
            this.key = key;
        }

        public PublicKey getPublicKey() {
            return key;
        }

        public byte[] getEncoded() {
            return key.getEncoded();
        }

        public void verify(PublicKey k) {
            throw new UnsupportedOperationException();
        }

        public void verify(PublicKey k, String provider) {
            throw new UnsupportedOperationException();
        }

        public String toString() {
            return "Cert(" + key + ")";
        }
    }

    /** Generates a 2048-bit pair under the KeyGenParameterSpec's alias. */
    public static final class Generator extends KeyPairGeneratorSpi {
        String alias;

        public void initialize(int keySize, SecureRandom random) {
            throw new InvalidParameterException("AndroidKeyStore needs a KeyGenParameterSpec");
        }

        public void initialize(AlgorithmParameterSpec spec, SecureRandom random) {
            // The spec's key size and purposes are ignored here; a spec of another type throws
            // ClassCastException, where Android throws InvalidAlgorithmParameterException.
            alias = ((KeyGenParameterSpec) spec).getKeystoreAlias();
        }

        public KeyPair generateKeyPair() {
            try {
                KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
                // Always 2048 bits, while Android uses the spec's key size when one is set.
                generator.initialize(2048);
                KeyPair pair = generator.generateKeyPair();
                // Pairs live in this static map for the life of the process only, where Android
                // keeps them across restarts.
                PAIRS.put(alias, pair);
                return pair;
            } catch (NoSuchAlgorithmException e) {
                throw new ProviderException(e);
            }
        }
    }

    /** Key entries only, read from PAIRS; entries come from Generator. */
    public static final class Store extends KeyStoreSpi {
        public Key engineGetKey(String alias, char[] password) {
            KeyPair pair = PAIRS.get(alias);
            return pair == null ? null : pair.getPrivate();
        }

        public Certificate engineGetCertificate(String alias) {
            KeyPair pair = PAIRS.get(alias);
            return pair == null ? null : new Cert(pair.getPublic());
        }

        public Certificate[] engineGetCertificateChain(String alias) {
            Certificate cert = engineGetCertificate(alias);
            return cert == null ? null : new Certificate[] {cert};
        }

        public boolean engineContainsAlias(String alias) {
            return PAIRS.containsKey(alias);
        }

        public boolean engineIsKeyEntry(String alias) {
            return engineContainsAlias(alias);
        }

        public boolean engineIsCertificateEntry(String alias) {
            return false;
        }

        public void engineDeleteEntry(String alias) {
            PAIRS.remove(alias);
        }

        public Enumeration<String> engineAliases() {
            return Collections.enumeration(PAIRS.keySet());
        }

        public int engineSize() {
            return PAIRS.size();
        }

        /** Nothing to read: the entries live in memory. */
        public void engineLoad(InputStream stream, char[] password) {
        }

        /**
         * Null here, while Android returns the entry's creation date.
         */
        public Date engineGetCreationDate(String alias) {
            return null;
        }

        public String engineGetCertificateAlias(Certificate cert) {
            return null;
        }

        /**
         * Android imports keys through this call; this stub throws instead.
         */
        public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) {
            throw new UnsupportedOperationException();
        }

        public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) {
            throw new UnsupportedOperationException();
        }

        public void engineSetCertificateEntry(String alias, Certificate cert) {
            throw new UnsupportedOperationException();
        }

        public void engineStore(OutputStream stream, char[] password) {
            throw new UnsupportedOperationException();
        }
    }
}
