/*
 * Common base for the response beans, holding an error type, code and message. errorType starts at
 * 0, and the code and message are null until set.
 */
package com.braranex.creditapp.model;

public class BaseResponse {
    protected int errorType = 0;
    protected String errorCode;
    protected String errorMsg;

    public void setErrorType(int errorType) {
        this.errorType = errorType;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public int getErrorType() {
        return errorType;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
