/*
 * Serializable holder for one course of the plan-completion results: course number, name, credit
 * and highest score as strings with getters only; FailerScore extends it with no additions.
 */
package com.brarelor.hebeupreject.bean;

import java.io.Serializable;

/**
 * 方案完成情况中的一门课程成绩
 */

public class FanganScore implements Serializable {
    private String KCH;     //课程号
    private String KCM;     //课程名
    private String XF;      //学分
    private String ZGCJ;    //最高成绩

    public String getKCH() {
        return KCH;
    }

    public String getKCM() {
        return KCM;
    }

    public String getXF() {
        return XF;
    }

    public String getZGCJ() {
        return ZGCJ;
    }
}
