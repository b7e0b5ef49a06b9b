/*
 * Mutable holder of a label's mirror layout: the mirror mode plus a grid of rows and columns with
 * gaps and cell sizes. It starts as a single 1 × 1 cell with no mirroring, so isMirrorEnabled is
 * false until both a mode and more than one cell are set.
 */
package layout;

import com.syrovia.editor.label.control.LabelControl;

/**
 * 标签的镜像（多联）排版参数：镜像方式、行列数、行列间距和单元尺寸（毫米）。
 */
public class LayoutParams {
    protected LabelControl.MirrorMode mode = LabelControl.MirrorMode.None;
    protected int rowCount = 1;
    protected int colCount = 1;
    protected float rowGap;
    protected float colGap;
    protected float rowHeight;
    protected float colWidth;
    protected boolean multirowPrint;

    public LabelControl.MirrorMode getMode() {
        return mode;
    }

    public void setMode(LabelControl.MirrorMode mode) {
        // A null argument is stored as None, so callers of setMode cannot store null.
        this.mode = mode == null ? LabelControl.MirrorMode.None : mode;
    }

    /**
     * Returns the same field as getMode.
     */
    public LabelControl.MirrorMode getMirrorMode() {
        return mode;
    }

    /**
     * 有镜像方式且不止一个单元时才需要镜像排版。
     */
    public boolean isMirrorEnabled() {
        // Example: a mode other than None with rowCount 2 and colCount 1 gives 2 cells and true;
        // with 1 × 1 it is false whatever the mode.
        return mode != LabelControl.MirrorMode.None && rowCount * colCount > 1;
    }

    public int getRowCount() {
        return rowCount;
    }

    public void setRowCount(int rowCount) {
        this.rowCount = rowCount;
    }

    public int getColCount() {
        return colCount;
    }

    public void setColCount(int colCount) {
        this.colCount = colCount;
    }

    public float getRowGap() {
        return rowGap;
    }

    public void setRowGap(float rowGap) {
        this.rowGap = rowGap;
    }

    public float getColGap() {
        return colGap;
    }

    public void setColGap(float colGap) {
        this.colGap = colGap;
    }

    public void setRowHeight(float rowHeight) {
        this.rowHeight = rowHeight;
    }

    public void setColWidth(float colWidth) {
        this.colWidth = colWidth;
    }

    public void setMultirowPrint(boolean multirowPrint) {
        this.multirowPrint = multirowPrint;
    }
}
