package com.tf.common.filter;

/**
 * This call will set the values of the corresponding 
 * languages for each of the locales.
 */
class LanguageEntry {

    /* Holds the locale id of the languages. */    
    short localeId;
    
    /* Holds the name of the language. */
    String languageName;
    
    /* Holds the charset name of the particular language. */
    String charsetName;
    
    /**
     * This call will set the values for each of the
     * LanguageEntry object.
     */
    LanguageEntry(int localeId,String languageName,String charsetName) {
	// The id is narrowed to short to match the argument of getCharsetForLocale. Every id in the
	// table is below 32767, so none changes value.
	this.localeId = (short)localeId;	
	this.languageName = languageName;
	this.charsetName = charsetName;
    }
}
