package com.tf.common.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;

/**
 * A chain of resources looked up by key, the more specific loader first.
 * A bundle is a ContentBundle subclass or a .properties file read into ChainedProperties.
 */
public abstract class ResourceLoader {

	/** the less specific loader asked when this one has no value */
	protected ResourceLoader parent;

	/** loaders found so far, by class loader and base name with locale */
	private static final Map cache = new HashMap();

	/** the key reused for cache look-ups */
	private static final LoaderKey lookupKey = new LoaderKey();

	/**
	 * Finds baseName[_lang[_COUNTRY[_variant]]], chaining the less specific ones as parents.
	 *
	 * @throws MissingResourceException if no bundle of that base name exists
	 */
	public static ResourceLoader getLoader(String baseName, Locale locale, ClassLoader loader) {
		if (loader == null) {
			loader = ClassLoader.getSystemClassLoader();
		}
		synchronized (cache) {
			lookupKey.set(loader, baseName + "_" + locale);
			ResourceLoader found = (ResourceLoader) cache.get(lookupKey);
			if (found != null) {
				return found;
			}
			List names = new ArrayList();
			names.add(baseName);
			String suffix = baseName;
			String[] parts = { locale.getLanguage(), locale.getCountry(), locale.getVariant() };
			for (int i = 0; i < parts.length && parts[i].length() > 0; i++) {
				suffix += "_" + parts[i];
				names.add(suffix);
			}
			for (int i = 0; i < names.size(); i++) {
				ResourceLoader next = loadBundle((String) names.get(i), loader);
				if (next != null) {
					next.parent = found;
					found = next;
				}
			}
			if (found == null) {
				throw new MissingResourceException("Can't find bundle for base name " + baseName
						+ ", locale " + locale, baseName + "_" + locale, "");
			}
			cache.put(lookupKey.clone(), found);
			return found;
		}
	}

	private static ResourceLoader loadBundle(String name, ClassLoader loader) {
		try {
			Class bundleClass = Class.forName(name, true, loader);
			if (ResourceLoader.class.isAssignableFrom(bundleClass)) {
				return (ResourceLoader) bundleClass.getDeclaredConstructor().newInstance();
			}
		} catch (Exception e) {
			// no class of that name: try the properties file
		}
		InputStream in = loader.getResourceAsStream(name.replace('.', '/') + ".properties");
		if (in == null) {
			return null;
		}
		try {
			try {
				return new ChainedProperties(in);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			return null;
		}
	}

	/**
	 * @return this loader's own value for the key, or null
	 */
	public Object getValue(String key) {
		return getObject(key);
	}

	/**
	 * @return this loader's own value for the key, or null
	 */
	public Object getObject(String key) {
		return getValue(key);
	}

	/**
	 * @throws MissingResourceException if neither this loader nor a parent has the key
	 */
	public String getString(String key) {
		return (String) lookUp(key);
	}

	/**
	 * A properties value holds the array as a comma-separated list.
	 */
	public String[] getStringArray(String key) {
		Object value = lookUp(key);
		return value instanceof String ? ((String) value).split(",") : (String[]) value;
	}

	private Object lookUp(String key) {
		for (ResourceLoader loader = this; loader != null; loader = loader.parent) {
			Object value = loader.getObject(key);
			if (value != null) {
				return value;
			}
		}
		throw new MissingResourceException("Can't find resource for key " + key,
				getClass().getName(), key);
	}

	/**
	 * @return the keys of this loader and its parents
	 */
	public Enumeration getKeys() {
		return keys();
	}

	/**
	 * @return the keys of this loader and its parents
	 */
	public Enumeration keys() {
		return getKeys();
	}
}
