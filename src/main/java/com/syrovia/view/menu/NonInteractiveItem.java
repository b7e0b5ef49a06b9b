/*
 * Base for rows that take no input: getView sets no click listener for them, and isEnabled reports
 * false.
 */
package com.syrovia.view.menu;

public abstract class NonInteractiveItem extends ItemBase {

    public NonInteractiveItem(Object beginIcon, Object itemName) {
        super(beginIcon, itemName);
    }

    @Override
    protected boolean isClickable() {
        return false;
    }

    @Override
    protected boolean isEnabled() {
        return false;
    }
}
