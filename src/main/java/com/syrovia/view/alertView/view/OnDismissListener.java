/*
 * AlertView calls onDismiss with itself as o once its dialog closes.
 */
package com.syrovia.view.alertView.view;

public interface OnDismissListener {
    void onDismiss(Object o);
}
