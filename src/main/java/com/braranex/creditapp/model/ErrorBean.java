/*
 * Error response that adds a free-text data field and a readable dump of itself.
 */
package com.braranex.creditapp.model;

public class ErrorBean extends BaseResponse{
    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    /**
     * Prints type, message and data but not errorCode, and unset fields appear as "null".
     */
    @Override
    public String toString() {
        return "ErrorType:"+errorType+" ErrorMsg:"+errorMsg+" data:"+data;
    }
}
