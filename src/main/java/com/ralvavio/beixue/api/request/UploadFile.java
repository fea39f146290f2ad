/*
 * Request that carries file content as a base64 string together with its type.
 */
package com.ralvavio.beixue.api.request;

import com.ralvavio.beixue.api.services.BaseReqData;

public class UploadFile extends BaseReqData {
    public String type;
    public String base64;

    /**
     * The parameters come as base64 then type, which is the reverse of the field order; pass one
     * of the constants below as type.
     */
    public UploadFile(String base64, String type) {
        this.type = type;
        this.base64 = base64;
    }


    /**
     * MIME-style values for the type field.
     */
    public final static String WAV = "audio/wav";
    public final static String JPG = "image/jpg";
    public final static String PNG = "image/png";
}
