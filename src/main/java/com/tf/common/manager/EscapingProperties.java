/*
 * Replaces the reading and writing of Properties with a hand-written line parser and writer, both
 * using the platform's default character encoding. load scans the stream one character at a time.
 * It skips blank and comment lines, cuts each line into a key and a value, and decodes backslash
 * escapes and line continuations in the value only. store writes a comment header and then one
 * key=value line per entry, turning newline, carriage return, tab and backslash into two-character
 * escapes that load reads back. Entries go through the inherited Hashtable, so a repeated key
 * keeps the last value read.
 */
package com.tf.common.manager;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.util.Date;
import java.util.Enumeration;
import java.util.Properties;

class EscapingProperties extends Properties {
    /**
     * Alias for the inherited remove, which drops the entry if it is present and does nothing
     * otherwise.
     */
    public void removeKey(String k) {
        remove(k);
    }

    /**
     * Instantiates a new escaping properties.
     */
    EscapingProperties() {
        super();
    }

    @Override
    public synchronized void load(InputStream inStream) throws IOException {

        // One buffer serves for both the key and the value of each line; it starts at 80
        // characters and doubles when full, e.g. 80, 160, 320.
        char[] convtBuf = new char[80];
        int i = 0, ch = 0;

        // Decodes with the platform default charset, the same one store writes with.
        Reader reader = new InputStreamReader(inStream);

        // ch always holds the next unread character. Each branch below leaves it on the first
        // character it did not consume, which is why the outer loop never reads by itself.
        ch = reader.read();
        while (true) {
            switch (ch) {
            case -1:
                // end of file
                return;

            // A # or ! starts a comment only where a line begins, after any leading blanks. The
            // comment runs to the line break, which is left in ch for the blank-skipping case.
            case '#':
            case '!':
                // comment
                do {
                    ch = reader.read();
                } while ((ch >= 0) && (ch != '\n') && (ch != '\r'));
                break;

            // Line breaks and leading blanks between entries are consumed one character per pass
            // of the outer loop.
            case '\n':
            case '\r':
            case ' ':
            case '\t':
                // 지워도 될 문자 skip
                if (inStream.available() > -1) {
                    ch = reader.read();
                } else {
                    ch = -1;
                }
                break;

            default:
                // key 읽기
                i = 0;
                // The key ends at the first =, :, space, tab or line break and keeps backslashes
                // literally, with no escape decoding; a line that starts with = gives an empty
                // key.
                while ((ch >= 0) && (ch != '=') && (ch != ':') && (ch != ' ') && (ch != '\t') && (ch != '\n') && (ch != '\r')) {

                    if (i >= convtBuf.length) {
                        final char[] newBuffer = new char[2 * convtBuf.length];
                        System.arraycopy(convtBuf, 0, newBuffer, 0, convtBuf.length);
                        convtBuf = newBuffer;
                    }

                    convtBuf[i++] = (char) ch;
                    ch = reader.read();
                }

                // key/value 구분문자 이전까지 skip
                while ((ch == ' ') || (ch == '\t')) {
                    ch = reader.read();
                }

                // key/value 구분문자 skip
                if ((ch == '=') || (ch == ':')) {
                    ch = reader.read();
                }

                // value 시작 문자 이전까지 skip
                while ((ch == ' ') || (ch == '\t')) {
                    ch = reader.read();
                }

                // key 생성
                String key = new String(convtBuf, 0, i);

                // value 읽기
                i = 0;
                // The key has already been copied into its own String, so the buffer can be reused
                // from index 0 for the value. The value runs to the end of the line and keeps
                // trailing blanks.
                while ((ch >= 0) && (ch != '\n') && (ch != '\r')) {
                    char c;
                    // A backslash consumes the next character: n, r and t become control
                    // characters, a line break joins the next line, u starts a hex escape, and any
                    // other character stands for itself, so two backslashes give one.
                    if (ch == '\\') {

                        ch = reader.read();
                        switch (ch) {

                        case 'n': {
                            c = '\n';
                            ch = reader.read();
                            break;

                        }

                        case 'r': {
                            c = '\r';
                            ch = reader.read();
                            break;

                        }

                        case 't': {
                            c = '\t';
                            ch = reader.read();
                            break;

                        }

                        // A backslash at a line end continues the value on the next line. The
                        // break and the next line's leading blanks are skipped, and nothing is
                        // appended, because continue goes back to the loop test before the append.
                        case '\r': {
                            ch = reader.read();
                            if (ch != '\n' && ch != ' ' && ch != '\t') {
                                continue;
                            }
                            // skip the line feed after the carriage return, then any spaces or tabs
                            if (ch == '\n') {
                                ch = reader.read();
                            }
                            while ((ch == ' ') || (ch == '\t')) {
                                ch = reader.read();
                            }
                            continue;

                        }

                        case '\n': {
                            // skip the line break, then any spaces or tabs
                            ch = reader.read();
                            while ((ch == ' ') || (ch == '\t')) {
                                ch = reader.read();
                            }
                            continue;

                        }

                        case 'u': {
                            int hexChar;
                            while ((hexChar = reader.read()) == ('u')) {
                            }
                            int tempChar = 0;
                            int counter = 0;

                            while (counter < 4) {
                                ch = reader.read();

                                switch (hexChar) {
                                case '0':
                                case '1':
                                case '2':
                                case '3':
                                case '4':
                                case '5':
                                case '6':
                                case '7':
                                case '8':
                                case '9':
                                    tempChar = (tempChar << 4) + hexChar - '0';
                                    counter++;
                                    break;

                                case 'a':
                                case 'b':
                                case 'c':
                                case 'd':
                                case 'e':
                                case 'f':
                                    tempChar = (tempChar << 4) + 10 + hexChar - 'a';
                                    counter++;
                                    break;

                                case 'A':
                                case 'B':
                                case 'C':
                                case 'D':
                                case 'E':
                                case 'F':
                                    tempChar = (tempChar << 4) + 10 + hexChar - 'A';
                                    counter++;
                                    break;

                                // A non-hex character ends the escape early, keeping the digits
                                // gathered so far.
                                default:
                                    counter = 4;
                                    break;
                                }
                                hexChar = ch;
                            }

                            c = (char) tempChar;

                            break;

                        }

                        default: {
                            c = (char) ch;
                            ch = reader.read();
                            break;

                        }
                        }
                    } else {
                        c = (char) ch;
                        ch = reader.read();
                    }

                    // Same doubling growth as for the key, checked before each append.
                    if (i >= convtBuf.length) {
                        final char[] newBuffer = new char[2 * convtBuf.length];
                        System.arraycopy(convtBuf, 0, newBuffer, 0, convtBuf.length);
                        convtBuf = newBuffer;
                    }

                    convtBuf[i++] = c;
                }

                String value = new String(convtBuf, 0, i);
                // put replaces any earlier value for the same key, so the last line wins.
                put(key, value);
            }
        }
    } // end of synchronized void load(InputStream inStream)

    /**
     * Writes the properties, escaping newlines, carriage returns, tabs and backslashes in keys and values as \n, \r, \t and
     * \\.
     */
    @Override
    public synchronized void store(OutputStream out, String header) {
        // Uses the default charset, matching load; closing this writer in the finally block also
        // closes the caller's stream.
        Writer writer = new OutputStreamWriter(out);
        try {
            if (header != null) {
                writer.write('#');
                writer.write(header);
                writer.write('\n');
            }

            // A comment line with the current time is always written after the optional header; if
            // formatting the date fails, only the date text is lost.
            writer.write('#');
            try {
                writer.write(new Date().toString());
            } catch (Throwable t) {
                // writing date to properties file is not important enough
                // to throw if that fails
            }
            
            writer.write('\n');

            // Entries come out in Hashtable key order, not in the order they were loaded, one
            // key=value line each.
            for (Enumeration it = keys(); it.hasMoreElements();) {

                String key = (String) it.nextElement();
                final int keyLen = key.length();
                boolean newLine = false;

                // Keys and values are escaped the same way, e.g. a value a<tab>b is written as a
                // backslash followed by t, which load turns back into the tab.
                for (int i = 0; i < keyLen; i++) {
                    final char ch = key.charAt(i);

                    switch (ch) {
                    case '\n':
                        writer.write('\\');
                        writer.write('n');
                        break;

                    case '\r':
                        writer.write('\\');
                        writer.write('r');
                        break;

                    case '\\':
                        writer.write('\\');
                        writer.write('\\');
                        break;

                    case '\t':
                        writer.write('\\');
                        writer.write('t');
                        break;

                    default: {
                        writer.write(ch);
                        break;
                    }
                    }
                    newLine = false;
                }

                writer.write('=');

                // The cast assumes every stored value is a String, as load stores them; any other
                // value throws ClassCastException here.
                String value = (String) get(key);
                final int valLen = value.length();
                newLine = false;

                for (int i = 0; i < valLen; i++) {
                    final char ch = value.charAt(i);

                    switch (ch) {
                    case '\n':
                        writer.write('\\');
                        writer.write('n');
                        break;

                    case '\r':
                        writer.write('\\');
                        writer.write('r');
                        break;

                    case '\\':
                        writer.write('\\');
                        writer.write('\\');
                        break;

                    case '\t':
                        writer.write('\\');
                        writer.write('t');
                        break;

                    default: {
                        writer.write(ch);
                        break;
                    }
                    }
                    newLine = false;
                }

                writer.write('\n');
            }
            writer.flush();
        } catch (IOException e) {
            // This override declares no checked exception, so a write failure is rethrown wrapped
            // in a RuntimeException.
            throw new RuntimeException(e);
        } finally {
            // close writer
            if (writer != null) {
                // Errors while closing are ignored, so they never replace an exception already
                // thrown from the try block.
                try {
                    writer.flush();
                    writer.close();
                } catch (IOException ex) {
                }
            }
        }

    } // end of synchronized void store(OutputStream out, String header)

    private static char[] hexDigits = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };

    private static char toHexDigit(int i) {
        return hexDigits[i & 0x000F];
    }

} // end of class EscapingProperties
