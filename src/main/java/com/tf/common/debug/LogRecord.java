/*
 * Holds the fields of one log entry and reads and writes them through static accessors that take
 * the entry as their first argument. Logger keeps a single shared instance, fills all seven fields
 * for each message, then formats it.
 */
package com.tf.common.debug;

class LogRecord {
    /**
     * Wall-clock time in milliseconds, which Logger sets from System.currentTimeMillis when the
     * entry is filled.
     */
    private long millis;
    /**
     * One of Logger's numeric level constants, such as 800 for INFO.
     */
    private int level;
    private String threadName;
    private String loggerName;
    private String sourceName;
    private Throwable thrown;
    private String message;

    /**
     * Each setter stores the value and returns that same value, so a call can be used inside an
     * expression.
     */
    static long setMillis(LogRecord entry, long m)
    {
        entry.millis = m;
        return m;
    }

    static int setLevel(LogRecord entry, int l)
    {
        entry.level = l;
        return l;
    }

    static String setThreadName(LogRecord entry, String tn)
    {
        entry.threadName = tn;
        return tn;
    }

    static String setLoggerName(LogRecord entry, String ln)
    {
        entry.loggerName = ln;
        return ln;
    }

    static String setSourceName(LogRecord entry, String sn)
    {
        entry.sourceName = sn;
        return sn;
    }

    static String setMessage(LogRecord entry, String m)
    {
        entry.message = m;
        return m;
    }

    static Throwable setThrown(LogRecord entry, Throwable t)
    {
        entry.thrown = t;
        return t;
    }

    /**
     * The getters only read fields and never copy them, so a later fill of the shared entry
     * changes what they return.
     */
    static long getMillis(LogRecord entry)
    {
        return entry.millis;
    }

    static int getLevel(LogRecord entry)
    {
        return entry.level;
    }

    static String getThreadName(LogRecord entry)
    {
        return entry.threadName;
    }

    static String getLoggerName(LogRecord entry)
    {
        return entry.loggerName;
    }

    static String getSourceName(LogRecord entry)
    {
        return entry.sourceName;
    }

    static String getMessage(LogRecord entry)
    {
        return entry.message;
    }

    static Throwable getThrown(LogRecord entry)
    {
        return entry.thrown;
    }
}
