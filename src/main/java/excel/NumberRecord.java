package excel;

import jxl.biff.RecordData;
import jxl.read.biff.Record;

import jxl.common.Logger;
import jxl.biff.IntegerHelper;

public class NumberRecord extends RecordData {
    /**
     * The logger
     */
    private static Logger LOGGER = Logger.getLogger(NumberRecord.class);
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
    public NumberRecord(Record record) {
        super(record);

        // The data must hold at least 12 bytes, or the index below throws; value is fixed here.
        data = getRecord().getData();
        // value is built from bytes 10 and 11
        value = IntegerHelper.getInt(data[10], data[11]);


    }

    public int getValue() {
        return value;
    }
}
