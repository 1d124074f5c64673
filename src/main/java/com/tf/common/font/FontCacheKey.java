package com.tf.common.font;

/**
 * Key of the font caches: name, style and size. The fields are set before each look-up, so one
 * instance can be reused to probe a cache.
 */
public class FontCacheKey {
    public String name;
    public int style;
    public float size;

    public boolean equals(Object obj) {
        if (!(obj instanceof FontCacheKey)) {
            return false;
        }
        FontCacheKey key = (FontCacheKey) obj;
        return style == key.style && size == key.size
            && (name == null ? key.name == null : name.equals(key.name));
    }

    public int hashCode() {
        return (name == null ? 0 : name.hashCode()) ^ (style * 31) ^ Float.floatToIntBits(size);
    }

    public String toString() {
        return "FontCacheKey[" + name + "," + style + "," + size + "]";
    }
}
