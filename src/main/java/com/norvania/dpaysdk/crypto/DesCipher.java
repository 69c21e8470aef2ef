/*
 * Encrypts and decrypts byte arrays with triple DES in CBC mode with PKCS7 padding. Both methods
 * read the shared static key and iv fields, which must be set first. Every call rebuilds the key
 * and cipher from those fields, so a change takes effect on the next call. encrypt declares each
 * checked crypto exception, while decrypt rethrows any failure undeclared through sneakyThrow.
 */
package com.norvania.dpaysdk.crypto;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

public final class DesCipher {

    /**
     * Raw triple DES key. DESedeKeySpec needs at least 24 bytes and uses the first 24; a shorter
     * key makes it throw InvalidKeyException.
     */
    public static byte[] key;
    /**
     * CBC initialization vector used in both directions. Decryption gets the plaintext back only
     * with the same key and iv that encrypted it. The methods give their local spec the name iv
     * too, so they read this field as DesCipher.iv.
     */
    public static byte[] iv;

    public static byte[] encrypt(byte[] plain) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        DESedeKeySpec spec = new DESedeKeySpec(key);
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DESede");
        SecretKey secretKey = keyFactory.generateSecret(spec);
        Cipher cipher = Cipher.getInstance("DESede/CBC/PKCS7PADDING");
        IvParameterSpec iv = new IvParameterSpec(DesCipher.iv);
        cipher.init(Cipher.ENCRYPT_MODE, secretKey, iv);
        return cipher.doFinal(plain);
    }

    public static byte[] decrypt(byte[] secret) {
        try {
            DESedeKeySpec spec = new DESedeKeySpec(key);
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DESede");
            SecretKey secretKey = keyFactory.generateSecret(spec);
            Cipher cipher = Cipher.getInstance("DESede/CBC/PKCS7PADDING");
            IvParameterSpec iv = new IvParameterSpec(DesCipher.iv);
            cipher.init(Cipher.DECRYPT_MODE, secretKey, iv);
            return cipher.doFinal(secret);
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // At the call site T is inferred as RuntimeException, so the cast is unchecked and the
        // original exception escapes unchanged. The RuntimeException return type only lets callers
        // write throw sneakyThrow(e).
        throw (T) thrown;
    }
}
