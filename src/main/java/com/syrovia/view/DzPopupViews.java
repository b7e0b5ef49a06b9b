/*
 * A list of popup items, with queries for whether any item is showing and a call that dismisses
 * all of them and then runs a continuation.
 */
package com.syrovia.view;

import java.util.ArrayList;

public class DzPopupViews extends ArrayList<DzPopupViews.PopupItem> {

    public static class PopupItem {
        public boolean isShowing() {
            throw null;
        }
        public boolean setShown(boolean shown) {
            throw null;
        }
    }

    public boolean isAnyShowing() {
        throw null;
    }

    public boolean dismissAll(Runnable continuation) {
        throw null;
    }
}
