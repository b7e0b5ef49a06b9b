/*
 * Null-tolerant view helpers. They search a hierarchy by class, find an activity's content views,
 * and turn resource ids, IntValue, Drawable or Bitmap into a bounded Drawable. The IfChanged
 * setters store the raw argument under a tag key, with a sentinel for null, and redo work only
 * when that tag differs. The compound-drawable setters resolve their four arguments through
 * resolveDrawable. Lookup failures return null instead of throwing.
 */
package com.syrovia.view;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.syrovia.common.CommonResourceIds;
import com.syrovia.common.DzLog;
import com.syrovia.common.IntValue;
import com.syrovia.common.ObjectCompare;
import com.syrovia.common.StringUtils;

/**
 * View相关帮助类
 * <br>
 * <p/>
 */
public abstract class ViewUtils {
    public final static DzLog LOG = DzLog.getLogger("DzView");

    /**
     * The search is depth-first in child order. Each child is tested before its own subtree, and
     * the first match wins. The view v itself is never tested. With checkDeep false, only direct
     * children are checked. For example, in A containing B (holding TextView t1) and then TextView
     * t2, a deep search for TextView from A returns t1.
     */
    public static <V extends View> V findChildOfClass(View v, Class<V> clazz, boolean checkDeep) {
        if (v == null || clazz == null) {
            return null;
        } else if ((v instanceof ViewGroup)) {
            ViewGroup g = (ViewGroup) v;

            int childCount = g.getChildCount();
            for (int i = 0; i < childCount; ++i) {
                View c = g.getChildAt(i);
                if (c == null) continue;

                if (clazz.isAssignableFrom(c.getClass())) {
                    return (V) c;
                } else if (checkDeep) {
                    c = findChildOfClass(c, clazz, checkDeep);
                    if (c != null) return (V) c;
                }
            }
        }

        return null;
    }

    /**
     * Always searches the whole subtree, testing the view itself first.
     */
    public static <V extends View> V findViewOfClass(View v, Class<V> clazz) {
        return findSelfOrChildOfClass(v, clazz, true);
    }

    public static <V extends View> V findSelfOrChildOfClass(View v, Class<V> clazz, boolean checkDeep) {
        if (v == null || clazz == null) {
            return null;
        } else if (clazz.isAssignableFrom(v.getClass())) {
            return (V) v;
        } else {
            return findChildOfClass(v, clazz, checkDeep);
        }
    }

    public static View findActivityViewById(Activity activity, int viewId) {
        if (activity == null) return null;

        try {
            return activity.findViewById(viewId);
        } catch (Throwable e) {
            return null;
        }
    }

    public static View findViewById(View view, int viewId) {
        if (view == null) return null;

        try {
            return view.findViewById(viewId);
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * Returns the first child of the content container, which is the root of the layout set by
     * setContentView. The result is null when the container is missing, is not a ViewGroup, or has
     * no children.
     */
    public static View getContentChildView(Activity activity) {
        if (activity == null) return null;

        try {
            View v = activity.findViewById(android.R.id.content);
            return ((ViewGroup) v).getChildAt(0);
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * Same as getContentChildView, but the content container is searched for below the given view.
     */
    public static View getContentChild(View view) {
        if (view == null) return null;

        try {
            View v = view.findViewById(android.R.id.content);
            return ((ViewGroup) v).getChildAt(0);
        } catch (Exception ex) {
            return null;
        }
    }

    public static View getContentView(Activity activity) {
        if (activity == null) return null;

        try {
            return (ViewGroup) activity.findViewById(android.R.id.content);
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * An IntValue is unwrapped to its int first. Ids of 0 or less, and unsupported types, give
     * null. Any exception is logged and also gives null.
     */
    public static Drawable resolveDrawable(View view, Object obj) {
        if (view == null) return null;
        if (obj == null) {
            return null;
        }

        Drawable drawable = null;
        try {
            if (obj instanceof IntValue) {
                obj = ((IntValue) obj).value;
            }
            if (obj instanceof Integer) {
                int resId = (Integer) obj;
                if (resId > 0) drawable = ResourcesCompat.getDrawable(view.getResources(), resId, null);
            } else if (obj instanceof Drawable) {
                drawable = (Drawable) obj;
            } else if (obj instanceof Bitmap) {
                drawable = new BitmapDrawable(view.getResources(), (Bitmap) obj);
            }
        } catch (Throwable ex) {
            LOG.errorFormat("", "DzView.getViewDrawable(.., ..) failed for %s", ex.toString());
        }
        if (drawable != null) {
            // Bounds are set to the drawable's minimum size, because setCompoundDrawables draws
            // each drawable at the bounds it already has.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        }

        return drawable;
    }

    public static View.OnClickListener NO_OP_CLICK_LISTENER = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
        }
    };

    /**
     * A sentinel stored as the tag when the content is null. It lets a null value differ from a
     * tag that was never set, since getTag returns null in both cases. For example, the first
     * setTextIfChanged(tv, null) stores the sentinel and runs once, and a second identical call is
     * skipped.
     */
    public final static Object NULL_TAG_VALUE = new Object();

    protected static Object toTagValue(Object obj) {
        return obj == null ? NULL_TAG_VALUE : obj;
    }

    /**
     * 判断触摸是否落在View内，用于点击页面空白参数键盘等情况的处理
     *
     * @param view  对应的view
     * @param event 点击事件对象
     * @return true是在view区域内，false不是
     */
    public static boolean isTouchInside(View view, MotionEvent event) {
        // Compares the event's getX and getY directly with the view's on-screen rectangle, edges
        // included, so the event coordinates must be in screen space. For example, a 50 by 30 view
        // placed at (100, 200) contains (150, 230) but not (151, 230).
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int left = location[0];
        int top = location[1];

        if (event.getX() < left || event.getX() > left + view.getWidth() || event.getY() < top || event.getY() > top + view.getHeight()) {
            return false;
        } else {
            return true;
        }
    }

    public static boolean setCompoundDrawable(TextView view, Object obj) {
        return setCompoundDrawables(view, obj, null, null, null);
    }

    public static boolean setCompoundDrawables(TextView view, Object obj1, Object obj2, Object obj3, Object obj4) {
        if (view == null) return false;

        Drawable d1 = resolveDrawable(view, obj1);
        Drawable d2 = resolveDrawable(view, obj2);
        Drawable d3 = resolveDrawable(view, obj3);
        Drawable d4 = resolveDrawable(view, obj4);

        view.setCompoundDrawables(d1, d2, d3, d4);
        // Returns true when any of the four drawables resolved, or when the view already has text,
        // meaning the view shows something.
        return d1 != null || d2 != null || d3 != null || d4 != null || !TextUtils.isEmpty(view.getText());
    }

    public static boolean setImageIfChanged(ImageView imageView, Object obj) {
        if (imageView == null) return false;

        Object newTag = toTagValue(obj);
        // When the stored tag equals the new one, nothing is reloaded, and the result just reports
        // whether a drawable is currently shown.
        if (!ObjectCompare.isEqual(imageView.getTag(CommonResourceIds.DzCommon_setTagKey_content), newTag)) {
            imageView.setTag(CommonResourceIds.DzCommon_setTagKey_content, newTag);

            Drawable drawable = resolveDrawable(imageView, obj);
            imageView.setImageDrawable(drawable);
            return drawable != null;
        }

        return imageView.getDrawable() != null;
    }

    public static boolean setTextIfChanged(TextView textView, Object obj) {
        if (textView == null) return false;

        Object newTag = toTagValue(obj);
        if (!ObjectCompare.isEqual(textView.getTag(CommonResourceIds.DzCommon_setTagKey_content), newTag)) {
            textView.setTag(CommonResourceIds.DzCommon_setTagKey_content, newTag);

            // Converts the argument through ResourceUtils.toText, so Integer ids become strings
            // and null becomes empty text. setText is called only when the shown text actually
            // differs.
            String text = StringUtils.nullToEmpty(ResourceUtils.toText(obj));
            if (!StringUtils.equalsNullSafe(textView.getText(), text)) {
                textView.setText(text);
            }
        }

        // The result reflects the text now shown, whether or not it changed in this call.
        return !TextUtils.isEmpty(textView.getText());
    }

    public static boolean setTextAndDrawable(TextView view, Object text, Object drawable) {
        return setTextAndCompoundDrawables(view, text, drawable, null, null, null);
    }

    public static boolean setTextAndCompoundDrawables(TextView view, Object obj1, Object obj2, Object obj3, Object obj4, Object obj5) {
        if (view == null) return false;

        // obj1 is the text. The next four arguments are the left, top, right and bottom drawables,
        // in that order. The text result is not returned directly, but setCompoundDrawables counts
        // existing text in its own result.
        setTextIfChanged(view, obj1);
        return setCompoundDrawables(view, obj2, obj3, obj4, obj5);
    }

}
