package com.syrovia.view;

/**
 * 空白占位符
 */
public class EmptyPlaceholder {
}
