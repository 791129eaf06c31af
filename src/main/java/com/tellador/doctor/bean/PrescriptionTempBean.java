/*
 * Groups three nested types for titled herb prescriptions. ItemBean is one entry in a list,
 * ListBean is a page of such entries, and InfoBean is one entry's detail with its herbs, notes and
 * advice. The outer class has no members of its own and only namespaces the nested classes. Only
 * ItemBean carries Gson @SerializedName annotations, so the other two map by their field names as
 * written. All herb lists use HerbsBean.HerbsItem, the same element type that PrescriptionBean's
 * content holds.
 */
package com.tellador.doctor.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PrescriptionTempBean {

    public static class ItemBean {
        @SerializedName("id")
        private String id;
        /**
         * contentTs is separate text kept alongside the content list, and nothing here builds one
         * from the other.
         */
        @SerializedName("contentTs")
        private String contentTs;
        /**
         * int here, while PrescriptionBean and PrescriptionDescBean hold typeid as a string, so
         * comparing across them needs a conversion. A missing key leaves it 0.
         */
        @SerializedName("typeid")
        private int typeid;
        @SerializedName("title")
        private String title;
        @SerializedName("typeidTs")
        private String typeidTs;
        @SerializedName("content")
        private List<HerbsBean.HerbsItem> content;

        public List<HerbsBean.HerbsItem> getContent() {
            return content;
        }

        public String getContentTs() {
            return contentTs;
        }

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public int getTypeid() {
            return typeid;
        }

        public String getTypeidTs() {
            return typeidTs;
        }

        public void setContent(List<HerbsBean.HerbsItem> content) {
            this.content = content;
        }

        public void setContentTs(String contentTs) {
            this.contentTs = contentTs;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTypeid(int typeid) {
            this.typeid = typeid;
        }

        public void setTypeidTs(String typeidTs) {
            this.typeidTs = typeidTs;
        }
    }

    /**
     * total and pageid are strings. list stays null until set, so callers should check it before
     * iterating.
     */
    public static class ListBean {
        private String total;
        private String pageid;
        private List<ItemBean> list;

        public List<ItemBean> getList() {
            return list;
        }

        public String getPageid() {
            return pageid;
        }

        public String getTotal() {
            return total;
        }

        public void setList(List<ItemBean> list) {
            this.list = list;
        }

        public void setPageid(String pageid) {
            this.pageid = pageid;
        }

        public void setTotal(String total) {
            this.total = total;
        }
    }

    /**
     * Has no typeid and no dose fields; InfoBean carries only text fields and the herb list.
     */
    public static class InfoBean {
        private String id;
        private String origin;
        private String title;
        private String detail;
        private String notes;

        private String remark;
        private String advice;
        private List<HerbsBean.HerbsItem> content;

        public String getAdvice() {
            return advice;
        }

        public List<HerbsBean.HerbsItem> getContent() {
            return content;
        }

        public String getDetail() {
            return detail;
        }

        public String getId() {
            return id;
        }

        public String getNotes() {
            return notes;
        }

        public String getOrigin() {
            return origin;
        }

        public String getRemark() {
            return remark;
        }

        public String getTitle() {
            return title;
        }

        public void setAdvice(String advice) {
            this.advice = advice;
        }

        public void setContent(List<HerbsBean.HerbsItem> content) {
            this.content = content;
        }

        public void setDetail(String detail) {
            this.detail = detail;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setNotes(String notes) {
            this.notes = notes;
        }

        public void setOrigin(String origin) {
            this.origin = origin;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
