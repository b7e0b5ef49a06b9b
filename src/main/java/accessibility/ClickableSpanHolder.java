/*
 * A clickable span that, when tapped, puts its own span id into a Bundle and hands that Bundle,
 * with a fixed callback id, to its host. The host decides what the click does.
 */
package accessibility;

import android.os.Bundle;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

public final class ClickableSpanHolder extends ClickableSpan {
    private final int spanId;
    private final ClickableSpanHost host;
    private final int callbackId;

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
    public ClickableSpanHolder(int spanId, ClickableSpanHost host, int callbackId) {
        this.spanId = spanId;
        this.host = host;
        this.callbackId = callbackId;
    }

    /**
     * A fresh Bundle is built on each click, so extras never carry over from one click to the
     * next.
     */
    public void onClick(@NonNull View view) {
        Bundle extras = new Bundle();
        extras.putInt("ACCESSIBILITY_CLICKABLE_SPAN_ID", this.spanId);
        this.host.dispatchClick(this.callbackId, extras);
    }
}
