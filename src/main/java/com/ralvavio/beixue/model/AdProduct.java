/*
 * Holds one advertised item as an id, a thumbnail string and a target url.
 */
package com.ralvavio.beixue.model;

public class AdProduct {
    public String id;
    public String thumb;
    public String url;

}
