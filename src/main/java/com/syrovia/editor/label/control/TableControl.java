/*
 * Lays out and draws a label table whose cells are child text controls, kept row-major so cell (r,
 * c) is child r * column-list-size + c. Row heights and column widths are rescaled so that their
 * sum plus one line width per border equals the table's size. setLoaded normalizes counts, lists,
 * merge groups and the child list; resetLayoutCache then rebuilds a CellLayout that places each
 * uncovered cell and computes the interior border segments. Merge groups are rectangles of 1-based
 * inclusive indices whose left/right are rows and whose top/bottom are columns. Between
 * writeOpenTag and writeEndTag, writeProperty writes the sizes and groups from a CellsSnapshot.
 */
package com.syrovia.editor.label.control;

import app.editor.PropertyRegistry;
import app.editor.TagProperty;
import app.editor.TagXmlHelper;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;

import com.syrovia.common.DzArrayList;
import com.syrovia.common.StringUtils;
import com.syrovia.editor.label.manager.LabelViewParams;
import com.syrovia.editor.label.parser.FloatList;
import com.syrovia.editor.label.parser.RectList;
import com.syrovia.editor.label.utils.EditorLength;

import java.io.IOException;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlSerializer;

public class TableControl extends ContainerControl {

    /**
     * Geometry computed once per resetLayoutCache: each cell's content rectangle in millimetres
     * and the interior border segments in pixels, with merged cells taken into account.
     */
    protected class CellLayout {
        /**
         * Whole cell area of a child, including any merged span, without the 0.25 inset applied to
         * the child itself; drawChild fills it as the cell background.
         */
        class CellBounds {
            final RectF rect;

            CellBounds(float x, float y, float w, float h) {
                rect = new RectF(x, y, x + w, y + h);
            }
        }

        /**
         * The child index uses the size of the column-width list, so it must match how setLoaded
         * sized the child list (row-height list size times column-width list size).
         */
        protected CellLayout() {
            FloatList rowHeights = getRowHeights();
            FloatList colWidths = getColWidths();
            int colCount = colWidths.size();
            rows = getRowCount();
            cols = getColCount();
            // Grid bounds in the same 1-based inclusive form as groups, rows on left/right and
            // columns on top/bottom. Its identity also marks cells covered by a group.
            Rect full = new Rect(1, 1, rows, cols );
            Rect[][] cells = new Rect[rows][];
            boolean[][] hSpan = new boolean[rows][];
            boolean[][] vSpan = new boolean[rows][];
            for (int r = 0; r < rows; ++r) {
                cells[r] = new Rect[cols];
                hSpan[r] = new boolean[cols];
                vSpan[r] = new boolean[cols];
            }
            // Each cell covered by a group is marked with full; its top-left cell then gets the
            // group itself, so only that cell is laid out and it spans the whole group.
            RectList groups = (RectList) getRawValue(groupsProp);
            for (int i = groups.size() - 1; i >= 0; --i) {
                // Clipping to the grid drops the parts of groups beyond the current row or column
                // count; a group that ends up with no extent or a single cell is skipped.
                Rect group = intersectRects(groups.get(i), full);
                if (!isValidRect(group)) {
                    continue;
                }
                for (int c = group.left - 1; c < group.right; ++c) {
                    for (int r = group.top - 1; r < group.bottom; ++r) {
                        // Indexed [row][column]: c runs over the group's rows (left..right) and r
                        // over its columns (top..bottom).
                        cells[c][r] = full;
                    }
                }
                cells[group.left - 1][group.top - 1] = group;
            }
            // Walks every child, including those left over from larger lists: cells outside the
            // current counts become Gone, cells covered by a merge become Invisible, and all
            // others become Visible.
            for (int r = rowHeights.size() - 1; r >= 0; --r) {
                for (int c = colCount - 1; c >= 0; --c) {
                    Object obj = getChild(r * colCount + c);
                    if (obj instanceof BaseControl) {
                        BaseControl child = (BaseControl) obj;
                        if (r < rows && c < cols) {
                            if (cells[r][c] == full) {
                                child.setVisibility(Visibility.Invisible);
                            } else {
                                child.setVisibility(Visibility.Visible);
                            }
                        } else {
                            child.setVisibility(Visibility.Gone);
                        }
                    }
                }
            }
            // Layout runs in millimetres; each row and column starts one line width after the
            // previous one, leaving room for the border between them.
            float lineWidth = getLineWidth();
            float y = lineWidth;
            for (int r = 0; r < rows; y += rowHeights.get(r++).value + lineWidth) {
                float h = rowHeights.get(r).value;
                float x = lineWidth;
                for (int c = 0; c < cols; x += colWidths.get(c++).value + lineWidth) {
                    float w = colWidths.get(c).value;
                    float cy = y, ch = h;
                    Rect group = cells[r][c];
                    // A covered cell takes no bounds, so getCellBounds returns null for it and
                    // drawChild paints no background there.
                    if (group == full) {
                        continue; // group 内子控件已被设置为不可见
                    }
                    Object obj = getChild(r * colCount + c);
                    if (!(obj instanceof BaseControl)) {
                        continue;
                    }
                    if (group != null) {
                        // A group's left/right index rows, its top/bottom index columns
                        for (int c2 = group.top; c2 < group.bottom; ++c2) {
                            w += lineWidth + colWidths.get(c2).value;
                            for (int r2 = group.left - 1; r2 < group.right; ++r2) {
                                // vSpan[row][col] means the vertical line to the right of column
                                // col in that row lies inside a merge.
                                vSpan[r2][c2 - 1] = true;
                            }
                        }
                        for (int r2 = group.left; r2 < group.right; ++r2) {
                            ch += lineWidth + rowHeights.get(r2).value;
                            for (int c2 = group.top - 1; c2 < group.bottom; ++c2) {
                                // hSpan[row][col] means the horizontal line below row row in that
                                // column lies inside a merge.
                                hSpan[r2 - 1][c2] = true;
                            }
                        }
                    }
                    BaseControl child = (BaseControl) obj;
                    // Cells of at least 1 mm are inset by 0.25 on each side; narrower cells keep a
                    // minimum size of 0.5, centred when the cell is at least 0.5 wide. Example: w
                    // = 0.8 gives x + 0.15 and width 0.5.
                    if (w >= 1) {
                        child.setX(x + 0.25f);
                        child.setWidth(w - 0.5f);
                    } else if (w >= 0.5f) {
                        child.setX((w - 0.5f) / 2 + x);
                        child.setWidth(0.5f);
                    } else {
                        child.setX(x);
                        child.setWidth(0.5f);
                    }
                    if (ch >= 1) {
                        child.setY(cy + 0.25f);
                        child.setHeight(ch - 0.5f);
                    } else if (ch >= 0.5f) {
                        child.setY((ch - 0.5f) / 2 + cy);
                        child.setHeight(0.5f);
                    } else {
                        child.setY(cy);
                        child.setHeight(0.5f);
                    }
                    // Records the cell's full area, not the inset child bounds.
                    boundsByControl.put(child, new CellBounds(x, cy, w, ch));
                }
            }
            DzArrayList<RectF> lines = new DzArrayList<>(); // 单位为毫米
            float lineX = 0;
            float lineY = 0;
            // Horizontal lines between rows, interrupted by merged cells
            for (int r = 0; r < rows - 1; ++r) {
                lineY += rowHeights.get(r).value + lineWidth;
                int c = 0;
                float x = lineWidth;
                while (c < cols) {
                    float st;
                    // Skips columns whose line below this row is inside a merge; st becomes the x
                    // where the next drawn segment starts.
                    while (true) {
                        if (c >= cols) {
                            st = -1;
                            break;
                        }
                        float w = colWidths.get(c).value;
                        if (!hSpan[r][c]) {
                            st = x;
                            break;
                        }
                        ++c;
                        x += w + lineWidth;
                    }
                    if (c >= cols) {
                        break;
                    }
                    // Extends the segment up to the next merged column; ending at x there keeps
                    // the vertical line width before that column inside the segment.
                    while (c < cols) {
                        float w = colWidths.get(c).value;
                        if (hSpan[r][c]) {
                            lines.add(new RectF(st, lineY, x, lineY + lineWidth));
                            break;
                        }
                        ++c;
                        x += w + lineWidth;
                    }
                    if (c >= cols) {
                        // Reaching the last column, x has advanced one line width past the last
                        // cell, so subtracting it ends the segment at the outer border, which
                        // drawContent draws separately.
                        lines.add(new RectF(st, lineY, x - lineWidth, lineY + lineWidth));
                    }
                }
            }
            // Vertical lines between columns, interrupted by merged cells
            for (int c = 0; c < cols - 1; ++c) {
                lineX += colWidths.get(c).value + lineWidth;
                int r = 0;
                y = lineWidth;
                while (r < rows) {
                    float st;
                    while (true) {
                        if (r >= rows) {
                            st = -1;
                            break;
                        }
                        float h = rowHeights.get(r).value;
                        if (!vSpan[r][c]) {
                            st = y;
                            break;
                        }
                        ++r;
                        y += h + lineWidth;
                    }
                    if (r >= rows) {
                        break;
                    }
                    while (r < rows) {
                        float h = rowHeights.get(r).value;
                        if (vSpan[r][c]) {
                            lines.add(new RectF(lineX, st, lineX + lineWidth, y));
                            break;
                        }
                        ++r;
                        y += h + lineWidth;
                    }
                    if (r >= rows) {
                        lines.add(new RectF(lineX, st, lineX + lineWidth, y - lineWidth));
                    }
                }
            }
            LabelViewParams lbm = getViewParams();
            for (RectF r : lines) {
                // Segments are kept in pixels so drawContent can fill them directly.
                borders.add(new RectF(lbm.mmToPixels(r.left), lbm.mmToPixels(r.top), lbm.mmToPixels(r.right), lbm.mmToPixels(r.bottom))); // 单位为像素
            }
        }

        /**
         * Returns null for a null child and for any child without stored bounds, such as covered
         * or hidden cells.
         */
        CellBounds getCellBounds(BaseControl child) {
            if (child == null) {
                return null;
            }
            if (!boundsByControl.containsKey(child)) {
                return null;
            }
            return boundsByControl.get(child);
        }

        protected final DzArrayList<RectF> borders = new DzArrayList<>();
        protected final Map<BaseControl, CellBounds> boundsByControl = new HashMap<>(); // 单位是毫米
        protected final int rows;
        protected final int cols;
    }

    /**
     * Values written to XML, taken from the current state without changing it: the size lists are
     * cloned and trimmed to the row and column counts, and the groups are clipped to the grid.
     */
    protected class CellsSnapshot {
        CellsSnapshot() {
            FloatList colWidths = getColWidths();
            int size = colWidths.size();
            int cols = getColCount();
            // Entries beyond the current count are kept in the live list but left out of the
            // written copy.
            if (size > cols) {
                colWidths = (FloatList) colWidths.clone();
                colWidths.setSize(cols);
            }
            this.colWidths = colWidths;

            FloatList rowHeights = getRowHeights();
            size = rowHeights.size();
            int rows = getRowCount();
            if (size > rows) {
                rowHeights = (FloatList) rowHeights.clone();
                rowHeights.setSize(rows);
            }
            this.rowHeights = rowHeights;

            RectList groups = (RectList) ((RectList) getRawValue(groupsProp)).clone();
            Rect full = new Rect(1, 1, rows, cols);
            // Groups clipped to no extent or to a single cell are dropped; the rest are stored
            // clipped.
            for (int i = groups.size() - 1; i >= 0; --i) {
                Rect group = intersectRects(groups.get(i), full);
                if (isValidRect(group)) {
                    groups.set(i, group);
                } else {
                    groups.remove(i);
                }
            }
            // Sorting with RECT_ORDER gives a fixed group order in the output.
            groups.sort(RECT_ORDER);
            this.groups = groups;
        }

        protected final FloatList colWidths;
        protected final FloatList rowHeights;
        protected final RectList groups;

    }

    public TableControl(LabelViewParams lbm) {
        super(lbm, "Cells");
    }

    @Override
    public int getControlType() {
        return 796;
    }

    /**
     * Cells are added by setLoaded through super.addChild, not through the regular child-adding
     * path.
     */
    @Override
    public boolean acceptsChildren() {
        return false;
    }

    @Override
    public void writeOpenTag(XmlSerializer xml, String tagName, Iterable<TagProperty> propList) throws IOException {
        // Pending changes are flushed first so the snapshot reflects them; the snapshot stays set
        // until writeEndTag.
        flushPendingChanges();
        snapshot = new CellsSnapshot();
        super.writeOpenTag(xml, tagName, propList);
    }

    @Override
    public void writeProperty(XmlSerializer xml, TagProperty prop, String tagName) throws IOException {
        // Without a snapshot, meaning outside an open/end tag pair, properties are written as
        // usual.
        CellsSnapshot snp = snapshot;
        if (snp == null) {
            super.writeProperty(xml, prop, tagName);
        } else if (prop == colWidthsProp) {
            TagXmlHelper.writeTextElement(xml, prop.name, snp.colWidths.toString(), tagName);
        } else if (prop == rowHeightsProp) {
            TagXmlHelper.writeTextElement(xml, prop.name, snp.rowHeights.toString(), tagName);
        } else if (prop == groupsProp) {
            TagXmlHelper.writeTextElement(xml, prop.name, snp.groups.toString(), tagName);
        } else {
            super.writeProperty(xml, prop, tagName);
        }
    }

    @Override
    protected boolean isSerializable(TagProperty prop) {
        // The table's own alignment properties are never written; alignment is kept per cell.
        if (prop == KEY_HOR_ALIGNMENT || prop == KEY_VER_ALIGNMENT) {
            return false;
        }
        return super.isSerializable(prop);
    }

    @Override
    protected void drawChildrenLayered(DrawContext dc) {
        // Intentionally empty.
    }

    /**
     * Before drawing the cell itself, fills its full area with a background colour: white, or
     * black for anti-colour cells, when printing; the selection colour for a selected cell in the
     * editor; otherwise the first custom colour or the foreground colour for anti-colour cells,
     * and transparent for the rest.
     */
    @Override
    protected void drawChild(BaseControl child, Canvas canvas, DrawResult result) {
        LabelViewParams lbm = getViewParams();
        if (child.isSupportSelect()) {
            int color = Color.TRANSPARENT;
            if (result == DrawResult.Print) {
                color = child.isAntiColor() ? Color.BLACK : Color.WHITE;
            } else if (result == DrawResult.Editor && child.isSelected()) {
                color = lbm.getTableCellSelectedColor();
            } else if (child.isAntiColor()) {
                int[] cl = child.getCustomColors();
                color = cl != null && cl.length > 0 ? cl[0] : lbm.foregroundColor;
            }
            CellLayout.CellBounds bounds = layout.getCellBounds(child);
            if (bounds != null) {
                Paint paint = createBorderPaint(getSelectionFlags());
                paint.setColor(color);
                paint.setStyle(Paint.Style.FILL);
                canvas.drawRect(lbm.mmRectToPixels(bounds.rect), paint);
            }
        }
        // Empty text cells draw nothing beyond the background.
        if (child instanceof TextControl) {
            if (((ContentControl) child).isEmptyContent()) {
                return;
            }
        }
        super.drawChild(child, canvas, result);
    }

    @Override
    protected void resetLayoutCache(TagProperty prop) {
        super.resetLayoutCache(prop);
        // A position-only change leaves the cell geometry unchanged, so the layout is not rebuilt.
        if (prop == __XorY) {
            return;
        }
        int r = getRowCount();
        int c = getColCount();
        // Each row and column needs at least 0.5 plus one line per border. Example: 2 rows, 3
        // columns, line width 0.25 give a minimum of 2.5 × 1.75.
        setMinSize(c * 0.5f + (c + 1) * getLineWidth(), r * 0.5f + (r + 1) * getLineWidth());
        adjustColWidths(getDisplayWidth());
        adjustRowHeights(getDisplayHeight());
        layout = new CellLayout();
    }

    /**
     * Normalizes loaded or new tables: creates missing lists, clamps both counts to 1..30, pads
     * the size lists, removes invalid or overlapping groups, and resizes the child list to match.
     */
    @Override
    public void setLoaded(boolean b) {
        super.setLoaded(b);
        if (getRawValue(rowHeightsProp) == null) {
            setValue(rowHeightsProp, new FloatList());
        }
        if (getRawValue(colWidthsProp) == null) {
            setValue(colWidthsProp, new FloatList());
        }
        if (getRawValue(groupsProp) == null) {
            setValue(groupsProp, new RectList());
        }
        int rows = getRowCount();
        if (rows < 1) {
            setRawInt(rowCountProp, 1);
        } else if (rows > 30) {
            setRawInt(rowCountProp, 30);
        }
        int cols = getColCount();
        if (cols < 1) {
            setRawInt(TableControl.colCountProp, 1);
        } else if (cols > 30) {
            setRawInt(TableControl.colCountProp, 30);
        }
        // Also pads the size lists to the counts with the last entry, so the sizes read below are
        // at least the counts.
        adjustRowHeights(getDisplayHeight());
        FloatList rowHeights = getRowHeights();
        adjustColWidths(getDisplayWidth());
        FloatList colWidths = getColWidths();
        RectList groups = (RectList) getRawValue(groupsProp);
        if (groups == null) {
            setValue(groupsProp, groups = new RectList());
        }
        rows = rowHeights.size();
        cols = colWidths.size();
        for (int i = groups.size() - 1; i >= 0; --i) {
            Rect rect = groups.get(i);
            // Removes groups that fall outside the size lists or start before index 1. Indices are
            // inclusive, so right may equal the number of rows.
            if (rect.left < 1 || rect.top < 1 || rect.width() < 0 || rect.height() < 0 || rect.right > rows || rect.bottom > cols) {
                groups.remove(i);
                continue;
            }
            // A group that overlaps any earlier group in the list is removed, so earlier entries
            // win.
            for (int j = i - 1; j >= 0; --j) {
                Rect r2 = groups.get(j);
                if (intersects(r2, rect)) {
                    groups.remove(i);
                    break;
                }
            }
        }
        int count = getChildCount();
        // From here, rows holds the number of cells; extra children are cut off and missing ones
        // are appended as new text cells.
        rows *= cols;
        if (count > rows) {
            children.setSize(rows);
        } else if (count < rows) {
            while (count++ < rows) {
                super.addChild(createCell());
            }
        }
        for (int i = 0; i < rows; ++i) {
            Object obj = getChild(i);
            if (obj instanceof BaseControl) {
                // false keeps any alignment that a loaded cell already has.
                initCell((BaseControl) obj, false);
            }
        }
    }

    @Override
    protected BaseControl hitTestChild(BaseControl child, HitTestPosition ht, float x, float y, Map<BaseControl, Boolean> selected) {
        return hitTestAndMove(ht, x, y, selected);
    }

    @Override
    protected HitTestResult hitTestControl(BaseControl child, PointF pt) {
        // Hit testing inside a cell uses a tolerance of 0.5.
        return child.hitTestInside(pt, 0.5f);
    }

    @Override
    public boolean setWidth(float w) {
        if (!super.setWidth(w)) {
            return false;
        }
        // The new width is split among the columns while isUnrotated holds; otherwise it is split
        // among the rows.
        if (isUnrotated()) {
            adjustColWidths(w);
        } else {
            adjustRowHeights(w);
        }
        return true;
    }

    @Override
    public boolean setHeight(float h) {
        if (!super.setHeight(h)) {
            return false;
        }
        if (isUnrotated()) {
            adjustRowHeights(h);
        } else {
            adjustColWidths(h);
        }
        return true;
    }

    @Override
    public String getDisplayText(String text) {
        if (StringUtils.isEmpty(text)) {
            return null;
        }
        // Uses the first child that can take the pasted text; null if none can or the text is
        // empty.
        List<Object> children = getChildren3().getItems();
        if (children != null && children.size() > 0) {
            for (BaseControl child : (List<BaseControl>) (List) children) {
                if (child.canPasteText(text)) {
                    return child.getDisplayText(text);
                }
            }
        }
        return null;
    }

    @Override
    public boolean canPasteText(String text) {
        if (StringUtils.isEmpty(text)) {
            return false;
        }
        List<Object> children = getChildren3().getItems();
        if (children != null && children.size() > 0) {
            for (BaseControl child : (List<BaseControl>) (List) children) {
                if (child.canPasteText(text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean canEditText(String text) {
        if (StringUtils.isEmpty(text)) {
            return false;
        }
        List<Object> children = getChildren3().getItems();
        if (children != null && children.size() > 0) {
            for (BaseControl child : (List<BaseControl>) (List) children) {
                if (child.canEditText(text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void writeEndTag(XmlSerializer xml, String tagName, Iterable<TagProperty> propList) throws IOException {
        super.writeEndTag(xml, tagName, propList);
        // Clearing the snapshot makes later writeProperty calls fall back to the live values.
        snapshot = null;
    }

    /**
     * The outer frame is stroked inset by half the stroke, so it stays inside the control;
     * interior segments from the layout are filled. Nothing is drawn when the line width is zero
     * or negative.
     */
    @Override
    protected void drawContent(DrawContext dc) {
        super.drawContent(dc);
        float w = getViewParams().mmToPixels(getLineWidth());
        if (w <= 0) {
            return;
        }
        dc.paint.setStrokeWidth(w);
        dc.paint.setStyle(Paint.Style.STROKE);
        w /= 2;
        dc.canvas.drawRect(w, w, dc.screenWidth - w, dc.screenHeight - w, dc.paint);
        dc.paint.setStyle(Paint.Style.FILL);
        for (RectF b : layout.borders) {
            dc.canvas.drawRect(b, dc.paint);
        }
    }

    /**
     * New cells are text controls with centred alignment and auto height turned off.
     */
    protected BaseControl createCell() {
        TextControl ret = new TextControl(getViewParams());
        ret.setParsed(false);
        initCell(ret, true);
        ret.setLoaded(false);
        return ret;
    }

    protected void initCell(BaseControl obj, boolean b) {
        if (obj instanceof TextControl) {
            TextControl cell = (TextControl) obj;
            // Cell height is set by the table layout, so auto height stays off for every cell,
            // loaded or new.
            cell.setAutoHeight(false); // 表格子控件不允许自适应高度
            if (b) {
                cell.setHorAlignment(HorizontalAlignment.Center);
                cell.setVerAlignment(VerticalAlignment.Center);
            }
        }
    }

    /**
     * Scales the column widths so that they fill w less one line width per border. Example: w =
     * 25, 3 columns, line width 0.25 leave 24; widths [8,8,8] keep a scale of 1, while w = 31
     * gives 30/24 = 1.25, so each becomes 10.
     */
    protected void adjustColWidths(double w) {
        int cols = getColCount();
        w -= (cols + 1) * getLineWidth();
        FloatList colWidths = getColWidths();
        if (colWidths == null) {
            setValue(colWidthsProp, colWidths = new FloatList());
        }
        if (colWidths.size() < cols) {
            // Padding copies the last width, or 8 for an empty list, and is done on the live list
            // before cloning; the defaults 25 and 0.25 give 24/3 = 8 per column.
            float last = colWidths.isEmpty() ? 8 : colWidths.get(colWidths.size() - 1).value;
            while (colWidths.size() < cols) {
                colWidths.add(new EditorLength(last));
            }
        }
        double scale, sum = 0;
        for (int i = 0; i < cols; ++i) {
            sum += colWidths.get(i).value;
        }
        colWidths = (FloatList) colWidths.clone();
        // When all widths are zero, proportional scaling would divide by zero, so the space is
        // split evenly.
        if (sum == 0) {
            scale = w / cols;
            for (int i = 0; i < cols; ++i) {
                colWidths.set(i, new EditorLength(scale));
            }
        } else {
            scale = w / sum;
            for (int i = 0; i < colWidths.size(); ++i) {
                colWidths.set(i, new EditorLength(colWidths.get(i).value * scale));
            }
        }
        // A scaled clone is stored, not the list changed in place.
        setValue(colWidthsProp, colWidths);
    }

    /**
     * Same as adjustColWidths, for rows. The defaults of height 10.75, 2 rows and line width 0.25
     * leave 10, which is two rows of the padding default 5.
     */
    protected void adjustRowHeights(double h) {
        int rows = getRowCount();
        h -= (rows + 1) * getLineWidth();
        FloatList rowHeights = getRowHeights();
        if (rowHeights == null) {
            setValue(rowHeightsProp, rowHeights = new FloatList());
        }
        if (rowHeights.size() < rows) {
            float last = rowHeights.isEmpty() ? 5 : rowHeights.get(rowHeights.size() - 1).value;
            while (rowHeights.size() < rows) {
                rowHeights.add(new EditorLength(last));
            }
        }
        double scale, sum = 0;
        for (int i = 0; i < rows; ++i) {
            sum += rowHeights.get(i).value;
        }
        rowHeights = (FloatList) rowHeights.clone();
        if (sum == 0) {
            scale = h / rows;
            for (int i = 0; i < rows; ++i) {
                rowHeights.set(i, new EditorLength(scale));
            }
        } else {
            scale = h / sum;
            for (int i = 0; i < rowHeights.size(); ++i) {
                rowHeights.set(i, new EditorLength(rowHeights.get(i).value * scale));
            }
        }
        setValue(rowHeightsProp, rowHeights);
    }

    public FloatList getRowHeights() {
        return (FloatList) getRawValue(rowHeightsProp);
    }

    public FloatList getColWidths() {
        return (FloatList) getRawValue(colWidthsProp);
    }

    public int getRowCount() {
        return getInt(rowCountProp);
    }

    public int getColCount() {
        return getInt(colCountProp);
    }

    public float getLineWidth() {
        return getFloat(lineWidth);
    }

    /**
     * Indices are inclusive, so rectangles that share a row or column index count as overlapping.
     */
    protected static boolean intersects(Rect r1, Rect r2) {
        if (Math.max(r1.left, r2.left) > Math.min(r1.right, r2.right)) {
            return false;
        }
        if (Math.max(r1.top, r2.top) > Math.min(r1.bottom, r2.bottom)) {
            return false;
        }
        return true;
    }

    /**
     * True when neither extent is negative and at least one is positive, so a group must cover at
     * least two cells. Example: (2,1,2,1) is rejected and (2,1,3,1) is accepted.
     */
    protected static boolean isValidRect(Rect r) {
        return r.right > r.left && r.bottom >= r.top || r.right >= r.left && r.bottom > r.top;
    }

    /**
     * For disjoint rectangles the result is inverted, and isValidRect rejects it.
     */
    protected static Rect intersectRects(Rect r1, Rect r2) {
        return new Rect(Math.max(r1.left, r2.left), Math.max(r1.top, r2.top), Math.min(r1.right, r2.right), Math.min(r1.bottom, r2.bottom));
    }

    public static final TagProperty widthProp = new TagProperty(TableControl.class, BaseControl.KEY_WIDTH, 25f);
    public static final TagProperty heightProp = new TagProperty(TableControl.class, BaseControl.KEY_HEIGHT, 10.75f);
    public static final TagProperty lineWidth = new TagProperty(TableControl.class, "lineWidth", 0.25f, 4098);
    public static final TagProperty rowCountProp = new TagProperty(TableControl.class, "rows;row;rowCount", 2, 4130);
    public static final TagProperty colCountProp = new TagProperty(TableControl.class, "cols;col;colCount", 3, 4130);
    public static final TagProperty rowHeightsProp = new TagProperty(TableControl.class, "rowHeight", null, 4098, FloatList.converter);
    public static final TagProperty colWidthsProp = new TagProperty(TableControl.class, "colWidth", null, 4098, FloatList.converter);
    public static final TagProperty groupsProp = new TagProperty(TableControl.class, "group", null, 4130, RectList.converter);

    /**
     * Creates a TableControl for each "Table" tag, using the parse context as the view parameters.
     */
    protected static final PropertyRegistry.ClassCreator TABLE_TYPE = new PropertyRegistry.ClassCreator(TableControl.class, new TagXmlHelper.TagObjectFactory() {
        @Override
        public Object createObject(TagXmlHelper.ParseContext ctx) {
            return new TableControl((LabelViewParams) ctx);
        }

        @Override
        public String getTagName() {
            return "Table";
        }
    });
    /**
     * Orders groups by descending left, then descending top.
     */
    public final static Comparator<Rect> RECT_ORDER = new Comparator<Rect>() {
        @Override
        public int compare(Rect o1, Rect o2) {
            int v = o2.left - o1.left;
            if (v == 0) {
                v = o2.top - o1.top;
            }
            return v;
        }
    };

    /**
     * Rebuilt by resetLayoutCache and read by drawChild and drawContent.
     */
    protected CellLayout layout;
    /**
     * Set only between writeOpenTag and writeEndTag.
     */
    protected CellsSnapshot snapshot;

}
