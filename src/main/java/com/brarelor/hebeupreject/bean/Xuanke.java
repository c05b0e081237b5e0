/*
 * Describes one selectable course offering as String fields named exactly like their upper-case
 * source keys; with no annotations, any mapper that goes by field name, as Gson does by default,
 * needs keys spelled identically, case included. getBKSKYL is the only accessor with logic,
 * falling back to KYL.
 */
package com.brarelor.hebeupreject.bean;

import java.io.Serializable;

/**
 * Serialization relies on a derived serialVersionUID, so changing the field set breaks reading
 * older serialized instances.
 */
public class Xuanke implements Serializable {

    /**
     * 用于筛选 时间
     */
    private String XQ;
    /**
     * 课程号
     */
    private String KCH;
    /**
     * 开课小组
     */
    private String KXH;
    /**
     * 课程名
     */
    private String KCM;
    /**
     * 课程学分
     */
    private String XF;
    /**
     * 课程学时
     */
    private String XS;
    /***
     * 考试类型
     */
    private String  KSLXMC;
    /***
     * 开课学院
     */
    private String  KKXSJC;
    /**
     * 老师
     */
    private String  SKJS;
    /**
     * 余量，为空时取可用量
     */
    private String  BKSKYL;
    /***
     * 学期名
     */
    private String  XQM;
    /***
     * 学期号
     */
    private String  XQH;
    /***
     * 可用量
     */
    private String  KYL;
    /***
     * 课程节次
     */
    private String SKJC;

    /***
     * 课程时间
     */
    private String SKXQ;

    /**
     * getBKSKYL also reads KYL as its fallback, so whatever KYL holds can surface through that
     * getter.
     */
    public String getKYL() {
        return KYL;
    }

    public void setKYL(String KYL) {
        this.KYL = KYL;
    }

    public String getSKJC() {
        return SKJC;
    }

    public void setSKJC(String SKJC) {
        this.SKJC = SKJC;
    }

    public String getSKXQ() {
        return SKXQ;
    }

    public void setSKXQ(String SKXQ) {
        this.SKXQ = SKXQ;
    }

    public String getXQ() {
        return XQ;
    }

    public void setXQ(String XQ) {
        this.XQ = XQ;
    }

    public String getKCH() {
        return KCH;
    }

    public void setKCH(String KCH) {
        this.KCH = KCH;
    }

    public String getKXH() {
        return KXH;
    }

    public void setKXH(String KXH) {
        this.KXH = KXH;
    }

    public String getKCM() {
        return KCM;
    }

    public void setKCM(String KCM) {
        this.KCM = KCM;
    }

    public String getXF() {
        return XF;
    }

    public void setXF(String XF) {
        this.XF = XF;
    }

    public String getXS() {
        return XS;
    }

    public void setXS(String XS) {
        this.XS = XS;
    }

    public String getKSLXMC() {
        return KSLXMC;
    }

    public void setKSLXMC(String KSLXMC) {
        this.KSLXMC = KSLXMC;
    }

    public String getKKXSJC() {
        return KKXSJC;
    }

    public void setKKXSJC(String KKXSJC) {
        this.KKXSJC = KKXSJC;
    }

    public String getSKJS() {
        return SKJS;
    }

    public void setSKJS(String SKJS) {
        this.SKJS = SKJS;
    }

    /**
     * Only null triggers the fallback; an empty BKSKYL is returned as is. With BKSKYL null and KYL
     * "12" the result is "12"; with both null it is null.
     */
    public String getBKSKYL() {
        if(BKSKYL==null){
            return KYL;
        }
        return BKSKYL;
    }

    /**
     * Storing null here makes getBKSKYL report KYL, while anything reading the field directly
     * still sees null.
     */
    public void setBKSKYL(String BKSKYL) {
        this.BKSKYL = BKSKYL;
    }

    public String getXQM() {
        return XQM;
    }

    public void setXQM(String XQM) {
        this.XQM = XQM;
    }

    public String getXQH() {
        return XQH;
    }

    public void setXQH(String XQH) {
        this.XQH = XQH;
    }

    /**
     * Reads the BKSKYL field rather than getBKSKYL, so it prints null where the getter would fall
     * back; KYL, SKJC and SKXQ are not printed.
     */
    @Override
    public String toString() {
        return "Xuanke{" +
                "XQ='" + XQ + '\'' +
                ", KCH='" + KCH + '\'' +
                ", KXH='" + KXH + '\'' +
                ", KCM='" + KCM + '\'' +
                ", XF='" + XF + '\'' +
                ", XS='" + XS + '\'' +
                ", KSLXMC='" + KSLXMC + '\'' +
                ", KKXSJC='" + KKXSJC + '\'' +
                ", SKJS='" + SKJS + '\'' +
                ", BKSKYL='" + BKSKYL + '\'' +
                ", XQM='" + XQM + '\'' +
                ", XQH='" + XQH + '\'' +
                '}';
    }
}
