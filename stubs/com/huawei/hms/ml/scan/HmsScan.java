// Stand-in for Huawei's scan kit (com.huawei.hms:scan), which no registry here serves: one decoded
// code.
package com.huawei.hms.ml.scan;

public class HmsScan extends HmsScanBase {
    private final int scanType;
    private final String originalValue;
    private final byte[] originValueByte;

    public HmsScan(int scanType, String originalValue, byte[] originValueByte) {
        this.scanType = scanType;
        this.originalValue = originalValue;
        this.originValueByte = originValueByte;
    }

    public int getScanType() {
        return scanType;
    }

    public String getOriginalValue() {
        return originalValue;
    }

    public byte[] getOriginValueByte() {
        return originValueByte;
    }
}
