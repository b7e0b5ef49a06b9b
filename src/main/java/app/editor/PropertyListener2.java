/*
 * Declares two callbacks, each receiving a PropertyListener.
 */
package app.editor;

public interface PropertyListener2
{
    void onPropertyAdded(PropertyListener listener);
    void onPropertyRemoved(PropertyListener listener);
}
