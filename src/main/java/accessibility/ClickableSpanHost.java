package accessibility;

import android.os.Bundle;

/**
 * Receives the clicks of its ClickableSpanHolder spans: callbackId names the action, extras
 * hold the span id.
 */
public interface ClickableSpanHost {
    boolean dispatchClick(int callbackId, Bundle extras);
}
