package com.tf.common.util;

/**
 * Helpers for the user info (user:password@) of http URLs.
 */
public class HttpUtils
{
    /**
     * @return { the URL without its user info, the user info ("user" or "user:password") or null }
     */
    public static String[] splitUserInfo(String url)
    {
        int start = url.indexOf("://");
        if (start < 0)
        {
            return new String[] { url, null };
        }
        start += 3;
        int end = url.indexOf('/', start);
        int at = url.lastIndexOf('@', end < 0 ? url.length() - 1 : end);
        if (at < start)
        {
            return new String[] { url, null };
        }
        return new String[] { url.substring(0, start) + url.substring(at + 1), url.substring(start, at) };
    }

    /**
     * @return the URL without its user info
     */
    public static String stripUserInfo(String url)
    {
        return splitUserInfo(url)[0];
    }
}
