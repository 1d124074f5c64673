package com.tf.common.util;

import org.apache.commons.logging.Log;

/**
 * A simple implementation of the org.apache.commons.logging.* API that
 * dumps error messages to stderr.
 */

class StderrLog
        implements Log
{
    /**
     * Read once at construction; Boolean.getBoolean is true only when the "tfo.debug" system
     * property equals "true", ignoring case.
     */
    private final boolean debugEnabled;

    private final String prefix;

    private final TFLogFactory factory;

    StderrLog(TFLogFactory factory,
              String prefix)
    {
        this.factory = factory;
        this.prefix = prefix;

        this.debugEnabled = Boolean.getBoolean("tfo.debug");
    }

    /**
     * Is debug logging enabled?
     */
    public boolean isDebugEnabled()
    {
        return false;
    }

    /**
     * Is error logging enabled?
     */
    public boolean isErrorEnabled()
    {
        // Error output depends on the "tfo.debug" property, so error() prints only when that
        // property was "true" when this log was created.
        return this.debugEnabled;
    }

    /**
     * Is fatal logging enabled?
     */
    public boolean isFatalEnabled()
    {
        // Fatal messages are always written, whatever the property says.
        return true;
    }

    /**
     * Is info logging enabled?
     */
    public boolean isInfoEnabled()
    {
        return false;
    }

    /**
     * Is trace logging enabled?
     */
    public boolean isTraceEnabled()
    {
        return false;
    }

    /**
     * Is warning logging enabled?
     */
    public boolean isWarnEnabled()
    {
        return false;
    }

    /**
     * Log exceptional trace messages.
     */
    public void trace(Object o)
    {
    }

    /**
     * Log exceptional trace messages.
     */
    public void trace(Object o, Throwable throwable)
    {
    }

    /**
     * Log exceptional debug messages.
     */
    public void debug(Object o)
    {
    }

    /**
     * Log exceptional debug messages.
     */
    public void debug(Object o, Throwable throwable)
    {
    }

    /**
     * Log exceptional info messages.
     */
    public void info(Object o)
    {
    }

    /**
     * Log exceptional info messages.
     */
    public void info(Object o, Throwable throwable)
    {
    }

    /**
     * Log exceptional warning messages.
     */
    public void warn(Object o)
    {
    }

    /**
     * Log exceptional warning messages.
     */
    public void warn(Object o, Throwable throwable)
    {
    }

    /**
     * Log exceptional error messages.
     */
    public void error(Object o)
    {
        if (this.isErrorEnabled())
        {
            // Each line is prefixed with the bracketed prefix; for example, prefix "io" and
            // message "x" print "[io] x".
            System.err.println("["+this.prefix+"] " + o);
        }
    }

    /**
     * Log exceptional error messages.
     */
    public void error(Object o, Throwable throwable)
    {
        if (this.isErrorEnabled())
        {
            System.err.println("["+this.prefix+"] " + o);
            // The throwable must not be null here, or this throws NullPointerException after the
            // message line is printed.
            throwable.printStackTrace(System.err);
        }
    }

    /**
     * Log exceptional fatal messages.
     */
    public void fatal(Object o)
    {
        System.err.println("["+this.prefix+"] " + o);
    }

    /**
     * Log exceptional fatal messages.
     */
    public void fatal(Object o, Throwable throwable)
    {
        System.err.println("["+this.prefix+"] " + o);
        // Same rule as error(): a null throwable throws NullPointerException after the message
        // line.
        throwable.printStackTrace(System.err);
    }
    
}
