/*
 * Read-only startup configuration set by parsing: a long time value, the dosage forms as id-name
 * pairs, a text tip and a CommonBean.
 */
package com.tellador.doctor.bean;

import java.util.List;

/**
 * 启动配置：服务器时间差、剂型、药房提示、首页弹窗
 */
public class ConfigBean {
    private long time;
    private List<DrugTypeBean> drugType;
    private String drugTips;
    private CommonBean dataUI;

    public CommonBean getDataUI() {
        return dataUI;
    }

    public String getDrugTips() {
        return drugTips;
    }

    public List<DrugTypeBean> getDrugType() {
        return drugType;
    }

    public long getTime() {
        return time;
    }

    /**
     * 剂型
     */
    public static class DrugTypeBean {
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
