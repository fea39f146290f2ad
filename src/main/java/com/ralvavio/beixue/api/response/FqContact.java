/*
 * Serializable record of four strings: id, url, title and new_url.
 */
package com.ralvavio.beixue.api.response;

import java.io.Serializable;

public class FqContact implements Serializable{
    public String id;
    public String url;
    public String title;
    public String new_url;
}
