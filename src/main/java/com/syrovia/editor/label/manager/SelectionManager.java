package com.syrovia.editor.label.manager;

import app.editor.ChangeListener;
import app.editor.ItemListener;
import app.editor.ObservableList;
import app.editor.PropertyListener;
import app.editor.TaggedObject;
import app.editor.TagProperty;

import android.graphics.PointF;
import android.graphics.RectF;

import com.syrovia.editor.label.control.BaseControl;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Holds the selected controls in order. The first entry is marked SelectedType.First and the rest
 * are marked Others. Iteration walks the same list.
 */
public class SelectionManager extends TaggedObject implements ChangeListener, Iterable<Object> {
    public enum SelectedType {
        None, // 0
        First, // 1
        Others, // 2
    }

    public enum SelectionMode {
        None, // 0
        Single, // 1
        Multiple, // 2
    }

    /**
     * The selection mode, the default mode is None. <br>
     * <p>
     * Type: {@link SelectionMode}, Default: {@link SelectionMode#None}
     */
    public static final TagProperty selectionModeProperty = new TagProperty(SelectionManager.class, "SelectionMode", SelectionMode.values(), SelectionMode.None, 0);

    // The selected list to cache all the selected objects
    protected final ObservableList selected = new ObservableList(33);

    // The selection mode
    protected SelectionMode mode = selectionModeProperty.getEnum(SelectionMode.class, SelectionMode.None);

    /**
     * Construct a none selection manager.
     */
    public SelectionManager() {
    }

    /**
     * Construct a selection manager with specified selection mode.
     *
     * @param selectionMode the selection mode to be set
     */
    public SelectionManager(SelectionMode selectionMode) {
        setMode(selectionMode);
    }

    @Override
    public void onItemAdded(ItemListener l) {
        // Property listeners are attached to the list as property listeners, and any other
        // listener as an item listener. onItemRemoved mirrors this.
        if (l instanceof PropertyListener) {
            selected.onPropertyAdded((PropertyListener) l);
        } else {
            selected.onItemAdded(l);
        }
    }

    @Override
    public Iterator<Object> iterator() {
        return selected.iterator();
    }

    @Override
    public void onItemRemoved(ItemListener l) {
        if (l instanceof PropertyListener) {
            selected.onPropertyRemoved((PropertyListener) l);
        } else {
            selected.onItemRemoved(l);
        }
    }

    /**
     * @return <code>true</code> if this selection manager can select the
     * specified object, otherwise <code>false</code> is returned
     */
    public boolean isSelectable(BaseControl control) {
        // A null or parentless control counts as selectable. Otherwise the parent decides through
        // acceptsChildren.
        if (control == null || control.getParent() == null) {
            return true;
        }

        return control.getParent().acceptsChildren();
    }

    /**
     * @return the center point of all the current selected objects
     */
    public PointF getCenter() {
        // With nothing selected the bounds stay empty at the origin, so the centre is (0, 0).
        RectF bounding = getBounds();
        return new PointF(bounding.centerX(), bounding.centerY());
    }

    /**
     * @return The number of the selected objects
     */
    public int getCount() {
        return selected.size();
    }

    /**
     * @return The real list of the selected objects
     */
    public ObservableList getSelectedList() {
        // This is the live list. Changing it directly skips the setSelectedType updates.
        return selected;
    }

    /**
     * @return the bounding rectangle of all the current selected objects
     */
    public RectF getBounds() {
        RectF bounding = new RectF();
        // RectF.union ignores empty rectangles and replaces an empty accumulator, so zero-size
        // controls and the origin never widen the result. Entries that are not a BaseControl are
        // skipped.
        for (Object o : selected) {
            if (o instanceof BaseControl) {
                bounding.union(((BaseControl) o).getBounds());
            }
        }
        return bounding;
    }

    /**
     * @return the current selection mode
     */
    public SelectionMode getMode() {
        return mode;
    }

    /**
     * Selects the specified object.
     *
     * @param control The object to be selected.
     * @return <code>true</code> if the specified object is selected actually,
     * otherwise <code>false</code> is returned
     */
    public boolean select(BaseControl control) {
        if (control == null) {
            return false;
        }

        switch (mode) {
            // None mode returns false. Every other mode returns true, even when the control is
            // already first.
            case None:
                return false;
            case Multiple:
                // Multiple mode keeps only siblings of the new control. Entries with another
                // parent are collected first and then removed, so the list is not changed while
                // being iterated.
                List<BaseControl> oldSelections = new ArrayList<BaseControl>();
                for (BaseControl selection : (Iterable<BaseControl>) (Iterable) selected) {
                    if (selection.getParent() != control.getParent()) {
                        oldSelections.add(selection);
                    }
                }
                for (BaseControl selection : oldSelections) {
                    removeSelection(selection);
                }
                // If the control is already first, nothing changes. Otherwise the old first is
                // demoted when selectable, and the control is moved to the front, so it never
                // appears twice.
                if (selected.isEmpty() || control != selected.get(0)) {
                    if (!selected.isEmpty()) {
                        BaseControl oldFirst = (BaseControl) selected.get(0);
                        if (isSelectable(oldFirst)) {
                            oldFirst.setSelectedType(SelectedType.Others);
                        }
                    }
                    selected.remove(control);
                    selected.addFirst(control);
                    control.setSelectedType(SelectedType.First);
                }
                break;
            default:
                // Single mode clears the previous selection, so the list holds at most one entry.
                if (selected.isEmpty() || control != selected.get(0)) {
                    clearSelection();
                    selected.addFirst(control);
                    control.setSelectedType(SelectedType.First);
                }
                break;
        }
        return true;
    }

    public boolean removeSelection(BaseControl control) {
        if (control == null)
            return false;
        if (!selected.remove(control))
            return false;
        // Removing the first entry promotes the next one to First.
        if (control.getSelectedType() == SelectedType.First && selected.size() > 0)
            ((BaseControl) selected.get(0)).setSelectedType(SelectedType.First);
        return control.setSelectedType(null);
    }

    /**
     * Sets the new mode; the selection is cleared for the None and Single modes.
     *
     * @param newMode the new selection mode
     * @return <code>false</code> if the new mode is null or this functions do
     * not have effect, otherwise <code>true</code> is returned
     */
    public boolean setMode(SelectionMode newMode) {
        if (newMode == null) {
            return false;
        }
        // The field is updated even when setValue reports no change. The selection is cleared only
        // when the stored mode actually changed to None or Single.
        mode = newMode;
        if (setValue(selectionModeProperty, newMode)) {
            switch (newMode) {
                case None:
                case Single:
                    clearSelection();
                    break;
                default:
                    break;
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Clears the selection.
     */
    public void clearSelection() {
        if (!selected.isEmpty()) {
            // Each control's type is reset to null before the list is emptied.
            for (BaseControl control : (Iterable<BaseControl>) (Iterable) selected) {
                control.setSelectedType(null);
            }
            selected.clear();
        }
    }
}
