/*
 * Paged bill-detail response: pageid and total arrive as strings, list holds the entries, and info
 * holds the month totals. BillDescItem is Serializable, so an entry can be put into an Intent or
 * Bundle together with its month and type.
 */
package com.tellador.doctor.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 账单明细（分页）及当月收入、支出、药费合计
 */
public class BillDescBean {
    private String pageid;
    private String total;
    private BillDescInfo info;
    private List<BillDescItem> list;

    public BillDescInfo getInfo() {
        return info;
    }

    public List<BillDescItem> getList() {
        return list;
    }

    public String getPageid() {
        return pageid;
    }

    public String getTotal() {
        return total;
    }

    /**
     * iscut 为 1 表示支出；month 与 type 用于查询该条的明细
     */
    public static class BillDescItem implements Serializable {
        private String title;
        private int iscut;
        private String core;
        private String remark;
        private long addtime;
        private String month;
        private String type;

        public long getAddtime() {
            return addtime;
        }

        public String getCore() {
            return core;
        }

        public int getIscut() {
            return iscut;
        }

        public String getMonth() {
            return month;
        }

        public String getRemark() {
            return remark;
        }

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }
    }

    /**
     * The three totals are kept as strings exactly as received; nothing here parses them into
     * numbers.
     */
    public static class BillDescInfo {
        private String iFee;
        private String eFee;
        private String dFee;

        public String getdFee() {
            return dFee;
        }

        public String geteFee() {
            return eFee;
        }

        public String getiFee() {
            return iFee;
        }
    }
}
