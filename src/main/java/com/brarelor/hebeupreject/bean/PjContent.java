/*
 * Serializable evaluation-content holder with two strings, ZGPJ and FS, each with a plain getter
 * and setter; unset fields read as null.
 */
package com.brarelor.hebeupreject.bean;

import java.io.Serializable;

/**
 * 评教内容实体类
 */

public class PjContent implements Serializable {
    private String ZGPJ;
    private String FS;

    public String getFS() {
        return FS;
    }

    public void setFS(String FS) {
        this.FS = FS;
    }

    public String getZGPJ() {
        return ZGPJ;
    }

    public void setZGPJ(String ZGPJ) {
        this.ZGPJ = ZGPJ;
    }
}
