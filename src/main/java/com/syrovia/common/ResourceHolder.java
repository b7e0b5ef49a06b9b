/*
 * Declares an empty final class with no members.
 */
package com.syrovia.common;

public final class ResourceHolder {
}
