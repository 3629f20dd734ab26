// Stand-in for the chat service's client SDK, which no registry serves (see README).
package com.easemob.exceptions;

/**
 * Stand-in for the chat service's client SDK (com.easemob): its checked exception.
 */
public class EaseMobException extends Exception {
    public EaseMobException(String message) {
        super(message);
    }
}
