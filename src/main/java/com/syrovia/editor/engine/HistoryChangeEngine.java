/*
 * Records undoable edit events into a bounded undo history of change groups, chaining edits of the
 * same property into one entry. Events from onPropertyChanged and onItemChanged pass through
 * recordChange, which puts them either in pending, committed as one group by the throttled
 * commitRunnable, or, while objects are tracked through onObjectAdded, in the group of the
 * last-added object, committed as one entry when that object is removed. pushHistory drops redo
 * entries and appends the group, and comparing historyIndex with savedIndex yields the undo type
 * and dirty flag. A save requested while changes are outstanding is repeated after they commit.
 */
package com.syrovia.editor.engine;

import app.editor.ChangeEvent;
import app.editor.PropertyChangeEvent;

import com.syrovia.common.DelayedTask;
import com.syrovia.common.DzArrays;
import com.syrovia.common.ObjectCompare;
import com.syrovia.editor.DzProvider.ChangedType;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class HistoryChangeEngine extends DzChangeEngine {
    /**
     * Committed change groups, oldest first; entries below historyIndex are applied and those from
     * historyIndex up are redo entries.
     */
    protected final List<List<Object>> undoStack;
    /**
     * Open change group per tracked object; each list becomes one history entry when its object is
     * removed.
     */
    protected final Map<Object, List<Object>> groupedItems;
    /**
     * Tracked objects in order of addition; changes merge into the group of the last one.
     */
    protected final List<Object> objects;
    /**
     * Changes recorded while no object is tracked, waiting for commitThrottle; null when nothing
     * is waiting.
     */
    protected List<Object> pending = null;
    /**
     * Number of applied groups, kept between 0 and undoStack.size().
     */
    protected int historyIndex = 0;
    /**
     * Nesting depth of beginGroup calls; while above zero, recordChange drops every change.
     */
    protected int groupDepth = 0;
    /**
     * historyIndex at the last save, or -1 once that state has been cut from the stack; isModified
     * compares the two.
     */
    protected int savedIndex = 0;
    /**
     * Save actions to repeat once outstanding changes are committed or a tracked object is
     * removed.
     */
    protected final List<Runnable> pendingActions;
    protected final DelayedTask commitThrottle;
    protected final long commitDelay;
    protected boolean ignoreChanges;
    protected final Runnable commitRunnable = new Runnable() {
        @Override
        public void run() {
            // Commits pending first so queued save actions see the new historyIndex.
            commitPending();
            runQueuedActions();
        }
    };

    public HistoryChangeEngine() {
        undoStack = new LinkedList<List<Object>>();
        groupedItems = new HashMap<Object, List<Object>>();
        objects = new LinkedList<Object>();
        pending = null;
        historyIndex = 0;
        groupDepth = 0;
        savedIndex = 0;
        pendingActions = new LinkedList<Runnable>();
        commitThrottle = new DelayedTask(commitRunnable);
        commitDelay = 60L;
    }

    /**
     * Returns true only when a new entry was appended to obj's group; only edit changes not of
     * Undo or Redo type are kept, and a property change may instead merge into an earlier entry.
     */
    private boolean mergeIntoGroup(Object obj, Object newChange) {
        if ((obj == null) || (newChange == null)) {
            return false;
        }

        boolean shouldCommit = false;
        boolean merged = false;

        if (newChange instanceof PropertyChangeEvent) {
            PropertyChangeEvent pc = (PropertyChangeEvent) newChange;
            if (pc.isEditChange() && isUndoableChange(pc.changedType)) {
                shouldCommit = true;

                if (groupedItems.containsKey(obj)) {
                    List<Object> list = groupedItems.get(obj);
                    if (list != null) {
                        for (int i = 0; i < list.size(); i++) {
                            Object o = list.get(i);
                            if (!(o instanceof PropertyChangeEvent)) {
                                continue;
                            }

                            PropertyChangeEvent existing = (PropertyChangeEvent) o;
                            // Example: width 10 to 12 followed by width 12 to 15 on the same
                            // source becomes one entry from 10 to 15; the old value must equal the
                            // earlier new value.
                            if (ObjectCompare.isEqual(existing.source, pc.source) && //
                                    ObjectCompare.isEqual(existing.property, pc.property) && //
                                    ObjectCompare.isEqual(existing.newValue, pc.oldValue)) {
                                // Merge two property changes
                                PropertyChangeEvent merge = new PropertyChangeEvent(existing.source, existing.property, existing.oldValue, pc.newValue, pc.changedType);
                                list.set(i, merge);
                                merged = true;
                                break;
                            }
                        }
                    }
                }
            }
        } else if (newChange instanceof ChangeEvent) {
            ChangeEvent ic = (ChangeEvent) newChange;
            if (ic.isEditChange() && isUndoableChange(ic.changedType)) {
                shouldCommit = true;
            }
        }

        // A merged change is already recorded and is not added again
        if (shouldCommit && !merged) {
            ensureGroup(obj);
            groupedItems.get(obj).add(newChange);
            return true;
        } else {
            return false;
        }
    }

    private void commitGroupOf(Object object) {
        if ((object == null) || !groupedItems.containsKey(object)) {
            return;
        }

        // Pushes the object's list itself, so the group stays in history after its map entry is
        // removed.
        pushHistory(groupedItems.get(object));
    }

    /**
     * Same rules as mergeIntoGroup, applied to pending; a merge returns false, so recordChange
     * does not schedule the commit again.
     */
    private boolean addToPending(Object newChange) {
        if (newChange == null) {
            return false;
        }

        boolean shouldCommit = false;
        boolean merged = false;

        if (newChange instanceof PropertyChangeEvent) {
            PropertyChangeEvent pc = (PropertyChangeEvent) newChange;
            if (pc.isEditChange() && isUndoableChange(pc.changedType)) {
                shouldCommit = true;

                if (pending != null) {
                    for (int i = 0; i < pending.size(); i++) {
                        Object o = pending.get(i);
                        if (!(o instanceof PropertyChangeEvent)) {
                            continue;
                        }

                        PropertyChangeEvent existing = (PropertyChangeEvent) o;
                        if (ObjectCompare.isEqual(existing.source, pc.source) && //
                                ObjectCompare.isEqual(existing.property, pc.property) && //
                                ObjectCompare.isEqual(existing.newValue, pc.oldValue)) {
                            // Merge two property changes
                            PropertyChangeEvent merge = new PropertyChangeEvent(existing.source, existing.property, existing.oldValue, pc.newValue, pc.changedType);
                            pending.set(i, merge);
                            merged = true;
                            break;
                        }
                    }
                }
            }
        } else if (newChange instanceof ChangeEvent) {
            ChangeEvent ic = (ChangeEvent) newChange;
            if (ic.isEditChange() && isUndoableChange(ic.changedType)) {
                shouldCommit = true;
            }
        }

        // A merged change is already recorded and is not added again
        if (shouldCommit && !merged) {
            ensurePending();
            pending.add(newChange);
            return true;
        } else {
            return false;
        }
    }

    private void commitPending() {
        // pushHistory ignores a null or empty list but still refreshes the undo type and dirty
        // flag.
        pushHistory(pending);
        pending = null;
    }

    private void pushHistory(List<Object> newGroup) {
        if ((newGroup != null) && (newGroup.size() > 0)) {
            // Example: with 5 groups, historyIndex 3 and savedIndex 4, the save point is lost
            // (-1), groups 3 and 4 are dropped, the new group goes in at 3 and historyIndex
            // becomes 4, so isModified is true.
            clampHistoryIndex();
            invalidateSavedIndexAbove(historyIndex);
            truncateHistory(historyIndex);
            undoStack.add(historyIndex, newGroup);
            setHistoryIndexChecked(historyIndex + 1);
            trimHistory();
        }

        setUndoType(currentUndoType());
        setDirty(isModified());
    }

    private void cancelThrottle() {
        commitThrottle.cancel();
    }

    private void trimHistory() {
        // At most 300 groups are kept; dropping the oldest shifts historyIndex and savedIndex down
        // by one, and a save point that falls off becomes -1.
        while (undoStack.size() > 300) {
            undoStack.remove(0);
            moveHistoryIndex(-1);
        }
    }

    private boolean callSuperSetDirty(boolean dirty) {
        return super.setDirty(dirty);
    }

    /**
     * Drops queued save actions and the pending timer along with all history, so nothing runs
     * after the reset.
     */
    private void clear() {
        cancelAndClearPending();
        pending = null;
        groupedItems.clear();
        objects.clear();
        resetHistoryState();
        undoStack.clear();
        resetGroupDepth();
    }

    @Override
    public void onItemChanged(ChangeEvent e) {
        recordChange(e);
    }

    @Override
    public void onPropertyChanged(PropertyChangeEvent e) {
        if (ignoreChanges) {
            return;
        }
        recordChange(e);
    }

    private void resetHistoryState() {
        setHistoryIndex(0);
        setSavedIndex(0);
        super.setDirty(false);
    }

    private void cancelAndClearPending() {
        commitThrottle.cancel();
        pendingActions.clear();
    }

    private void resetGroupDepth() {
        groupDepth = 0;
    }

    @Override
    public void onObjectRemoved(Object object) {
        if (object == null || !groupedItems.containsKey(object)) {
            super.onObjectRemoved(object);
        } else {
            super.onObjectRemoved(object);
            // The group is pushed before its map entry is removed, since commitGroupOf looks the
            // object up in groupedItems.
            cancelThrottle();
            commitGroupOf(object);
            groupedItems.remove(object);
            objects.remove(object);
            runQueuedActions();
        }
    }

    @Override
    public boolean isDirty() {
        // Also dirty while a tracked object's group or pending changes are not yet in history.
        return super.isDirty() || !DzArrays.isNullOrEmptyCollection(objects) || (pending != null);
    }

    @Override
    public void beginGroup() {
        super.beginGroup();
        if (groupDepth < 0) {
            groupDepth = 0;
        }
        groupDepth++;
    }

    @Override
    public void endGroup() {
        super.endGroup();
        // An endGroup without a matching beginGroup leaves the depth at zero.
        if (groupDepth > 0) {
            groupDepth--;
        } else {
            groupDepth = 0;
        }
    }

    @Override
    public boolean setDirty(boolean dirty) {
        boolean hasItems = (!DzArrays.isNullOrEmptyCollection(objects)) || (pending != null);

        // Returns false for a repeated dirty request, and for a clean request when already clean
        // with nothing outstanding.
        if ((this.dirty && dirty) || ((this.dirty == false) && (dirty == false) && (hasItems == false))) {
            return false;
        }

        if (dirty == false) {
            // With changes still outstanding, the save point is set now and again after they are
            // committed, so the group they form counts as saved.
            if (hasItems) {
                runAndQueue(new Runnable() {
                    @Override
                    public void run() {
                        setSavedIndex(historyIndex);
                        callSuperSetDirty(isModified());
                    }
                });
            } else {
                setSavedIndex(historyIndex);
            }
        }

        super.setDirty(dirty);
        return true;
    }

    @Override
    public boolean setUndoType(UndoType undoType) {
        if (undoType == null || this.undoType == undoType) {
            return false;
        }

        // Setting None wipes all history, groups and pending changes before the type is stored.
        if (undoType == UndoType.None) {
            clear();
        }

        super.setUndoType(undoType);
        return true;
    }

    @Override
    public void onObjectAdded(Object object) {
        if (object == null || groupedItems.containsKey(object)) {
            super.onObjectAdded(object);
        } else {
            super.onObjectAdded(object);
            // Pending changes are committed at once, with their queued actions, so they stay
            // separate from the new object's group.
            cancelThrottle();
            if (pending != null) {
                commitRunnable.run();
            }
            ensureGroup(object);
            // Ensures the object appears once, at the end of objects, where recordChange takes its
            // merge target.
            if (objects.contains(object)) {
                objects.remove(object);
            }
            if (!objects.contains(object)) {
                objects.add(object);
            }
        }
    }

    private void ensureGroup(Object object) {
        if ((object != null) && !groupedItems.containsKey(object)) {
            groupedItems.put(object, new LinkedList<Object>());
        } else if ((object != null) && (groupedItems.get(object) == null)) {
            groupedItems.put(object, new LinkedList<Object>());
        }
    }

    private void clampHistoryIndex() {
        if (historyIndex < 0) {
            setHistoryIndex(0);
        }

        if (historyIndex > undoStack.size()) {
            setHistoryIndex(undoStack.size());
        }
    }

    private void runQueuedActions() {
        if (!DzArrays.isNullOrEmptyCollection(pendingActions)) {
            for (Runnable r : pendingActions) {
                if (r != null) {
                    r.run();
                }
            }
        }
        pendingActions.clear();
    }

    private void ensurePending() {
        if (pending == null) {
            pending = new LinkedList<Object>();
        }
    }

    private boolean isModified() {
        // -1 never equals a valid historyIndex, so a lost save point reads as modified.
        return (historyIndex != savedIndex);
    }

    private UndoType currentUndoType() {
        // Example: an empty stack gives None; with 3 groups, index 0 gives CanRedo, index 1 or 2
        // UndoRedo, index 3 CanUndo.
        if (historyIndex <= 0) {
            if (undoStack.size() <= 0) {
                return UndoType.None;
            } else {
                return UndoType.CanRedo;
            }
        } else if (historyIndex < undoStack.size()) {
            return UndoType.UndoRedo;
        } else {
            return UndoType.CanUndo;
        }
    }

    /**
     * Changes marked Undo or Redo are never recorded, so replaying history adds no entries.
     */
    public static boolean isUndoableChange(ChangedType type) {
        return !(ChangedType.Undo.equals(type)) && !(ChangedType.Redo.equals(type));
    }

    private void moveHistoryIndex(int delta) {
        setHistoryIndex(historyIndex + delta);
        clampHistoryIndex();
        // savedIndex moves with historyIndex so it keeps pointing at the same group; a result out
        // of range becomes -1.
        setSavedIndex(savedIndex + delta);
        validateSavedIndex();
    }

    private void recordChange(Object newChange) {
        // Changes made between beginGroup and endGroup are dropped, not collected.
        if (groupDepth > 0) {
            return;
        }

        boolean needCommit = false;
        if (newChange != null) {
            if (DzArrays.isNullOrEmptyCollection(objects)) {
                needCommit = addToPending(newChange);
            } else {
                // While objects are tracked, changes go to the last-added object's group and wait
                // for its removal; no commit is scheduled.
                mergeIntoGroup(objects.get(objects.size() - 1), newChange);
            }
        }

        if (needCommit) {
            commitThrottle.schedule(commitDelay);
        }
    }

    private void queueAfterCommit(Runnable action) {
        if (action == null) {
            return;
        }
        pendingActions.add(action);
    }

    private void runAndQueue(Runnable action) {
        if (action == null) {
            return;
        }
        action.run();
        queueAfterCommit(action);
    }

    private void truncateHistory(int keep) {
        // Removes redo entries from the end until keep remain.
        while (undoStack.size() > keep) {
            undoStack.remove(undoStack.size() - 1);
        }
    }

    private void invalidateSavedIndexAbove(int historyIndex) {
        // A save point past the truncation point is about to be discarded, so it is marked as
        // lost.
        if (savedIndex > historyIndex) {
            setSavedIndex(-1);
        }
    }

    private void setHistoryIndexChecked(int historyIndex) {
        // Out-of-range values are ignored and the index keeps its old value.
        if ((historyIndex < 0) || (historyIndex > undoStack.size())) {
            return;
        }
        setHistoryIndex(historyIndex);
    }

    private void setHistoryIndex(int historyIndex) {
        if (this.historyIndex != historyIndex) {
            this.historyIndex = historyIndex;
        }
    }

    private void setSavedIndex(int savedUndoIndex) {
        if (this.savedIndex != savedUndoIndex) {
            this.savedIndex = savedUndoIndex;
        }
    }

    private void validateSavedIndex() {
        int size = undoStack.size();
        if ((savedIndex < 0) || (savedIndex > size)) {
            setSavedIndex(-1);
        }
    }
}
