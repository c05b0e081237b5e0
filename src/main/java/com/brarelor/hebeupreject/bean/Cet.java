/*
 * Serializable holder for one CET exam result: exam time and name plus listening, reading,
 * writing, comprehensive and total scores, each a String exposed only by a getter.
 */
package com.brarelor.hebeupreject.bean;

import java.io.Serializable;

/**
 * 四六级成绩
 */

public class Cet implements Serializable {
    /**
     * Each field stays a String; nothing here parses or checks the values, so blank or non-numeric
     * scores pass through unchanged.
     */
    private String time;        //考试时间，如201606
    private String cet;         //考试名称
    private String listenScore; //听力
    private String readScore;   //阅读
    private String writeScore;  //写作
    private String zongHeScore; //综合
    private String allScore;    //总分

    public String getTime() {
        return time;
    }

    public String getCet() {
        return cet;
    }

    public String getListenScore() {
        return listenScore;
    }

    public String getReadScore() {
        return readScore;
    }

    public String getWriteScore() {
        return writeScore;
    }

    public String getZongHeScore() {
        return zongHeScore;
    }

    public String getAllScore() {
        return allScore;
    }
}
