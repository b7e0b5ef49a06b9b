package excel;

import jxl.read.biff.c1_2;

import logging.ClassLogger;
import records.ByteConverter;
import records.RecordWrapper;

public class NumberRecord extends RecordWrapper {
    /**
     * The logger
     */
    private static ClassLogger LOGGER = ClassLogger.forClass(NumberRecord.class);
    /**
     * The byte data of the source record
     */
    private byte[] data;
    private int value;


    /**
     * Constructor
     *
     * @param record the source record
     */
    public NumberRecord(c1_2 record) {
        super(record);

        // The data must hold at least 12 bytes, or the index below throws; value is fixed here.
        data = getRecord().c();
        // value is built from bytes 10 and 11
        value = ByteConverter.toInt(data[10], data[11]);


    }

    public int getValue() {
        return value;
    }
}
