/*
 * Draws one label as a card in the template chooser: a preview scaled to the label's aspect ratio,
 * a name in the app language, and a selected or normal background with a tag icon.
 * DzChooseTemplateUtil creates one card per label and supplies onClick. initView reads the shared
 * LabelInfo each time the row is drawn, so a flipped isSelect appears after the adapter is
 * notified.
 */
package com.syrovia.cloud.scan;

import com.syrovia.wddl.R;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.syrovia.cloud.GlobalManager;
import com.syrovia.cloud.label.LabelsManager;
import com.syrovia.common.DzApplication;
import com.syrovia.common.DzFileUtils;
import com.syrovia.common.StringUtils;
import com.syrovia.common.ViewUtils;
import com.syrovia.editor.label.view.LabelView;
import com.syrovia.view.ResourceUtils;
import com.syrovia.view.ios.IOSTextView;
import com.syrovia.view.menu.ItemBase;

import app.color2.ResourceIds;

public class ItemChooseTemplate extends ItemBase {
    private final LayoutInflater              layoutInflater;

    private LabelsManager.LabelInfo mLabelInfo;

    private Context mContext;

    public ItemChooseTemplate(Context context,LabelsManager.LabelInfo labelInfo) {
        super(null, null);
        mContext = context;
        layoutInflater = LayoutInflater.from(context);
        mLabelInfo = labelInfo;
    }

    @Override
    protected View initView(View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row already carries its ViewHolder as its tag, so views are looked up only
        // when a row is first inflated.
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            holder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.listitem_choose_template, parent, false);
            holder.labelViewContainer= convertView.findViewById(ResourceIds.choose_template_item_container);
            holder.labelView = convertView.findViewById(ResourceIds.labelView);
            holder.labelName = convertView.findViewById(ResourceIds.labelName);
            holder.tagView  = convertView.findViewById(ResourceIds.choose_template_tag);

            convertView.setTag(holder);
        }

        if (mLabelInfo != null) {
            if (mLabelInfo.isSelect){
                holder.labelViewContainer.setBackground(ResourceUtils.getDrawable(R.drawable.choose_template_selected));
                holder.tagView.setVisibility(View.VISIBLE);
            }else{
                holder.labelViewContainer.setBackground(ResourceUtils.getDrawable(R.drawable.choose_template_normal));
                holder.tagView.setVisibility(View.GONE);
            }

           // Posting defers the sizing until the view has been laid out, so getMeasuredWidth
           // returns the real width.
           holder.labelView.post(()->{
               int labelViewWidth = holder.labelView.getMeasuredWidth();
               ViewGroup.LayoutParams layoutParams = holder.labelView.getLayoutParams();
               float labelWidth = mLabelInfo.labelWidth;
               float labelHeight = mLabelInfo.labelHeight;

               int differW;
               // Example: a 600 px wide view and a 40x30 label give a height of 450.
               int differH = (int) (labelViewWidth*labelHeight/labelWidth);// 与label宽高比保持一致的高度

               // The preview is capped at a quarter of the screen height. On a 2000 px screen the
               // cap is 500, so 450 fits.
               int maxHeight = (int) (ViewUtils.getScreenHeight(mContext)*0.25);
               if (differH>maxHeight){
                   // A taller label such as 40x60 would need 900, so the height is clamped to 500
                   // and the width shrunk to 500*40/60 = 333 to keep the ratio.
                   differW = (int) ((maxHeight)*labelWidth/labelHeight);
                   differH = maxHeight;
               }else {
                   // -1 is MATCH_PARENT, so a preview that fits fills the container's width.
                   differW   = -1;
               }
               layoutParams.width = differW;
               layoutParams.height = differH;
               holder.labelView.setLayoutParams(layoutParams);
               holder.labelView.setGlobalManager(GlobalManager.sGlobalManager);
               // The preview file is read from the scan manager's base path joined with the
               // label's file name.
               holder.labelView.loadLabel(DzFileUtils.addTrailingSeparator(ScanManger.sScanManger.mBasePath) + mLabelInfo.fileName);
           });

            String labelName = mLabelInfo.labelName;
            String internationalName = mLabelInfo.internationalName;
            String lang = DzApplication.getLanguage().code;
            if (!StringUtils.isEmpty(internationalName)) {
                // internationalName holds entries separated by "|=|", each of the form
                // language=name. With "en=Box|=|de=Kiste" and language "de" the name becomes
                // "Kiste".
                String[] split = internationalName.split("[|]=[|]");
                for (String str : split) {
                    if (!StringUtils.containsNullSafe(str,"=")) {
                        continue;
                    }
                    String[] array = StringUtils.splitByChars(str, "=");
                    // The first entry whose language matches wins. With no match, the plain
                    // labelName is kept.
                    if (StringUtils.equalsNullSafe(array[0], lang)) {
                        labelName = array[1];
                        break;
                    }
                }
            }

            holder.labelName.setText(labelName);
        }

        return convertView;
    }

    class ViewHolder {
        RelativeLayout labelViewContainer;
        LabelView labelView;
        IOSTextView labelName;
        AppCompatImageView tagView;
    }
}
