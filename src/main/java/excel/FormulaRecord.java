package excel;

import jxl.biff.RecordData;
import jxl.read.biff.Record;

import jxl.common.Logger;

public class FormulaRecord extends RecordData {

    /**
     * The logger
     */
    private static Logger LOGGER = Logger.getLogger(FormulaRecord.class);

    /**
     * The byte data of the source record
     */
    private byte[] cachedData;

    /**
     * A dirty flag
     */
    private boolean dirty;

    /**
     * Constructor
     *
     * @param t the source record
     */
    public FormulaRecord(Record t) {
        super(t);

        // Captured once here; getCachedData returns this same array rather than re-reading the
        // record.
        cachedData = getRecord().getData();
        // Starts clean; only markDirty changes the flag, and nothing here clears it.
        dirty = false;
    }

    /**
     * Access to the source record
     *
     * @return the source record
     */
    @Override
    public Record getRecord() {

        return super.getRecord();
    }

    /**
     * Gets the byte data of this formula.
     *
     * @return the byte data for this formula
     */
    public byte[] getCachedData() {

        return cachedData;
    }

    /**
     * Sets the dirty flag
     */
    public void markDirty() {
        dirty = true;
    }
}
