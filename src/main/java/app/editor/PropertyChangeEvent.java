/*
 * Immutable record of one property change with old and new values, handed to each PropertyListener
 * by PropertyNotifier.firePropertyChange. Unlike ChangeEvent it stores no flags of its own. Every
 * flag helper reads them from the TagProperty and answers false when property is null.
 */
package app.editor;

import com.syrovia.editor.DzProvider;

/**
 * PropertyChangeEvent 类用于表示项目Item属性的变化，主要是通知。
 */
public class PropertyChangeEvent
{
    public final PropertyListener2      source;
    public final TagProperty            property;
    public final Object                 oldValue;
    public final Object                 newValue;
    public final DzProvider.ChangedType changedType;

    public PropertyChangeEvent(PropertyListener2 source, TagProperty property, Object oldValue, Object newValue, DzProvider.ChangedType changedType) {
        this.source = source;
        this.property = property;
        this.oldValue = oldValue;
        this.newValue = newValue;
        this.changedType = changedType;
    }

    public boolean hasFlag(int flag) {
        return property == null ? false : property.hasFlag(flag);
    }

    public boolean isEditChange() {
        // Uses the same mask as TagProperty.isNullable.
        return property == null ? false : property.hasFlag(4098);
    }

    public boolean isMemoChange() {
        return property == null ? false : property.hasFlag(64);
    }

    public boolean isGeneralChange() {
        return property == null ? false : property.hasFlag(3);
    }

}
