/*
 * Opens an external app for a URL, a phone dialer or an email draft by building an implicit intent
 * from the given text. Each method sets the same flag. On API 30 and later it starts the activity
 * and ignores any failure; on older versions it starts the activity only when a handler resolves.
 * No method reports whether anything opened.
 */
package com.syrovia.common;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

public class IntentHelper {
   public static void openUrl(Activity activity, String url) {
      // The URL goes to Uri.parse without any check, so the receiving app decides whether it can
      // open it.
      Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
      intent.setFlags(268435456);
      if (Build.VERSION.SDK_INT >= 30) {
         try {
            activity.startActivity(intent);
         } catch (Exception e) {
         }
      } else if (intent.resolveActivity(activity.getPackageManager()) != null) {
         activity.startActivity(intent);
      }
   }

   public static void dialPhone(Activity mActivity, String phone) {
      Intent intent = new Intent("android.intent.action.DIAL");
      // The number is joined unchanged onto the tel: scheme.
      Uri data = Uri.parse("tel:" + phone);
      intent.setData(data);
      intent.setFlags(268435456);
      if (Build.VERSION.SDK_INT >= 30) {
         try {
            mActivity.startActivity(intent);
         } catch (Exception e) {
         }
      } else if (intent.resolveActivity(mActivity.getPackageManager()) != null) {
         mActivity.startActivity(intent);
      }
   }

   public static void sendMail(Activity mActivity, String mail_address) {
      Intent intent = new Intent("android.intent.action.SENDTO");
      Uri data = Uri.parse("mailto:" + mail_address);
      intent.setData(data);
      intent.setFlags(268435456);
      if (Build.VERSION.SDK_INT >= 30) {
         try {
            mActivity.startActivity(intent);
         } catch (Exception e) {
         }
      } else if (intent.resolveActivity(mActivity.getPackageManager()) != null) {
         mActivity.startActivity(intent);
      }
   }
}
