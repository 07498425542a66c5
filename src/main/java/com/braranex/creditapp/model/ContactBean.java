/*
 * Contact response holding a contact's name, phone number and relation alongside the error fields
 * from BaseResponse. Name and phone can be read back; relation can only be set here.
 */
package com.braranex.creditapp.model;

public class ContactBean extends BaseResponse {

    private String contactName;
    private String contactPhone;
    private String relation;

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }
}
