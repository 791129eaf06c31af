/*
 * Models one questionnaire question and its options for a multi-type list. getItemType returns the
 * same type as getType, so the list can pick a row layout by question kind. Each option keeps its
 * own checked flag. The response has a getter but no setter.
 */
package com.tellador.doctor.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

/**
 * 问诊单题目：type 1 单选、2 多选、3 问答；response 是患者的回答
 */
public class JudgeTableBean implements MultiItemEntity, Serializable {
    private String title;
    private int type;
    private List<JudgeTableItem> list;
    private String response;

    /**
     * Any type outside 1 to 3 is passed through unchanged, so the adapter sees it as is.
     */
    @Override
    public int getItemType() {
        return type;
    }

    public List<JudgeTableItem> getList() {
        return list;
    }

    public String getResponse() {
        return response;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public void setList(List<JudgeTableItem> list) {
        this.list = list;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * 选项
     */
    public static class JudgeTableItem implements Serializable {
        private String title;
        /**
         * Starts false until setChecked is called, so a new option is unchecked.
         */
        private boolean checked;

        public String getTitle() {
            return title;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
