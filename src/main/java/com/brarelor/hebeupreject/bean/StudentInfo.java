/*
 * Holds one student's personal and enrolment profile parsed from JSON, where Gson's
 * @SerializedName ties upper-case keys such as XH or ZYM to the fields. Every value is a String
 * and stays null when its key is absent from the input. CSRQ and BJH carry no annotation, so Gson
 * only fills them from keys spelled exactly CSRQ and BJH. Beyond getters and setters the only
 * behaviour is toString.
 */
package com.brarelor.hebeupreject.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so any change to the field set alters the derived one and
 * breaks reading older serialized instances.
 */
public class StudentInfo implements Serializable {

    /**
     * XM 姓名
     */
    @SerializedName(value = "XM")
    private String name;
    /*** YWXM 英文名
     */
    @SerializedName(value = "YWXM")
    private String EnglishName;

    /**
     * XH 学号
     */
    @SerializedName(value = "XH")
    private String number;
    /**
     * XB 性别
     */
    @SerializedName(value = "XB")
    private String sex;
    /*
    CSRQ 出生日期
     */
    private String CSRQ;
    /**
     * BJH  班级号
     */
    private String BJH;
    /***
     * sfzh 身份证号
     */
    @SerializedName(value = "SFZH")
    private String shenfenzhenghao;
    /**
     * 高考考生号
     */
    @SerializedName(value = "GKKSH")
    private String gkksh;
    /**
     * SFYXJ and the SFYGJXJ key below have no description here; both are stored as raw text.
     */
    @SerializedName(value = "SFYXJ")
    private String sfyxj;
    @SerializedName(value = "SFYGJXJ")
    private String sfygjxj;
    /*** 学生类别
     */
    @SerializedName(value = "XSLBSM")
    private String xslb;
    /**
     * BM is likewise kept unchanged as text.
     */
    @SerializedName(value = "BM")
    private String bm;
    /*** 民族  */
    @SerializedName(value = "MZMC")
    private String mz;
    /*** 政治面貌
     */
    @SerializedName(value = "ZZMMMC")
    private String zzmm;
    /*** 学院
     */
    @SerializedName(value = "XSM")
    private String xym;
    /*** 年级 */
    @SerializedName(value = "NJMC")
    private String njmc;
    /**
     * SFLBMC and XQM are stored as given; no lookup or decoding happens in this class.
     */
    @SerializedName(value = "SFLBMC")
    private String sflbmc;
    @SerializedName(value = "XQM")
    private String xqm;
    /*** 专业 */
    @SerializedName(value = "ZYM")
    private String majorName;


    /***
     * 预计毕业
     */
    @SerializedName(value = "YJBYRQ")
    private String yjbysj;

    /***
     * 毕业日期
     */
    @SerializedName(value = "BYRQ")
    private String bysj;




    /**
     * Accessor names follow the upper-case field name, giving getCSRQ and setCSRQ rather than
     * camel-case names.
     */
    public String getCSRQ() {
        return CSRQ;
    }

    public void setCSRQ(String CSRQ) {
        this.CSRQ = CSRQ;
    }

    public String getBJH() {
        return BJH;
    }

    public void setBJH(String BJH) {
        this.BJH = BJH;
    }

    /**
     * The number comes from key XH, the same key Score maps to stuNum.
     */
    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEnglishName() {
        return EnglishName;
    }

    /**
     * The field is EnglishName and the parameter englishName, so no this. is needed; if the
     * parameter is renamed EnglishName, this line must become this.EnglishName = EnglishName or
     * the field stays unset.
     */
    public void setEnglishName(String englishName) {
        EnglishName = englishName;
    }

    /**
     * toString includes this SFZH value, so printing or logging the object shows it too.
     */
    public String getShenfenzhenghao() {
        return shenfenzhenghao;
    }

    public void setShenfenzhenghao(String shenfenzhenghao) {
        this.shenfenzhenghao = shenfenzhenghao;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getGkksh() {
        return gkksh;
    }

    public void setGkksh(String gkksh) {
        this.gkksh = gkksh;
    }

    public String getSfyxj() {
        return sfyxj;
    }

    public void setSfyxj(String sfyxj) {
        this.sfyxj = sfyxj;
    }

    public String getSfygjxj() {
        return sfygjxj;
    }

    public void setSfygjxj(String sfygjxj) {
        this.sfygjxj = sfygjxj;
    }

    public String getXslb() {
        return xslb;
    }

    public void setXslb(String xslb) {
        this.xslb = xslb;
    }

    public String getBm() {
        return bm;
    }

    public void setBm(String bm) {
        this.bm = bm;
    }

    public String getMz() {
        return mz;
    }

    public void setMz(String mz) {
        this.mz = mz;
    }

    public String getZzmm() {
        return zzmm;
    }

    public void setZzmm(String zzmm) {
        this.zzmm = zzmm;
    }

    public String getXym() {
        return xym;
    }

    public void setXym(String xym) {
        this.xym = xym;
    }

    public String getNjmc() {
        return njmc;
    }

    public void setNjmc(String njmc) {
        this.njmc = njmc;
    }

    public String getSflbmc() {
        return sflbmc;
    }

    public void setSflbmc(String sflbmc) {
        this.sflbmc = sflbmc;
    }

    public String getXqm() {
        return xqm;
    }

    public void setXqm(String xqm) {
        this.xqm = xqm;
    }

    public String getMajorName() {
        return majorName;
    }

    public void setMajorName(String majorName) {
        this.majorName = majorName;
    }

    /**
     * YJBYRQ and BYRQ dates are kept as text in whatever format the JSON carried; nothing here
     * parses them.
     */
    public String getYjbysj() {
        return yjbysj;
    }

    public void setYjbysj(String yjbysj) {
        this.yjbysj = yjbysj;
    }

    public String getBysj() {
        return bysj;
    }

    public void setBysj(String bysj) {
        this.bysj = bysj;
    }

    /**
     * Fields print as name='value', with a null printed as 'null' inside the quotes; CSRQ and BJH
     * are left out, so two objects differing only there print identically.
     */
    @Override
    public String toString() {
        return "StudentInfo{" +
                "number='" + number + '\'' +
                ", name='" + name + '\'' +
                ", EnglishName='" + EnglishName + '\'' +
                ", shenfenzhenghao='" + shenfenzhenghao + '\'' +
                ", sex='" + sex + '\'' +
                ", gkksh='" + gkksh + '\'' +
                ", sfyxj='" + sfyxj + '\'' +
                ", sfygjxj='" + sfygjxj + '\'' +
                ", xslb='" + xslb + '\'' +
                ", bm='" + bm + '\'' +
                ", mz='" + mz + '\'' +
                ", zzmm='" + zzmm + '\'' +
                ", xym='" + xym + '\'' +
                ", njmc='" + njmc + '\'' +
                ", sflbmc='" + sflbmc + '\'' +
                ", xqm='" + xqm + '\'' +
                ", majorName='" + majorName + '\'' +
                ", yjbysj='" + yjbysj + '\'' +
                ", bysj='" + bysj + '\'' +
                '}';
    }
}
