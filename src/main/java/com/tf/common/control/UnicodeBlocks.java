package com.tf.common.control;

public class UnicodeBlocks {
	/**
	 * Each row holds the first and last code point of one block, inclusive, in ascending order
	 * without overlap. Gaps such as 0x0500-0x052F and 0x0700-0x08FF belong to no row, and nothing
	 * above 0xFFFF is covered. Row i pairs with BLOCK_NAMES[i], so both arrays must keep the same
	 * order and length of 67 rows. Example: 0xAC00 falls in row 54, IDS_HANGUL_SYLLABLES. 0xFEFF
	 * alone forms row 64, because the row before it ends at 0xFEFE.
	 */
	public static final int[][] BLOCK_RANGES = 
	{
		{0x0000, 0x007F}, // Basic Latin
		{0x0080, 0x00FF}, // Latin-1 Supplement
		{0x0100, 0x017F}, // Latin Extended-A
		{0x0180, 0x024F}, // Latin Extended-B
		{0x0250, 0x02AF}, // IPA Extensions
		{0x02B0, 0x02FF}, // Spacing Modifier Letters
		{0x0300, 0x036F}, // Combining Diacritical Marks
		{0x0370, 0x03FF}, // Greek
		{0x0400, 0x04FF}, // Cyrillic
		{0x0530, 0x058F}, // Armenian
		{0x0590, 0x05FF}, // Hebrew
		{0x0600, 0x06FF}, // Arabic
		{0x0900, 0x097F}, // Devanagari
		{0x0980, 0x09FF}, // Bengali
		{0x0A00, 0x0A7F}, // Gurmukhi
		{0x0A80, 0x0AFF}, // Gujarati
		{0x0B00, 0x0B7F}, // Oriya
		{0x0B80, 0x0BFF}, // Tamil
		{0x0C00, 0x0C7F}, // Telugu
		{0x0C80, 0x0CFF}, // Kannada
		{0x0D00, 0x0D7F}, // Malayalam
		{0x0E00, 0x0E7F}, // Thai
		{0x0E80, 0x0EFF}, // Lao
		{0x0F00, 0x0FBF}, // Tibetan
		{0x10A0, 0x10FF}, // Georgian
		{0x1100, 0x11FF}, // Hangul (Korean) Jamo
		{0x1E00, 0x1EFF}, // Latin Extended Additional
		{0x1F00, 0x1FFF}, // Greek Extended
		{0x2000, 0x206F}, // General Punctuation
		{0x2070, 0x209F}, // Superscripts and Subscripts
		{0x20A0, 0x20CF}, // Currency Symbols
		{0x20D0, 0x20FF}, // Combining Marks for Symbols
		{0x2100, 0x214F}, // Letterlike Symbols
		{0x2150, 0x218F}, // Number Forms
		{0x2190, 0x21FF}, // Arrows
		{0x2200, 0x22FF}, // Mathematical Operators
		{0x2300, 0x23FF}, // Miscellaneous Technical
		{0x2400, 0x243F}, // Control Pictures
		{0x2440, 0x245F}, // Optical Character Recognition
		{0x2460, 0x24FF}, // Enclosed Alphanumerics
		{0x2500, 0x257F}, // Box Drawing
		{0x2580, 0x259F}, // Block Elements
		{0x25A0, 0x25FF}, // Geometric Shapes
		{0x2600, 0x26FF}, // Miscellaneous Symbols
		{0x2700, 0x27BF}, // Dingbats
		{0x3000, 0x303F}, // CJK Symbols and Punctuation
		{0x3040, 0x309F}, // Hiragana
		{0x30A0, 0x30FF}, // Katakana
		{0x3100, 0x312F}, // Bopomofo
		{0x3130, 0x318F}, // Hangul Compatibility Jamo
		{0x3190, 0x31FF}, // Kanbun
		{0x3200, 0x32FF}, // Enclosed CJK Letters and Months
		{0x3300, 0x33FF}, // CJK Compatibility
		{0x4E00, 0x9FFF}, // CJK Unified Ideographs
		{0xAC00, 0xD7A3}, // Hangul Syllables
		{0xD800, 0xDFFF}, // Surrogates Area
		{0xE000, 0xF8FF}, // Private Use Area
		{0xF900, 0xFAFF}, // CJK Compatibility Ideographs
		{0xFB00, 0xFB4F}, // Alphabetic Presentation Forms
		{0xFB50, 0xFDFF}, // Arabic Presentation Forms-A
		{0xFE20, 0xFE2F}, // Combining Half Marks
		{0xFE30, 0xFE4F}, // CJK Compatibility Forms
		{0xFE50, 0xFE6F}, // Small Form Variants
		{0xFE70, 0xFEFE}, // Arabic Presentation Forms-B
		{0xFEFF, 0xFEFF}, // Specials
		{0xFF00, 0xFFEF}, // Halfwidth and Fullwidth Forms
		{0xFFF0, 0xFFFF}  // More Specials
	};    

	/**
	 * BLOCK_NAMES[i] names BLOCK_RANGES[i]. An entry added to one array needs a matching entry at
	 * the same index in the other.
	 */
	static final String[] BLOCK_NAMES =
	{
		"IDS_BASIC_LATIN"
		, "IDS_LATIN_1_SUPPLEMENT"
		, "IDS_LATIN_EXTENDED_A"
		, "IDS_LATIN_EXTENDED_B"
		, "IDS_IPA_EXTENSIONS"
		, "IDS_SPACING_MODIFIER_LETTERS"
		, "IDS_COMBINING_DIACRITICAL_MARKS"
		, "IDS_GREEK"
		, "IDS_CYRILLIC"
		, "IDS_ARMENIAN"
		, "IDS_HEBREW"
		, "IDS_ARABIC"
		, "IDS_DEVANAGARI"
		, "IDS_BENGALI"
		, "IDS_GURMUKHI"
		, "IDS_GUJARATI"
		, "IDS_ORIYA"
		, "IDS_TAMIL"
		, "IDS_TELUGU"
		, "IDS_KANNADA"
		, "IDS_MALAYALAM"
		, "IDS_THAI"
		, "IDS_LAO"
		, "IDS_TIBETAN"
		, "IDS_GEORGIAN"
		, "IDS_HANGUL_JAMO"
		, "IDS_LATIN_EXTENDED_ADDITIONAL"
		, "IDS_GREEK_EXTENDED"
		, "IDS_GENERAL_PUNCTUATION"
		, "IDS_SUPERSCRIPTS_AND_SUBSCRIPTS"
		, "IDS_CURRENCY_SYMBOLS"
		, "IDS_COMBINING_MARKS_FOR_SYMBOLS"
		, "IDS_LETTERLIKE_SYMBOLS"
		, "IDS_NUMBER_FORMS"
		, "IDS_ARROWS"
		, "IDS_MATHEMATICAL_OPERATORS"
		, "IDS_MISCELLANEOUS_TECHNICAL"
		, "IDS_CONTROL_PICTURES"
		, "IDS_OPTICAL_CHARACTER_RECOGNITION"
		, "IDS_ENCLOSED_ALPHANUMERICS"
		, "IDS_BOX_DRAWING"
		, "IDS_BLOCK_ELEMENTS"
		, "IDS_GEOMETRIC_SHAPES"
		, "IDS_MISCELLANEOUS_SYMBOLS"
		, "IDS_DINGBATS"
		, "IDS_CJK_SYMBOLS_AND_PUNCTUATION"
		, "IDS_HIRAGANA"
		, "IDS_KATAKANA"
		, "IDS_BOPOMOFO"
		, "IDS_HANGUL_COMPATIBILITY_JAMO"
		, "IDS_KANBUN"
		, "IDS_ENCLOSED_CJK_LETTERS_AND_MONTHS"
		, "IDS_CJK_COMPATIBILITY"
		, "IDS_CJK_UNIFIED_IDEOGRAPHS"
		, "IDS_HANGUL_SYLLABLES"
		, "IDS_SURROGATES_AREA"
		, "IDS_PRIVATE_USE_AREA"
		, "IDS_CJK_COMPATIBILITY_IDEOGRAPHS"
		, "IDS_ALPHABETIC_PRESENTATION_FORMS"
		, "IDS_ARABIC_PRESENTATION_FORMS_A"
		, "IDS_COMBINING_HALF_MARKS"
		, "IDS_CJK_COMPATIBILITY_FORMS"
		, "IDS_SMALL_FORM_VARIANTS"
		, "IDS_ARABIC_PRESENTATION_FORMS_B"
		, "IDS_SPECIALS1"
		, "IDS_HALFWIDTH_AND_FULLWIDTH_FORMS"
		, "IDS_SPECIALS2"
	};
}
