/*
 * Implements a label image element: it finds a source picture, converts it to the chosen color
 * mode, caches the result and draws it into the element's area. loadSourceBitmap picks the file
 * (an Excel ".images" folder, an Excel cell value through loadExcelImage, or the document file
 * with a "_dtmp" suffix). renderBitmap passes that through applyColorMode and, on screen, recolors
 * black pixels with the first fill color; getCachedBitmap keeps one result per color mode and fill
 * color. markInternalChanged recycles and drops the whole cache, and resetLayoutCache calls it for
 * every property except __XorY, KEY_DRAW_COLOR_HEX and colorModeProperty. The static converters
 * scale first, then rewrite an ARGB pixel array and build a new bitmap from it.
 */
package com.syrovia.editor.label.control;

import app.editor.PropertyRegistry;
import app.editor.TagProperty;
import app.editor.TagXmlHelper;
import app.label.AppPaths;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.syrovia.common.DzBitmap;
import com.syrovia.common.DzFileUtils;
import com.syrovia.common.FileUtils;
import com.syrovia.common.IntValue;
import com.syrovia.common.StringUtils;
import com.syrovia.editor.label.manager.LabelViewParams;
import com.syrovia.excel.ExcelDocument;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlSerializer;

/**
 * 图片控件。
 *
 */
public class ImageControl extends ContentControl {

	// 颜色模式。
	public static enum ColorMode {
		// 真彩色。
		Original,
		// 256灰度。
		Gray256,
		// 反差黑白（将图片上大于阈值的像素都转成白色，其余转成黑色）。
		BlackWhite,
		// 过渡灰阶（抖动显示）。
		HalfTone,
	}

	/**
	 * Serves both as the default value of colorModeProperty and as the fallback renderBitmap uses
	 * when it is given a null mode.
	 */
	public static final ColorMode defaultColorMode = ColorMode.HalfTone;

	public static final TagProperty leftProperty = new TagProperty(ImageControl.class, KEY_WIDTH, 10.0);

	public static final TagProperty topProperty = new TagProperty(ImageControl.class, KEY_HEIGHT, 10.0);

	// 图片水平对齐方式（默认居中）。
	public static final TagProperty horizontalAlignProperty = new TagProperty(ImageControl.class, KEY_HOR_ALIGNMENT, HorizontalAlignment.Center);

	// 图片垂直对齐方式（默认居中）。
	public static final TagProperty verticalAlignProperty = new TagProperty(ImageControl.class, KEY_VER_ALIGNMENT, VerticalAlignment.Center);

	// 图片内容。
	public static final TagProperty contentProperty = new TagProperty(ImageControl.class, "content", (Object) null, 4098);

	// 图片颜色模式。
	public static final TagProperty colorModeProperty = new TagProperty(ImageControl.class, "colorMode", ColorMode.values(), defaultColorMode, 4130);

	// 图片是否进行平铺填充。
	/**
	 * 透明：以透明背景绘制图片。
	 */
	public static final TagProperty transparent = new TagProperty(ImageControl.class, "transparent", false, 4098);

	/**
	 * onPropertiesLoaded forces this back to false whenever it is among the loaded properties, so
	 * a value read from a file never stays set.
	 */
	public static final TagProperty imageTileProperty = new TagProperty(ImageControl.class, "tile;imageTile", false, 4098);

	// 黑白转换的阈值。
	public static final TagProperty thresholdProperty = new TagProperty(ImageControl.class, "threshold", 128, 4098);

	// 过渡灰阶的显示模式。
	public static final TagProperty halftoneModeProperty = new TagProperty(ImageControl.class, "halftoneMode", 2, 34);

	/**
	 * 元素类型注册。
	 */
	protected static final PropertyRegistry.ClassCreator typeRegistration = new PropertyRegistry.ClassCreator(ImageControl.class, new TagXmlHelper.TagObjectFactory() {
		@SuppressWarnings("unused")
		@Override
		public Object createObject(TagXmlHelper.ParseContext context) {
			// The parse context is cast straight to LabelViewParams, so this factory only works
			// with contexts of that type.
			return new ImageControl((LabelViewParams) context);
		}

		@SuppressWarnings("unused")
		@Override
		public String getTagName() {
			return "Image;Photo";
		}
	});

	// 按颜色模式与填充色缓存的图片。
	protected Map<String, Bitmap> bitmapCache;

	/**
	 * 创建一个图片。
	 *
	 * @param labelManager
	 */
	public ImageControl(LabelViewParams labelManager) {
		super(labelManager);
	}

	/**
	 * Works on grayscale pixels only: it reads the red channel and writes the same value to red,
	 * green and blue. The alpha channel is kept. It returns false, changing nothing, when the
	 * array is null or the index is past its end.
	 */
	public static boolean addErrorToPixel(int[] pixels, int index, double error) {
		if (pixels == null || pixels.length <= index) return false;
		int argb = pixels[index];
		int value = Color.red(argb);
		// Pixels already near black or white (red below 5 or above 250) take no error, so diffused
		// error cannot push them back toward mid-gray.
		if (value < 5 || value > 250) return false;
		// The error is a fraction of full scale. For example, 0.1 becomes round(25.5) = 26 levels,
		// and the sum is then clamped to 0..255.
		value += (int) Math.round(error * 255);
		value = Math.max(0, Math.min(255, value));
		pixels[index] = Color.argb(Color.alpha(argb), value, value, value);
		return true;
	}

	public static Bitmap toBlackWhite(Bitmap source, int width, int height, int threshold) {
		// Scaling happens only when both sizes are non-negative; passing -1 for either keeps the
		// source's own size.
		Bitmap result = (width >= 0 && height >= 0) ? DzBitmap.scaleBitmap(source, width, height, true) : source;
		if (result == null) return null;

		try {
			// Width and height are re-read from the bitmap actually used, because the scaled
			// result's size is what sizes the pixel array.
			width = result.getWidth();
			height = result.getHeight();
			int[] pixels = new int[width * height];
			result.getPixels(pixels, 0, width, 0, 0, width, height);
			for (int i = pixels.length - 1; i >= 0; --i) {
				int argb = pixels[i];
				int value = DzBitmap.luma(Color.red(argb), Color.green(argb), Color.blue(argb));
				// A positive threshold maps luma strictly above it to white and the rest to black.
				// Zero makes every pixel transparent white. A negative threshold leaves each pixel
				// as it was, still in color.
				if (threshold > 0) {
					value = value > threshold ? 0xFF : 0;
					pixels[i] = Color.argb(Color.alpha(pixels[i]), value, value, value);
				} else if (threshold == 0) {
					// 阈值为0时，全部转为透明。
					pixels[i] = Color.argb(0, 0xFF, 0xFF, 0xFF);
				}
			}
			// The converted pixels go into a new ARGB_8888 bitmap rather than back into the scaled
			// one.
			return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
		} catch (Throwable t) {
			// Any Throwable, including running out of memory for a large pixel array, is printed
			// and turned into a null result.
			t.printStackTrace();
			return null;
		}
	}

	/**
	 * Uses the same scaling rule as toBlackWhite and replaces each pixel by its luma in all three
	 * color channels, keeping alpha.
	 */
	public static Bitmap toGray256(Bitmap source, int width, int height) {
		Bitmap result = (width >= 0 && height >= 0) ? DzBitmap.scaleBitmap(source, width, height, true) : source;
		if (result == null) return null;

		try {
			width = result.getWidth();
			height = result.getHeight();
			int[] pixels = new int[width * height];
			result.getPixels(pixels, 0, width, 0, 0, width, height);
			for (int i = pixels.length - 1; i >= 0; --i) {
				int argb = pixels[i];
				int value = DzBitmap.luma(Color.red(argb), Color.green(argb), Color.blue(argb));
				pixels[i] = Color.argb(Color.alpha(pixels[i]), value, value, value);
			}
			return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
		} catch (Throwable t) {
			t.printStackTrace();
			return null;
		}
	}

	public static Bitmap toHalftone(Bitmap source, int width, int height, int threshold, int halfMode) {
		Bitmap result = (width >= 0 && height >= 0) ? DzBitmap.scaleBitmap(source, width, height, true) : source;
		if (result == null) return null;

		try {
			width = result.getWidth();
			height = result.getHeight();
			int[] pixels = new int[width * height];
			result.getPixels(pixels, 0, width, 0, 0, width, height);
			for (int i = pixels.length - 1; i >= 0; --i) {
				// The pixels are made gray before diffusion because addErrorToPixel reads only the
				// red channel. A threshold of zero or below makes every pixel transparent white,
				// and the passes below still run over them.
				if (threshold > 0) {
					int value = DzBitmap.luma(Color.red(pixels[i]), Color.green(pixels[i]), Color.blue(pixels[i]));
					pixels[i] = Color.argb(Color.alpha(pixels[i]), value, value, value);
				} else {
					// 阈值不大于0时，全部转为透明。
					pixels[i] = Color.argb(0, 0xFF, 0xFF, 0xFF);
				}
			}
			// 各模式依次叠加后续的扩散（有意贯穿）。
			switch (halfMode) {
				// The cases fall through on purpose. Mode 0 runs the small, medium, wide and large
				// passes; mode 1 starts at medium; mode 3 starts at wide; mode 4 runs only large.
				// Any other value, including the property default 2, skips this switch.
				case 0:
					diffuseErrorSmall(pixels, width, height, threshold);
				case 1:
					diffuseErrorMedium(pixels, width, height, threshold);
				case 3:
					diffuseErrorWide(pixels, width, height, threshold);
				case 4:
					diffuseErrorLarge(pixels, width, height, threshold);
					break;
			}
			// This pass always runs last, so every mode ends with it. It is the one that leaves
			// only 0 or 255 in each pixel it visits.
			diffuseErrorStrong(pixels, width, height, threshold);
			return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
		} catch (Throwable t) {
			t.printStackTrace();
			return null;
		}
	}

	/*
		 误差扩散矩阵

		 X  8  4
	 2  4  8  4  2
	 -----------
	 32 values sum
	 */
	protected static void diffuseErrorMedium(int[] pixels, int width, int height, int threshold) {
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				int index = x + y * width;
				int argb = pixels[index];
				int value = DzBitmap.luma(Color.red(argb), Color.green(argb), Color.blue(argb));
				int newValue = value >= threshold ? 255 : 0;
				// The multiplier is 1/255, so the error is a fraction of full scale. For example,
				// luma 100 with threshold 128 becomes 0 and leaves an error of about 0.392.
				double error = (value - newValue) * 0.003921568627451;

				// Each neighbour is guarded by the image edges, so error meant for a pixel outside
				// the image is dropped instead of wrapping into another row.
				if (x < width - 1) {
					addErrorToPixel(pixels, x + 1 + y * width, error * 8 / 32);
				}
				if (x < width - 2) {
					addErrorToPixel(pixels, x + 2 + y * width, error * 4 / 32);
				}
				if (x >= 2 && y < height - 1) {
					addErrorToPixel(pixels, x - 2 + (y + 1) * width, error * 2 / 32);
				}
				if (x >= 1 && y < height - 1) {
					addErrorToPixel(pixels, x - 1 + (y + 1) * width, error * 4 / 32);
				}
				if (y < height - 1) {
					addErrorToPixel(pixels, x + (y + 1) * width, error * 8 / 32);
				}
				if (x < width - 1 && y < height - 1) {
					addErrorToPixel(pixels, x + 1 + (y + 1) * width, error * 4 / 32);
				}
				if (x < width - 2 && y < height - 1) {
					addErrorToPixel(pixels, x + 2 + (y + 1) * width, error * 2 / 32);
				}
				// The current pixel is set to pure black or white only after its error is passed
				// on. Alpha is kept, so transparent areas stay transparent.
				pixels[index] = Color.argb(Color.alpha(pixels[index]), newValue, newValue, newValue);
			}
		}
	}

	/*
		 Floyd-Steinberg 误差扩散矩阵

		 X  7
	 3  5  1
	 -----------
	 16 values sum
	 */
	protected static void diffuseErrorSmall(int[] pixels, int width, int height, int threshold) {
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				int index = x + y * width;
				int argb = pixels[index];
				int value = DzBitmap.luma(Color.red(argb), Color.green(argb), Color.blue(argb));
				int newValue = value >= threshold ? 255 : 0;
				double error = (value - newValue) * 0.003921568627451;

				if (x < width - 1) {
					// Worked case: luma 100 and threshold 128 give an error of 100/255. The right
					// neighbour gets 7/16 of that, which is 43.75 levels, rounded to 44.
					addErrorToPixel(pixels, x + 1 + y * width, error * 7 / 16);
				}
				if (x >= 1 && y < height - 1) {
					addErrorToPixel(pixels, x - 1 + (y + 1) * width, error * 3 / 16);
				}
				if (y < height - 1) {
					addErrorToPixel(pixels, x + (y + 1) * width, error * 5 / 16);
				}
				if (x < width - 1 && y < height - 1) {
					addErrorToPixel(pixels, x + 1 + (y + 1) * width, error * 1 / 16);
				}
				pixels[index] = Color.argb(Color.alpha(pixels[index]), newValue, newValue, newValue);
			}
		}
	}

	/*
		 误差扩散矩阵

		 X  7  5
	 3  5  7  5  3
	 1  3  5  3  1
	 -----------
	 48 values sum
	 */
	protected static void diffuseErrorLarge(int[] pixels, int width, int height, int threshold) {
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				int index = x + y * width;
				int argb = pixels[index];
				int value = DzBitmap.luma(Color.red(argb), Color.green(argb), Color.blue(argb));
				int newValue = value >= threshold ? 255 : 0;
				double error = (value - newValue) * 0.003921568627451;

				if (x < width - 1) {
					addErrorToPixel(pixels, x + 1 + y * width, error * 7 * 0.0208333333333333);
				}
				if (x < width - 2) {
					addErrorToPixel(pixels, x + 2 + y * width, error * 5 * 0.0208333333333333);
				}
				if (x >= 2 && y < height - 1) {
					addErrorToPixel(pixels, x - 2 + (y + 1) * width, error * 3 * 0.0208333333333333);
				}
				if (x >= 1 && y < height - 1) {
					addErrorToPixel(pixels, x - 1 + (y + 1) * width, error * 5 * 0.0208333333333333);
				}
				if (y < height - 1) {
					addErrorToPixel(pixels, x + (y + 1) * width, error * 7 * 0.0208333333333333);
				}
				if (x < width - 1 && y < height - 1) {
					addErrorToPixel(pixels, x + 1 + (y + 1) * width, error * 5 * 0.0208333333333333);
				}
				if (x < width - 2 && y < height - 1) {
					addErrorToPixel(pixels, x + 2 + (y + 1) * width, error * 3 * 0.0208333333333333);
				}
				if (x >= 2 && y < height - 2) {
					addErrorToPixel(pixels, x - 2 + (y + 2) * width, error * 1 * 0.0208333333333333);
				}
				if (x >= 1 && y < height - 2) {
					addErrorToPixel(pixels, x - 1 + (y + 2) * width, error * 3 * 0.0208333333333333);
				}
				if (y < height - 2) {
					addErrorToPixel(pixels, x + (y + 2) * width, error * 5 * 0.0208333333333333);
				}
				if (x < width - 1 && y < height - 2) {
					addErrorToPixel(pixels, x + 1 + (y + 2) * width, error * 3 * 0.0208333333333333);
				}
				if (x < width - 2 && y < height - 2) {
					addErrorToPixel(pixels, x + 2 + (y + 2) * width, error * 1 * 0.0208333333333333);
				}
				pixels[index] = Color.argb(Color.alpha(pixels[index]), newValue, newValue, newValue);
			}
		}
	}

	/*
		 Floyd-Steinberg-like error diffusion dithering matrix

		 X  5  3
	 2  4  5  4  2
	 0  2  3  2  0
	 -----------------
	 32 values sum
	 */
	protected static void diffuseErrorStrong(int[] pixels, int width, int height, int threshold) {
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				int index = x + y * width;
				int argb = pixels[index];
				int value = DzBitmap.luma(Color.red(argb), Color.green(argb), Color.blue(argb));
				int newValue = value >= threshold ? 255 : 0;
				double error = (value - newValue) * 0.003921568627451;

				if (x < width - 1) {
					addErrorToPixel(pixels, x + 1 + y * width, error * 5 / 32);
				}
				if (x < width - 2) {
					addErrorToPixel(pixels, x + 2 + y * width, error * 3 / 32);
				}
				if (x >= 2 && y < height - 1) {
					addErrorToPixel(pixels, x - 2 + (y + 1) * width, error * 2 / 32);
				}
				if (x >= 1 && y < height - 1) {
					addErrorToPixel(pixels, x - 1 + (y + 1) * width, error * 4 / 32);
				}
				if (y < height - 1) {
					addErrorToPixel(pixels, x + (y + 1) * width, error * 5 / 32);
				}
				if (x < width - 1 && y < height - 1) {
					addErrorToPixel(pixels, x + 1 + (y + 1) * width, error * 4 / 32);
				}
				if (x < width - 2 && y < height - 1) {
					addErrorToPixel(pixels, x + 2 + (y + 1) * width, error * 2 / 32);
				}
				if (x >= 1 && y < height - 2) {
					addErrorToPixel(pixels, x - 1 + (y + 2) * width, error * 2 / 32);
				}
				if (y < height - 2) {
					addErrorToPixel(pixels, x + (y + 2) * width, error * 3 / 32);
				}
				if (x < width - 1 && y < height - 2) {
					addErrorToPixel(pixels, x + 1 + (y + 2) * width, error * 2 / 32);
				}
				pixels[index] = Color.argb(Color.alpha(pixels[index]), newValue, newValue, newValue);
			}
		}
	}

	/*
		 误差扩散矩阵

		 X  7  5
	 3  5  7  5  3
	 1  3  5  3  1
	 -----------
	 42 作为除数
	 */
	protected static void diffuseErrorWide(int[] pixels, int width, int height, int threshold) {
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				int index = x + y * width;
				int argb = pixels[index];
				int value = DzBitmap.luma(Color.red(argb), Color.green(argb), Color.blue(argb));
				int newValue = value >= threshold ? 255 : 0;
				double error = (value - newValue) * 0.003921568627451;

				if (x < width - 1) {
					addErrorToPixel(pixels, x + 1 + y * width, error * 7 * 0.0238095238095238);
				}
				if (x < width - 2) {
					addErrorToPixel(pixels, x + 2 + y * width, error * 5 * 0.0238095238095238);
				}
				if (x >= 2 && y < height - 1) {
					addErrorToPixel(pixels, x - 2 + (y + 1) * width, error * 3 * 0.0238095238095238);
				}
				if (x >= 1 && y < height - 1) {
					addErrorToPixel(pixels, x - 1 + (y + 1) * width, error * 5 * 0.0238095238095238);
				}
				if (y < height - 1) {
					addErrorToPixel(pixels, x + (y + 1) * width, error * 7 * 0.0238095238095238);
				}
				if (x < width - 1 && y < height - 1) {
					addErrorToPixel(pixels, x + 1 + (y + 1) * width, error * 5 * 0.0238095238095238);
				}
				if (x < width - 2 && y < height - 1) {
					addErrorToPixel(pixels, x + 2 + (y + 1) * width, error * 3 * 0.0238095238095238);
				}
				if (x >= 2 && y < height - 2) {
					addErrorToPixel(pixels, x - 2 + (y + 2) * width, error * 1 * 0.0238095238095238);
				}
				if (x >= 1 && y < height - 2) {
					addErrorToPixel(pixels, x - 1 + (y + 2) * width, error * 3 * 0.0238095238095238);
				}
				if (y < height - 2) {
					addErrorToPixel(pixels, x + (y + 2) * width, error * 5 * 0.0238095238095238);
				}
				if (x < width - 1 && y < height - 2) {
					addErrorToPixel(pixels, x + 1 + (y + 2) * width, error * 3 * 0.0238095238095238);
				}
				if (x < width - 2 && y < height - 2) {
					addErrorToPixel(pixels, x + 2 + (y + 2) * width, error * 1 * 0.0238095238095238);
				}
				pixels[index] = Color.argb(Color.alpha(pixels[index]), newValue, newValue, newValue);
			}
		}
	}

	/**
	 * A null source gives null, and a null mode or Original returns the source bitmap itself, not
	 * scaled. The other modes return a new, scaled bitmap, or null if conversion fails.
	 */
	public static Bitmap applyColorMode(Bitmap source, ColorMode colorMode, int width, int height, int threshold, int halfMode, boolean flag) {
		if (source == null) return null;

		if (colorMode == null) return source;

		switch (colorMode) {
			case Original:
				return source;
			case Gray256:
				return toGray256(source, width, height);
			case BlackWhite:
				return toBlackWhite(source, width, height, threshold);
			case HalfTone:
				return toHalftone(source, width, height, threshold, halfMode);
		}
		return source;
	}

	/**
	 * Three cases. When the document has data and the content type is Excel, the image is named by
	 * the display text in the workbook's ".images" folder. Excel without data reads the cell value
	 * instead. Any other type uses the document file with a "_dtmp" suffix.
	 */
	public Bitmap loadSourceBitmap() {
		String fileName;
		if (getDocument().hasData(true) && getContentType() == ContentType.Excel) {
			// Excel的图片保存在对应的".images"目录中。
			ExcelDocument document = getDocument().getExcelData();
			if (document == null) return null;
			// For a workbook file "book.xlsx" this resolves to dataDir + "book.images" + separator
			// + the display text.
			fileName = DzFileUtils.addTrailingSeparator(AppPaths.dataDir + DzFileUtils.getBaseName(document.fileName) + ".images") + getDisplayText();
		} else if (getContentType() == ContentType.Excel) {
			return loadExcelImage();
		} else {
			// 使用带临时后缀的文件。
			fileName = StringUtils.removeSuffixIgnoreCase(getDocument().getDirectory() + getContent(), "_dtmp") + "_dtmp";
		}
		// The file is decoded at the element's display size converted to view pixels. A path that
		// is not a file path gives null.
		if (DzFileUtils.isFilePath(fileName)) {
			int width = (int) getViewParams().mmToViewPixels(getDisplayWidth());
			int height = (int) getViewParams().mmToViewPixels(getDisplayHeight());
			return DzBitmap.decodeFileWithSize(fileName, width, height, Color.BLACK);
		}
		return null;
	}

	@Override
	public boolean flushPendingChanges() {
		// The resource is reloaded before super runs. Because super's call comes first in the OR,
		// both always run.
		boolean changed = loadImageResource(contentProperty);
		return super.flushPendingChanges() || changed;
	}

	/**
	 * Size and threshold come from the control passed in, while the source picture and halftone
	 * mode come from this control. Print output is returned as converted, without recoloring.
	 */
	public Bitmap renderBitmap(ImageControl control, ColorMode colorMode, boolean forPrint) {
		if (colorMode == null) {
			colorMode = defaultColorMode;
		}
		Bitmap result = applyColorMode(loadSourceBitmap(), colorMode, (int) control.getViewWidth(), (int) control.getViewHeight(), control.getThreshold(),
		        getHalftoneMode(), forPrint);
		if (forPrint) return result;
		if (colorMode == ColorMode.BlackWhite || colorMode == ColorMode.HalfTone) {
			// Only the first fill color is used. It is fetched before the null check, so it is
			// read even when there is no image.
			int[] colors = getFillColors(false);
			if (result == null) return null;
			// 将黑色像素替换为填充色。
			int width = result.getWidth();
			int height = result.getHeight();
			int[] screenPixels = new int[width * height];
			result.getPixels(screenPixels, 0, width, 0, 0, width, height);
			for (int i = 0, n = screenPixels.length; i < n; ++i) {
				int argb = screenPixels[i];
				// Fully transparent pixels are skipped, so transparent areas from a zero threshold
				// stay transparent instead of taking the fill color.
				if (Color.alpha(argb) == 0) continue;
				// Only pure black (0,0,0) is replaced; white and any gray left by a Gray256 or
				// Original conversion stay as they are.
				if (Color.red(argb) == 0 && Color.green(argb) == 0 && Color.blue(argb) == 0) {
					screenPixels[i] = colors[0];
				}
			}
			return Bitmap.createBitmap(screenPixels, width, height, Bitmap.Config.ARGB_8888);
		}
		return result;
	}

	public ColorMode getColorMode() {
		return getEnumOf(ColorMode.values(), colorModeProperty);
	}

	public int getHalftoneMode() {
		return getInt(halftoneModeProperty);
	}

	/**
	 * 返回图片是否平铺填充。
	 *
	 * @return true表示平铺填充。
	 */
	public boolean isImageTile() {
		// The value comes from isValid on the tile property rather than from a typed getter.
		return isValid(imageTileProperty);
	}

	/**
	 * Returns null unless the content type is Excel. The column name is expanded through the
	 * document's tokens before the cell is looked up. A String value is decoded as a file path, a
	 * Bitmap is used directly and a Drawable is converted; any other value, or an exception, gives
	 * null.
	 */
	public Bitmap loadExcelImage() {
		if (getContentType() != ContentType.Excel) return null;
		Bitmap bmp = null;
		try {
			String data = getDataColumnName();
			String colName = getDocument().expandTokens(data);
			Object v = getDocument().getCellValue(getDataColumn(), colName);
			if (v instanceof String) {
				bmp = DzBitmap.decodeFile((String) v);
			} else if (v instanceof Bitmap) {
				bmp = (Bitmap) v;
			} else if (v instanceof Drawable) {
				bmp = DzBitmap.drawableToBitmap((Drawable) v);
			}
		} catch (Throwable t) {
			t.printStackTrace();
		}
		return bmp;
	}

	public int getThreshold() {
		return getInt(thresholdProperty);
	}

	/**
	 * 设置颜色模式。
	 *
	 * @param colorMode
	 * @return 操作是否成功。
	 */
	public boolean setColorMode(ColorMode colorMode) {
		return setValue(colorModeProperty, colorMode);
	}

	/**
	 * 设置图片是否平铺填充。
	 *
	 * @param tile
	 *            true表示平铺填充，false表示按比例缩放后按对齐方式显示。
	 * @return 操作是否成功。
	 */
	public boolean setImageTile(boolean tile) {
		return setBoolean(imageTileProperty, tile);
	}

	@Override
	public void onPropertiesLoaded(List<TagProperty> properties) {
		// Only the tile property is acted on; every other loaded property is left as set.
		if (properties == null) return;
		for (TagProperty prop : properties) {
			if (prop == imageTileProperty) {
				// 加载后关闭平铺。
				setImageTile(false);
				continue;
			}
		}
	}

	@Override
	protected boolean isSerializable(TagProperty prop) {
		// The alignment properties and contentId are never written to XML; every other property is
		// decided by the superclass.
		if (prop == horizontalAlignProperty || prop == verticalAlignProperty || prop == contentId) return false;
		return super.isSerializable(prop);
	}

	@Override
	public void writeProperty(XmlSerializer serializer, TagProperty prop, String key) throws IOException {
		// Content is written from the display text. With embedImages, the file next to the
		// document is encoded inline, its type taken from the name without "_dtmp". Otherwise only
		// the name is written, with any "_dtmp" removed.
		if (prop == contentProperty) {
			String content = getDisplayText();
			if (getViewParams().embedImages) {
				content = BaseControl.encodeResource(getDocument().getDirectory() + content, DzFileUtils.parseExtension(StringUtils.removeSuffixIgnoreCase(content, "_dtmp"), false, false));
				TagXmlHelper.writeTextElement(serializer, prop.name, content, key);
			} else {
				// 不保存临时后缀名。
				content = StringUtils.removeSuffixIgnoreCase(content, "_dtmp");
				TagXmlHelper.writeTextElement(serializer, prop.name, content, key);
			}
			return;
		}
		super.writeProperty(serializer, prop, key);
	}

	@Override
	protected void resetLayoutCache(TagProperty prop) {
		super.resetLayoutCache(prop);
		// Changes to __XorY, KEY_DRAW_COLOR_HEX and colorModeProperty keep the cached bitmaps. The
		// color mode can stay out because it is part of every cache key.
		if (prop == __XorY || prop == KEY_DRAW_COLOR_HEX || prop == colorModeProperty) return;

		markInternalChanged();
	}

	@Override
	public String getContent() {
		return (String) getRawValue(contentProperty);
	}

	@Override
	public String getPlaceholderText() {
		return null;
	}

	@Override
	public void markInternalChanged() {
		super.markInternalChanged();

		// Every cached bitmap is recycled, so a bitmap returned earlier by getCachedBitmap must
		// not be drawn after this call.
		if (bitmapCache != null) {
			for (Map.Entry<String, Bitmap> entry : bitmapCache.entrySet()) {
				Bitmap bmp = entry.getValue();
				if (bmp != null) {
					bmp.recycle();
				}
			}
			bitmapCache = null;
		}
	}

	@Override
	protected void drawContent(DrawContext context) {
		super.drawContent(context);
		// The cached, recolored bitmap is used on screen. For print a fresh bitmap is rendered
		// without recoloring, and it is not stored in the cache.
		Bitmap bmp = getCachedBitmap();
		if (context.drawResult == DrawResult.Print) {
			bmp = renderBitmap(this, getColorMode(), true);
		}
		// An Excel element with no image that still needs a refresh draws nothing, not even the
		// placeholder.
		if (bmp == null && needsRefresh() && getContentType() == ContentType.Excel) {
			return;
		}
		// The placeholder image is shown only on screen, and only while
		// LabelViewParams.useMetricUnits is set.
		if (bmp == null && context.drawResult != DrawResult.Print && LabelViewParams.useMetricUnits) {
			// 图片不存在时，显示默认图片。
			bmp = DzBitmap.decodeResource(R.drawable.label_null_image);
		}
		if (bmp == null) return;

		// In tile mode the whole bitmap is stretched over the full area, ignoring its aspect ratio
		// and alignment.
		if (isImageTile()) {
			// 平铺显示。
			context.canvas.drawBitmap(bmp, null, new RectF(0, 0, context.screenWidth, context.screenHeight), context.paint);
			return;
		}

		// 图片按比例缩放，并按对齐方式显示。
		float w = bmp.getWidth();
		float h = bmp.getHeight();
		float sw = context.screenWidth;
		float sh = context.screenHeight;
		int bmpWidth;
		int bmpHeight;
		int tmpX = 0;
		int tmpY = 0;
		// Cross-multiplying compares aspect ratios without dividing. For a 200x100 bitmap with sw
		// = sh = 100, 100*100 < 100*200 holds: the bitmap is drawn 100 wide and 50 high, and
		// centering gives tmpY = 25.
		if (sw * h < sh * w) {
			// 铺满横向，按垂直对齐方式定位。
			bmpHeight = (int) (h * sw / w);
			bmpWidth = (int) sw;
			switch (getVerAlignment()) {
				case Top:
					tmpY = 0;
					break;
				case Bottom:
					tmpY = (int) (context.screenHeight - bmpHeight);
					break;
				case Center:
				default:
					tmpY = (int) ((context.screenHeight - bmpHeight) / 2.0f);
					break;

			}
		} else { // 铺满纵向，按水平对齐方式定位。
			// The height limits the size here. For a 100x200 bitmap in a 100x100 area it is drawn
			// 50 wide, and Right alignment gives tmpX = 50.
			bmpWidth = (int) (w * sh / h);
			bmpHeight = (int) sh;
			switch (getHorAlignment()) {
				case Left:
					tmpX = 0;
					break;
				case Right:
					tmpX = (int) (context.screenWidth - bmpWidth);
					break;
				case Center:
				default:
					tmpX = (int) ((context.screenWidth - bmpWidth) / 2.0f);
					break;

			}
		}

		// The destination rectangle is in the element's own coordinates, starting at the 0,0
		// corner used by the tile case.
		context.canvas.drawBitmap(bmp, null, new Rect(tmpX, tmpY, tmpX + bmpWidth, tmpY + bmpHeight), context.paint);
	}

	protected Bitmap getCachedBitmap() {
		if (bitmapCache == null) {
			bitmapCache = new HashMap<String, Bitmap>();
		}
		// The key joins the color mode and the first fill color in hex, so changing either one
		// renders and stores a separate entry.
		int color = getFillColors(false)[0];
		String key = getColorMode().toString() + "_" + IntValue.toHex(color);
		Bitmap bmp = bitmapCache.get(key);
		// A null render is stored too, but since get then returns null, the next call renders
		// again.
		if (bmp == null) {
			bmp = renderBitmap(this, getColorMode(), false);
			bitmapCache.put(key, bmp);
		}
		return bmp;
	}
}
