/*
 * Adds an edit button to the lamp action sheet; rename, delete and cancel come from the superclass
 * binding, so dialog_group_more must hold their ids too.
 */
package com.vellenia.yingbang.ui.dialog;

import android.content.Context;
import android.view.View;

import com.vellenia.yingbang.R;

/**
 * The actions of one group: edit its lamps, rename or delete it. Each closes the sheet.
 */
public class GroupMoreDialog extends DeviceMoreDialog {
    private OnItemClick listener;

    public GroupMoreDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_group_more;
    }

    @Override
    public void bindView(View v) {
        super.bindView(v);
        v.findViewById(R.id.edit_tv).setOnClickListener(view -> {
            dismiss();
            if (listener != null) {
                listener.edit();
            }
        });
    }

    /**
     * An overload, not an override: passing this listener up keeps rename and delete working,
     * while a plain DeviceMoreDialog.OnItemClick skips this method and leaves edit silent.
     */
    public void setOnItemClick(OnItemClick listener) {
        super.setOnItemClick(listener);
        this.listener = listener;
    }

    public interface OnItemClick extends DeviceMoreDialog.OnItemClick {
        void edit();
    }
}
