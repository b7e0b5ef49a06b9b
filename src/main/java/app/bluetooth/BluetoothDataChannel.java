/*
 * Wraps a connected BluetoothSocket as a DataChannel. The constructor takes the socket's streams
 * and builds a MessageReader over the input, whose callbacks send disconnects, commands and
 * packages back to this channel's setPrinterState, sendText and send. writeBytes writes to the
 * output stream. close releases the socket and drops every reference, after which isConnected
 * reports false.
 */
package app.bluetooth;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothSocket;

import com.syrovia.bluetooth.BluetoothUtils;
import com.syrovia.common.DzApplication;
import com.syrovia.common.StringUtils;
import com.syrovia.data.DataChannel;
import com.syrovia.data.DataPackage;
import com.syrovia.data.PackageReader;
import com.syrovia.printer.ExtendedPrinter;
import com.syrovia.printer.IDzPrinter;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import reader.MessageReader;

/**
 * 实现蓝牙的连接、接收和发送等通讯接口
 */
@SuppressLint("MissingPermission")
public abstract  class  BluetoothDataChannel implements DataChannel {
	protected BluetoothSocket socket;
	protected InputStream input;
	protected OutputStream output;
	protected MessageReader reader;

	/**
	 * 初始化
	 */
	public BluetoothDataChannel(final BluetoothSocket socket) throws IOException {
		this.input = socket.getInputStream();
		this.output = socket.getOutputStream();
		this.reader = new MessageReader(this.input) {

			@Override
			protected void onDisconnected() {
				BluetoothDataChannel.this.setPrinterState(IDzPrinter.PrinterState.Disconnected);
			}
			@Override
			protected void onCommand(String command) {
				BluetoothDataChannel.this.sendText(command);
			}
			@Override
			protected void onPackage(DataPackage pack) {
				BluetoothDataChannel.this.send(pack);
			}};

		this.socket = socket;
	}

	@Override
	public void close() {
		// This only runs while a socket is held, so a second close does nothing; reader is null
		// afterwards, so setCallback must come before close.
		if (isConnected()) {
			BluetoothUtils.closeSocket(this.socket);
			this.socket = null;
			this.input = null;
			this.output = null;
			this.reader = null;
		}
	}

	@Override
	public void setCallback(PackageReader.PackageListener callback) { this.reader.setListener(callback); }

	public boolean isConnected() { return this.socket == null ? false : true; }

	@Override
	public boolean writeBytes(byte[] data, int offset, int count, boolean sleep) {
		// Bad ranges are rejected before the stream is touched: a null array, a negative offset, a
		// count of zero or less, or a range past the array end.
		if (data == null || offset < 0 || count <= 0 || offset + count > data.length) {
			return false;
		}

		if (!isConnected()) {
			return false;
		}

		try {
			// Paced mode writes 20-byte chunks, flushing and pausing 5 ms after each, so 45 bytes
			// go out as 20, 20 and 5 with three pauses.
			if (sleep) {
				while (count >= 20) {
					this.output.write(data, offset, 20);
					this.output.flush();
					DzApplication.sleepQuietly(5L);
					count -= 20;
					offset += 20;
				}

				if (count > 0) {
					this.output.write(data, offset, count);
					this.output.flush();
					DzApplication.sleepQuietly(5L);
				}
			}
			else {
				this.output.write(data, offset, count);
				this.output.flush();
			}

			return true;
		}
		catch (Throwable e) {
			// Any Throwable from writing is printed and turned into false.
			e.printStackTrace();
			return false;
		}
	}

	@Override
	public boolean sendCommand(ExtendedPrinter.PrinterParam printerParam) {
		// True only when bit 0 of attributeFlags is set.
		return (printerParam.attributeFlags & 1) != 0;
	}

	@Override
	public String getDeviceName() {
		return this.socket == null ? null : BluetoothUtils.getDeviceAddress(this.socket.getRemoteDevice());
	}

	@Override
	public boolean trySendCommand(ExtendedPrinter.PrinterParam printerParam) {
		// True when compareVersions ranks softwareVersion below the fixed version string.
		return StringUtils.compareVersions(printerParam.softwareVersion, "20230704") < 0;
	}
}
