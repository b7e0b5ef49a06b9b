package app.editor;

/**
 * Interface for interested listeners to hear about bound property changes
 * fired by tagged objects.
 */
public interface PropertyListener
{
    /**
     * A property value changed for an object in our hierarchy.
     *
     * @param event The property change event information
     */
    public void onPropertyChanged(PropertyChangeEvent event);
}
