/*
 * Plain record that pairs a name with an imageUrl.
 */
package com.ralvavio.beixue.api.response;

public class Merchant {
    public String name;
    public String imageUrl;
}
