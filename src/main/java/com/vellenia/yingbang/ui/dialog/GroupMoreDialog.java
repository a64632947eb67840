package com.vellenia.yingbang.ui.dialog;

import android.content.Context;
import android.view.View;

import com.vellenia.yingbang.R;

/**
 * The actions of one group: edit its lamps, rename or delete it. Each closes the sheet.
 */
public class GroupMoreDialog extends BaseDialogBuild {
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
        v.findViewById(R.id.edit_tv).setOnClickListener(view -> {
            dismiss();
            if (listener != null) {
                listener.edit();
            }
        });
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
        void edit();

        void rename();

        void delete();
    }
}
