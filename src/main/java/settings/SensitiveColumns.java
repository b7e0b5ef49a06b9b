/*
 * Compares the column name, ignoring case, with the User_print_name string resource; a null name
 * gives false.
 */
package settings;

import com.syrovia.view.ResourceUtils;
import com.syrovia.wddl.R;

/**
 * 需要遮盖显示的数据列：用户名列（列名不区分大小写，标签字段名为大写）。
 */
public class SensitiveColumns {
    public static boolean isSensitive(String columnName) {
        return ResourceUtils.getString(R.string.User_print_name).equalsIgnoreCase(columnName);
    }
}
