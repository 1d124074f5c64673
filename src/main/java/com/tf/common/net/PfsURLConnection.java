/*
 * Reads pfs URLs as local XFiles through XFUtil.openEncryptedStream, using a password given
 * beforehand by setPassword. connect does nothing, so no call order is needed. getInputStream does
 * all the work, and getContent reads that stream whole into an exactly sized byte array. Unlike
 * the http connection there is no network fallback: every failure inside getInputStream yields
 * null rather than an exception.
 */
package com.tf.common.net;

import com.tf.common.debug.Debug;
import com.tf.io.XFUtil;
import com.tf.io.XFile;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class PfsURLConnection extends URLConnection {
    
    private String password = null;
    
    PfsURLConnection(URL url) {
        super(url);
    }
    
    public void setPassword(String passwd) {
        password = passwd;
    }
    
    @Override
    public void connect() {
    }
    
    /**
     * Returns null if the file does not exist, cannot be read
     * or cannot be opened.
     */
    @Override
    public InputStream getInputStream() throws IOException {
        try {
            XFile file = new XFile(url.toString());
            // The message below is printed even when debugging is off.
            if (file == null || !file.exists() || !file.canRead()) {
                System.out.println("PfsURLConnection.getInputStream() : ["
                        + url + "] does not exist or cannot read!");
                return null;
            }
            
            System.out.println("pfsURLConnection:passwd = " + (password != null ? "****" : null));
            InputStream in = XFUtil.openEncryptedStream(file, password);
            if (Debug.debugEnabled && (in == null))
                System.out.println("PfsURLConnection.getInputStream() "
                        + ": getInputStream is null ");
            return in;
        } catch(IOException e) {
            if (Debug.debugEnabled)
                System.out.println(e.toString()
                        + " at PfsURLConnection.getInputStream() [" + e.getMessage() + "]");
        } catch (Throwable e) {
            if (Debug.debugEnabled) {
                System.out.println("PfsURLConnection.getInputStream() : url = "
                        + url);
            }
            e.printStackTrace(System.out);
        }
        return null;
    }

    /**
     * The debug trace only warns; the content is still read and returned.
     */
    @Override
    public Object getContent() throws IOException {
        if(Debug.debugEnabled) {
            new Throwable("DO NOT USE PfsURLConnection.getContent() : url = " + url).printStackTrace(System.out);
        }
        
        InputStream in = getInputStream();
        if (in != null) {
            byte[] buf = new byte[1024];
            int total = 0;
            // The buffer doubles each time it fills. Example: a 1500-byte stream fills 1024 bytes,
            // total equals the length, so the buffer grows to 2048. The next read adds 476, total
            // 1500 is less than 2048, and the loop stops. An exactly 1024-byte stream also grows
            // once, then reads 0 and stops.
            while (true) {
                int len = readFully(in, buf, total, buf.length);
                if (len > 0)
                    total += len;
                if (total == buf.length) {
                    // grow buffer size
                    byte newbuf[] = new byte[buf.length * 2];
                    System.arraycopy(buf, 0, newbuf, 0, buf.length);
                    buf = newbuf;
                } else {
                    // done
                    break;
                }
            }
            
            in.close();
            // Copied into an array of exactly total bytes so callers do not see the unused tail of
            // the doubled buffer.
            byte[] content = new byte[total];
            System.arraycopy(buf, 0, content, 0, total);
            if (Debug.debugEnabled) {
                System.out.println("PfsURLConnection.getContent() "
                        + "total read pfs file size is " + total);
            }
            return content;
        }
        return null;
    }

    // reads into buf from off up to the end index len
    private int readFully(InputStream in, byte buf[], int off, int len)
    throws IOException {
        int n = 0;
        while (true) {
            // Here len is an end index, not a count. The loop keeps reading until the buffer is
            // full up to that index or read returns -1, and then returns the bytes read so far.
            int count = in.read(buf, off + n, len - off - n);
            if (count < 0)
                break;
            n += count;
            if (n < len - off) {
                // blocking
            } else {
                break;
            }
        }
        return n;
    }
}
