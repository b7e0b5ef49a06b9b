/*
 * Wraps a jxl read record and keeps the byte array its getData returned.
 */
package excel;

import jxl.biff.RecordData;
import jxl.read.biff.Record;


public class ByteRecord extends RecordData {

    private byte[] data;

    public ByteRecord(Record t) {
        super(t);

        data = t.getData();
    }

    public byte[] getData() {
        return data;
    }
}
