/*
 * Serializable holder for progress through one plan: plan number and name, course name, total
 * credit and STATUS, all strings with getters and setters. XF is text, so summing credits across
 * entries requires parsing each value.
 */
package com.brarelor.hebeupreject.bean;

import java.io.Serializable;

/**
 * 某方案的修读进度
 */

public class FanganSchedule implements Serializable {
    private String FAJHH;   //方案计划号
    private String FAMC;    //方案名称
    private String KCM;     //课程名称
    private String XF;      //总学分
    private String STATUS;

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

    public String getSTATUS() {
        return STATUS;
    }

    public void setSTATUS(String STATUS) {
        this.STATUS = STATUS;
    }
}
