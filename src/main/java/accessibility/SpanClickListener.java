/*
 * Callback contract for clicks on spans: an implementation receives the clicked view and an
 * optional extras holder, and returns a boolean. The holder carries a Bundle supplied through
 * setExtras. The seven empty final subclasses add no fields or behavior and differ only by type.
 */
package accessibility;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

public interface SpanClickListener {
    boolean onSpanClick(@NonNull View v, @Nullable ExtrasHolder arguments);

    public abstract static class ExtrasHolder {
        /**
         * Package-private, so only code in this package reads it directly; it stays null until
         * setExtras is called.
         */
        Bundle extras;

        @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
        public void setExtras(Bundle extras) {
            this.extras = extras;
        }
    }

    public static final class ExtrasVariantD extends ExtrasHolder {
    }

    public static final class ExtrasVariantF extends ExtrasHolder {
    }

    public static final class ExtrasVariantE extends ExtrasHolder {
    }

    public static final class ExtrasVariantH extends ExtrasHolder {
    }

    public static final class ExtrasVariantG extends ExtrasHolder {
    }

    public static final class ExtrasVariantC extends ExtrasHolder {
    }

    public static final class ExtrasVariantB extends ExtrasHolder {
    }
}
