/*
 * A page of pharmacy entries. pageid and total are strings, and list holds PharmacyItem records
 * whose six fields are all strings. Only PharmacyItem implements Serializable, so a single item
 * can be serialized but the page wrapper cannot.
 */
package com.tellador.doctor.bean;

import java.io.Serializable;
import java.util.List;

/**
 * list is null until setList runs, and getList returns the stored list itself rather than a copy.
 */
public class PharmacyBean {
    private String pageid;
    private String total;
    private List<PharmacyItem> list;

    public List<PharmacyItem> getList() {
        return list;
    }

    public String getPageid() {
        return pageid;
    }

    public String getTotal() {
        return total;
    }

    public void setList(List<PharmacyItem> list) {
        this.list = list;
    }

    public void setPageid(String pageid) {
        this.pageid = pageid;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    /**
     * Every field, including shopid and typeid, is a string, so numeric comparisons need parsing
     * first.
     */
    public static class PharmacyItem implements Serializable {
        private String tips;
        private String shopid;
        private String title;
        /**
         * Kept beside typeid as a separate string; the code never derives one from the other.
         */
        private String typeTex;
        private String typeid;
        private String logo;

        public String getLogo() {
            return logo;
        }

        public String getShopid() {
            return shopid;
        }

        public String getTips() {
            return tips;
        }

        public String getTitle() {
            return title;
        }

        public String getTypeTex() {
            return typeTex;
        }

        public String getTypeid() {
            return typeid;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public void setShopid(String shopid) {
            this.shopid = shopid;
        }

        public void setTips(String tips) {
            this.tips = tips;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTypeTex(String typeTex) {
            this.typeTex = typeTex;
        }

        public void setTypeid(String typeid) {
            this.typeid = typeid;
        }
    }
}
