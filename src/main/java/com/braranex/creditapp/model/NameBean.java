/*
 * Response carrying a single name next to the inherited error fields.
 */
package com.braranex.creditapp.model;

public class NameBean extends BaseResponse {

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
