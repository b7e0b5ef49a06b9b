/*
 * Renders a list row with a preview of one label, scaled to the screen width, and a caption giving
 * its name and size in millimetres. Each bind inflates or reuses the row, sizes and loads the
 * LabelView, fills the caption, and then hands the holder to the optional listener. The holder is
 * also kept in the public viewHolder field for outside access after binding.
 */
package label.list;

import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrovia.cloud.label.LabelsManager;
import com.syrovia.common.StringUtils;
import com.syrovia.editor.label.utils.EditorLength;
import com.syrovia.editor.label.view.LabelView;
import com.syrovia.view.ContextUtils;
import com.syrovia.view.ViewUtils;
import com.syrovia.wddl.R;
import com.syrovia.wddl.manager.GlobalManager;

public class LabelItemView extends LabelItemBase {

    private String fileNamePrefix;
    private int labelNameVisibility;
    private int backgroundColor;
    private OnViewBoundListener listener;

    public interface OnViewBoundListener {
        void onViewBound(LabelItemViewHolder viewHolder);
    }

    /**
     * This field is overwritten on each initView call, so it refers to whichever row view this
     * item bound most recently.
     */
    public LabelItemViewHolder viewHolder;

    public class LabelItemViewHolder {
        LinearLayout rootLayout;
        public LabelView labelView;
        public TextView nameText;
    }

    public LabelItemView(LabelsManager.LabelInfo labelInfo, String fileNamePrefix, OnViewBoundListener listener) {
        // Zero visibility equals View.VISIBLE, and zero background color is fully transparent.
        this(labelInfo, fileNamePrefix, 0, 0, listener);
    }

    public LabelItemView(LabelsManager.LabelInfo labelInfo, String fileNamePrefix, int labelNameVisibility, OnViewBoundListener listener) {
        this(labelInfo, fileNamePrefix, labelNameVisibility, 0, listener);
    }

    public LabelItemView(LabelsManager.LabelInfo labelInfo, String fileNamePrefix, int labelNameVisibility, int backgroundColor, OnViewBoundListener listener) {
        super(labelInfo);
        this.fileNamePrefix = fileNamePrefix;
        this.labelNameVisibility = labelNameVisibility;
        this.backgroundColor = backgroundColor;
        this.listener = listener;
    }

    @Override
    protected View initView(View convertView, ViewGroup parent) {

        if (convertView == null) {
            viewHolder = new LabelItemViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_main, parent, false);
            viewHolder.rootLayout = (LinearLayout) convertView.findViewById(R.id.item_label_root);
            viewHolder.labelView = (LabelView) convertView.findViewById(R.id.label_view_editor);
            viewHolder.nameText = (TextView) convertView.findViewById(R.id.item_label_name);
            convertView.setTag(R.integer.viewHolderKey, viewHolder);
        } else {
            viewHolder = (LabelItemViewHolder) convertView.getTag(R.integer.viewHolderKey);
        }

        // Fit the label to the screen width, at most half the screen height
        DisplayMetrics dm = ContextUtils.getTopActivityContext().getResources().getDisplayMetrics();
        int widthPixels = dm.widthPixels;
        float viewWidth = widthPixels;
        // Height keeps the label's aspect ratio at full screen width. For example, a 1080-pixel
        // screen and a 50 x 30 label give 30 * (1080 / 50) = 648 pixels.
        float viewHeight = this.labelInfo.labelHeight * (viewWidth / this.labelInfo.labelWidth);
        // The halving is integer division before conversion to float, so 1921 pixels gives 960.
        // Continuing the example, 648 stays under 960, but a 40 x 100 label would give 2700 and be
        // capped at 960.
        float heightPixels = dm.heightPixels / 2;
        viewHeight = Math.min(heightPixels, viewHeight);

        // Width is MATCH_PARENT while the height was computed from the full screen width, so the
        // preview keeps its aspect ratio only when the row spans the screen.
        ViewGroup.LayoutParams layoutParams = viewHolder.labelView.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = (int) viewHeight;
        viewHolder.labelView.setLayoutParams(layoutParams);
        viewHolder.rootLayout.setBackgroundColor(backgroundColor);

        viewHolder.labelView.setGlobalManager(GlobalManager.sGlobalManager);
        // Without a prefix the label loads through getFileName(). With one, the prefix is
        // prepended to the raw fileName field instead.
        if (TextUtils.isEmpty(fileNamePrefix)) {
            viewHolder.labelView.loadLabel(labelInfo.getFileName());
        } else {
            viewHolder.labelView.loadLabel(fileNamePrefix + labelInfo.fileName);
        }

        // The caption is the label name, with null shown as empty, followed by width and height in
        // millimetres in parentheses.
        String labelNameText = String.format("%s (%smm x %smm)", StringUtils.nullToEmpty(labelInfo.labelName),
                new EditorLength(labelInfo.labelWidth).toSimpleString(),
                new EditorLength(labelInfo.labelHeight).toSimpleString());
        ViewUtils.setTextIfChanged(viewHolder.nameText, labelNameText);
        // The stored int is passed straight to setVisibility, so it must be View.VISIBLE,
        // View.INVISIBLE or View.GONE.
        viewHolder.nameText.setVisibility(labelNameVisibility);

        // The listener is optional and gets the bound holder last, after sizing, loading and the
        // caption are done.
        if (listener != null) {
            listener.onViewBound(viewHolder);
        }
        return convertView;
    }
}
