/*
 * Null-accepting wrappers over java.util.Objects: equal treats two nulls as equal, and hash
 * combines any number of values.
 */
package common.util;

import androidx.annotation.Nullable;

import java.util.Objects;

/**
 * 对象工具
 */
public class ObjectUtils {

    public static boolean equal(@Nullable Object a, @Nullable Object b) {
        return Objects.equals(a, b);
    }

    public static int hash(@Nullable Object... objects) {
        return Objects.hash(objects);
    }

}
