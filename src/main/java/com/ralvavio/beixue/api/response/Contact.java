/*
 * Record of title, url and hint that implements Serializable; because all fields are Strings, it
 * serializes with no extra code.
 */
package com.ralvavio.beixue.api.response;

import java.io.Serializable;

public class Contact implements Serializable{
    public String title;
    public String url;
    public String hint;
}
