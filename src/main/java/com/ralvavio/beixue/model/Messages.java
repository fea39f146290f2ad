package com.ralvavio.beixue.model;

import java.util.List;

public class Messages {

    /**
     * success : true
     * msg : null
     * hasnew : 1
     */

    public boolean success;
    public String msg;
    /**
     * Kept as a String though the sample shows 1; compare as text.
     */
    public String hasnew;
    public List<Message> data;


}
