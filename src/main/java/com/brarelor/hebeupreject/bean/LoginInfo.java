/*
 * Serializable holder for login data: five strings, XSH, BJH, XM, ZJH and YHLBDM, each with a
 * plain getter and setter and no checks. Unset fields stay null, so callers must handle null
 * before using any of them.
 */
package com.brarelor.hebeupreject.bean;

import java.io.Serializable;

/**
 * 登陆相关信息
 */

public class LoginInfo implements Serializable {
    private String XSH;
    private String BJH;
    private String XM;
    private String ZJH;
    private String YHLBDM;


    public String getZJH() {
        return ZJH;
    }

    public void setZJH(String ZJH) {
        this.ZJH = ZJH;
    }

    public String getYHLBDM() {
        return YHLBDM;
    }

    public void setYHLBDM(String YHLBDM) {
        this.YHLBDM = YHLBDM;
    }

    public String getXSH() {
        return XSH;
    }

    public void setXSH(String XSH) {
        this.XSH = XSH;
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
}
