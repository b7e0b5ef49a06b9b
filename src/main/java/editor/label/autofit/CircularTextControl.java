/*
 * Draws text around a circle inside a width-by-height box, optionally ringed by a stroked circle.
 * The constructor converts the geometry to pixels with toPixels and passes the text settings to
 * the base text layout. drawAt picks the radii from the smaller side of the box, the stroke width
 * and the gap, draws the ring, then lays the text along a circular path, using gap as the text
 * size. Direction 0 runs the text clockwise at the text radius; any other value runs it
 * counter-clockwise just inside the ring.
 */
package editor.label.autofit;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.syrovia.editor.label.control.BaseControl;
import com.syrovia.editor.label.control.FontControl;
import com.syrovia.editor.label.manager.LabelViewParams;

public class CircularTextControl extends FontControl.TextLayout {
    public float width;
    public float height;
    public float strokeWidth;
    public float gap;
    public String text;
    public int direction;
    public boolean reversed;

    public CircularTextControl(LabelViewParams vp, Paint paint, String text, float textSize, float textSpace, float strokeWidth, float width, float height, float gap, int direction, boolean reversed) {
        super(vp, paint, text, 0.0F, 0.0F, FontControl.AutoReturnMode.None, BaseControl.HorizontalAlignment.Center, BaseControl.VerticalAlignment.Center, textSize, textSpace);
        this.width = toPixels(vp, width);
        this.height = toPixels(vp, height);
        this.strokeWidth = toPixels(vp, strokeWidth);
        this.gap = toPixels(vp, gap);
        this.text = text;
        this.direction = direction;
        this.reversed = reversed;
    }

    public void drawAt(Canvas c, Paint p, float x, float y) {
        // Everything is fitted to the smaller side, so the circle stays round in a non-square box.
        float size = Math.min(this.width, this.height);
        float textRadius;
        float circleRadius;
        // With no room for a ring, the whole disc is drawn with the paint's current style, and no
        // text is drawn.
        if (size <= this.strokeWidth * 2.0F) {
            c.drawCircle(this.width / 2.0F, this.height / 2.0F, size / 2.0F, p);
        } else {
            // With room for two strokes and two gaps, the ring's centerline sits half a stroke
            // inside the edge, and the text radius lies a gap and a half stroke further in. For
            // example, size 100, stroke 4 and gap 10 give a ring radius of 48 and a text radius of
            // 36.
            if (size > this.strokeWidth * 2.0F + this.gap * 2.0F) {
                circleRadius = size / 2.0F - this.strokeWidth / 2.0F;
                textRadius = circleRadius - this.gap - this.strokeWidth / 2.0F;
            } else {
                // In the tight case, the space inside the strokes is split 80/20 between gap and
                // text radius, and the gap field is overwritten, so later draws keep the new gap.
                // For example, size 30, stroke 5 and gap 20 give mx 10, gap 8 and text radius 2.
                float mx = (size - this.strokeWidth * 2.0F) / 2.0F;
                this.gap = (float)((double)mx * 0.8D);
                textRadius = (float)((double)mx * 0.2D);
                circleRadius = size / 2.0F - this.strokeWidth / 2.0F;
            }

            p.setStrokeWidth(this.strokeWidth);
            p.setStyle(Paint.Style.STROKE);
            // A zero stroke skips drawing the ring but keeps the same radii for the text.
            if (this.strokeWidth > 0.0F) {
                c.drawCircle(this.width / 2.0F, this.height / 2.0F, circleRadius, p);
            }

            // halfC holds the full circumference of the ring and tx the circumference at the text
            // radius; each turns the text width into degrees of arc.
            double halfC = circleRadius * 2.0D * 3.141592653589793D;
            double tx = 3.141592653589793D * (double)textRadius * 2.0D;
            c.save();
            p.setTextSize(this.gap);
            float textWidth = p.measureText(this.text);
            Path cp = new Path();
            float startDegrees;
            // Starting half the text's arc before 270 degrees centers the text at the top. For
            // example, text 30 wide on a circumference of 120 spans 90 degrees, so the start is
            // 225 degrees.
            if (this.direction == 0) {
                startDegrees = 270.0F - (float)(textWidth / tx * 360.0D / 2.0D);
                c.rotate(startDegrees, this.width / 2.0F, this.height / 2.0F);
                textRadius = Math.max(textRadius, 0.0F);
                cp.addCircle(this.width / 2.0F, this.height / 2.0F, textRadius, Path.Direction.CW);
            } else {
                // For counter-clockwise text, the start moves forward by half the arc measured on
                // the ring, and the path radius is pulled in by one and a half strokes, with a
                // minimum of zero.
                startDegrees = 270.0F + (float)(textWidth / halfC * 360.0D / 2.0D);
                c.rotate(startDegrees, this.width / 2.0F, this.height / 2.0F);
                circleRadius = Math.max(circleRadius - this.strokeWidth * 1.5F, 0.0F);
                cp.addCircle(this.width / 2.0F, this.height / 2.0F, circleRadius, Path.Direction.CCW);
            }

            // The paint is left in fill style with zero stroke afterwards; restore only undoes the
            // canvas rotation.
            p.setStrokeWidth(0.0F);
            p.setStyle(Paint.Style.FILL);
            p.setTextSize(this.gap);
            c.drawTextOnPath(this.text, cp, 0.0F, 0.0F, p);
            c.restore();
        }
    }
}
