/*
 * Response carrying a sign string, which is set but not read in this class.
 */
package com.braranex.creditapp.model;

public class SignBean extends BaseResponse {

    private String sign;

    public void setSign(String sign) {
        this.sign = sign;
    }
}
