/*
 * Immutable page plan for one control; both constructors set priority equal to count.
 */
package layout;

import com.syrovia.editor.label.control.BaseControl;

/**
 * 标签的分页信息：由数据行（列数 × 行数）或序号内容（当前值到最大值）决定的页数。
 * priority 为页数，页数更多的来源优先。
 */
public class PageLayout {
    public final BaseControl control;
    public final int start;
    public final int count;
    public final int width;
    public final int priority;

    /**
     * 数据行的分页：columns × rows 页。
     */
    public PageLayout(BaseControl control, int columns, int rows) {
        this.control = control;
        this.start = 1;
        // Example: 3 columns and 4 rows give 12 pages starting at 1, with width 0.
        this.count = columns * rows;
        this.width = 0;
        this.priority = count;
    }

    /**
     * 序号的分页：从 value 到 maxValue，序号宽度为 width 位。
     */
    public PageLayout(BaseControl control, int value, int maxValue, int width) {
        this.control = control;
        this.start = value;
        // Both ends count: value 5 and maxValue 12 give 8 pages; a maxValue below value gives zero
        // or a negative count.
        this.count = maxValue - value + 1;
        this.width = width;
        this.priority = count;
    }
}
