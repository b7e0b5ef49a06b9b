/*
 * Builds the flat list of menu rows, inserting dividers, headers, footers and hints so the items
 * form visual groups. No group state is stored: getGroupType infers it from the last item each
 * time. Every add method decides from that answer what to append, remove or convert. The mode
 * chooses between full-width and indented dividers and sets the wider insets. build wraps the list
 * in a MenuAdapter.
 */
package com.syrovia.view.menu;

import java.util.ArrayList;
import java.util.List;

public class ItemsBuilder {

    /**
     * None means no open group. NoItem is a header that must stay, AutoHide is a header that may
     * be dropped, and Group means the last item is a content row.
     */
    protected enum GroupType {
        None,
        NoItem,
        AutoHide,
        Group
    }

    // Marker item name: hides the text and drops the vertical padding
    public static final Object EMPTY_MARK = new Object();

    /**
     * Used by addItem, addHeader and addFooter; addGroupEnd and addHint ignore it.
     */
    public ItemMode defaultMode = ItemMode.Rectangle;

    protected final List<ItemBase> items = new ArrayList<ItemBase>();

    public ItemsBuilder() {
    }

    public ItemsBuilder(ItemMode itemMode) {
        defaultMode = itemMode;
    }

    public ItemsBuilder addItem(ItemBase item) {
        return addItemWithMode(item, defaultMode);
    }

    public ItemsBuilder addItemWithMode(ItemBase item, ItemMode itemMode) {
        item.setItemMode(itemMode);
        // A divider is inserted only between two content rows. Trace: addHeader, addItem(a),
        // addItem(b) yields header, a, divider, b, because the first add sees AutoHide and the
        // second sees Group.
        switch (itemMode) {
            case Customize:
            case Rectangle: {
                switch (getGroupType()) {
                    case Group: {
                        items.add(new DividerItem());
                        break;
                    }
                }
                items.add(item);
                break;
            }
            case RoundedRectangle: {
                switch (getGroupType()) {
                    case Group: {
                        items.add(new DividerIndentedItem(itemMode));
                        break;
                    }
                }
                items.add(item);
                break;
            }
        }
        return this;
    }

    /**
     * Appends with no divider and no group check.
     */
    public ItemsBuilder appendItem(ItemBase item, ItemMode itemMode) {
        item.setItemMode(itemMode);
        items.add(item);
        return this;
    }

    public ItemsBuilder addHeader() {
        return addHeader(null);
    }

    public ItemsBuilder addHeader(Object headerText) {
        return addHeaderItem(headerText, true);
    }

    public ItemsBuilder addHeaderItem(Object headerText, boolean showSeparator) {
        // Closing first removes a previous empty header or turns it into a hint before the new one
        // is added. Trace: addHeader("A") then addHeader("B") leaves only header B.
        closeGroup();
        switch (defaultMode) {
            case Customize:
            case Rectangle: {
                // Both branches show a separator. True gives an auto-hide header; false gives one
                // that survives an empty group.
                if (showSeparator) {
                    items.add(new HeaderItem(headerText));
                } else {
                    items.add(new HeaderItem.NoAutoHideHeaderItem(headerText));
                }
                break;
            }
            case RoundedRectangle: {
                if (showSeparator) {
                    // Rounded headers pass false, so their separator is INVISIBLE and the inset
                    // comes from the doubled padding.
                    items.add(new HeaderItem(defaultMode, headerText, false));
                } else {
                    items.add(new HeaderItem.NoAutoHideHeaderItem(defaultMode, headerText, false));
                }
                break;
            }
        }
        return this;
    }

    public ItemsBuilder addHint() {
        return addHint(null);
    }

    public ItemsBuilder addHint(Object hint) {
        return addHintItem(hint, true);
    }

    public ItemsBuilder addHintItem(Object hint, boolean showSeparator) {
        closeGroup();
        if (showSeparator) {
            // Hints always use Rectangle mode and a hidden separator, whatever defaultMode is.
            items.add(new HeaderItem(hint, false));
        } else {
            items.add(new HeaderItem.NoAutoHideHeaderItem(hint, false));
        }
        return this;
    }

    public ItemsBuilder addFooter() {
        return addFooter(null);
    }

    public ItemsBuilder addFooter(Object footerText) {
        switch (defaultMode) {
            case Customize:
            case Rectangle:
                // An open Group is closed with a FooterItem. Under None, real text becomes a
                // standalone HinterItem, while null or the marker adds nothing. An open header
                // with no items is closed instead, and the footer text is dropped.
                switch (getGroupType()) {
                    case Group: {
                        items.add(new FooterItem(footerText));
                        break;
                    }
                    case None: {
                        if (footerText != null && footerText != EMPTY_MARK) {
                            items.add(new HinterItem(footerText));
                        }
                        break;
                    }
                    default: {
                        closeGroup();
                        break;
                    }
                }
                break;
            case RoundedRectangle:
                switch (getGroupType()) {
                    case Group: {
                        // Rounded footers get no separator.
                        items.add(new FooterItem(defaultMode, footerText, false));
                        break;
                    }
                    case None: {
                        if (footerText != null && footerText != EMPTY_MARK) {
                            items.add(new HinterItem(footerText));
                        }
                        break;
                    }
                    default: {
                        closeGroup();
                        break;
                    }
                }
                break;
        }
        return this;
    }

    // Ends the current group; a header without items is removed or turned into a hint
    protected void closeGroup() {
        switch (getGroupType()) {
            case Group: {
                // Ends a content group with a text-less footer in the default mode.
                addFooter();
                break;
            }
            case NoItem: {
                ItemBase item = getLastItem();
                items.remove(items.size() - 1);
                // A header that must stay becomes a hint row with the same text; with no text,
                // nothing replaces it.
                if (item.itemName != null) {
                    items.add(new HinterItem(item.itemName));
                }
                break;
            }
            case AutoHide: {
                items.remove(items.size() - 1);
                break;
            }
        }
    }

    public ItemsBuilder addGroupEnd() {
        return addGroupEnd(null);
    }

    public ItemsBuilder addGroupEnd(Object footerText) {
        switch (getGroupType()) {
            case Group: {
                // Unlike addFooter, this always adds a Rectangle footer with no separator,
                // whatever the default mode.
                items.add(new FooterItem(footerText, false));
                break;
            }
            case None: {
                if (footerText != null && footerText != EMPTY_MARK) {
                    items.add(new HinterItem(footerText));
                }
                break;
            }
            default: {
                closeGroup();
                break;
            }
        }
        return this;
    }

    public MenuAdapter build() {
        // getItems returns the builder's own list rather than a copy.
        return new MenuAdapter(getItems());
    }

    public List<ItemBase> getItems() {
        return items;
    }

    /**
     * Only the last item counts. Footer, hint, margin and divider rows mean None. A header maps to
     * AutoHide or NoItem through isAutoHide. Anything else is an open Group.
     */
    protected GroupType getGroupType() {
        ItemBase lastItem = getLastItem();
        if (lastItem == null) {
            return GroupType.None;
        }
        if (lastItem instanceof FooterItem) {
            return GroupType.None;
        }
        if (lastItem instanceof HinterItem) {
            return GroupType.None;
        }
        if (lastItem instanceof MarginItem) {
            return GroupType.None;
        }
        if (lastItem instanceof DividerItem) {
            return GroupType.None;
        }
        if (lastItem instanceof DividerIndentedItem) {
            return GroupType.None;
        }

        if (lastItem instanceof HeaderItem) {
            if (((HeaderItem) lastItem).isAutoHide()) {
                return GroupType.AutoHide;
            }
            return GroupType.NoItem;
        }
        return GroupType.Group;
    }

    protected ItemBase getLastItem() {
        return items.isEmpty() ? null : items.get(items.size() - 1);
    }
}
