/*
 * Provides the shared base for label editor controls. It covers geometry, orientation, selection
 * state, drawing, hit testing and embedded image resources, all kept as tagged properties on the
 * inherited TaggedObject. Property changes go through notifyChanged and the mark methods, which
 * fold them into one pending changedProperty marker and drop the LayoutSnapshot;
 * flushPendingChanges later rebuilds the snapshot, and the geometry and selection getters read it
 * when present. draw, hitTest, hitTestInside, drawSelection and writeOpenTag flush first, so they
 * see a current snapshot. Positions and sizes are in label units converted to pixels through
 * LabelViewParams, and getBounds composes parent rotations and offsets to place a control on the
 * label.
 */
package com.syrovia.editor.label.control;

import app.editor.ObservableList;
import app.editor.TagProperty;
import app.editor.TaggedObject;
import app.editor.ValueConverter;
import app.label.EditorManager;
import app.label.LabelEditorCallback;
import layout.PageLayout;
import model.ImageResource;
import app.resources.ColorIds;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.Base64;

import com.syrovia.common.DzBitmap;
import com.syrovia.common.DzConfig;
import com.syrovia.common.DzFileUtils;
import com.syrovia.common.FileUtils;
import com.syrovia.common.Md5Util;
import com.syrovia.common.StringUtils;
import com.syrovia.editor.DzProvider.ChangedType;
import com.syrovia.editor.label.manager.LabelViewParams;
import com.syrovia.editor.label.manager.SelectionManager;
import com.syrovia.editor.label.utils.EditorLength;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlSerializer;

public abstract class BaseControl extends TaggedObject {
    /**
     * Border colours are read from DzConfig once, when the class is initialised, and
     * createBorderPaint picks one of them from the selection type.
     */
    public static final int BORDER_COLOR_LABEL = DzConfig.getIntResource(ColorIds.editor_border_label);
    public static final int BORDER_COLOR_SINGLE = DzConfig.getIntResource(ColorIds.editor_border_single);
    public static final int BORDER_COLOR_FIRST = DzConfig.getIntResource(ColorIds.editor_border_first);
    public static final int BORDER_COLOR_OTHERS = DzConfig.getIntResource(ColorIds.editor_border_others);

    /**
     * Property keys with their defaults; the integer arguments are flag sets handed to
     * TagProperty, and in notifyChanged hasFlag on them decides whether the parent hears about a
     * change.
     */
    public static final TagProperty KEY_VISIBILITY = new TagProperty(BaseControl.class, "Visibility", Visibility.values(), Visibility.Visible, 1);
    /**
     * Position defaults to 0 and size to 20 by 10, in the label units that mmToPixels converts for
     * drawing.
     */
    public static final TagProperty KEY_X = new TagProperty(BaseControl.class, "x", 0.0, 4102);
    public static final TagProperty KEY_Y = new TagProperty(BaseControl.class, "y", 0.0, 4102);
    public static final TagProperty KEY_WIDTH = new TagProperty(BaseControl.class, "width", 20.0, 4106);
    public static final TagProperty KEY_HEIGHT = new TagProperty(BaseControl.class, "height", 10.0, 4106);
    /**
     * Holds the custom colour list as an int array through the INT_ARRAY converter;
     * getCustomColors reads it back, and null means no custom colours.
     */
    public static final TagProperty KEY_DRAW_COLOR_HEX = new TagProperty(BaseControl.class, "drawColorHex", null, 3, ValueConverter.INT_ARRAY);
    public static final TagProperty KEY_ORIENTATION = new TagProperty(BaseControl.class, "orientation;direction", DzBitmap.Direction.values(),
            DzBitmap.Direction.Normal, 4354);
    public static final TagProperty KEY_HOR_ALIGNMENT = new TagProperty(BaseControl.class, "horAlignment", HorizontalAlignment.values(),
            HorizontalAlignment.Left, 4098);
    public static final TagProperty KEY_VER_ALIGNMENT = new TagProperty(BaseControl.class, "verAlignment", VerticalAlignment.values(),
            VerticalAlignment.Top, 4098);
    public static final TagProperty KEY_LOCK_MOVEMENT = new TagProperty(BaseControl.class, "lockMovement", false, 4366);
    public static final TagProperty KEY_PRINTING = new TagProperty(BaseControl.class, "printing", true, 4098);
    public static final TagProperty KEY_ANTI_COLOR = new TagProperty(BaseControl.class, "antiColor", false, 4098);
    /**
     * Selection type defaults to None; setSelectedType clears the property instead of storing
     * None, so an unselected control carries no value for it.
     */
    public static final TagProperty KEY_SELECTED_TYPE = new TagProperty(BaseControl.class, "selectedType", SelectionManager.SelectedType.values(),
            SelectionManager.SelectedType.None, 0);
    public static final TagProperty KEY_MIRROR_INDEX = new TagProperty(BaseControl.class, "mirrorIndex", 0, 4099);
    public static final TagProperty KEY_MIRRORING = new TagProperty(BaseControl.class, "mirroring", false, 0);
    public static final TagProperty KEY_IS_MIRROR = new TagProperty(BaseControl.class, "isMirror", false, 0);
    public static final TagProperty KEY_INDEX_OF_MIRROR = new TagProperty(BaseControl.class, "indexOfMirror", 0, 0);
    public static final TagProperty KEY_SUPPORT_SELECT = new TagProperty(BaseControl.class, "supportSelect", true, 0);

    // 内部标记属性，仅用于记录控件的变化类型
    public static final TagProperty __XorY = new TagProperty(InternalKeys.class, "__XorY", "", 0); // 标记 x 和 y 属性有变
    public static final TagProperty __Multiple = new TagProperty(InternalKeys.class, "__Multiple", "", 0); // 标记有多个属性变化
    public static final TagProperty __Internal = new TagProperty(InternalKeys.class, "__Internal", "", 0); // 标记内部信息有变
    public static final TagProperty __ChildInfo = new TagProperty(InternalKeys.class, "__ChildInfo", "", 0); // 表示子节点相关信息变化
    public static final TagProperty __Create = new TagProperty(InternalKeys.class, "__Create", "", 0); // 标记控件是新创建的
    public static final TagProperty __Loaded = new TagProperty(InternalKeys.class, "__Loaded", "", 0); // 标记控件是刚刚加载的
    /**
     * __Environment is the single-change marker recorded by markChanged.
     */
    public static final TagProperty __Environment = new TagProperty(InternalKeys.class, "__Environment", "", 0);
    public static final TagProperty __ResetCache = new TagProperty(InternalKeys.class, "__ResetCache", "", 0);

    /**
     * One lazily decoded handle bitmap per ModifierType, indexed by ordinal and shared by every
     * control; getModifierBitmap fills it under a lock on this array.
     */
    protected static final Bitmap[] MODIFIER_BITMAPS = new Bitmap[ModifierType.values().length];

    // 标签控件的父容器
    protected ContainerControl parent;
    public float weight = 0.0F;
    /**
     * Minimum size in the stored frame; getWidth and getHeight report at least these, and
     * setMinSize swaps the arguments on quarter turns before storing them.
     */
    protected float minWidth = 0.0F;
    protected float minHeight = 0.0F;
    // 尚未同步到布局缓存的变化属性
    protected TagProperty changedProperty = BaseControl.__Create;
    /**
     * Snapshot of visibility, position, size and selection type; null means it is stale, and the
     * getters then read the properties directly.
     */
    protected LayoutSnapshot layoutCache = null;
    /**
     * Supplies the document, the selection manager and the unit conversions that every getter and
     * drawing method here relies on.
     */
    protected final LabelViewParams viewParams; // 设计视图参数

    /**
     * A new control starts with changedProperty set to __Create and no snapshot, so the first
     * flush builds its cache.
     */
    public BaseControl(LabelViewParams viewParams) {
        this.viewParams = viewParams;
    }

    /**
     * Normal and Rotate180 count as unrotated, so display width and height equal the stored ones;
     * every other direction swaps them in getDisplayWidth and getDisplayHeight.
     */
    public static boolean isUnrotatedDirection(DzBitmap.Direction direction) {
        switch (direction) {
            case Normal:
            case Rotate180:
                return true;
            default:
                return false;
        }
    }

    // 将文件内容编码为 "名称*****base64" 形式的字符串
    public static String encodeResource(String path, String name) {
        // Returns null when the file cannot be read, when encoding yields null or when it throws;
        // the name passes through StringUtils.nonNull before joining.
        byte[] data = DzFileUtils.readPathBytes(path);
        if (data == null) {
            return null;
        }
        try {
            // Base64.DEFAULT inserts line breaks, which Base64.decode with DEFAULT in the save
            // methods accepts again.
            String base64 = Base64.encodeToString(data, Base64.DEFAULT);
            if (base64 == null) {
                return null;
            }
            // Example: name "logo.png" gives "logo.png*****" followed by the Base64 text; the save
            // methods look for the separator only in the first 300 characters, so the name must
            // fit within them.
            return StringUtils.nonNull(name) + "*****" + base64;
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Decodes the handle image on first use per modifier; the check and fill run under a lock on
     * the shared array, and a failed decode leaves null so the next call tries again.
     */
    protected static Bitmap getModifierBitmap(ModifierType modifier) {
        int modifierIndex = modifier.ordinal();
        Bitmap[] bitmaps = MODIFIER_BITMAPS;
        synchronized (bitmaps) {
            if (bitmaps[modifierIndex] == null) {
                switch (modifier) {
                    case Horizontal:
                        bitmaps[modifierIndex] = DzBitmap.decodeResource(R.drawable.modifier_horizontal);
                        break;
                    case Vertical:
                        bitmaps[modifierIndex] = DzBitmap.decodeResource(R.drawable.modifier_vertical);
                        break;
                    default:
                        break;
                }
            }
            return bitmaps[modifierIndex];
        }
    }

    /**
     * Maps an integer through Direction.fromDegrees; setDirection uses it on the difference
     * between two direction values.
     */
    public static boolean isUnrotatedValue(int value) {
        return isUnrotatedDirection(DzBitmap.Direction.fromDegrees(value));
    }

    /**
     * Draws a handle image as a square of 28 view units converted to label units, centred on the
     * midpoint of the right edge (Horizontal) or bottom edge (Vertical); hitTest checks the same
     * squares.
     */
    protected void drawModifier(DrawContext context, ModifierType modifier) {
        Bitmap image = getModifierBitmap(modifier);
        if (image == null) {
            return;
        }
        LabelViewParams manager = getViewParams();
        // getBounds returns a new RectF in label coordinates, so it is edited in place; the pixel
        // rectangle is drawn on a canvas without the control transform.
        RectF border = getBounds();
        switch (modifier) {
            case Horizontal:
                // Example: with a square 4 units wide and bounds 10..30 by 5..15, the horizontal
                // handle spans 28..32 by 8..12.
                border.left = border.right - manager.viewToMm(28.0F) / 2.0F;
                border.right = border.left + manager.viewToMm(28.0F);
                border.top = border.centerY() - manager.viewToMm(28.0F) / 2.0F;
                border.bottom = border.top + manager.viewToMm(28.0F);
                break;
            case Vertical:
                border.top = border.bottom - manager.viewToMm(28.0F) / 2.0F;
                border.bottom = border.top + manager.viewToMm(28.0F);
                border.left = border.centerX() - manager.viewToMm(28.0F) / 2.0F;
                border.right = border.left + manager.viewToMm(28.0F);
                break;
            default:
                return;
        }
        RectF target = manager.mmRectToPixels(border);
        context.canvas.drawBitmap(image, new Rect(0, 0, image.getWidth(), image.getHeight()),
                new Rect((int) target.left, (int) target.top, (int) target.right, (int) target.bottom), context.paint);
    }

    /**
     * Delegates to flushPendingChanges; true means a pending change was found.
     */
    protected boolean commitChanges() {
        return flushPendingChanges();
    }

    /**
     * Goes through getSelectedType, so it follows the snapshot when one exists.
     */
    public boolean isSelected() {
        return getSelectedType() != SelectionManager.SelectedType.None;
    }

    public boolean isAntiColor() {
        return isValid(KEY_ANTI_COLOR);
    }

    // 加载图片资源，必要时复制或压缩到标签的临时目录中
    public ImageResource loadResourceImage(String path, String name, int maxWidth, int maxHeight, int color) {
        // An empty path or a missing document gives null before any file is touched.
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        LabelEditorCallback document = getDocument();
        if (document == null) {
            return null;
        }
        String documentDir = DzFileUtils.getParentDirectory(document.getFileName());
        Bitmap bitmap;
        // Case one: a bare file name is looked up in the document's directory, preferring a
        // "_dtmp" sibling; path keeps the bare name, with "_dtmp" added when that sibling was
        // used.
        if (TextUtils.isEmpty(DzFileUtils.getParentDirectory(path))) {
            bitmap = DzBitmap.decodeFileWithSize(documentDir + path + "_dtmp", maxWidth, maxHeight, color);
            if (bitmap == null) {
                bitmap = DzBitmap.decodeFileWithSize(documentDir + path, maxWidth, maxHeight, color);
            } else {
                path = path + "_dtmp";
            }
        } else if (documentDir.equalsIgnoreCase(DzFileUtils.getParentDirectory(path))) {
            String fileName = DzFileUtils.getFileName(path);
            bitmap = DzBitmap.decodeFileWithSize(path + "_dtmp", maxWidth, maxHeight, color);
            if (bitmap == null) {
                bitmap = DzBitmap.decodeFileWithSize(path, maxWidth, maxHeight, color);
                path = fileName;
            } else {
                path = fileName + "_dtmp";
            }
        } else {
            long length = DzFileUtils.getFileSize(path);
            if (length <= 0L) {
                path = null;
                bitmap = null;
            } else {
                bitmap = DzBitmap.decodeFileWithSize(path, maxWidth, maxHeight, color);
                if (bitmap != null) {
                    String target;
                    // Files up to 30720 in getFileSize units are copied byte for byte under a
                    // generated "_dtmp" name built from their extension, with any existing "_dtmp"
                    // removed first so it is not doubled.
                    if (length <= 30720L) {
                        target = document.generateFileName(StringUtils.removeSuffix(DzFileUtils.getFileExtension(path), "_dtmp") + "_dtmp");
                        if (TextUtils.isEmpty(target) || !DzFileUtils.copyFile(path, target)) {
                            path = null;
                        } else {
                            path = DzFileUtils.getFileName(target);
                        }
                    } else {
                        // Larger files get a generated ".png_dtmp" name and are re-encoded by
                        // saveBitmap, and that result is kept only if it is smaller than the
                        // original; otherwise the original bytes are copied under the same name.
                        target = document.generateFileName(".png_dtmp");
                        if (TextUtils.isEmpty(target)) {
                            path = null;
                        } else {
                            int bitmapWidth = bitmap.getWidth();
                            int bitmapHeight = bitmap.getHeight();
                            int pixels = bitmapWidth * bitmapHeight;
                            Bitmap source;
                            Bitmap scaled;
                            // 过大的图片先缩小到约 640000 像素
                            if (pixels > 640000) {
                                double ratio = Math.sqrt(pixels / 640000.0);
                                source = DzBitmap.resize(bitmap, (int) (bitmapWidth / ratio), (int) (bitmapHeight / ratio),
                                        Bitmap.Config.ARGB_8888);
                                // resize has three outcomes: null falls back to the original with
                                // nothing extra to recycle, a new bitmap is tracked in scaled, and
                                // the same object means nothing new was made.
                                if (source == null) {
                                    scaled = source;
                                    source = bitmap;
                                } else if (bitmap != source) {
                                    scaled = source;
                                } else {
                                    source = bitmap;
                                    scaled = null;
                                }
                            } else {
                                source = bitmap;
                                scaled = null;
                            }
                            // On success the re-encoded file wins; if a scaled copy was saved it
                            // replaces the original bitmap, which is recycled so only one remains
                            // in memory.
                            if (DzBitmap.saveBitmap(source, target) && DzFileUtils.getFileSize(target) < length) {
                                if (scaled != null) {
                                    bitmap.recycle();
                                    bitmap = source;
                                }
                                path = DzFileUtils.getFileName(target);
                            } else {
                                // When re-encoding fails or is not smaller, the scaled copy is
                                // released and the original bitmap is kept, alongside a raw copy
                                // of the file.
                                if (scaled != null) {
                                    scaled.recycle();
                                }
                                if (!DzFileUtils.copyFile(path, target)) {
                                    path = null;
                                } else {
                                    path = DzFileUtils.getFileName(target);
                                }
                            }
                        }
                    }
                } else {
                    path = null;
                }
            }
        }
        if (!TextUtils.isEmpty(path)) {
            // Drops as many leading characters as getFileNameBase has, so the stored fileName is
            // relative to the document's name base.
            String relativeName = StringUtils.safeSubstringFrom(path, getFileNameBase().length());
            return new ImageResource(name, relativeName, bitmap);
        }
        // Reached when no usable path remains; the bitmap is recycled because no ImageResource
        // takes it.
        if (bitmap != null) {
            bitmap.recycle();
        }
        return null;
    }

    /**
     * Uses the snapshot-aware, minimum-floored getters, so the area is in label units squared.
     */
    public float getPixelArea() {
        return getWidth() * getHeight();
    }

    // 标记环境属性有变
    protected void markChanged(TagProperty property) {
        TagProperty changed = this.changedProperty;
        if (changed == null) {
            this.changedProperty = __Environment;
        } else if (changed != __Environment) {
            this.changedProperty = __Multiple;
        }
        // Dropping the snapshot makes the getters read raw properties until the next flush
        // rebuilds it.
        layoutCache = null;
    }

    /**
     * For output, an anti-colour control gets opaque black (-16777216) and others opaque white
     * (-1); on screen, a normal control gets the view background, and an anti-colour one falls
     * back through custom colours, the document's non-zero default and the view foreground.
     */
    protected int[] getDrawColors(boolean forOutput) {
        if (forOutput) {
            if (isAntiColor()) {
                return new int[]{-16777216};
            }
            return new int[]{-1};
        }
        if (!isAntiColor()) {
            return new int[]{getViewParams().backgroundColor};
        }
        int[] colors = getCustomColors();
        if (colors != null && colors.length > 0) {
            return colors;
        }
        // getDocument must return a LabelControl here, otherwise the cast throws.
        int color = ((LabelControl) getDocument()).getDefaultColor();
        if (color != 0) {
            return new int[]{color};
        }
        return new int[]{getViewParams().foregroundColor};
    }

    // 标记内部信息有变
    protected void markInternalChanged() {
        TagProperty changed = this.changedProperty;
        if (changed == null) {
            this.changedProperty = __Internal;
        } else if (changed != __Internal) {
            this.changedProperty = __Multiple;
        }
        layoutCache = null;
    }

    // 计算控件在标签中的绝对位置，逐级考虑父容器的旋转
    public RectF getBounds() {
        float x = getX();
        float y = getY();
        float width = getWidth();
        float height = getHeight();
        for (BaseControl container = this.parent; container != null; container = container.parent) {
            switch (container.getDirection()) {
                // Example: in a parent 30 wide turned Right90, a child at (2, 3) sized 10 by 4
                // becomes x = 30 - 4 - 3 = 23, y = 2, sized 4 by 10, before the parent's own x and
                // y are added.
                case Right90:
                    {
                        float newX = container.getWidth() - height - y;
                        y = x;
                        x = newX;
                        float swap = height;
                        height = width;
                        width = swap;
                        break;
                    }
                // Rotate180 mirrors both axes inside the parent: with a parent 30 by 20 and a
                // child at (2, 3) sized 10 by 4, the result is (18, 13).
                case Rotate180:
                    x = container.getWidth() - width - x;
                    y = container.getHeight() - height - y;
                    break;
                // Left90 mirrors Right90: y comes from the parent's height less width and x, and x
                // takes the old y.
                case Left90:
                    {
                        float newY = container.getHeight() - width - x;
                        x = y;
                        y = newY;
                        float swap = height;
                        height = width;
                        width = swap;
                        break;
                    }
                default:
                    break;
            }
            x += container.getX();
            y += container.getY();
        }
        return new RectF(x, y, width + x, height + y);
    }

    /**
     * Tests bit value 8 of the parent's child flags; setMinSize and isSerializable also rely on
     * it.
     */
    public boolean isParentLocked() {
        return getParent() != null && (getParent().getChildFlags() & 8) != 0;
    }

    /**
     * Returns null for every name in this base class.
     */
    public String getDisplayText(String name) {
        return null;
    }

    /**
     * Tests bit value 0x200 of the parent's child flags.
     */
    public boolean isParentExcluded() {
        return getParent() != null && (getParent().getChildFlags() & 0x200) != 0;
    }

    /**
     * Moves the canvas origin to the control's pixel position and, for rotations, turns it about
     * the centre of the on-label box, so drawContent can paint in the unrotated frame of
     * getViewWidth by getViewHeight.
     */
    protected Canvas applyTransform(Canvas canvas) {
        DzBitmap.Direction direction = getDirection();
        float x = getViewX();
        float y = getViewY();
        float width = getViewWidth();
        float height = getViewHeight();
        switch (direction) {
            case Right90:
                // On quarter turns the display width is the stored height, so the on-label box is
                // height by width with its centre at (x + height/2, y + width/2); the translate
                // shifts by half the size difference so the display frame sits around that centre.
                canvas.rotate(90.0F, height / 2.0F + x, width / 2.0F + y);
                canvas.translate(x + (height - width) / 2.0F, y + (width - height) / 2.0F);
                break;
            case Rotate180:
                canvas.rotate(180.0F, width / 2.0F + x, height / 2.0F + y);
                canvas.translate(x, y);
                break;
            case Left90:
                canvas.rotate(270.0F, height / 2.0F + x, width / 2.0F + y);
                canvas.translate(x + (height - width) / 2.0F, y + (width - height) / 2.0F);
                break;
            default:
                canvas.translate(x, y);
                break;
        }
        return canvas;
    }

    /**
     * Tests bit value 4 of the parent's child flags; isSerializable uses it to skip nullable
     * properties.
     */
    public boolean isParentRestricted() {
        return getParent() != null && (getParent().getChildFlags() & 4) != 0;
    }

    /**
     * The fill colour is the first entry of getFillColors, asking for output colours only for
     * Print and Share results.
     */
    protected Paint initPaint(Paint paint, DrawResult result) {
        paint.setAntiAlias(true);
        paint.setFilterBitmap(false);
        paint.setSubpixelText(true);
        paint.setDither(true);
        paint.setColor(getFillColors(result == DrawResult.Print || result == DrawResult.Share)[0]);
        paint.setStyle(Paint.Style.FILL);
        return paint;
    }

    /**
     * 0xc combines bit values 8 and 4, so this is true whenever isParentLocked or
     * isParentRestricted would be.
     */
    public boolean isParentLockedOrRestricted() {
        return getParent() != null && (getParent().getChildFlags() & 0xc) != 0;
    }

    protected Paint createPaint(DrawResult result) {
        return initPaint(new Paint(), result);
    }

    /**
     * Turns an embedded "name*****base64" value into a file in resourceDir and replaces the
     * property with the file name. It returns false without changes when the value is not a
     * String, lacks a separator in its first 300 characters or names a path; on a failed write or
     * an exception the property is set to null.
     */
    protected boolean saveResourceToDir(TagProperty property, String resourceDir) {
        Object value = getRawValue(property);
        if (!(value instanceof String)) {
            return false;
        }
        String data = (String) value;
        String head = StringUtils.safeSubstring(data, 0, 300); // 防止极其巨大的文件取出整个base64编码可能会卡死
        int index = head.indexOf("*****");
        if (index < 0) {
            return false;
        }
        String resourceFileName = head.substring(0, index).trim();
        if (!isPlainFileName(resourceFileName)) {
            return false;
        }
        // Skips the five separator characters; the Base64 text runs to the end of the whole value,
        // not just the inspected head.
        index += 5;
        String base64 = data.substring(index);
        // This MD5 of the Base64 text is compared with the MD5 of each existing file re-encoded
        // the same way, so a file with identical content is reused instead of written again.
        String md5 = Md5Util.md5Hex(base64);
        try {
            String postfixName = DzFileUtils.getFileExtension(resourceFileName);
            String baseName = DzFileUtils.replaceExtension(resourceFileName, "");
            int i = 0;
            boolean save = false;
            // 资源文件名称可能与已有的重复，内容不同时需要进行重命名处理
            while (resourceFileName != null) {
                String resourceFilePath = DzFileUtils.addTrailingSeparator(resourceDir) + resourceFileName;
                if (!FileUtils.exists(resourceFilePath)) {
                    save = true;
                    break;
                }
                if (StringUtils.isEqual(md5, Md5Util.md5Hex(Base64.encodeToString(DzFileUtils.readPathBytes(resourceFilePath), Base64.DEFAULT)))) {
                    break;
                }
                i++;
                resourceFileName = baseName + "(" + i + ")" + postfixName;
                save = true;
            }
            // save is false only when the original name already holds identical content; the
            // property then simply takes that name.
            if (save) {
                byte[] buff = Base64.decode(base64, Base64.DEFAULT);
                if (DzFileUtils.writeFileBytes(DzFileUtils.addTrailingSeparator(resourceDir) + resourceFileName, buff, true)) {
                    setValue(property, resourceFileName);
                    return true;
                }
                setValue(property, null);
                return false;
            }
            setValue(property, resourceFileName);
            return true;
        } catch (Throwable e) {
            e.printStackTrace();
            setValue(property, null);
            return false;
        }
    }

    public int[] getCustomColors() {
        return getIntArray(KEY_DRAW_COLOR_HEX);
    }

    // 资源文件名称只能是单个文件名，不能包含目录部分
    private static boolean isPlainFileName(String name) {
        return name.indexOf('/') < 0 && name.indexOf('\\') < 0 && !".".equals(name) && !"..".equals(name);
    }

    /**
     * Like saveResourceToDir, but writes to a fresh name from the document's generateFileName;
     * with temp, "_dtmp" is added to the file while the property keeps the name without it.
     */
    protected boolean saveResourceToDocument(TagProperty property, boolean temp) {
        Object value = getRawValue(property);
        if (!(value instanceof String)) {
            return false;
        }
        String data = (String) value;
        String head = StringUtils.safeSubstring(data, 0, 300); // 防止极其巨大的文件取出整个base64编码可能会卡死
        int index = head.indexOf("*****");
        if (index < 0) {
            return false;
        }
        String resourceFileBase = head.substring(0, index).trim();
        if (!isPlainFileName(resourceFileBase)) {
            return false;
        }
        index += 5;
        String base64 = data.substring(index);
        try {
            byte[] buff = Base64.decode(base64, Base64.DEFAULT);
            String resourceFileName = getDocument().generateFileName(resourceFileBase + (temp ? "_dtmp" : ""));
            if (DzFileUtils.writeFileBytes(resourceFileName, buff, true)) {
                setValue(property, StringUtils.removeSuffix(DzFileUtils.getFileName(resourceFileName), "_dtmp"));
                return true;
            }
            setValue(property, null);
            return false;
        } catch (Throwable e) {
            e.printStackTrace();
            setValue(property, null);
            return false;
        }
    }

    public EditorManager getEditorManager() {
        return viewParams.getStateListener();
    }

    /**
     * Passes 0 for both maximum sizes and -16777216, opaque black, as the colour.
     */
    protected boolean loadImageResource(TagProperty property) {
        return loadImageResource(property, 0, 0, -16777216);
    }

    /**
     * First writes any embedded data out as a temporary file, then decodes the file named by the
     * property. The property ends up as the document's name base plus the resource file name, or
     * "" when loading failed. The bitmap is released at once, and false comes back only when the
     * property is not a String.
     */
    protected boolean loadImageResource(TagProperty property, int maxWidth, int maxHeight, int color) {
        saveResourceToDocument(property, true);
        Object value = getRawValue(property);
        if (!(value instanceof String)) {
            return false;
        }
        // getDirectory is joined with the value as is, so the value must be relative to the
        // document directory at this point.
        ImageResource resource = loadResourceImage(getDocument().getDirectory() + (String) value, null, maxWidth, maxHeight, color);
        setValue(property, resource == null ? "" : DzFileUtils.replaceExtension(getDocument().getFileName(), "") + resource.fileName);
        if (resource != null) {
            DzBitmap.recycleSafely(resource.bitmap);
        }
        return true;
    }

    /**
     * Anti-colour controls fill with the view background; others use custom colours when set, then
     * the document's non-zero default colour, then the view foreground.
     */
    protected int[] getFillColors(boolean forOutput) {
        if (isAntiColor()) {
            return new int[]{getViewParams().backgroundColor};
        }
        int[] colors = getCustomColors();
        if (colors != null && colors.length > 0) {
            return colors;
        }
        int color = ((LabelControl) getDocument()).getDefaultColor();
        if (color != 0) {
            return new int[]{color};
        }
        return new int[]{getViewParams().foregroundColor};
    }

    // 以中心点为基准交换宽度和高度
    protected void swapDimensions() {
        // Reads raw properties, not the snapshot, and moves x and y so the centre stays put.
        // Example: x 10, y 5, width 20, height 10 becomes x 15, y 0, width 10, height 20, with the
        // centre still at (20, 10).
        TagProperty keyX = BaseControl.KEY_X;
        float x = getFloat(keyX);
        TagProperty keyY = BaseControl.KEY_Y;
        float y = getFloat(keyY);
        TagProperty keyWidth = BaseControl.KEY_WIDTH;
        float width = getFloat(keyWidth);
        TagProperty keyHeight = BaseControl.KEY_HEIGHT;
        float height = getFloat(keyHeight);
        float halfWidth = width / 2.0F;
        float halfHeight = height / 2.0F;
        setFloat(keyX, x + halfWidth - halfHeight);
        setFloat(keyY, y + halfHeight - halfWidth);
        setFloat(keyWidth, height);
        setFloat(keyHeight, width);
    }

    /**
     * On quarter turns the displayed height is the stored width.
     */
    public float getDisplayHeight() {
        if (isUnrotated()) {
            return getHeight();
        }
        return getWidth();
    }

    public boolean setDisplayHeight(double height) {
        return setDisplayHeight((float) height);
    }

    /**
     * Example: with minHeight 12 and a stored height of 10 this returns 12, and once a snapshot
     * exists the snapshot's value is returned instead.
     */
    public float getHeight() {
        LayoutSnapshot cache = this.layoutCache;
        if (cache != null) {
            return cache.height;
        }
        return Math.max(minHeight, getFloat(KEY_HEIGHT));
    }

    /**
     * Writes to whichever stored dimension is the displayed height for the current direction.
     */
    public boolean setDisplayHeight(float height) {
        if (isUnrotated()) {
            return setHeight(height);
        }
        return setWidth(height);
    }

    public float getViewHeight() {
        return getViewParams().mmToPixels(getDisplayHeight());
    }

    public boolean setHeight(float height) {
        return setFloat(KEY_HEIGHT, height);
    }

    public HorizontalAlignment getHorAlignment() {
        return getEnumOf(HorizontalAlignment.values(), KEY_HOR_ALIGNMENT);
    }

    public boolean setHorAlignment(HorizontalAlignment newValue) {
        return setValue(KEY_HOR_ALIGNMENT, newValue);
    }

    public int getIndexOfMirror() {
        return getInt(KEY_INDEX_OF_MIRROR);
    }

    public boolean setIndexOfMirror(int newValue) {
        return setRawInt(KEY_INDEX_OF_MIRROR, newValue);
    }

    public boolean isLockMovement() {
        return isValid(KEY_LOCK_MOVEMENT);
    }

    public boolean setIsMirror(boolean isMirror) {
        return setBoolean(KEY_IS_MIRROR, isMirror);
    }

    public int getMirrorIndex() {
        return getInt(KEY_MIRROR_INDEX);
    }

    public boolean setLockMovement(boolean value) {
        return setBoolean(BaseControl.KEY_LOCK_MOVEMENT, value);
    }

    // 设置控件的最小尺寸，旋转 90 度时交换宽高
    protected boolean setMinSize(float minWidth, float minHeight) {
        // Returns false when the parent is locked or both minimums already match within
        // EditorLength tolerance; otherwise stores them and marks an internal change.
        if (isParentLocked()) {
            return false;
        }
        if (isUnrotated()) {
            if (EditorLength.isEqualLength(this.minWidth, minWidth) && EditorLength.isEqualLength(this.minHeight, minHeight)) {
                return false;
            }
            this.minWidth = minWidth;
            this.minHeight = minHeight;
        } else {
            if (EditorLength.isEqualLength(this.minWidth, minHeight) && EditorLength.isEqualLength(this.minHeight, minWidth)) {
                return false;
            }
            this.minWidth = minHeight;
            this.minHeight = minWidth;
        }
        markInternalChanged();
        return true;
    }

    /**
     * Selection flags: bit 1 draws the dashed border, bit 2 enables the horizontal resize handle
     * and bit 4 the vertical one, as drawSelection and hitTest read them.
     */
    protected int getSelectionFlags() {
        return getHandleFlags(getSelectedType());
    }

    /**
     * After a successful change, the stored box is swapped about its centre when isUnrotatedValue
     * rejects the difference of the new and old direction values; a false setValue means nothing
     * changed and nothing is swapped.
     */
    public boolean setDirection(DzBitmap.Direction newValue) {
        DzBitmap.Direction oldValue = getDirection();
        if (!setValue(KEY_ORIENTATION, newValue)) {
            return false;
        }
        if (!isUnrotatedValue(getDirection().value() - oldValue.value())) {
            swapDimensions();
        }
        return true;
    }

    @Override
    protected boolean isSerializable(TagProperty property) {
        // A nullable property is not written when the parent is restricted (bit 4), a hidden one
        // not when the parent is locked (bit 8); all other cases use the inherited rule.
        if (property.isNullable() && isParentRestricted()) {
            return false;
        }
        if (property.isHidden() && isParentLocked()) {
            return false;
        }
        return super.isSerializable(property);
    }

    /**
     * Unselected controls get 0; selected ones get 7, the border plus both handles, or just 1, the
     * border, when movement is locked.
     */
    protected int getHandleFlags(SelectionManager.SelectedType selectedType) {
        switch (selectedType) {
            case None: // 未选择的控件
                return 0;
            default:
                if (isLockMovement()) {
                    return 1;
                }
                return 7;
        }
    }

    /**
     * null and None clear the stored value, so the default None applies and the property stays
     * absent.
     */
    public boolean setSelectedType(SelectionManager.SelectedType newValue) {
        if (newValue != null && newValue != SelectionManager.SelectedType.None) {
            return setValue(KEY_SELECTED_TYPE, newValue);
        }
        return clearProperty(KEY_SELECTED_TYPE);
    }

    @Override
    protected void notifyChanged(TagProperty property, Object oldValue, Object newValue, ChangedType changedType) {
        super.notifyChanged(property, oldValue, newValue, changedType);

        if (property.isNullable()) {
            if (changedProperty == null) {
                changedProperty = __XorY;
            } else if (changedProperty != __XorY) {
                changedProperty = __Multiple;
            }
        } else if (property.isRequired()) {
            if (changedProperty == null) {
                changedProperty = property;
            } else if (changedProperty != property) {
                changedProperty = __Multiple;
            }
        }

        // 对影响的布局属性进行修改
        if ((parent != null) && property.hasFlag(parent.getChildFlags())) {
            parent.notifyChanged(__ChildInfo, null, null, changedType);
        }

        layoutCache = null; // 清理布局缓存
    }

    /**
     * The colour depends only on the selection type: None, and First in single-selection mode, use
     * the single colour; First in Multiple mode uses the first colour; Others uses the others
     * colour. drawSelection later sets its own colour, stroke and dash for the border.
     */
    protected Paint createBorderPaint(int selection) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(false);
        paint.setSubpixelText(true);
        paint.setDither(true);
        switch (getSelectedType()) {
            case None:
                paint.setColor(BORDER_COLOR_SINGLE);
                break;
            case First:
                if (getSelectionMode() == SelectionManager.SelectionMode.Multiple) {
                    paint.setColor(BORDER_COLOR_FIRST);
                } else {
                    paint.setColor(BORDER_COLOR_SINGLE);
                }
                break;
            case Others:
                paint.setColor(BORDER_COLOR_OTHERS);
                break;
            default:
                break;
        }
        paint.setStyle(Paint.Style.FILL);
        return paint;
    }

    public boolean setVerAlignment(VerticalAlignment newValue) {
        return setValue(KEY_VER_ALIGNMENT, newValue);
    }

    public DzBitmap.Direction getDirection() {
        return getEnumOf(DzBitmap.Direction.values(), KEY_ORIENTATION);
    }

    public boolean setVisibility(Visibility visibility) {
        // Any state other than Visible first removes the control from the selection if it is
        // selected; Visible and null clear the property so the default Visible applies.
        if (visibility != null && visibility != Visibility.Visible) {
            // 控件被隐藏时取消其选择状态
            SelectionManager selectionManager = getSelectionManager();
            if (selectionManager != null && isSelected()) {
                selectionManager.removeSelection(this);
            }
            return setValue(KEY_VISIBILITY, visibility);
        }
        return clearProperty(KEY_VISIBILITY);
    }

    public PageLayout getDisplayInfo() {
        return null;
    }

    public boolean setDisplayWidth(double width) {
        return setDisplayWidth((float) width);
    }

    public ContainerControl getParent() {
        return parent;
    }

    public boolean setDisplayWidth(float width) {
        if (isUnrotated()) {
            return setWidth(width);
        }
        return setHeight(width);
    }

    public boolean isPrinting() {
        return isValid(KEY_PRINTING);
    }

    public boolean setWidth(float width) {
        return setFloat(KEY_WIDTH, width);
    }

    @Override
    public void writeOpenTag(XmlSerializer xmlSerializer, String nodeName, Iterable<TagProperty> tagProperties) throws IOException {
        // Flushing before the tag is written brings the snapshot up to date and clears the pending
        // marker.
        flushPendingChanges();

        super.writeOpenTag(xmlSerializer, nodeName, tagProperties);
    }

    public LabelEditorCallback getDocument() {
        // The document is the page provider callback held by the view parameters; it may be null,
        // which loadResourceImage checks.
        return viewParams.getPageProviderCallback();
    }

    public boolean setX(double x) {
        return setDouble(KEY_X, x);
    }

    public ObservableList getSelectionList() {
        // getSelectionManager must not return null here, unlike in setVisibility, which checks for
        // it.
        return getSelectionManager().getSelectedList();
    }

    public boolean setX(float x) {
        return setFloat(KEY_X, x);
    }

    public SelectionManager.SelectedType getSelectedType() {
        // Like the geometry getters, prefers the snapshot when one exists.
        LayoutSnapshot cache = this.layoutCache;
        if (cache != null) {
            return cache.selectedType;
        }
        return getEnumOf(SelectionManager.SelectedType.values(), KEY_SELECTED_TYPE);
    }

    public boolean setY(double y) {
        return setDouble(KEY_Y, y);
    }

    public SelectionManager getSelectionManager() {
        return viewParams.getSelectionManager();
    }

    public boolean setY(float y) {
        return setFloat(KEY_Y, y);
    }

    public SelectionManager.SelectionMode getSelectionMode() {
        return getSelectionManager().getMode();
    }

    // 清除变化标记并重建布局缓存
    protected void resetLayoutCache(TagProperty changedProperty) {
        // Clears the pending marker and builds a fresh snapshot, whose fields are read through the
        // getters at that moment.
        this.changedProperty = null;
        layoutCache = new LayoutSnapshot();
    }

    public boolean isSupportSelect() {
        return isValid(KEY_SUPPORT_SELECT);
    }

    protected String getFileNameBase() {
        // The document's file name with its extension replaced by "" is the prefix stripped from
        // resource names in loadResourceImage.
        return DzFileUtils.replaceExtension(getDocument().getFileName(), "");
    }

    public VerticalAlignment getVerAlignment() {
        return getEnumOf(VerticalAlignment.values(), KEY_VER_ALIGNMENT);
    }

    public Visibility getVisibility() {
        LayoutSnapshot cache = this.layoutCache;
        if (cache != null) {
            return cache.visibility;
        }
        return getEnumOf(Visibility.values(), KEY_VISIBILITY);
    }

    public float getDisplayWidth() {
        if (isUnrotated()) {
            return getWidth();
        }
        return getHeight();
    }

    public LabelViewParams getViewParams() {
        return viewParams;
    }

    public float getWidth() {
        // Floored by minWidth, like getHeight with minHeight.
        LayoutSnapshot cache = this.layoutCache;
        if (cache != null) {
            return cache.width;
        }
        return Math.max(minWidth, getFloat(KEY_WIDTH));
    }

    public float getViewWidth() {
        return getViewParams().mmToPixels(getDisplayWidth());
    }

    @Override
    public void setLoaded(boolean loaded) {
        super.setLoaded(loaded);
        // Loading or creating resets the pending marker to __Loaded or __Create, so the next flush
        // rebuilds the snapshot.
        changedProperty = loaded ? __Loaded : __Create;
    }

    // 优先使用内部缓存的版本来获取各个布局属性
    public float getX() {
        // Read into a local so the null check and the use see the same snapshot.
        LayoutSnapshot cache = this.layoutCache;
        if (cache != null) {
            return cache.x;
        }
        return getFloat(KEY_X);
    }

    public float getViewX() {
        return getViewParams().mmToPixels(getX());
    }

    // 检查该标签控件是否有内部变化，需要将其更新到布局缓存
    public boolean flushPendingChanges() {
        // Returns false when nothing is pending; otherwise it rebuilds the snapshot when view
        // parameters exist, and returns true even if they do not.
        if (changedProperty == null) {
            return false;
        }
        if (getViewParams() != null) {
            resetLayoutCache(changedProperty);
            changedProperty = null;
            // resetLayoutCache is protected, so a version in a subclass might leave the cache
            // null; this ensures a snapshot after the flush.
            if (layoutCache == null) {
                layoutCache = new LayoutSnapshot();
            }
        }
        return true;
    }

    public float getY() {
        LayoutSnapshot cache = this.layoutCache;
        if (cache != null) {
            return cache.y;
        }
        return getFloat(KEY_Y);
    }

    @Override
    public boolean hasChildren() {
        // A Gone control reports no children, whatever the inherited check says.
        if (getVisibility() == Visibility.Gone) {
            return false;
        }
        return super.hasChildren();
    }

    public void setInternalChanged() {
        // Sets the marker directly without dropping the snapshot, unlike markInternalChanged; the
        // next flush still rebuilds it.
        changedProperty = __Internal;
    }

    public float getViewY() {
        return getViewParams().mmToPixels(getY());
    }

    /**
     * Adds nothing in this base class; groups are collected as ControlGroup entries under a string
     * key.
     */
    protected void collectGroups(Map<String, ControlGroup> groups) {}

    public boolean canEditText(String text) {
        return false;
    }

    @Override
    public String toString() {
        // Prints the raw stored width and height, so minimum sizes and the snapshot are not
        // reflected, whereas x and y come from the snapshot-aware getters.
        return String.format("%s (%s, %s)-(%s, %s), %s", getClass().getSimpleName(), EditorLength.formatThreeDecimals(getX()),
                EditorLength.formatThreeDecimals(getY()), EditorLength.formatThreeDecimals(getFloat(KEY_WIDTH)), EditorLength.formatThreeDecimals(getFloat(KEY_HEIGHT)), getDirection());
    }

    public boolean canHandleKey(int code) {
        return false;
    }

    public boolean canPasteText(String data) {
        return false;
    }

    // 按偏移量移动或缩放控件，已处理过的控件记录在 handled 中
    public BaseControl hitTestAndMove(HitTestPosition position, float dx, float dy, Map<BaseControl, Boolean> handled) {
        // A move from inside goes to the parent first; a non-null result from applyChildOffset
        // means the parent took it, and that control is returned.
        if (position == HitTestPosition.Inside && getParent() != null) {
            BaseControl control = getParent().applyChildOffset(this, position, dx, dy, handled);
            if (control != null) {
                return control;
            }
        }
        // A control already in handled is not moved again when several selected controls share one
        // drag.
        if (handled != null && handled.containsKey(this)) {
            return this;
        }
        // Locked controls keep position and size but are still recorded in handled.
        if (!isLockMovement()) {
            switch (position) {
                case ResizeHorizontal:
                    {
                        // Resizing works on the display dimension, so on quarter turns dx changes
                        // the stored height.
                        setDisplayWidth(getDisplayWidth() + dx);
                        break;
                    }
                case ResizeVertical:
                    {
                        setDisplayHeight(getDisplayHeight() + dy);
                        break;
                    }
                default:
                    {
                        setX(getX() + dx);
                        setY(getY() + dy);
                        break;
                    }
            }
        }
        if (handled != null) {
            handled.put(this, Boolean.TRUE);
        }
        return this;
    }

    protected boolean hasHandles() {
        return getSelectionFlags() != 0;
    }

    /**
     * Exceptions from drawing are printed and swallowed; the finally restores the canvas to its
     * saved count even then, so later controls draw without this transform.
     */
    public void draw(Canvas canvas, DrawResult result) {
        flushPendingChanges();
        int save = canvas.save();
        try {
            canvas = applyTransform(canvas);
            drawContent(new DrawContext(canvas, result));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            canvas.restoreToCount(save);
        }
    }

    /**
     * 绘制控件，并在其上绘制选择边框和缩放手柄。
     */
    public void drawWithHandles(Canvas canvas, DrawResult result) {
        // Order matters: draw restores the canvas before drawSelection, which draws in pixels
        // converted from label coordinates.
        draw(canvas, result);
        drawSelection(canvas, result);
    }

    public HitTestResult hitTest(PointF point) {
        flushPendingChanges();
        RectF bounds = getBounds();
        int flags = getSelectionFlags();
        // The horizontal handle is tested before the vertical one and before the body, so a point
        // on an overlapping handle resizes rather than moves.
        if ((flags & 2) != 0 && new RectF(bounds.right - viewParams.viewToMm(28.0F) / 2.0F, bounds.top + bounds.height() / 2.0F - viewParams.viewToMm(28.0F) / 2.0F,
                bounds.right + viewParams.viewToMm(28.0F) / 2.0F, bounds.top + bounds.height() / 2.0F + viewParams.viewToMm(28.0F) / 2.0F).contains(point.x, point.y)) {
            return new HitTestResult(HitTestPosition.ResizeHorizontal, this);
        }
        if ((flags & 4) != 0 && new RectF(bounds.left + bounds.width() / 2.0F - viewParams.viewToMm(28.0F) / 2.0F, bounds.bottom - viewParams.viewToMm(28.0F) / 2.0F,
                bounds.left + bounds.width() / 2.0F + viewParams.viewToMm(28.0F) / 2.0F, bounds.bottom + viewParams.viewToMm(28.0F) / 2.0F).contains(point.x, point.y)) {
            return new HitTestResult(HitTestPosition.ResizeVertical, this);
        }
        // 过小的控件扩大到最小可点击尺寸
        float minSize = viewParams.viewToMm(16.0F);
        if (bounds.width() < minSize) {
            float extend = (minSize - bounds.width()) / 2.0F;
            bounds.left -= extend;
            bounds.right += extend;
        }
        if (bounds.height() < minSize) {
            float extend = (minSize - bounds.height()) / 2.0F;
            bounds.top -= extend;
            bounds.bottom += extend;
        }
        if (bounds.contains(point.x, point.y)) {
            return new HitTestResult(HitTestPosition.Inside, this);
        }
        return null;
    }

    protected void drawContent(DrawContext context) {
        flushPendingChanges();
    }

    public HitTestResult hitTestInside(PointF point, float inset) {
        // Shrinks the bounds by inset on every side before testing and never reports a handle; a
        // negative inset enlarges the area instead.
        flushPendingChanges();
        RectF bounds = getBounds();
        bounds.left += inset;
        bounds.top += inset;
        bounds.right -= inset;
        bounds.bottom -= inset;
        if (bounds.contains(point.x, point.y)) {
            return new HitTestResult(HitTestPosition.Inside, this);
        }
        return null;
    }

    public void drawSelection(Canvas canvas, DrawResult result) {
        // Draws nothing when the selection flags are 0, as for unselected controls.
        flushPendingChanges();
        if (!hasHandles()) {
            return;
        }
        drawSelection(new DrawContext(canvas, result));
    }

    public boolean isUnrotated() {
        return isUnrotatedDirection(getDirection());
    }

    // 绘制选择边框、锁定图标和缩放手柄
    protected void drawSelection(DrawContext context) {
        // The flags are read again here, so this works when called on its own as well.
        int flags = getSelectionFlags();
        if (flags == 0) {
            return;
        }
        Paint paint = createBorderPaint(flags);
        LabelEditorCallback document = getDocument();
        // Dash length follows the label size: the larger displayed side of the document's control
        // in pixels divided by 40, so 800 pixels gives 20-pixel dashes and gaps.
        float dash = Math.max(getViewParams().mmToPixels(document.getControl().getDisplayWidth()),
                getViewParams().mmToPixels(document.getControl().getDisplayHeight())) / 40.0F;
        if ((flags & 1) != 0) {
            paint.setStrokeWidth(viewParams.toDensityUnits(2.0F));
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(getViewParams().getModifierBorderColor());
            paint.setPathEffect(new DashPathEffect(new float[]{dash, dash}, 0.0F));
            // The border is drawn from getBounds, so it follows parent rotations and offsets
            // without any canvas transform.
            RectF rect = getViewParams().mmRectToPixels(getBounds());
            Canvas leftCanvas = context.canvas;
            float left = rect.left;
            leftCanvas.drawLine(left, rect.top, left, rect.bottom, paint);
            Canvas topCanvas = context.canvas;
            float topLeft = rect.left;
            float top = rect.top;
            topCanvas.drawLine(topLeft, top, rect.right, top, paint);
            Canvas rightCanvas = context.canvas;
            float right = rect.right;
            rightCanvas.drawLine(right, rect.top, right, rect.bottom, paint);
            Canvas bottomCanvas = context.canvas;
            float bottomLeft = rect.left;
            float bottom = rect.bottom;
            bottomCanvas.drawLine(bottomLeft, bottom, rect.right, bottom, paint);
        }
        // The lock icon is drawn only in editor drawing, when the shared default view parameters
        // enable it and movement is locked; it is a square two dashes wide centred on the top-left
        // corner, decoded on each call.
        if (LabelViewParams.defaultParam.isShownLockIcon() && context.drawResult == DrawResult.Editor && isLockMovement()) {
            Bitmap bitmap = DzBitmap.decodeResource(R.drawable.label_editor_child_lock);
            if (bitmap != null) {
                RectF rect = getViewParams().mmRectToPixels(getBounds());
                float left;
                float top;
                context.canvas.drawBitmap(bitmap, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                        new Rect((int) ((left = rect.left) - dash), (int) ((top = rect.top) - dash), (int) (left + dash),
                        (int) (top + dash)), paint);
            }
        }
        // Resize handles are drawn only for Editor results, never for previews, prints or shares.
        if (context.drawResult == DrawResult.Editor) {
            if ((flags & 2) != 0) {
                drawModifier(context, ModifierType.Horizontal);
            }
            if ((flags & 4) != 0) {
                drawModifier(context, ModifierType.Vertical);
            }
        }
    }

    // 标签控件的组信息
    public static class ControlGroup {
        /**
         * A group always holds the control it was created with; add does not check for duplicates.
         */
        public final List<BaseControl> controls = new ArrayList<BaseControl>();
        public final String key;

        public ControlGroup(String key, BaseControl child) {
            this.key = key;
            this.controls.add(child);
        }

        public void add(BaseControl child) {
            this.controls.add(child);
        }
    }

    protected enum ModifierType {
        Horizontal, Vertical,
    }

    // 一次绘制所用的画布、画笔及尺寸信息
    protected class DrawContext {
        public final Canvas canvas;
        public final Paint paint;
        public final DrawResult drawResult;
        public final DzBitmap.Direction direction;
        public final float screenHeight;
        public final float screenWidth;
        public final boolean clipped;
        public final int extraFlags;

        /**
         * Short form: paint from createPaint for the result, the control's direction, its display
         * size in pixels, clipped false and extraFlags 0.
         */
        public DrawContext(Canvas canvas, DrawResult result) {
            this(canvas, BaseControl.this.createPaint(result), result, BaseControl.this.getDirection(), BaseControl.this.getViewWidth(),
                    BaseControl.this.getViewHeight(), false, 0);
        }

        /**
         * The marked and level arguments are stored as clipped and extraFlags.
         */
        public DrawContext(Canvas canvas, Paint paint, DrawResult result, DzBitmap.Direction direction, float width, float height, boolean marked, int level) {
            this.canvas = canvas;
            this.paint = paint;
            this.drawResult = result;
            this.direction = direction;
            this.screenHeight = height;
            this.screenWidth = width;
            this.clipped = marked;
            this.extraFlags = level;
        }
    }

    /**
     * handled is false unless the three-argument constructor is used.
     */
    public static class HitTestResult {
        public final HitTestPosition position;
        public final BaseControl control;
        public final boolean handled;

        public HitTestResult(HitTestPosition position, BaseControl control) {
            this(position, control, false);
        }

        public HitTestResult(HitTestPosition position, BaseControl control, boolean handled) {
            this.position = position;
            this.control = control;
            this.handled = handled;
        }
    }

    /**
     * hitTestAndMove treats every value except the two resize positions as a move, including
     * Outside.
     */
    public enum HitTestPosition {
        Outside,
        Inside,
        ResizeHorizontal,
        ResizeVertical
    }

    // 标签控件的布局信息缓存
    protected class LayoutSnapshot {
        /**
         * Filled once, when the snapshot is built, through the outer getters; the fields are
         * final, so a change replaces the snapshot instead of updating it.
         */
        protected final Visibility visibility = BaseControl.this.getVisibility();
        protected final float x = BaseControl.this.getX();
        protected final float y = BaseControl.this.getY();
        protected final float width = BaseControl.this.getWidth();
        protected final float height = BaseControl.this.getHeight();
        protected final SelectionManager.SelectedType selectedType = BaseControl.this.getSelectedType();
    }

    // 内部标记属性的归属类
    public static class InternalKeys extends TaggedObject {}

    /**
     * Print and Share select output colours in initPaint; only Editor shows resize handles and the
     * lock icon.
     */
    public enum DrawResult {
        Editor,
        Trigger,
        Preview,
        Print,
        Simple,
        Share
    }

    // 纵向对齐枚举值
    public enum VerticalAlignment {
        Top, // 上对齐
        Center, // 居中对齐
        Bottom, // 下对齐
        Stretch, // 拉伸
        LaShen // 拉伸
    }

    // 水平对齐枚举值
    public enum HorizontalAlignment {
        Left, // 左对齐
        Center, // 居中对齐
        Right, // 右对齐
        Stretch, // 拉伸
        LaShen // 拉伸
    }

    /**
     * Visible is the stored default; Gone also makes hasChildren report false.
     */
    public enum Visibility {
        Visible,
        Invisible,
        Gone
    }
}
