/*
 * Reads and writes lists of android Rect values as text, with rectangles separated by ';' and each
 * rectangle given as left,top,right,bottom integers. Parsing splits on ';' first and then hands
 * each piece to IntegerList.parse. Formatting reverses this, so parse(toString()) restores the
 * same coordinates.
 */
package com.syrovia.editor.label.parser;

import app.editor.ValueConverter;

import android.annotation.SuppressLint;
import android.graphics.Rect;

import com.syrovia.common.DzArrayList;
import com.syrovia.common.StringUtils;

import java.util.Collection;

public class RectList extends DzArrayList<Rect> {

    public static class RectText {
        @SuppressLint("DefaultLocale")
        public static String formatRect(Rect rect) {
            // The order left, top, right, bottom matches what parseRect reads back.
            return String.format("%d,%d,%d,%d", rect.left, rect.top, rect.right, rect.bottom);
        }

        public static Rect parseRect(Object rect) {
            IntegerList point = IntegerList.parse(rect);
            // IntegerList.parse returns null only for null input. The size check drops any piece
            // without exactly four numbers, such as "5,5,1".
            if (point == null || point.size() != 4) return null;
            return new Rect(point.get(0).value, point.get(1).value, point.get(2).value, point.get(3).value);
        }
    }

    private static final long serialVersionUID = 1L;

    public static RectList parse(Object text) {
        if (text instanceof RectList) return (RectList) text;
        if (text == null) return null;
        RectList ret = new RectList();
        // Only ';' separates rectangles here, so the commas inside a piece reach IntegerList.parse
        // intact.
        String[] ss = StringUtils.splitByChars(StringUtils.removeWhitespace(text.toString()), ";");
        if (ss == null) return ret;
        for (String s : ss) {
            // Given "0,0,10,20;5,5,1", the first piece becomes a Rect and the second is discarded.
            Rect num = RectText.parseRect(s);
            if (num != null) ret.add(num);
        }
        return ret;

    }

    public RectList() {
    }

    public RectList(Collection<Rect> arg0) {
        super(arg0);
    }

    @Override
    public Object clone() {
        return new RectList(this);
    }

    @Override
    public String toString() {
        // The empty check keeps substring(1) from running on "", which would throw.
        if (isEmpty()) return "";
        String ret = "";
        // Each rect is prefixed with ';', and then the first character is cut off. Two rects give
        // ";0,0,10,20;5,5,8,8", which becomes "0,0,10,20;5,5,8,8".
        for (Rect rect : this)
            ret += ";" + RectText.formatRect(rect);
        return ret.substring(1);
    }

    public static final RectListConverter converter = new RectListConverter();
    public static class RectListConverter extends ValueConverter {

        @Override
        public Object parse(Object text) {
            return RectList.parse(text);
        }
    }

}
