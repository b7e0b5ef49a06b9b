/*
 * Declares an empty class that has no fields or methods.
 */
package com.syrovia.data;

public class DataMarker {
}
