/*
 * Holds each distinct item once in items, newest first, while counts records how many times put
 * was called for it. removeOne lowers the count and drops the item only when the count reaches
 * zero. Example: put(a), put(b), put(a) iterates b then a, with a counted 2; one removeOne(a)
 * leaves both listed.
 */
package app.editor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * 引用计数列表
 */
public class CountedList<T> implements Iterable<T> {
    protected final HashMap<T, Integer> counts = new HashMap<>();
    protected final ArrayList<T>        items  = new ArrayList<>();

    /**
     * 获取列表中的项的引用计数
     */
    public int getCount(T t) {
        if (!this.counts.containsKey(t)) {
            return 0;
        }

        return this.counts.get(t);
    }

    /**
     * 删除列表中的项的一个引用
     */
    public void removeOne(T t) {
        int count = this.getCount(t);
        if (count > 1) {
            this.counts.put(t, count - 1);
        } else if (count == 1) {
            this.counts.remove(t);
            this.items.remove(t);
        }
    }

    public boolean isEmpty() {
        return this.counts.isEmpty();
    }

    @Override
    public Iterator<T> iterator() {
        return items.iterator();
    }

    public void put(T t) {
        int count = this.getCount(t);
        if (count > 0) {
            this.counts.put(t, count + 1);
        } else {
            this.counts.put(t, 1);
            this.items.add(0, t);
        }
    }

    /**
     * Counts distinct items, not total references.
     */
    public int size() {
        return counts.size();
    }
}
