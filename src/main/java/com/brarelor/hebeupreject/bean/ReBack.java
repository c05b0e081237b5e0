/*
 * Feedback record with a name, five contact fields and the message content, saved through Bmob as
 * a BmobObject subclass.
 */
package com.brarelor.hebeupreject.bean;

import java.io.Serializable;

import cn.bmob.v3.BmobObject;

/**
 * 意见反馈，保存到Bmob的ReBack表
 */

public class ReBack extends BmobObject implements Serializable {
    /**
     * Only setters exist; fields never set stay null.
     */
    private String name;
    private String phone;
    private String email;
    private String qq;
    private String wx;
    private String content;

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public void setWx(String wx) {
        this.wx = wx;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
