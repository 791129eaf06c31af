/*
 * Plain mutable pair that carries an edited JudgeTableBean and its position in the list.
 */
package app.model;

import com.tellador.doctor.bean.JudgeTableBean;

/**
 * 编辑后的题目（事件 1000020）：position 为题目在列表中的位置
 */
public class JudgeTableHolder {
    public int position;
    public JudgeTableBean judgeTable;
}
