/*
 * Address response holding a street address, city and zip code, carried along with the error
 * fields inherited from BaseResponse.
 */
package com.braranex.creditapp.model;

public class AddressBean extends BaseResponse {

    private String address;
    private String city;
    private String zipCode;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }
}
