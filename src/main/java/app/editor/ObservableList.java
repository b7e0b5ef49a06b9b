package app.editor;

import com.syrovia.data.DzTagObject;
import com.syrovia.editor.DzProvider.ChangedType;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.RandomAccess;

import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

/**
 * Ordered list that fires a ChangeEvent for each insert or removal. While it has at least one
 * property listener, it also registers itself as a listener on each item.
 */
public class ObservableList implements ChangeListener, PropertyListener2,
        ItemListener, PropertyListener, Iterable<Object>, RandomAccess {

    /**
     * Default constructor.
     */
    public ObservableList(int level) {
        name = null;
        this.depth = level;
    }

    /**
     * Default constructor.
     *
     * @param name The tag to which this list is assigned.
     */
    public ObservableList(String name, int level) {
        this.name = name;
        this.depth = level;
    }

    @Override
    public void onItemAdded(ItemListener listener) {
        childListeners.addListener(listener);
    }

    /**
     * Insert a new object at the start of the list.
     *
     * @param object The object to insert.
     */
    public void addFirst(Object object) {
        insert(0, object);
    }

    @Override
    public void onPropertyAdded(PropertyListener listener) {
        if (listener != null) {
            // Remember the state before adding so items are attached only on the change from no
            // listeners to some, never twice.
            boolean old = hasListeners();
            listeners.addListener(listener);
            // A listener that also handles item events receives item changes directly as well.
            if (listener instanceof ItemListener)
                childListeners.addListener((ItemListener) listener);

            if (!old && hasListeners())
                setChildrenAttached(true);
        }
    }

    /**
     * Append a new object at the end of the list.
     *
     * @param object The object to add
     */
    public void append(Object object) {
        insert(size(), object);
    }

    /**
     * Remove all entries in the list
     *
     * @return True if successful.
     */
    public boolean clear() {
        // An empty list sends no events and returns false.
        if (size() <= 0)
            return false;

        // Events go out last to first while the items are still in the list, so listeners can
        // still read them with get.
        for (int nChild = size() - 1; nChild >= 0; nChild--)
            notifyChanged(nChild, get(nChild), ChangedType.Clear);

        if (hasListeners())
            setChildrenAttached(false);

        items.clear();
        return true;
    }

    /**
     * Get the list of entries in this collection.
     *
     * @return The list of entries, never null.
     */
    public List<Object> getItems() {
        return items;
    }

    /**
     * Get the tag name of this collection.
     *
     * @return The name assigned during construction.
     */
    public String getName() {
        return name;
    }

    public boolean hasChildListeners() {
        return childListeners.hasListeners();
    }

    /**
     * Get one of the entries in the collection.
     *
     * @param index The index of the entry to be returned.
     * @return The entry at the index.
     */
    public Object get(int index) {
        return items.get(index);
    }

    /**
     * Returns true if an other object is registered to get property
     * notifications.
     *
     * @return True if the notifier needs to fire.
     */
    public boolean hasListeners() {
        return listeners.hasListeners();
    }

    @Override
    public void onPropertyChanged(PropertyChangeEvent event) {
        listeners.firePropertyChange(event);
    }

    /**
     * Get the index of an object in the collection.
     *
     * @param object The object to be located in the array.
     * @return -1 if the not found.
     */
    public int indexOf(Object object) {
        return items.indexOf(object);
    }

    public boolean isEmpty() {
        return items.isEmpty();
    }

    @Override
    public Iterator<Object> iterator() {
        return items.iterator();
    }

    /**
     * Insert a new object at the specified location.
     *
     * @param atIndex The index at which the new object should be inserted.
     * @param object  The object to insert.
     */
    public void insert(int atIndex, Object object) {
        // An index outside 0..size() is ignored without an exception or an event. The event fires
        // before the new item is attached.
        if (atIndex >= 0 && atIndex <= size()) {
            items.add(atIndex, object);
            notifyChanged(atIndex, object, ChangedType.Set);
            if (hasListeners())
                setAttached(object, true);
        }
    }

    /**
     * Fire notification of a change to a particular item
     *
     * @param index      The index of the changed item in our list of entries
     * @param changed    The object that changed (maybe null for Clear type)
     * @param changeType The type of change that occurred.
     */
    protected void notifyChanged(int index, Object changed, ChangedType changeType) {
        // No event is built unless someone listens. Child listeners are told before property
        // listeners.
        if (hasListeners() || hasChildListeners()) {
            ChangeEvent evt = new ChangeEvent(this, depth, index, changed, changeType);
            childListeners.fireChange(evt);
            listeners.fireChange(evt);
        }
    }

    /**
     * Set attached status of all current items
     *
     * @param attach True if item is being attached
     */
    protected void setChildrenAttached(boolean attach) {
        for (Object item : items)
            setAttached(item, attach);
    }

    protected void setAttached(Object item, boolean attach) {
        // PropertyListener2 is checked first, so an item that implements both interfaces gets only
        // the property hook.
        if (item instanceof PropertyListener2) {
            if (attach)
                ((PropertyListener2) item).onPropertyAdded(this);
            else
                ((PropertyListener2) item).onPropertyRemoved(this);
        } else if (item instanceof ChangeListener) {
            if (attach)
                ((ChangeListener) item).onItemAdded(this);
            else
                ((ChangeListener) item).onItemRemoved(this);
        }
    }

    /**
     * Remove an entry in the collection.
     *
     * @param index The index of the entry to remove
     * @return True if successful.
     */
    public boolean removeAt(int index) {
        // The item is detached before it leaves the list, and the event fires after removal with
        // its former index.
        if (index >= 0 && index < size()) {
            Object obj = get(index);

            if (hasListeners())
                setAttached(obj, false);

            items.remove(index);
            notifyChanged(index, obj, ChangedType.Clear);
            return true;
        }
        return false;
    }

    @Override
    public void onItemChanged(ChangeEvent event) {
        childListeners.fireChange(event);
    }

    /**
     * Remove the last entry in the collection.
     *
     * @return True if successful
     */
    public boolean removeLast() {
        // On an empty list this passes -1, so it returns false.
        return removeAt(size() - 1);
    }

    @Override
    public void onItemRemoved(ItemListener listener) {
        childListeners.removeListener(listener);
    }

    /**
     * Create the object for a child tag.
     *
     * @param object    The tag object of the child.
     * @param context   Supplies DOM access utilities and version info.
     * @return The created object, or null.
     */
    public Object parseChild(DzTagObject object, TagXmlHelper.ParseContext context) throws XmlPullParserException {
        return TagXmlHelper.fromTagObject(object, context);
    }

    /**
     * Remove an object in the collection.
     *
     * @param object The entry to remove
     * @return True if successful.
     */
    public boolean remove(Object object) {
        // An object not in the list gives -1, so this returns false.
        return removeAt(indexOf(object));
    }

    /**
     * Add all of the children of an XML node to the list of items.
     *
     * @param object The DOM element that contains all the list items.
     * @param context Supplies DOM access utilities and version info.
     * @return True if successful.
     */
    public boolean parseChildren(DzTagObject object, TagXmlHelper.ParseContext context) throws XmlPullParserException {

        // A child that parseChild cannot turn into an object is kept as the raw DzTagObject. The
        // method always returns true.
        if (object.children != null) {
            Object item;
            for (DzTagObject child : object.children) {

                item = child;

                Object obj = parseChild(child, context);
                if (obj != null) {
                    item = obj;
                }

                append(item);
            }
        }
        return true;
    }

    /**
     * Get the number of items in this collection.
     *
     * @return The number of items in the collection.  May be zero, never negative.
     */
    public int size() {
        return items.size();
    }

    /**
     * Write the XML content of this object to the stream.
     *
     * @param serializer The serializer used to write the member content.
     * @param tab        The tabbing to use
     * @return false if writing an item failed, otherwise true
     */
    public boolean writeXml(XmlSerializer serializer, String tab) throws IOException {
        TagXmlHelper.writeStartTag(serializer, name, items, tab);

        // A null tab keeps nested output unindented. Otherwise each level adds four spaces, so "
        // " becomes "      ".
        String nextTab = tab == null ? null : tab + "    ";

        for (Object item : items) {
            if (item instanceof TagXmlHelper.XmlWritable) {
                // The first failed item write stops here, and the end tag is not written.
                if (!TagXmlHelper.writeObject((TagXmlHelper.XmlWritable) item, serializer, nextTab))
                    return false;
            } else if (item instanceof DzTagObject) {
                // DzTagObjects marked as attributes are skipped in this element loop.
                if (!((DzTagObject)item).isAttribute())
                    ((DzTagObject)item).writeTo(serializer, nextTab);
            }
        }

        TagXmlHelper.writeEndTag(serializer, name, tab);
        return true;
    }

    /**
     * Set the size of this collection to the give new size, adding new items
     * or cropping old ones as needed to make the size match the argument.
     *
     * @param size The desired new size
     */
    public void setSize(int size) {
        // Zero or a negative size clears the list. Growing appends null entries one by one, so
        // each one fires its own Set event.
        int count = items.size();
        if (size <= 0)
            clear();
        else if (count < size) {
            for (; count < size; count++)
                append(null);
        } else {
            for (; count > size; count--)
                removeLast();
        }
    }

    @Override
    public void onPropertyRemoved(PropertyListener listener) {
        if (listener != null) {
            // Items are detached only when the last property listener goes, mirroring
            // onPropertyAdded.
            boolean hadListeners = hasListeners();

            if (listener instanceof ItemListener)
                childListeners.removeListener((ItemListener) listener);

            listeners.removeListener(listener);

            if (hadListeners && !hasListeners())
                setChildrenAttached(false);


        }
    }

    /**
     * The list is created with room for 15 items.
     */
    protected final ArrayList<Object> items = new ArrayList<Object>(15);
    protected final PropertyNotifier listeners = new PropertyNotifier();
    protected final ChangeNotifier childListeners = new ChangeNotifier();

    public final String name;
    public final int depth;
}
