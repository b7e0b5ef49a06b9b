/*
 * Base for list items that display one label, keeping its info for subclasses and making every
 * such item clickable.
 */
package label.list;

import com.syrovia.cloud.label.LabelsManager;
import com.syrovia.view.menu.ItemBase;

public abstract class LabelItemBase extends ItemBase {
    protected final LabelsManager.LabelInfo labelInfo;

    public LabelItemBase(LabelsManager.LabelInfo labelInfo) {
        super(null, null);
        this.labelInfo = labelInfo;
    }

    @Override
    protected boolean isClickable() {
        return true;
    }
}
