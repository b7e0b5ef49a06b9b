/*
 * Immutable record of a change to an item, passed to each listener through
 * ChangeNotifier.fireChange or PropertyNotifier.fireChange. Unlike PropertyChangeEvent, it carries
 * its own flag bits, and the helper methods test those bits.
 */
package app.editor;

import com.syrovia.editor.DzProvider;

/**
 * ChangeEvent 类用于表示项目Item的变化，主要是通知。
 */
public class ChangeEvent
{
    public final ChangeListener source;
    public final Object                 value;
    public final int                    position;
    public final int                    flags;
    public final DzProvider.ChangedType changedType;

    public ChangeEvent(ChangeListener source, int flags, int position, Object value, DzProvider.ChangedType changedType) {
        this.source = source;
        this.flags = flags;
        this.position = position;
        this.value = value;
        this.changedType = changedType;
    }

    /**
     * True when flag and flags share any bit, so a mask with several bits, like the one in
     * isEditChange, matches if any one of those bits is set.
     */
    public boolean hasFlag(int flag) {
        return (flag & this.flags) != 0;
    }

    public boolean isEditChange() {
        return hasFlag(4098);
    }

    public boolean isMemoChange() {
        return hasFlag(64);
    }

    public boolean isGeneralChange() {
        return hasFlag(3);
    }

}
