/*
 * IOException that carries an integer error type alongside the usual message. Callers can branch
 * on getErrorType and show getErrorMessage, which puts a readable label chosen by that type in
 * front of the message.
 */
package com.tf.common.filter;

import java.io.IOException;

public class FilterException extends IOException {
	

	/**
	 * Both constructors overwrite this with the caller's value, and neither checks that value
	 * against the constants below.
	 */
	private int errorType = FilterException.UNKNOWN_ERROR;
	public final static int UNKNOWN_ERROR=0; // 알 수 없는 에러	
	public final static int NOT_COMPOUND_DOCUMENT=1;
	public final static int READ_ERROR=2;
	public final static int WRITE_ERROR=3;
	
	public final static int ENCRYPTED_DOCUMENT=4;
	public final static int OUT_OF_MEMORY=5;
	public final static int UNSUPPORTED_VERSION=6;
	public final static int UNKNOWN_FORMAT=7;
	
        public final static int CONVERSION_TIMEOUT = 10;
	public final static int SERVER_DIED=11;
	
	public final static int CONNECTION_FAIL=-1;

	/**
	 * Leaves the message null, so getErrorMessage returns the label alone, for example "Write
	 * Error".
	 */
	public FilterException(int errorType){
		super();
		this.errorType = errorType;		
	}
	public FilterException(int errorType,String throwsDescription){
		super(throwsDescription);
		this.errorType = errorType;		
	}
	
	public int getErrorType(){		
		return errorType;
	}	
	
	/**
	 * Maps the error type to a fixed label and appends the message. Any value without its own
	 * case, such as 9, gives "Invalid Error Type!" followed by the message if there is one.
	 */
	public String getErrorMessage(){
		switch(errorType){
			case CONNECTION_FAIL:
				return formatMessage("Connection Fail", getMessage());

			case UNKNOWN_ERROR:
				return formatMessage("Unknown Error", getMessage());

			case WRITE_ERROR:
				return formatMessage("Write Error", getMessage());

			case READ_ERROR:
				return formatMessage("Read Error", getMessage());

			case NOT_COMPOUND_DOCUMENT:
				return formatMessage("Not a Compound Document", getMessage());
				
			case ENCRYPTED_DOCUMENT:
				return formatMessage("Encrypted Document", getMessage());
				
			case SERVER_DIED:
				return formatMessage("Server process died unexpectedly", getMessage());
				
			case OUT_OF_MEMORY:
				return formatMessage("Out Of Memory", getMessage());
				
			case UNSUPPORTED_VERSION:
				return formatMessage("Unsupported Version", getMessage());
				
			case CONVERSION_TIMEOUT:
				return formatMessage("Conversion TimeOut", getMessage());

			default:
				return formatMessage("Invalid Error Type!", getMessage());
		}
	}
	
	/**
	 * Adds ": " only when mess is non-null, so ("Read Error", "disk full") gives "Read Error: disk
	 * full" and ("Read Error", null) gives "Read Error".
	 */
	private String formatMessage( String head, String mess ){
		return head + ((mess!=null) ? ": " + mess : "");
	}
}
