/*
 * Translates numeric code page numbers into Java charset names and picks a default code page for
 * the application locale. Lookups go through getCharsetName or getCharsetNameForCodePage, which
 * both fill the shared static map from buildCodePageMap on first use and only read it after that.
 * getDefaultCodePage runs detectDefaultCodePage once, which chooses between a Windows-numbered
 * chain and a Mac-numbered chain by platform, and keeps the answer in a static field for later
 * calls. Every code page the detector can return has a non-null charset in the map, so its result
 * can be passed to getCharsetName directly.
 */
package com.tf.common.i18n;

import com.tf.common.util.PlatformUtil;

import java.util.HashMap;
import java.util.Locale;

public class CodePageCharsets {
    /**
     * A map from code page to charset name
     */
    private static HashMap codePageCharsets;

    /**
     * -1 means not yet detected. detectDefaultCodePage only returns positive numbers, so after the
     * first call this field holds its result for the life of the class, and a later change of
     * application locale is not picked up.
     */
    private static int cachedDefaultCodePage = -1;

    /**
     * Returns the charset name for the given code page.  If the code page doesn't have a valid charset
     * null is returned.
     */
    public static String getCharsetName(int codePage) {
        // The map is built on the first lookup from either getCharsetName or
        // getCharsetNameForCodePage and reused afterwards, so both methods see the same entries.
        if (codePageCharsets == null) {
            codePageCharsets = buildCodePageMap();
        }
        // get returns null both for a code page missing from the map and for one mapped to null,
        // so the caller can't tell the two apart: 1252 gives Cp1252, while 709 and an unlisted
        // 9999 both give null.
        return (String) codePageCharsets.get(new Integer(codePage));
    }

    /**
     * Integer.valueOf parses the string as a signed decimal, so "936" gives MS936. A null, empty,
     * padded or non-numeric string throws NumberFormatException instead of returning null.
     */
    public static String getCharsetNameForCodePage(String s) {
        if (codePageCharsets == null) {
            codePageCharsets = buildCodePageMap();
        }
        return (String) codePageCharsets.get(Integer.valueOf(s));
    }

    /**
     * Several code pages map to the same name, for example 866 and 20866 to Cp866, or 708 and
     * 28596 to ISO8859_6, so the map can't be reversed from a charset name to a single code page.
     */
    private static HashMap buildCodePageMap() {
        HashMap m = new HashMap(200);
        m.put(new Integer(37), "Cp037");
        m.put(new Integer(437), "Cp437");
        m.put(new Integer(500), "Cp500");
        m.put(new Integer(708), "ISO8859_6");
        // An entry mapped to null keeps its code page listed with no charset, and a lookup for it
        // returns null just as for an absent key.
        m.put(new Integer(709), null);
        m.put(new Integer(710), null);
        m.put(new Integer(720), null);
        m.put(new Integer(737), "Cp737");
        m.put(new Integer(775), "Cp775");
        m.put(new Integer(850), "Cp850");
        m.put(new Integer(852), "Cp852");
        m.put(new Integer(855), "Cp855");
        m.put(new Integer(857), "Cp857");
        m.put(new Integer(858), "Cp858");
        m.put(new Integer(860), "Cp860");
        m.put(new Integer(861), "Cp861");
        m.put(new Integer(862), "Cp862");
        m.put(new Integer(863), "Cp863");
        m.put(new Integer(864), "Cp864");
        m.put(new Integer(865), "Cp865");
        m.put(new Integer(866), "Cp866");
        m.put(new Integer(869), "Cp869");
        m.put(new Integer(870), "Cp870");
        m.put(new Integer(874), "MS874");
        m.put(new Integer(875), "Cp875");
        m.put(new Integer(932), "MS932");
        m.put(new Integer(936), "MS936");
        m.put(new Integer(949), "MS949");
        m.put(new Integer(950), "MS950");
        m.put(new Integer(1026), "Cp1026");
        m.put(new Integer(1047), null);
        m.put(new Integer(1140), "Cp1140");
        m.put(new Integer(1141), "Cp1141");
        m.put(new Integer(1142), "Cp1142");
        m.put(new Integer(1143), "Cp1143");
        m.put(new Integer(1144), "Cp1144");
        m.put(new Integer(1145), "Cp1145");
        m.put(new Integer(1146), "Cp1146");
        m.put(new Integer(1147), "Cp1147");
        m.put(new Integer(1148), "Cp1148");
        m.put(new Integer(1149), "Cp1149");
        // UnicodeLittleUnmarked and UnicodeBigUnmarked are UTF-16 in little-endian and big-endian
        // byte order without a byte-order mark.
        m.put(new Integer(1200), "UnicodeLittleUnmarked");
        m.put(new Integer(1201), "UnicodeBigUnmarked");
        m.put(new Integer(1250), "Cp1250");
        m.put(new Integer(1251), "Cp1251");
        m.put(new Integer(1252), "Cp1252");
        m.put(new Integer(1253), "Cp1253");
        m.put(new Integer(1254), "Cp1254");
        m.put(new Integer(1255), "Cp1255");
        m.put(new Integer(1256), "Cp1256");
        m.put(new Integer(1257), "Cp1257");
        m.put(new Integer(1258), "Cp1258");
        m.put(new Integer(1361), "Johab");
        // The 10000 range holds the Mac code pages that detectDefaultCodePage returns on a Mac. Of
        // these, 10001, 10002, 10003 and 10008 reuse the double-byte charsets of 932, 950, 949 and
        // 936.
        m.put(new Integer(10000), "MacRoman");
        m.put(new Integer(10001), "MS932");
        m.put(new Integer(10002), "MS950");
        m.put(new Integer(10003), "MS949");
        m.put(new Integer(10004), "MacArabic");
        m.put(new Integer(10005), "MacHebrew");
        m.put(new Integer(10006), "MacGreek");
        m.put(new Integer(10007), "MacCyrillic");
        m.put(new Integer(10008), "MS936");
        m.put(new Integer(10010), "MacRomania");
        m.put(new Integer(10017), "MacUkraine");
        m.put(new Integer(10021), "MacThai");
        m.put(new Integer(10029), "MacCentralEurope");
        m.put(new Integer(10079), "MacIceland");
        m.put(new Integer(10081), "MacTurkish");
        m.put(new Integer(10082), "MacCroatian");
        m.put(new Integer(12000), null);
        m.put(new Integer(12001), null);
        m.put(new Integer(20000), null);
        m.put(new Integer(20001), null);
        m.put(new Integer(20002), null);
        m.put(new Integer(20003), null);
        m.put(new Integer(20004), null);
        m.put(new Integer(20005), null);
        m.put(new Integer(20105), null);
        m.put(new Integer(20106), null);
        m.put(new Integer(20107), null);
        m.put(new Integer(20108), null);
        m.put(new Integer(20127), "ASCII");
        m.put(new Integer(20261), null);
        m.put(new Integer(20269), null);
        m.put(new Integer(20273), "Cp273");
        m.put(new Integer(20277), "Cp277");
        m.put(new Integer(20278), "Cp278");
        m.put(new Integer(20280), "Cp280");
        m.put(new Integer(20284), "Cp284");
        m.put(new Integer(20285), "Cp285");
        m.put(new Integer(20290), "Cp930");
        m.put(new Integer(20297), "Cp297");
        m.put(new Integer(20420), "Cp420");
        m.put(new Integer(20423), "Cp875");
        m.put(new Integer(20424), "Cp424");
        m.put(new Integer(20833), "Cp933");
        m.put(new Integer(20838), "Cp838");
        m.put(new Integer(20866), "Cp866");
        m.put(new Integer(20871), "Cp871");
        m.put(new Integer(20880), "Cp1025");
        m.put(new Integer(20905), "Cp1026");
        m.put(new Integer(20924), null);
        m.put(new Integer(20932), "MS932");
        m.put(new Integer(20936), "EUC_CN");
        m.put(new Integer(21025), null);
        m.put(new Integer(21027), null);
        m.put(new Integer(21866), null);
        m.put(new Integer(28591), "ISO8859_1");
        m.put(new Integer(28592), "ISO8859_2");
        m.put(new Integer(28593), "ISO8859_3");
        m.put(new Integer(28594), "ISO8859_4");
        m.put(new Integer(28595), "ISO8859_5");
        m.put(new Integer(28596), "ISO8859_6");
        m.put(new Integer(28597), "ISO8859_7");
        m.put(new Integer(28598), "ISO8859_8");
        m.put(new Integer(28599), "ISO8859_9");
        m.put(new Integer(28605), "ISO8859_15");
        m.put(new Integer(29001), null);
        m.put(new Integer(38598), "ISO8859_8");
        // Each of 50220, 50221 and 50222 resolves to ISO2022JP, just as 57002 to 57011 below all
        // resolve to ISCII91.
        m.put(new Integer(50220), "ISO2022JP");
        m.put(new Integer(50221), "ISO2022JP");
        m.put(new Integer(50222), "ISO2022JP");
        m.put(new Integer(50225), "ISO2022KR");
        m.put(new Integer(50227), "ISO2022CN");
        m.put(new Integer(50229), "ISO2022CN");
        m.put(new Integer(50930), "MS932");
        m.put(new Integer(50931), "MS932");
        m.put(new Integer(50933), "MS949");
        m.put(new Integer(50935), "MS936");
        m.put(new Integer(50936), "GBK");
        m.put(new Integer(50937), "MS950");
        m.put(new Integer(50939), "MS932");
        m.put(new Integer(51932), "EUC_JP");
        m.put(new Integer(51936), "EUC_CN");
        m.put(new Integer(51949), "EUC_KR");
        m.put(new Integer(51950), "EUC_TW");
        m.put(new Integer(52936), "MS936");
        m.put(new Integer(54936), "GB18030");
        m.put(new Integer(57002), "ISCII91");
        m.put(new Integer(57003), "ISCII91");
        m.put(new Integer(57004), "ISCII91");
        m.put(new Integer(57005), "ISCII91");
        m.put(new Integer(57006), "ISCII91");
        m.put(new Integer(57007), "ISCII91");
        m.put(new Integer(57008), "ISCII91");
        m.put(new Integer(57009), "ISCII91");
        m.put(new Integer(57010), "ISCII91");
        m.put(new Integer(57011), "ISCII91");
        m.put(new Integer(65000), null);
        m.put(new Integer(65001), "UTF8");
        // 78 is put last, out of numeric order, but a HashMap keeps no order, so
        // getCharsetName(78) still returns MS932.
        m.put(new Integer(78), "MS932");

       	return m;
    }

    /**
     * Returns the default code page for the application locale.
     */
    public static int getDefaultCodePage() {
        // Detection reads the application locale and the platform once, and later calls return the
        // cached number without consulting LocaleUtils or PlatformUtil again.
        if (cachedDefaultCodePage == -1) {
            cachedDefaultCodePage = detectDefaultCodePage();
        }
        return cachedDefaultCodePage;
    }

    private static int detectDefaultCodePage() {
        Locale appLocale = LocaleUtils.getApplicationLocale();
        // 1252 is only a starting value, since both chains end in an else and every path
        // overwrites it.
        int defaultCodePage = 1252;
        // Outside the Mac the chain yields Windows code pages. On the Mac it yields 10000-range
        // Mac pages, except for Simplified and Traditional Chinese, which stay at 936 and 950 on
        // both platforms.
        if (!PlatformUtil.isMac()) {
            // The tests run in order and the first one that matches wins. CANADA_FRENCH is tested
            // before Locale.FRENCH, so if matchesLocale accepted a locale for both, moving FRENCH
            // above it would turn 863 into 1252.
            if (LocaleUtils.matchesLocale(appLocale, Locale.ENGLISH)) {
                defaultCodePage = 1252;
            } else if (LocaleUtils.matchesLocale(appLocale, Locale.KOREAN)) {
                defaultCodePage = 949;
            } else if (LocaleUtils.matchesLocale(appLocale, Locale.JAPANESE)) {
                defaultCodePage = 932;
            } else if (LocaleUtils.matchesLocale(appLocale, Locale.SIMPLIFIED_CHINESE)) {
                defaultCodePage = 936;
            } else if (LocaleUtils.matchesLocale(appLocale, Locale.TRADITIONAL_CHINESE)) {
                defaultCodePage = 950;
            } else if (LocaleUtils.matchesLocale(appLocale, Locale.CANADA_FRENCH)) {
                // Only this chain has a Canadian French case. On the Mac such a locale falls to
                // the FRENCH test or the final else, and both give 10000.
                defaultCodePage = 863;  //Cp863
            } else if (LocaleUtils.matchesLocale(appLocale, LocaleUtils.ICELANDIC)) {
                defaultCodePage= 1252;
            } else if (LocaleUtils.matchesLocale(appLocale, LocaleUtils.TURKISH)) {
                // Apart from the Asian pages and 863, the only results in this chain that differ
                // from 1252 are Turkish 1254, Croatian and Polish 1250, and Greek 1253. Every
                // other listed locale gives the same 1252 as the final else.
                defaultCodePage = 1254;
            } else if (LocaleUtils.matchesLocale(appLocale, LocaleUtils.CROATIAN)) {
                defaultCodePage = 1250;
            } else if (LocaleUtils.matchesLocale(appLocale, LocaleUtils.POLISH)) {
                defaultCodePage = 1250;
            } else if (LocaleUtils.matchesLocale(appLocale, LocaleUtils.PORTUGUESE)) {
                defaultCodePage = 1252;
            } else if (LocaleUtils.matchesLocale(appLocale, LocaleUtils.PORTUGUESE_BRAZIL)) {
                defaultCodePage = 1252;
            } else if (LocaleUtils.matchesLocale(appLocale, Locale.ITALIAN)) {
                defaultCodePage = 1252;
            } else if (LocaleUtils.matchesLocale(appLocale, LocaleUtils.FINNISH)) {
                defaultCodePage = 1252;
            } else if (LocaleUtils.matchesLocale(appLocale, Locale.FRENCH)) {
                defaultCodePage = 1252;
            } else if (LocaleUtils.matchesLocale(appLocale, LocaleUtils.SWEDISH)) {
                defaultCodePage = 1252;
            } else if (LocaleUtils.matchesLocale(appLocale, LocaleUtils.SPANISH)) {
                defaultCodePage = 1252;
            } else if (LocaleUtils.matchesLocale(appLocale, Locale.GERMAN)) {
                defaultCodePage = 1252;
            } else if (LocaleUtils.matchesLocale(appLocale, LocaleUtils.DUTCH)) {
                defaultCodePage = 1252;
            } else if (LocaleUtils.matchesLocale(appLocale, LocaleUtils.NORWEGIAN)) {
                defaultCodePage = 1252;
            } else if (LocaleUtils.matchesLocale(appLocale, LocaleUtils.DANISH)) {
                defaultCodePage = 1252;
            } else if (LocaleUtils.matchesLocale(appLocale, LocaleUtils.GREEK)) {
                defaultCodePage = 1253;
            } else {
                defaultCodePage = 1252;
            }
        } else {
            if (LocaleUtils.matchesLocale(appLocale, Locale.ENGLISH)) {
                // English on a Mac gives 10000, which getCharsetName turns into MacRoman.
                defaultCodePage = 10000;
            } else if (LocaleUtils.matchesLocale(appLocale, Locale.KOREAN)) {
                // Korean gives 10003 and Japanese gives 10001, which the map resolves to MS949 and
                // MS932, the same charsets as the Windows pages 949 and 932.
                defaultCodePage = 10003;
            } else if (LocaleUtils.matchesLocale(appLocale, Locale.JAPANESE)) {
                defaultCodePage = 10001;
            } else if (LocaleUtils.matchesLocale(appLocale, Locale.SIMPLIFIED_CHINESE)) {
                defaultCodePage = 936;
            } else if (LocaleUtils.matchesLocale(appLocale, Locale.TRADITIONAL_CHINESE)) {
                defaultCodePage = 950;
            } else if (LocaleUtils.matchesLocale(appLocale, LocaleUtils.ICELANDIC)) {
                // Among the European locales, only Icelandic 10079, Turkish 10081, Croatian 10082
                // and Greek 10006 move off 10000 on the Mac, and they resolve to MacIceland,
                // MacTurkish, MacCroatian and MacGreek.
                defaultCodePage = 10079;
            } else if (LocaleUtils.matchesLocale(appLocale, LocaleUtils.TURKISH)) {
                defaultCodePage = 10081;
            } else if (LocaleUtils.matchesLocale(appLocale, LocaleUtils.CROATIAN)) {
                defaultCodePage = 10082;
            } else if (LocaleUtils.matchesLocale(appLocale, LocaleUtils.POLISH)) {
                defaultCodePage = 10000;
            } else if (LocaleUtils.matchesLocale(appLocale, LocaleUtils.PORTUGUESE)) {
                defaultCodePage = 10000;
            } else if (LocaleUtils.matchesLocale(appLocale, LocaleUtils.PORTUGUESE_BRAZIL)) {
                defaultCodePage = 10000;
            } else if (LocaleUtils.matchesLocale(appLocale, Locale.ITALIAN)) {
                defaultCodePage = 10000;
            } else if (LocaleUtils.matchesLocale(appLocale, LocaleUtils.FINNISH)) {
                defaultCodePage = 10000;
            } else if (LocaleUtils.matchesLocale(appLocale, Locale.FRENCH)) {
                defaultCodePage = 10000;
            } else if (LocaleUtils.matchesLocale(appLocale, LocaleUtils.SWEDISH)) {
                defaultCodePage = 10000;
            } else if (LocaleUtils.matchesLocale(appLocale, LocaleUtils.SPANISH)) {
                defaultCodePage = 10000;
            } else if (LocaleUtils.matchesLocale(appLocale, Locale.GERMAN)) {
                defaultCodePage = 10000;
            } else if (LocaleUtils.matchesLocale(appLocale, LocaleUtils.DUTCH)) {
                defaultCodePage = 10000;
            } else if (LocaleUtils.matchesLocale(appLocale, LocaleUtils.NORWEGIAN)) {
                defaultCodePage = 10000;
            } else if (LocaleUtils.matchesLocale(appLocale, LocaleUtils.DANISH)) {
                defaultCodePage = 10000;
            } else if (LocaleUtils.matchesLocale(appLocale, LocaleUtils.GREEK)) {
                defaultCodePage = 10006;
            } else {
                defaultCodePage = 10000;
            }
        }
        // Every value returned here, such as 1252, 949 or 10006, is a key with a non-null charset
        // in buildCodePageMap.
        return defaultCodePage;
    }
}
