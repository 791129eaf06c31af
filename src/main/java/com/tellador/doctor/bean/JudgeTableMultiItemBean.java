/*
 * One row of a multi-type list that implements MultiItemEntity, so an adapter can pick a layout
 * from getItemType, which returns the same value as getType. All four shortcut constructors
 * delegate to the five-argument one, and each starts isCheck at 0.
 */
package com.tellador.doctor.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class JudgeTableMultiItemBean implements MultiItemEntity {
    private String title;
    private int type;
    private String content;
    private int isCheck;
    private String input;
    /**
     * A title-only row gets type 1 with empty content and input.
     */
    public JudgeTableMultiItemBean(String title) {
        this(title,1,"",0,"");
    }
    public JudgeTableMultiItemBean(int type) {
        this("",type,"",0,"");
    }
    public JudgeTableMultiItemBean(int type,String content) {
        this("",type,content,0,"");
    }
    /**
     * The int parameter is ignored and only makes this signature differ from the (String) one; the
     * string goes to input and type is fixed at 4, so new JudgeTableMultiItemBean("x", 0) gives
     * title "", type 4, input "x".
     */
    public JudgeTableMultiItemBean(String content,int i ) {
        this("",4,"",0,content);
    }
    public JudgeTableMultiItemBean(String title,int type,String content,int isCheck,String input) {
        this.title = title;
        this.type=type;
        this.content = content;
        this.isCheck = isCheck;
        this.input=input;
    }
    public String getContent() {
        return content;
    }

    public String getInput() {
        return input;
    }

    /**
     * True only when isCheck is exactly 1.
     */
    public boolean getIsCheck() {
        return isCheck==1;
    }

    @Override
    public int getItemType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setInput(String input) {
        this.input = input;
    }

    public void setIsCheck(int isCheck) {
        this.isCheck = isCheck;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }
}
