/*
 * Parses delimited text into a list of IntValue numbers and joins it back with commas. A nested
 * converter exposes the parse through ValueConverter, and RectList reuses the parse to read the
 * four numbers of each rectangle.
 */
package com.syrovia.editor.label.parser;

import app.editor.ValueConverter;

import com.syrovia.common.DzArrayList;
import com.syrovia.common.IntValue;
import com.syrovia.common.StringUtils;

public class IntegerList extends DzArrayList<IntValue> {
    private static final long serialVersionUID = 1L;

    /**
     * Returns the same instance for an IntegerList and null for null. Other input loses all
     * whitespace and is split on ',', ';' or '|'. Each piece goes through IntValue.parse, and
     * pieces that yield null are skipped, so "1,,x|3" keeps only the numbers that parse.
     */
    public static IntegerList parse(Object text) {
        if (text instanceof IntegerList) return (IntegerList) text;
        if (text == null) return null;
        IntegerList ret = new IntegerList();
        String[] ss = StringUtils.splitByChars(StringUtils.removeWhitespace(text.toString()), ",;|");
        // Unsplittable text gives an empty list, never null.
        if (ss == null) return ret;
        for (String s : ss) {
            IntValue num = IntValue.parse(s.trim());
            if (num != null) ret.add(num);
        }
        return ret;
    }

    public IntegerList() {
    }

    @Override
    public String toString() {
        return StringUtils.joinObjects(",", this);
    }

    public static final IntegerListConverter converter = new IntegerListConverter();
    public static class IntegerListConverter extends ValueConverter {

        @Override
        public Object parse(Object text) {
            return IntegerList.parse(text);
        }
    }

}
