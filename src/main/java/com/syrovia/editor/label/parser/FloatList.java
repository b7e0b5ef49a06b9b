/*
 * Parses delimited text into a list of EditorLength values and writes the list back as
 * comma-joined text. The static parse accepts an existing list, null or any object whose toString
 * holds numbers, and the nested converter hands that same parse to ValueConverter users.
 */
package com.syrovia.editor.label.parser;

import app.editor.ValueConverter;

import com.syrovia.common.DzArrayList;
import com.syrovia.common.FloatValue;
import com.syrovia.common.StringUtils;
import com.syrovia.editor.label.utils.EditorLength;

import java.util.Collection;

public class FloatList extends DzArrayList<EditorLength> {
    private static final long serialVersionUID = 1L;

    /**
     * An existing FloatList comes back as the same instance and null stays null. Otherwise
     * whitespace is removed and the text is split on any of ',', ';' or '|'. For example, "1.5,
     * 2;3" becomes "1.5,2;3", which gives the pieces 1.5, 2 and 3. Any piece for which
     * FloatValue.valueOf returns null is dropped without error.
     */
    public static FloatList parse(Object text) {
        if (text instanceof FloatList) return (FloatList) text;
        if (text == null) return null;
        FloatList ret = new FloatList();
        String[] ss = StringUtils.splitByChars(StringUtils.removeWhitespace(text.toString()), ",;|");
        // A null split result yields an empty list, not null.
        if (ss == null) return ret;
        for (String s : ss) {
            FloatValue num = FloatValue.valueOf(s.trim());
            if (num != null) ret.add(new EditorLength(num));
        }
        return ret;
    }

    public FloatList() {
    }

    public FloatList(Collection<? extends EditorLength> arg0) {
        super(arg0);
    }

    @Override
    public Object clone() {
        return new FloatList(this);
    }

    @Override
    public String toString() {
        // Only ',' is written, and parse accepts it, so the output can be parsed again.
        return StringUtils.joinObjects(",", this);
    }

    public static final FloatListConverter converter = new FloatListConverter();
    public static class FloatListConverter extends ValueConverter {

        @Override
        public Object parse(Object text) {
            return FloatList.parse(text);
        }
    }

}
