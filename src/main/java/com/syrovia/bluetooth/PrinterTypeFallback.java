/*
 * Supplies parsePrinterType's fallback result: always None, whatever name and config it is given.
 */
package com.syrovia.bluetooth;

abstract public class PrinterTypeFallback {

    public static BluetoothUtils.PrinterType fallbackPrinterType(String modelSuffix, BluetoothUtils.PrinterConfig config) {
        return BluetoothUtils.PrinterType.None;
    }
}
