/*
 * Holds three strings for an upload; JPG is a constant string callers can pass.
 */
package com.ralvavio.beixue.model;

public class UpLoadImage {
    public static final String JPG = "jpg";
    public UpLoadImage(String type, String fuck, String file) {
        this.type = type;
        this.fuck = fuck;
        this.file = file;
    }

    public String type;
    public String fuck;
    public String file;

}
