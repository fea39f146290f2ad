/*
 * Request payload of seven private strings with no getters, each set once by the constructor.
 */
package com.ralvavio.beixue.api.request;

import com.ralvavio.beixue.api.services.BaseReqData;

public class NewCredit_DW extends BaseReqData {
    private String mobile;
    private String company_name;
    private String company_tel;
    private String company_address;
    private String province;
    private String city;
    private String town;

    /**
     * All seven parameters are Strings, so a swapped company_tel and company_address, or province
     * and city, compiles without complaint. Nothing here validates or trims them.
     */
    public NewCredit_DW(String mobile,String company_name,String company_tel,String company_address,String province,String city,String town){
        this.mobile = mobile;
        this.company_name = company_name;
        this.company_tel = company_tel;
        this.company_address = company_address;
        this.province = province;
        this.city = city;
        this.town = town;
    }
}
