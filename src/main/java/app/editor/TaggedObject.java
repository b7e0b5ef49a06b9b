package app.editor;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.syrovia.common.BooleanValue;
import com.syrovia.common.FloatValue;
import com.syrovia.common.IntValue;
import com.syrovia.common.StringUtils;
import com.syrovia.data.DzTagObject;
import com.syrovia.editor.DzProvider.ChangedType;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

/**
 * This is the base class for objects that have persitent properties,
 * allowing type identification and serialization methods.
 */
@SuppressLint("DefaultLocale")
public class TaggedObject implements PropertyListener2, TagXmlHelper.XmlWritable
{
	/**
	 * Returns true if the settings object contains inforamtion related to this property.
	 * @param property The TagProperty to check.
	 * @return True if the property has a value.
	 */
	public boolean hasProperty(TagProperty property)
	{
		// Returns true when a value is stored, or when the class registers the property even with
		// no value set.
		return hasValueFor(property) || findPropertyOf(property) != null;
	}

	/**
	 * Returns true if the settings object contains inforamtion related to this property.
	 * @param tag The name of the tag (as from PropertyTags) or property nameto check.
	 * @return True if the property has a value.
	 */
	public boolean hasEntry(String tag)
	{
		return hasValue(tag) || findPropertyByName(tag) != null;
	}

	/**
	 * Determine if a property has a user defined value.
	 * @param property The property to check.
	 * @return True if the instance has a value stored for the specified property.
	 */
	public boolean hasValueFor(TagProperty property)
	{
		if (property == null)
			return false;

		return this.hasValue(property.key);
	}

	/**
	 * Determine if a property has a user defined value.
	 * @param name The name of value to check (property tag).
	 * @return True if the value exists.
	 */
	public boolean hasValue(String name)
	{
		// Values are stored under upper-case keys, so this lookup ignores case.
		return values.containsKey(StringUtils.toUpperSafe(name));
	}

	/**
	 * Copy the values and child tags from an other settings object into our own.
	 *
	 * @param other The other Settings object to copy.
	 */
	public void copyFrom(TaggedObject other)
	{
		// Values go through setValueByName, so registered properties are converted and fire
		// events. Child tags are shared by reference, not copied.
		for (String key : other.values.keySet())
			this.setValueByName(key, other.getValue(key));

		if (other.children != null)
		{
			for (DzTagObject child : other.children)
				this.addChild(child);
		}
	}

	/**
	 * Add a subobject to the children of this class
	 * @param object A non-null and named object to add.
	 * @return True if added, otherwise false.
	 */
	public boolean addChild(DzTagObject object)
	{
		// Null or unnamed tags are refused. The list is created lazily.
		if (object != null && !TextUtils.isEmpty(object.name))
		{
			if (children == null)
				children = new ArrayList<>();

			children.add(object);
			return true;
		}

		return false;
	}

	public boolean isValid(TagProperty property)
	{
		// Each typed getter swaps in this class's registration of the same key, if it has one. A
		// null property yields false, null or 0.
		property = resolveProperty(property);
		if (property == null)
			return false;

		return property.getBooleanValue(this.getRawValue(property));
	}

	public int[] getIntArray(TagProperty property)
	{
		property = resolveProperty(property);
		if (property == null)
			return null;

		return property.getIntArray(this.getRawValue(property));
	}

	protected static final Iterable<DzTagObject> EMPTY_TAGS = new ArrayList<>();

	public Iterable<DzTagObject> getChildren2()
	{
		// A shared empty list spares callers a null check.
		return children == null ? EMPTY_TAGS : children;
	}

	public <T extends Enum<T>> T getEnum(Class<T> enumType, TagProperty property)
	{
		property = resolveProperty(property);
		if (property == null)
			return null;

		return property.getEnum(enumType, this.getRawValue(property));
	}

	public <T extends Enum<T>> T getEnumOf(T[] values, TagProperty property)
	{
		property = resolveProperty(property);
		if (property == null)
			return null;

		return property.getEnumFrom(values, this.getRawValue(property));
	}

	public float getFloat(TagProperty property)
	{
		property = resolveProperty(property);
		if (property == null)
			return 0;

		return property.getFloatValue(this.getRawValue(property));
	}

	public int getInt(TagProperty property)
	{
		property = resolveProperty(property);
		if (property == null)
			return 0;

		return property.getIntValue(this.getRawValue(property));
	}

	public TagProperty findPropertyOf(TagProperty property)
	{
		if (property == null)
			return null;

		return findPropertyByName(property.key);
	}

	public TagProperty findPropertyByName(String name)
	{
		return PropertyRegistry.findProperty(this.getClass(), name);
	}
	/**
	 * Find the equivalent property object for a property instance from a another class.
	 * @param property The TagProperty to resolve.
	 * @return The resolved TagProperty.  If not recognized by this TaggedObject, the passed property is returned.
	 */
	protected TagProperty resolveProperty(TagProperty property)
	{
		if (property == null)
			return null;

		TagProperty equivalent = findPropertyByName(property.key);
		return equivalent != null ? equivalent : property;
	}

	/**
	 * Get the string value for a particular property.
	 * @param property The property definition for the value desired.
	 * @return The string value for the property, or null if the property is null.
	 */
	public String getString(TagProperty property)
	{
		property = resolveProperty(property);
		if (property == null)
			return null;

		return property.getStringValue(this.getRawValue(property));
	}

	/**
	 * Get the stored value for a particular property, or its default value.
	 * @param property The property definition for the value desired.
	 * @return The stored or default value, or null if the property is null.
	 */
	public Object getRawValue(TagProperty property)
	{
		// Values are looked up by property.key as stored, which assumes keys are already upper
		// case.
		if (property == null)
        return null;

        // A stored null is returned as null, not replaced by the default. With no stored value,
        // the default comes from this class's registration of the key.
        return (values.containsKey(property.key)) ? values.get(property.key) : resolveProperty(property).defaultValue;
	}

	public Object getValue(String name)
	{
		name = StringUtils.toUpperSafe(name);
		if (values.containsKey(name))
			return values.get(name);

		// With no stored value, the registered property's default is used. An unknown name gives
		// null.
		TagProperty prop = findPropertyByName(name);
		return prop == null ? null : prop.defaultValue;
	}

	/**
	 * Fixup the state of the values that may have been set by the Restore routine, for instance if defaults or
	 * corrective action is required of specific property values after restoring.
	 */
	public void onPropertiesLoaded(List<TagProperty> missingProperties)
	{
		// If necessary, override to provide fixup of property values as they are loaded.
	}

	/**
	 * This method determines whether the passed property can be written to the XML file.
	 *
	 * @param property The property to check.
	 * @return By default returns property.isSerializable(); Override this method to conditionally consider the property.
	 */
	protected boolean isSerializable(TagProperty property)
	{
		return property != null && property.isSerializable();
	}

	public TaggedObject()
	{
	}

	/**
	 * Fire notification of a change to a particular property
	 *
	 * @param property The property that changed
	 * @param changeType The type of change that occurred.
	 */
	protected void notifyChanged(TagProperty property, Object oldValue, Object newValue, ChangedType changeType)
	{
		// No event is built unless someone listens.
		if (listeners.hasListeners())
		{
			PropertyChangeEvent evt = new PropertyChangeEvent(this, property, oldValue, newValue, changeType);
			listeners.firePropertyChange(evt);
		}
	}

	/**
	 * Set the new property value for a specified property.
	 * @param property The property to set
	 * @param value The value to set.  This should agree with the type for the type.
	 * @return True if successful, else false.
	 */
	public boolean setValue(TagProperty property, Object value)
	{
		if (property == null)
			return false;

		// The property is resolved before conversion, so this class's converter and default apply.
		property = resolveProperty(property);
		if (value != null)
		{
			// A converter result of null leaves the caller's value unchanged.
			Object convertedValue = property.converter.parse(value);
			if (convertedValue != null)
				value = convertedValue;
		}

		// When nothing is stored, the old value is the default. So setting a property to its
		// default, for example 0 over default 0, stores nothing and returns false.
		Object oldValue = values.containsKey(property.key) ? values.get(property.key) : property.defaultValue;

		if (oldValue == null)
		{
			if (value == null)
				return false;
		}
		else if (oldValue.equals(value))
			return false;

		values.put(property.key, value);
		notifyChanged(property, oldValue, value, ChangedType.Set);
		return true;
	}

	public String getTagText(String name)
	{
		// Reading a tag's text also removes that tag from the children.
		DzTagObject tag = takeChild(name);
		return tag == null ? null : tag.text;
	}

	@Override
	public Iterable<TagProperty> getChildren()
	{
		// Only properties whose keys currently hold a value, plus read-only ones, are offered for
		// writing.
		return PropertyRegistry.getSerializableProperties(this.getClass(), values.keySet());
	}

	public DzTagObject takeChild(String name)
	{
		if (children == null)
			return null;

		// The search runs from the end, so the last matching tag is taken first.
		for (int ii = children.size() - 1; ii >= 0; ii--)
		{
			DzTagObject gc = children.get(ii);
			if (StringUtils.equalsLoose(gc.name, name))
			{
				children.remove(ii);
				// children goes back to null when emptied, so getChildren2 returns the shared
				// empty list.
				if (children.isEmpty())
					children = null;

				return gc;
			}
		}
		return null;
	}

	@Override
	public boolean hasChildren()
	{
		return true;
	}

	@Override
	public void onPropertyAdded(PropertyListener listener)
	{
		this.listeners.addListener(listener);
	}

	@Override
	public void onPropertyRemoved(PropertyListener listener)
	{
		this.listeners.removeListener(listener);
	}

	/**
	 * Clear a property value.
	 * @param property The property to clear.
	 * @return True if the value existed and the property was successfully cleared.
	 */
	public boolean clearProperty(TagProperty property)
	{
		if (property == null)
			return false;

		return this.clearValue(property.key);
	}

	/**
	 * Clear a property value.
	 * @param key The property key to clear.
	 * @return True if the value existed and the property was successfully cleared.
	 */
	public boolean clearValue(String key)
	{
		// Empty keys are rejected before upper-casing.
		if (TextUtils.isEmpty(key))
			return false;

		key = StringUtils.toUpperSafe(key);
		if (!values.containsKey(key))
			return false;

		TagProperty property = findPropertyByName(key);
		Object oldValue = values.get(key);
		values.remove(key);
		// Values without a registered property are removed without an event.
		if (property != null)
			notifyChanged(property, oldValue, null, ChangedType.Clear);

		return true;
	}

	/**
	 * Called by the serialization process to write the start tag with the
	 * attribute properties and attribute child tags.
	 *
	 * @param serializer The output stream for the XML
	 * @param name The name of the tag
	 * @param properties The properties to consider
	 */
	@Override
	public void writeOpenTag(XmlSerializer serializer, String name, Iterable<TagProperty> properties) throws IOException
	{
		serializer.startTag(null, name);

		// Multi-value properties go into the start tag as attributes. Single-value properties are
		// written later as elements.
		for (TagProperty property : properties)
		{
			if (property.isMultiValue() && isSerializable(property))
				writeAttribute(serializer, property);
		}

		for (DzTagObject tag : this.getChildren2())
		{
			// Attribute tags already covered by a stored value or a registered property are
			// skipped so they are not written twice.
			if (tag.isAttribute() && !hasEntry(tag.name))
				writeObjectAttribute(serializer,  tag);
		}
	}

	/**
	 * Serialize an attribute of this element to the XML serializer supplied.
	 * @param serializer The output stream for the XML
	 * @param property The property of the value to be written to the stream.
	 */
	public void writeAttribute(XmlSerializer serializer, TagProperty property) throws IOException
	{
		// A null value is written as an empty attribute.
		serializer.attribute(null, property.name, StringUtils.nullToEmpty(getString(property)));
	}

	@Override
	public void writeContent(XmlSerializer serializer, String tabs, Iterable<TagProperty> properties) throws IOException
	{
		for (TagProperty property : properties)
		{
			// Property elements are written before child tags.
			if (!property.isMultiValue() && this.isSerializable(property))
				writeProperty(serializer, property, tabs);
		}

		writeChildObjects(serializer, tabs);
	}

	/**
	 * Serialize an attribute of this element to the XML text writer supplied.
	 * @param serializer The output stream for the XML
	 * @param object The object tag to write to the stream.
	 */
	public void writeObjectAttribute(XmlSerializer serializer, DzTagObject object) throws IOException
	{
		serializer.attribute(null, object.name, StringUtils.nullToEmpty(object.text));
	}

	/**
	 * Called by the serialization process after all of the property tags have been written
	 * however, before the end tag has been output for the object.
	 *
	 * @param serializer The output stream for the XML
	 * @param tabs The indent to use to format the file as text
	 */
	protected void writeChildObjects(XmlSerializer serializer, String tabs) throws IOException
	{
		for (DzTagObject child : this.getChildren2())
		{
			// Non-attribute child tags are written unless a value or property of the same name
			// exists.
			if (!child.isAttribute() && !hasEntry(child.name))
				child.writeTo(serializer, tabs);
		}
	}

	@Override
	public void writeEndTag(XmlSerializer serializer, String name, Iterable<TagProperty> properties) throws IOException
	{
		serializer.endTag(null, name);
	}

	/**
	 * Set the value for a particular property from the text of a tag.
	 *
	 * @param property The property to set.
	 * @param tag The tag that came from the XML document.
	 */
	public void setFromTag(TagProperty property, String tag) throws XmlPullParserException
	{
        // The raw tag text goes through setValue, so the property's converter parses it.
        setValue(property, tag);
	}

	/**
	 * Called when the object has been parsed.
	 *
	 * @param valid Set to true if the object was constructed without errors, false otherwise.
	 */
	@Override
	public void setParsed(boolean valid)
	{
		// getDefaults never creates an instance. Defaults are copied only if some earlier call
		// created them with a helper.
		if (!valid)
		{
			// If no objects were found, then use defaults.
			TaggedObject defaults = PropertyRegistry.getDefaults(this.getClass());
			if (defaults != null)
				copyFrom(defaults);
		}
	}

	/**
	 * Override this if you need to support unusual or nested property tags.  Write a particular tag value
	 * to the file stream according to the definition of that property.
	 * @param serializer The output stream for the XML
	 * @param property The property of the value to be written to the stream.
	 * @param tabs The indent to use when formatting the output file text
	 */
	public void writeProperty(XmlSerializer serializer, TagProperty property, String tabs) throws IOException
	{
		TagXmlHelper.writeTextElement(serializer,  property.name, getString(property), tabs);
	}

	/**
	 * Called to read in an object tag from the input document.
	 *
	 * @param tagObject  The Xml Parse context.
	 * @throws XmlPullParserException
	 */
	public void addChildObject(DzTagObject tagObject) throws XmlPullParserException
	{
		addChild(tagObject);
	}

	/**
	 * Read the property values of this object from the parsed tags.
	 *
	 * @param tags The parsed tags of this object.
	 * @throws XmlPullParserException
	 */
    @Override
	public void readAttributes(Iterable<DzTagObject> tags) throws XmlPullParserException
	{
		if (tags == null)
			return;

        Class<?> c = this.getClass();
        List<String> missingProps = new ArrayList<>();

        for (DzTagObject tag : tags)
        {
            // Despite the name, this collects names of tags that carry text, that is, properties
            // present in the input.
            if (!StringUtils.isEmpty(tag.text))
                missingProps.add(tag.name);

            // Container tags and tags with no registered property are kept as children for writing
            // back.
            if (tag.type == DzTagObject.Type.Container)
            {
                this.addChildObject(tag);
                continue;
            }

            TagProperty prop = PropertyRegistry.findProperty(c, tag.name);
            if (prop == null)
            {
                this.addChildObject(tag);
                continue;
            }

            this.setFromTag(prop, tag.text);
        }

        Collection<TagProperty> props = PropertyRegistry.getProperties(c);
        List<TagProperty> missingProps2 = new ArrayList<>();
        for (TagProperty prop : props)
        {
            // The comparison uses prop.name and is case-sensitive. The list passed on holds
            // registered properties that had no text-bearing tag.
            if (!missingProps.contains(prop.name))
                missingProps2.add(prop);
        }

        this.onPropertiesLoaded(missingProps2);
	}

	/**
	 * Set the value of the property.
	 * @param property The property to set.
	 * @param value The value to assign to the property.
	 * @return True if the property is valid and the new value was successfully assigned; otherwise false.
	 */
	public boolean setBoolean(TagProperty property, boolean value)
	{
		return setValue(property, new BooleanValue(value));
	}

	/**
	 * Set the value of the property.
	 * @param property The property to set.
	 * @param value The value to assign to the property.
	 * @return True if the property is valid and the new value was successfully assigned; otherwise false.
	 */
	public boolean setIntValue(TagProperty property, int value)
	{
		return setValue(property, new IntValue(value));
	}

	/**
	 * Set the value of the property.
	 * @param property The property to set.
	 * @param value The value to assign to the property.
	 * @return True if the property is valid and the new value was successfully assigned; otherwise false.
	 */
	public boolean setDouble(TagProperty property, double value)
	{
		return setValue(property, new FloatValue(value));
	}

	/**
	 * Set the value of the property.
	 * @param property The property to set.
	 * @param value The value to assign to the property.
	 * @return True if the property is valid and the new value was successfully assigned; otherwise false.
	 */
	public boolean setFloat(TagProperty property, float value)
	{
		return setValue(property, new FloatValue(value));
	}

	/**
	 * Set the value of an integer-based property.
	 * @param property The property to set.
	 * @param value The value to assign to the property.
	 * @return True if the property is valid and the new value was successfully assigned; otherwise false.
	 */
	public boolean setRawInt(TagProperty property, int value)
	{
		return setValue(property, new IntValue(value));
	}

	/**
	 * Set the value of the property.
	 * @param property The property to set.
	 * @param value The value to assign to the property.
	 * @return True if the property is valid and the new value was successfully assigned; otherwise false.
	 */
	public boolean setString(TagProperty property, String value)
	{
		return setValue(property, value);
	}

	@Override
	public void setLoaded(boolean loaded) {

	}


	public boolean setValueByName(String name, Object value)
	{
		// Registered names go through setValue, which converts the value and fires events.
		TagProperty property = findPropertyByName(name);
		if (property != null)
			return setValue(property, value);

		if (TextUtils.isEmpty(name))
			return false;

		// Unregistered values are stored under the upper-case name, without conversion or events.
		// They are compared against a missing entry, not a default.
		name = StringUtils.toUpperSafe(name);
		Object oldValue = values.containsKey(name) ? values.get(name) : null;

		if (oldValue == null)
		{
			if (value == null)
				return false;
		}
		else if (oldValue.equals(value))
			return false;

		values.put(name, value);
		return true;
	}

	/**
	 * Loading this class registers TaggedObject under the tag "DzObject". findCreator falls back
	 * to this creator for subclasses that have none of their own.
	 */
	protected final static PropertyRegistry.ClassCreator creator = new PropertyRegistry.ClassCreator(TaggedObject.class, new TagXmlHelper.TagObjectFactory()
	{
		@Override
		public Object createObject(TagXmlHelper.ParseContext context)
		{
			return new TaggedObject();
		}

		@Override
		public String getTagName()
		{
			return "DzObject";
		}
	});

	/**
	 * List of tags as read from the input stream.
	 */
	protected ArrayList<DzTagObject> children = null;

	/**
	 * This collection contains the values, mapped by the encoded property key.
	 */
	protected final HashMap<String, Object> values = new HashMap<>(15);

	/**
	 * The PropertyNotifier through which changes to settings are posted.
	 */
	protected final PropertyNotifier listeners = new PropertyNotifier();
}
