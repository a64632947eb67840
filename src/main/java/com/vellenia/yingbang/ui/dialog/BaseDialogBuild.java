package com.vellenia.yingbang.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

/**
 * A dialog built from getLayoutRes. The view is inflated and bound in the constructor, so callers
 * may fill it before show. Width and height default to wrapping the content.
 */
public abstract class BaseDialogBuild {
    protected final Context mContext;
    private final Dialog dialog;
    private final int width;
    private final int height;

    public BaseDialogBuild(Context context) {
        this(context, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public BaseDialogBuild(Context context, int width) {
        this(context, width, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public BaseDialogBuild(Context context, int width, int height) {
        this.mContext = context;
        this.width = width;
        this.height = height;
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Inflated against a parent, so the layout's own width and height are kept.
        View view = LayoutInflater.from(context).inflate(getLayoutRes(), new FrameLayout(context), false);
        bindView(view);
        dialog.setContentView(view, view.getLayoutParams());
    }

    public abstract int getLayoutRes();

    public abstract void bindView(View v);

    public void show() {
        dialog.show();
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(width, height);
        }
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShow() {
        return dialog.isShowing();
    }

    /** Spreads the dialog over the whole width of the activity's window, at its bottom. */
    public void fullEdging(Activity activity) {
        Window window = dialog.getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(android.view.Gravity.BOTTOM);
        }
    }
}
