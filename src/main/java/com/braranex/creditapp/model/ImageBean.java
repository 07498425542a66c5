/*
 * Image response holding a name and raw image bytes. The byte array is stored and returned as the
 * same reference.
 */
package com.braranex.creditapp.model;

public class ImageBean extends BaseResponse {

    private String imageName;
    private byte[] image;

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public void setImage(byte[] image) {
        this.image = image;
    }

    public byte[] getImage() {
        return image;
    }
}
