/*
 * Plain enum of three constants, with no fields or methods.
 */
package com.syrovia.view.menu;

/**
 * 菜单项的外观：直角、圆角分组，或由调用者自定义。
 */
public enum ItemMode {
    Customize,
    Rectangle,
    RoundedRectangle
}
