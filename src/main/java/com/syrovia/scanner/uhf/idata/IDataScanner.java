/*
 * Tracks the battery power mode reported by EMSH status broadcasts, and powers the reader library
 * back on when that mode changes to 0. The inner receiver reads and writes the outer scanner's
 * currentPowerMode. Each reported mode is therefore compared against the last value it stored.
 */
package com.syrovia.scanner.uhf.idata;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.scan.ScanHandler;

import realid.rfidlib.MyLib;

public class IDataScanner extends ScanHandler {
	private int currentPowerMode;

	private MyLib myLib;

	private void onPowerRestored() {
	}

	public class EmshStatusBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if ("android.intent.extra.EMSH_STATUS".equalsIgnoreCase(intent.getAction())) {
				final int sessionStatus = intent.getIntExtra("SessionStatus", 0);
				final int batteryPowerMode = intent.getIntExtra("BatteryPowerMode", -1);
	
				// Bit 8 of the session status carries the power mode update
				if ((sessionStatus & 8) != 0) {
					// A repeated mode is ignored, so powerOn runs only on a change into 0. For
					// example, 3 then 0 powers on, but a second 0 does nothing.
					if (batteryPowerMode == IDataScanner.this.currentPowerMode) {
						return;
					}
					IDataScanner.this.currentPowerMode = batteryPowerMode;
					if (IDataScanner.this.currentPowerMode == 0) {
						// Power mode 0: switch the reader back on
						IDataScanner.this.myLib.powerOn();
						IDataScanner.this.onPowerRestored();
					}
				} else {
					IDataScanner.this.currentPowerMode = 17;
				}
			}
		}
	}
}
