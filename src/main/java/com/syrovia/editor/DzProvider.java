/*
 * Event plumbing for editor providers: a counted list that holds observers with a registration
 * count, two notifiers that broadcast change and item events to those observers, the listener
 * interfaces providers implement, and immutable event objects with flag tests. A notifier creates
 * its list on the first add and drops it when the last registration is removed, so a null list
 * means nobody is listening. Events are passed to every registered observer in turn, newest
 * registration first.
 */
package com.syrovia.editor;

import com.syrovia.editor.Observers.ChangeObserver;
import com.syrovia.editor.Observers.ItemObserver;

import app.editor.TagProperty;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public interface DzProvider {

    // 带计数的列表：重复添加只增加计数，新元素放在最前面
    class CountedList<T> implements Iterable<T> {
        /**
         * counts maps each distinct item to how many times it was put; items holds each of those
         * keys exactly once, newest first, and gives the iteration order.
         */
        protected final HashMap<T, Integer> counts = new HashMap<>();
        protected final ArrayList<T> items = new ArrayList<>();

        /**
         * Returns 0 for an item that was never put or has been fully removed.
         */
        public int countOf(T item) {
            return counts.containsKey(item) ? counts.get(item) : 0;
        }

        public boolean isEmpty() {
            return counts.isEmpty();
        }

        @Override
        public Iterator<T> iterator() {
            return items.iterator();
        }

        /**
         * A repeat only raises the count, while a new item is inserted at index 0. For example,
         * put a, put b, put a leaves items [b, a] with a counted 2.
         */
        public void put(T item) {
            int count = countOf(item);
            if (count > 0) {
                counts.put(item, count + 1);
            } else {
                counts.put(item, 1);
                items.add(0, item);
            }
        }

        /**
         * Each call undoes one put. The item leaves the list only when its count drops from 1, and
         * an unknown item is ignored.
         */
        public void remove(T item) {
            int count = countOf(item);
            if (count > 1) {
                counts.put(item, count - 1);
            } else if (count == 1) {
                counts.remove(item);
                items.remove(item);
            }
        }

        /**
         * Counts distinct items, not total puts.
         */
        public int size() {
            return counts.size();
        }

    }

    class ChangeNotifier {

        /**
         * Null until the first add and reset to null when the last registration is removed, so
         * null means no listeners.
         */
        protected CountedList<ChangeObserver> listeners = null;

        /**
         * Null observers are ignored. Adding the same observer twice needs two removes, yet it is
         * still notified only once per event.
         */
        public void addListener(ChangeObserver l) {
            if (l != null) {
                if (listeners == null) listeners = new CountedList<>();
                listeners.put(l);
            }
        }

        public void removeListener(ChangeObserver l) {
            if (l != null && listeners != null) {
                listeners.remove(l);
                if (listeners.isEmpty()) listeners = null;
            }
        }

        public boolean hasListeners() {
            return listeners != null && listeners.size() > 0;
        }

        /**
         * Observers are called newest first. An exception from one is swallowed so the rest are
         * still called.
         */
        public void notifyChange(ChangeEvent e) {
            if (listeners != null) {
                for (ChangeObserver l : listeners) {
                    try {
                        l.onChanged(e);
                    } catch (Exception e1) {
                        // no op.
                    }
                }
            }
        }
    }

    // 可注册改变事件监听器的提供者
    interface ChangeListener extends DzProvider {

        void addListener(ChangeObserver listener);

        void removeListener(ChangeObserver l);
    }

    /**
     * Uses the same lazy, counted registration as ChangeNotifier, but for item observers.
     */
    class ItemNotifier {

        protected CountedList<ItemObserver> listeners = null;

        public void addListener(ItemObserver l) {
            if (l != null) {
                if (listeners == null) listeners = new CountedList<>();
                listeners.put(l);
            }
        }

        public void removeListener(ItemObserver l) {
            if (l != null && listeners != null) {
                listeners.remove(l);
                if (listeners.isEmpty()) listeners = null;
            }
        }

        public boolean hasListeners() {
            return listeners != null && listeners.size() > 0;
        }

        public void notifyItem(ItemEvent e) {
            if (listeners != null) {
                for (ItemObserver l : listeners) {
                    try {
                        l.onItemChanged(e);
                    } catch (Exception e1) {
                        // no op.
                    }
                }
            }
        }

        /**
         * Delivers a change event only to registered item observers that also implement
         * ChangeObserver.
         */
        public void notifyChange(ChangeEvent e) {
            if (listeners != null) {
                for (ItemObserver l : listeners) {
                    try {
                        if (l instanceof ChangeObserver) ((ChangeObserver) l).onChanged(e);
                    } catch (Exception e1) {
                        // no op.
                    }
                }
            }
        }
    }

    // 可注册元素事件监听器的提供者
    interface ItemListener extends DzProvider {

        void addListener(ItemObserver listener);

        void removeListener(ItemObserver l);
    }

    enum ChangedType { Set, Clear, Undo, Redo }

    class ChangeEvent {
        // 定义改变事件

        public final ChangeListener source;
        public final int flags;
        public final int value;
        public final Object data;
        public final ChangedType changedType;

        public ChangeEvent(ChangeListener source, int flags, int value, Object data, ChangedType changedType) {
            this.source = source;
            this.flags = flags;
            this.value = value;
            this.data = data;
            this.changedType = changedType;
        }

        /**
         * True when any bit of the mask is set in flags. For example, with flags 2, hasFlag(3) is
         * true and hasFlag(64) is false.
         */
        public boolean hasFlag(int flag) { return (flag & flags) != 0; }
        public boolean isFlagGroupB() { return hasFlag(64); }
        public boolean isFlagGroupC() { return hasFlag(3); }
        public boolean isFlagGroupA() { return hasFlag(4098); }
    }

    class ItemEvent {
        // 定义元素事件

        public final ItemListener listener;
        public final TagProperty target;
        public final Object value;
        public final Object data;
        public final ChangedType changedType;

        public ItemEvent(ItemListener listener, TagProperty target, Object value, Object data, ChangedType changedType) {
            this.listener = listener;
            this.target = target;
            this.value = value;
            this.data = data;
            this.changedType = changedType;
        }

        /**
         * Tests the target property's flags the same way, and is false when there is no target.
         */
        public boolean hasFlag(int flag) { return target == null ? false : (target.flags & flag) != 0; }
        public boolean isFlagGroupB() { return hasFlag(64); }
        public boolean isFlagGroupC() { return hasFlag(3); }
        public boolean isFlagGroupA() { return hasFlag(4098); }
    }
}
