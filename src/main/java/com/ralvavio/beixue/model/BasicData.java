/*
 * Holds a profile record as public fields, mostly Strings, plus two nested region groups.
 */
package com.ralvavio.beixue.model;

public class BasicData {
    public String name;
    public String mobile;
    public String mobile2;
    public String weixin;
    public String qq;
    public String sfz;
    public String sfz_front;
    public String sfz_back;
    public String face;
    public String type;
    public String bank;
    public String bankno;
    public String bank_img;
    public String school;
    public String grade;
    public AddressPrefix address_prefix;
    public String address;
    public String jg;
    public String marriage;
    public FamilyPrefix family_prefix;
    public String family;
    public String xxw_pic;

   /**
    * This is a non-static inner class, so new needs an enclosing BasicData. FamilyPrefix has the
    * same three fields but is a separate type, so one cannot be assigned to the other.
    */
   public class AddressPrefix {
        public String province;
        public String city;
        public String town;
    }

   public class FamilyPrefix {
        public String province;
        public String city;
        public String town;
    }
}
