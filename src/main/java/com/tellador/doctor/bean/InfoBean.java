/*
 * Carries a doctor's certification data in two shapes: InfoBean, read through getters only, for
 * the record as it stands, and the nested InfoChange, with getters and setters, for the data
 * submitted to certify. Both hold the name, id card, sex, region, company and two card fields.
 * Only InfoBean has the card urls, avatar and status, and only InfoChange has signature. Sex is an
 * int in both, but InfoBean turns it into a boolean on read.
 */
package com.tellador.doctor.bean;

/**
 * 医生认证资料；status 0 未认证、1 待认证、2 待审核资料、3 已认证、4 未通过
 */
public class InfoBean {
    private String realname;
    /**
     * 1 男，2 女
     */
    private int sex;
    private String idcard;
    private String region;
    private String company;
    private String card1;
    private String card2;
    private String card1_url;
    private String card2_url;
    private String avatar;
    /**
     * Returned unchanged as an int by getStatus; the class adds no checks on its range.
     */
    private int status;

    public String getAvatar() {
        return avatar;
    }

    public String getCard1() {
        return card1;
    }

    public String getCard1_url() {
        return card1_url;
    }

    public String getCard2() {
        return card2;
    }

    public String getCard2_url() {
        return card2_url;
    }

    public String getCompany() {
        return company;
    }

    public String getIdcard() {
        return idcard;
    }

    public String getRealname() {
        return realname;
    }

    public String getRegion() {
        return region;
    }

    /**
     * 是否为男
     */
    public boolean getSex() {
        // True only for 1. A value of 2, or the default 0 when sex was never filled, both give
        // false, so through this getter an unknown sex reads the same as female.
        return sex == 1;
    }

    public int getStatus() {
        return status;
    }

    /**
     * 提交认证的资料；card1、card2、signature 是上传后的图片 id
     */
    public static class InfoChange {
        private String realname;
        private String idcard;
        /**
         * Kept as the raw int, and getSex returns it unchanged, unlike InfoBean, which turns its
         * sex into a boolean.
         */
        private int sex;
        private String region;
        private String company;
        private String card1;
        private String card2;
        /**
         * Has no counterpart field in InfoBean.
         */
        private String signature;

        public String getCard1() {
            return card1;
        }

        public String getCard2() {
            return card2;
        }

        public String getCompany() {
            return company;
        }

        public String getIdcard() {
            return idcard;
        }

        public String getRealname() {
            return realname;
        }

        public String getRegion() {
            return region;
        }

        public int getSex() {
            return sex;
        }

        public String getSignature() {
            return signature;
        }

        public void setCard1(String card1) {
            this.card1 = card1;
        }

        public void setCard2(String card2) {
            this.card2 = card2;
        }

        public void setCompany(String company) {
            this.company = company;
        }

        public void setIdcard(String idcard) {
            this.idcard = idcard;
        }

        public void setRealname(String realname) {
            this.realname = realname;
        }

        public void setRegion(String region) {
            this.region = region;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public void setSignature(String signature) {
            this.signature = signature;
        }
    }
}
