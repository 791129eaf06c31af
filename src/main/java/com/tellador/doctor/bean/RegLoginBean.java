/*
 * Carries five string values for the registration/login step (uid, ukey, skey, url, type), with
 * plain accessors and a toString that prints all of them.
 */
package com.tellador.doctor.bean;

public class RegLoginBean {

    private String uid;
    private String ukey;
    private String skey;
    private String url;
    private String type;

    public String getSkey() {
        return skey;
    }

    public String getType() {
        return type;
    }

    public String getUid() {
        return uid;
    }

    public String getUkey() {
        return ukey;
    }

    public String getUrl() {
        return url;
    }

    public void setSkey(String skey) {
        this.skey = skey;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUkey(String ukey) {
        this.ukey = ukey;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        // Prints every field verbatim inside single quotes. A null field shows as 'null' because
        // StringBuilder.append writes a null reference as that text.
        final StringBuilder sb = new StringBuilder("RegLoginBean{");
        sb.append("uid='").append(uid).append('\'');
        sb.append(", ukey='").append(ukey).append('\'');
        sb.append(", skey='").append(skey).append('\'');
        sb.append(", url='").append(url).append('\'');
        sb.append(", type='").append(type).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
