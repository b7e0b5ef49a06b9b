package app.editor;

/**
 * Receives ChangeEvents; ObservableList both fires these and relays them.
 */
public abstract interface ItemListener {

    /**
     * An item changed in a list of our hierarchy.
     *
     * @param event The item change event information
     */
    public void onItemChanged(ChangeEvent event);

}
