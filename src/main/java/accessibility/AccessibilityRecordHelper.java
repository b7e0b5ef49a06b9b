/*
 * Static pass-through helpers that set scroll limits and a view plus virtual-descendant source on
 * an AccessibilityRecord; each call sets one property and returns nothing.
 */
package accessibility;

import android.view.View;
import android.view.accessibility.AccessibilityRecord;

import androidx.annotation.NonNull;

public class AccessibilityRecordHelper {
    public static void setMaxScrollX(AccessibilityRecord record, int maxScrollX) {
        record.setMaxScrollX(maxScrollX);
    }

    public static void setMaxScrollY(AccessibilityRecord record, int maxScrollY) {
        record.setMaxScrollY(maxScrollY);
    }

    /**
     * The record must be non-null, and the view and id are handed over unchanged.
     */
    public static void setSource(@NonNull AccessibilityRecord record, View view, int virtualDescendantId) {
        record.setSource(view, virtualDescendantId);
    }
}
