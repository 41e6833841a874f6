/*
 * Unchecked exception that carries only a message, so it can be thrown without a throws clause.
 */
package com.fenrivan.followup.common;

/**
 * 随访运行时异常
 */
public class FollowUpException extends RuntimeException {

    public FollowUpException(String message) {
        super(message);
    }
}
