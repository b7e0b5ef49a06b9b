/*
 * Reports whether the device's SDK_INT is 30 or higher.
 */
package os.compat;

import android.os.Build;

import androidx.annotation.ChecksSdkIntAtLeast;

public class BuildCompat {

  @Deprecated
  @ChecksSdkIntAtLeast
  public static boolean isAtLeastR() {
    return Build.VERSION.SDK_INT >= 30;
  }
}
