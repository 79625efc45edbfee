package com.seldevia.fc.client.impl.crypto;

import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.DfPreferences;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.ProviderException;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;
import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts text with AES-GCM, under a key derived from a passphrase or else under the client's key:
 * the key file given to init (a Base64 AES key, made with a random key when the file does not
 * exist), by default security/crypto.key in the data directory. Encrypted text is "{aes}" followed
 * by the Base64 form of the random salt of the passphrase's key (with a passphrase only), the nonce
 * and the cipher text.
 */
public final class TextCrypto
{
    private TextCrypto()
    {
    }

    /** Makes the key of the file (created when missing) the client's key. */
    public static synchronized void init(String keyFile) throws DfException
    {
        File file = new File(keyFile);
        try
        {
            if (!file.exists())
            {
                byte[] key = new byte[16];
                s_random.nextBytes(key);
                File folder = file.getAbsoluteFile().getParentFile();
                if (folder != null)
                    folder.mkdirs();
                Files.write(file.toPath(), Base64.getEncoder().encode(key));
            }
            byte[] key = Base64.getDecoder().decode(new String(Files.readAllBytes(file.toPath()), StandardCharsets.US_ASCII).trim());
            s_clientKey = new SecretKeySpec(key, "AES");
        }
        catch (IOException | IllegalArgumentException e)
        {
            throw new DfException("DFC_CRYPTO_E_KEY_FILE", new Object[] { keyFile }, e);
        }
    }

    public static String encrypt(String text, String passphrase) throws DfException
    {
        try
        {
            int saltLength = saltLength(passphrase);
            byte[] saltAndNonce = new byte[saltLength + 12];
            s_random.nextBytes(saltAndNonce);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, key(passphrase, saltAndNonce), new GCMParameterSpec(128, saltAndNonce, saltLength, 12));
            byte[] sealed = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
            byte[] all = new byte[saltAndNonce.length + sealed.length];
            System.arraycopy(saltAndNonce, 0, all, 0, saltAndNonce.length);
            System.arraycopy(sealed, 0, all, saltAndNonce.length, sealed.length);
            return PREFIX + Base64.getEncoder().encodeToString(all);
        }
        catch (GeneralSecurityException e)
        {
            throw new DfException("DFC_CRYPTO_E_FAILED", new Object[] { e.toString() }, e);
        }
    }

    /** The plain text; fails (DFC_CRYPTO_E_DECRYPT) when the text was not encrypted under this key. */
    public static String decrypt(String text, String passphrase) throws DfException
    {
        if (text == null || !text.startsWith(PREFIX))
            throw new DfException("DFC_CRYPTO_E_DECRYPT", new Object[] { text });
        try
        {
            byte[] all = Base64.getDecoder().decode(text.substring(PREFIX.length()));
            int saltLength = saltLength(passphrase);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, key(passphrase, all), new GCMParameterSpec(128, all, saltLength, 12));
            return new String(cipher.doFinal(all, saltLength + 12, all.length - saltLength - 12), StandardCharsets.UTF_8);
        }
        catch (GeneralSecurityException | IllegalArgumentException | ProviderException e)
        {
            throw new DfException("DFC_CRYPTO_E_DECRYPT", new Object[] { text }, e);
        }
    }

    /** The length of the salt in front of the nonce: none under the client's key. */
    private static int saltLength(String passphrase)
    {
        return passphrase != null && passphrase.length() > 0 ? 16 : 0;
    }

    /** The passphrase's key, with the salt at the start of the bytes given, else the client's key. */
    private static SecretKey key(String passphrase, byte[] salted) throws GeneralSecurityException, DfException
    {
        if (saltLength(passphrase) > 0)
        {
            PBEKeySpec spec = new PBEKeySpec(passphrase.toCharArray(), Arrays.copyOf(salted, saltLength(passphrase)), 600000, 128);
            byte[] key = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(spec).getEncoded();
            return new SecretKeySpec(key, "AES");
        }
        synchronized (TextCrypto.class)
        {
            if (s_clientKey == null)
                init(new File(DfPreferences.getInstance().getDataDirectory(), "security/crypto.key").getPath());
            return s_clientKey;
        }
    }

    private static final String PREFIX = "{aes}";
    private static final SecureRandom s_random = new SecureRandom();
    private static SecretKey s_clientKey;
}
