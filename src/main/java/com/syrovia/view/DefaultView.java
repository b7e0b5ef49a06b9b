package com.syrovia.view;

/**
 * 默认控件。
 *
 */
public class DefaultView extends EmptyPlaceholder {
}
