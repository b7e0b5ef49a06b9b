package excel;

import jxl.read.biff.c1_2;

import records.RecordWrapper;

public class ByteRecord extends RecordWrapper {

    private byte[] data;

    public ByteRecord(c1_2 t) {
        super(t);

        // Taken once at construction; getData returns this same array reference.
        data = t.c();
    }

    public byte[] getData() {
        return data;
    }
}
