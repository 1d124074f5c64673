package com.tf.common.filter;

/**
 * This class will give the details of charset for the given language locals
 */
public class LanguageCodePages {
  
    /**
     * The table ends with a null sentinel, and both lookups stop there. The null must stay last,
     * or a lookup with no match runs past the end of the array.
     */
    static LanguageEntry[] LANGUAGES = {
	
	new LanguageEntry(1052,"Albanian","Cp1252"),
	new LanguageEntry(1025,"Arabic","Cp1256"),
	new LanguageEntry(2067,"Belgian Dutch","Cp1252"),
	new LanguageEntry(2060,"Belgian French","Cp1252"),
	new LanguageEntry(1046,"Brazillan Portuguese","Cp1252"),
	new LanguageEntry(1026,"Bulgarain","Cp1251"),
	new LanguageEntry(3084,"Canadian French","Cp1252"),
	new LanguageEntry(1034,"Castilian Spanish","Cp1252"),
	new LanguageEntry(1027,"Catalan","Cp1252"),
	new LanguageEntry(1050,"Croato-Serbian","Cp1250"),
	new LanguageEntry(1029,"Czech","Cp1250"),
	new LanguageEntry(1030,"Danish","Cp1252"),
	new LanguageEntry(1043,"Dutch","Cp1252"),
	new LanguageEntry(1035,"Finish","Cp1252"),
	new LanguageEntry(1036,"French","Cp1252"),
	new LanguageEntry(1031,"German","Cp1252"),
	new LanguageEntry(1032,"Greek","Cp1253"),
	new LanguageEntry(1037,"Hebrew","Cp1255"),
	new LanguageEntry(1038,"Hungarian","Cp1250"),
	new LanguageEntry(1039,"IceLandic","Cp1252"),
	new LanguageEntry(1040,"Itanlian","Cp1252"),
	new LanguageEntry(1041,"Japanese", "EUC_JP"),
	new LanguageEntry(1042,"Korean", "KSC5601"),
	new LanguageEntry(2058,"Mexican Spanish","Cp1252"),
	new LanguageEntry(1044,"Norwegian Bokml","Cp1252"),
	new LanguageEntry(2068,"Norwegian Nynorsk","Cp1252"),
	new LanguageEntry(1045,"Polish","Cp1250"),
	new LanguageEntry(2070,"Portuguese","Cp1252"),
	new LanguageEntry(1047,"Rhaeto-Romanic","Cp1252"),
	new LanguageEntry(1048,"Romanic","Cp1250"),
	new LanguageEntry(1049,"Russian","Cp1251"),
	new LanguageEntry(2074,"Serbo-Croatian","Cp1251"),
	new LanguageEntry(2052,"Simplified Chinese", "GBK"),
	new LanguageEntry(1051,"Slovak","Cp1250"),
	new LanguageEntry(1053,"Swedish","Cp1252"),
	new LanguageEntry(4108,"Swiss French","Cp1252"),
	new LanguageEntry(2055,"Swiss German","Cp1252"),
	new LanguageEntry(2064,"Swiss Italian","Cp1252"),
	new LanguageEntry(1054,"Thai","MS874"),
	new LanguageEntry(1028,"Traditional Chinese", "Big5"),
	new LanguageEntry(1055,"Turkish","Cp1254"),
	new LanguageEntry(2057,"U.K. English","Cp1252"),
	new LanguageEntry(1033,"U.S. English","Cp1252"),
	new LanguageEntry(1056,"Urdo","Cp1256"),
	null
	
    };

    /**
     * This method will give the charset for the given locale id.
     * If the locale id is not found in the above list it returns "Cp1252".
     */
    public static String getCharsetForLocale(short localeID) {
	
	String charset = "Cp1252";
	
	// The first entry with a matching id wins. An id with no match keeps the default.
	for(int i=0;LANGUAGES[i] != null;i++)
	    if(LANGUAGES[i].localeId == localeID) {
		charset = LANGUAGES[i].charsetName;
		break;
	    }
	return charset;
    }
    
    /**
     * This method will give the charset for the given language name.
     * If no language name in the above list contains the given name
     * (ignoring case) it returns "Cp1252".
     */
    public static String getCharsetForLanguage(String languageName) {
		
		String charset = "Cp1252";
		
		// The match is a case-insensitive substring, and the first entry in table order wins.
		// "Spanish" hits "Castilian Spanish" before "Mexican Spanish", and an empty name matches
		// the first entry. A null name throws NullPointerException.
		for(int i=0;LANGUAGES[i] != null;i++)
		    if(LANGUAGES[i].languageName.toLowerCase().indexOf(languageName.toLowerCase()) != -1) {
			charset = LANGUAGES[i].charsetName;
			break;
		    }
		return charset;		
    }
    
}
