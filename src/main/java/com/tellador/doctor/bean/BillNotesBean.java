/*
 * Paged withdrawal-record response, with pageid and total as strings and a list of entries. Each
 * entry has a title, a long addtime timestamp and an amount kept as a string. All values are
 * read-only after parsing.
 */
package com.tellador.doctor.bean;

import java.util.List;

/**
 * 提现记录（分页）
 */
public class BillNotesBean {
    private String pageid;
    private String total;
    private List<BillNotesItem> list;

    public List<BillNotesItem> getList() {
        return list;
    }

    public String getPageid() {
        return pageid;
    }

    public String getTotal() {
        return total;
    }

    public static class BillNotesItem {
        private String title;
        private long addtime;
        private String money;

        public long getAddtime() {
            return addtime;
        }

        public String getMoney() {
            return money;
        }

        public String getTitle() {
            return title;
        }
    }
}
