/*
 * Holds int constants; DateFormat and TimeFormat are set in the static block, so they are not
 * compile-time constants.
 */
package app.resources;

/***
 * 属性ID,AttrRes
 */
public final class AttrIds {
    public static final int DateFormat;
    public static final int TimeFormat;

    public static final int LabelType = 2130903043;

    static {
        DateFormat = 2130903040;
        TimeFormat = 2130903047;
    }
}
