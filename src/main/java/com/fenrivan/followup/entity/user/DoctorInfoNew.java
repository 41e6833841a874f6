/*
 * Serializable doctor registration profile with hospital, department, title and contact fields,
 * plus a list of RegAttachments that each give an id, a URL and a content type.
 */
package com.fenrivan.followup.entity.user;

import java.io.Serializable;
import java.util.List;

public class DoctorInfoNew implements Serializable {

    public String hospitalId;
    public String phone;
    public String skilledIn;
    public String departmentName;
    public String subDepartmentId;
    public String titleId;
    public String doctorAvatarUrl;
    public String idCardNo;
    public String titleName;
    public String name;
    public String subDepartmentName;
    public String departmentId;
    public String personalProfile;
    public List<RegAttachments> regAttachments;
    public String hospitalName;
    public String departmentTel;

    /**
     * As a non-static inner class it keeps a reference to its DoctorInfoNew. That outer class is
     * also Serializable, so serializing an attachment carries the outer object along with it.
     */
    public class RegAttachments implements Serializable {
        public String regAttachmentId;
        public String regAttachmentUrl;
        public String regContentType;
    }


}
