/*
 * Declares the contract for a channel that carries data to a printer. Commands, text and packages
 * are sent through it, and raw bytes are written with an offset, a count and a flush flag.
 * Incoming packages are reported through a PackageReader listener set with setCallback.
 */
package com.syrovia.data;

import com.syrovia.printer.IDzPrinter;
import com.syrovia.printer.ExtendedPrinter;

/**
 * 数据通道接口；
 */
public interface DataChannel
{
    /**
     * 异步写入数据的接口；
     *
     */
    public interface ASYNC
    {
        /**
         * An asynchronous writer reports how full its write channel is through getWriteStatus, as
         * one of these three states.
         */
        enum WriteChannelStatus
        {
            Full,
            Pending,
            Empty,
        }

        void writeAsync(byte[] bytes, boolean flush);
        WriteChannelStatus getWriteStatus();
    }
    
    public interface ChannelCallback
    {
        void onProgress(int percent);
        boolean onResult(boolean isOk);
    }

    public void		setCallback			(PackageReader.PackageListener callback);
    public boolean	sendCommand			(ExtendedPrinter.PrinterParam p);
    public boolean	trySendCommand		(ExtendedPrinter.PrinterParam p);
    public void		sendText			(String text);
    public void		send				(DataPackage pkg);
    public void		close				();
    public void		setPrinterState		(IDzPrinter.PrinterState printerState);
    public String	getDeviceName		();
    public boolean	writeBytes			(byte[] bytes, int offset, int count, boolean flush);
}
