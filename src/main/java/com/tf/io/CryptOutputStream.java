/*
 * Encrypts written bytes with the same 8-bit cipher-feedback scheme that CryptInputStream
 * reverses. Each byte is XORed with the first byte of the cipher's output for an 8-byte shift
 * register, and the resulting ciphertext byte is shifted into the register. Keys and the starting
 * register are built exactly as on the input side, so a reader must use the same key form and see
 * every byte in the order written.
 */
package com.tf.io;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;

/**
 * Derived from <code>FilterOutputStream</code> to perform encryption.
 */
public class CryptOutputStream extends FilterOutputStream
{
    public static final String rcsId = "@(#) $Id: CryptOutputStream.java,v 1.4 2003/10/29 21:36:14 devuser Exp $";

    /*
     * member
     */
    private byte[]      shiftRegister;
    private byte[]      keyStream;
    private BlockCipher cipher;
    /**
     * Holds the encrypted bytes for one bulk write; it grows to len when needed.
     */
    private byte[]      buffer;

    /*
     * constructor
     */
    public CryptOutputStream(OutputStream output, byte[] key)
            throws IOException
    {
        super(output);

        shiftRegister = new byte[8];
        keyStream = new byte[8];
        buffer = new byte[4096];

        // set initial shift register
        for(int i = 0; i < 8; ++i)
            shiftRegister[i] = (byte)i; // initial value

        byte[]  _key;

        // truncate or pad key to length 8
        if(key.length != 8)
        {
            _key = new byte[8];
            for(int i = 0; i < key.length && i < 8; ++i)
                _key[i] = key[i];
            for(int i = key.length; i < 8; ++i)
                _key[i] = (byte)0xff;
        }
        else
            _key = key;

        cipher = new BlockCipher(_key);
    }

    public CryptOutputStream(OutputStream output, String password)
            throws IOException
    {
        super(output);

        shiftRegister = new byte[8];
        keyStream = new byte[8];
        buffer = new byte[4096];

        // set initial shift register
        for(int i = 0; i < 8; ++i)
            shiftRegister[i] = (byte)i; // initial value

        byte[]  _key;

        try
        {
            _key = password.getBytes("UTF8");
        }
        catch(UnsupportedEncodingException e)
        {
            throw new IOException("UnsupportedEncodingException: UTF8");
        }

        // truncate or pad key to length 8 and rotate each byte left by one bit
        if(_key.length != 8)
        {
            byte[]  tmp = new byte[8];
            for(int i = 0; i < _key.length && i < 8; ++i)
                tmp[i] = _key[i];
            for(int i = _key.length; i < 8; ++i)
                tmp[i] = (byte)0xff;
            _key = tmp;
        }

        // Uses the same one-bit left rotation as CryptInputStream, so 0x41 becomes 0x82 and 0x80
        // becomes 0x01.
        for(int i = 0; i < 8; ++i)
            _key[i] = _key[i] < 0 ? (byte)((_key[i] << 1) | 0x01) : (byte)(_key[i] << 1);;

        cipher = new BlockCipher(_key);
    }

    private int encryptByte(int i)
    {
        cipher.encrypt(shiftRegister, keyStream);
        // Only the low 8 bits of i survive the mask, so write(int) ignores higher bits.
        int ret = (i ^ keyStream[0]) & 0x00ff;
        for(int j = 1; j < 8; ++j)
            shiftRegister[j - 1] = shiftRegister[j];
        // Feeding back the ciphertext byte lets the reader rebuild the same register from what it
        // receives.
        shiftRegister[7] = (byte)ret;

        return ret;
    }

    public void write(int b)
            throws IOException
    {
        int c = encryptByte(b);
        out.write(c);
    }

    public void write(byte[] b)
            throws IOException
    {
        write(b, 0, b.length);
    }

    public void write(byte[] b, int off, int len)
            throws IOException
    {
        if(len <= 0)
            return;

        if(buffer.length < len)
            buffer = new byte[len];

        // Bytes are encrypted one at a time in order, because each byte changes the register for
        // the next one.
        for(int i = 0; i < len; ++i)
        {
            buffer[i] = (byte)encryptByte(b[off + i]);
        }
        // One call passes the whole range to the underlying stream instead of FilterOutputStream's
        // default of one write per byte.
        out.write(buffer, 0, len);
    }

    public void close()
            throws IOException
    {
        // No bytes are held in this class between writes, so the underlying stream is closed
        // directly.
        out.close();
    }
}
