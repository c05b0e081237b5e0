/*
 * Serializable value object for one class-timetable entry, made of nine string fields with getters
 * and setters. Its equals and hashCode use eight of them and leave out SKZC. Two entries that
 * differ only in SKZC therefore count as the same, for example as one key in a HashSet or HashMap.
 */
package com.brarelor.hebeupreject.bean;

import java.io.Serializable;

/**
 * 班级课表的课程
 */

public class ClassBean implements Serializable {
    private String XQH;
    private String XQM;
    private String JXLH;
    private String JXLM;
    private String JASH;
    private String JASM;
    private String SKZC;
    private String XQ;
    private String KSJC;

    public String getXQH() {
        return XQH;
    }

    public void setXQH(String XQH) {
        this.XQH = XQH;
    }

    public String getXQM() {
        return XQM;
    }

    public void setXQM(String XQM) {
        this.XQM = XQM;
    }

    public String getJXLH() {
        return JXLH;
    }

    public void setJXLH(String JXLH) {
        this.JXLH = JXLH;
    }

    public String getJXLM() {
        return JXLM;
    }

    public void setJXLM(String JXLM) {
        this.JXLM = JXLM;
    }

    public String getJASH() {
        return JASH;
    }

    public void setJASH(String JASH) {
        this.JASH = JASH;
    }

    public String getJASM() {
        return JASM;
    }

    public void setJASM(String JASM) {
        this.JASM = JASM;
    }

    public String getSKZC() {
        return SKZC;
    }

    public void setSKZC(String SKZC) {
        this.SKZC = SKZC;
    }

    public String getXQ() {
        return XQ;
    }

    public void setXQ(String XQ) {
        this.XQ = XQ;
    }

    public String getKSJC() {
        return KSJC;
    }

    public void setKSJC(String KSJC) {
        this.KSJC = KSJC;
    }

    /**
     * Using getClass rather than instanceof means a subclass instance never equals a plain
     * ClassBean. The fields are compared in order with short-circuiting. Each of this object's
     * eight compared fields must be non-null or a NullPointerException is thrown; a null field on
     * the other object just yields false.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ClassBean classBean = (ClassBean) o;

        if (!XQH.equals(classBean.XQH)) return false;
        if (!XQM.equals(classBean.XQM)) return false;
        if (!JXLH.equals(classBean.JXLH)) return false;
        if (!JXLM.equals(classBean.JXLM)) return false;
        if (!JASH.equals(classBean.JASH)) return false;
        if (!JASM.equals(classBean.JASM)) return false;
        if (!XQ.equals(classBean.XQ)) return false;
        return KSJC.equals(classBean.KSJC);

    }

    @Override
    public int hashCode() {
        // Built from the same eight fields as equals, in the same order, so equal objects get
        // equal hashes; all eight must be non-null. Each step computes result = 31 * result + the
        // next field's hash.
        int result = XQH.hashCode();
        result = 31 * result + XQM.hashCode();
        result = 31 * result + JXLH.hashCode();
        result = 31 * result + JXLM.hashCode();
        result = 31 * result + JASH.hashCode();
        result = 31 * result + JASM.hashCode();
        result = 31 * result + XQ.hashCode();
        result = 31 * result + KSJC.hashCode();
        return result;
    }
}
