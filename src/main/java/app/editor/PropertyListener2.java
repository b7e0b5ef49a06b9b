package app.editor;

public interface PropertyListener2
{
    /**
     * Both callbacks receive a PropertyListener, not a PropertyChangeEvent.
     */
    void onPropertyChanged(PropertyListener listener);
    void onPropertyRemoved(PropertyListener listener);
}
