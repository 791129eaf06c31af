package app.model;

import com.tellador.doctor.bean.JudgeTableBean;

/**
 * 编辑后的题目（事件 1000020）：code 为题目在列表中的位置
 */
public class JudgeTableHolder {
    public int code;
    public JudgeTableBean judgeTable;
}
