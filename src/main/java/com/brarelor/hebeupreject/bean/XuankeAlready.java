/*
 * Holds one already-chosen course as String fields named like their upper-case source keys, for
 * mapping by field name. Unlike Xuanke it carries XKZTSM and KCSXMC but no credit, hours or
 * capacity fields, and no getter has fallback logic.
 */
package com.brarelor.hebeupreject.bean;

import java.io.Serializable;

public class XuankeAlready implements Serializable {

    /**
     * 用于筛选 时间
     */
    private String XQ;

    /**
     * 课程是否退选
     */
    private String XKZTSM;
    /**
     * 课程号
     */
    private String KCH;

    /**
     * 课程名
     */
    private String KCM;
    /**
     * 开课小组
     */
    private String KXH;
    /**
     * 老师
     */
    private String  SKJS;
    /***
     * 考试类型
     */
    private String  KSLXMC;
    /***
     * 课程性质名称
     */
    private String  KCSXMC;

    public String getXQ() {
        return XQ;
    }

    public void setXQ(String XQ) {
        this.XQ = XQ;
    }

    /**
     * Returned as raw text; no boolean is derived from it, so telling dropped courses apart means
     * comparing the string itself.
     */
    public String getXKZTSM() {
        return XKZTSM;
    }

    public void setXKZTSM(String XKZTSM) {
        this.XKZTSM = XKZTSM;
    }

    public String getKCH() {
        return KCH;
    }

    public void setKCH(String KCH) {
        this.KCH = KCH;
    }

    public String getKCM() {
        return KCM;
    }

    public void setKCM(String KCM) {
        this.KCM = KCM;
    }

    public String getKXH() {
        return KXH;
    }

    public void setKXH(String KXH) {
        this.KXH = KXH;
    }

    public String getSKJS() {
        return SKJS;
    }

    public void setSKJS(String SKJS) {
        this.SKJS = SKJS;
    }

    public String getKSLXMC() {
        return KSLXMC;
    }

    public void setKSLXMC(String KSLXMC) {
        this.KSLXMC = KSLXMC;
    }

    /**
     * KCSXMC is the same key Score binds to courseAttr.
     */
    public String getKCSXMC() {
        return KCSXMC;
    }

    public void setKCSXMC(String KCSXMC) {
        this.KCSXMC = KCSXMC;
    }
}
