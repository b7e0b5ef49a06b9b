/*
 * Lays out a block of text to fit a box. The text is split into lines, optionally wrapped and
 * spaced out with scaled gap characters, and the font is shrunk in 5% steps, not below a minimum,
 * until the block fits. The constructor does all measuring and leaves its results in the final
 * fields and in segments: one TextSegment per drawn line, holding its width, its advance to the
 * next line and an alignment offset or scale. draw2 replays that state onto a Canvas, adding the
 * block-wide scaleX and scaleY for the case where shrinking alone could not make the text fit.
 */
package app.text;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextDirectionHeuristic;
import android.text.TextDirectionHeuristics;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ScaleXSpan;

import com.syrovia.common.StringUtils;

import java.util.ArrayList;

public class TextFitLayout {

    // 实际显示字号
    public final float textSize;
    // 垂直对齐时的顶部偏移
    public final float leftOffset;
    /**
     * Positive distance from a line's top to its baseline, the negated font ascent; draw2 adds it
     * because drawText places text by baseline.
     */
    public final float ascent;

    /**
     * These factors are below 1 only when, after shrinking, the widest line is wider than the box
     * or the block is taller than it; otherwise they are 1.
     */
    public final float scaleX;
    public final float scaleY;

    /**
     * Widest segment at the final size before any scaling; totalHeight is the line heights plus
     * spacing, also unscaled.
     */
    public final float maxWidth;
    public final float totalHeight;

    /**
     * One entry per drawn line, top to bottom, rebuilt from scratch on every shrink pass.
     */
    final ArrayList<TextSegment> segments = new ArrayList<>();

    public TextFitLayout(Paint srcPaint, String srcText, float minTextSize, float justifyWidth, float lineSpacing, boolean isFlowedAbove, int hAlign, int vAlign, float maxWidth, float maxHeight) {
        // 暂时直接赋值，不用重新拷贝
        TextPaint paint;
        // A TextPaint is used as is, so its text size stays at the shrunk value after
        // construction; any other Paint is copied first.
        if (srcPaint instanceof TextPaint) {
            paint = (TextPaint) srcPaint;
        } else {
            paint = new TextPaint(srcPaint);
        }

        // A limit counts as set only within [SIZE_Eps, SIZE_Max]. Zero, negatives, NaN and
        // infinity fall outside it and turn that feature off; for example, an unset width limit
        // becomes SIZE_Max.
        final boolean fitAutoSize = minTextSize >= SIZE_Eps && minTextSize <= SIZE_Max;

        final boolean fitWidth = maxWidth >= SIZE_Eps && maxWidth <= SIZE_Max;
        float _maxWidth = fitWidth ? maxWidth : SIZE_Max;
        // StaticLayout needs an int width, so the limit is rounded up: 100.2 becomes 101.
        int _maxWidth_i = fitWidth ? (int) Math.ceil(maxWidth) : Integer.MAX_VALUE;

        final boolean fitHeight = maxHeight >= SIZE_Eps && maxHeight <= SIZE_Max;
        float _maxHeight = fitHeight ? maxHeight : SIZE_Max;

        float _justifyWidth = justifyWidth >= SIZE_Eps && justifyWidth <= SIZE_Max ? justifyWidth : 0;
        float _lineSpacing = lineSpacing >= SIZE_Eps && lineSpacing <= SIZE_Max ? lineSpacing : 0;

        String[] lines = splitLines(srcText);

        // Direction comes from each source line's first strong character, so all wrapped pieces of
        // a line share it; empty or null lines keep a null direction.
        TextDirectionHeuristic[] lineDirections = new TextDirectionHeuristic[lines.length];
        for (int i = lines.length - 1; i >= 0; i--) {
            CharSequence line = lines[i];
            if (!TextUtils.isEmpty(line)) {
                lineDirections[i] = TextDirectionHeuristics.FIRSTSTRONG_LTR.isRtl(line, 0, line.length()) ? TextDirectionHeuristics.RTL : TextDirectionHeuristics.LTR;
            }
        }

        float size = paint.getTextSize();
        float spaceSize;
        float totalWidth;
        float totalHeight;
        // Each pass re-measures everything at the paint's current size. The loop ends when the
        // text fits, when auto-size or the height limit is off, or when the minimum size is
        // reached.
        for (;;) {
            Paint.FontMetrics metrics = paint.getFontMetrics();
            // Ascent is negative, so ascent -20 and descent 5 give 25; no leading is added.
            float lineHeight = metrics.descent - metrics.ascent;

            // 计算居中与隔断时空格需要增加的宽度
            spaceSize = paint.measureText(new char[]{SG_SPACE}, 0, 1);
            CharSequence[] texts = lines;
            if (_justifyWidth > 0) {
                // A ScaleXSpan of this factor makes each inserted gap character justifyWidth wide:
                // a gap 5 wide and a justifyWidth of 10 give 2. spaceSize is measured again on
                // every pass because it changes with the text size.
                float scaleX = _justifyWidth / spaceSize;
                texts = justifyAll(lines, scaleX);
            }

            segments.clear();
            if (!isFlowedAbove) {
                // 不自动换行处理
                for (int i = 0; i < texts.length; i++) {
                    segments.add(new TextSegment(lineDirections[i], texts[i]));
                }
            } else {
                // 自动换行
                for (int i = 0; i < texts.length; i++) {
                    CharSequence text = texts[i];
                    if (TextUtils.isEmpty(text)) {
                        segments.add(new TextSegment(lineHeight));
                        continue;
                    }

                    int ei = 0;
                    final int length = text.length();

                    // The layout is rebuilt from ei whenever a line is cut short below, so the
                    // remaining text wraps again from that point.
                    while (ei < length) {
                        StaticLayout layout = buildStaticLayout(text, ei, length, paint, _maxWidth_i, lineDirections[i]);
                        final int lineCount = layout.getLineCount();
                        // Leaving here keeps ei from never advancing when the layout yields no
                        // lines.
                        if (lineCount <= 0) {
                            segments.add(new TextSegment(lineHeight));
                            break;
                        }

                        // 每行都需要单独确认是否超过截取宽度
                        for (int l = 0; l < lineCount; l++) {
                            int si = layout.getLineStart(l);
                            int li = layout.getLineEnd(l);
                            // The visible end leaves out trailing whitespace, which StaticLayout
                            // lets hang past the width.
                            ei = layout.getLineVisibleEnd(l);

                            // Trailing whitespace is added back one character at a time while it
                            // still fits. The first character that passes _maxWidth is left for a
                            // new layout: a visible part 95 wide, a 10-wide space and a limit of
                            // 100 end the segment before the space.
                            if (ei < li && fitWidth) {
                                float width = Layout.getDesiredWidth(text, si, ei, paint);
                                for (; ei < li; ei++) {
                                    width += Layout.getDesiredWidth(text, ei, ei + 1, paint);
                                    if (width > _maxWidth) {
                                        break;
                                    }
                                }

                                if (ei < li) {
                                    segments.add(new TextSegment(lineDirections[i], text.subSequence(si, ei)));
                                    break;
                                }
                            }

                            // With no cut, the line is kept whole, including its trailing
                            // whitespace; after the last line ei equals the text length and the
                            // while loop ends.
                            segments.add(new TextSegment(lineDirections[i], text.subSequence(si, li)));
                            ei = li;
                        }
                    }
                }
            }

            // 截取文字并设置额外的 空格
            for (TextSegment segment : segments) {
                // 基础间距，在一些处理时修改
                segment.extraSpace = lineHeight;
                // Each advance has just been reset to one line height, and spacing and vertical
                // spreading are added on top later; empty segments keep width 0.
                if (segment.isEmpty()) {
                    continue;
                }

                // justifyText returns a SpannableString and its subSequence stays spanned, so only
                // letter-spaced text fails this test; plain lines are Strings.
                if (!(segment.text instanceof String)) {
                    // 分布对齐隔断
                    final int length = segment.text.length();

                    // 首字符不能为空格
                    if (segment.text.charAt(0) == SG_SPACE) {
                        // Wrapping can leave a gap character at either end of a piece. justifyText
                        // never puts two gaps side by side, so removing one from each end is
                        // enough, and a lone gap becomes empty.
                        if (length >= 2) {
                            // 尾字符不能为空格
                            if (segment.text.charAt(length - 1) == SG_SPACE) {
                                segment.text = segment.text.subSequence(1, length - 1);
                            } else {
                                segment.text = segment.text.subSequence(1, length);
                            }
                        } else {
                            segment.text = segment.text.subSequence(1, length);
                        }
                    } else if (segment.text.charAt(length - 1) == SG_SPACE) {
                        segment.text = segment.text.subSequence(0, length - 1);
                    }

                    // Text of zero or one character has no gaps, so it becomes a String again and
                    // draw2 uses drawText for it instead of a layout.
                    if (segment.text.length() <= 1) {
                        segment.text = segment.text.toString();
                    }
                }
                segment.width = Layout.getDesiredWidth(segment.text, paint);
            }

            totalWidth = 0;
            for (TextSegment segment : segments) {
                if (totalWidth < segment.width) {
                    totalWidth = segment.width;
                }
            }
            // Three segments of height 25 with spacing 4 give 75 + 2 × 4 = 83; only the segments
            // above the last carry the spacing in their advance.
            totalHeight = lineHeight * segments.size();
            if (_lineSpacing > 0 && segments.size() > 1) {
                totalHeight += _lineSpacing * (segments.size() - 1);

                for (int i = segments.size() - 2; i >= 0; i--) {
                    segments.get(i).extraSpace += _lineSpacing;
                }
            }

            // 确认是否需要继续缩小，到最小字号为止
            if (fitAutoSize && fitHeight && size > minTextSize && !(isFlowedAbove ? totalHeight - SIZE_Eps <= _maxHeight : totalWidth - SIZE_Eps <= _maxWidth && totalHeight - SIZE_Eps <= _maxHeight)) {
                if (size > paint.getTextSize()) {
                    size = paint.getTextSize();
                }

                // With a minimum of 18: 20 → 19 → 18.05 → 18. Then size > minTextSize fails and
                // the loop stops, which bounds the number of passes.
                size = Math.max(size * 0.95f, minTextSize);
                paint.setTextSize(size);

                continue;
            }

            break;
        }

        textSize = paint.getTextSize();
        this.maxWidth = totalWidth;
        this.totalHeight = totalHeight;

        if (!fitWidth) {
            scaleX = 1f;
        } else if (this.maxWidth > _maxWidth) {
            // A widest line of 120 in a 100 box gives 0.833. totalWidth stays 120, so lines align
            // within the unscaled width and the canvas scale squeezes them into the box.
            scaleX = _maxWidth / this.maxWidth;
        } else {
            scaleX = 1f;
            // When everything fits, lines align across the full box width rather than the widest
            // line.
            totalWidth = _maxWidth;
        }

        if (!fitHeight) {
            scaleY = 1f;
            // Making _maxHeight equal totalHeight, here and on overflow, makes the test below
            // false. Vertical alignment therefore happens only when the text is shorter than the
            // box and left unscaled.
            _maxHeight = totalHeight;
        } else if (totalHeight > _maxHeight) {
            scaleY = _maxHeight / totalHeight;
            _maxHeight = totalHeight;
        } else {
            scaleY = 1f;
        }

        if (fitWidth) {
            // 左右对齐
            switch (hAlign) {
                case 0: // 居左
                case 1: // 居中
                case 2: // 居右
                    for (TextSegment s : segments) {
                        s.fitToWidth(totalWidth, hAlign);
                    }
                    break;

                case 3: { // 分散对齐
                    for (TextSegment s : segments) {
                        int cpCount = StringUtils.codePointLength(s.text);
                        // A single code point can't be spread, so it is centered.
                        if (cpCount <= 1) {
                            s.fitToWidth(totalWidth, 1);
                            continue;
                        }

                        float extra = totalWidth - s.width;
                        // In letter-spaced text every other code point is a gap, so there are cp/2
                        // gaps: five code points, three letters and two gaps, give 2. Plain text
                        // has cp - 1 gaps.
                        int count = s.text instanceof SpannableString ? cpCount / 2 : cpCount - 1;
                        float adjust = extra / count;

                        // 重新处理间隔
                        for (float step = adjust; step > 0; step -= 0.5f) {
                            // Per-gap widths are tried from adjust downward in steps of 0.5 until
                            // the line fits: 20 spare over 4 gaps tries 5, then 4.5, and so on.
                            // The fitToWidth call with mode 3 then scales the line to exactly the
                            // box width, up or down.
                            s.text = justifyText(s.text, (_justifyWidth + step) / spaceSize);
                            s.width = Layout.getDesiredWidth(s.text, paint);
                            if (s.width <= totalWidth) {
                                break;
                            }
                        }

                        // 有时还是需要缩放
                        s.fitToWidth(totalWidth, 3);
                    }
                }
                break;
            }
        }

        float lh = 0;
        // lh is the downward shift of the whole block from the box top.
        if (fitHeight && _maxHeight > totalHeight) {
            // 上下对齐
            switch (vAlign) {
                case 0:
                default: {
                    // 固定顶部
                }
                break;

                case 1: { // 垂直居中
                    lh = (_maxHeight - totalHeight) / 2;
                }
                break;

                case 2: { // 底部对齐
                    lh = _maxHeight - totalHeight;
                }
                break;

                case 3: { // 分散对齐
                    if (segments.size() > 1) {
                        // The spare height is spread over the gaps between lines: a box of 100,
                        // text of 83 and 3 lines add 8.5 to each of the top two advances.
                        float lineGap = (_maxHeight - totalHeight) / (segments.size() - 1);

                        for (int i = segments.size() - 2; i >= 0; i--) {
                            segments.get(i).extraSpace += lineGap;
                        }
                    } else {
                        lh = (_maxHeight - totalHeight) / 2;
                    }
                }
                break;
            }
        }

        // Holds the vertical shift lh; draw2 adds it to the starting y.
        leftOffset = lh;
        ascent = -paint.getFontMetrics().ascent;
    }

    @SuppressLint("WrongConstant")
    public static StaticLayout buildStaticLayout(CharSequence source, int start, int end, TextPaint paint, int width, TextDirectionHeuristic textDir) {
        StaticLayout.Builder builder = StaticLayout.Builder.obtain(source, start, end, paint, width);
        // The WrongConstant lint suppression on this method covers this literal strategy value.
        builder.setBreakStrategy(1);
        builder.setIncludePad(false);
        builder.setTextDirection(textDir);
        return builder.build();
    }

    public static StaticLayout createLayout(CharSequence source, TextPaint paint, int width, TextDirectionHeuristic textDir) {
        return buildStaticLayout(source, 0, source.length(), paint, width, textDir);
    }

    public static float lineHeight(Paint paint) {
        Paint.FontMetrics metrics = paint.getFontMetrics();
        return metrics.descent - metrics.ascent;
    }

    public static String[] splitLines(String text) {
        // Null or empty text yields one null line, which becomes a single empty segment and leaves
        // the layout blank.
        if (TextUtils.isEmpty(text)) {
            return new String[]{null};
        }

        // The order matters: "\r\r\n" is folded first, so "a\r\r\nb" gets one break, not two; a
        // lone "\r" is handled only after CRLF is gone.
        text = text.replace("\r\r\n", "\n").replace("\r\n", "\n").replace("\r", "\n");

        // 处理 以 "\n" 结尾的情况，StringUtils.splitByChars 排除尾部空文字
        boolean endWithLn = text.endsWith("\n");
        // "a\n" becomes "a\n ", splits into "a" and " ", and the " " is then replaced by "", so
        // the final blank line is kept.
        if (endWithLn) {
            text += " ";
        }

        String[] lines = StringUtils.splitByChars(text, "\n");
        if (lines == null) {
            return new String[]{null};
        }

        // 以 "\n" 结尾时，去除多加的 空字符
        if (endWithLn && lines.length > 0 && lines[lines.length - 1].equals(" ")) {
            lines[lines.length - 1] = "";
        }

        return lines;
    }

    /**
     * left and top are in unscaled units and place the block's top-left corner; the constructor
     * must have built the segments.
     */
    public void draw2(Canvas canvas, Paint srcPaint, float left, float top) {
        if (isBlank()) {
            return;
        }

        // Restoring to this count in finally undoes every scale and translation below, even after
        // an exception.
        int saveId = canvas.save();
        try {
            // 暂时直接赋值，不用重新拷贝
            TextPaint paint;
            if (srcPaint instanceof TextPaint) {
                paint = (TextPaint) srcPaint;
            } else {
                paint = new TextPaint(srcPaint);
            }

            // These calls change the given paint when it is a TextPaint; textSize brings back the
            // size the constructor settled on.
            paint.setAntiAlias(true);
            paint.setTextSize(textSize);
            paint.setStyle(Paint.Style.FILL);

            // 处理文字缩放
            canvas.scale(scaleX, scaleY, 0, 0);

            // The canvas is scaled about the origin, so positions are divided by the scale: top 50
            // with scaleY 0.5 becomes 100 in scaled space and lands at 50. leftOffset is nonzero
            // only when scaleY is 1, so it needs no division.
            float top2 = top / scaleY + leftOffset;
            for (TextSegment segment : segments) {
                if (!segment.isEmpty()) {
                    if (segment.text instanceof String) {
                        // A scaled line's own factor is added on top of scaleX, so x is divided by
                        // both, and that factor is undone before the next line.
                        if (segment.scaled) {
                            canvas.scale(segment.scale, 1f, 0, 0);
                            canvas.drawText(segment.text.toString(), (segment.offset + left) / (scaleX * segment.scale), top2 + ascent, paint);
                            canvas.scale(1f / segment.scale, 1f, 0, 0);
                        } else {
                            canvas.drawText(segment.text.toString(), (segment.offset + left) / scaleX, top2 + ascent, paint);
                        }
                    } else {
                        // Letter-spaced lines are drawn by a StaticLayout placed by translation; a
                        // layout draws from its top, so ascent isn't added.
                        float left2 = (segment.offset + left) / scaleX;
                        canvas.translate(left2, top2);

                        final int width = (int) Math.ceil(segment.width / scaleX);
                        if (segment.scaled) {
                            canvas.scale(segment.scale, 1f, 0, 0);
                            TextFitLayout.createLayout(segment.text, paint, width, segment.direction).draw(canvas);
                            canvas.scale(1f / segment.scale, 1f, 0, 0);
                        } else {
                            TextFitLayout.createLayout(segment.text, paint, width, segment.direction).draw(canvas);
                        }

                        canvas.translate(-left2, -top2);
                    }
                }

                // Empty segments still advance, so blank lines keep their height.
                top2 += segment.extraSpace;
            }
        } catch (Exception e) {
            // The exception is printed and swallowed; whatever was drawn before it stays on the
            // canvas.
            e.printStackTrace();
        } finally {
            canvas.restoreToCount(saveId);
        }
    }

    /**
     * "ab" becomes "a", gap, "b", with the gap scaled by scaleX. Null or single-character text
     * comes back unchanged, possibly as a String; anything longer comes back as a SpannableString.
     */
    CharSequence justifyText(CharSequence text, float scaleX) {
        if (text != null && text.length() > 1) {
            final int length = text.length();
            StringBuffer buffer = new StringBuffer(length * 2);
            for (int i = 0; i < length; i++) {
                char ch = text.charAt(i);
                // Existing gap characters are dropped, so re-justifying spanned text replaces its
                // gaps instead of doubling them.
                if (ch == SG_SPACE) {
                    continue;
                }

                if (buffer.length() > 0) {
                    buffer.append(SG_SPACE);
                }
                buffer.append(text.charAt(i));

                // A surrogate pair is copied as one unit, so no gap splits it.
                int cc = StringUtils.codePointAtSafe(text, i);
                if (Character.charCount(cc) > 1) {
                    i ++;
                    buffer.append(text.charAt(i));
                }
            }

            SpannableString sp = new SpannableString(buffer);
            text = sp;

            final int length2 = buffer.length();
            for (int i = 0; i < length2; i++) {
                char ch = buffer.charAt(i);
                if (ch != SG_SPACE) {
                    continue;
                }

                sp.setSpan(new ScaleXSpan(scaleX), i, i + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }

        return text;
    }

    /**
     * Every line gets the same span scale; null entries stay null.
     */
    CharSequence[] justifyAll(CharSequence[] texts, float lineSpacing) {
        final int length = texts.length;
        CharSequence[] outTexts = new CharSequence[length];

        for (int i = 0; i < length; i++) {
            outTexts[i] = justifyText(texts[i], lineSpacing);
        }

        return outTexts;
    }

    /** 是否没有任何可显示的文字 */
    public boolean isBlank() {
        // True when there are no segments or all of them are empty, as with null or empty text;
        // draw2 then draws nothing.
        for (TextSegment segment : segments) {
            if (!segment.isEmpty()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Gap character placed between letters for spacing; ScaleXSpan sets its width, and justifyText
     * removes any copy already in the text.
     */
    static final char SG_SPACE = (char) 160;

    // 尺寸比较的精度与上限
    static final float SIZE_Eps = 0.001F;
    static final float SIZE_Max = Float.MAX_VALUE;

    /**
     * One drawn line: its text, measured width, advance to the next line and alignment result.
     */
    class TextSegment {

        TextDirectionHeuristic direction;
        CharSequence text;

        // 行宽
        float width;

        /** 行高后，相关的后移 */
        float extraSpace;

        // 用来支持 居左、居右、水平居中，一并处理 缩放 和 偏移
        boolean scaled;
        /**
         * scale has meaning only while scaled is true; draw2 checks scaled first.
         */
        float scale;
        float offset;

        /**
         * Spacer with null text. The value goes into extraSpace, although the constructor later
         * resets every advance to the line height.
         */
        TextSegment(float width) {
            this.extraSpace = width;
        }

        TextSegment(TextDirectionHeuristic direction, CharSequence text) {
            this.direction = direction;
            this.text = text;
        }

        /**
         * Picks an offset or a scale, never both. In a 100 box, a 60-wide line gets offset 40
         * right-aligned or 20 centered, and a 120-wide line gets scale 0.833 in any mode. Left
         * alignment scales only on overflow; mode 3 scales up or down whenever the widths differ
         * by SIZE_Eps or more.
         */
        void fitToWidth(float width, int align) {
            offset = 0;
            scaled = false;

            // Zero-width lines are left unaligned, which also avoids dividing by zero.
            if (this.width < SIZE_Eps) {
                return;
            }

            switch (align) {
                case 3: // 分散对齐
                    if (Math.abs(this.width - width) >= SIZE_Eps) {
                        scale = width / this.width;
                        scaled = true;
                    }
                    break;

                case 2: // 居右
                    if (this.width >= SIZE_Eps + width) {
                        scale = width / this.width;
                        scaled = true;
                    } else {
                        offset = width - this.width;
                    }
                    break;

                case 1: // 居中
                    if (this.width >= SIZE_Eps + width) {
                        scale = width / this.width;
                        scaled = true;
                    } else {
                        offset = (width - this.width) / 2;
                    }
                    break;

                case 0: // 居左
                    if (this.width >= SIZE_Eps + width) {
                        scale = width / this.width;
                        scaled = true;
                    }
                    break;

            }
        }

        boolean isEmpty() {
            return TextUtils.isEmpty(text);
        }

    }

}
