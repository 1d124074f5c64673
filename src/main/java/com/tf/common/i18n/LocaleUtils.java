/*
 * Holds the application and UI locales as lazily set static state, a set of language constants,
 * and a matching rule that the charset mapping code uses. The UI locale comes from the system
 * property tfo.ui-locale, or else from Locale.getDefault(). The application locale comes from
 * tfo.application-locale, or else from the UI locale, so reading it may also fix the UI locale.
 * Class initialization already calls getApplicationLocale and stores whether that locale is CJK or
 * uses a complex script, so both properties must be set before the class is first used, and the
 * setters change neither flag.
 */
package com.tf.common.i18n;

import java.util.HashSet;
import java.util.Locale;

/**
 * Simple class that wraps the {@link Locale} class in order to catch statically final instances of Locales with similar functionality.  */
public class LocaleUtils {

	/**
	 * Default locale captured once at class initialization.
	 */
	static final Locale defaultLocale = Locale.getDefault();

	/**
	 * Null until first read or set; after setApplicationLocale(null), the next read recomputes it
	 * from the property or the UI locale.
	 */
	private static Locale applicationLocale;
	/**
	 * Null until first read or set; setUiLocale(null) makes the next getUiLocale re-read the
	 * property or the current default.
	 */
	private static Locale uiLocale;

	/**
	 * Returns the locale captured at class load, which stays the same after a later
	 * Locale.setDefault or setUiLocale.
	 */
	public static Locale getDefaultLocale() {
		return defaultLocale;
	}

	/**
	 * The property is read at the first call only. Its text goes through parseLocale, e.g. "ko_KR"
	 * becomes language ko and country KR. Without the property, the result is whatever getUiLocale
	 * gives at that moment, and it stays fixed even if the UI locale changes later.
	 */
	public static Locale getApplicationLocale() {
		if (applicationLocale == null) {
			if (System.getProperty("tfo.application-locale") != null) {
				applicationLocale = parseLocale(System.getProperty("tfo.application-locale"));
			} else {
				applicationLocale = getUiLocale();
			}
		}
		return applicationLocale;
	}

	/**
	 * Replaces the cached value without reading the property; the CJK and complex-script flags,
	 * and any CharsetInfo caches built from the old locale, keep their values.
	 */
	public static void setApplicationLocale(Locale applicationLocale) {
		LocaleUtils.applicationLocale = applicationLocale;
	}

	/**
	 * Locale.getDefault() is read at this first call, so it can differ from defaultLocale if the
	 * default changed after class load.
	 */
	public static Locale getUiLocale() {
		if (uiLocale == null) {
			if (System.getProperty("tfo.ui-locale") != null) {
				uiLocale = parseLocale(System.getProperty("tfo.ui-locale"));
			} else {
				uiLocale = Locale.getDefault();
			}
		}
		return uiLocale;
	}

	/**
	 * An application locale already derived from the old UI locale is not updated.
	 */
	public static void setUiLocale(Locale uiLocale) {
		LocaleUtils.uiLocale = uiLocale;
	}

	/**
	 * Splits on the first two underscores only: "pt_BR" gives pt, BR and an empty variant;
	 * "ja_JP_JP" gives ja, JP, JP; "en" gives en with empty country and variant. Any further
	 * underscores stay inside the variant, and the text is not validated.
	 */
	private static Locale parseLocale(String name) {
		String lang = name;
		String country = "";
		String variant = "";

		int xIndex = name.indexOf((int)'_');
		if (xIndex != -1) {
			lang = name.substring(0,xIndex);
			country = name.substring(xIndex+1);
			int secondIndex = name.indexOf((int)'_', xIndex+1);
			if (secondIndex != -1) {
				country = name.substring(xIndex+1,secondIndex);
				variant = name.substring(secondIndex+1);
			}
		}

		return new Locale(lang, country, variant);
	}

	/**
	 * self is the locale being tested and other is the pattern: the languages must be equal, while
	 * an empty country or variant in other matches anything. For example, self ja_JP matches other
	 * ja, but self zh_CN does not match Locale.TRADITIONAL_CHINESE (zh_TW). Because the language
	 * is always compared, an other with an empty language matches only self locales whose language
	 * is also empty.
	 */
	public static boolean matchesLocale(Locale self, Locale other) {
		// Check language is the same.
		if (!other.getLanguage().equals(self.getLanguage())) {
			return false;
		}

		// Check country is the same or is "".
		if ((other.getCountry().length() != 0) && (!other.getCountry().equals(self.getCountry()))) {
			return false;
		}

		// Check variant is the same or is "".
		if ((other.getVariant().length() != 0) && (!other.getVariant().equals(self.getVariant()))) {
			return false;
		}

		return true;
	}

	/**
	 * I18N: Returns if the locale is CJK or not.
	 */
	public static boolean isCjkLanguage(Locale l) {
		// Only the language is tested, so ko_KR, ja and zh_TW all count as CJK, whatever their
		// country.
		String language = l.getLanguage();
		return "ko".equals(language) || "ja".equals(language) ||
		       "zh".equals(language);
	}

	/**********************
	 * CONSTANTS for LOCALES
	 *********************/
	public static final Locale ABKHAZIAN = new Locale("ab","");

	/**
	 * This constant and the other single-language ones up to ZULU have an empty country, so when
	 * passed as other to matchesLocale they match their language in any country or variant.
	 */
	public static final Locale AFAR = new Locale("aa","");

	public static final Locale AFRIKAANS = new Locale("af","");

	public static final Locale ALBANIAN = new Locale("sq","");

	public static final Locale AMHARIC = new Locale("am","");

	public static final Locale ARABIC = new Locale("ar","");

	public static final Locale ARMENIAN = new Locale("hy","");

	public static final Locale ASSAMESE = new Locale("as","");

	public static final Locale AYMARA = new Locale("ay","");

	public static final Locale AZERBAIJANI = new Locale("az","");

	public static final Locale BASHKIR = new Locale("ba","");

	public static final Locale BASQUE = new Locale("eu","");

	public static final Locale BENGALI = new Locale("bn","");

	public static final Locale BHUTANI = new Locale("dz","");

	public static final Locale BIHARI = new Locale("bh","");

	public static final Locale BISLAMA = new Locale("bi","");

	public static final Locale BRETON = new Locale("br","");

	public static final Locale BULGARIAN = new Locale("bg","");

	public static final Locale BURMESE = new Locale("my","");

	public static final Locale BELARUSIAN = new Locale("be","");

	public static final Locale CAMBODIAN = new Locale("km","");

	public static final Locale CATALAN = new Locale("ca","");

	public static final Locale CHINESE = new Locale("zh","");

	public static final Locale CORSICAN = new Locale("co","");

	public static final Locale CROATIAN = new Locale("hr","");

	public static final Locale CZECH = new Locale("cs","");

	public static final Locale DANISH = new Locale("da","");

	public static final Locale DUTCH = new Locale("nl","");

	public static final Locale ENGLISH = new Locale("en","");

	public static final Locale ESPERANTO = new Locale("eo","");

	public static final Locale ESTONIAN = new Locale("et","");

	public static final Locale FAROESE = new Locale("fo","");

	public static final Locale FIJI = new Locale("fj","");

	public static final Locale FINNISH = new Locale("fi","");

	public static final Locale FRENCH = new Locale("fr","");

	public static final Locale FRISIAN = new Locale("fy","");

	public static final Locale SCOTS_GAELIC = new Locale("gd","");

	public static final Locale GALICIAN = new Locale("gl","");

	public static final Locale GEORGIAN = new Locale("ka","");

	public static final Locale GERMAN = new Locale("de","");

	public static final Locale GREEK = new Locale("el","");

	public static final Locale GREENLANDIC = new Locale("kl","");

	public static final Locale GUARANI = new Locale("gn","");

	public static final Locale GUJARATI = new Locale("gu","");

	public static final Locale HAUSA = new Locale("ha","");

	/**
	 * The code is "iw". matchesLocale compares getLanguage() strings exactly, so this matches only
	 * locales whose getLanguage() also returns "iw"; the same holds for "in" and "ji" below.
	 */
	public static final Locale HEBREW = new Locale("iw","");

	public static final Locale HINDI = new Locale("hi","");

	public static final Locale HUNGARIAN = new Locale("hu","");

	public static final Locale ICELANDIC = new Locale("is","");

	public static final Locale INDONESIAN = new Locale("in", "");

	public static final Locale INTERLINGUA = new Locale("ia","");

	public static final Locale INTERLINGUE = new Locale("ie","");

	public static final Locale INUKTITUT = new Locale("iu","");

	public static final Locale INUPIAK = new Locale("ik","");

	public static final Locale IRISH = new Locale("ga","");

	public static final Locale ITALIAN = new Locale("it","");

	public static final Locale JAPANESE = new Locale("ja","");

	public static final Locale JAVANESE = new Locale("jw","");

	public static final Locale KANNADA = new Locale("kn","");

	public static final Locale KASHMIRI = new Locale("ks","");

	public static final Locale KAZAKH = new Locale("kk","");

	public static final Locale KINYARWANDA = new Locale("rw","");

	public static final Locale KIRGHIZ = new Locale("ky","");

	public static final Locale KIRUNDI = new Locale("rn","");

	public static final Locale KOREAN = new Locale("ko","");

	public static final Locale KURDISH = new Locale("ku","");

	public static final Locale LAOTHIAN = new Locale("lo","");

	public static final Locale LATIN = new Locale("la","");

	public static final Locale LATVIAN = new Locale("lv","");

	public static final Locale LINGALA = new Locale("ln","");

	public static final Locale LITHUANIAN = new Locale("lt","");

	public static final Locale MACEDONIAN = new Locale("mk","");

	public static final Locale MALAGASY = new Locale("mg","");

	public static final Locale MALAY = new Locale("ms","");

	public static final Locale MALAYALAM = new Locale("ml","");

	public static final Locale MALTESE = new Locale("mt","");

	public static final Locale MAORI = new Locale("mi","");

	public static final Locale MARATHI = new Locale("mr","");

	public static final Locale MOLDAVIAN = new Locale("mo","");

	public static final Locale MONGOLIAN = new Locale("mn","");

	public static final Locale NAURU = new Locale("na","");

	public static final Locale NEPALI = new Locale("ne","");

	public static final Locale NORWEGIAN = new Locale("no","");

	public static final Locale OCCITAN = new Locale("oc","");

	public static final Locale ORIYA = new Locale("or","");

	public static final Locale OROMO = new Locale("om","");

	public static final Locale PASHTO = new Locale("ps","");

	public static final Locale PERSIAN = new Locale("fa","");

	public static final Locale POLISH = new Locale("pl","");

	public static final Locale PORTUGUESE = new Locale("pt","");

	public static final Locale PUNJABI = new Locale("pa","");

	public static final Locale QUECHUA = new Locale("qu","");

	public static final Locale ROMANSH = new Locale("rm","");

	public static final Locale ROMANIAN = new Locale("ro","");

	public static final Locale RUSSIAN = new Locale("ru","");

	public static final Locale SAMOAN = new Locale("sm","");

	public static final Locale SANGHO = new Locale("sg","");

	public static final Locale SANSKRIT = new Locale("sa","");

	public static final Locale SERBIAN = new Locale("sr","");

	public static final Locale SERBO_CROATIAN = new Locale("sh","");

	public static final Locale SESOTHO = new Locale("st","");

	public static final Locale TSWANA = new Locale("tn","");

	public static final Locale SHONA = new Locale("sn","");

	public static final Locale SINDHI = new Locale("sd","");

	public static final Locale SINGHALESE = new Locale("si","");

	public static final Locale SISWATI = new Locale("ss","");

	public static final Locale SLOVAK = new Locale("sk","");

	public static final Locale SLOVENIAN = new Locale("sl","");

	public static final Locale SOMALI = new Locale("so","");

	public static final Locale SPANISH = new Locale("es","");

	public static final Locale SUNDANESE = new Locale("su","");

	public static final Locale SWAHILI = new Locale("sw","");

	public static final Locale SWEDISH = new Locale("sv","");

	public static final Locale TAGALOG = new Locale("tl","");

	public static final Locale TAJIK = new Locale("tg","");

	public static final Locale TAMIL = new Locale("ta","");

	public static final Locale TATAR = new Locale("tt","");

	public static final Locale TELUGU = new Locale("te","");

	public static final Locale THAI = new Locale("th","");

	public static final Locale TIBETAN = new Locale("bo","");

	public static final Locale TIGRINYA = new Locale("ti","");

	public static final Locale TONGA = new Locale("to","");

	public static final Locale TSONGA = new Locale("ts","");

	public static final Locale TURKISH = new Locale("tr","");

	public static final Locale TURKMEN = new Locale("tk","");

	public static final Locale TWI = new Locale("tw","");

	public static final Locale UIGHUR = new Locale("ug","");

	public static final Locale UKRAINIAN = new Locale("uk","");

	public static final Locale URDU = new Locale("ur","");

	public static final Locale UZBEK = new Locale("uz","");

	public static final Locale VIETNAMESE = new Locale("vi","");

	public static final Locale VOLAPUK = new Locale("vo","");

	public static final Locale WELSH = new Locale("cy","");

	public static final Locale WOLOF = new Locale("wo","");

	public static final Locale XHOSA = new Locale("xh","");

	public static final Locale YIDDISH = new Locale("ji","");

	public static final Locale YORUBA = new Locale("yo","");

	public static final Locale ZHUANG = new Locale("za","");

	public static final Locale ZULU = new Locale("zu","");

	/**
	 * Constants from here on carry a country, so as other in matchesLocale they also require that
	 * country; CharsetInfo's Mac mapping relies on this for PORTUGUESE_BRAZIL.
	 */
	public static final Locale ARABIC_SAUDI_ARABIA = new Locale("ar","SA");

	public static final Locale GREEK_GREECE = new Locale("el","GR");

	public static final Locale SPANISH_SPAIN = new Locale("es","ES");

	public static final Locale CROATIAN_CROATIA = new Locale("hr","HR");

	public static final Locale ICELANDIC_ICELAND = new Locale("is","IS");

	public static final Locale HEBREW_ISRAEL = new Locale("iw","IL");

	public static final Locale DUTCH_NETHERLANDS = new Locale("nl","NL");

	public static final Locale POLISH_POLAND = new Locale("pl","PL");

	public static final Locale PORTUGUESE_PORTUGAL = new Locale("pt","PT");

	public static final Locale PORTUGUESE_BRAZIL = new Locale("pt","BR");

	public static final Locale RUSSIAN_RUSSIA = new Locale("ru","RU");

	public static final Locale SWEDISH_SWEDEN = new Locale("sv","SE");

	public static final Locale TURKISH_TURKEY = new Locale("tr","TR");

	public static final Locale CHINESE_HONG_KONG = new Locale("zh","HK");


	/**
	 * Languages written in complex scripts, keyed by language code; 25 is only the initial
	 * capacity for the 16 codes added below. Static initializers run in source order, so this set
	 * must be declared and filled above the block that calls isComplexScriptLocale.
	 */
	private static HashSet complexScriptLanguages = new HashSet(25);

	static {
		complexScriptLanguages.add("ar"); // Arabic
		complexScriptLanguages.add("hy"); // Armenian
		complexScriptLanguages.add("fa"); // Persian
		complexScriptLanguages.add("ka"); // Georgian
		complexScriptLanguages.add("gu"); // Gujarati
		complexScriptLanguages.add("iw"); // Hebrew
		complexScriptLanguages.add("hi"); // Hindi
		complexScriptLanguages.add("kn"); // Kannada
		complexScriptLanguages.add("mr"); // Marathi
		complexScriptLanguages.add("pa"); // Punjabi
		complexScriptLanguages.add("sa"); // Sanskrit
		complexScriptLanguages.add("ta"); // Tamil
		complexScriptLanguages.add("te"); // Telugu
		complexScriptLanguages.add("th"); // Thai
		complexScriptLanguages.add("ur"); // Urdu
		complexScriptLanguages.add("vi"); // Vietnamese
	}

	/**
	 * Set once during class initialization from the application locale at that time; no method
	 * here updates it.
	 */
	private static boolean isCjk;

	/**
	 * Set once during class initialization, alongside isCjk.
	 */
	private static boolean isComplexScript;


	static {
		// Determine whether the application locale is CJK.
		isCjk = isCjkLanguage(getApplicationLocale());

		// Determine whether the application locale uses a complex script.
		isComplexScript = isComplexScriptLocale(getApplicationLocale());
	}

	/**
	 * Only the language is looked up, so th and th_TH both return true.
	 */
	public static boolean isComplexScriptLocale(Locale l) {
		return complexScriptLanguages.contains(l.getLanguage());
	}

	/**
	 * Returns the flag cached at class load, not the result of checking the current application
	 * locale again.
	 */
	public static boolean isCjk() {
		return isCjk;
	}

	/**
	 * Returns the same field as isCjk().
	 */
	public static boolean isCjkEnabled() {
		return LocaleUtils.isCjk;
	}

	/**
	 * Returns the flag cached at class load from the application locale.
	 */
	public static boolean isComplexScriptEnabled() {
		return isComplexScript;
	}
}
