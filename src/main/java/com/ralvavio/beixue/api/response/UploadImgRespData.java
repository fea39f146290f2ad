/*
 * On success, data.imgurl is the address BaseActivity passes to onUploadBmp.
 */
package com.ralvavio.beixue.api.response;

import com.ralvavio.beixue.api.services.BaseRespData;

public class UploadImgRespData extends BaseRespData {
    public Data data;

    public static class Data {
        /**
         * Address of the stored file.
         */
        public String imgurl;
    }
}
