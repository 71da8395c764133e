/*
 * Shrinks the activity's first content child to the visible window area while the soft keyboard
 * covers part of it, and puts it back to MATCH_PARENT otherwise. No listener is registered here:
 * the caller invokes possiblyResizeChildOfContent on each layout change.
 */
package com.ralvenor.huanling.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 全屏时键盘弹出不会缩小内容：键盘弹出时把内容缩到可见区域，收起时恢复
 */
public class AndroidBug5497Workaround2 {
    private final View childOfContent;

    private AndroidBug5497Workaround2(Activity activity) {
        FrameLayout content = activity.findViewById(android.R.id.content);
        childOfContent = content.getChildAt(0);
    }

    public static AndroidBug5497Workaround2 getInstance(Activity activity) {
        return new AndroidBug5497Workaround2(activity);
    }

    public void possiblyResizeChildOfContent() {
        Rect visible = new Rect();
        childOfContent.getWindowVisibleDisplayFrame(visible);
        int screenHeight = childOfContent.getRootView().getHeight();
        ViewGroup.LayoutParams params = childOfContent.getLayoutParams();
        // The keyboard counts as open when more than a quarter of the root height is hidden: with
        // a 2000 px root, a 1200 px visible frame (800 hidden, over 500) sets the height to 1200,
        // while a 1900 px frame restores MATCH_PARENT.
        params.height = screenHeight - visible.height() > screenHeight / 4
                ? visible.height() : ViewGroup.LayoutParams.MATCH_PARENT;
        childOfContent.requestLayout();
    }
}
