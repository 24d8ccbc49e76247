package com.cytavel.moments.exception;

/**
 * A business rule failed; the message is meant to be shown to the user as it is.
 */
public class MTBizException extends RuntimeException {

    public MTBizException(String errorMsg) {
        super(errorMsg);
    }

    /**
     * The message given to the constructor.
     */
    public String getErrorMsg() {
        return getMessage();
    }
}
