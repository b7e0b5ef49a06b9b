/*
 * Reads and writes XmlWritable objects as XML files. Reading parses the root element into a
 * DzTagObject tree and asks PropertyRegistry for an object matching the root tag name. It then
 * feeds that object the child tag objects between setParsed(true) and setLoaded(true). Writing
 * looks up the tag name registered for the object's class, then emits open tag, content and end
 * tag through the object's own write methods. Each nesting level is indented four more spaces and
 * lines end with CRLF. The static tag helpers give implementations a shared way to emit start
 * tags, end tags and text elements.
 */
package app.editor;

import android.text.TextUtils;
import android.util.Xml;

import com.syrovia.common.DzLog;
import com.syrovia.common.StringUtils;
import com.syrovia.data.DzTagObject;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public abstract class TagXmlHelper {
    /**
     * Shares the registry's logger.
     */
    public static final DzLog   LOG      = PropertyRegistry.log;

	/**
	 * 自定义TagObject对象解析上下文接口
	 */
	public interface ParseContext {
	}

    /**
	 * XML读写接口
	 *
	 */
	public interface XmlWritable {
		/**
		 * Receives the children of the root DzTagObject; fromTagObject calls it after
		 * setParsed(true) and before setLoaded(true).
		 */
		void    readAttributes(Iterable<DzTagObject> tagObjects) 	throws XmlPullParserException;	// 读取属性
		boolean hasChildren();																		// 是否需要写入
		Iterable<TagProperty> getChildren();														// 返回待写入的属性
		/**
		 * writeObjectBody passes the same getChildren iterable to all three write methods, in the
		 * order open tag, content, end tag.
		 */
		void    writeOpenTag(XmlSerializer serializer, String tagName, Iterable<TagProperty> attrs)	throws IOException;
		void    writeEndTag(XmlSerializer serializer, String tagName, Iterable<TagProperty> props)	throws IOException;
		void    writeContent(XmlSerializer serializer, String indent, Iterable<TagProperty> props)	throws IOException;

		void    setLoaded(boolean load);    	// 读取属性之后调用
		void    setParsed(boolean parsed);	// 读取属性之前调用
	}

	/**
	 * 自定义TagObject对象创建器接口
	 */
	public interface TagObjectFactory {
		/**
		 * Pairs an XML tag name with a way to create objects for it from a parse context.
		 */
		String getTagName();
		Object createObject(ParseContext context);
	}

	/**
	 * 将文件内容读取为具体的对象
	 *
	 * @param filePath XML文件路径名称
	 * @param context  ParseContext对象
	 * @return XmlWritable对象
	 * @throws XmlPullParserException
	 * @throws IOException
	 */
	public static XmlWritable readFile(String filePath, ParseContext context) throws XmlPullParserException, IOException {
		// An empty or null path returns null without touching the file system.
		if (TextUtils.isEmpty(filePath)) return null;

		// A missing file is printed and turned into a null result; other I/O and parse errors
		// propagate to the caller. The stream is closed in finally whether parsing succeeds or
		// throws.
		try {
			XmlPullParser parser = Xml.newPullParser();
			FileInputStream in = new FileInputStream(filePath);
			try {
				parser.setInput(in, "UTF-8");
				return readFromParser(parser, context);
			} finally {
				in.close();
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * 将XmlPullParser内容读取为具体的对象
	 *
	 * @param parser  XmlPullParser对象
	 * @param context ParseContext对象
	 * @return XmlWritable对象
	 * @throws XmlPullParserException
	 * @throws IOException
	 */
	public static XmlWritable readFromParser(XmlPullParser parser, ParseContext context) throws XmlPullParserException, IOException {
		// The whole element tree is built as DzTagObject before any target object is created.
		return fromTagObject(DzTagObject.parseElement(parser), context);
	}

	/**
	 * 将DzTagObject对象转换为具体的对象
	 *
	 * @param tagObject DzTagObject对象
	 * @param context ParseContext对象
	 * @return 具体的对象
	 * @throws XmlPullParserException
	 */
	public static XmlWritable fromTagObject(DzTagObject tagObject, ParseContext context) throws XmlPullParserException {
		if (tagObject == null) return null;

        // Only the tag name decides which object is created; a null result or an object that is
        // not XmlWritable makes the method return null.
        Object obj = PropertyRegistry.createObject(context, tagObject.name);
		if (obj instanceof XmlWritable) {
			XmlWritable xmlObject = (XmlWritable) obj;

			// setParsed(true) comes before readAttributes and setLoaded(true) after it, so the
			// object can tell a load in progress from a finished one.
			xmlObject.setParsed(true);
			xmlObject.readAttributes(tagObject.children);
			xmlObject.setLoaded(true);
			return xmlObject;
		}

		return null;
	}

	/**
	 * 以完整XML文件的方式存储
	 *
	 * @param xmlWritable XmlWritable对象
	 * @param filePath    XML文件路径名称
	 * @return true/false
	 * @throws IOException
	 */
	public static boolean writeFile(XmlWritable xmlWritable, String filePath) throws IOException {
		if (xmlWritable == null) return false;

        // The root tag name comes from the creator registered for the object's runtime class, so
        // writing uses the same tag name the registry ties to that class.
        PropertyRegistry.ClassCreator creator = PropertyRegistry.findCreator(xmlWritable.getClass());
		if (creator == null) {
			LOG.error("Serialize object without class creator info: " + xmlWritable.toString());
			return false;
		}

		return writeFileWithTag(xmlWritable, filePath, creator.tagName);
	}

	/**
	 * 以指定根节点XML文件的方式存储
	 *
	 * @param xmlWritable XmlWritable对象
	 * @param filePath    XML文件路径名称
	 * @param tagName     根节点名称
	 * @return true/false
	 * @throws IOException
	 */
	public static boolean writeFileWithTag(XmlWritable xmlWritable, String filePath, String tagName) throws IOException {
		// Returns false before opening anything when the path is empty.
		if (TextUtils.isEmpty(filePath)) return false;

		try {
			XmlSerializer serializer = Xml.newSerializer();
			FileOutputStream out = new FileOutputStream(filePath);
			try {
				serializer.setOutput(out, "UTF-8");
				// Declares UTF-8 with standalone set to true, then writes a line break so the root
				// element starts on its own line.
				serializer.startDocument("UTF-8", true);

				String indent = "";
				serializer.text("\r\n");

				// The root gets an empty indent, so its content starts four spaces in. On false
				// the document is left unended and only the stream is closed.
				if (!writeObjectBody(xmlWritable, serializer, tagName, indent)) return false;

				serializer.endDocument();
				return true;
			} finally {
				out.close();
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}

		return false;
	}

	/**
	 * 根据指定的序列化器、缩进以DzTagObject的方式存储
	 *
	 * @param xmlWritable XmlWritable对象
	 * @param serializer  XmlSerializer对象
	 * @param indent      文件内容缩进
	 * @return true/false
	 * @throws IOException
	 */
	public static boolean writeObject(XmlWritable xmlWritable, XmlSerializer serializer, String indent) throws IOException {
		if (xmlWritable == null) return false;

        // Same lookup as writeFile, but it writes into a serializer already in progress, so the
        // element can sit inside another document.
        PropertyRegistry.ClassCreator creator = PropertyRegistry.findCreator(xmlWritable.getClass());
		if (creator == null) {
			LOG.error("Serialize object without class creator info: " + xmlWritable.toString());
			return false;
		}

        return writeObjectBody(xmlWritable, serializer, creator.tagName, indent);
    }

    /**
     * 根据指定的序列化器、节点名称、缩进以DzTagObject的方式存储
     *
     * @param xmlWritable XmlWritable接口对象
     * @param serializer XmlSerializer序列化器
     * @param tagName 节点名称
     * @param indent 文件内容缩进
     * @return true/false
     * @throws IOException
     */
    public static boolean writeObjectBody(XmlWritable xmlWritable, XmlSerializer serializer, String tagName, String indent) throws IOException {
        if (xmlWritable == null) return false;
        // A null object fails, while an object without children counts as written even though
        // nothing is emitted.
        if (!xmlWritable.hasChildren()) return true;

        Iterable<TagProperty> props = xmlWritable.getChildren();
        // A null indent turns off all whitespace, including for nested content. Otherwise both
        // tags sit at indent and content at indent plus four spaces; for example, an indent of
        // four spaces puts content at eight.
        if (indent != null) {
            serializer.text(indent);
        }
        xmlWritable.writeOpenTag(serializer, tagName, props);
        if (indent != null) {
            serializer.text("\r\n");
        }

        xmlWritable.writeContent(serializer, indent == null ? null : indent + "    ", props);

        if (indent != null) {
            serializer.text(indent);
        }
        xmlWritable.writeEndTag(serializer, tagName, props);
        if (indent != null) {
            serializer.text("\r\n");
        }

        return true;
    }

	/**
	 * Writes attributes from the leading DzTagObject entries marked as attributes and stops at the
	 * first entry that is not one, so attributes must come before child elements in the iterable.
	 * A null text is written as an empty value, and exceptions here propagate, unlike in
	 * writeEndTag.
	 */
	public static void writeStartTag(XmlSerializer serializer, String name, Iterable<?> attributes, String indent) throws IOException {
		if (indent != null) {
			serializer.text(indent);
		}

		serializer.startTag(null, name);
		if (attributes != null) {
			for (Object attr : attributes) {
				if (!(attr instanceof DzTagObject)) break;
				DzTagObject tag = (DzTagObject) attr;
				if (!tag.isAttribute()) break;
				serializer.attribute(null, tag.name, StringUtils.nullToEmpty(tag.text));
			}
		}

		if (indent != null) {
			serializer.text("\r\n");
		}
	}

	/**
	 * Serializer errors are printed and swallowed, so the caller is not told if the end tag
	 * failed.
	 */
	public static void writeEndTag(XmlSerializer serializer, String name, String indent) throws IOException {
		try {
			if (indent != null) {
				serializer.text(indent);
			}

			serializer.endTag(null, name);
			if (indent != null) {
				serializer.text("\r\n");
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The indent is written outside the try, so only errors from the element itself are swallowed;
	 * a null text becomes an empty element body.
	 */
	public static void writeTextElement(XmlSerializer serializer, String name, String text, String indent) throws IOException {
		if (indent != null) {
			serializer.text(indent);
		}

		try {
			serializer.startTag(null, name);
			serializer.text(StringUtils.nullToEmpty(text));
			serializer.endTag(null, name);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}

		if (indent != null) {
			serializer.text("\r\n");
        }
    }

}
