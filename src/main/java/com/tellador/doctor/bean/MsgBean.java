/*
 * A serializable page of messages: count, total and pageid describe the page, and list holds
 * MsgItem entries. Each MsgItem has an id, type, title, remark, pic, url and addtime. Both classes
 * implement Serializable and override toString, and the page's toString includes each item's text
 * through the list's own toString.
 */
package com.tellador.doctor.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Serializing the bean also writes list, so the List passed to setList and its elements must be
 * serializable, or writing fails.
 */
public class MsgBean implements Serializable {
    private int count;
    private String total;
    /**
     * Unlike the other beans' paging fields, pageid here is an int, while total is a string.
     */
    private int pageid;
    private List<MsgItem> list;

    public int getCount() {
        return count;
    }

    public List<MsgItem> getList() {
        return list;
    }

    public int getPageid() {
        return pageid;
    }

    public String getTotal() {
        return total;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setList(List<MsgItem> list) {
        this.list = list;
    }

    public void setPageid(int pageid) {
        this.pageid = pageid;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    @Override
    public String toString() {
        // The list is printed through its own toString, which for standard lists calls
        // MsgItem.toString on each entry.
        return "MsgBean{" +
                "count=" + count +
                ", total='" + total +
                ", pageid=" + pageid +
                ", list=" + list +
                '}';
    }

    /**
     * One message; type is a plain int whose values are not defined here.
     */
    public static class MsgItem implements Serializable {
        private int id;
        private int type;
        private String title;
        private String remark;
        private String pic;
        private String url;
        private long addtime;

        public long getAddtime() {
            return addtime;
        }

        public int getId() {
            return id;
        }

        public String getPic() {
            return pic;
        }

        public String getRemark() {
            return remark;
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

        public void setAddtime(long addtime) {
            this.addtime = addtime;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        /**
         * String fields are wrapped in single quotes, while id, type and addtime are printed bare.
         */
        @Override
        public String toString() {
            return "MsgItem{" +
                    "id=" + id +
                    ", type=" + type +
                    ", title='" + title + '\'' +
                    ", remark='" + remark + '\'' +
                    ", pic='" + pic + '\'' +
                    ", url='" + url + '\'' +
                    ", addtime=" + addtime +
                    '}';
        }
    }

}
