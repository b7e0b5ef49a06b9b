/*
 * Shows a centered dialog that lists label templates as selectable cards and reports the user's
 * choice through OnClickListener. The back key and outside taps cannot close it. The constructor
 * marks every label selected and fills a selection map keyed by template. show builds the window
 * and list, each card click flips a label's isSelect and updates the map to match, and the
 * download button passes the map's values to onDownload while cancel calls onCancel.
 */
package com.syrovia.cloud.scan;

import app.color2.ColorRes;
import com.syrovia.wddl.R;
import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Point;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.syrovia.cloud.label.LabelsManager;
import com.syrovia.common.DzArrays;
import com.syrovia.view.DzListView;
import com.syrovia.view.ResourceUtils;
import com.syrovia.view.menu.ItemBase;
import com.syrovia.view.menu.MarginItem;
import com.syrovia.view.menu.MenuAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.color2.ResourceIds;
import app.color2.StringResources;

public class DzChooseTemplateUtil {
    private Activity                        mActivity;
    private DzListView                      mListView;
    private DzChooseTemplateUtil.OnClickListener mOnClickListener;

    private int  mScreenWidth;
    private int  mScreenHeight;
    private List<LabelsManager.LabelInfo> mLabelInfoList;
    private AlertDialog                   mAlertDialog;
    /**
     * Labels currently checked, keyed by template. Two labels with the same template share one
     * entry, and the later one put wins.
     */
    private Map<String, LabelsManager.LabelInfo> mCheckedLabelInfoMap;

    public DzChooseTemplateUtil(Activity activity, List<LabelsManager.LabelInfo> labelList,
                                OnClickListener onClickListener) {
        mActivity = activity;
        mOnClickListener = onClickListener;
        if (mCheckedLabelInfoMap != null){
            mCheckedLabelInfoMap.clear();
        }else {
            mCheckedLabelInfoMap = new HashMap<>();
        }
        // The constructor keeps the caller's LabelInfo objects rather than copies, so setting
        // isSelect below also changes the caller's list.
        if (DzArrays.isNullOrEmptyCollection(mLabelInfoList)) {
            mLabelInfoList = new ArrayList<>();
        } else {
            mLabelInfoList.clear();
        }

        if (!DzArrays.isNullOrEmptyCollection(labelList)){
            for (LabelsManager.LabelInfo labelInfo : labelList){
                // Starting with every label selected lets download succeed without any click.
                labelInfo.isSelect = true; //默认选中
                mLabelInfoList.add(labelInfo);
                mCheckedLabelInfoMap.put(labelInfo.template,labelInfo);
            }
        }

    }


    /**
     * Builds a new adapter from mLabelInfoList on each call and does nothing until show has found
     * the list view. With sync true the list height becomes half the screen height, so
     * mScreenHeight must already be measured: a 2000 px screen gives a 1000 px list.
     */
    private void refreshLabelList(boolean sync) {
        if (mListView == null)
            return;

        final MenuAdapter adapter = new MenuAdapter();
        List<ItemBase> list = new ArrayList<>();
        if (!DzArrays.isNullOrEmptyCollection(mLabelInfoList)) {
            for (LabelsManager.LabelInfo labelInfo : mLabelInfoList) {
                list.add(new ItemChooseTemplate(mActivity, labelInfo) {

                    @Override
                    public void onClick(View v) {
                        if (labelInfo == null)
                            return;
                        // Flip the flag and update the map to match, so download only sees checked
                        // labels. notifyDataSetChanged redraws the cards so initView applies the
                        // new background and tag.
                        labelInfo.isSelect = !labelInfo.isSelect;
                        if (labelInfo.isSelect){
                            mCheckedLabelInfoMap.put(labelInfo.template,labelInfo);
                        }else {
                            mCheckedLabelInfoMap.remove(labelInfo.template);
                        }
                        adapter.notifyDataSetChanged();
                    }
                });
                // A 16-unit spacer follows each card, so the adapter holds two items per label.
                list.add(new MarginItem(16));
            }
        }
        adapter.setItems(list);
        mListView.setAdapter(adapter);
        if (sync) {
            ViewGroup.LayoutParams layoutParams = (ViewGroup.LayoutParams) mListView.getLayoutParams();
            int listHeight = (int) (mScreenHeight * 0.5);
            layoutParams.height = listHeight;
            mListView.setLayoutParams(layoutParams);
            mListView.requestLayout();
        }
    }

    /**
     * Does nothing if show has not yet created a dialog, or if the dialog is already closed.
     */
    public void dismiss() {
        if (mAlertDialog == null)
            return;
        if (mAlertDialog.isShowing()) {
            mAlertDialog.dismiss();
        }
    }

    public void show() {
        mAlertDialog = new AlertDialog.Builder(mActivity).create();
        // The dialog cannot be cancelled by the back key or an outside tap, so only the two
        // buttons close it.
        mAlertDialog.setCancelable(false);
        mAlertDialog.show();

        Window window = mAlertDialog.getWindow();
        // Without a window the dialog stays shown with no content and no listeners.
        if (window == null) {
            return;
        }
        window.setContentView(R.layout.dialog_choose_template);
        window.setBackgroundDrawableResource(ColorRes.transparent);
        WindowManager.LayoutParams params = window.getAttributes();
        Display      display = mActivity.getWindowManager().getDefaultDisplay();
        Point size    = new Point();
        display.getSize(size);
        mScreenWidth = size.x;
        mScreenHeight = size.y;
        // Example: a 1080x2000 screen gives a 918x1400 dialog.
        int dialogWidth = (int) (mScreenWidth * 0.85);
        int dialogHeight = (int) (mScreenHeight * 0.7);
        params.width = dialogWidth;
        params.height = dialogHeight;
        window.setAttributes(params);
        window.setGravity(Gravity.CENTER);

        mListView = window.findViewById(ResourceIds.templateList);
        TextView tvCancel = window.findViewById(ResourceIds.tv_cancel);
        tvCancel.setText(ResourceUtils.getString(StringResources.DzCommon_cancel));

        TextView tvDownload = window.findViewById(ResourceIds.tv_download);
        tvDownload.setText(ResourceUtils.getString(StringResources.DzDataController_str_download));

        // This must come after the screen size is read, because the sync sizing uses
        // mScreenHeight.
        refreshLabelList(true);
        tvCancel.setOnClickListener(v -> {
            if (mAlertDialog.isShowing()) {
                mAlertDialog.dismiss();
            }
            mOnClickListener.onCancel();
        });

        tvDownload.setOnClickListener(v -> {
            // With nothing checked the tap is ignored and the dialog stays open.
            if (mCheckedLabelInfoMap == null || mCheckedLabelInfoMap.isEmpty()){
                return;
            }
            if (mAlertDialog.isShowing()) {
                mAlertDialog.dismiss();
            }
            // A new list is passed to the listener. Its order follows HashMap iteration, not the
            // order of the input labels.
            mOnClickListener.onDownload(new ArrayList<>(mCheckedLabelInfoMap.values()));
        });
    }


    public interface OnClickListener {
        public void onCancel();

        public void onDownload(List<LabelsManager.LabelInfo> checkedLabelList);

    }
}
