package com.brarelor.hebeupreject.bean;

import java.io.Serializable;

/**
 * 推送消息：title为"update"时content是新版本安装包的地址
 */

public class Notify implements Serializable {
    /**
     * Title and content are plain strings, read only through the getters; the content is what an
     * Update is given as its download address.
     */
    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
