package cn.bmob.v3.exception;

/**
 * Stand-in for Bmob's error type: carries the message of a refused or failed call.
 */
public class BmobException extends Exception {
    public BmobException(String message) {
        super(message);
    }

    public BmobException(Throwable cause) {
        super(cause);
    }
}
