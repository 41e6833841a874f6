/*
 * Gson model for the course-record list of one dossier. data holds the patient summary, a list of
 * dated groups each carrying its course records, and a button flag. Each record implements
 * MultiItemEntity with a fixed type of 1 and nests its prescribed medicines, follow-up plans and
 * attachments. InsMap, InMap and LeaveMap are declared here, but no field in this file refers to
 * them.
 */
package com.fenrivan.followup.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

/**
 * 病程记录列表数据bean
 */

public class CourseList4Json extends BaseBeanMy {

    /**
     * Sets only the base success flag and message; data stays null.
     */
    public CourseList4Json(boolean success, String msg) {
        super(success, msg);
    }

    public DataBean data;

    public static class DataBean {
        public DossierBean dossier;
        public List<DcBean> dc;
        public String showGlyBtnOrNot;

        /**
         * Patient and follow-up summary; every field, age and dates included, is kept as a string.
         */
        public static class DossierBean {
            public String bed_no;
            public String diagnose;
            public String id;
            public String leave_date;
            public String name;
            public String user_id;
            public String team_id;
            public String telephone;
            public String emphase;//重点病例标志
            public String age;
            public String gender;
            public String birth_date;
            public String healing_name;//随访名称
            public String healing_date;//开始随访时间
            public String lastMenstDate;//末次月经日期
            public String weeksAndDays;//孕周
            public String healingCategory;//随访分类 00.产科病历 01.内科 02.外科 03.妇科
        }

        /**
         * One date group: dcDate, whether the group is HIS data, and the records for that date.
         */
        public static class DcBean {
            public String dcDate;
            public boolean isHisCourse;
            public List<DcListBean> dcList;

            /**
             * One course record, shown as one list row.
             */
            public static class DcListBean implements MultiItemEntity {
                public String course_id;//病程记录id
                public String type_id;//类型id；
                public String common_type_id;//常用类型id；
                public String name;//名词
                public String level;//等级；
                public String create_flag;//创建标志；
                public String flag;//停用标志；
                public String form_id;//表单id；
                public String provider;//创建人；
                public String happening_date;//创建时间；
                public String abnormarlNum;//异常事情个数,后台计算，不需要前台填
                public String zhuSu;//主诉
                public String symptoms;//诊疗信息
                public String signs;//体格检查
                public String content;//备注
                public String risVideoMaterialAddress;//影像资料节点号，RIS存储
                public String risElectrocardiogramAddress;//心电图节点号，RIS存储
                /**
                 * Like the other lists here, null when the key is absent from the JSON, so check
                 * before iterating.
                 */
                public List<MedList> medList;//已开具药物清单
                public List<PlanList> planList;//已创建随访方案
                public List<AttList> attList;//上传的附件列表
                public boolean isHisCourse;//是否是His数据

                /**
                 * Always 1, so every record takes the same row layout in a multi-type adapter; any
                 * other type value has to come from a different entity class.
                 */
                @Override
                public int getItemType() {
                    return 1;
                }

                /**
                 * Medicine entry whose fields are all strings, dosage and frequency included;
                 * courseId links it back to its record.
                 */
                public static class MedList implements Serializable {
                    private static final long serialVersionUID = 1L;
                    public String medicineName;//药物名称
                    public String medicineDosage;//药物剂量
                    public String medicineFreq;//药物频率
                    public String medicinePhdur;//疗程
                    public String medicineInst;//用药说明
                    public String hisMedicineId;//his药物id
                    public String courseId;//病程记录id
                }

                /**
                 * Follow-up plan or form link; type_flag separates a form of the current record
                 * from one already saved.
                 */
                public static class PlanList implements Serializable {
                    public String id;
                    public String form_id;//表单案例id
                    public String title;//表单名称
                    public String course_id;//病程记录id
                    public String type_flag;//区分状态 thiscourse为当前病程表单，success 为已保存表单
                    public String status;
                    public String link;//随访表单的链接
                    public String writer;//填表人
                }

                /**
                 * Body measurements kept as strings; bmi is received as is, not computed here from
                 * height and weight.
                 */
                public static class InsMap implements Serializable {
                    private static final long serialVersionUID = 1L;
                    public String height;
                    public String weight;
                    public String inspectionResultOverview;//检查结果概览
                    public String bmi;
                    public String neckDimension;//颈围
                    public String waistline;//腰围
                    public String hipline;//臀围
                    public String upperBust;
                    public String lowerBust;

                }

                /**
                 * Personal and history details, all strings.
                 */
                public static class InMap implements Serializable {
                    private static final long serialVersionUID = 1L;
                    public String address;//家庭住址
                    public String isMarriage;//是否已婚
                    public String examinationHistory;//检查历史
                    public String menstrualHistory;//月经史
                }

                /**
                 * Two string fields: historyDiagnosis and diagnosisTreatment.
                 */
                public static class LeaveMap implements Serializable {
                    private static final long serialVersionUID = 1L;
                    public String historyDiagnosis;
                    public String diagnosisTreatment;

                }

                /**
                 * Attachment of a record: ID, image URL and type, add date and dcName.
                 */
                public static class AttList implements Serializable {
                    private static final long serialVersionUID = 1L;
                    public String id;
                    public String upload_attachment_url;//图片地址
                    public String content_type;//图片类型
                    public String addDate;//添加时间
                    public String dcName;
                }
            }
        }
    }
}
