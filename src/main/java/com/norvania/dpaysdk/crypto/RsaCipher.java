/*
 * Encrypts data with an RSA public key given as hexadecimal modulus and exponent strings, using
 * PKCS#1 v1.5 padding in ECB mode. The input is cut into consecutive chunks of at most 53 bytes.
 * Each chunk is encrypted on its own, and the cipher blocks are joined in order into one array.
 */
package com.norvania.dpaysdk.crypto;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.RSAPublicKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public final class RsaCipher {

    public static byte[] encryptWithKey(byte[] data, String modulusHex, String exponentHex) throws IOException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // 53 bytes stays within the PKCS#1 v1.5 limit of modulus length minus 11 bytes for any
        // modulus of 64 bytes or more.
        final int ENCRYPT_SEGMENTATION_SIZE = 53;
        // Both strings are parsed in base 16; a non-hex character throws NumberFormatException.
        BigInteger modulus = new BigInteger(modulusHex, 16);
        BigInteger publicExponent = new BigInteger(exponentHex, 16);
        RSAPublicKeySpec spec = new RSAPublicKeySpec(modulus, publicExponent);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        PublicKey publicKey = keyFactory.generatePublic(spec);
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        int dataLen = data.length;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer;

        // Encrypts the data in blocks of 53 bytes.
        int i = 0;
        // offSet is recomputed from i after each chunk. For example, 120 bytes gives chunks at
        // offsets 0, 53 and 106 of 53, 53 and 14 bytes, so the output holds three cipher blocks,
        // each as long as the modulus. Empty input skips the loop and returns an empty array.
        for (int offSet = 0; dataLen - offSet > 0; offSet = i * ENCRYPT_SEGMENTATION_SIZE) {
            if (dataLen - offSet > ENCRYPT_SEGMENTATION_SIZE) {
                buffer = cipher.doFinal(data, offSet, ENCRYPT_SEGMENTATION_SIZE);
            } else {
                buffer = cipher.doFinal(data, offSet, dataLen - offSet);
            }
            out.write(buffer, 0, buffer.length);
            ++i;
        }

        byte[] result = out.toByteArray();
        out.close();
        return result;
    }
}
