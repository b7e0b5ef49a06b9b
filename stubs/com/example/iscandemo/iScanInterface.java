// Stand-in for the iScan PDA scanner SDK's service binding, which no registry serves.
package com.example.iscandemo;

import android.content.Context;

public class iScanInterface {
    public iScanInterface(Context context) {
    }
}
