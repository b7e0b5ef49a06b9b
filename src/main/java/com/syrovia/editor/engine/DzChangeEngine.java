/*
 * Base for change engines: keeps the dirty flag and UndoType both in fields and in TagProperty
 * values on the TaggedObject, and leaves the object and grouping hooks empty for subclasses.
 */
package com.syrovia.editor.engine;

import app.editor.ItemListener;
import app.editor.PropertyListener;
import app.editor.TagProperty;
import app.editor.TaggedObject;

public abstract class DzChangeEngine extends TaggedObject implements PropertyListener, ItemListener {
    public static enum UndoType {
        None, CanUndo, CanRedo, UndoRedo,
    }

    public static final TagProperty dirtyProperty = new TagProperty(DzChangeEngine.class, "dirty", false, 1);
    public static final TagProperty undoTypeProperty = new TagProperty(DzChangeEngine.class, "undoType", UndoType.values(), UndoType.None, 1);

    protected boolean dirty = false;
    protected UndoType undoType = UndoType.None;

    public void onObjectAdded(Object object) {
    }

    public void onObjectRemoved(Object object) {
    }

    public boolean isDirty() {
        // Answers from dirtyProperty through isValid, not from the dirty field.
        return isValid(dirtyProperty);
    }

    public void beginGroup() {
    }

    public void endGroup() {
    }

    public boolean setDirty(boolean dirty) {
        // An unchanged value returns false without touching the property; otherwise the result of
        // the property setter is returned.
        if (this.dirty == dirty) {
            return false;
        }

        this.dirty = dirty;
        return setBoolean(dirtyProperty, dirty);
    }

    public boolean setUndoType(UndoType undoType) {
        if (this.undoType == undoType) {
            return false;
        }

        this.undoType = undoType;
        return setValue(undoTypeProperty, undoType);
    }
}
