/*
 * Two-level list model for BaseRecyclerViewAdapterHelper: pageData holds topic groups, and each
 * PageData is a header row of view type 0 that expands into Dossier patient rows of view type 1.
 */
package com.fenrivan.followup.entity;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class MedicalRecord {
    public List<PageData> pageData;

    /**
     * Expandable group at level 0; its patients arrive in dossierList, a field kept apart from the
     * sub-item list the base class uses when expanding.
     */
    public static class PageData extends AbstractExpandableItem<PageData.Dossier> implements MultiItemEntity {
        /**
         * 专题组名称
         */
        public String topic_name;


        /**
         * 患者列表
         */
        public List<Dossier> dossierList;

        /**
         * Type 0 must match the layout the adapter registers for group headers, since Dossier
         * already uses 1.
         */
        @Override
        public int getItemType() {
            return 0;
        }

        @Override
        public int getLevel() {
            return 0;
        }

        public static class Dossier implements MultiItemEntity {
            /**
             * 患者ID
             */
            public String user_id;

            /**
             * 就诊人Id
             */
            public String dossier_id;

            /**
             * 姓名
             */
            public String name;

            /**
             * 年龄
             */
            public String age;

            /**
             * 性别
             */
            public String gender_code;

            /**
             * 生日
             */
            public String birth_date;

            /**
             * 电话
             */
            public String telephone;

            /**
             * 病历二维码地址
             */
            public String dossierUrl;

            /**
             *上次检查时间
             */
            public long createDate;

            /**
             * Row selection flag, false until set.
             */
            public boolean isChecked;

            @Override
            public int getItemType() {
                return 1;
            }
        }
    }
}
