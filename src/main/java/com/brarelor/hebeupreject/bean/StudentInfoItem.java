/*
 * Key-value pair for one row of the personal-info list; both values are set once in the
 * constructor and have no setters.
 */
package com.brarelor.hebeupreject.bean;

import java.io.Serializable;

/**
 * 个人信息列表中的一项：名称和值
 */

public class StudentInfoItem implements Serializable {
    private String key;
    private String value;

    public StudentInfoItem(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
