/*
 * A runtime exception that carries another exception; all three printStackTrace overloads print
 * the carried exception's trace in place of this wrapper's own.
 */
package com.tf.io;

import java.io.PrintStream;
import java.io.PrintWriter;

public class WrappedIOException extends RuntimeException {

	protected Exception cause;

	public WrappedIOException(Exception ex) {
        super();
        cause = ex;
    }
    public WrappedIOException(String message) {
        super(message);
        // The message-only form builds its own carried exception, so printStackTrace has one to
        // print.
        cause = new RuntimeException(message);
    }
    public void printStackTrace() {
    	cause.printStackTrace();
    }
    public void printStackTrace(PrintStream s) {
    	cause.printStackTrace(s);
    }
    public void printStackTrace(PrintWriter s) {
    	cause.printStackTrace(s);
    }
}
