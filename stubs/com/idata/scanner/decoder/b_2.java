// Stand-in for the iData scan engine SDK (a PDA's built-in scanner), which no registry serves: the
// members the iData decoder calls (close, open, start, stop). There is no engine here, so it never
// reports a code to the handler.
package com.idata.scanner.decoder;

import android.content.Context;
import android.os.Handler;

public class b_2 {
    private boolean open;

    public b_2(Context context, Handler handler) {
    }

    public void a() {
        open = false;
    }

    public boolean b() {
        open = true;
        return true;
    }

    public boolean c() {
        return open;
    }

    public void d() {
    }
}
