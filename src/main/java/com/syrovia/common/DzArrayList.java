package com.syrovia.common;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;

/**
 * ArrayList with helpers for searching and inserting into a list kept sorted by a caller-given
 * comparator.
 */
public class DzArrayList<E> extends ArrayList<E> {
    /**
     * 增加一个类似 java.util.ArrayList 的类，增加一些常用函数。
     */
    private static final long serialVersionUID = 1L;

    /**
     * Constructs a new empty list.
     */
    public DzArrayList() {
        super();
    }

    /**
     * Constructs a new list containing the elements in the specified
     * collection.
     *
     * @param collection the collection whose elements are to be placed into this
     *                   list.
     */
    public DzArrayList(Collection<? extends E> collection) {
        super(collection);
    }

    /**
     * 类型过滤，将目标列表中类型为 type 的对象过滤出来，用于替换 Java 的 instanceof 和 JavaScript 的 typeof。
     *
     * @param l    目标列表。
     * @param type 目标类型。
     * @return 返回目标列表中类型为 type 的子列表。
     */
    public static <T> List<T> ofType(Iterable<?> l, Class<T> type) {
        List<T> ret = new ArrayList<T>();
        if (l != null)
            for (Object i : l) {
                // Nulls are never included. An element is kept when ReflectUtils.isSubclassOf
                // accepts its runtime class against type, and the unchecked cast below relies on
                // that check.
                if (i != null && ReflectUtils.isSubclassOf(i.getClass(), type))
                    ret.add((T) i);
            }
        return ret;
    }

    /**
     * 使用固定长度的数组初始化一个列表
     *
     * @param list 源数组。
     * @return 返回初始化列表。
     */
    public static <T> List<T> fromArray(T[] list) {
        List<T> ret = new ArrayList<T>();
        if (list != null)
            for (T i : list)
                ret.add(i);
        return ret;
    }

    /**
     * 迭代出一个可迭代对象的大小
     *
     * @param l 源可迭代对象。
     * @return 返回可迭代对象的大小。
     */
    public static int countOf(Iterable<?> l) {
        int ret = 0;
        if (l == null)
            return 0;

        for (Object i : l)
            ++ret;

        return ret;
    }

    /**
     * 判断一个目标列表是否为空。
     *
     * @param l 目标列表。
     * @return 空则返回 true，否则返回 false。
     */
    public static boolean isNullOrEmpty(List<?> l) {
        return l == null || l.size() <= 0;
    }

    /**
     * Searches only [fromIndex, toIndex), which must already be sorted by comparator. Returns the
     * index of some equal element, not necessarily the first one, or -(insertion point + 1).
     */
    public int binarySearchRange(int fromIndex, int toIndex, E key, Comparator<? super E> comparator) {
        int lo = fromIndex;
        int hi = toIndex - 1;

        while (lo <= hi) {
            // Written this way so that lo + hi cannot overflow int for large indices.
            int mid = (hi - lo) / 2 + lo;

            int cmp = comparator.compare(get(mid), key);

            if (cmp == 0)
                return mid;

            if (cmp > 0)
                hi = mid - 1;
            else
                lo = mid + 1;
        }

        // Always negative, so a miss never collides with a found index: insertion point 3 gives
        // -4.
        return -(lo + 1);  // key not found.
    }

    /**
     *
     * 在有序列表中 ArrayList 中查找一项给定的值，如果找到这个项的话。
     *
     * @param key 给定项
     * @return 如果这个值出现在这个列表中，返回这个值的任意下标，否则返回 -(插入点 + 1)
     */
    public int binarySearch(E key, Comparator<? super E> comparator) {
        return binarySearchRange(0, size(), key, comparator);
    }

    /**
     * 设置动态列表大小，如果大于原来的大小，则填空，如果小于则删除数据。
     *
     * @param size 需要设置的大小。
     * @return 返回列表对象，以便连续设置
     */
    public DzArrayList<E> setSize(int size) {
        int s = size();
        // Any negative size also clears the list. Slots added when growing hold null.
        if (size <= 0)
            clear();
        else if (size > s)
            for (; s < size; ++s)
                add(null);
        else if (size < s)
            removeRange(size, s);
        return this;
    }

    public int addSorted(E item, Comparator<? super E> comparator) {
        return addSortedOrReplace(item, comparator, false);
    }

    public int addSortedOrReplace(E item, Comparator<? super E> comparator, boolean replaceOld) {
        int i = binarySearch(item, comparator);
        // Each removal shifts the later items, so the search is repeated until no equal item is
        // left. After the loop, i holds the encoded negative insertion point.
        if (i >= 0 && replaceOld) {
            while (i >= 0) {
                remove(i);
                i = binarySearch(item, comparator);
            }
        }

        // Without replacement, the new item goes right after the match found, and that match may
        // sit anywhere inside a run of equal items.
        if (i >= 0)
            i += 1;
        else
            i = -i - 1;
        add(i, item);
        return i;
    }

    @Override
    public void sort(Comparator<? super E> comparator) {
        if (comparator == null)
            comparator = (a, b) -> ((Comparable<Object>) a).compareTo(b);
        int i = 0;
        for (i = 1; i < size(); ++i) {
            E item = get(i);
            int j = binarySearchRange(0, i, item, comparator);
            if (j >= 0)
                j += 1;
            else
                j = -j - 1;
            // j == i means the item is already in place.
            if (j < i) {
                remove(i);
                add(j, item);
            }
        }
    }
}
