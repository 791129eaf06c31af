/*
 * Read-only content block holding a title, body text, a button label, an int type and a url, all
 * set by parsing; ConfigBean carries one as dataUI.
 */
package com.tellador.doctor.bean;

/**
 * 弹窗、横幅等通用内容
 */
public class CommonBean {
    private String title;
    private String content;
    private String btn;
    private int type;
    private String url;

    public String getBtn() {
        return btn;
    }

    public String getContent() {
        return content;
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
