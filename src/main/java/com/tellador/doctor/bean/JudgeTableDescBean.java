/*
 * Describes one filled-in table record: who it belongs to (uid, realname, age, sex, tel), what it
 * is (id, catid, title, remark, addtime) and its rows as a list of JudgeTableBean. Identifiers
 * such as id, catid and uid are strings here, while JudgeBean.JudgeTempItem keeps id and catid as
 * ints, so matching the two needs a conversion.
 */
package com.tellador.doctor.bean;

import java.util.List;

public class JudgeTableDescBean {
    private long addtime;
    private String age;
    private String catid;
    /**
     * Held by reference: setContent stores the caller's list and getContent hands back that same
     * list.
     */
    private List<JudgeTableBean> content;
    private String id;
    private String realname;
    private String remark;
    /**
     * An int code whose values are not defined here, while age is kept as a string.
     */
    private int sex;
    private String tel;
    private String title;
    private String uid;

    public long getAddtime() {
        return addtime;
    }

    public String getAge() {
        return age;
    }

    public String getCatid() {
        return catid;
    }

    public List<JudgeTableBean> getContent() {
        return content;
    }

    public String getId() {
        return id;
    }

    public String getRealname() {
        return realname;
    }

    public String getRemark() {
        return remark;
    }

    public int getSex() {
        return sex;
    }

    public String getTel() {
        return tel;
    }

    public String getTitle() {
        return title;
    }

    public String getUid() {
        return uid;
    }


    public void setAddtime(long addtime) {
        this.addtime = addtime;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setCatid(String catid) {
        this.catid = catid;
    }

    public void setContent(List<JudgeTableBean> content) {
        this.content = content;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
