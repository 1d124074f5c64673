/*
 * Maps locales and platforms to charset names, keeps a lazily loaded table of charsets described
 * in a resource bundle, converts between strings and numeric byte codes, and guesses whether byte
 * content is ASCII or UTF-8. The shared static table charsets starts null, and
 * getAvailableCharsets, getCharsetForLocale and detectCharset each call loadCharsets first when it
 * is still null. PlatformUtil picks the naming scheme: Windows gets the Cp/MS names, Mac the Mac
 * names, and every other platform the ISO names. The string caches isoEncoding, platformEncoding,
 * consoleEncoding and byteEncoding are filled on first use from the locale LocaleUtils reports at
 * that moment and are not recomputed afterwards.
 */
package com.tf.common.i18n;

import com.tf.common.util.PlatformUtil;
import com.tf.common.util.ResourceLoader;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Set;

/**
 * <code>CharsetInfo</code> holds environment-dependent information about charsets.
 * This class serves helper static methods so that clients don't have to know the specific name of a charset
 * which is platform or environment dependent.
 * <p>
 * There are three types of charset for char-related transformation methods:
 * <ul>
 * <li>platform encoding is the charset chosen for the current platform and locale
 * <li>console encoding is the charset of the reader on the standard input
 * <li>ISO encoding is the ISO charset chosen for a locale
 * </ul>
 */
public class CharsetInfo implements Comparable {
	/**
	 * Key of this entry in charsets; on Mac, a resource key starting with "x-" is stored here
	 * without the text up to its first hyphen.
	 */
	String name;
	/**
	 * Text taken from the resource bundle; compareTo orders instances by this value, so
	 * getAvailableCharsets returns entries in description order.
	 */
	String description;

	/**
	 * Instances are built by loadCharsets; neither argument is checked.
	 */
	protected CharsetInfo(String name, String description) {
		this.name = name;
		this.description = description;
	}

	public String getName() {
		return name;
	}

	public String getDescription() {
		return this.description;
	}

	/**
	 * Replaces any earlier table with a new one built from the Charset bundle for the UI locale;
	 * keys containing "#" are skipped, and each remaining key's string becomes the description.
	 */
	static void loadCharsets() {
		charsets = new Hashtable();
		ResourceLoader charsetRes = ResourceLoader.getLoader("com.tf.common.i18n.resources.Charset", LocaleUtils.getUiLocale(),
				CharsetInfo.class.getClassLoader());

		Enumeration keys = charsetRes.getKeys();
		// On Mac, "x-MacRoman" is stored as "MacRoman", and an entry is added only if
		// Charset.isSupported accepts the resulting name.
		if (PlatformUtil.isMac()) {
			while (keys.hasMoreElements()) {
				String key = (String) keys.nextElement();

				String name = null;
				String alias = null;
				if (key.indexOf("#") < 0) {

					if (key.startsWith("x-")) {
						name = key.substring(key.indexOf("-") + 1);
					} else {
						name = key;
					}

					if (Charset.isSupported(name)) {
						String description = charsetRes.getString(key);
						charsets.put(name, new CharsetInfo(name, description));
					}
				}
			}
		} else {
			// On other platforms every key is stored unchanged, with no check that the runtime
			// supports it.
			while (keys.hasMoreElements()) {
				String key = (String) keys.nextElement();

				if (key.indexOf("#") < 0) {
					String description = charsetRes.getString(key);
					charsets.put(key, new CharsetInfo(key, description));
				}
			}
		}
	}

	/**
	 * Returns all charsets listed in the charset resource, sorted by description.
	 */
	public static CharsetInfo[] getAvailableCharsets() {
		if (charsets == null) {
			loadCharsets();
		}

		// The array is sized to the table and filled in Hashtable iteration order; the sort then
		// reorders it by description.
		CharsetInfo[] descArray = new CharsetInfo[charsets.size()];
		int i = 0;
		Set keys = charsets.keySet();
		for (String key : (Set<String>) keys) {
			descArray[i] = (CharsetInfo) charsets.get(key);
			i++;
		}
		Arrays.sort(descArray);
		return descArray;
	}

	/**
	 * Retrieves the platform charset for the given <code>locale</code>.
	 * <p>
	 * The charset is determined mainly by the language attribute of the input <code>Locale</code>.
	 */
	public static CharsetInfo getCharsetForLocale(Locale locale) {
		String platformEncoding = null;
		// Same platform dispatch as getPlatformEncoding, but for the given locale and without
		// caching.
		if (PlatformUtil.isWindows()) {
			platformEncoding = getPlatformEncodingFor(locale);
		} else if (PlatformUtil.isMac()) {
			platformEncoding = getMacEncodingFor(locale);
		} else if (PlatformUtil.isLinux()) {
			platformEncoding = getIsoEncodingFor(locale);
		} else {
			platformEncoding = getIsoEncodingFor(locale);
		}

		if (charsets == null) {
			loadCharsets();
		}

		// The mapped name may be an alias rather than the table key, so a miss retries with the
		// canonical name from Charset.forName. That call throws if the name is unsupported, and
		// the method returns null if neither name is a key.
		CharsetInfo charsetInfo = (CharsetInfo) charsets.get(platformEncoding);
		if (charsetInfo == null) {
			String canonicalName = Charset.forName(platformEncoding).name();
			charsetInfo = (CharsetInfo) charsets.get(canonicalName);
		}
		return charsetInfo;
	}

	/**
	 * Uses the UI locale, not the application locale that getPlatformEncoding reads.
	 */
	public static CharsetInfo getDefaultCharset() {
		return getCharsetForLocale(LocaleUtils.getUiLocale());
	}

	/**
	 * Filled by getIsoEncoding and kept even if the application locale changes later.
	 */
	private static String isoEncoding;

	/**
	 * Filled by getPlatformEncoding on its first call.
	 */
	private static String platformEncoding;

	private static String consoleEncoding;

	/**
	 * Filled by getByteEncoding; shared by stringToCode and codeToChar so both convert with the
	 * same charset.
	 */
	private static String byteEncoding;

	public static String getIsoEncoding() {
		if (isoEncoding == null) {
			isoEncoding = getIsoEncodingFor(LocaleUtils.getApplicationLocale());
		}
		return isoEncoding;
	}

	/**
	 * Branches match by language only, because the constants carry no country. TRADITIONAL_CHINESE
	 * (zh_TW) is tested before CHINESE, since CHINESE matches every zh locale: zh_TW gives Big5,
	 * while zh_CN or zh_HK give GB2312. Unlisted languages fall back to ISO-8859-1.
	 */
	public static String getIsoEncodingFor(Locale locale) {
		String encoding = null;

		if (LocaleUtils.matchesLocale(locale, LocaleUtils.ENGLISH)) {
			encoding = "ISO-8859-1";
		} else if (LocaleUtils.matchesLocale(locale, LocaleUtils.KOREAN)) {
			encoding = "EUC-KR";
		} else if (LocaleUtils.matchesLocale(locale, LocaleUtils.JAPANESE)) {
			encoding = "Shift_JIS";
		} else if (LocaleUtils.matchesLocale(locale, Locale.TRADITIONAL_CHINESE)) {
			encoding = "Big5";
		} else if (LocaleUtils.matchesLocale(locale, LocaleUtils.CHINESE)) {
			encoding = "GB2312";
		} else if (LocaleUtils.matchesLocale(locale, LocaleUtils.FRENCH)) {
			encoding = "ISO-8859-1";
		} else if (LocaleUtils.matchesLocale(locale, LocaleUtils.PORTUGUESE)) {
			encoding = "ISO-8859-1";
		} else if (LocaleUtils.matchesLocale(locale, LocaleUtils.SPANISH)) {
			encoding = "ISO-8859-1";
		} else if (LocaleUtils.matchesLocale(locale, LocaleUtils.ICELANDIC)) {
			encoding = "ISO-8859-1";
		} else if (LocaleUtils.matchesLocale(locale, LocaleUtils.POLISH)) {
			encoding = "ISO-8859-2";
		} else if (LocaleUtils.matchesLocale(locale, LocaleUtils.TURKISH)) {
			encoding = "ISO-8859-9";
		} else if (LocaleUtils.matchesLocale(locale, LocaleUtils.CROATIAN)) {
			encoding = "ISO-8859-2";
		} else if (LocaleUtils.matchesLocale(locale, LocaleUtils.GREEK)) {
			encoding = "ISO-8859-7";
		} else if (LocaleUtils.matchesLocale(locale, LocaleUtils.FINNISH)) {
			encoding = "ISO-8859-1";
		} else if (LocaleUtils.matchesLocale(locale, LocaleUtils.HEBREW)) {
			encoding = "ISO-8859-8";
		} else if (LocaleUtils.matchesLocale(locale, LocaleUtils.ARABIC)) {
			encoding = "ISO-8859-6";
		} else {
			encoding = "ISO-8859-1";
		}
		return encoding;
	}

	/**
	 * Only the first call reads the application locale; for example, with locale pl on Windows it
	 * stores "Cp1250" and returns that from then on.
	 */
	public static String getPlatformEncoding() {
		if (platformEncoding != null) {
			return platformEncoding;
		}
		Locale locale = LocaleUtils.getApplicationLocale();
		if (PlatformUtil.isWindows()) {
			platformEncoding = getPlatformEncodingFor(locale);
		} else if (PlatformUtil.isMac()) {
			platformEncoding = getMacEncodingFor(locale);
		} else if (PlatformUtil.isLinux()) {
			platformEncoding = getIsoEncodingFor(locale);
		} else {
			platformEncoding = getIsoEncodingFor(locale);
		}
		return platformEncoding;
	}

	private static String getConsoleEncoding() {
		if (consoleEncoding == null) {
			// InputStreamReader.getEncoding reports the charset the reader uses, which here is the
			// default charset, since no charset is given.
			consoleEncoding = new InputStreamReader(System.in).getEncoding();
		}
		return consoleEncoding;
	}

	/**
	 * Windows names for each language, with zh_TW tested before the general zh case as in
	 * getIsoEncodingFor; unlisted languages get Cp1252.
	 */
	private static String getPlatformEncodingFor(Locale locale) {
		String encoding = null;

		if (LocaleUtils.matchesLocale(locale, LocaleUtils.ENGLISH)) {
			encoding = "Cp1252";
		} else if (LocaleUtils.matchesLocale(locale, LocaleUtils.JAPANESE)) {
			encoding = "MS932";
		} else if (LocaleUtils.matchesLocale(locale, LocaleUtils.KOREAN)) {
			encoding = "MS949";
		} else if (LocaleUtils.matchesLocale(locale, Locale.TRADITIONAL_CHINESE)) {
			encoding = "MS950";
		} else if (LocaleUtils.matchesLocale(locale, LocaleUtils.CHINESE)) {
			encoding = "MS936";
		} else if (LocaleUtils.matchesLocale(locale, LocaleUtils.FRENCH)) {
			encoding = "Cp1252";
		} else if (LocaleUtils.matchesLocale(locale, LocaleUtils.PORTUGUESE)) {
			encoding = "Cp1252";
		} else if (LocaleUtils.matchesLocale(locale, LocaleUtils.SPANISH)) {
			encoding = "Cp1252";
		} else if (LocaleUtils.matchesLocale(locale, LocaleUtils.ICELANDIC)) {
			encoding = "Cp1252";
		} else if (LocaleUtils.matchesLocale(locale, LocaleUtils.POLISH)) {
			encoding = "Cp1250";
		} else if (LocaleUtils.matchesLocale(locale, LocaleUtils.TURKISH)) {
			encoding = "Cp1254";
		} else if (LocaleUtils.matchesLocale(locale, LocaleUtils.CROATIAN)) {
			encoding = "Cp1250";
		} else if (LocaleUtils.matchesLocale(locale, LocaleUtils.GREEK)) {
			encoding = "Cp1253";
		} else if (LocaleUtils.matchesLocale(locale, LocaleUtils.FINNISH)) {
			encoding = "Cp1252";
		} else if (LocaleUtils.matchesLocale(locale, LocaleUtils.HEBREW)) {
			encoding = "Cp1255";
		} else if (LocaleUtils.matchesLocale(locale, LocaleUtils.ARABIC)) {
			encoding = "Cp1256";
		} else {
			encoding = "Cp1252";
		}
		return encoding;
	}

	/**
	 * Chinese is split by country here (zh_CN and zh_TW), so another zh locale such as zh_HK falls
	 * through to MacRoman; Portuguese is matched only as pt_BR, so pt_PT also ends at the MacRoman
	 * default.
	 */
	private static String getMacEncodingFor(Locale locale) {
		String encoding = null;

		if (LocaleUtils.matchesLocale(locale, LocaleUtils.ENGLISH)) {
			encoding = "MacRoman";
		} else if (LocaleUtils.matchesLocale(locale, LocaleUtils.JAPANESE)) {
			encoding = "SJIS";
		} else if (LocaleUtils.matchesLocale(locale, LocaleUtils.KOREAN)) {
			encoding = "EUC_KR";
		} else if (LocaleUtils.matchesLocale(locale, Locale.SIMPLIFIED_CHINESE)) {
			encoding = "EUC_CN";
		} else if (LocaleUtils.matchesLocale(locale, Locale.TRADITIONAL_CHINESE)) {
			encoding = "Big5";
		} else if (LocaleUtils.matchesLocale(locale, LocaleUtils.FRENCH)) {
			encoding = "MacRoman";
		} else if (LocaleUtils.matchesLocale(locale, LocaleUtils.PORTUGUESE_BRAZIL)) {
			encoding = "MacRoman";
		} else if (LocaleUtils.matchesLocale(locale, LocaleUtils.SPANISH)) {
			encoding = "MacRoman";
		} else if (LocaleUtils.matchesLocale(locale, LocaleUtils.ICELANDIC)) {
			encoding = "MacIceland";
		} else if (LocaleUtils.matchesLocale(locale, LocaleUtils.POLISH)) {
			encoding = "MacCentralEurope";
		} else if (LocaleUtils.matchesLocale(locale, LocaleUtils.TURKISH)) {
			encoding = "MacTurkish";
		} else if (LocaleUtils.matchesLocale(locale, LocaleUtils.CROATIAN)) {
			encoding = "MacCroatian";
		} else if (LocaleUtils.matchesLocale(locale, LocaleUtils.GREEK)) {
			encoding = "MacGreek";
		} else if (LocaleUtils.matchesLocale(locale, LocaleUtils.HEBREW)) {
			encoding = "MacHebrew";
		} else if (LocaleUtils.matchesLocale(locale, LocaleUtils.ARABIC)) {
			encoding = "MacArabic";
		} else {
			encoding = "MacRoman";
		}

		return encoding;
	}

	/**
	 * Converts a string to its code value in the byte encoding.
	 * Returns -1 if the string is empty or does not encode to one or two bytes.
	 *
	 * @param str target string to code-value-converting
	 */
	public static int stringToCode(String str) {
		if (str == null) {
			return -1;
		}

		if (str.length() == 0) {
			return -1;
		}

		try {
			/* String to ByteArray conversion. */
			byte[] byteArray = str.getBytes(getByteEncoding());
			if (byteArray == null || byteArray.length == 0) {
				return -1;
			}

			// getBytes replaces characters the charset cannot map with its replacement bytes,
			// typically "?" (0x3F); a leading 0x3F from a string that doesn't start with '?' is
			// therefore treated as unmappable.
			if (str.charAt(0) != '?' && byteArray[0] == 0x3f) {
				return -1;
			}

			// One byte gives its unsigned value, and two bytes are packed big-endian. For example,
			// "A" in Cp1252 gives 0x41 = 65, bytes 0x82 0xA0 give 0x82A0, and "AB" also yields two
			// bytes, giving 0x4142.
			if (byteArray.length == 1) {
				return (byteArray[0] & 0xFF);
			} else if (byteArray.length == 2) {
				return (((byteArray[0] & 0xFF) << 8) | (byteArray[1] & 0xFF));
			} else {
				return -1;
			}
		} catch (IOException e) {
			return -1;
		}
	}

	/**
	 * Converts a code value in the byte encoding to a char value.
	 *
	 * @param code target int-code to char-converting
	 */
	public static char codeToChar(int code) {
		// Only codes from 0 to 0xFFFF can come from stringToCode; anything else yields U+FFFD.
		if (code < 0 || code > 0xFFFF) {
			return '\uFFFD';
		}

		byte[] byteArray;
		// Codes up to 0xFF decode as one byte; larger codes are split big-endian, e.g. 0x82A0 into
		// 0x82 then 0xA0, mirroring stringToCode.
		if (code <= 0xFF) {
			byteArray = new byte[1];
			byteArray[0] = (byte) code;

			// JIS0208 has no single-byte codes, so values below 0x80 are returned as the same char
			// and 0x80 to 0xFF give U+FFFD.
			if (getByteEncoding().equals("JIS0208")) {
				if (code < 0x80) {
					return (char) code;
				} else {
					return '\uFFFD';
				}
			}
		} else {
			byteArray = new byte[2];
			byteArray[0] = (byte) (code >> 8);
			byteArray[1] = (byte) code;
		}

		try {
			String str = new String(byteArray, getByteEncoding());
			// A decode that does not give exactly one char yields U+FFFD; e.g. 0x4142 in Cp1252
			// decodes to "AB".
			if (str == null || str.length() != 1) {
				return '\uFFFD';
			}
			return str.charAt(0);
		} catch (IOException e) {
			return '\uFFFD';
		}
	}

	/**
	 * Japanese application locales use JIS0208; every other locale uses the Windows name from
	 * getPlatformEncodingFor, whatever platform is running.
	 */
	private static String getByteEncoding() {
		if (byteEncoding == null) {
			Locale locale = LocaleUtils.getApplicationLocale();
			if (LocaleUtils.matchesLocale(locale, LocaleUtils.JAPANESE)) {
				byteEncoding = "JIS0208";
			} else {
				byteEncoding = getPlatformEncodingFor(locale);
			}
		}
		return byteEncoding;
	}

	/**
	 * args[0] is a file path; the description and then the name of the detected charset are
	 * printed.
	 */
	public static void main(String[] args) {
		CharsetInfo charsetInfo = detectCharset(new File(args[0]));
		if (charsetInfo != null) {
			System.out.println(charsetInfo.description + " " + charsetInfo.name);
		} else {
			System.out.println("charset is unkown");
		}
	}

	/**
	 * Compares descriptions as strings; a non-CharsetInfo argument is compared through its
	 * toString.
	 */
	public int compareTo(Object o) {
		if (o instanceof CharsetInfo) {
			return getDescription().compareTo(((CharsetInfo) o).getDescription());
		} else {
			return getDescription().compareTo(o.toString());
		}
	}

	/**
	 * The BOM checks read indexes 0 to 2, so the array must hold at least three bytes.
	 */
	public static CharsetInfo detectCharset(byte[] byteArray) {
		if (charsets == null) {
			loadCharsets();
		}

		if (hasUtf8Bom(byteArray)) {
			return (CharsetInfo) charsets.get("UTF-8");
		}

		// Both byte orders map to the single "UTF-16" entry.
		if (hasUtf16LeBom(byteArray) || hasUtf16BeBom(byteArray)) {
			return (CharsetInfo) charsets.get("UTF-16");
		}

		// hasUtf8 records that some byte had its top bit set, i.e. was negative as a Java byte;
		// isUtf8 stays true until such a byte fails to start a well-formed sequence.
		boolean isUtf8 = true;
		boolean hasUtf8 = false;
		int length = byteArray.length;
		// The bound keeps offset+5 inside the array; with fewer than seven bytes and no BOM,
		// nothing is scanned and the result is US-ASCII.
		for (int offset = 0; offset < length - 6; offset++) {
			byte b0 = byteArray[offset];
			byte b1 = byteArray[offset + 1];
			byte b2 = byteArray[offset + 2];
			byte b3 = byteArray[offset + 3];
			byte b4 = byteArray[offset + 4];
			byte b5 = byteArray[offset + 5];
			if (b0 < 0) {
				hasUtf8 = true;
				// For a valid sequence, the extra increments plus the loop's own offset++ skip its
				// continuation bytes. For example, 0xC3 0xA9 reads as -0x3D then -0x57, a two-byte
				// lead and a continuation, so the scan moves on by two.
				if (isTwoByteLead(b0)) {
					if (isContinuationByte(b1)) {
						offset++;
					} else {
						isUtf8 = false;
					}
				} else if (isThreeByteLead(b0)) {
					if (isContinuationByte(b1) && isContinuationByte(b2)) {
						offset += 2;
					} else {
						isUtf8 = false;
					}
				} else if (isFourByteLead(b0)) {
					if (isContinuationByte(b1) && isContinuationByte(b2) && isContinuationByte(b3)) {
						offset += 3;
					} else {
						isUtf8 = false;
					}
				} else if (isFiveByteLead(b0)) {
					if (isContinuationByte(b1) && isContinuationByte(b2) && isContinuationByte(b3) && isContinuationByte(b4)) {
						offset += 4;
					} else {
						isUtf8 = false;
					}
				} else if (isSixByteLead(b0)) {
					if (isContinuationByte(b1) && isContinuationByte(b2) && isContinuationByte(b3) && isContinuationByte(b4) && isContinuationByte(b5)) {
						offset += 5;
					} else {
						isUtf8 = false;
					}
				} else {
					// A high byte outside every lead range, such as a stray continuation byte,
					// ends the scan as not UTF-8.
					isUtf8 = false;
				}
			}
			if (!isUtf8) {
				break;
			}
		}

		// No high byte means US-ASCII; otherwise it is UTF-8 if every sequence checked out, or
		// null if not. A lookup also gives null if the bundle had no such key.
		if (!hasUtf8) {
			return (CharsetInfo) charsets.get("US-ASCII");
		}

		if (isUtf8) {
			return (CharsetInfo) charsets.get("UTF-8");
		}

		return null;
	}

	public static CharsetInfo detectCharset(File file) {
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(file);
			// Only the first 4096 bytes are examined. For a shorter file the rest of the buffer
			// stays zero, and zero bytes count as ASCII. Any exception while opening or reading
			// yields null.
			byte[] byteArray = new byte[4096];
			fis.read(byteArray);
			fis.close();
			return detectCharset(byteArray);
		}
		catch (Exception e) {
			return null;
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (Exception ignore) {
				}
			}
		}
	}

	/**
	 * Ranges are written as signed bytes: -0x80..-0x41 is 0x80..0xBF unsigned.
	 */
	private static boolean isContinuationByte(byte b) {
		return ((-0x80 <= b && b <= -0x41));
	}

	/**
	 * Unsigned 0xC0..0xDF.
	 */
	private static boolean isTwoByteLead(byte b) {
		return ((-0x40 <= b && b <= -0x21));
	}

	/**
	 * Unsigned 0xE0..0xEF.
	 */
	private static boolean isThreeByteLead(byte b) {
		return ((-0x20 <= b && b <= -0x11));
	}

	/**
	 * Unsigned 0xF0..0xF7.
	 */
	private static boolean isFourByteLead(byte b) {
		return ((-0x10 <= b && b <= -0x09));
	}

	/**
	 * Unsigned 0xF8..0xFB.
	 */
	private static boolean isFiveByteLead(byte b) {
		return ((-0x08 <= b && b <= -0x05));
	}

	/**
	 * Unsigned 0xFC..0xFD.
	 */
	private static boolean isSixByteLead(byte b) {
		return ((-0x04 <= b && b <= -0x03));
	}

	/**
	 * EF BB BF as the first three bytes.
	 */
	private static boolean hasUtf8Bom(byte[] b) {
		return (b[0] == (byte) 0xEF && b[1] == (byte) 0xBB && b[2] == (byte) 0xBF);
	}

	private static boolean hasUtf16LeBom(byte[] b) {
		return (b[0] == (byte) 0xFF && b[1] == (byte) 0xFE);
	}

	private static boolean hasUtf16BeBom(byte[] b) {
		return (b[0] == (byte) 0xFE && b[1] == (byte) 0xFF);
	}

	/**
	 * Maps charset name to CharsetInfo; null until loadCharsets runs, which also replaces it on
	 * any later call.
	 */
	static Hashtable charsets;
}
