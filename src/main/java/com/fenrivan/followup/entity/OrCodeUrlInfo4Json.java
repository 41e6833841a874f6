/*
 * Response whose data holds a name, hospital, department, title, two descriptive texts and
 * QrCodeUrl, all strings.
 */
package com.fenrivan.followup.entity;

public class OrCodeUrlInfo4Json extends BaseBeanMy {
    public OrCodeUrlInfo4Json(boolean success, String msg) {
        super(success, msg);
    }

    public OrCodeUrl data;

    public class OrCodeUrl {

        public String name;
        public String hos_name;
        public String simple_desc;
        public String department;
        public String title_name;
        public String good_disease;
        public String QrCodeUrl;


    }
}
