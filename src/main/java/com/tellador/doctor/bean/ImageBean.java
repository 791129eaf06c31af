/*
 * Holds one uploaded image as a Serializable bean: the id, url and catid plus a local path, all
 * set and read through plain accessors that do no checks.
 */
package com.tellador.doctor.bean;

import java.io.Serializable;

/**
 * 上传后的图片；absolute 是本地文件路径，只在客户端设置
 */
public class ImageBean implements Serializable {
    private String id;
    private String url;
    /**
     * Stays 0 until setCatid is called.
     */
    private int catid;
    private String absolute;

    public String getAbsolute() {
        return absolute;
    }

    public int getCatid() {
        return catid;
    }

    public String getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public void setAbsolute(String absolute) {
        this.absolute = absolute;
    }

    public void setCatid(int catid) {
        this.catid = catid;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
