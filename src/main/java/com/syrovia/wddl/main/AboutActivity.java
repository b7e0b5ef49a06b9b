/*
 * Shows the about screen and turns its phone, email, address and agreement rows into actions
 * through separate click-listener classes, each given this activity. Those listeners can call back
 * into callPhone, sendEmail and navigateToMap, which are not private. callPhone goes through a
 * runtime permission request. navigateToMap opens the first installed map app from a fixed list.
 * sendEmail hands the address to any mail client. isAppInstalled is the static lookup behind the
 * map choice.
 */
package com.syrovia.wddl.main;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import com.syrovia.view.alertView.view.AlertView;
import com.syrovia.view.StatusBarUtils;
import com.syrovia.view.DzActivity;
import com.syrovia.wddl.R;

import java.util.ArrayList;
import java.util.List;

public class AboutActivity extends DzActivity {
    TextView telView;
    TextView emailView;
    TextView addressView;
    TextView agreementView;
    AlertView alertView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // initViews must run before initListeners because the listeners are attached to the view
        // fields it fills; in the other order those fields would still be null.
        initViews();
        initListeners();
    }

    private void initViews() {
        StatusBarUtils.applyTitleBarLayout(findViewById(R.id.title_main), this);
        telView = findViewById(R.id.tel);
        emailView = findViewById(R.id.email);
        addressView = findViewById(R.id.address);
        agreementView = findViewById(R.id.agreement);
    }

    private void initListeners() {
        setTitle(R.string.about);
        telView.setOnClickListener(new TelClickListener(this));
        emailView.setOnClickListener(new EmailClickListener(this));
        addressView.setOnClickListener(new AddressClickListener(this));
        agreementView.setOnClickListener(new AgreementClickListener(this));
    }


    /**
     * CALL_PHONE is requested through PermissionHelper. The number travels inside the callback, so it is still
     * available once the permission request resolves.
     */
    void callPhone(String phoneNum) {
        com.syrovia.common.PermissionHelper.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, new CallPhonePermissionCallback(this, phoneNum));
    }

    /**
     * Checks four map apps in a fixed order and starts a route to address in the first one
     * installed. It returns at once, so only one app is ever launched. The address is appended to
     * each URI as given. When none of the four is present, a toast is shown and a store page for
     * one map app is opened if any activity can handle it.
     */
    void navigateToMap(Context context, String address) {
        if (isAppInstalled(context, "com.baidu.BaiduMap")) {   // 百度地图APP
            Intent intent = new Intent();
            intent.setData(Uri.parse("baidumap://map/direction?destination=" + address + "&coord_type=bd09ll&mode=driving"));
            startActivity(intent);
            return;
        }
        // 高德地图
        if (isAppInstalled(context, "com.autonavi.minimap")) {
            Intent intent = new Intent();
            intent.setData(Uri.parse("amapuri://route/plan/?dname=" + address + "&dev=0&t=0"));
            context.startActivity(intent);
            return;
        }
          if (isAppInstalled(context, "com.tencent.map")) {
            Intent intent = new Intent();
            // 腾讯地图
            intent.setData(Uri.parse("qqmap://map/routeplan?type=drive&fromcoord=CurrentLocation&to=" +address+"&tocoord=30.000000,120.000000&referer=YOUR_TENCENT_MAP_KEY"));
            startActivity(intent);
            return;
        }
        if (isAppInstalled(context, "com.google.android.apps.maps")) {
            // 谷歌地图
            Intent mapIntent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("google.navigation:q=30.000000,120.000000"));
            // setPackage pins the ACTION_VIEW intent to that one app, so the system does not offer
            // a chooser of other handlers.
            mapIntent.setPackage("com.google.android.apps.maps");
            context.startActivity(mapIntent);
            return;
        }

        com.syrovia.common.ToastUtils.showToast(com.syrovia.wddl.R.string.NoMapApplication);
        Uri uri = Uri.parse("market://details?id=" + "com.autonavi.minimap");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // resolveActivity returns null when no app store can handle the market URI; skipping
        // startActivity then avoids an ActivityNotFoundException, and the user sees only the
        // toast.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        }

    }


    // 邮箱客户端
    public void sendEmail(String email) {
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse("mailto:" + email));
        // Same guard as for the store link: with no app registered for mailto, the tap does
        // nothing instead of throwing.
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        }
    }


    /**
     * Copies the name of every installed package into a list and checks whether the given package
     * name is among them. The parameter is compared as a package name, not parsed as a URI. A null
     * package list leaves pNames empty, so the result is false.
     */
    public static boolean isAppInstalled(Context context, String uri) {
        PackageManager pm = context.getPackageManager();
        boolean installed = false;
        List<PackageInfo> packages = pm.getInstalledPackages(0);
        List<String> pNames = new ArrayList<>();
        if (packages != null) {
            for (int i = 0; i < packages.size(); i++) {
                String packageName = packages.get(i).packageName;
                pNames.add(packageName);
            }
        }
        if (pNames.contains(uri)) {
            installed = true;
        } else {
            installed = false;
        }
        return installed;
    }

}
