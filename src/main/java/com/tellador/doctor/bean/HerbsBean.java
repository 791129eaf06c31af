/*
 * Paged herb-list response, with its per-dose fee info and the related method-of-use types.
 * HerbsItem is the one mutable type: besides its parsed fields, it has setters for id, name, ways
 * and weight, so screens can build or edit rows, including empty placeholder rows. getWeights
 * turns the weight text into a number for arithmetic. Money values are BigDecimal in
 * HerbsItem.prices and in InfoBean. pageid, total and drugfee stay strings.
 */
package com.tellador.doctor.bean;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * 药材列表（分页）及每剂费用
 */
public class HerbsBean {
    private String pageid;
    private String total;
    private List<HerbsItem> list;
    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    public List<HerbsItem> getList() {
        return list;
    }

    public String getPageid() {
        return pageid;
    }

    public String getTotal() {
        return total;
    }

    /**
     * 药材；weight 是每剂用量，total 是库存
     */
    public static class HerbsItem implements Serializable {
        private int id;
        private String name;
        private String weight;
        private String unit;
        private String ways;
        private String total;
        /**
         * The price is a BigDecimal, which avoids floating-point rounding in money arithmetic; it
         * stays null if the data omits it.
         */
        private BigDecimal prices;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public BigDecimal getPrices() {
            return prices;
        }

        public String getTotal() {
            return total;
        }

        public String getUnit() {
            return unit;
        }

        public String getWays() {
            return ways;
        }

        public String getWeight() {
            return weight;
        }

        /**
         * 数值形式的 weight；空行（输入简拼的占位行）没有用量，按 0 计
         */
        public BigDecimal getWeights() {
            // Null or "" gives ZERO, and "12.5" gives 12.5. Text BigDecimal cannot parse, such as
            // "12g" or " 5", throws NumberFormatException.
            return weight == null || weight.isEmpty() ? BigDecimal.ZERO : new BigDecimal(weight);
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setWays(String ways) {
            this.ways = ways;
        }

        /**
         * Weight is stored as text, so getWeights parses it again on every call.
         */
        public void setWeight(String weight) {
            this.weight = weight;
        }
    }

    /**
     * 入药方法
     */
    public static class WayItem {
        private String id;
        private String title;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }
    }

    /**
     * Paged list of WayItem entries, with pageid and total as strings like the outer class.
     */
    public static class WayBean {
        private String pageid;
        private String total;
        private List<WayItem> list;

        public List<WayItem> getList() {
            return list;
        }

        public String getPageid() {
            return pageid;
        }

        public String getTotal() {
            return total;
        }
    }

    /**
     * 每剂药费 drugfees 与加工费 oemfees
     */
    public static class InfoBean {
        private BigDecimal drugfees;
        private BigDecimal oemfees;
        /**
         * A separate string field; it is not derived from drugfees.
         */
        private String drugfee;

        public String getDrugfee() {
            return drugfee;
        }

        public BigDecimal getDrugfees() {
            return drugfees;
        }

        public BigDecimal getOemfees() {
            return oemfees;
        }
    }
}
