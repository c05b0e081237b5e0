/*
 * Holds one time-and-place entry for a course as String fields named like their upper-case source
 * keys; there are only plain getters and setters, with no validation or defaults, so any key a
 * field-name mapper does not find stays null.
 */
package com.brarelor.hebeupreject.bean;

import java.io.Serializable;

public class XuankeAddr implements Serializable   {

    private String KKXQM;
    /**
     * 授课时间
     */
    private String SKXQ;
    /**
     * 授课节次
     */
    private String SKJC;
    private String ZCSM;
    /**
     * 上课地点
     */
    private String JASH;
    private String CXJC;


    public String getKKXQM() {
        return KKXQM;
    }

    public void setKKXQM(String KKXQM) {
        this.KKXQM = KKXQM;
    }

    /**
     * Returns the JASH text unchanged; nothing here splits or checks it.
     */
    public String getJASH() {
        return JASH;
    }

    public void setJASH(String JASH) {
        this.JASH = JASH;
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

    public String getZCSM() {
        return ZCSM;
    }

    public void setZCSM(String ZCSM) {
        this.ZCSM = ZCSM;
    }


}
