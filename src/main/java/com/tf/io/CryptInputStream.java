/*
 * Decrypts a byte stream with an 8-bit cipher-feedback scheme. Each input byte is XORed with the
 * first byte of the block cipher's output for an 8-byte shift register, and then that input byte
 * is shifted into the register. Every read and skip call shares the register, so bytes must be
 * consumed strictly in order from the stream's start. Once end of data or close is reached, the
 * eof flag makes all later reads return -1.
 */
package com.tf.io;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

/**
 * Derived from <code>FilterInputStream</code> to perform decryption.
 */
public class CryptInputStream extends FilterInputStream
{
    public static final String rcsId = "@(#) $Id: CryptInputStream.java,v 1.3 2003/10/29 21:36:14 devuser Exp $";

    /*
     * member
     */
    private byte[]      shiftRegister;
    /**
     * Receives the cipher's output block; only its first byte is used for each decrypted byte.
     */
    private byte[]      keyStream;
    private BlockCipher cipher;
    private boolean     eof;
    /**
     * Staging area for raw bytes in the array read; it grows to len when a caller asks for more
     * than it holds, and stays at that size afterwards.
     */
    private byte[]      buffer;

    /*
     * constructor
     */
    public CryptInputStream(InputStream input, byte[] key)
            throws IOException
    {
        super(input);

        shiftRegister = new byte[8];
        keyStream = new byte[8];
        eof = false;
        buffer = new byte[4096];

        byte[]  _key;

        // set initial shift register
        for(int i = 0; i < 8; ++i)
            shiftRegister[i] = (byte)i; // initial value

        // Keys shorter than 8 bytes are padded with 0xff and longer ones are cut to their first 8,
        // so a 3-byte key becomes those 3 bytes plus five 0xff; an 8-byte array goes to the cipher
        // as is.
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

    public CryptInputStream(InputStream input, String password)
            throws IOException
    {
        super(input);

        shiftRegister = new byte[8];
        keyStream = new byte[8];
        eof = false;
        buffer = new byte[4096];

        byte[]  _key;

        // set initial shift register
        for(int i = 0; i < 8; ++i)
            shiftRegister[i] = (byte)i; // initial value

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

        // Rotates each byte left one bit, with the sign bit moving to bit 0: 0x41 becomes 0x82,
        // 0x80 becomes 0x01 and 0xff padding stays 0xff. The byte-array constructor skips this
        // step, so data written with a password must be read with that password, not its raw
        // bytes.
        for(int i = 0; i < 8; ++i)
            _key[i] = _key[i] < 0 ? (byte)((_key[i] << 1) | 0x01) : (byte)(_key[i] << 1);;

        cipher = new BlockCipher(_key);
    }

    private int decryptByte(int i)
    {
        // The register holds the initial values 0..7 or the last ciphertext bytes, so after 8
        // bytes the output depends only on the 8 ciphertext bytes just before it.
        cipher.encrypt(shiftRegister, keyStream);
        // Masking with 0xff undoes sign extension, which gives 0..255 both for a read() value and
        // for a signed byte passed in from the array read.
        int ret = (i ^ (int)keyStream[0]) & 0x00ff;
        for(int j = 1; j < 8; ++j)
            shiftRegister[j - 1] = shiftRegister[j];
        // The ciphertext byte, not the plaintext, is fed back, which matches what
        // CryptOutputStream.encryptByte shifts in.
        shiftRegister[7] = (byte)i;

        return ret;
    }

    public int read()
            throws IOException
    {
        if(eof)
            return -1;

        int ch = in.read();
        if(ch == -1)
        {
            // Latching eof keeps later calls from reading the underlying stream again.
            eof = true;
            return -1;
        }
        else
            return decryptByte(ch);
    }

    public int read(byte[] b)
            throws IOException
    {
        return read(b, 0, b.length);
    }

    public int read(byte[] b, int off, int len)
            throws IOException
    {
        if(eof)
            return -1;

        if(len <= 0)
            return 0;

        if(buffer.length < len)
            buffer = new byte[len];

        int nRead = in.read(buffer, 0, len);
        if(nRead == -1)
        {
            eof = true;
            return -1;
        }

        // Decrypting in array order keeps the register in step with the stream; only the nRead
        // bytes actually read are written into b.
        for(int i = 0; i < nRead; ++i)
            b[off + i] = (byte)decryptByte(buffer[i]);

        return nRead;
    }

    public long skip(long n)
            throws IOException
    {
        if(n <= 0)
            return 0;

        // skipped bytes must still pass through the shift register
        byte[]  skipBuf = new byte[(int)Math.min(n, 4096)];
        long    remaining = n;
        while(remaining > 0)
        {
            // Going through this class's own read means each skipped byte updates the register;
            // the result is less than n only when end of stream comes first.
            int nRead = read(skipBuf, 0, (int)Math.min(remaining, skipBuf.length));
            if(nRead == -1)
                break;
            remaining -= nRead;
        }
        return n - remaining;
    }

    public boolean markSupported() // we don't support mark/reset operation
    {
        return false;
    }

    public void close()
            throws IOException
    {
        in.close();
        // Setting eof makes later reads return -1 instead of touching the closed stream.
        eof = true;
    }
}
