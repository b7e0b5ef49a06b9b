package app.editor;

import android.text.TextUtils;

import com.syrovia.common.DzArrayList;
import com.syrovia.common.DzLog;
import com.syrovia.common.IntValue;
import com.syrovia.common.StringUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

/**
 * Registry of class creators, property tables and default objects
 * for tagged objects.
 */
public abstract class PropertyRegistry
{
	public static final DzLog log = DzLog.getLogger("DzEditor");
	/**
	 * Factory entry to instantiate tagged classes on demand.
	 */
	public static class ClassCreator
	{
		/**
		 * The friendly name of this class
		 */
		public final String tagName;

		/**
		 * The class type descriptor instance for this class.  Also acts as the key to identify this class.
		 */
		public final Class<?> type;

		/**
		 * The creator to use for objects of this class.
		 */
		public final TagXmlHelper.TagObjectFactory creator;

		/**
		 * Constructing a creator registers it as a side effect under its class and under every
		 * name it gives. A later registration with the same class or name replaces the earlier
		 * one.
		 */
		public ClassCreator(Class<?> type, TagXmlHelper.TagObjectFactory creator)
		{
			this.type = type;
			this.creator = creator;
			ArrayList<String> names = StringUtils.splitDistinct(creator.getTagName());

			// The first entry in the type names is the "display" name
			tagName = names.size() > 0 ? names.get(0) : "";
			// The creatorsByClass lock also guards creatorsByTag.
			synchronized (creatorsByClass)
			{
				// Add the class, and the names
				creatorsByClass.put(type, this);
				for (String name : names)
					creatorsByTag.put(StringUtils.toUpperSafe(name), this);
			}
		}

		public Object create(TagXmlHelper.ParseContext context)
		{
			return creator.createObject(context);
		}
	}

	/**
	 * Private class to save shared property sets for a type, and provide
	 * lookup strategies to find named properties and list them in order.
	 */
	static class PropertyTable
	{
		/**
		 * Default constructor.
		 *
		 */
		public PropertyTable()
		{
			order = new ArrayList<>(15);
			byName = new HashMap<>(15);
		}

		/**
		 * Add a property to the table, with the key (tag) name it should use
		 * if different from the default.
		 * @param name The name of the tag for this property
		 * @param property The property object
		 */
		public void put(String name, TagProperty property)
		{
			// Empty names are dropped without registering anything.
			if (TextUtils.isEmpty(name))
				return;

			String key = StringUtils.toUpperSafe(name);

			// When the upper-cased name equals the property key, the property's own key string is
			// reused as the map key.
			if (property.key.equals(key))
				key = property.key;

			// order keeps the caller's casing and lists each key once. Registering a key again
			// replaces the property but keeps its first position.
			if (!byName.containsKey(key))
				order.add(name);

			byName.put(key, property);
		}

		/* (non-Javadoc)
		 * @see{@link Object#clone()}
		 */
		@Override
		public PropertyTable clone()
		{
			// The copy is shallow: both tables share the same TagProperty objects.
			PropertyTable table = new PropertyTable();
			table.order.addAll(this.order);
			table.byName.putAll(this.byName);
			return table;
		}

		/**
		 * Find the property of the named tag/name.
		 * @param name The name of the tag either the default name or the key name.
		 * @return null if not an known TagProperty
		 */
		public TagProperty lookup(String name)
		{
			name = StringUtils.toUpperSafe(name);
			if (!byName.containsKey(name))
				return null;

			return byName.get(name);
		}

		/**
		 * The list of names in the order they were added.
		 */
		final List<String> order;

		/**
		 * Hash table for an alternate lookup of properties.
		 */
		final HashMap<String, TagProperty> byName;
	}

	/**
	 * Register a properties, before they can be used, all properties must be
	 * registered with the the settings base class so they can be correctly
	 * stored and retrieved from the element and serialized to XML.
	 *
	 * @param name The name of the tag for this property.
	 * @param property A newly instantiated property value object.
	 */
	static void registerProperty(String name, TagProperty property)
	{
		synchronized (tablesByClass)
		{
			// The first property registered for a type starts from a copy of its nearest
			// ancestor's table, so inherited properties are visible. Properties the ancestor gets
			// after that copy do not reach the subclass table.
			if (!tablesByClass.containsKey(property.ownerType))
			{
				PropertyTable table;

				// Find closest base class for this property ...
				table = findPropertyTable(property.ownerType);
				if (table == null)
				{
					// Didn't find one, starts with empty table
					table = new PropertyTable();
				}
				else
				{
					//  Found one, clone it first ...
					table = table.clone();
				}
				tablesByClass.put(property.ownerType, table);
			}

			tablesByClass.get(property.ownerType).put(name, property);
		}
	}

	/**
	 * Create an instance of the class represented by the passed tag.
	 *
	 * @param helper Provides access to DM elements and the delimiter.
	 * @param tag Is the tag by which the class instance is known in XML.
	 * @return A new instance of the class, or null if not a known tag.
	 */
	public static Object createObject(TagXmlHelper.ParseContext helper, String tag)
	{
		ClassCreator creator = findCreatorByTag(tag);
		return creator != null ? creator.create(helper) : null;
	}

	/**
	 * Get the class creator for this settings class in the dictionary.
	 *
	 * @param type The class type descriptor for the settings class to get the creator for.
	 * @return null if the class is not found
	 */
	public static ClassCreator findCreator(Class<?> type)
	{
		synchronized (creatorsByClass)
		{
			// The walk follows only the superclass chain, so a class without its own creator uses
			// its nearest ancestor's. Interfaces are never checked.
			for (Class<?> c = type; c != null; c = c.getSuperclass())
			{
				if (creatorsByClass.containsKey(c))
					return creatorsByClass.get(c);
			}

			log.error("getClassCreator() failed! " + type.toString());
			return null;
		}
	}

	/**
	 * Get the class creator for from the tag.  The tag can be any of the names for the
	 * class as long as the first one is the "display" name which is always used as the name
	 *
	 * @param name The name of the class to find.
	 * @return null if the tag is not a settings class.
	 */
	public static ClassCreator findCreatorByTag(String name)
	{
		name = StringUtils.toUpperSafe(name);
		synchronized (creatorsByClass)
		{
			return (creatorsByTag.containsKey(name)) ? creatorsByTag.get(name) : null;
		}
	}

	/**
	 * Get the defaults object for this class, if defaults have not yet been
	 * loaded for this class, this method will fail, and return null. For convenience,
	 * use getDefaultsOrCreate to ensure that a real object is returned (even if
	 * that object contains no values).
	 *
	 * @param classType The settings subclass to load defaults for.
	 * @return The defaults settings for this class.  May be null if not found
	 */
	public static TaggedObject getDefaults(Class<?> classType)
	{
		return getDefaultsOrCreate(classType, null);
	}

	/**
	 * Get the defaults object for this class, if defaults have not yet been
	 * loaded for this class, an instance of the class will be created and
	 * stored as the defaults. Without a helper, no instance is created.
	 *
	 * @param classType The settings subclass to load defaults for.
	 * @param helper XML Element helper providing access to object XML elements.
	 * @return The defaults settings instance for this class.  May be null if not found
	 */
	public static TaggedObject getDefaultsOrCreate(Class<?> classType, TagXmlHelper.ParseContext helper)
	{
		// Defaults are cached per exact class. With no helper, nothing is created or cached.
		synchronized (creatorsByClass)
		{
			if (!defaultsByClass.containsKey(classType)) {
				if (helper == null) {
					return null;
				}
				TaggedObject defaults = null;
				try {
					// findCreator takes the same lock again. Java monitors are reentrant, so this
					// does not block.
					ClassCreator c = findCreator(classType);
					if (c != null) {
						Object o = c.create(helper);
						if (o instanceof TaggedObject) {
							defaults = (TaggedObject) o;
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (defaults == null) {
					defaults = new TaggedObject();
				}
				defaultsByClass.put(classType, defaults);
				return defaults;
			}
			else
			{
				return defaultsByClass.get(classType);
			}
		}
	}

	/**
	 * Helper method to locate a property table for the specified class type. If
	 * the class or it base classes do not have a property table, this method returns null.
	 *
	 * @param type The class type descriptor to lookup the table for.
	 * @return Returns the matching PropertyTable for this class of null if nominal.
	 */
	static PropertyTable findPropertyTable(Class<?> type)
	{
		for (; type != null; type = type.getSuperclass())
		{
			// The lock is taken for each step up the class chain, not for the whole walk.
			synchronized (tablesByClass)
			{
				if (tablesByClass.containsKey(type))
					return tablesByClass.get(type);
			}
		}
		return null;
	}

	/**
	 * Get an array containing the list of TagProperty objects describing properties on this class and all of its base classes.
	 *
	 * @param type The class type descriptor for which properties are needed.
	 * @return The properties of this class.  May be empty if no properties, never null.
	 */
	public static Collection<TagProperty> getProperties(Class<?> type)
	{
		PropertyTable table = findPropertyTable(type);
		if (table == null)
			return noProperties;

		// This returns the table's live values view, in hash order, not a copy.
		return table.byName.values();
	}

	/**
	 * Get an array containing the list of TagProperty objects describing properties on this class and all of its base classes.
	 *
	 * @param type The class type descriptor for which properties are needed.
	 * @param names The set of tags actually used in this object.
	 * @return The properties of this class to serialize.  May be empty if no properties, never null.
	 */
	public static List<TagProperty> getSerializableProperties(Class<?> type, Collection<String> names)
	{
		// The result follows registration order from table.order.
		PropertyTable table = findPropertyTable(type);
		if (table == null)
			return noProperties;

		List<TagProperty> result = new ArrayList<>(15);
		for (String name : table.order)
		{
			TagProperty prop = table.byName.get(StringUtils.toUpperSafe(name));
			// Only serializable properties are kept, and only under the name that matches their own
			// name, so aliases do not list a property twice.
			if (prop.isSerializable() && StringUtils.equalsLoose(name, prop.name))
			{
				// Read-only properties are always listed. Other properties appear only when names
				// is null or contains their key.
				if (prop.isReadOnly() || names == null || names.contains(prop.key))
					result.add(prop);
			}
		}

		return result;
	}

	/**
	 * Lookup a property within this class or one of its base classes of the specified type.
	 *
	 * @param type The class type descriptor of the class to lookup the property on.
	 * @param name The name of the property as used in XML, or the text name of the field. The name is case insensitive
	 * @return Null if the property is not a recognized property for this class.
	 */
	public static TagProperty findProperty(Class<?> type, String name)
	{
		PropertyTable table = findPropertyTable(type);
		if (table == null)
			return null;

		return table.lookup(name);
	}

	/*
	 * Dump contents of the registries to the verbose log.
	 */
	public static void dump()
	{
		// Nothing is built unless verbose logging is on.
		if (log.isVerboseEnabled())
		{
			int nn = 1;
			synchronized (creatorsByClass)
			{
				DzArrayList<String> keys = new DzArrayList<>();
				for (ClassCreator creator : creatorsByClass.values())
					keys.addSorted(creator.tagName, StringUtils.ignoreCaseAscComparator);

				for (String key : keys)
				{
					// Creators are looked up again through their display name, sorted without
					// regard to case.
					ClassCreator creator = findCreatorByTag(key);
					List<TagProperty> props = getSerializableProperties(creator.type, null);
					if (props == null || props.isEmpty())
					{
						log.verbose("Class " + IntValue.padLeft(nn++, 2) + " " + key + " (0)");
						log.verbose("    (none)");
					}
					else
					{
						log.verbose("Class " + IntValue.padLeft(nn++, 2) + " " + key + " (" + props.size() + ")");
						for (TagProperty prop : props)
						{
							log.verbose("    " + prop.name + ", " + IntValue.toHex(prop.flags) + ", " + prop.defaultValue);
						}
					}
				}
				log.verbose("************************");

				keys.clear();
				HashMap<String, Class<?>> typesByName = new HashMap<>();
				// The second listing covers property tables, sorted by full class name.
				for (Class<?> type : tablesByClass.keySet())
				{
					keys.addSorted(type.getName(), StringUtils.caseSensitiveAscComparator);
					typesByName.put(type.getName(), type);
				}

				nn = 0;
				for (String key : keys)
				{
					nn++;
					PropertyTable table = tablesByClass.get(typesByName.get(key));
					log.verbose("Class " + IntValue.padLeft(nn, 2) + " " + key + ", " + table.order.size());
				}
			}
		}
	}

	/**
	 * A list that indicates no properties on a class type; constant.
	 */
	public static final List<TagProperty> noProperties = new ArrayList<>();

	/**
	 * These four maps are guarded by the creatorsByClass lock, except tablesByClass, which uses
	 * its own lock.
	 */
	private static final HashMap<Class<?>, ClassCreator> creatorsByClass = new HashMap<>(29);
	private static final HashMap<String, ClassCreator> creatorsByTag = new HashMap<>(53);
	private static final HashMap<Class<?>, TaggedObject> defaultsByClass = new HashMap<>(29);
	private static final HashMap<Class<?>, PropertyTable> tablesByClass = new HashMap<>(29);
}
