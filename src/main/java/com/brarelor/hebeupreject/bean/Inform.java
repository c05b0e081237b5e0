/*
 * Serializable notice record with an int newsid and three strings, topic, ntime and keys, each
 * with a getter and setter. Because newsid is a primitive, an unset id reads as 0 rather than
 * null.
 */
package com.brarelor.hebeupreject.bean;

import java.io.Serializable;

/**
 * 通知
 */

public class Inform implements Serializable {
    private int newsid;
    private String topic;
    private String ntime;
    private String keys;

    public int getNewsid() {
        return newsid;
    }

    public void setNewsid(int newsid) {
        this.newsid = newsid;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public String getNtime() {
        return ntime;
    }

    public void setNtime(String ntime) {
        this.ntime = ntime;
    }

    public String getKeys() {
        return keys;
    }

    public void setKeys(String keys) {
        this.keys = keys;
    }
}
