package com.drarobex.youyajfx.module.merge.impl.app;

/**
 * 合并异常。
 *
 */
public class MergeException extends Exception {


    /**
     * Instantiates a new merge exception.
     *
     * @param message the message
     */
    public MergeException(final String message) {
        super(message);
    }

    /**
     * Instantiates a new merge exception.
     *
     * @param message the message
     * @param cause   the cause
     */
    public MergeException(final String message, final Throwable cause) {
        // Keeps the cause so its stack trace stays attached to the merge failure.
        super(message, cause);
    }
}
