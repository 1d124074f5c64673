/*
 * Reads and writes key/value text in the java.util.Properties line format with its own parser and
 * writer. loadEscaped turns escapes, continuation lines and comments into entries, and
 * storeEscaped writes each entry back as key=value with control and non-ASCII characters escaped.
 * Both are synchronized on the instance and use the inherited Hashtable as their store.
 */
package com.tf.common.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Date;
import java.util.Enumeration;
import java.util.Properties;

class EscapingProperties extends Properties {
	
	private static char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7',
			'8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

	/**
	 * Goes straight to the inherited put and returns the value it replaced, or null.
	 */
	public Object setProperty(String key, String value) {
		return put(key, value);
	}
	
	public void removeProperty(String key) {
		remove(key);
	}
	
	public synchronized void loadEscaped(InputStream in) throws IOException {
		// i always holds one character of lookahead, and -1 means end of stream.
		int i = in.read();
		
		// Each pass parses one entry after skipping blank and comment lines, and end of stream
		// returns.
		while(true) {
			switch(i) {
			case -1:
				return;
			case ' ':
			case '\t':
			case '\r':
			case '\n':
				i = in.read();
				continue;
				
			case '!':
			case '#':
				while((i = in.read()) >= 0) {
					if(i == '\n' || i == '\r') break;
				}
				continue;
			}

			StringBuffer keyBuffer = new StringBuffer();
			
			//process a key
			while(true) {
				// An unescaped separator, whitespace or end of stream ends the key. An escaped
				// one, as in a\=b=c, falls to the default case below and stays in the key, giving
				// key a=b and value c.
				if(i == -1 || i == '=' || i == ':' ||
						i == ' ' || i == '\t' || i == '\r' || i == '\n') 
					break;
				
				if(i != '\\') {
					keyBuffer.append((char)i);
					i = in.read();
					continue; 
				}
				
				int next = 0;
				switch(i = in.read()) {
				case 'n' :
					i = '\n';
					next = in.read();
					break;
				case 'r' :
					i = '\r';
					next = in.read();
					break;
				case 't' :
					i = '\t';
					next = in.read();
					break;
				case 'u' :
					{
						int c;
						while((c = in.read()) == 'u');
						
						int x = 0;
						// decode up to four hex digits, stopping at the first non-hex one
						hexDigits:
						for(int j = 0; j < 4; j++) {
							next = in.read();
							switch(c) {
							case '0': case '1': case '2': case '3': case '4': 
							case '5': case '6': case '7': case '8': case '9':
								x = (x << 4) + (c-'0');
								break;
							case 'a': case 'b': case 'c':
							case 'd': case 'e': case 'f':
								x = (x << 4) + 10 + (c-'a');
								break;
							case 'A': case 'B': case 'C':
							case 'D': case 'E': case 'F':
								x = (x << 4) + 10 + (c-'A');
								break;
							default:
								break hexDigits;
							}
							c = next;
						}
						
						i = x;
					}
					break;
				// A backslash before a line end joins the next line and drops that line's leading
				// spaces and tabs. The continue goes back without appending anything.
				case '\r' :
					i = in.read();
					if(i == '\n' || i == ' ' || i == '\t')
						while((i = in.read()) == ' ' || i == '\t');
					continue;
				case '\n' :
					while((i =in.read()) == ' ' || i == '\t');
					continue;
				default:
					next = in.read();
					break;
				}
				keyBuffer.append((char)i);
				i = next;
			}	//end of while. end of key process
			while(i == ' ' || i == '\t') i = in.read();
			if(i == '=' || i == ':') i = in.read();
			while(i == ' ' || i == '\t') i = in.read();
			
			//process a value
			StringBuffer valueBuffer = new StringBuffer();
			while(true) {
				// The value runs to the first unescaped line end or end of stream, so trailing
				// spaces are kept.
				if(i <0 || i == '\n' || i == '\r') break;
				
				if(i != '\\') {
					valueBuffer.append((char)i);
					i = in.read();
					continue; 
				}
				
				int next = 0;
				switch(i = in.read()) {
				case 'n' :
					i = '\n';
					next = in.read();
					break;
				case 'r' :
					i = '\r';
					next = in.read();
					break;
				case 't' :
					i = '\t';
					next = in.read();
					break;
				case 'u' :
					{
						int c;
						while((c = in.read()) == 'u');
						
						int x = 0;
						// decode up to four hex digits, stopping at the first non-hex one
						hexDigits:
						for(int j = 0; j < 4; j++) {
							next = in.read();
							switch(c) {
							case '0': case '1': case '2': case '3': case '4': 
							case '5': case '6': case '7': case '8': case '9':
								x = (x << 4) + (c-'0');
								break;
							case 'a': case 'b': case 'c':
							case 'd': case 'e': case 'f':
								x = (x << 4) + 10 + (c-'a');
								break;
							case 'A': case 'B': case 'C':
							case 'D': case 'E': case 'F':
								x = (x << 4) + 10 + (c-'A');
								break;
							default:
								break hexDigits;
							}
							c = next;
						}
						
						i = x;
					}
					break;
				case '\r' :
					i = in.read();
					if(i == '\n' || i == ' ' || i == '\t')
						while((i = in.read()) == ' ' || i == '\t');
					continue;
				case '\n' :
					while((i =in.read()) == ' ' || i == '\t');
					continue;
				default:
					next = in.read();
					break;
				}
				valueBuffer.append((char)i);
				i = next;
			}
			
			put(keyBuffer.toString(), valueBuffer.toString());
		}
	}

	/**
	 * A null header writes no header line. The line after it is always '#' followed by the current
	 * date.
	 */
	public synchronized void storeEscaped(OutputStream out, String header) {
		boolean unicode = false;
		OutputStream w = out;
		// Any IOException stops writing quietly, which can leave partial output with no error
		// reported to the caller.
		try {
			if(header != null) {
				w.write('#');
				w.write(header.getBytes());
				w.write('\n');
			}
			w.write('#');
			try {
				w.write(new Date().toString().getBytes());
			} catch (Throwable t) {
			}
			w.write('\n');
			// Entries come out in Hashtable key order, not in the order they were added.
			Enumeration ekey = keys();
			while(ekey.hasMoreElements()) {
				String key = (String)ekey.nextElement();
				boolean space = false;
				
				int len = key.length();
				for(int i = 0; i < len; i++) {
					char c = key.charAt(i);
					// Space, '=' and ':' in a key get a backslash, so loadEscaped keeps them in
					// the key instead of ending the key there.
					if(c == ' ' || c == '=' || c == ':') w.write('\\');
					switch(c) {
					case '\n' :
						w.write('\\');
						w.write('n');
						break;
					case '\r' :
						w.write('\\');
						w.write('r');
						break;
					case '\\' :
						w.write('\\');
						w.write('\\');
						break;
					case '\t' :
						w.write('\\');
						w.write('t');
						break;
					default:
						if((c < ' ' || c >= 127 || (space && c == ' '))
								&& !(c > 255 && unicode)) {
							w.write('\\');
							w.write('u');
							w.write(toHexDigit(c >> 12 & 15));
							w.write(toHexDigit(c >>  8 & 15));
							w.write(toHexDigit(c >>  4 & 15));
							w.write(toHexDigit(c >>  0 & 15));
							break;
						}
						w.write(c);
						break;
					}
					space = false;
				}
				
				// Value characters are escaped like key characters, except that space, '=' and ':'
				// are written unchanged, since only a line end ends a value.
				w.write('=');
				String value = (String)get(key);
				len = value.length();
				for(int i = 0; i < len; i++) {
					char c = value.charAt(i);
					switch(c) {
					case '\n' :
						w.write('\\');
						w.write('n');
						break;
					case '\r' :
						w.write('\\');
						w.write('r');
						break;
					case '\\' :
						w.write('\\');
						w.write('\\');
						break;
					case '\t' :
						w.write('\\');
						w.write('t');
						break;
					default:
						if((c < ' ' || c >= 127 || (space && c == ' '))
								&& !(c > 255 && unicode)) {
							w.write('\\');
							w.write('u');
							w.write(toHexDigit(c >> 12 & 15));
							w.write(toHexDigit(c >>  8 & 15));
							w.write(toHexDigit(c >>  4 & 15));
							w.write(toHexDigit(c >>  0 & 15));
							break;
						}
						w.write(c);
						break;
					}
					space = false;
				}
				w.write('\n');
			}
		} catch (IOException e) {
		}
	}
	
	/**
	 * Maps the low four bits to an uppercase hex digit, so 0xE9 >> 4 gives 14, which maps to 'E'.
	 */
	static private char toHexDigit(int i) {
        return HEX_DIGITS[i & 15];
    }
}
