/*
 * Loads an XML document into a tree of DzTagObject nodes and writes such a tree back out.
 * parseElement recurses over a pull parser. Each element's attributes become leading children of
 * type Attribute, and nested elements become further children that turn the parent into a
 * Container. An element holding only text keeps it in text. getChild, getChildren and findValue
 * compare names ignoring case. writeTo and toString serialize the tree and rely on attribute
 * children coming before all other children.
 */
package com.syrovia.data;

import android.text.TextUtils;
import android.util.Xml;

import com.syrovia.common.DzArrayList;
import com.syrovia.common.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

/**
 * 带层级属性的数据对象，支持XML
 *
 */
public class DzTagObject {

    /**
     * Attribute is an XML attribute, Property an element holding only text, and Container an
     * element with child elements.
     */
    public enum Type { Attribute, Property, Container }

    public final String				name;
    public String					text = null;
    public Type						type = Type.Property;
    /**
     * Stays null for a node with neither attributes nor child elements.
     */
    public DzArrayList<DzTagObject>	children = null;

    public DzTagObject(String name) {
        this.name = name;
    }

    public DzTagObject(String name, String text, Type type) {
        this.name = name;
        this.text = text;
        this.type = type;
    }

    public static DzTagObject parseFromStream(InputStream is) throws XmlPullParserException, IOException {
        if (is == null) {
            return null;
        }
        try {
            XmlPullParser xmlParser = Xml.newPullParser();
            // Reads the stream as UTF-8 and builds the tree from the first start tag found.
            xmlParser.setInput(is, "UTF-8");
            return parseElement(xmlParser);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static DzTagObject parseFromFile(String fileName) throws XmlPullParserException, IOException {
        if (TextUtils.isEmpty(fileName)) {
            return null;
        }
        // try-with-resources closes the file once parsing ends. A missing file returns null
        // instead of throwing.
        try (FileInputStream fis = new FileInputStream(fileName)) {
            XmlPullParser xmlParser = Xml.newPullParser();
            xmlParser.setInput(fis, "UTF-8");
            return parseElement(xmlParser);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static DzTagObject parseElement(XmlPullParser xmlParser) throws XmlPullParserException, IOException {
        // Skips forward to the next start tag; reaching end of document returns null.
        if (!seekToEvent(xmlParser, XmlPullParser.START_TAG)) {
            return null;
        }
        DzTagObject ret = new DzTagObject(xmlParser.getName());
        // -------- parse attributes fist.-----
        int count = xmlParser.getAttributeCount();
        // Attributes are added before any child element. writeTo depends on this, because it
        // writes attributes only up to the first non-attribute child.
        if (count > 0) {
            ret.children = new DzArrayList<>();
            for (int i = 0; i < count; ++i) {
                String name = xmlParser.getAttributeName(i);
                String value = xmlParser.getAttributeValue(i);
                ret.children.add(new DzTagObject(name, value, Type.Attribute));
            }
        }
        // ------- parse text if exists, or parse children
        int type = xmlParser.next();

        // 跳过注释
        while (XmlPullParser.COMMENT == type) {
        	type	= xmlParser.next();
        }

        // An empty element gets text "". Text directly followed by the end tag becomes the node's
        // text. Anything else falls through into the child loop.
        switch (type) {
        case XmlPullParser.END_TAG:
            ret.text = "";
            break;

        case XmlPullParser.TEXT:
            ret.text = xmlParser.getText();
            type = xmlParser.next();
            if (XmlPullParser.END_TAG == type) {
                break;
            }
            // Text followed by more content is dropped, so mixed content keeps only its child
            // elements.
            ret.text = null;

            // NOT break here, continue to parse further elements
        default:
            // The loop ends at this element's own end tag, because each nested element's end tag
            // is consumed by its recursive call.
            while (type != XmlPullParser.END_DOCUMENT) {
                switch (type) {
                case XmlPullParser.START_TAG:	// 开始解析
                    DzTagObject child = parseElement(xmlParser);
                    // A failure anywhere below discards the whole tree.
                    if (child == null) {
                    	return null;
                    }
                    if (ret.children == null) {
                        ret.children = new DzArrayList<>();
                    }
                    ret.children.add(child);
                    ret.type = Type.Container;
                    break;

                case XmlPullParser.COMMENT:		// 标签注释
                case XmlPullParser.TEXT:
                	// Text between child elements, such as indentation whitespace, is ignored.
                	break;

                case XmlPullParser.END_TAG:		// 标签结束
                    return ret;

                default:
                	// Any other event type fails the parse with null.
                	return null;
                }
                type = xmlParser.next();
            }
        }

        return ret;
    }

    public static boolean seekToEvent(XmlPullParser xmlParser, int eventType) throws XmlPullParserException, IOException {
        // The current event is tested first, so a parser already on the wanted event is not
        // advanced.
        for (int type = xmlParser.getEventType(); type != eventType; type = xmlParser.next()) {
            if (type == XmlPullParser.END_DOCUMENT) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns the first child whose name matches ignoring case, attribute children included. A
     * null or empty name returns null.
     */
    public DzTagObject getChild(String name) {
        if (children == null) {
            return null;
        }
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        for (DzTagObject child : children) {
            if (name.equalsIgnoreCase(child.name)) {
                return child;
            }
        }
        return null;
    }

    public DzArrayList<DzTagObject> getChildren(String tagName) {
        // Always returns a new list, which is empty when nothing matches.
        DzArrayList<DzTagObject> tagChildren = new DzArrayList<>();
        if (children == null) {
            return tagChildren;
        }
        if (TextUtils.isEmpty(tagName)) {
            return tagChildren;
        }

        for (DzTagObject child : children) {
            if (tagName.equalsIgnoreCase(child.name)) {
                tagChildren.add(child);
            }
        }
        return tagChildren;
    }

    /**
     * 获取"Content"的值，如果是空的话，获取节点文本
     */
    public String getContent() {
        String strRet	= getValue("Content");
        if (TextUtils.isEmpty(strRet)) {
        	strRet	= text;
        }
        return strRet;
    }

    public String getValue(String name) {
        return findValue(name, true);
    }

    public String findValue(String name, boolean withAttributes) {
        if (children == null) return null;
        if (TextUtils.isEmpty(name)) return null;

        for (DzTagObject child : children) {
            // Container children never match, and attribute children match only when
            // withAttributes is true.
            switch (child.type) {
            case Property:
            	break;
            case Attribute:
            	if (!withAttributes) continue;
            	break;
            default:
            	continue;
            }
            // The first match wins, so when names repeat, attributes, which parsing puts first,
            // take precedence over elements.
            if (name.equalsIgnoreCase(child.name)) return child.text;
        }
        return null;
    }


    /**
     * 是否属性节点
     */
    public boolean isAttribute() {
        return type == Type.Attribute;
    }

    @Override
    public int hashCode() {
        return this.name.hashCode();
    }

    protected static final DzArrayList<DzTagObject> EMPTY = new DzArrayList<>();


    /**
     * 获取所有子节点
     */
    public DzArrayList<DzTagObject> getChildrenOrEmpty() {
        // Every childless node returns the same shared EMPTY list.
        return this.children != null ? children : EMPTY;
    }

    public boolean writeTo(XmlSerializer xmlSerializer, String indent) throws IOException {
        // A null indent writes compact XML. Otherwise each element is preceded by indent and
        // followed by CRLF, and its children get four more spaces.
        if (indent != null) {
            xmlSerializer.text(indent);
        }

        xmlSerializer.startTag(null, this.name);

        if (this.children != null) {
            for (DzTagObject child : this.children) {
                // Stops at the first non-attribute child, so an attribute placed after an element
                // child is not written.
                if (!child.isAttribute()) break;
                xmlSerializer.attribute(null, child.name, StringUtils.nullToEmpty(child.text));
            }
        }
        // Only Container nodes write children, skipping attribute children already written above.
        // Other nodes write their text, with null written as empty.
        if (this.type == Type.Container) {
            if (indent != null) {
                xmlSerializer.text("\r\n");
            }
            String	subIdent = indent == null ? null : indent + "    ";
            for (DzTagObject child : this.children) {
                if (!child.isAttribute() && !child.writeTo(xmlSerializer, subIdent)) {
                    return false;
                }
            }
            if (indent != null) {
                xmlSerializer.text(indent);
            }

        } else {
            xmlSerializer.text(StringUtils.nullToEmpty(this.text));
        }

        xmlSerializer.endTag(null, this.name);
        if (indent != null) {
            xmlSerializer.text("\r\n");
        }
        return true;
    }

    @Override
    public String toString() {
        try {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            XmlSerializer xmlSerializer = Xml.newSerializer();
            xmlSerializer.setOutput(stream, "UTF-8");
            xmlSerializer.startDocument("UTF-8", true);
            // Serializes with no indentation. Returns null if writing reports failure or throws
            // IOException.
            if (!this.writeTo(xmlSerializer, null)) return null;
            xmlSerializer.endDocument();

            return stream.toString("UTF-8");
        } catch (IOException e) {
        	return null;
        }
    }

}
