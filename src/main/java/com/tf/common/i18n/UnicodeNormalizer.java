package com.tf.common.i18n;

import java.text.Normalizer;

/**
 * Brings text to the composed Unicode form (Mac file names come decomposed).
 */
public class UnicodeNormalizer
{
    public static String normalize(String s)
    {
        return s == null ? null : Normalizer.normalize(s, Normalizer.Form.NFC);
    }
}
