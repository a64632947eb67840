package com.vellenia.yingbang.ui.dialog;

import android.content.Context;

import com.vellenia.yingbang.R;

/**
 * The loading dialog shown while lamps are removed from a group.
 */
public class DeleteLoadingDialog extends LoadingDialog {

    public DeleteLoadingDialog(Context context) {
        super(context);
    }

    @Override
    protected int getTextRes() {
        return R.string.deleting;
    }
}
