package com.syrovia.view;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.info.AppInfoMenuItem;

import com.syrovia.common.DzApplication;
import com.syrovia.common.DzTime;
import com.syrovia.common.IntentHelper;
import com.syrovia.common.StringUtils;
import com.syrovia.view.alertView.view.AlertView;
import com.syrovia.view.menu.ItemBase;
import com.syrovia.view.menu.ItemMode;
import com.syrovia.view.menu.ItemsBuilder;
import com.syrovia.view.menu.MenuItem2;

/**
 * 关于界面。
 */

public class DzAboutUsActivity extends DzActivity {
    private DzListView listView;
    private TextView versionText;
    /**
     * Holds whichever dialog the phone entry showed last; each new dialog replaces the reference.
     */
    private AlertView alertView;

    private void initViews() {
        listView = (DzListView) findViewById(ViewIds.list_about_us);
        versionText = (TextView) findViewById(ViewIds.app_version);

        FrameLayout flLayout = findViewById(ViewIds.fl_layout);
        flLayout.setBackgroundColor(getListBackgroundColor());
    }

    private void initItems() {
        // Two header and footer pairs are added: the first around the app-info item, the second
        // around all menu entries.
        ItemsBuilder itemsBuilder = new ItemsBuilder(getItemMode());

        itemsBuilder.addHeader();
        addItem(itemsBuilder, new AppInfoMenuItem(getAppIconRes(), getAppName()));
        itemsBuilder.addFooter();

        itemsBuilder.addHeader();

        addItem(itemsBuilder, new MenuItem2(null, StringResourceIds.dzview_agreement_user, null) {
            @Override
            public void onClick(View v) {
                // A value StringUtils.isHttpUrl accepts is opened through IntentHelper; any other
                // value falls back to the built-in user agreement page.
                String pageUrl = StringUtils.agreementPageUrl;
                if (StringUtils.isHttpUrl(pageUrl)) {
                    IntentHelper.openUrl(DzAboutUsActivity.this, pageUrl);
                } else {
                    DzWebViewActivity.startUserAgreement(DzAboutUsActivity.this, null);
                }
            }
        });
        addItem(itemsBuilder, new MenuItem2(null, StringResourceIds.DzCommon_privacy_policy, null) {
            @Override
            public void onClick(View v) {
                // Same rule as the agreement entry, falling back to the built-in privacy policy
                // page.
                String pageUrl = StringUtils.agreementPrivacyPageUrl;
                if (StringUtils.isHttpUrl(pageUrl)) {
                    IntentHelper.openUrl(DzAboutUsActivity.this, pageUrl);
                } else {
                    DzWebViewActivity.startPrivacyPolicy(DzAboutUsActivity.this, null);
                }
            }
        });

        // Only View.VISIBLE shows the entry; INVISIBLE and GONE both leave it out of the list.
        if (getWebsiteVisibility() == View.VISIBLE) {
            addItem(itemsBuilder, new MenuItem2(null, StringResourceIds.DzCommon_offical_website, getWebsiteUrl()) {
                @Override
                public void onClick(View v) {
                    super.onClick(v);
                    IntentHelper.openUrl(DzAboutUsActivity.this, DzAboutUsActivity.this.getWebsiteUrl());
                }
            });
        }

        if (getEmailVisibility() == View.VISIBLE) {
            addItem(itemsBuilder, new MenuItem2(null, StringResourceIds.DzCommon_email, StringResourceIds.dzview_about_us_email) {
                @Override
                public void onClick(View v) {
                    super.onClick(v);
                    IntentHelper.sendMail(DzAboutUsActivity.this, ResourceUtils.getString(StringResourceIds.dzview_about_us_email));
                }
            });
        }

        if (getPhoneVisibility() == View.VISIBLE) {
            addItem(itemsBuilder, new MenuItem2(null, StringResourceIds.DzCommon_phone, StringResourceIds.dzview_about_us_phone) {
                @Override
                public void onClick(View v) {
                    super.onClick(v);
                    // First step: an action sheet with the phone string as its only button, plus a
                    // cancel button.
                    alertView = new AlertView(null, null,
                            ResourceUtils.getString(StringResourceIds.DzCommon_cancel),
                            new String[]{ResourceUtils.getString(StringResourceIds.dzview_about_us_phone)}, null,
                            DzAboutUsActivity.this, AlertView.Style.ActionSheet, (o, position) -> {
                        showCallAlert(o, position);
                    });
                    alertView.show();
                }

                private void showCallAlert(Object o, int position) {
                    // -1 为取消按钮
                    if (position != -1) {
                        // The sheet is removed at once and the confirmation alert replaces it in
                        // alertView, so onDestroy only sees the newest dialog.
                        alertView.dismissImmediately();
                            alertView = new AlertView(ResourceUtils.getString(StringResourceIds.dzview_about_us_phone), null,
                                    ResourceUtils.getString(StringResourceIds.DzCommon_cancel),
                                    ResourceUtils.getStringArray2(R.array.dzview_dialog_call),  null,
                                    DzAboutUsActivity.this, AlertView.Style.Alert, (o2, i) -> {
                                        onCallConfirmed(o2, i);
                                    });
                            alertView.show();
                    }
                }

                private void onCallConfirmed(Object o, int position) {
                    // Any button other than cancel dials, however many entries the
                    // dzview_dialog_call array has.
                    if (position != -1) {
                        IntentHelper.dialPhone(DzAboutUsActivity.this, ResourceUtils.getString(StringResourceIds.dzview_about_us_phone));
                    }
                }
            });
        }

        itemsBuilder.addFooter();

        listView.setAdapter(itemsBuilder.build());
    }

    private void fillVersionText() {
        StringBuilder sb = new StringBuilder();
        appendText(sb, ResourceUtils.getString(StringResourceIds.app_name));
        // Pieces are joined only when non-empty, with a delimiter only after earlier text: name
        // and version share a line separated by a space, and the next two each start a new line.
        // If the name were empty, the version would open the text with no leading space.
        appendIfNotEmpty(sb, ResourceUtils.getFormattedString(StringResourceIds.dzview_about_us_version, DzApplication.getVersionName(false)), " ");

        appendIfNotEmpty(sb, ResourceUtils.getString(StringResourceIds.dzview_beian), "\n");
        appendIfNotEmpty(sb, ResourceUtils.getFormattedString(StringResourceIds.dzview_about_us_copyright, DzTime.formatNow(DzTime.TimeFormat.Year)), "\n");

        versionText.setText(sb.toString());
    }

    private void initTitleAndVersion() {
        setTitle(ResourceUtils.getString(StringResourceIds.DzCommon_about_us));
        fillVersionText();
    }

    private void addItem(ItemsBuilder builder, ItemBase item) {
        // Mode 8, the default from getItemDisplayMode, appends with getItemMode; any other value
        // falls back to the plain addItem.
        if (getItemDisplayMode() == 8) {
            builder.appendItem(item, getItemMode());
        } else {
            builder.addItem(item);
        }
    }

    private void appendText(StringBuilder sb, String text) {
        appendIfNotEmpty(sb, text, null);
    }

    private void appendIfNotEmpty(StringBuilder sb, String text, String delimiter) {
        if (!StringUtils.isEmpty(text)) {
            // No delimiter goes before the first text, and a null delimiter means plain
            // concatenation.
            if (sb.length() > 0 && delimiter != null) {
                sb.append(delimiter);
            }
            sb.append(text);
        }
    }

    /**
     * 返回主页的图标资源ID。
     *
     * @return 图标资源ID。
     */
    protected int getAppIconRes() {
        return R.drawable.app_icon;
    }

    /**
     * 返回应用程序的名称。
     *
     * @return 应用程序名称。
     */
    protected String getAppName() {
        return ResourceUtils.getString(StringResourceIds.app_name);
    }

    /**
     * 返回网址链接。
     *
     * @return 网址链接。
     */
    protected String getWebsiteUrl() {
        return String.format("https://%s", ResourceUtils.getString(StringResourceIds.dzview_about_us_site));
    }

    /**
     * 返回是否显示“网址”。
     *
     * @return 是否显示。
     */
    protected int getWebsiteVisibility() {
        return View.VISIBLE;
    }

    /**
     * 返回是否显示“邮件”。
     *
     * @return 是否显示。
     */
    protected int getEmailVisibility() {
        return View.VISIBLE;
    }

    /**
     * 返回是否显示“电话”。
     *
     * @return 是否显示。
     */
    protected int getPhoneVisibility() {
        return View.VISIBLE;
    }

    protected int getItemDisplayMode() {
        return 8;
    }

    protected ItemMode getItemMode() {
        return ItemMode.RoundedRectangle;
    }

    protected int getListBackgroundColor() {
        return ResourceUtils.getColor2(ColorResources.iOS_list_back);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        initViews();
        initTitleAndVersion();
        initItems();
    }

    @Override
    protected void onDestroy() {
        // alertView stays null when the phone entry was never used; a dialog still on screen is
        // dismissed before the activity goes away.
        if (alertView != null && alertView.isShowing()) {
            alertView.dismiss();
        }
        super.onDestroy();
    }
}
