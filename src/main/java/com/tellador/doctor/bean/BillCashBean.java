/*
 * Read-only withdrawal-screen data as parsed from JSON: an info block and a list of preset
 * amounts. Money values are kept as strings, not numbers.
 */
package com.tellador.doctor.bean;

import java.util.List;

/**
 * 提现页：余额、绑定的账户和预设金额
 */
public class BillCashBean {
    private BillInfo info;
    private List<BillCashItem> list;

    public BillInfo getInfo() {
        return info;
    }

    public List<BillCashItem> getList() {
        return list;
    }

    /**
     * money 余额；name2 绑定的微信昵称，name3 绑定的支付宝名称
     */
    public static class BillInfo {
        private String money;
        private String name2;
        private String name3;
        private String realname;

        public String getMoney() {
            return money;
        }

        public String getName2() {
            return name2;
        }

        public String getName3() {
            return name3;
        }

        public String getRealname() {
            return realname;
        }
    }

    /**
     * 预设提现金额，title 为金额
     */
    public static class BillCashItem {
        private String id;
        private String title;
        private boolean select;

        public String getId() {
            return id;
        }

        public boolean getSelect() {
            return select;
        }

        public String getTitle() {
            return title;
        }

        /**
         * select is the only field that can change after parsing. It starts false unless the data
         * sets it, and it marks which preset is chosen.
         */
        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
