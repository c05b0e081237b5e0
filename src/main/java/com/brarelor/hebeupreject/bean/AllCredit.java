/*
 * Serializable holder for one classmate's score record: student number, name, class number, major
 * name, XFGPA and ZXF, all strings with plain getters and setters. Any numeric use of XFGPA or ZXF
 * needs the caller to parse the text first.
 */
package com.brarelor.hebeupreject.bean;

import java.io.Serializable;

/**
 * 同学的成绩数据
 */

public class AllCredit implements Serializable {
    private String XH;      //学号
    private String XM;      //姓名
    private String BJH;     //班级号
    private String ZYMC;    //专业名称
    private String XFGPA;
    private String ZXF;

    public String getXH() {
        return XH;
    }

    public void setXH(String XH) {
        this.XH = XH;
    }

    public String getXM() {
        return XM;
    }

    public void setXM(String XM) {
        this.XM = XM;
    }

    public String getBJH() {
        return BJH;
    }

    public void setBJH(String BJH) {
        this.BJH = BJH;
    }

    public String getZYMC() {
        return ZYMC;
    }

    public void setZYMC(String ZYMC) {
        this.ZYMC = ZYMC;
    }

    public String getXFGPA() {
        return XFGPA;
    }

    public void setXFGPA(String XFGPA) {
        this.XFGPA = XFGPA;
    }

    public String getZXF() {
        return ZXF;
    }

    public void setZXF(String ZXF) {
        this.ZXF = ZXF;
    }
}
