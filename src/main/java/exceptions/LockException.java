/*
 * Lets lock-file IO failures propagate unchecked, keeping the original exception as its cause.
 */
package exceptions;

/**
 * Unchecked wrapper for a failure to take or release a file lock.
 */
public class LockException extends RuntimeException {
    public LockException(Throwable cause) {
        super(cause);
    }
}
