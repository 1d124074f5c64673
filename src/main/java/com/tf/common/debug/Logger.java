/*
 * Filters messages by a process-wide numeric threshold and prints the ones that pass to standard
 * output as one formatted line each. The threshold is read once from a system property when the
 * class loads. Each public level method drops its message when its fixed value is below that
 * threshold and otherwise calls the private log. That method fills one shared LogRecord under the
 * class lock and hands it to printRecord. printRecord builds the line in a shared buffer, with the
 * time since class load, the time since the previous line, the level label, thread, logger name,
 * source, message and any stack trace. All instances share this static state and differ only in
 * their name.
 */
package com.tf.common.debug;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Logger is an object used to log messages for a specific system or application component. Loggers use log levels to 
 * control which messages are printed to standard output. An interface of this class is like
 * java.util.logging.Logger. 
 */
public class Logger
{
    /**
     * startTime is fixed at class load and is the base for each line's first number; lastTime
     * moves forward with each printed record.
     */
    private static long startTime, lastTime;
    private static int counter;
    private static StringBuffer buffer;
    private static LogRecord record;
    private static Logger logger;

    /**
     * A message is printed only when its value is at least this threshold. For example, with INFO
     * (800), warning(900) prints and fine(500) is dropped.
     */
    private static int level;

    /**
     * OFF is larger than every message value, so no message passes, and ALL is smaller than every
     * message value, so all messages pass.
     */
    public static final int OFF = Integer.MAX_VALUE;        // 0x7fffffff
    public static final int SEVERE = 1000;                  // Bad news!
    public static final int WARNING = 900;                  // This is definitely suspicious.
    public static final int INFO = 800;                     // This is just an interesting message.
    public static final int CONFIG = 700;                   // Configuration messages.
    public static final int FINE = 500;                     // Tracing information.
    public static final int FINER = 400;                    // More tracing information.
    public static final int FINEST = 300;                   // Wow, this guy's a bit chatty.
    public static final int ALL = Integer.MIN_VALUE;        // 0x80000000

    private String name;

    static
    {
        startTime = lastTime = System.currentTimeMillis();
        counter = 0;

        // The property is matched without regard to case, so "info" selects INFO. A missing or
        // unknown value leaves logging at OFF.
        String tempLevel = System.getProperty("com.tf.logging.level");

        if ("OFF".equalsIgnoreCase(tempLevel))
            level = OFF;
        else if ("SEVERE".equalsIgnoreCase(tempLevel))
            level = SEVERE;
        else if ("WARNING".equalsIgnoreCase(tempLevel))
            level = WARNING;
        else if ("INFO".equalsIgnoreCase(tempLevel))
            level = INFO;
        else if ("CONFIG".equalsIgnoreCase(tempLevel))
            level = CONFIG;
        else if ("FINE".equalsIgnoreCase(tempLevel))
            level = FINE;
        else if ("FINER".equalsIgnoreCase(tempLevel))
            level = FINER;
        else if ("FINEST".equalsIgnoreCase(tempLevel))
            level = FINEST;
        else if ("ALL".equalsIgnoreCase(tempLevel))
            level = ALL;
        else
            level = OFF;

        // The buffer and the record must exist before any log call, because log and printRecord
        // reuse them instead of allocating new ones.
        buffer = new StringBuffer();
        record = new LogRecord();

        logger = Logger.getLogger("TFLogger");
    }
    
	/**
	 * Each call builds a new instance and nothing is cached, so two calls with the same name give
	 * distinct objects that share all static state.
	 */
	public static Logger getLogger(final String name) {
		return new Logger(name);
	}    
 
	public static Logger getLogger(final Class cls) {
		return new Logger(cls.getName());
	}     
    
	private Logger(final String name) {
		this.name = name;
	}    
  
    //**************************************************************************
    
    public void severe(String message)
    {
        // Same test as the other level methods: with the threshold at OFF, 1000 < MAX_VALUE holds
        // and the message is dropped.
        if (1000 < level)
            return;
        log(1000, null, message, null);
    }

    public void warning(String message)
    {
        if (900 < level)
            return;
        log(900, null, message, null);
    }

    public void info(String message)
    {
        if (800 < level)
            return;
        log(800, null, message, null);
    }

    public void config(String message)
    {
        if (700 < level)
            return;
        log(700, null, message, null);
    }

    public void fine(String message)
    {
        if (500 < level)
            return;
        log(500, null, message, null);
    }

    public void finer(String message)
    {
        if (400 < level)
            return;
        log(400, null, message, null);
    }

    public void finest(String message)
    {
        if (300 < level)
            return;
        log(300, null, message, null);
    }

    /**
     * Entry, exit and throw traces share the FINER value 400 and carry fixed message words.
     */
    public void entering(String sourceName)
    {
        if (400 < level)
            return;
        log(400, sourceName, "ENTRY", null);
    }

    public void exiting(String sourceName)
    {
        if (400 < level)
            return;
        log(400, sourceName, "RETURN", null);
    }

    public void throwing(String sourceName, Throwable thrown)
    {
        if (400 < level)
            return;
        log(400, sourceName, "THROW", thrown);
    }

    /**
     * Logs at the FINEST value 300, so it prints only when the threshold is FINEST or ALL.
     */
    public void log(String sourceName, String message)
    {
        if (300 < level)
            return;
        log(300, sourceName, message, null);
    }

    private final void log(int level, String sourceName, String message, Throwable thrown)
    {
        // The lock keeps two threads from interleaving their fills of the single shared record
        // before it is printed. printRecord takes the same lock again, which Java allows.
        synchronized (Logger.class)
        {
            LogRecord.setMillis(record, System.currentTimeMillis());
            LogRecord.setLevel(record, level);
            LogRecord.setThreadName(record, Thread.currentThread().getName());
            LogRecord.setLoggerName(record, name);
            LogRecord.setSourceName(record, sourceName);
            LogRecord.setMessage(record, message);
            LogRecord.setThrown(record, thrown);
            printRecord(record);
        }
    }

    public static synchronized void printRecord(LogRecord entry)
    {
        // Clears the previous line from the shared buffer.
        buffer.setLength(0);

        // The second number is measured from the previous record's time, which is why lastTime is
        // read before it is updated. With startTime 1000, lastTime 1500 and a record at 1600, the
        // line starts "600 (100) ".
        buffer.append(LogRecord.getMillis(entry) - startTime);
        buffer.append(" (");
        buffer.append(LogRecord.getMillis(entry) - lastTime);
        lastTime = LogRecord.getMillis(entry);
        buffer.append(") ");

        // A level that matches no case adds no label, and the line goes straight on to " [".
        switch (LogRecord.getLevel(entry))
        {
            case SEVERE: buffer.append("SEVERE "); break;
            case WARNING: buffer.append("WARNING "); break;
            case INFO: buffer.append("INFO "); break;
            case CONFIG: buffer.append("CONFIG "); break;
            case FINE: buffer.append("FINE "); break;
            case FINER: buffer.append("FINER "); break;
            case FINEST: buffer.append("FINEST "); break;
        }

        buffer.append(" [");
        buffer.append(LogRecord.getThreadName(entry));
        buffer.append("] ");

        buffer.append(LogRecord.getLoggerName(entry));
        buffer.append(" ");
        // The level methods pass a null source, and StringBuffer appends null as the four letters
        // "null".
        buffer.append(LogRecord.getSourceName(entry));
        buffer.append(" ");
        buffer.append(LogRecord.getMessage(entry));

        if (LogRecord.getThrown(entry) != null)
        {
            try
            {
                // The stack trace is rendered into a string and appended right after the message,
                // with no separator between them.
                StringWriter s = new StringWriter();
                PrintWriter w = new PrintWriter(s);
                LogRecord.getThrown(entry).printStackTrace(w);
                w.close();
                buffer.append(s.toString());
            }
            catch (Exception cantPrintTheStackTrace)
            {
            }
        }

        System.out.println(buffer);
    }

    public static void main(String[] args)
    {
        int i = 0;

        // "-console" followed by a count prints that many plain lines. Otherwise the first
        // argument is the count for the logger timing run.
        if (args[0].equals("-console"))
        {
            // Console output timing test.
            i = Integer.parseInt(args[1]);
            System.out.println("*** Console output started.");

            for (int j = 0; j < i; ++j)
            {
                System.out.println("a");
            }

            System.out.println("*** Console output ended.");
        }
        else
        {
            // Log timing test.
            i = Integer.parseInt(args[0]);
            // These lines go through the shared "TFLogger" instance, so they print only when the
            // property threshold lets INFO and FINEST pass.
            logger.info("*** Log class timing performance test started.");
            logger.entering("main");

            for (int j = 0; j < i; ++j)
            {
                logger.log("main", "a");
            }

            logger.info("*** Log class timing performance test ended.");
        }
    }
}
