/*
 * Read-only share description: six fields with getters and no setters. Type and catid stay raw
 * ints, and callers decide the meaning from the values described above.
 */
package com.tellador.doctor.bean;

/**
 * 分享内容；type 1 为微信网页分享，catid 0 分享给好友，否则分享到朋友圈
 */
public class ShareBean {
    private int type;
    private String url;
    private String title;
    private String content;
    private String pic;
    private int catid;

    public int getCatid() {
        return catid;
    }

    public String getContent() {
        return content;
    }

    public String getPic() {
        return pic;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }
}
