/*
 * Response carrying a token string alongside the inherited error fields.
 */
package com.braranex.creditapp.model;

public class TokenBean extends BaseResponse {

    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
