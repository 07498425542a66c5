/*
 * Phone response with a number and a carrier; only the carrier has a getter.
 */
package com.braranex.creditapp.model;

public class PhoneBean extends BaseResponse {

    private String number;
    private String carrier;

    public String getCarrier() {
        return carrier;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setCarrier(String carrier) {
        this.carrier = carrier;
    }
}
