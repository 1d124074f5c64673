package com.tf.common.i18n;

/**
 * Brings a file name to the composed form that the rest of the code compares.
 */
public class FileNameNormalizer
{
    public static String normalize(String fileName)
    {
        return UnicodeNormalizer.normalize(fileName);
    }
}
