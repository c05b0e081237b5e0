/*
 * Serializable holder for one course-evaluation item: questionnaire name and code, course name and
 * number, the evaluated flag, BPR, teacher name and XH. All are strings with getters and setters
 * and no logic.
 */
package com.brarelor.hebeupreject.bean;

import java.io.Serializable;

/**
 * 课程评价详细评价项
 */

public class Evaluation implements Serializable {
    private String WJMC;
    private String KCM;
    private String KCH;     //课程号
    private String WJBM;    //问卷编码
    /**
     * The flag is a string, not a boolean, so callers decide it by comparing its text.
     */
    private String SFPG;    //是否评估
    private String BPR;
    private String JSM;     //教师名字
    private String XH;

    public String getWJMC() {
        return WJMC;
    }

    public void setWJMC(String WJMC) {
        this.WJMC = WJMC;
    }

    public String getKCM() {
        return KCM;
    }

    public void setKCM(String KCM) {
        this.KCM = KCM;
    }

    public String getKCH() {
        return KCH;
    }

    public void setKCH(String KCH) {
        this.KCH = KCH;
    }

    public String getSFPG() {
        return SFPG;
    }

    public void setSFPG(String SFPG) {
        this.SFPG = SFPG;
    }

    public String getJSM() {
        return JSM;
    }

    public void setJSM(String JSM) {
        this.JSM = JSM;
    }

    public String getXH() {
        return XH;
    }

    public void setXH(String XH) {
        this.XH = XH;
    }

    public String getWJBM() {
        return WJBM;
    }

    public void setWJBM(String WJBM) {
        this.WJBM = WJBM;
    }

    public String getBPR() {
        return BPR;
    }

    public void setBPR(String BPR) {
        this.BPR = BPR;
    }
}
