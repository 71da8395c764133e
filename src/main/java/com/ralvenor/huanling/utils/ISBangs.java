package com.ralvenor.huanling.utils;

import android.app.Activity;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;

/**
 * 刘海屏高度
 */
public class ISBangs {

    public interface INochHeightListener {
        void Height(int nochHeight);
    }

    /**
     * Hands the display cutout's top inset to the listener once the window is attached, 0 when
     * there is none.
     */
    public static void nochHeight(Activity activity, final INochHeightListener listener) {
        final View decorView = activity.getWindow().getDecorView();
        decorView.post(new Runnable() {
            @Override
            public void run() {
                WindowInsets insets = decorView.getRootWindowInsets();
                DisplayCutout cutout = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && insets != null
                        ? insets.getDisplayCutout() : null;
                listener.Height(cutout == null ? 0 : cutout.getSafeInsetTop());
            }
        });
    }
}
