/*
 * Serializable holder for one student's ranking: student number, name, XFGPA, rank within the
 * major and major headcount, each a string with a getter and setter. ZYPM and ZYRS are text, so
 * comparing or dividing them needs parsing first.
 */
package com.brarelor.hebeupreject.bean;

import java.io.Serializable;

/**
 * 学分绩排名
 */

public class CreditRank implements Serializable {
    private String XH;      //学号
    private String XM;      //姓名
    private String XFGPA;   //学分绩
    private String ZYPM;     //专业排名
    private String ZYRS;    //专业人数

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

    public String getXFGPA() {
        return XFGPA;
    }

    public void setXFGPA(String XFGPA) {
        this.XFGPA = XFGPA;
    }

    public String getZYPM() {
        return ZYPM;
    }

    public void setZYPM(String ZYPM) {
        this.ZYPM = ZYPM;
    }

    public String getZYRS() {
        return ZYRS;
    }

    public void setZYRS(String ZYRS) {
        this.ZYRS = ZYRS;
    }
}
