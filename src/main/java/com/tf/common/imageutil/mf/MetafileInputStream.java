/*
 * Reads little-endian binary data from a buffered stream, building integers, floats, colors,
 * points, rectangles and strings from single bytes. Every helper here takes its bytes through
 * read, which, while a limit is set, counts down remaining and throws LimitExceededException once
 * more bytes are read than allowed. A caller can set a limit with setLimit, read fields, then call
 * skipRemaining to pass over unread bytes and lift the limit. Multi-byte reads throw EOFException
 * when any byte is missing.
 */
package com.tf.common.imageutil.mf;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.BufferedInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

/**
 * A buffered input stream reading little-endian metafile data.
 */
public final class MetafileInputStream extends BufferedInputStream {

    private boolean limited = false;

    /**
     * Bytes still allowed under the limit; it counts only while limited is true and keeps its last
     * value after the limit is lifted.
     */
    private int remaining;

    public MetafileInputStream(InputStream in) {
        super(in);
    }

    /**
     * Read a byte of data from this input stream. 
     * @see java.io.BufferedInputStream#read()
     */
    public final int read() throws IOException {
        if (limited) {
            // The count drops before reading, so a limit of 4 allows exactly four reads and the
            // fifth throws, leaving remaining at -1.
            remaining--;
            if (remaining < 0) {
            	throw new LimitExceededException("Limit exceed!");
            }
            return super.read();
        }
        return super.read();
    }

    /**
     * Limits the number of bytes that may be read; a negative limit removes the limit.
     */
    public final void setLimit(int limit) {
        if (limit < 0) {
            this.limited = false;
        } else {
            this.limited = true;
            this.remaining = limit;
        }
    }

    /**
     * Skips the bytes left within the current limit and removes the limit.
     */
    public final void skipRemaining() throws IOException {
        if (limited && remaining != 0) {
            while (remaining != 0) {
                // skip may move fewer bytes than asked, so the loop repeats until the limit is
                // used up, and breaks when skip makes no progress so a short stream cannot spin
                // here.
                int skipped = (int) skip(remaining);
                if (skipped == 0) {
                    break;
                }
                remaining -= skipped;
            }
        }
        // The limit is lifted even when the loop stopped early, leaving remaining at the count
        // that was not skipped.
        limited = false;
    }

    public final int getRemaining() {
        return remaining;
    }

    public final byte readByte() throws IOException {
        final int readByte = read();
        // read returns -1 at end of stream; that becomes EOFException instead of being returned as
        // a byte.
        if (readByte < 0) {
            throw new EOFException();
        }
        return (byte) readByte;
    }
    
    public final int readUnsignedByte() throws IOException {
        final int readByte = read();
        if (readByte < 0) {
            throw new EOFException();
        }
        return readByte;
    }
    
    public final byte[] readBytes(final int byteCount) throws IOException {
        final byte[] bytes = allocateBuffer(byteCount);
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = readByte();
        }
        return bytes;
    }

    private byte[] allocateBuffer(final int length) throws IOException {
        // Negative lengths, and lengths above the bytes left under a limit, fail before any array
        // is made.
        if (length < 0) {
            throw new IOException("Invalid length: " + length);
        }
        if (limited && length > remaining) {
            throw new LimitExceededException("Limit exceed!");
        }
        return new byte[length];
    }
    
    public final boolean readBoolean() throws IOException {
        return readByte()
              != 0;
    }
    
    /**
     * Read 16-bit integer value.
     * @see #readShortLE()
     */
    public final short readShort() throws IOException {
        return readShortLE();
    }

    public final short readShortValue() throws IOException {
        return readShortLE();
    }
    
    public final char readChar() throws IOException {
    	return (char)readShortLE();
	}
    
    /**
     * Read 16-bit integer value in little-endian order.
     */
    public final short readShortLE() 
    	throws IOException
    {
        final int b1 = read();
        final int b2 = read();
        // OR-ing the two reads is negative only if one was -1, catching end of stream with one
        // test.
        if ( ( b1
              | b2 )
             < 0 ) {
            throw new EOFException();
        }
        // The second byte is the high byte: bytes 0x34, 0x12 give 0x1234, and the cast to short
        // makes 0xFF, 0xFF read as -1.
        return (short) ( ( b2
                           << 8 )
                         + ( b1
                             << 0 ) );
    }

    
    /**
     * Read 32-bit signed / unsigned integer value. Always use readIntLE().
     * @see #readIntLE()
     */
    public final int readInt() throws IOException {
        return readIntLE();
    }
    
    public final int readIntValue() throws IOException {
        return readIntLE();
    }

    /**
     * Read 32-bit integer value in little-endian order.
     */
    public final int readIntLE() 
    	throws IOException
    {
        final int b1 = read();
        final int b2 = read();
        final int b3 = read();
        final int b4 = read();
        if ( ( b1 | b2 | b3 | b4 )
              < 0 ) {
            throw new EOFException();
        }
        // b4 is the top byte, so bytes 0x01, 0x00, 0x00, 0x80 give 0x80000001, a negative int.
        return ( ( b4
                   << 24 )
                 + ( b3
                     << 16 )
                 + ( b2
                     << 8 )
                 + ( b1
                     << 0 ) );
    }

    /**
     * Read 32-bit integer value in little-endian order, widened to a long.
     */
    public final long readUnsignedInt() 
        throws IOException
    {
        final int sv = readIntLE();
        // Masking undoes sign extension, so an int of -1 becomes 4294967295.
        final long lvu = sv & 0xffffffffL;
        return lvu;
    }
    
    /**
     * Read 24-bit signed / unsigned integer value. Always use readInt24LE().
     * @see #readInt24LE()
     */
    public final int readInt24() throws IOException {
        return readInt24LE();
    }

    /**
     * Read unsigned 24-bit integer value in little-endian order.
     */
    public final int readInt24LE() 
    	throws IOException
    {
        final int b1 = read();
        final int b2 = read();
        final int b3 = read();
        // The top byte is fixed at zero, so the result always lies between 0 and 16777215.
        final int b4 = 0;
        if ( ( b1 | b2 | b3 | b4 )
              < 0 ) {
            throw new EOFException();
        }
        return ( ( b4
                   << 24 )
                 + ( b3
                     << 16 )
                 + ( b2
                     << 8 )
                 + ( b1
                     << 0 ) );
    }

    
    public final long readLong() throws IOException {
        // Little-endian: the first 32-bit word is the low half. Java evaluates left to right, so
        // the read order is fixed. The low word is masked to stop sign extension.
        return ( readInt()
                 & 0xffffffffL )
               + ( (long) readInt()
                   << 32 );
    }

    public final float readFloat() throws IOException {
        // The four little-endian bytes are taken as IEEE 754 single-precision bits.
        return Float.intBitsToFloat( readInt() );
    }
    
    /**
     * Reads left, top, right and bottom values as a rectangle.
     */
    public final Rectangle readRect() throws IOException {
        // The stream holds right and bottom edges, and width and height are their differences:
        // left 10, right 30 gives width 20, and a right edge left of the left edge gives a
        // negative width.
        final int x = readIntValue();
        final int y = readIntValue();
        final int width = readIntValue()
                          - x;
        final int height = readIntValue()
                           - y;
        return new Rectangle( x, y, width, height );
    }
    
    public final java.awt.geom.Rectangle2D.Double readRectDouble() throws IOException {
        final int x = readIntValue();
        final int y = readIntValue();
        final int width = readIntValue()
                          - x;
        final int height = readIntValue()
                           - y;
        return new Rectangle2D.Double( x, y, width, height );
    }
    
    public final Point readPoint() throws IOException {
        final int x = readIntValue();
        final int y = readIntValue();
        return new Point( x, y );
    }

    public final java.awt.geom.Point2D.Double readPointDouble() throws IOException {
        final int x = readIntValue();
        final int y = readIntValue();
        return new Point2D.Double( x, y );
    }

    public final Point readPointShort() throws IOException {
        // The 16-bit values are sign-extended when widened, so 0xFFFF reads as -1.
        final short x = readShortValue();
        final short y = readShortValue();
        return new Point( x, y );
    }

    public final java.awt.geom.Point2D.Double readPointShortDouble() throws IOException {
        final short x = readShortValue();
        final short y = readShortValue();
        return new Point2D.Double( x, y );
    }
    
    public final Dimension readDimension() throws IOException {
        final int width = readIntValue();
        final int height = readIntValue();
        return new Dimension( width, height );
    }

    /**
     * Reads red, green and blue bytes followed by one unused byte.
     */
    public final Color readColor() throws IOException {
        final int red = readUnsignedByte();
        final int green = readUnsignedByte();
        final int blue = readUnsignedByte();
        // The fourth byte is read and discarded so the next field starts after the full four-byte
        // value.
        readByte();
        return new Color( red, green, blue );
    }

    /**
     * Reads at most length bytes, stopping after a zero byte.
     */
    public final String readAsciiString( final int length ) 
    	throws IOException
    {
        final StringBuffer sbuf = new StringBuffer();
        int index = 0;
        byte readByte;
        // Stops after length bytes or at a zero byte, whichever comes first; the zero is consumed
        // but not appended, and any bytes after it within length stay unread. Bytes above 0x7F are
        // negative and become char values from U+FF80 up.
        while ( ( index++ < length )
                && ( ( readByte = readByte() )
                     != 0 ) ) {
            sbuf.append( (char) readByte );
        }
        
        final String str = sbuf.toString();
        if ( str == null ) {
            return "";
        }
        return str;
    }

    public final String readCp1252String( final int length )
        throws IOException
    {
        // Exactly length bytes are read and decoded as Windows-1252, and any decoding exception
        // yields an empty string.
        final byte[] buffer = allocateBuffer( length );
        readFully( buffer );
        try {
            final String str = new String( buffer,
                    "Cp1252" );
            if ( str != null ) {
                return str;
            }
            return "";
        } catch ( Exception e ) {
            return "";
        }
    }

    public final void readFully( byte[] buffer )
        throws IOException
    {
        final int length = buffer.length;
        for ( int i = 0; i < length; i++ ) {
            buffer[i] = readByte();
        }
    }

}
