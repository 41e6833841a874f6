/*
 * Every value, dates and numbers included, is held as a String behind a getter and setter that
 * only assign and return. Nothing is trimmed, checked or given a default, so an unset field stays
 * null. uuids is the one public field and has no accessors, so it is read and written directly.
 */
package com.fenrivan.followup.entity;

import java.util.List;

/**
 * 新建病历: 患者档案 + 就诊 + 病程 一起保存
 */
public class DossierAndHealingAndCourse {

    private String name;
    /**
     * The four dates from birthDate to leaveDate are kept as text; no format is enforced here, so
     * whatever format the caller supplies is passed through as it is.
     */
    private String birthDate;
    private String treatDate;
    private String surgeDate;
    private String leaveDate;
    /**
     * cardNo, regNo, wristbandNo and healingcardNo are separate identifiers, each set on its own;
     * none is derived from another.
     */
    private String cardNo;
    private String diagnose;
    /**
     * doctorId and teamId are plain ids; this class neither looks them up nor checks them against
     * the logged-in doctor.
     */
    private String doctorId;
    /**
     * Gender is text, not an enum, so any value that is set is accepted.
     */
    private String gender;
    private String regNo;
    private String teamId;
    /**
     * telephone, email, qq and address are free text, and none of them is format-checked here.
     */
    private String telephone;
    private String work;
    /**
     * marryed is spelled as it stands, and its getter and setter use the same spelling, so any
     * rename must change all three together.
     */
    private String marryed;
    private String email;
    private String qq;
    private String address;
    /**
     * contact, contactTel and contactRel describe one contact person but are stored independently.
     */
    private String contact;
    private String contactTel;
    private String country;
    private String nativePlace;
    private String nation;
    private String degree;
    private String contactRel;
    private String dailyHospital;
    private String dailyDoctor;
    /**
     * lastMenstDate and childbirthDate are free text like the other dates and may stay null.
     */
    private String lastMenstDate;
    private String childbirthDate;
    private String wristbandNo;
    private String healingcardNo;
    /**
     * Two separate extra-info strings; setting one never touches the other.
     */
    private String healingOtherInfo;
    private String dossierOtherInfo;
    private String topicId;
    /**
     * Null until assigned; the list given is kept by reference, so later changes by the caller
     * show up in this object.
     */
    public List<Uuid> uuids;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBirthDate() {
        return birthDate;
    }

    public void setBirthDate(String birthDate) {
        this.birthDate = birthDate;
    }

    public String getTreatDate() {
        return treatDate;
    }

    public void setTreatDate(String treatDate) {
        this.treatDate = treatDate;
    }

    public String getSurgeDate() {
        return surgeDate;
    }

    public void setSurgeDate(String surgeDate) {
        this.surgeDate = surgeDate;
    }

    public String getLeaveDate() {
        return leaveDate;
    }

    public void setLeaveDate(String leaveDate) {
        this.leaveDate = leaveDate;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getDiagnose() {
        return diagnose;
    }

    public void setDiagnose(String diagnose) {
        this.diagnose = diagnose;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getRegNo() {
        return regNo;
    }

    public void setRegNo(String regNo) {
        this.regNo = regNo;
    }

    public String getTeamId() {
        return teamId;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getWork() {
        return work;
    }

    public void setWork(String work) {
        this.work = work;
    }

    public String getMarryed() {
        return marryed;
    }

    public void setMarryed(String marryed) {
        this.marryed = marryed;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getContactTel() {
        return contactTel;
    }

    public void setContactTel(String contactTel) {
        this.contactTel = contactTel;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getNativePlace() {
        return nativePlace;
    }

    public void setNativePlace(String nativePlace) {
        this.nativePlace = nativePlace;
    }

    public String getNation() {
        return nation;
    }

    public void setNation(String nation) {
        this.nation = nation;
    }

    public String getDegree() {
        return degree;
    }

    public void setDegree(String degree) {
        this.degree = degree;
    }

    public String getContactRel() {
        return contactRel;
    }

    public void setContactRel(String contactRel) {
        this.contactRel = contactRel;
    }

    public String getDailyHospital() {
        return dailyHospital;
    }

    public void setDailyHospital(String dailyHospital) {
        this.dailyHospital = dailyHospital;
    }

    public String getDailyDoctor() {
        return dailyDoctor;
    }

    public void setDailyDoctor(String dailyDoctor) {
        this.dailyDoctor = dailyDoctor;
    }

    public String getLastMenstDate() {
        return lastMenstDate;
    }

    public void setLastMenstDate(String lastMenstDate) {
        this.lastMenstDate = lastMenstDate;
    }

    public String getChildbirthDate() {
        return childbirthDate;
    }

    public void setChildbirthDate(String childbirthDate) {
        this.childbirthDate = childbirthDate;
    }

    public String getWristbandNo() {
        return wristbandNo;
    }

    public void setWristbandNo(String wristbandNo) {
        this.wristbandNo = wristbandNo;
    }

    public String getHealingcardNo() {
        return healingcardNo;
    }

    public void setHealingcardNo(String healingcardNo) {
        this.healingcardNo = healingcardNo;
    }

    public String getHealingOtherInfo() {
        return healingOtherInfo;
    }

    public void setHealingOtherInfo(String healingOtherInfo) {
        this.healingOtherInfo = healingOtherInfo;
    }

    public String getDossierOtherInfo() {
        return dossierOtherInfo;
    }

    public void setDossierOtherInfo(String dossierOtherInfo) {
        this.dossierOtherInfo = dossierOtherInfo;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }
}
