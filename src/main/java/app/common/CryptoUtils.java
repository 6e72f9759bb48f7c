/*
 * Makes a random 16-character uppercase hex string and AES-CBC encrypts text with a fixed key,
 * returning Base64. A string from generateRandomHex is 16 ASCII characters, so it encodes to
 * exactly the 16 bytes encryptAes needs as its iv.
 */
package app.common;

import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Base64;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CryptoUtils {

    public static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

    public static String generateRandomHex() {
        SecureRandom secureRandom = new SecureRandom();
        byte[] bytes = new byte[8]; // Generate 16 characters (8 bytes in hex)
        secureRandom.nextBytes(bytes);

        char[] hexChars = new char[bytes.length * 2];
        for (int j = 0; j < bytes.length; j++) {
            // Masking with 0xFF turns a signed byte into 0 to 255: byte -89 becomes 167, whose
            // high nibble 10 gives 'A' and whose low nibble 7 gives '7'.
            int v = bytes[j] & 0xFF;
            hexChars[j * 2] = HEX_DIGITS[v >>> 4];
            hexChars[j * 2 + 1] = HEX_DIGITS[v & 0x0F];
        }
        return new String(hexChars).substring(0, 16);
    }

    public static String encryptAes(String data, String iv) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        byte[] keyBytes = "AES_KEY_16_BYTES".getBytes(StandardCharsets.UTF_8);
        SecretKey key = new SecretKeySpec(keyBytes, "AES");
        // iv must encode in UTF-8 to exactly 16 bytes, or init throws
        // InvalidAlgorithmParameterException.
        IvParameterSpec ivSpec = new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8));
        cipher.init(Cipher.ENCRYPT_MODE, key, ivSpec);
        // PKCS5 padding rounds up to whole 16-byte blocks: 5 bytes of data give 16 bytes, and 16
        // bytes give 32.
        byte[] encrypted = cipher.doFinal(data.getBytes(StandardCharsets.UTF_8));
        return Base64.getEncoder().encodeToString(encrypted);
    }
}
