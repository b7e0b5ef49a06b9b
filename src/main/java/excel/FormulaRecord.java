package excel;

import jxl.read.biff.c1_2;

import logging.ClassLogger;
import records.RecordWrapper;

public class FormulaRecord extends RecordWrapper {

    /**
     * The logger
     */
    private static ClassLogger LOGGER = ClassLogger.forClass(FormulaRecord.class);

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
    public FormulaRecord(c1_2 t) {
        super(t);

        // Captured once here; getCachedData returns this same array rather than re-reading the
        // record.
        cachedData = getRecord().c();
        // Starts clean; only markDirty changes the flag, and nothing here clears it.
        dirty = false;
    }

    /**
     * Access to the source record
     *
     * @return the source record
     */
    @Override
    public c1_2 getRecord() {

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
