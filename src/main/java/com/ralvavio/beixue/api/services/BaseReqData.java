package com.ralvavio.beixue.api.services;

import com.google.gson.Gson;

/**
 * Base of every request object. Callers post decode() as the form field "data".
 */
public class BaseReqData {

    /**
     * The fields of this object (private ones too) as JSON; null fields are left out.
     */
    public String decode() {
        return new Gson().toJson(this);
    }
}
