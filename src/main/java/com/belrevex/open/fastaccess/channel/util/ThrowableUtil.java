/*
 * Builds a one-line description of a throwable for logs, made from its toString and its top stack
 * frame.
 */
package com.belrevex.open.fastaccess.channel.util;

public class ThrowableUtil {
    /**
     * The exception's class and message, then the class, file and line where it was thrown.
     */
    public static String toClassfiled(Throwable e) {
        StringBuilder sb = new StringBuilder(e.toString());
        StackTraceElement[] trace = e.getStackTrace();
        // A throwable with an empty stack trace yields only e.toString(). Otherwise the result
        // looks like "java.lang.IllegalStateException: x at a.b.C(C.java:42)".
        if (trace.length > 0) {
            sb.append(" at ").append(trace[0].getClassName()).append("(").append(trace[0].getFileName())
                    .append(":").append(trace[0].getLineNumber()).append(")");
        }
        return sb.toString();
    }
}
