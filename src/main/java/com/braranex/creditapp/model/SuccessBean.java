/*
 * Response with a success flag that stays false until setSuccess runs.
 */
package com.braranex.creditapp.model;

public class SuccessBean extends BaseResponse {
    private boolean success;

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
