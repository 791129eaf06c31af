/*
 * Nests several user data types. UserBase holds identity fields that IndexBean and HomBean
 * inherit, IndexBean adds money strings, and HomBean adds counters and UI data. HomeSpeed pages a
 * list of HomeItem entries. The outer class has no members of its own. Every amount and counter is
 * a string except iscard, tipsUI and the HomeItem addtime.
 */
package com.tellador.doctor.bean;

import java.util.List;

public class UserBean {

    public static class UserBase {
        private String openid;
        private String avatar;
        private String realname;

        /**
         * iscard is an int flag with a text form in iscardTs, and the two are set independently.
         */
        private int iscard;
        private String iscardTs;

        public String getAvatar() {
            return avatar;
        }

        public int getIscard() {
            return iscard;
        }

        public String getIscardTs() {
            return iscardTs;
        }

        public String getOpenid() {
            return openid;
        }

        public String getRealname() {
            return realname;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setIscard(int iscard) {
            this.iscard = iscard;
        }

        public void setIscardTs(String iscardTs) {
            this.iscardTs = iscardTs;
        }

        public void setOpenid(String openid) {
            this.openid = openid;
        }

        public void setRealname(String realname) {
            this.realname = realname;
        }
    }

    /**
     * Adds four money strings to UserBase, none of which is parsed or checked here.
     */
    public static class IndexBean extends UserBase {
        private String remark;
        private String money;
        private String emoney;
        private String jmoney;

        public String getEmoney() {
            return emoney;
        }

        public String getJmoney() {
            return jmoney;
        }

        public String getMoney() {
            return money;
        }

        public String getRemark() {
            return remark;
        }

        public void setEmoney(String emoney) {
            this.emoney = emoney;
        }

        public void setJmoney(String jmoney) {
            this.jmoney = jmoney;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }
    }

    /**
     * Inherits openid, avatar, realname and the card fields from UserBase.
     */
    public static class HomBean extends UserBase{

        private CommonBean dataUI;
        private String uid;
        /**
         * Accessor names differ from the fields. getGroup/setGroup use gCount, getQuest/setQuest
         * use qCount and getOrder/setOrder use oCount. Mapping by field name therefore sees
         * gCount, qCount and oCount, while bean-style mapping sees group, quest and order.
         */
        private String gCount;
        private String qCount;
        private String oCount;
    /**
     * A primitive int, so it reads 0 until set.
     */
    private int tipsUI;

        public CommonBean getDataUI() {
            return dataUI;
        }

        public String getGroup() {
            return gCount;
        }

        public String getOrder() {
            return oCount;
        }

        public String getQuest() {
            return qCount;
        }

        public int getTipsUI() {
            return tipsUI;
        }

        public String getUid() {
            return uid;
        }

        public void setDataUI(CommonBean dataUI) {
            this.dataUI = dataUI;
        }

        public void setGroup(String gCount) {
            this.gCount = gCount;
        }

        public void setOrder(String oCount) {
            this.oCount = oCount;
        }

        public void setQuest(String qCount) {
            this.qCount = qCount;
        }

        public void setTipsUI(int tipsUI) {
            this.tipsUI = tipsUI;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }
    }

    /**
     * count, pageid and total are all strings here, unlike PrescriptionBean.PrescriptionList,
     * whose count is an int.
     */
    public static class HomeSpeed {
        private String count;
        private List<HomeItem> list;
        private String pageid;
        private String total;

        public String getCount() {
            return count;
        }

        public List<HomeItem> getList() {
            return list;
        }

        public String getPageid() {
            return pageid;
        }

        public String getTotal() {
            return total;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public void setList(List<HomeItem> list) {
            this.list = list;
        }

        public void setPageid(String pageid) {
            this.pageid = pageid;
        }

        public void setTotal(String total) {
            this.total = total;
        }
    }

    public static class HomeItem {
        /**
         * A long that stays 0 until set.
         */
        private long addtime;
        private String id;
        private String title;

        public long getAddtime() {
            return addtime;
        }

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public void setAddtime(long addtime) {
            this.addtime = addtime;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

}
