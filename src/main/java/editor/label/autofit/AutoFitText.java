/*
 * Lays out multi-line text for a box and can draw the result on a Canvas. The constructor splits
 * the text into source lines, optionally spreads characters with scaled no-break spaces, wraps
 * rows by the auto-return mode and measures them. If the text is too tall and a minimum size is
 * given, it shrinks the paint's text size in 5% steps and repeats the layout. It then fixes
 * whole-block scale factors, per-row horizontal offset or squeeze, and a vertical offset in final
 * fields and the lines list, which drawAt replays by walking rows and adding each row's advance.
 */
package editor.label.autofit;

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
import com.syrovia.editor.label.control.BaseControl;
import com.syrovia.editor.label.control.FontControl;

import java.util.ArrayList;

/**
 * AutoFitText类。
 * <p>
 * 1、使用 AutoFitText 获得打印内容的自动范围，以便能自己处理后续的打印绘制；<br>
 * 2、也可使用 AutoFitText.draw 直接完成打印内容的绘制。<br>
 */
public class AutoFitText {

    /**
     * 图形打印的文字字号。
     * <p>如果文本打印内容无法适应绘制范围，则需要调整使用的字号。该文字字号为当前最合适的字号。</p>
     */
    public final float textSize;

    /**
     * 图形要求的宽度。
     * <p>即当前文本内容中最宽一行的宽度。</p>
     * <p>如果未指定具体的绘制宽度，则该值简单的表示当前文本内容的宽度。</p>
     */
    public final float maxLineWidth;

    /**
     * 图形要求的高度。
     * <p>即当前文本内容所有行（包括行间距）的总高度。</p>
     */
    public final float totalHeight;

    /**
     * 图形向X轴方向的缩放比例。
     * <p>如果文本打印内容无法适应实际打印机所要求绘制的范围，则需要在打印前调整图形的比例，该缩放值即为当前最合适的缩放比例。</p>
     */
    public final float scaleX;

    /**
     * 图形向Y轴方向的缩放比例。
     * <p>如果文本打印内容无法适应实际打印机所要求绘制的范围，则需要在打印前调整图形的比例，该缩放值即为当前最合适的缩放比例。</p>
     */
    public final float scaleY;

    /**
     * 文本在Y轴上的偏移量。
     * <p>根据垂直对齐方式计算得到。</p>
     */
    public final float offsetY;

    /**
     * 文本顶部到基线的距离。
     */
    public final float ascent;

    /**
     * Output rows in drawing order. Each row holds its text, direction, measured width, the scale
     * and offsetX set by align, and the advance to the next row. The shrink loop appends to this
     * list, so each retry clears it first.
     */
    final ArrayList<TextLine> lines = new ArrayList<>();

    /**
     * A size, width, height or spacing counts as given only when it lies between 0.001 and
     * Float.MAX_VALUE. So zero, negative, NaN or infinite values are treated as absent.
     * minTextSize is both the floor and the switch that enables shrinking; the starting size is
     * the paint's current text size.
     */
    public AutoFitText(Paint textPaint, String text, float minTextSize
            , float charSpacing, float lineSpacing
            , FontControl.AutoReturnMode autoReturnMode
            , BaseControl.HorizontalAlignment horizontalAlignment, BaseControl.VerticalAlignment verticalAlignment
            , float maxWidth, float maxHeight) {
        // An existing TextPaint is used as it is, so setTextSize in the shrink loop acts on the
        // caller's object. A plain Paint is copied into a new TextPaint instead.
        TextPaint paint = textPaint instanceof TextPaint ? (TextPaint) textPaint : new TextPaint(textPaint);
        // Null modes fall back to no wrapping and top-left alignment, so the switches below always
        // get a value.
        if (autoReturnMode == null) autoReturnMode = FontControl.AutoReturnMode.None;
        if (horizontalAlignment == null) horizontalAlignment = BaseControl.HorizontalAlignment.Left;
        if (verticalAlignment == null) verticalAlignment = BaseControl.VerticalAlignment.Top;

        // 判断用户是否指定了打印字号
        boolean hasTextSize = minTextSize >= 0.001f && minTextSize <= Float.MAX_VALUE;
        // 判断用户是否指定了宽度
        boolean hasWidth = maxWidth >= 0.001f && maxWidth <= Float.MAX_VALUE;
        // 取一个较大的宽度，以避免自动断行的时候除了问题。
        final float wrapWidth = hasWidth ? maxWidth : Float.MAX_VALUE;
        // StaticLayout needs an int width, so this rounds up. For example, 100.2 becomes 101.
        final int wrapWidthInt = hasWidth ? (int) Math.ceil(maxWidth) : Integer.MAX_VALUE;
        // 判断用户是否指定了高度
        boolean hasHeight = maxHeight >= 0.001f && maxHeight <= Float.MAX_VALUE;
        // 取一个较大的高度，以避免自动断行的时候除了问题。
        final float wrapHeight = hasHeight ? maxHeight : Float.MAX_VALUE;
        // 判断用户是否指定了字符间距
        boolean hasCharSpacing = charSpacing >= 0.001f && charSpacing <= Float.MAX_VALUE;
        // Absent spacing becomes 0, so later sums such as charSpacing + wEx in the Stretch case
        // treat it as no extra gap.
        if (!hasCharSpacing) charSpacing = 0;
        // 判断用户是否指定了行间距
        final boolean hasLineSpacing = lineSpacing >= 0.001f && lineSpacing <= Float.MAX_VALUE;
        if (!hasLineSpacing) lineSpacing = 0;

        // Empty or null text yields one null entry, which ends up as a single blank row.
        String[] sourceLines = splitLines(text);
        TextDirectionHeuristic[] directions = new TextDirectionHeuristic[sourceLines.length];
        // Direction is fixed per source line from its first strong character, with LTR when none
        // is found. Every wrapped piece of that line then keeps the same direction. Empty lines
        // keep a null direction.
        for (int i = directions.length - 1; i >= 0; --i) {
            CharSequence str = sourceLines[i];
            if (!TextUtils.isEmpty(str)) {
                directions[i] = TextDirectionHeuristics.FIRSTSTRONG_LTR.isRtl(str, 0, str.length())
                        ? TextDirectionHeuristics.RTL : TextDirectionHeuristics.LTR;
            }
        }

        CharSequence[] tmpLine;
        float h;
        float totalW;
        float lineHeight, charWidth;
        float maxW;
        float maxH;

        // Holds the size for the next try. It starts at the paint size and only decreases.
        float tmpTextSize = paint.getTextSize();
        Paint.FontMetrics textFontMetrics;
        // Each pass lays out all rows at the current paint size. The loop exits when the text
        // fits, when no shrink was requested, or when the floor size is reached.
        for (; ; ) {
            textFontMetrics = paint.getFontMetrics();
            lineHeight = lineHeight(paint);

            // 字符间距通过缩放插入的不换行空格实现，因此以不换行空格的宽度为单位
            charWidth = paint.measureText(new char[]{'\u00A0'}, 0, 1);

            // 根据自动换行模式获取需要绘制的各行文本内容
            if (hasCharSpacing && autoReturnMode != FontControl.AutoReturnMode.Char)
                tmpLine = spreadEachLine(sourceLines, charSpacing / charWidth);
            else
                tmpLine = sourceLines;

            // With LaShen on either axis, each source line becomes one row with no wrapping. The
            // scaleX or scaleY factor later stretches the block to the box.
            if (horizontalAlignment.equals(BaseControl.HorizontalAlignment.LaShen)
                    || verticalAlignment.equals(BaseControl.VerticalAlignment.LaShen)) {
                // 如果是拉伸至指定范围，则不需要进行自动排版。
                for (int i = 0; i < tmpLine.length; ++i) {
                    lines.add(new TextLine(directions[i], tmpLine[i]));
                }
            } else {
                switch (autoReturnMode) {
                    case Char: {
                        // 如果是字符过长时自动断行，需要按所有字符进行断行处理
                        float[] widths = new float[1];
                        for (int l = 0; l < tmpLine.length; ++l) {
                            CharSequence line = tmpLine[l];
                            if (TextUtils.isEmpty(line)) {
                                // 空行直接处理。
                                lines.add(new TextLine(lineHeight));
                                continue;
                            }

                            int start = 0;
                            int end = line.length();
                            while (start < end) {
                                float maxTmpWidth = wrapWidth;

                                int numChars;
                                while (true) {
                                    // breakText counts the characters from start that fit in
                                    // maxTmpWidth and stores their measured width in widths[0].
                                    // The spacing between those characters is checked separately
                                    // below.
                                    numChars = paint.breakText(line, start, end, true, maxTmpWidth, widths);
                                    // At least one character is taken per row, even if it is wider
                                    // than the box, so start always moves forward.
                                    if (numChars <= 0) {
                                        numChars = 1;
                                        break;
                                    }
                                    // A row is accepted when there is no width limit, no spacing,
                                    // or when the glyph width plus the gaps fits. For example,
                                    // with wrapWidth 100, spacing 4 and 10 chars measuring 90, the
                                    // total is 90 + 9*4 = 126. That fails, so the limit drops
                                    // below 90 and the row is measured again.
                                    if (!hasWidth || !hasCharSpacing
                                            || widths[0] + (numChars - 1) * charSpacing <= wrapWidth) {
                                        break;
                                    }
                                    // 适当降低宽度，直到不超出最大宽度
                                    maxTmpWidth = Math.min(maxTmpWidth, widths[0]) - Math.max(charWidth / 2, 1);
                                }

                                // Each piece is spread on its own, so spacing sits only between
                                // characters of the same row and never at a break.
                                CharSequence tmpStr = line.subSequence(start, start + numChars);
                                if (hasCharSpacing)
                                    tmpStr = spreadCharacters(tmpStr, charSpacing / charWidth);
                                lines.add(new TextLine(directions[l], tmpStr));
                                start += numChars;
                            }
                        }
                        break;
                    }
                    case Word: {
                        // 如果是单词过长时自动断行，则需要按单词进行断行处理
                        for (int l = 0; l < tmpLine.length; ++l) {
                            CharSequence line = tmpLine[l];
                            if (TextUtils.isEmpty(line)) {
                                // 空行直接处理。
                                lines.add(new TextLine(lineHeight));
                                continue;
                            }

                            int posStart = 0;
                            int posEnd = line.length();
                            while (posStart < posEnd) {
                                // Lays out the rest of the source line with high-quality breaking
                                // at the box width. The rows it returns are then checked one by
                                // one.
                                StaticLayout layout = buildStaticLayout(line, posStart, posEnd, paint, wrapWidthInt, directions[l]);
                                int lineCount = layout.getLineCount();
                                // Adding a blank row and leaving the loop stops an endless loop if
                                // the layout produces no rows.
                                if (lineCount <= 0) {
                                    // 异常处理，虽然不太可能出现。
                                    lines.add(new TextLine(lineHeight));
                                    break;
                                }

                                for (int i = 0; i < lineCount; ++i) {
                                    int lineStart = layout.getLineStart(i);
                                    int lineEnd = layout.getLineEnd(i);
                                    int lineVisEnd = layout.getLineVisibleEnd(i);
                                    posStart = lineVisEnd;
                                    // Visible end is before row end only when the row has trailing
                                    // whitespace beyond the visible text. Without trailing
                                    // whitespace, or with no width limit, the row is kept whole.
                                    if (lineVisEnd >= lineEnd || !hasWidth) {
                                        lines.add(new TextLine(directions[l], line.subSequence(lineStart, lineEnd)));
                                        posStart = lineEnd;
                                        continue;
                                    }
                                    // We want it to wrap single characters.
                                    float w2 = Layout.getDesiredWidth(line, lineStart, lineVisEnd, paint);
                                    // Adds the trailing characters one by one until the width is
                                    // exceeded. For example, row "abc   " with visible width 30,
                                    // spaces 10 each and wrapWidth 45 gives 40 at j=3 and 50 at
                                    // j=4. The row is cut to "abc " and layout restarts at index
                                    // 4.
                                    int j = lineVisEnd;
                                    for (; j < lineEnd; ++j) {
                                        w2 += Layout.getDesiredWidth(line, j, j + 1, paint);
                                        if (w2 > wrapWidth) break;
                                    }

                                    if (j < lineEnd) {
                                        lines.add(new TextLine(directions[l], line.subSequence(lineStart, j)));
                                        posStart = j;
                                        // Leaving the for loop makes the while loop build a new
                                        // layout from j, because the old row positions no longer
                                        // apply.
                                        break;
                                    } else {
                                        lines.add(new TextLine(directions[l], line.subSequence(lineStart, lineEnd)));
                                    }
                                    posStart = lineEnd;
                                }
                            }
                        }
                        break;
                    }
                    case None:
                        // 不支持自动断行，按原有要求直接处理即可。
                        for (int i = 0; i < tmpLine.length; ++i) {
                            // Rows wider than the box are not wrapped here. They are later
                            // squeezed by scaleX or align.
                            lines.add(new TextLine(directions[i], tmpLine[i]));
                        }
                        break;
                }
            }

            totalW = 0;
            // 遍历所有行，处理空格的特殊情况
            for (TextLine line : lines) {
                // Advance is reset to the bare line height on every pass. Line spacing is added
                // afterwards.
                line.advance = lineHeight;
                if (line.isBlank()) continue;
                // Only spread rows, which are not String, can carry a no-break space at an edge
                // after wrapping. Trimming it keeps the edge from adding spacing width.
                if (!(line.text instanceof String)) {
                    int len = line.text.length();
                    if (line.text.charAt(0) == '\u00A0') {
                        // 首字符为空格，应当去掉
                        if (len >= 2 && line.text.charAt(len - 1) == '\u00A0')
                            line.text = line.text.subSequence(1, len - 1);
                        else
                            line.text = line.text.subSequence(1, len);
                    } else if (line.text.charAt(len - 1) == '\u00A0') {
                        // 尾字符为空格，应当去掉
                        line.text = line.text.subSequence(0, len - 1);
                    }
                    // Rows of one character or less are turned into String, so drawAt renders them
                    // with drawText instead of a layout.
                    if (line.text.length() <= 1) {
                        // 单个字符或空串，不需要处理
                        line.text = line.text.toString();
                    }
                }
                // Measured at the current pass's size. totalW keeps the widest row.
                line.width = Layout.getDesiredWidth(line.text, paint);
                if (totalW < line.width) {
                    totalW = line.width;
                }
            }

            // Total height is rows times line height plus one gap per row boundary. For example, 3
            // rows of 20 with spacing 4 gives 60 + 8 = 68. The gap is added to the advance of
            // every row except the last.
            h = lineHeight * lines.size();
            if (hasLineSpacing && lines.size() > 1) {
                h += (lines.size() - 1) * lineSpacing;
                for (int i = lines.size() - 2; i >= 0; i--)
                    lines.get(i).advance += lineSpacing;
            }

            // 判断用户是否指定了字号，从而判断是否要求自动调整文字大小使得整段文本内容能在指定的范围内显示。
            if (hasTextSize
                    && hasHeight
                    && h - 0.001f > wrapHeight
                    && !(horizontalAlignment.equals(BaseControl.HorizontalAlignment.LaShen)
                    || verticalAlignment.equals(BaseControl.VerticalAlignment.LaShen))) {
                // Shrinking is not used in LaShen mode, since stretching already fits the box.
                tmpTextSize = Math.min(tmpTextSize, paint.getTextSize());
                // At the floor, the text is accepted even though it still overflows, and scaleY
                // squeezes it later.
                if (tmpTextSize - 0.001f <= minTextSize) {
                    // 到达最小字体要求，只能以此为准进行绘制，不能保证绘制正确效果。
                    break;
                }
                // For example, from 20 toward a minimum of 15 the sizes are 19, 18.05, 17.15,
                // 16.29, 15.48, then 14.70 clamped to 15. The next overflowing pass at 15 then
                // stops.
                tmpTextSize *= 0.95f;
                if (tmpTextSize < minTextSize)
                    tmpTextSize = minTextSize;
                paint.setTextSize(tmpTextSize);
                lines.clear();
                continue;
            }

            // 当前文本内容正常，直接退出循环。
            break;
        }

        // 记录文字的字号。
        textSize = paint.getTextSize();
        // 记录文字的最大宽度。
        maxLineWidth = totalW;
        // 记录文字的总高度。
        totalHeight = h;

        // maxW is the width the rows are aligned in, in unscaled units. When squeezing, for
        // example totalW 125 into 100, scaleX is 0.8 and rows align within 125 units that render
        // as 100. When the text fits, rows align across the full box.
        if (horizontalAlignment.equals(BaseControl.HorizontalAlignment.LaShen) && hasWidth) {
            // 拉伸至指定范围，需要计算X轴方向的缩放比例。
            scaleX = wrapWidth / totalW;
            maxW = wrapWidth;
        } else if (!hasWidth) {
            // 如果没有指定绘图宽度，则不用考虑宽度缩放，各行文字的缩放均看成1
            scaleX = 1;
            maxW = totalW;
        } else if (totalW > wrapWidth) {
            // 如果总宽度已经超过了绘图宽度，则需要对所有行进行缩放处理，以在指定的宽度内进行打印。
            scaleX = wrapWidth / totalW;
            maxW = totalW;
        } else {
            // 如果总宽度没有超过绘图宽度，则不用考虑宽度缩放，各行文字的缩放均看成1
            scaleX = 1;
            maxW = wrapWidth;
        }

        // 计算Y轴方向的缩放比例。
        if (verticalAlignment.equals(BaseControl.VerticalAlignment.LaShen) && hasHeight) {
            // 拉伸至指定范围，需要计算Y轴方向的缩放比例。
            scaleY = wrapHeight / totalHeight;
            // Works like the width case. maxH only exceeds totalHeight when the text fits, and
            // only that case produces a vertical offset below.
            maxH = wrapHeight;
        } else if (!hasHeight) {
            // 如果没有指定绘图高度，则不用考虑ScaleY，直接绘制所有文字即可
            scaleY = 1;
            maxH = totalHeight;
        } else if (totalHeight > wrapHeight) {
            // 如果总高度已经超过了绘图高度，则需要对所有行进行缩放处理，以在指定的高度内进行打印。
            scaleY = wrapHeight / totalHeight;
            maxH = totalHeight;
        } else {
            // 如果总高度没有超过绘图高度，则不用考虑缩放
            scaleY = 1;
            maxH = wrapHeight;
        }

        // Per-row alignment happens only when a width was given. Otherwise every row keeps scale 1
        // and offsetX 0.
        if (hasWidth) {
            switch (horizontalAlignment) {
                case Left:
                    for (TextLine line : lines) line.align(maxW, BaseControl.HorizontalAlignment.Left);
                    break;
                case Center:
                    for (TextLine line : lines) line.align(maxW, BaseControl.HorizontalAlignment.Center);
                    break;
                case Right:
                    for (TextLine line : lines) line.align(maxW, BaseControl.HorizontalAlignment.Right);
                    break;
                case LaShen:
                    for (TextLine line : lines) line.align(maxW, BaseControl.HorizontalAlignment.LaShen);
                    break;
                case Stretch:
                    // Shares the slack between character gaps. Spread text holds about 2n-1 code
                    // points for n characters, so halving the count gives n-1 gaps. For example,
                    // plain "abcd" 60 wide in 90 gives 30/3 = 10 extra per gap.
                    if (lines.size() > 0) {
                        int length;
                        float wEx, charSpacingEx;
                        for (TextLine line : lines) {
                            length = StringUtils.codePointLength(line.text);
                            if (length > 1) {
                                wEx = maxW - line.width;
                                length = line.text instanceof SpannableString
                                        ? (length / 2)
                                        : (length - 1);
                                wEx = wEx / length;
                                charSpacingEx = charSpacing + wEx;
                                // Re-spreading replaces the earlier gaps. If the new width
                                // overshoots, the extra gap shrinks by 0.5 per try. A row already
                                // wider than maxW skips this loop, and align then scales it to
                                // exactly maxW.
                                while (wEx > 0) {
                                    line.text = spreadCharacters(line.text, charSpacingEx / charWidth);
                                    line.width = Layout.getDesiredWidth(line.text, paint);
                                    if (line.width <= maxW) break;
                                    wEx -= 0.5f;
                                    charSpacingEx = charSpacing + wEx;
                                }
                                line.align(maxW, BaseControl.HorizontalAlignment.Stretch);
                            } else {
                                // A single-character row has no gaps to widen, so it is centered
                                // instead.
                                line.align(maxW, BaseControl.HorizontalAlignment.Center);
                            }
                        }
                    }
                    break;
            }
        }

        float offset = 0;
        // When the text is taller than the box, maxH equals totalHeight and the offset stays 0,
        // because scaling already fits it.
        if (hasHeight && maxH > totalHeight) {
            switch (verticalAlignment) {
                case Top:
                    break;
                case Center:
                    offset = (maxH - totalHeight) / 2;
                    break;
                case Bottom:
                    offset = maxH - totalHeight;
                    break;
                case Stretch: {
                    if (lines.size() > 1) {
                        // Adds the extra height to the advance of every row but the last. The
                        // first row then stays at the top and the last row ends at the bottom. For
                        // example, 30 spare units over 4 rows adds 10 per gap.
                        float ylineEx = (maxH - this.totalHeight) / (lines.size() - 1);
                        for (int i = lines.size() - 2; i >= 0; i--) lines.get(i).advance += ylineEx;
                    } else {
                        offset = (maxH - totalHeight) / 2;
                    }
                    break;
                }
                case LaShen:
                    // 拉伸至指定范围，不需要进行偏移处理
                    break;
            }
        }

        this.offsetY = offset;
        // FontMetrics.ascent is negative, so this stores the positive distance from a row's top to
        // its baseline. It is taken from the final pass, so it matches textSize.
        this.ascent = -textFontMetrics.ascent;
    }

    /**
     * 创建用于文本断行的 StaticLayout。
     */
    @SuppressLint("WrongConstant")
    public static StaticLayout buildStaticLayout(CharSequence text, int start, int end, TextPaint paint, int maxWidth, TextDirectionHeuristic direction) {
        // With includePad off, row bounds follow ascent and descent. That matches lineHeight, so a
        // one-row layout drawn from a row's top fits the advance used here.
        return StaticLayout.Builder.obtain(text, start, end, paint, maxWidth)
                .setBreakStrategy(Layout.BREAK_STRATEGY_HIGH_QUALITY)
                .setIncludePad(false)
                .setTextDirection(direction)
                .build();
    }

    public static StaticLayout buildLayout(CharSequence text, TextPaint paint, int maxWidth, TextDirectionHeuristic direction) {
        // Lays out the whole text. drawAt passes the row's own width, so the text stays on one
        // row.
        return buildStaticLayout(text, 0, text.length(), paint, maxWidth, direction);
    }

    /**
     * 获取设置到绘图画笔上的文字的行高。
     *
     * @return 返回当前字体的 descent 与 ascent 之差。
     */
    public static float lineHeight(Paint paint) {
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // Ascent is negative, so for example ascent -16 and descent 4 give a height of 20. Font
        // leading is not included.
        return metrics.descent - metrics.ascent;
    }

    /**
     * 使用换行符分解字符串为数组。
     */
    public static String[] splitLines(String text) {
        // Returning one null entry keeps callers working with at least one row.
        if (TextUtils.isEmpty(text)) {
            return new String[]{null};
        }

        // 多次替换，支持 \r\r\n 类型的换行处理
        text = text.replace("\r\r\n", "\n").replace("\r\n", "\n");
        // 替换字符串中剩余的 \r。
        text = text.replace("\r", "\n");
        // 处理想要使用换行符结束字符串的情况。
        boolean noTrim = text.endsWith("\n");
        if (noTrim) {
            // Appending a space puts a character after the final newline. If the last piece is
            // that lone space, it becomes an empty string, giving a trailing blank row.
            text += " ";
        }

        String[] lines = StringUtils.splitByChars(text, "\n");
        if (lines == null) {
            return new String[]{null};
        }

        if (noTrim && lines.length > 0 && lines[lines.length - 1].equals(" "))
            lines[lines.length - 1] = "";

        // 处理各行中的空格
        String[] lines2 = new String[lines.length];
        for (int i = 0; i < lines.length; i++) {
            // The returned array has the same length as the split result. Each piece passes
            // through trimTrailingChar with a plain space.
            lines2[i] = StringUtils.trimTrailingChar(lines[i], ' ');
        }
        return lines2;
    }

    public void draw(Canvas canvas, Paint paint) {
        drawAt(canvas, paint, 0, 0);
    }

    public void drawAt(Canvas canvas, Paint paint, float x, float y) {
        // When all rows are blank, nothing is drawn and the canvas is not saved.
        if (this.allLinesEmpty()) return;
        // Restoring to this count in finally undoes every transform here, even if drawing throws.
        final int count = canvas.save();
        try {
            TextPaint textPaint = paint instanceof TextPaint ? (TextPaint) paint : new TextPaint(paint);
            // The paint is set to the layout's size, because shrinking may have changed the size
            // the rows were measured at. A TextPaint argument is changed in place.
            textPaint.setTextSize(this.textSize);
            textPaint.setStyle(Paint.Style.FILL);
            canvas.translate(x, y);
            // 在缩放画布时，记得一起处理Y轴的偏移，否则会出现缩放之后位移值发生变化。
            canvas.scale(this.scaleX, this.scaleY);
            // offsetY is in unscaled layout units, so it is applied after scaling.
            canvas.translate(0, this.offsetY);

            // The running y position grows by each row's advance, so blank rows still take their
            // height.
            float offset = 0;
            for (TextLine line : this.lines) {
                if (!line.isBlank()) {
                    final int count2 = canvas.save();
                    if (line.text instanceof String) {
                        canvas.scale(line.scale, 1.0f);
                        // drawText takes a baseline y, so the ascent is added to the row top. The
                        // row scale comes before the translate, so offsetX is scaled too. align
                        // only sets offsetX when scale is 1.
                        canvas.translate(line.offsetX, ascent + offset);
                        canvas.drawText(line.text.toString(), 0, 0, textPaint);
                    } else {
                        // A StaticLayout is used so the ScaleXSpan gaps are honored. It draws from
                        // the row top, so no ascent is added.
                        StaticLayout layout = buildLayout(line.text, textPaint, (int) Math.ceil(line.width), line.direction);
                        canvas.scale(line.scale, 1.0f);
                        canvas.translate(line.offsetX, offset);
                        layout.draw(canvas);
                    }
                    canvas.restoreToCount(count2);
                }
                offset += line.advance;
            }
        } catch (Exception e) {
            // Errors are printed and swallowed. The finally block still restores the canvas.
            e.printStackTrace();
        } finally {
            canvas.restoreToCount(count);
        }
    }

    CharSequence spreadCharacters(CharSequence line, float spacing) {
        CharSequence ret = line;
        if (line != null && line.length() > 1) {
            // 按字符间隔间隔拉开要求处理。
            final int len = line.length();
            StringBuffer text = new StringBuffer(len * 2);
            for (int k = 0; k < len; ++k) {
                // Existing no-break spaces are dropped, so spreading text that is already spread
                // replaces the old gaps instead of doubling them. The Stretch case relies on this.
                if (line.charAt(k) == 0xA0) continue;
                if (text.length() > 0) text.append('\u00A0');
                text.append(line.charAt(k));
                int charLen = Character.charCount(StringUtils.codePointAtSafe(line, k));
                // When a code point takes two chars, the second one is copied right away, so a
                // spacer never splits a surrogate pair.
                if (charLen > 1) {
                    text.append(line.charAt(++k));
                }
            }
            ret = new SpannableString(text);
            for (int k = 0, m = text.length(); k < m; ++k) {
                if (text.charAt(k) == 0xA0) {
                    ((SpannableString) ret).setSpan(new ScaleXSpan(spacing), k, k + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }
            }
        }
        return ret;
    }

    /**
     * The output has the same length as the input. Null or one-char lines come through unchanged.
     */
    CharSequence[] spreadEachLine(CharSequence[] sourceLines, float spacing) {
        final int len = sourceLines.length;
        CharSequence[] ret = new CharSequence[len];
        for (int i = 0; i < len; i++) {
            ret[i] = spreadCharacters(sourceLines[i], spacing);
        }
        return ret;
    }

    /**
     * A null or empty row counts as blank.
     */
    public boolean allLinesEmpty() {
        for (TextLine line : lines) {
            if (!line.isBlank())
                return false;
        }
        return true;
    }

    /**
     * Coordinates are in the block's unscaled units. drawAt applies scaleX and scaleY over every
     * row.
     */
    class TextLine {
        // 需要绘制的文本内容
        CharSequence text;
        // 该文字使用的文本方向
        TextDirectionHeuristic direction;
        // 整行需要绘制的宽度
        float width;

        // 行内容的缩放比例，未经 align 时不缩放
        float scale = 1;
        // 行中文字的偏移量
        float offsetX;
        // Y轴需要前进的高度。
        float advance;

        /**
         * Used for blank rows. Text and direction stay null, so isBlank is true and only the
         * advance matters.
         */
        TextLine(float advance) {
            this.advance = advance;
        }

        TextLine(TextDirectionHeuristic direction, CharSequence text) {
            this.direction = direction;
            this.text = text;
        }

        boolean isBlank() {
            return TextUtils.isEmpty(text);
        }

        /**
         * Resets first, so calling align again, as the Stretch case does after changing width,
         * gives a fresh result. LaShen has no case here, so it keeps scale 1 and offset 0. For
         * example, width 60 in maxW 100 gives offsetX 20 for Center and 40 for Right. Width 125
         * gives scale 0.8.
         */
        void align(float maxW, BaseControl.HorizontalAlignment align) {
            // 初始状态
            this.offsetX = 0;
            this.scale = 1;
            if (width < 0.001f)
                return;

            switch (align) {
                case Left:
                    if (width >= (maxW + 0.001f))
                        this.scale = maxW / width;
                    break;
                case Center:
                    if (width < (maxW + 0.001f))
                        this.offsetX = (maxW - width) / 2;
                    else
                        this.scale = maxW / width;
                    break;
                case Stretch:
                    // Stretch scales both ways, so the row ends exactly at maxW whether it was
                    // short or wide.
                    if (Math.abs(width - maxW) >= 0.001f)
                        this.scale = maxW / width;
                    break;
                case Right:
                    if (width < (maxW + 0.001f))
                        this.offsetX = maxW - width;
                    else
                        this.scale = maxW / width;
                    break;
            }
        }
    }
}
