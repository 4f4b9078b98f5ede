/*
 * Serializable wrapper for one string, the photo path URL, stored exactly as the setter receives
 * it.
 */
package com.ralrolin.safebird.bean;

import java.io.Serializable;

public class UploadPhoto implements Serializable {

    private String PhotoPathUrl;

    public String getPhotoPathUrl() {
        return PhotoPathUrl;
    }

    public void setPhotoPathUrl(String PhotoPathUrl) {
        this.PhotoPathUrl = PhotoPathUrl;
    }
}
