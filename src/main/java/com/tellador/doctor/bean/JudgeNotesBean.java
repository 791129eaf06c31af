/*
 * A page of note records: the outer bean holds the list together with pageid and total, both kept
 * as strings. The nested JudgeNotesItem describes one entry with an id, title, remark, status, a
 * realname and avatar, and two long time fields. Each getter returns the stored reference as it
 * is, so a caller that edits the returned list changes this bean.
 */
package com.tellador.doctor.bean;

import java.util.List;

public class JudgeNotesBean {
    /**
     * Stays null until setList is called, so readers must handle null when no page was set.
     */
    private List<JudgeNotesItem> list;
    private String pageid;
    private String total;

    public List<JudgeNotesItem> getList() {
        return list;
    }

    public String getPageid() {
        return pageid;
    }

    public String getTotal() {
        return total;
    }

    public void setList(List<JudgeNotesItem> list) {
        this.list = list;
    }

    public void setPageid(String pageid) {
        this.pageid = pageid;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public static class JudgeNotesItem{
        private long addtime;
        private String realname;
        private String remark;
        private String avatar;
        /**
         * Kept beside addtime as a long; the code sets no order between the two and checks
         * neither.
         */
        private long endtime;
        private int id;
        /**
         * A plain int; no values for it are defined or checked here.
         */
        private int status;
        private String title;

        public long getAddtime() {
            return addtime;
        }

        public String getAvatar() {
            return avatar;
        }

        public long getEndtime() {
            return endtime;
        }

        public int getId() {
            return id;
        }

        public String getRealname() {
            return realname;
        }

        public String getRemark() {
            return remark;
        }

        public int getStatus() {
            return status;
        }

        public String getTitle() {
            return title;
        }


        public void setAddtime(long addtime) {
            this.addtime = addtime;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setEndtime(long endtime) {
            this.endtime = endtime;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setRealname(String realname) {
            this.realname = realname;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

}
