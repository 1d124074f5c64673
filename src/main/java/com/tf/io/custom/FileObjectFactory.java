/*
 * Turns URI strings into FileObject instances by choosing an implementation class from the scheme
 * and calling its constructor by reflection. getProtocol extracts the scheme. loadProviderClass
 * maps it to a class named pkg.protocol.ProtocolFileObject, searching packages from a system
 * property before the built-in package, and caches the result per protocol. instantiateWithArgs
 * then calls the (String) or (FileObject, String) constructor. Strings without a scheme go to the
 * "local" provider. Exceptions thrown while loading or constructing a provider reach the caller as
 * an IOException whose cause is the original throwable.
 */
package com.tf.io.custom;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

public final class FileObjectFactory {

	// Constructor parameter types
	private final static Class[] stringParamTypes = { (FileObjectFactory.stringType == null) ? (FileObjectFactory.stringType = classForName("java.lang.String")) : FileObjectFactory.stringType };
	/**
	 * This is the parent-first, then name parameter list. fileObjectType and stringType have no
	 * initialisers, so the values stored here survive class initialisation even though those
	 * fields are declared further down.
	 */
	private final static Class[] fileObjectParamTypes = {
		(FileObjectFactory.fileObjectType == null) ? (FileObjectFactory.fileObjectType = classForName("com.tf.io.custom.FileObject")) : FileObjectFactory.fileObjectType,
		(FileObjectFactory.stringType == null) ? (FileObjectFactory.stringType = classForName("java.lang.String")) : FileObjectFactory.stringType
	};

	/**
	 * Maps a protocol string to its provider Class and is filled only after a successful lookup; a
	 * failed lookup is not stored, so it is searched again on every call.
	 */
	private static Map providerCache = Collections.synchronizedMap(new HashMap(5));

	public static FileObject wrapFileObject(FileObject fo)
	{
		throw new UnsupportedOperationException("not impl yet");
	}
	/**
	 * Constructs a file object by uri
	 * 
	 * @param uriStr uri
	 * @return file object
	 */
	public static FileObject getFileObject(String uriStr) throws IOException
	{
		
		String protocol = getProtocol(uriStr);
		if (protocol != null) {
			// Use provider
			try {
				Class provider = loadProviderClass(protocol);
				return (FileObject) instantiateProvider(provider, uriStr);
			} catch (Throwable ex) {
				IOException cause = new IOException();
				cause.initCause(ex);
				throw cause;
			}
		} else {
			// Use local
			return getLocalFileObject(uriStr);
		}
	}

	/**
	 * Constructs a file object by parent and uri.
	 * 
	 * @param parentFile parent
	 * @param uriStr uri
	 * @return file object
	 */
	public static FileObject getChildFileObject(FileObject parentFile, String uriStr) throws IOException
	{
		String protocol = getProtocol(uriStr);
		// With no scheme but a parent, the parent's own class builds the child, so the child stays
		// on the parent's provider; only with neither does the name go to the local provider.
		if (protocol != null || parentFile != null) {
			// Use provider; a name without a scheme is resolved under the parent by its provider
			try {
				Class provider = protocol != null ? loadProviderClass(protocol) : parentFile.getClass();
				return (FileObject) instantiateProviderForParent(provider, parentFile, uriStr);
			} catch (Throwable ex) {
				IOException cause = new IOException();
				cause.initCause(ex);
				throw cause;
			}
		} else {
			// Use local
			return getLocalFileObject(uriStr);
		}
	}

	public static FileObject getChildFileObjectFromFile(File parentFile, String uriStr) throws IOException
	{
		// java.io.File joins parent and name, and the absolute result always goes to the local
		// provider with no scheme lookup.
		return getFileObjectFromFile(new File(parentFile, uriStr));
	}

	public static FileObject getFileObjectFromFile(File file) throws IOException
	{
		return getLocalFileObject(file.getAbsolutePath());
	}

	private static FileObject getLocalFileObject(String uriStr) throws IOException
	{
		try {
			// "local" is found like any other protocol, so a class in a package listed in the
			// system property can take its place.
			Class provider = loadProviderClass("local");
			return (FileObject) instantiateProvider(provider, uriStr);
		} catch (Throwable ex) {
			IOException cause = new IOException();
			cause.initCause(ex);
			throw cause;
		}
	}

	private static Object instantiateProvider(Class provider, String uriStr) throws InstantiationException, IllegalAccessException, SecurityException
	{
		return instantiateWithArgs(provider, stringParamTypes, new Object[] { uriStr });
	}

	private static Object instantiateProviderForParent(Class provider, FileObject parent, String uriStr) throws InstantiationException, IllegalAccessException, SecurityException
	{
		return instantiateWithArgs(provider, fileObjectParamTypes, new Object[] { parent, uriStr });
	}



	private static Object instantiateWithArgs(Class provider, Class[] argc, Object[] argv) throws InstantiationException, IllegalAccessException
	{
		try {
			// getConstructor sees only public constructors; a missing signature is swallowed and
			// null is returned, and callers cast and return that null as the file object.
			Constructor constructor = provider.getConstructor(argc);
			return invokeConstructor(constructor, argv);
		} catch (SecurityException ex) {
			throw ex;
		} catch (NoSuchMethodException ex) {
		}
		return null;
	}

	private static Object invokeConstructor(Constructor constructor, Object[] argv) throws InstantiationException, IllegalAccessException
	{
		try {
				// A constructor's own exception arrives as InvocationTargetException; it is
				// rethrown as a RuntimeException around its cause, which the public methods then
				// wrap in IOException.
				return constructor.newInstance(argv);
		} catch (IllegalArgumentException ex) {
				// No such signatured constructor
				return null;
		} catch (InstantiationException ex) {
			throw ex;
		} catch (IllegalAccessException ex) {
			throw ex;
		} catch (InvocationTargetException ite) {
			throw new RuntimeException(ite.getCause());
		}
	}


	private static Class loadProviderClass(String protocol) throws ClassNotFoundException, IllegalAccessException
	{
		// getProtocol returns "" for input such as ":x"; that ends here as
		// IllegalArgumentException, and the caller wraps it into IOException.
		if ((protocol == null) || (protocol.length() < 1)) {
			throw new IllegalArgumentException("invalid protocol " + protocol);
		}
		Class provider = (Class) providerCache.get(protocol);
		if (provider != null) {
			return (Class) provider;
		}

		// Packages are separated by '|'. For example, with property "a.b" and protocol "ftp" the
		// candidates are a.b.ftp.FtpFileObject, then com.tf.io.custom.provider.ftp.FtpFileObject.
		String pkgList = System.getProperty("tfo.protocol.custom.pkgs");
		if (pkgList == null) {
			pkgList = "";
		} else {
			pkgList += "|";
		}

		pkgList += "com.tf.io.custom.provider";

		// Only the first character is upper-cased and the rest keeps its case, so "webDav" gives
		// WebDavFileObject.
		String cn = protocol.toUpperCase().substring(0, 1);
		if (protocol.length() > 1) {
			cn += protocol.substring(1);
		}
		cn += "FileObject";

		StringTokenizer token = new StringTokenizer(pkgList, "|");
		provider = null;
		while (provider == null && token.hasMoreTokens()) {
			String pkg = token.nextToken().trim();
			String className = pkg + "." + protocol + "." + cn;
			try {
				// Any Exception from Class.forName moves on to the next package; Errors such as
				// ExceptionInInitializerError are not caught here.
				provider = Class.forName(className);
			} catch (Exception ex) {
			}
		}
		if (provider == null) {
			throw new ClassNotFoundException();
		}
		providerCache.put(protocol, provider);
		return provider;
	}


	/**
	 * Returns protocol or <code>null</code> if no protocol specification.
	 *
	 * @param uriStr an uri string
	 * @return protocol
	 */
	private final static String getProtocol(String uriStr)
	{
		int length = uriStr.length();
		for (int i = 0; i < length; i++) {
			char c = uriStr.charAt(i);
			if (c == ':') {
				// A single letter before ':' is a drive letter, not a protocol.
				return (i == 1) ? null : uriStr.substring(0, i);
			} else if ((c < 'a' || c > 'z') && (c < 'A' || c > 'Z') && (i <= 0 || (c < '0' || c > '9') && c != '+' && c != '-' && c != '.')) {
				// Contains a invalid character.
				break;
			}
		}
		return null; // no protocol spec
	}

	static Class fileObjectType;
	static Class stringType;

	/**
	 * Turns the checked exception into an Error so this can run inside the static field
	 * initialisers above, where checked exceptions cannot be thrown.
	 */
	static Class classForName(String cn){
		try {
			return Class.forName(cn);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
