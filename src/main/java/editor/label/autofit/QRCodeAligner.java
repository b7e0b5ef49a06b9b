/*
 * For each selected image control, finds the first QR code among the label's children that holds
 * the image's center and is at least half the image's size on both axes. It then moves and shrinks
 * the image there. Images with no such QR code are left unchanged.
 */
package editor.label.autofit;

import androidx.annotation.NonNull;

import com.syrovia.editor.label.control.ImageControl;
import com.syrovia.editor.label.control.LabelControl;
import com.syrovia.editor.label.control.QRCodeControl;

import java.util.List;

public class QRCodeAligner {
    private LabelControl label;

    public QRCodeAligner(@NonNull LabelControl label) {
        this.label = label;
    }

    // Centers the image on the first QR code that contains the image's center,
    // limiting its size to half of the QR code's size.
    private void alignToQRCodes(ImageControl target) {
        if (target == null) {
            return;
        }
        float tx = target.getX();
        float ty = target.getY();
        float tw = target.getDisplayWidth();
        float th = target.getDisplayHeight();
        List<Object> children = label.getChildren3().getItems();
        if (children == null) {
            return;
        }
        for (Object item : children) {
            if (!(item instanceof QRCodeControl)) {
                continue;
            }
            QRCodeControl qr = (QRCodeControl) item;
            float qx = qr.getX();
            float qy = qr.getY();
            float qw = qr.getDisplayWidth();
            float qh = qr.getDisplayHeight();
            double halfTw = tw * 0.5d;
            double halfTh = th * 0.5d;
            // QR codes narrower or shorter than half the image are skipped.
            if (qw < halfTw || qh < halfTh) {
                continue;
            }
            // verfix tests the image center's x against the QR code's horizontal span, and horfix
            // tests its y against the vertical span.
            boolean verfix = (tx + 0.5d * tw < qx || tx + 0.5d * tw > qx + qw);
            boolean horfix = (ty + 0.5d * th < qy || ty + 0.5d * th > qy + qh);
            if (verfix || horfix) {
                continue;
            }
            // For example, a QR code of 100x80 at (0,0) and an image of 60x20 give w 50 and h 20,
            // placed at left 25 and top 30.
            double w = qw * 0.5d;
            if (tw < w) {
                w = tw;
            }
            double h = qh * 0.5d;
            if (th < h) {
                h = th;
            }
            double t = qy + 0.5d * (qh - h);
            double l = qx + 0.5d * (qw - w);
            target.setX(l);
            target.setY(t);
            target.setDisplayWidth(w);
            target.setDisplayHeight(h);
            // Stopping at the first match means child order decides between overlapping QR codes.
            return;
        }

    }

    public void alignAll() {
        for (Object item : label.getSelectionList().getItems()) {
            if (item instanceof ImageControl) {
                alignToQRCodes((ImageControl)item);
            }
        }
    }
}
