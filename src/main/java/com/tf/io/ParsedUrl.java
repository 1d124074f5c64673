package com.tf.io;

import java.net.MalformedURLException;

/**
 * A simple parsed URL. The accepted syntax is: <br>
 * <i>scheme</i>:[<code>//</code><i>host</i>[<code>:</code><i>port</i>]/]<i>path</i>
 */
final class ParsedUrl
{
	private final String scheme;
	private final String host;
	private final int port;
	private final String path;

	/**
	 * Constructs <code>ParsedUrl</code>
	 * 
	 * @param scheme
	 * @param host
	 * @param port
	 * @param path
	 */
	public ParsedUrl(String scheme, String host, int port, String path)
	{
		this.scheme = scheme;
		this.host = host;
		this.port = port;
		this.path = path;
	}

	/**
	 * Constructs <code>ParsedUrl</code>
	 * 
	 * @param scheme
	 * @param host
	 * @param port
	 */
	public ParsedUrl(String scheme, String host, int port)
	{
		this.scheme = scheme;
		this.host = host;
		this.port = port;
		this.path = null;
	}

	/**
	 * Constructs <code>ParsedUrl</code>
	 * 
	 * @param scheme
	 * @param host
	 */
	public ParsedUrl(String scheme, String host)
	{
		this.scheme = scheme;
		this.host = host;
		this.port = -1;
		this.path = null;
	}

	/**
	 * Constructs <code>ParsedUrl</code>
	 * 
	 * @param url
	 */
	public ParsedUrl(String url) throws MalformedURLException
	{
		url = url.trim();
		String host = null;
		String path;
		int port = -1;
		final int length = url.length();
		// The scheme is everything before the first colon. A string without a colon is rejected.
		final int cs = url.indexOf(':');
		if (cs < 0) {
			throw new MalformedURLException("colon expected");
		}
		this.scheme = url.substring(0, cs);
		int start = cs + 1;
		if (url.regionMatches(start, "//", 0, 2)) {
			start += 2;
			int end = url.indexOf('/', start);
			if (end < 0) {
				end = length;
			}
			String authority = url.substring(start, end);
			start = end;
			int cc = authority.indexOf(":");
			// Host and port are set when the authority has a colon after its first character;
			// without a colon the whole authority is the host. An empty authority leaves host null.
			if (cc > 0) {
				host = authority.substring(0, cc);
				try {
					// A port that fails to parse is ignored and stays -1.
					port = Integer.parseInt(authority.substring(cc + 1));
				} catch (Throwable ex) {
				}
			} else if (cc < 0 && authority.length() > 0) {
				host = authority;
			}
		}

		this.host = host;
		this.port = port;

		path = null;
		// Drops a slash at start and then all trailing slashes. For example, "file:/a/b/"
		// gives path "a/b".
		if (start >= length) {
			url = "";
		} else if (url.charAt(start) == '/') {
			url = url.substring(start + 1, length);
		} else {
			url = url.substring(start, length);
		}
		while (url.endsWith("/")) {
			url = url.substring(0, url.length() - 1);
		}
		this.path = url;
	}

	/**
	 * Constructs <code>ParsedUrl</code>
	 * 
	 * @param parent
	 * @param relativePath
	 */
	public ParsedUrl(ParsedUrl parent, String relativePath) throws MalformedURLException
	{
		relativePath = relativePath.trim();
		this.scheme = parent.scheme;
		this.host = parent.host;
		this.port = parent.port;
		String path = parent.path;
		// Test relative path is absolute URL.
		if (relativePath.indexOf("://") > 0) {
			// Use relativePath.
			ParsedUrl pu = new ParsedUrl(relativePath);
			// Only the path of the absolute URL is used. Scheme, host and port remain the
			// parent's.
			path = pu.path;
		}
		// Test relative path is absolute.
		else if (relativePath.startsWith("/")) {
			// A leading slash replaces the parent path, minus that slash.
			path = relativePath.substring(1);
		}
		// Use relativePath.
		else {
			int start = 0;
			if (path == null) {
				path = "";
			}
			// Splits on "/". Empty and "." segments are skipped, ".." removes the last segment (or
			// empties the path), and any other segment is appended. For example, parent "a/b" with
			// "../c/./d" gives "a/c/d".
			for (int count = relativePath.length(); start <= count;) {
				int end = relativePath.indexOf("/", start);
				if (end < 0) {
					end = count;
				}
				String tempPath = relativePath.substring(start, end);
				// Test "xxx/./yyy"
				if (tempPath.equals(".") || tempPath.equals("")) {
				}
				// Test "xxx/../yyy"
				else if (tempPath.equals("..")) {
					int i = path.lastIndexOf("/");
					path = ((i < 0) ? "" : path.substring(0, i));
				} else {
					if (path.equals("")) {
						path = tempPath;
					} else {
						path += "/" + tempPath;
					}
				}
				start = end + 1;
			}
		}
		this.path = path;
	}

	/**
	 * Returns a server host.
	 * 
	 * @return host
	 */
	public String getHost()
	{
		return host;
	}

	/**
	 * Returns a path.
	 * 
	 * @return path
	 */
	public String getPath()
	{
		return path;
	}

	/**
	 * Returns a port. -1 is returned if port is unspecified.
	 * 
	 * @return port
	 */
	public int getPort()
	{
		return port;
	}

	/**
	 * Returns a scheme.
	 * 
	 * @return scheme
	 */
	public String getScheme()
	{
		return scheme;
	}
}
