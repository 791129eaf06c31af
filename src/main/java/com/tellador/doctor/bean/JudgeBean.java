/*
 * Holds a paged list of JudgeTempItem records. JudgeTempBean carries the list plus pageid and
 * total, both kept as strings. Each item carries an id, title, category number, creation time and
 * a check flag. JudgeBean itself has no members, and values arrive only through the setters.
 */
package com.tellador.doctor.bean;

import java.util.List;

public class JudgeBean {
    public static class JudgeTempItem{
        private long addtime;
        private int id;
        private String title;
        private int catid;
        /**
         * Stored as an int but read back as a boolean; it starts at 0, so an item reads as
         * unchecked until setCheck(1) is called.
         */
        private int check=0;

        public long getAddtime() {
            return addtime;
        }

        public int getCatid() {
            return catid;
        }

        /**
         * Any value other than exactly 1, such as 2 or -1, reads as false.
         */
        public boolean getCheck() {
            return check==1;
        }

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }


        public void setAddtime(long addtime) {
            this.addtime = addtime;
        }

        public void setCatid(int catid) {
            this.catid = catid;
        }

        public void setCheck(int check) {
            this.check = check;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
    /**
     * Paging fields are strings here, so callers must parse pageid and total before doing
     * arithmetic with them.
     */
    public static class JudgeTempBean{
        private List<JudgeTempItem> list;
        private String pageid;
        private String total;

        public List<JudgeTempItem> getList() {
            return list;
        }

        public String getPageid() {
            return pageid;
        }

        public String getTotal() {
            return total;
        }

        public void setList(List<JudgeTempItem> list) {
            this.list = list;
        }

        public void setPageid(String pageid) {
            this.pageid = pageid;
        }

        public void setTotal(String total) {
            this.total = total;
        }
    }
}
