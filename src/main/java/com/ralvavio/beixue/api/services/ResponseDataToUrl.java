package com.ralvavio.beixue.api.services;

/**
 * Reply of the risk hosts. code "1000" asks for an SMS code, "0000" means verified; extend is
 * sent back with the next step.
 */
public class ResponseDataToUrl<T> {
    public boolean success;
    public String code;
    public String tips;
    public String extend;
}
