package com.tf.io;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The 64-bit block cipher of password-protected documents (DES), run block by block by
 * CryptInputStream and CryptOutputStream.
 */
class BlockCipher
{
    private final Cipher cipher;

    /**
     * @param key the 8-byte key
     */
    BlockCipher(byte[] key)
    {
        try
        {
            cipher = Cipher.getInstance("DES/ECB/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "DES"));
        }
        catch (GeneralSecurityException e)
        {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Encrypts one 8-byte block of in into out.
     */
    void encrypt(byte[] in, byte[] out)
    {
        try
        {
            cipher.doFinal(in, 0, 8, out, 0);
        }
        catch (GeneralSecurityException e)
        {
            throw new IllegalStateException(e);
        }
    }
}
