/*
 * Lets HttpFileURLConnection, in the same package, call the JDK http handler's protected
 * openConnection to build its fallback connection.
 */
package com.tf.common.net;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;

import sun.net.www.protocol.http.Handler;

class HttpProtocolHandler extends Handler {

	private final HttpFileURLConnection owner;

	HttpProtocolHandler(HttpFileURLConnection owner) {
		this.owner = owner;
	}

	protected URLConnection openConnection( URL url ) throws IOException {
		return super.openConnection( url );
	}

}
