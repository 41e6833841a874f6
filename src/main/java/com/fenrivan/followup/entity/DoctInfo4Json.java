/*
 * Response carrying a doctor's profile: data pairs the Doctor record with Results, which holds the
 * names and files that go with its codes. The helpers in Data combine the two, pairing each title
 * or department code from Doctor with its name from Results and choosing the head image URL.
 */
package com.fenrivan.followup.entity;

import com.fenrivan.followup.util.Validator;

import java.io.Serializable;
import java.util.List;

/**
 * @item: 返回的医生个人信息
 */
public class DoctInfo4Json extends BaseBeanMy {

    private static final long serialVersionUID = 1L;

    public Data data;

    public class Data implements Serializable {
        public Doctor doctor;
        public Results results;

        /**
         * Needs both doctor and results to be non-null; the pair is built with the code first and
         * the name second.
         */
        public KeyValue getSelectedTitle() {
            KeyValue kv = new KeyValue(doctor.titleId, results.titleName);
            return kv;
        }

        public KeyValue getSelectedDept1() {
            KeyValue kv = new KeyValue(doctor.departmentId, results.DepartName);
            return kv;
        }

        /**
         * Same pattern for the secondary department: its code from doctor, its name from results.
         */
        public KeyValue getSelectedDept2() {
            KeyValue kv = new KeyValue(doctor.departmentSubId, results.subDepartmentName);
            return kv;
        }

        /**
         * Takes photoUrl when it is not blank, then replaces it with the first head file's URL if
         * any head file exists, so an uploaded file wins. Example: photoUrl "a.png" with one head
         * file at "b.png" gives "b.png"; with neither, the result is null.
         */
        public String getDoctorHeadUrl() {
            String url = null;
            //医生头像地址
            if (!Validator.isBlank(doctor.photoUrl)) {
                url = doctor.photoUrl;
            }
            if (results.HeadFile != null && results.HeadFile.size() > 0) {
                url = results.HeadFile.get(0).uploadAttachmentUrl;
            }
            return url;
        }
    }


    /**
     * Names and files that accompany the doctor's codes; its own doctor field is separate from
     * Data.doctor and is not read by the helpers.
     */
    public class Results implements Serializable {
        //医生头像文件
        public List<File4Json.FileInfo> HeadFile;

        // 医生（主）科室名称
        public String DepartName;

        // 医生（次）科室名称
        public String subDepartmentName;

        public List<File4Json.FileInfo> RegFile;//查询认证附件文件
        public List<File4Json.FileInfo> TitleFile;

        // 职称名称
        public String titleName;

        public Doctor doctor;
    }

}
