/*
 * An action sheet for one lamp with rename, delete and cancel buttons; each button closes the
 * dialog, and rename and delete then call the listener set through setOnItemClick.
 */
package com.vellenia.yingbang.ui.dialog;

import android.content.Context;
import android.view.View;

import com.vellenia.yingbang.R;

/**
 * The actions of one lamp in the list: rename or delete. Either closes the sheet.
 */
public class DeviceMoreDialog extends BaseDialogBuild {
    private OnItemClick listener;

    public DeviceMoreDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_device_more;
    }

    @Override
    public void bindView(View v) {
        // bindView runs inside the base constructor, so the listener is read when a button is
        // tapped, not here. The layout must hold all three ids, and so must any subclass layout
        // that reuses this binding.
        v.findViewById(R.id.rename_tv).setOnClickListener(view -> {
            dismiss();
            if (listener != null) {
                listener.rename();
            }
        });
        v.findViewById(R.id.delete_tv).setOnClickListener(view -> {
            dismiss();
            if (listener != null) {
                listener.delete();
            }
        });
        v.findViewById(R.id.cancel_tv).setOnClickListener(view -> dismiss());
    }

    public void setOnItemClick(OnItemClick listener) {
        this.listener = listener;
    }

    public interface OnItemClick {
        void rename();

        void delete();
    }
}
