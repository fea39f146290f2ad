/*
 * Request that holds three strings and, unlike the other requests here, does not extend
 * BaseReqData.
 */
package com.ralvavio.beixue.api.request;

public class UpLoadImage {
    public String type;
    public String fuck;
    public String file;

    public UpLoadImage(String type, String fuck, String file) {
        this.type = type;
        this.fuck = fuck;
        this.file = file;
    }

    /**
     * A bare extension string, unlike the MIME-style constants in UploadFile.
     */
    public final static String JPG = "jpg";
}
