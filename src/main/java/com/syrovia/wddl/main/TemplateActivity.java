/*
 * Screen listing the online label templates of a cloud account chosen by name; its behavior
 * depends on a mode read from the launching intent. onCreate binds views, loads labels for the
 * saved choice and wires the controls. Typing a new account and tapping sync logs it in, stores
 * its user id under that name and reloads; the title option picks among saved accounts. Labels
 * arrive through a handler: loadOnlineLabels registers a LabelListCallback that builds list items.
 * In choose mode, each bound label is filled from the first data row of the chosen spreadsheet.
 */
package com.syrovia.wddl.main;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.label.AppPaths;
import com.syrovia.cloud.label.LabelsManager;
import com.syrovia.cloud.login.LoginManager;
import com.syrovia.common.EventDispatcher;
import com.syrovia.common.DzArrays;
import com.syrovia.common.DzConfig;
import com.syrovia.common.ActivityDialogHelper;
import com.syrovia.common.StringUtils;
import com.syrovia.common.ToastUtils;
import com.syrovia.editor.label.control.LabelControl;
import com.syrovia.editor.label.view.LabelView;
import com.syrovia.excel.DzExcel;
import com.syrovia.view.DzActivity;
import com.syrovia.view.DzListView;
import com.syrovia.view.HandlerUtils;
import com.syrovia.view.ResourceUtils;
import com.syrovia.view.SearchView;
import com.syrovia.view.ViewUtils;
import com.syrovia.view.menu.ItemBase;
import com.syrovia.view.menu.MenuAdapter;
import com.syrovia.wddl.R;
import com.syrovia.wddl.manager.ExcelManager;
import com.syrovia.wddl.manager.GlobalManager;

import builder.PickerBuilder;
import listener.OnOptionSelectListener;
import picker.PickerView;
import settings.SensitiveColumns;
import settings.TemplateSettings;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TemplateActivity extends DzActivity {
    SearchView searchView;
    TextView syncButton;
    DzListView templateList;
    MenuAdapter templateAdapter;
    /**
     * Rebuilt by refreshData and filled by LabelListCallback when labels arrive.
     */
    List<LabelsManager.LabelInfo> labels;
    List<ItemBase> labelItems;
    /**
     * The label view bound last, set by LabelLoadListener and read by fillLabelFromExcel.
     */
    LabelView labelView;
    /**
     * LabelItem and fillLabelFromExcel compare this with the configured print and choose values.
     */
    int mode;

    private void findViews() {
        searchView = findViewById(R.id.search);
        syncButton = findViewById(R.id.sync);
        templateList = findViewById(R.id.templateList);
    }

    private void refreshData() {
        // The mode falls back to the configured show value when the intent has no extra.
        mode = getIntent().getIntExtra(ResourceUtils.getString(R.string.Template_key), DzConfig.getInt(R.string.Template_show));
        // Fresh lists are made on each call, so a reload does not append to the previous account's
        // items.
        labels = new ArrayList<>();
        labelItems = new ArrayList<>();
        // Labels load only when saved accounts exist and one is chosen; the map lookup gives the
        // cloud id.
        if (!DzArrays.isNullOrEmptyMap(TemplateSettings.syncTemplateList) && !StringUtils.isEmpty(TemplateSettings.userChooseSyncTemplate)) {
            loadOnlineLabels(TemplateSettings.syncTemplateList.get(TemplateSettings.userChooseSyncTemplate));
        }
        if (!TextUtils.isEmpty(TemplateSettings.userChooseSyncTemplate)) {
            // The search box shows the chosen account, with the cursor at its end.
            searchView.getEtSearch().setText(TemplateSettings.userChooseSyncTemplate);
            searchView.getEtSearch().setSelection(TemplateSettings.userChooseSyncTemplate.length());
        }
    }

    private void setupViews() {
        // Modes other than 2 and 3 get the default title.
        switch (mode) {
            case 2:
                setTitle(ResourceUtils.getString(R.string.Data_title));
                break;
            case 3:
                setTitle(ResourceUtils.getString(R.string.Template_title_choose));
                break;
            default:
                setTitle(ResourceUtils.getString(R.string.Template_title));
                break;
        }

        setTitleOption(ResourceUtils.getString(R.string.Template_more), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Names come from the saved account map in its iteration order, so picker indices
                // match this list.
                List<String> names = new ArrayList<>();
                if (!DzArrays.isNullOrEmptyMap(TemplateSettings.syncTemplateList)) {
                    names.addAll(TemplateSettings.syncTemplateList.keySet());
                }
                PickerBuilder builder = new PickerBuilder(TemplateActivity.this, new OnOptionSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        // Ignored when no accounts are saved, so an empty picker selects nothing.
                        if (!DzArrays.isNullOrEmptyCollection(names)) {
                            TemplateSettings.userChooseSyncTemplate = names.get(options1);
                            refreshData();
                        }
                    }
                })
                        .setTitle(ResourceUtils.getString(R.string.Template_dialog_title_choose))
                        .setCancelColor(Color.GRAY)
                        .setSubmitColor(Color.RED)
                        .setSelectedIndex(names.indexOf(TemplateSettings.userChooseSyncTemplate))
                        .setDecorView((ViewGroup) ViewUtils.getContentView(TemplateActivity.this));
                PickerView pickerView = builder.build();
                pickerView.setPicker(names, null, null);
                pickerView.show();
            }
        });

        syncButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("HandlerLeak")
            @Override
            public void onClick(View v) {
                String account = searchView.getEtSearch().getText().toString();
                if (TextUtils.isEmpty(account)) {
                    ToastUtils.showToast(R.string.Template_hint);
                } else {
                    // Syncing the account that is already chosen is skipped; equalsLoose decides
                    // whether they match.
                    if (StringUtils.equalsLoose(account, TemplateSettings.userChooseSyncTemplate)) {
                        return;
                    } else {
                        login(account);
                    }
                }
            }
        });

        // Creates the adapter that LabelListCallback updates.
        templateList.setAdapter(templateAdapter = new MenuAdapter());
    }

    private void login(String account) {
        // The dialog stays up through login and label loading; the failure branch or
        // LabelListCallback closes it.
        ActivityDialogHelper.getInstance().show(this);
        final String pwd = ResourceUtils.getString(R.string.default_password);
        LoginManager.login(ResourceUtils.getString(R.string.factory_name), account, StringUtils.encodeAccount(pwd), false); // 登录账号
        // Handlers from the previous account are dropped, so late label events do not rebuild this
        // list.
        LabelsManager.sOnlineLabels.piLabelChanged.clearHandlers();
        EventDispatcher notifier = LoginManager.piLoginChanged;
        // Clearing first leaves this login's handler as the only one.
        notifier.clearHandlers();
        notifier.addHandler(HandlerUtils.newHandler(new Handler.Callback() {
            @Override
            public boolean handleMessage(@NonNull Message msg) {
                switch (msg.what) {
                    case 11:
                        if (LoginManager.isLoginCloud()) {
                            // The new account is stored and chosen, creating the map when none
                            // exists yet, so refreshData loads its labels.
                            if (TemplateSettings.syncTemplateList == null) {
                                TemplateSettings.syncTemplateList = new LinkedHashMap<>();
                            }
                            // The map stores account name to cloud user id, and refreshData passes
                            // that id to loadOnlineLabels.
                            TemplateSettings.syncTemplateList.put(account, LoginManager.getLoginUserID());
                            TemplateSettings.userChooseSyncTemplate = account;
                            // Settings are saved before refreshData loads the account's labels.
                            GlobalManager.save(false);
                            refreshData(); // 同步的时候需要刷新本地的联网列表
                        } else {
                            ActivityDialogHelper.getInstance().dismiss();
                        }
                        break;
                }
                return true;
            }
        }));
    }

    private void loadOnlineLabels(String cloudId) {
        // Loading starts before the handler swap; results arrive through piLabelChanged.
        LabelsManager.loadOnlineLabelInfos(cloudId);
        LabelsManager sOnlineLabels = LabelsManager.sOnlineLabels;
        // Replaces any earlier handler, so only one LabelListCallback adds items.
        sOnlineLabels.piLabelChanged.clearHandlers();
        sOnlineLabels.piLabelChanged.addHandler(HandlerUtils.newHandler(new LabelListCallback(TemplateActivity.this, cloudId)));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_template);
        // Views are found before refreshData uses searchView, and setupViews follows, using the
        // mode that refreshData set.
        findViews();
        refreshData();
        setupViews();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Requests garbage collection and finalization each time the screen pauses.
        System.gc();
        System.runFinalization();
    }

    final void fillLabelFromExcel() {
        LabelControl labelControl = labelView.getLabelControl();
        // Extra values are cleared on every bind, and only choose mode refills them.
        labelControl.resetExtraValues();
        if (mode == DzConfig.getInt(R.string.Template_choose)) {
            String mChooseExcel = ExcelManager.mChooseExcel;
            // The stored name loses its last 19 characters before it is joined to the data
            // directory.
            mChooseExcel = mChooseExcel.substring(0, mChooseExcel.length() - 19);
            DzExcel wb = DzExcel.loadFile(AppPaths.dataDir + mChooseExcel, true);
            if (wb != null) {
                DzExcel.DzSheet sheet = wb.getFirstSheet();
                if (sheet != null) {
                    List<List<String>> rows = sheet.rows;
                    Map<String, String> extraValues = new LinkedHashMap<String, String>();
                    // Needs a header row and at least one value row; any later rows are ignored.
                    if (DzArrays.sizeOf(rows) > 1) {
                        List<String> headers = rows.get(0);
                        List<String> values = rows.get(1);
                        if (!DzArrays.isNullOrEmptyCollection(headers)) {
                            for (int i = 0; i < headers.size(); i++) {
                                final String key = headers.get(i);
                                if (!TextUtils.isEmpty(key)) {
                                    // For example, headers [Name, Phone] with values [Ann] give
                                    // Name=Ann and an empty Phone. Blank headers are skipped and
                                    // keys are trimmed.
                                    final String value = i < values.size() ? StringUtils.trimSafe(values.get(i)) : "";
                                    // Sensitive columns are masked before they reach the label.
                                    extraValues.put(key.trim(), SensitiveColumns.isSensitive(key.trim()) ? StringUtils.maskString(value) : value);
                                }
                            }
                        }
                    }
                    if (!DzArrays.isNullOrEmptyMap(extraValues)) {
                        labelControl.setExtraValues(extraValues);
                    } else {
                        labelControl.putExtraValue(null, null);    // 清空并刷新标签界面
                    }
                }
            }
        }
    }
}
