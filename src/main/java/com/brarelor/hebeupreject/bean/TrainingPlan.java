/*
 * Serializable holder for one training-plan course: name, number, course attribute, exam type,
 * credit, course group, plan name, academic year and term, all strings with getters only.
 */
package com.brarelor.hebeupreject.bean;

import java.io.Serializable;

/**
 * 培养方案中的一门课程
 */

public class TrainingPlan implements Serializable {
    private String KCM;     //课程名
    private String KCH;     //课程号
    private String KCSXMC;  //课程属性
    private String KSLXMC;  //考试类型
    private String XF;      //学分
    private String KZM;     //课组名
    private String FAMC;    //方案名称
    /**
     * Year and term are kept as given; nothing here checks or parses them.
     */
    private String XNMC;    //学年
    private String XQM;     //学期

    public String getKCM() {
        return KCM;
    }

    public String getKCH() {
        return KCH;
    }

    public String getKCSXMC() {
        return KCSXMC;
    }

    public String getKSLXMC() {
        return KSLXMC;
    }

    public String getXF() {
        return XF;
    }

    public String getKZM() {
        return KZM;
    }

    public String getFAMC() {
        return FAMC;
    }

    public String getXNMC() {
        return XNMC;
    }

    public String getXQM() {
        return XQM;
    }
}
