package com.tf.common.debug;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.RandomAccessFile;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class Debug {

	// TODO: debugEnabled necessary?
	public static boolean debugEnabled = Boolean.getBoolean("tfo.debug");
	/**
	 * This copies debugEnabled once, at class load. Changing debugEnabled later does not change
	 * whether check prints a stack trace.
	 */
	private static final boolean assertEnabled = debugEnabled;	// TODO: really necessary?
	
	public static final String lineSeparator = System.getProperty("line.separator");
	
	// TODO: debug level 수정
	public static final int LEVEL_NONE = 0;
	public static final int LEVEL_ERROR = 1;
	public static final int LEVEL_WARNING = 2;
	public static final int LEVEL_INFO = 3;
	public static final int LEVEL_DEBUG = 4;
	public static final int LEVEL_VERBOSE = 5;
	
	static Object defaultOutput = System.out;
	/**
	 * Filtering uses "lvl <= level || level == 0", so LEVEL_NONE (0) lets every message through.
	 * For example, level 2 passes levels 1 and 2 and drops 3.
	 */
	static int level = LEVEL_NONE;
	static Hashtable namedOutputs;
	static Vector suppressedNames;
	
	
	static final String debugLevelLabel = "Debug Level";

	private static SimpleDateFormat timeFormat;

	
	static boolean loggingEnabled = true;
	static boolean showTime = false;
	static boolean showThread = false;
	static boolean criticalLogging = false;
	
	private static RandomAccessFile criticalFile;

	static {
		// Any value of the property turns critical logging on, even an empty one.
		criticalLogging = System.getProperty("tfo.debug.critical") != null;
		namedOutputs = new Hashtable();
		suppressedNames = new Vector();
		
		if (criticalLogging) {
			// Critical logging starts each run with an empty critical.log in the folder built from
			// user.home and tfo.sysfolder.
			String folder = System.getProperty("user.home") + File.separator + System.getProperty("tfo.sysfolder");
			new File(folder).mkdirs();
			new File(folder, "critical.log").delete();
		}
	}	
	
    /**
	 * 인자가 false일 경우 예외를 발생시켜 찍어냄<br>
	 * debug모드가 아닐 때는 로그 파일에 에러를 쓰지 않음.
     * @param b
     */
    public static final void check(boolean b) {
    	// A failed check prints the marker in every mode but never throws to the caller. The stack
    	// trace is printed only when assertEnabled.
    	if (!b) {
    		System.out.println("========== assert");

			if (assertEnabled) {
	        	try {
	                throw new AssertException();
	        	} catch(AssertException ae) {
	        	    ae.printStackTrace();
	        	}
        	}
    	}
    }
    
    public static final void checkWithMessage(boolean b, String s) {
    	if (!b) {
    		System.out.println("========== assert(" + s + ")");

    		if (assertEnabled) {
	        	try {
	                throw new AssertException();
	        	} catch(AssertException ae) {
	        	    ae.printStackTrace();
	        	}
        	}
    	}
    }
    
    //==========================================================================================
    //==========================================================================================
    //==========================================================================================
    //==========================================================================================    
    
	public static final void print(StringBuffer s) {
		print(s.toString());
	}
	
	/**
	 * This writes straight to System.out and ignores loggingEnabled, level and named outputs. It
	 * turns '\n' into println, turns tabs into four spaces, and always ends the line.
	 */
	public static final void print(String s) {
		for (int i = 0; i < s.length(); i++) {
			if (s.charAt(i) == '\n') {
				System.out.println();
			} else if (s.charAt(i) == '\t') {
				System.out.print("    ");
			} else {
				System.out.print(s.charAt(i));
			}
		}
		
		System.out.println();
	}
	
	/**
	 * Any earlier handle is closed first. The file opens in "rw" mode, which creates it if absent.
	 * Seeking to the end makes each write append. After an IOException the field is null, because
	 * closeCriticalFile cleared it.
	 */
	private static RandomAccessFile openCriticalFile() {
		try {
			closeCriticalFile();
			String file = System.getProperty("user.home") + File.separator
					+ System.getProperty("tfo.sysfolder") + File.separator
					+ "critical.log";
			criticalFile = new RandomAccessFile(file, "rw");

			criticalFile.seek(criticalFile.length());
		} catch (IOException ioe) {
			ioe.printStackTrace();
		}
		return criticalFile;
	}  
    
	/**
	 * Close errors are ignored, and the field is always reset to null.
	 */
	private static void closeCriticalFile() {
		try {
			if (criticalFile != null) {
				criticalFile.close();
			}
		} catch (IOException ioe) {
		}	
		criticalFile = null;
	}

    
	/**
	 * Enables or disables writing data to any output. While disabled,
	 * no data will be logged until the setting is changed again.
	 */
	public static void setLoggingEnabled(boolean enabled) {
		loggingEnabled = enabled;
	}

	//==========================================================================================
	//==========================================================================================
	//==========================================================================================
	//==========================================================================================	
	
	public static void logException(Throwable thrown) {
		// Passing the current level as lvl means this call always passes the level filter.
		writeStackTrace(level, null, thrown);
	}
	
	public static void logExceptionWithMessage(String message, Throwable thrown) {
		writeMessage(level, null, message + Debug.lineSeparator);
		writeStackTrace(level, null, thrown);
	}

	/**
	 * Only toString is written here, with no stack trace.
	 */
	public static void logExceptionAtLevel(int lvl, Throwable thrown) {
		writeMessage(lvl, null, thrown.toString() + Debug.lineSeparator);
	}

	public static void logExceptionAtLevelWithMessage(int lvl, String message, Throwable thrown) {
		writeMessage(lvl, null, message + Debug.lineSeparator + thrown.toString() + Debug.lineSeparator);
	}

	public static void logThrowable(Throwable t) {
		writeStackTrace(level, null, t);
	}
	
	public static void logThrowableWithMessage(String message, Throwable t) {
		writeMessage(level, null, message + Debug.lineSeparator + t.toString());
	}	
	
	public static void logThrowableAtLevel(int lvl, Throwable t) {
		writeMessage(lvl, null, t.toString());
	}

	public static void logThrowableAtLevelWithMessage(int lvl, String message, Throwable t) {
		writeMessage(lvl, null, message + Debug.lineSeparator + t.toString());
	}
	
	/**
	 * The time and thread are appended after the message, each joined with ':', before the line
	 * separator is added.
	 */
	public static void logMessage(String message) {
		
		if (showTime) {
			message = message + ":" + timestamp();
		}
		if (showThread) {
			message = message + ":" + Thread.currentThread();
		}	
		
		writeMessage(level, null, message + Debug.lineSeparator);
	}		

	public static void logMessageTo(String outputTarget, String message) {
		
		if (showTime) {
			message = message + ":" + timestamp();
		}
		if (showThread) {
			message = message + ":" + Thread.currentThread();
		}	
		
		writeMessage(level, outputTarget, message + Debug.lineSeparator);
	}

	public static void logMessageAtLevel(int lvl, String message) {
		
		if (showTime) {
			message = message + ":" + timestamp();
		}
		if (showThread) {
			message = message + ":" + Thread.currentThread();
		}	
		
		writeMessage(lvl, null, message + Debug.lineSeparator);
	}

	public static void logMessageAtLevelTo(int lvl, String outputTarget, String message) {
		
		if (showTime) {
			message = message + ":" + timestamp();
		}
		if (showThread) {
			message = message + ":" + Thread.currentThread();
		}	
		
		writeMessage(lvl, outputTarget, message + Debug.lineSeparator);
	}	
	
	/**
	 * Raw writes add no line separator, time or thread.
	 */
	public static void writeRaw(String message) {
		writeMessage(level, null, message);
	}

	public static void writeRawTo(String outputTarget, String message) {
		writeMessage(level, outputTarget, message);
	}

	public static void writeRawAtLevel(int lvl, String message) {
		writeMessage(lvl, null, message);
	}	
	
	public static void writeRawAtLevelTo(int lvl, String outputTarget, String message) {
		writeMessage(lvl, outputTarget, message);
	}
 	
	//==========================================================================================
	//==========================================================================================
	//==========================================================================================
	//==========================================================================================	
	
    protected synchronized static void writeStackTrace(int lvl, String outputTarget, Throwable thrown) {
		// A named target that is not registered leaves o null, so nothing is written. Unlike
		// writeMessage, this does not fall back to the default output, does not write to
		// critical.log, and swallows every Throwable.
		if (!loggingEnabled) {
			return;	// Do nothing
		}
		
        try {
            Object o;
            
			if (outputTarget == null) {
				o = defaultOutput;
			} else {
				if (suppressedNames.contains(outputTarget)) {
					return;
				}
				
				o = namedOutputs.get(outputTarget);
			}

			if (lvl <= level || level == 0) {			
					if (o instanceof PrintStream) {
						thrown.printStackTrace((PrintStream) o);
					} else if (o instanceof PrintWriter) {
						thrown.printStackTrace((PrintWriter) o);
					}
			}
        } catch (Throwable t) {}
    }    
        
	/**
	 * Synchronizing on the class keeps writes whole and keeps the per-message open and close of
	 * critical.log from overlapping.
	 */
	protected synchronized static void writeMessage(int lvl, String outputTarget, String message) {
		if (!loggingEnabled) {
			return;	// Do nothing
		}
		
		Object o = null;
		String targetTitle = "";

		// The suppressed list is checked before the lookup, so a suppressed name stays silent even
		// if an output is also registered under it.
		if (outputTarget != null && suppressedNames.contains(outputTarget)) {
			// Don't write anything if this is turned off.      	
			return;
		} else if (!loggingEnabled) {
			// or if everything is turned off.
			return;
		} else if (outputTarget == null) {
			// If the output isn't specified, write it to the screen.
			o = defaultOutput;
		} else {
			o = namedOutputs.get(outputTarget);

			if (o == null) {    // If the output isn't registered, write it to the screen.
				o = defaultOutput;
			}

			// Make it clear that this was supposed to go to an output file.
			targetTitle = "[" + outputTarget + "] ";
		}		
		
		// With critical logging on, every message goes to critical.log instead of the chosen
		// output. The file is reopened and closed for each message, even when the level filter
		// then drops it.
		if (criticalLogging) {
			openCriticalFile(); 
			o = criticalFile; 
		} 

		if (lvl <= level || level == 0) {
			// Write the message to the requested output, no matter what.						
			
			String temp = targetTitle + message;
			
			// getBytes uses the platform default charset.
			if (o instanceof OutputStream) {
				try {
					((OutputStream) o).write(temp.getBytes());
					((OutputStream) o).flush();
				} catch (IOException ioe) {
				}
			} else if (o instanceof Writer) {
				try {
					((Writer) o).write(temp);
					((Writer) o).flush();
				} catch (IOException ioe) {
				}
			} else if (o instanceof RandomAccessFile) {
				// RandomAccessFile has no flush. Data is finished by the close that follows.
				try {
					((RandomAccessFile) o).write(temp.getBytes());
				} catch (IOException ioe) {
				}			
			}
		}

		if (criticalLogging) {
			closeCriticalFile();		
		}
	}
	
	//==========================================================================================
	//==========================================================================================
	//==========================================================================================
	//==========================================================================================	
	
	/**
	 * Associates a specific name with a given output so that the methods taking
	 * an output target can choose where to write the text.  Passing null as
	 * the output will suppress output to that destination.
	 * 
	 * @param destinationName A descriptive String label for the output.
	 * @param destination The output object.
	 */
	public static void registerOutput(String destinationName, Object destination) {
		// Other destination types are ignored. Registering a name again replaces its output. A
		// null destination adds the name to the suppressed list, which can hold duplicates, and
		// leaves any existing registration in place.
		if (destination instanceof java.io.Writer ||
			destination instanceof OutputStream) {
			namedOutputs.put(destinationName, destination);
		} else if (destination == null) {
			// This is to suppress output to the named destination.
			suppressedNames.addElement(destinationName);
		}
	}
    
	/**
	 * Sets the debug output level which specifies which messages to process.  Each log
	 * message passed in should have the same log level assigned to it as a parameter.  If
	 * the specified level is greater than the current log level, the message will be ignored.
	 * So setting the log level to 0 will result in all messages being logged.  Setting
	 * the log level to 1 will result in only those from which the log level was passed in
	 * to be logged, etc.
	 * 
	 * @param lvl
	 */
	public static void setLevel(int lvl) {
		// Nothing to do if the level is unchanged.
		if (level == lvl) {
			return;
		}
		new Integer(level);
		new Integer(lvl);
		level = lvl;
	}
    
	/**
	 * Returns the debug output level
	 */
	public static int getLevel() {
		return level;
	}  

	public static void setDefaultOutput(OutputStream defaultOutputStream) {
		// The default output changes only while the current one is non-null. After a null is
		// passed, later calls leave it null.
		if (defaultOutput != null && !defaultOutput.equals(defaultOutputStream)) {			
			defaultOutput = defaultOutputStream;
		}
	}

	public static void setDefaultOutput(Writer defaultOutputStream) {
		if (defaultOutput != null && !defaultOutput.equals(defaultOutputStream)) {
			defaultOutput = defaultOutputStream;
		}
	}    
    
	/**
	 * Closes any output object that is a stream or writer so that no memory leak occurs.
	 * Should be done anytime the registered output target is changed.
	 */
	public static void closeOutputs() {
		// Outputs are closed but stay registered, so later writes to those names hit closed
		// streams, and the IOException is swallowed. The default output is not closed.
		for (Enumeration enums = namedOutputs.elements(); enums.hasMoreElements();) {
			Object o = enums.nextElement();

			if (o instanceof OutputStream) {
				try {
					((OutputStream) o).close();
				} catch (IOException ioe) {
				}
			} else if (o instanceof Writer) {
				try {
					((Writer) o).close();
				} catch (IOException ioe) {
				}
			}
		}
	}

	/**	
	 * Once you are stuck in a place where you clearly should not have arrived, call
	 * this method to dump the stack trace to standard error and exit the JVM.
	 */
	public static void exitIfNull(Object o) {
		if (o == null) {
			Thread.dumpStack();
			// The stack goes to standard error, and the JVM exits with status 0.
			System.exit(0);
		}
	}

	/**
	 * This is a harsh way to exit but it is used as places where a fatal error occurs
	 * but the JVM doesn't bail.
	 */
	public static void exitIfFalse(boolean b) {
		if (!b) {
			Thread.dumpStack();
			System.exit(1);
		}
	}

	/**
	 * Creates a timestamp string for later use with message output.
	 */
	private static synchronized String timestamp() {
		if (timeFormat == null) {
			// The format is created on first use and reused afterwards.
			timeFormat = new SimpleDateFormat("HH:mm:ss SSS MM.dd yyy z");
		}

		return "Time[" + timeFormat.format(new Date(System.currentTimeMillis())) + "]";
	}	
}
