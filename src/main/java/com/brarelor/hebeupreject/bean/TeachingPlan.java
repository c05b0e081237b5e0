/*
 * Holds one teaching-plan row as plain String fields named exactly like their upper-case source
 * keys; with no annotations, any mapper that goes by field name, as Gson does by default, needs
 * keys spelled identically, case included.
 */
package com.brarelor.hebeupreject.bean;

import java.io.Serializable;

public class TeachingPlan implements Serializable {
    /**
     * 学号
     */
    private String XH;
    /**
     * 培养方案计划号
     */
    private String FAJHH;
    /**
     * 培养方案
     */
    private String FAMC;
    /**
     * 课程名
     */
    private String KCM;
    /**
     * 学分
     */
    private String XF;
    /**
     * 状态
     */
    private String STATUS;

    public String getXH() {
        return XH;
    }

    public void setXH(String XH) {
        this.XH = XH;
    }

    public String getFAJHH() {
        return FAJHH;
    }

    public void setFAJHH(String FAJHH) {
        this.FAJHH = FAJHH;
    }

    public String getFAMC() {
        return FAMC;
    }

    public void setFAMC(String FAMC) {
        this.FAMC = FAMC;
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

    /**
     * STATUS is returned as raw text; no allowed values are checked here.
     */
    public String getSTATUS() {
        return STATUS;
    }

    public void setSTATUS(String STATUS) {
        this.STATUS = STATUS;
    }
}
