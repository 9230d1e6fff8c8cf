/*
 * Turns an exception's printed stack trace, with its causes, into a string by printing it into an
 * in-memory writer.
 */
package com.drarobex.youyajfx.core.util;

import java.io.PrintWriter;
import java.io.StringWriter;

public class ExceptionUtils {

    public static String stackTraceToString(Exception e){
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw, true);
        e.printStackTrace(pw);
        StringBuffer buf = sw.getBuffer();
        return buf.toString();
    }
}
