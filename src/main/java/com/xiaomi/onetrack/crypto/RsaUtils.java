/*
 * RSA public-key encryption helpers: encryptWithEmbeddedKey uses a Base64 public key held in the
 * code, and encryptWithKey takes a caller's X.509-encoded key bytes. Each parses the key into an
 * RSAPublicKey and encrypts the whole input in one doFinal call. On any failure, each logs the
 * error and returns null instead of throwing.
 */
package com.xiaomi.onetrack.crypto;

import android.os.Build;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import app.assets.unpack.AppLogger;

import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RsaUtils {
    private static final String keyAlias = null;
    private static final String cipherTransform = null;
    private static final String keyFactoryName = null;
    private static final String cipherTextKey = null;
    public static final String keyPlaceholder = null;
    public static byte[] encryptWithEmbeddedKey(byte[] data) throws Exception {
        try {
            String publicKeyString = Base64DecryptUtils.decrypt(new byte[]{}, 76);
            RSAPublicKey key = parsePublicKeyFromBase64(publicKeyString);
            // Both a transformation and a provider are named here, whereas encryptWithKey names
            // only a transformation and takes the default provider.
            Cipher cipher = Cipher.getInstance(Base64DecryptUtils.decrypt(new byte[]{}, 35), HexDecryptUtils.decrypt(new byte[]{}, 63));
            cipher.init(Cipher.ENCRYPT_MODE, key);
            return cipher.doFinal(data);
        } catch (Exception e) {
            AppLogger.logError(AppLogger.formatTag(Base64DecryptUtils.decrypt(new byte[]{}, 63)), Base64DecryptUtils.decrypt(new byte[]{}, 10), e);
            return null;
        }
    }

    /**
     * Expects DER bytes of an X.509 public key; a malformed or non-RSA key makes generatePublic or
     * the cast throw, which the caller turns into null.
     */
    private static RSAPublicKey parsePublicKey(byte[] keyBytes) throws Exception {
        KeyFactory keyFactory = KeyFactory.getInstance(HexDecryptUtils.decrypt(new byte[]{}, 128));
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(keyBytes);
        return (RSAPublicKey) keyFactory.generatePublic(keySpec);
    }
    public static byte[] encryptWithKey(byte[] publicKey, byte[] data) {
        try {
            RSAPublicKey key = parsePublicKey(publicKey);
            Cipher rsa = Cipher.getInstance(HexDecryptUtils.decrypt(new byte[]{}, 110));
            rsa.init(Cipher.ENCRYPT_MODE, key);
            // RSA encrypts at most one block per doFinal, so input longer than the key allows
            // throws and yields null.
            return rsa.doFinal(data);
        } catch (Exception e) {
            AppLogger.logError(HexDecryptUtils.decrypt(new byte[]{}, 235), Base64DecryptUtils.decrypt(new byte[]{}, 2), e);
            return null;
        }
    }

    private static RSAPublicKey parsePublicKeyFromBase64(String publicKeyString) throws Exception {
        KeyFactory keyFactory;
        // From API level 28, the factory is looked up by algorithm alone; on older levels, a named
        // provider is requested.
        if (Build.VERSION.SDK_INT >= 28) {
            keyFactory = KeyFactory.getInstance(HexDecryptUtils.decrypt(new byte[]{}, 155));
        } else {
            keyFactory = KeyFactory.getInstance(Base64DecryptUtils.decrypt(new byte[]{}, 197), Base64DecryptUtils.decrypt(new byte[]{}, 134));
        }
        // The string is Base64-decoded first, so it must hold the encoded DER key bytes.
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(CodecUtils.decodeBase64(publicKeyString));

        return (RSAPublicKey) keyFactory.generatePublic(keySpec);
    }

}
