/*
 * Lays out and draws a text label element and sizes the element from its text. A cached text
 * layout is rebuilt in resetLayoutCache whenever a property other than the position changes. With
 * auto height on, that method also sets the display height from the layout. drawContent reuses the
 * cached layout unless a preview of Excel column names, a missing cache or an active mirror mode
 * needs a fresh one. Text can come from the data column name while editing, and can be stacked one
 * character per line. A tag factory creates this control for matching parsed tags.
 */
package com.syrovia.editor.label.control;

import app.editor.PropertyRegistry;
import app.editor.TagProperty;
import app.editor.TagXmlHelper;
import app.resources.StringIds;
import layout.LayoutParams;
import com.syrovia.common.DzConfig;
import com.syrovia.common.StringUtils;
import com.syrovia.editor.label.manager.LabelViewParams;
import com.syrovia.editor.label.manager.SelectionManager;
import com.syrovia.editor.label.utils.EditorLength;
import com.syrovia.editor.label.utils.LengthUtils;
import editor.label.autofit.AutoFitText;

import android.graphics.Paint;

import java.util.List;

public class TextControl extends FontControl {
    public static final String emptyTextHint = DzConfig.getString(StringIds.DzLabelEditor_empty_text_hint);

    /**
     * These three tags pass the same numeric argument and differ only in the BaseControl key they
     * wrap.
     */
    public static final TagProperty widthTag = new TagProperty(TextControl.class, 4130, BaseControl.KEY_WIDTH);
    public static final TagProperty heightTag = new TagProperty(TextControl.class, 4130, BaseControl.KEY_HEIGHT);
    public static final TagProperty rotationTag = new TagProperty(TextControl.class, 4130, BaseControl.KEY_ORIENTATION);

    /**
     * 反色
     * <p>
     * Type: Boolean, Default: False
     */
    public static final TagProperty antiColor = new TagProperty(TextControl.class, "antiColor", false, 4131);

    /**
     * 线宽
     */
    public static final TagProperty lineWidth = new TagProperty(ArcTextControl.class, "lineWidth", 0.5F, 4098);

    /**
     * 上下显示
     */
    public static final TagProperty verDisplay = new TagProperty(TextControl.class, "verDisplay", false, 4099);

    /**
     * 注册属性
     */
    protected static final PropertyRegistry.ClassCreator textRegistry = new PropertyRegistry.ClassCreator(TextControl.class, new TagXmlHelper.TagObjectFactory() {
        @Override
        public String getTagName() {
            return "Text;String";
        }

        // The parse context is cast to LabelViewParams, so the parser must hand this factory that
        // type.
        @Override
        public Object createObject(TagXmlHelper.ParseContext data) {
            return new TextControl((LabelViewParams) data);
        }
    });


    /**
     * Built in resetLayoutCache or drawContent and cast to TextLayout when drawn.
     */
    protected Object cachedLayout;

    public TextControl(LabelViewParams viewParams) {
        super(viewParams);
    }

    /**
     * @return 是否反色
     */
    @Override
    public boolean isAntiColor() {
        return isValid(antiColor);
    }

    @Override
    public void onPropertiesLoaded(List<TagProperty> tags) {
        if (tags == null) {
            return;
        }

        // Each loaded tag that matches one of these four resets that property to a fixed value:
        // the font name, a 7.0 font height converted by LengthUtils, auto height on, or no auto
        // return.
        for (TagProperty tag : tags) {
            if (tag == fontName) {
                setFontName("HarmonyOS Sans");
            } else if (tag == fontHeight) {
                setFontHeight(LengthUtils.toMillimetres(7.0));
            } else if (tag == autoHeight) {
                setAutoHeight(true);
            } else if (tag == autoReturn) {
                setAutoReturn(AutoReturnMode.None);
            }
        }
    }

    /**
     * Fills the whole screen area with the first draw colour, asking for print colours only when
     * drawing for print. It is drawn before the text so the text lies on top.
     */
    protected void drawBackground(DrawContext context) {
        Paint backgroundPaint = new Paint();
        backgroundPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setColor(getDrawColors(context.drawResult == DrawResult.Print)[0]);
        context.canvas.drawRect(0.0F, 0.0F, context.screenWidth, context.screenHeight, backgroundPaint);
    }

    @Override
    protected boolean isSerializable(TagProperty tag) {
        //属性标记为隐藏，并且父对象受限时，不进行序列化。
        if (tag.isHidden() && isParentRestricted()) {
            return false;
        }
        return super.isSerializable(tag);
    }

    @Override
    protected int getHandleFlags(SelectionManager.SelectedType type) {
        // With auto height, one flag is cleared from the inherited set: 4 when unrotated, 2
        // otherwise. For example, inherited 7 becomes 3 unrotated and 5 rotated.
        if (this.isAutoHeight()) {
            if (isUnrotated())
                return super.getHandleFlags(type) & ~4;
            else
                return super.getHandleFlags(type) & ~2;

        } else {
            return super.getHandleFlags(type);
        }
    }

    /**
     * Preview uses the plain display text, and editing uses getEditorText. Null or empty text is
     * returned unchanged.
     */
    protected String getDisplayText(boolean forPreview) {
        String result = forPreview ? getDisplayText() : getEditorText();
        if (StringUtils.isEmpty(result))
            return result;

        if (!isVerDisplay())
            return result;

        // Vertical display puts a newline between characters but not after the last one, so "abc"
        // becomes "a\nb\nc".
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < result.length(); ++i) {
            sb.append(result.charAt(i));
            if (i < result.length() - 1)
                sb.append("\n");
        }

        return sb.toString();
    }

    public float getLineWidth() {
        return getFloat(lineWidth);
    }

    /**
     * 获取用于编辑器使用的文本
     */
    public String getEditorText() {
        LabelViewParams manager = getDocument().getViewParams();
        // Only Excel content with column-name display on shows the column name, after its tokens
        // are expanded.
        if (getContentType() == ContentType.Excel && manager.isDisplayDataColumnName()) {
            String columnName = getDataColumnName();
            columnName = getDocument().expandTokens(columnName);
            return columnName;
        } else {
            return super.getDisplayText();
        }
    }

    public boolean isVerDisplay() {
        return isValid(verDisplay);
    }

    /**
     * 属性改变重置缓存
     */
    @Override
    protected void resetLayoutCache(TagProperty tag) {
        super.resetLayoutCache(tag);
        // XY will not change anything
        if (tag == __XorY)
            return;

        // The layout is measured with the print paint. The minimum width is half a line height in
        // mm, and the minimum height is 1.
        String text = getDisplayText(false);
        Paint paint = createPaint(DrawResult.Print);
        setMinSize(0, 0);
        float defaultWidth = AutoFitText.lineHeight(paint) / 2;
        defaultWidth = getViewParams().pixelsToMm(defaultWidth);
        cachedLayout = createLayoutDetailed(paint, text, true, true, true, true, true, true, !isAutoHeight());
        if (isAutoHeight()) {
            // The height is never below that minimum width. It is written only when EditorLength
            // finds it differs, which avoids needless property changes.
            float defaultValue = Math.max(defaultWidth, getViewParams().pixelsToMm(((TextLayout) cachedLayout).totalHeight));
            if (!EditorLength.isEqualLength(getDisplayHeight(), defaultValue)) {
                setDisplayHeight(defaultValue);
            }
            setMinSize(defaultWidth, 1);
        } else {
            setMinSize(defaultWidth, 1);
        }
        // When changedProperty is set, the layout is built a second time, after the size updates
        // above.
        if (changedProperty != null)
            cachedLayout = createLayoutDetailed(paint, text, true, true, true, true, true, true, !isAutoHeight());
    }

    @Override
    public void setLoaded(boolean isLoaded) {
        super.setLoaded(isLoaded);
        // On unload, the size is set from a reduced layout: width is the widest line in mm but at
        // least 10, and height is the total height. Nothing changes without view params or a
        // TextLayout.
        if (!isLoaded) {
            if (getViewParams() == null) {
                return;
            }
            String text = getDisplayText();
            AutoFitText layout = createLayoutDetailed(createPaint(DrawResult.Print), text, true, true, false, false, false, false, false);
            if (!(layout instanceof TextLayout)) {
                return;
            }
            TextLayout result = (TextLayout) layout;
            setDisplayWidth(Math.max(getViewParams().pixelsToMm(result.maxLineWidth), 10.0F));
            setDisplayHeight(getViewParams().pixelsToMm(result.totalHeight));
        }
    }

    @Override
    public String getPlaceholderText() {
        return DzConfig.getString(StringIds.DzLabelEditor_empty_text_hint);
    }

    @Override
    protected void drawContent(DrawContext context) {
        super.drawContent(context);

        LayoutParams layout = getDocument().getLayoutInfo();
        // Print and Share both count as preview, so they show data text rather than column names.
        boolean forPreview = context.drawResult == DrawResult.Print || context.drawResult == DrawResult.Share;
        if (forPreview && getContentType() == ContentType.Excel && getViewParams().isDisplayDataColumnName() || cachedLayout == null) {
            cachedLayout = createLayoutDetailed(context.paint, getDisplayText(forPreview), true, true, true, true, true, true, !isAutoHeight());
        } else if (layout != null && layout.isMirrorEnabled() && layout.getMirrorMode() != LabelControl.MirrorMode.None) {
            cachedLayout = createLayoutDetailed(context.paint, getDisplayText(forPreview), true, true, true, true, true, true, !isAutoHeight());
        }

        // The background fill depends on anti colour being set and on the parent not being
        // excluded.
        if (!isParentExcluded() && isAntiColor()) {
            drawBackground(context);
        }

        ((TextLayout) cachedLayout).draw(context.canvas, context.paint);
    }
}
