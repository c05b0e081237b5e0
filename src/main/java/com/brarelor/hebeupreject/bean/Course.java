/*
 * Serializable record for one timetable course: seventeen string fields with plain getters and
 * setters and no other logic. It has no equals or hashCode, so two Course objects with the same
 * values are still distinct in sets and maps. No serialVersionUID is declared, so the runtime
 * derives one from the class shape. Adding, removing or renaming a field changes it, and instances
 * serialized earlier then fail to deserialize.
 */
package com.brarelor.hebeupreject.bean;

import java.io.Serializable;

/**
 * 课表
 */

public class Course implements Serializable {
    private String KCH;
    private String KXH;
    private String XH;      //学号
    private String XQM;      //学期名
    private String JXLM;   //教学楼名
    private String JASM;   //教室名
    private String ZCSM;     //周次
    private String SKZC;
    private String SKXQ;
    /**
     * SKJC and CXJC are both text, so any arithmetic combining them needs both parsed first.
     */
    private String SKJC;    //时间
    private String CXJC;    //长度
    private String KCSXMC;
    private String FAJHH;   //培养方案
    private String FAMC;

    private String ZXJXJHH;
    private String KCM;
    private String SKJS;

    public String getZXJXJHH() {
        return ZXJXJHH;
    }

    public void setZXJXJHH(String ZXJXJHH) {
        this.ZXJXJHH = ZXJXJHH;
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

    public String getXH() {
        return XH;
    }

    public void setXH(String XH) {
        this.XH = XH;
    }

    public String getXQM() {
        return XQM;
    }

    public void setXQM(String XQM) {
        this.XQM = XQM;
    }

    public String getJXLM() {
        return JXLM;
    }

    public void setJXLM(String JXLM) {
        this.JXLM = JXLM;
    }

    public String getJASM() {
        return JASM;
    }

    public void setJASM(String JASM) {
        this.JASM = JASM;
    }

    public String getZCSM() {
        return ZCSM;
    }

    public void setZCSM(String ZCSM) {
        this.ZCSM = ZCSM;
    }

    public String getSKZC() {
        return SKZC;
    }

    public void setSKZC(String SKZC) {
        this.SKZC = SKZC;
    }

    public String getSKXQ() {
        return SKXQ;
    }

    public void setSKXQ(String SKXQ) {
        this.SKXQ = SKXQ;
    }

    public String getSKJC() {
        return SKJC;
    }

    public void setSKJC(String SKJC) {
        this.SKJC = SKJC;
    }

    public String getCXJC() {
        return CXJC;
    }

    public void setCXJC(String CXJC) {
        this.CXJC = CXJC;
    }

    public String getKCSXMC() {
        return KCSXMC;
    }

    public void setKCSXMC(String KCSXMC) {
        this.KCSXMC = KCSXMC;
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

    public String getSKJS() {
        return SKJS;
    }

    public void setSKJS(String SKJS) {
        this.SKJS = SKJS;
    }
}
