/*
 * Holds a combined contact reply in two lists: hospitals that each group their experts, and a flat
 * doctor list. Friend and Expert implement the multi-item interface of
 * BaseRecyclerViewAdapterHelper, so one expandable list can show them together. A Friend is a
 * top-level header of item type 0 that expands into Expert rows of item type 1. Expert is also
 * Parcelable, so it can travel in Android Intents and Bundles. Its write method and its Parcel
 * constructor must handle the fields in the same order.
 */
package com.fenrivan.followup.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GroupDoctorAndExpert {

    /**
     * Gson fills this from either "friendList" or "pageData". If both keys appear, the value read
     * last is kept.
     */
    @SerializedName(value = "friendList", alternate = {"pageData"})
    public List<Friend> friendList;
    /**
     * A separate list of plain doctors that is not part of the expandable header and child
     * structure.
     */
    public List<Doctor> docList;

    /**
     * The sub-items that the adapter expands come from the list kept by AbstractExpandableItem.
     * expertList is a separate field, so filling one does not fill the other.
     */
    public static class Friend extends AbstractExpandableItem<Friend.Expert> implements MultiItemEntity {

        /**
         * Gson reads this from the JSON key "hos_name" instead of the field name.
         */
        @SerializedName("hos_name")
        public String                 hospitalName;
        public List<Expert>           expertList;

        /**
         * A child row. Item type 1 keeps it apart from the Friend header, which returns 0.
         */
        public static class Expert implements MultiItemEntity, Parcelable {
            @Override
            public int getItemType() {
                return 1;
            }
            public String                  name;
            public String                  good_disease;
            public String                  fileUuid;
            public String daily_name;

            public String hos_name;
            public String hospital_id;
            public String title_name;
            /**当前选中  仅仅适用于 增加群成员*/
            public boolean isChecked;

            public String upload_attachment_url;
            public String regAttachmentUrl;
            /**
             * Filled from "doctor_id" or from "friend_id", so friend replies and doctor replies
             * both land in this field.
             */
            @SerializedName(value = "doctor_id", alternate = {"friend_id"})
            public String doctor_id;
            public String doctor_head_url;
            public String unified_user_id;
            /**
             * Like isChecked, it is carried through the Parcel as a byte so it survives being
             * passed between screens.
             */
            public boolean isAdded;
            public String simple_desc;
            public String triage_online;

            /**
             * Declaring the Parcel constructor removes the implicit no-argument one, so this
             * explicit constructor keeps plain `new Expert()` working.
             */
            public Expert() {
            }

            /**
             * Returning 0 says the parcel holds no special objects such as file descriptors.
             */
            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Writes 16 values in a fixed order that the Parcel constructor reads back one for
             * one. The two booleans go in as bytes (true becomes 1, false becomes 0) between
             * unified_user_id and simple_desc. A field added here must be added at the same
             * position in the constructor, or every later value is read into the wrong field.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.name);
                dest.writeString(this.good_disease);
                dest.writeString(this.fileUuid);
                dest.writeString(this.daily_name);
                dest.writeString(this.hos_name);
                dest.writeString(this.hospital_id);
                dest.writeString(this.title_name);
                dest.writeString(this.upload_attachment_url);
                dest.writeString(this.regAttachmentUrl);
                dest.writeString(this.doctor_id);
                dest.writeString(this.doctor_head_url);
                dest.writeString(this.unified_user_id);
                dest.writeByte(this.isChecked ? (byte) 1 : (byte) 0);
                dest.writeByte(this.isAdded ? (byte) 1 : (byte) 0);
                dest.writeString(this.simple_desc);
                dest.writeString(this.triage_online);
            }

            /**
             * Mirrors writeToParcel step by step. Any byte other than 0 is read back as true, so a
             * written 1 restores isChecked or isAdded to true.
             */
            protected Expert(Parcel in) {
                this.name = in.readString();
                this.good_disease = in.readString();
                this.fileUuid = in.readString();
                this.daily_name = in.readString();
                this.hos_name = in.readString();
                this.hospital_id = in.readString();
                this.title_name = in.readString();
                this.upload_attachment_url = in.readString();
                this.regAttachmentUrl = in.readString();
                this.doctor_id = in.readString();
                this.doctor_head_url = in.readString();
                this.unified_user_id = in.readString();
                this.isChecked = in.readByte() != 0;
                this.isAdded = in.readByte() != 0;
                this.simple_desc = in.readString();
                this.triage_online = in.readString();
            }

            /**
             * Android rebuilds an Expert from a Parcel through this static CREATOR. newArray only
             * allocates an empty typed array of the requested size.
             */
            public static final Creator<Expert> CREATOR = new Creator<Expert>() {
                @Override
                public Expert createFromParcel(Parcel source) {
                    return new Expert(source);
                }

                @Override
                public Expert[] newArray(int size) {
                    return new Expert[size];
                }
            };
        }

        /**
         * 0 marks the hospital header row, while Expert returns 1.
         */
        @Override
        public int getItemType() {
            return 0;
        }

        /**
         * Level 0 places the header at the top of the expandable tree.
         */
        @Override
        public int getLevel() {
            return 0;
        }
    }


    /**
     * Plain doctor record sharing most field names with Expert, but without the selection flags or
     * Parcelable support.
     */
    public static class Doctor {

        public String doctor_id;
        public String name;
        public String title_name;
        public String hos_name;
        public String daily_name;
        public String fileUuid;
        public String simple_desc;
        public String upload_attachment_url;
        public String triage_online;
        public String doctor_head_url;
        public String hospital_id;
        /**good_disease 擅长*/
        public String good_disease;

        public String regAttachmentUrl;
    }
}
