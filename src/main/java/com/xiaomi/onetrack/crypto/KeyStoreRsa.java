/*
 * Encrypts and decrypts short strings with an asymmetric key pair kept in the platform key store,
 * creating the pair when its alias is absent. Both public entry points load the store and call
 * ensureKeyPair. Encryption then uses the public key from the stored certificate, decryption uses
 * the private key, and the ciphertext travels as default Base64. ensureKeyPair picks a creation
 * path by API level: nothing below 18, KeyPairGeneratorSpec from 18 to 22, and a reflection-built
 * spec from 23 on. Both entry points are static synchronized, so they share the class lock and
 * never run the check-and-create step at the same time.
 */
package com.xiaomi.onetrack.crypto;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.security.KeyPairGeneratorSpec;
import android.util.Base64;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import app.assets.unpack.AppLogger;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.crypto.Cipher;
import javax.security.auth.x500.X500Principal;

public class KeyStoreRsa {
    /**
     * Declared first, so createEmptyText runs before the other static fields are initialized.
     */
    public static final String emptyText = createEmptyText();
    private static final String rsaAlgorithm = HexDecryptUtils.decrypt(new byte[]{}, 149);
    private static final String keyStoreProvider = HexDecryptUtils.decrypt(new byte[]{}, 230);
    private static final String keyAlgorithm = Base64DecryptUtils.decrypt(new byte[]{}, 27);
    private static final String keyAliasName = HexDecryptUtils.decrypt(new byte[]{}, 119);

    /**
     * Any cipher or key store failure is thrown to the caller. The method returns null when no
     * certificate is found under the alias, for instance below API 18, where no key pair is
     * created.
     */
    public static synchronized String encryptWithKeyStore(Context context, String plainText) throws Exception {
        Cipher inputCipher = Cipher.getInstance(Base64DecryptUtils.decrypt(new byte[]{}, 28));
        KeyStore keyStore = KeyStore.getInstance(Base64DecryptUtils.decrypt(new byte[]{}, 195));
        // The store must be loaded, here with a null parameter, before it can be queried.
        keyStore.load(null);
        ensureKeyPair(context, keyStore);
        Certificate certificate = keyStore.getCertificate(Base64DecryptUtils.decrypt(new byte[]{}, 24));
        if (certificate != null) {
            // Mode 1 is Cipher.ENCRYPT_MODE; encryption needs only the certificate's public key.
            inputCipher.init(1, certificate.getPublicKey());
            byte[] encryptedBytes = plainText.getBytes(Base64DecryptUtils.decrypt(new byte[]{}, 119));
            byte[] encryption = inputCipher.doFinal(encryptedBytes);
            // Flag 0 is Base64.DEFAULT, the same flag decryptWithKeyStore uses to decode.
            return Base64.encodeToString(encryption, 0);
        }
        return null;
    }

    /**
     * Does nothing if the alias already exists. Every Throwable, including linkage errors from
     * reflection, is logged and swallowed, so callers only notice through a missing certificate or
     * key.
     */
    private static void ensureKeyPair(Context context, KeyStore keyStore) {
        try {
            // The key pair is only created when the alias is missing
            if(!keyStore.containsAlias(HexDecryptUtils.decrypt(new byte[]{}, 186))) {
                int sdkInt = Build.VERSION.SDK_INT;
                // Below API 18 no key pair is generated.
                if(sdkInt < 18) {
                    return;
                }
                if(sdkInt < 23) {
                    generateKeyPairApi18(context);
                }else {
                    generateKeyPairViaReflection();
                }
            }
        }catch(Throwable t) {
            AppLogger.log(HexDecryptUtils.decrypt(new byte[]{}, 242), HexDecryptUtils.decrypt(new byte[]{}, 248), t);
        }
    }

    /**
     * Builds the key spec through reflection, with class, field and method names decoded at
     * runtime, then generates the pair with a generator obtained the same way.
     */
    private static void generateKeyPairViaReflection() throws ClassNotFoundException, NoSuchFieldException, IllegalAccessException, InvocationTargetException, InstantiationException, NoSuchMethodException, InvalidAlgorithmParameterException, NoSuchProviderException, NoSuchAlgorithmException, LinkageError {
        Class builderClass = Class.forName(Base64DecryptUtils.decrypt(new byte[]{}, 243));
        if(builderClass != null) {
            Constructor builderConstructor = builderClass.getConstructor(String.class, Integer.TYPE);
            Class purposeClass = Class.forName(Base64DecryptUtils.decrypt(new byte[]{}, 111));
            // The two purpose values are static int constants combined with bitwise OR, so the key
            // allows both purposes.
            int purpose1 = purposeClass.getDeclaredField(HexDecryptUtils.decrypt(new byte[]{}, 169)).getInt(null);
            int purpose2 = purposeClass.getDeclaredField(Base64DecryptUtils.decrypt(new byte[]{}, 85)).getInt(null);
            Object builder = builderConstructor.newInstance(HexDecryptUtils.decrypt(new byte[]{}, 154), purpose1 | purpose2);
            Method method = builderClass.getMethod(HexDecryptUtils.decrypt(new byte[]{}, 200), String[].class);
            String digest = (String)purposeClass.getDeclaredField(HexDecryptUtils.decrypt(new byte[]{}, 199)).get(null);
            String padding = (String)purposeClass.getDeclaredField(HexDecryptUtils.decrypt(new byte[]{}, 46)).get(null);
            // Wrapping the String array in an outer array makes Method.invoke pass it as the
            // single String[] argument instead of spreading it into separate arguments.
            method.invoke(builder, (String[][])(new String[][]{{digest, padding}}));
            method = builderClass.getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 213), String[].class);
            padding = (String)purposeClass.getDeclaredField(HexDecryptUtils.decrypt(new byte[]{}, 175)).get(null);
            method.invoke(builder, (String[][])(new String[][]{{padding}}));
            method = builderClass.getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 240));
            // The last builder call takes no arguments and returns the finished spec object.
            Object keySpec = method.invoke(builder);
            Class jceClass = Class.forName(Base64DecryptUtils.decrypt(new byte[]{}, 21));
            if(jceClass != null) {
                method = jceClass.getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 125), String.class, String.class);
                String purpose3 = Base64DecryptUtils.decrypt(new byte[]{}, 5);
                String provider = HexDecryptUtils.decrypt(new byte[]{}, 244);
                // The static factory is invoked with a null receiver and takes an algorithm name
                // and a provider name.
                KeyPairGenerator keyPairGenerator = (KeyPairGenerator)method.invoke(null, purpose3, provider);
                method = jceClass.getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 179), AlgorithmParameterSpec.class);
                method.invoke(keyPairGenerator, keySpec);
                // The returned pair is not kept; later steps read the keys back from the key
                // store.
                keyPairGenerator.generateKeyPair();
            }
        }
    }

    /**
     * Reads the private key under the alias with a null password. Failures are thrown to the
     * caller.
     */
    public static synchronized String decryptWithKeyStore(Context context, String encryptedText) throws Exception {
        Cipher outputCipher = Cipher.getInstance(Base64DecryptUtils.decrypt(new byte[]{}, 8));
        KeyStore keyStore = KeyStore.getInstance(Base64DecryptUtils.decrypt(new byte[]{}, 114));
        keyStore.load(null);
        ensureKeyPair(context, keyStore);
        PrivateKey privateKey = (PrivateKey) keyStore.getKey(HexDecryptUtils.decrypt(new byte[]{}, 166), null);
        // Mode 2 is Cipher.DECRYPT_MODE.
        outputCipher.init(2, privateKey);
        // Expects the default-Base64 text that encryptWithKeyStore produces.
        byte[] encryptedData = Base64.decode(encryptedText, 0);
        byte[] decryption = outputCipher.doFinal(encryptedData);
        String decryptedText = new String(decryption, Base64DecryptUtils.decrypt(new byte[]{}, 112));
        return decryptedText;
    }

    /**
     * Creates the key pair with KeyPairGeneratorSpec, using alias, subject, algorithm and provider
     * names decoded at runtime.
     */
    @TargetApi(18)
    private static void generateKeyPairApi18(Context context) throws KeyStoreException, NoSuchProviderException, NoSuchAlgorithmException, InvalidAlgorithmParameterException {
        Calendar startDate = new GregorianCalendar();
        Calendar endDate = new GregorianCalendar();
        // Field 1 is Calendar.YEAR, so the certificate is valid from now until one year later.
        endDate.add(1, 1);
        // The serial number is a fixed constant, so every certificate generated here carries the
        // same value.
        KeyPairGeneratorSpec spec = new KeyPairGeneratorSpec.Builder(context).setAlias(Base64DecryptUtils.decrypt(new byte[]{}, 136)).setSubject(new X500Principal(Base64DecryptUtils.decrypt(new byte[]{}, 226))).setSerialNumber(BigInteger.valueOf(1337L)).setStartDate(startDate.getTime()).setEndDate(endDate.getTime()).build();
        KeyPairGenerator gen = KeyPairGenerator.getInstance(HexDecryptUtils.decrypt(new byte[]{}, 27), HexDecryptUtils.decrypt(new byte[]{}, 65));
        gen.initialize(spec);
        gen.generateKeyPair();
    }

    /**
     * Decodes a zero-length byte array with a charset named by a decoded string; if that throws,
     * the message is logged and "" is used.
     */
    private static String createEmptyText() {
        byte[] bs = {};
        String emptyText ;
        try {
            emptyText = new String(bs, HexDecryptUtils.decrypt(new byte[]{}, 230));
        } catch (Exception e) {
            AppLogger.log(Base64DecryptUtils.decrypt(new byte[]{}, 225), e.getMessage());
            emptyText = "";
        }
        return emptyText;
    }
}
