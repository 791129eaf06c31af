package app.model;

/**
 * 入药方法选择（事件 1000027）：position 为药材行的位置，label 为方法名
 */
public class LabelCount {
    public int position;
    public String label;
}
