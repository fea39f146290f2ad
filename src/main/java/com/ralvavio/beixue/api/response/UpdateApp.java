package com.ralvavio.beixue.api.response;

/**
 * Reply of AppApi.getUpdateApp.
 */
public class UpdateApp {
    public AndroidBean android;

    public static class AndroidBean {
        /**
         * Version code as text, compared with the installed versionCode.
         */
        public String version;
        public String desc;
        /**
         * Download address of the new apk.
         */
        public String url;
    }
}
