/*
 * Shows a rename prompt with an edit field, a clear button, and cancel and confirm buttons.
 * bindView looks up these views in the layout named by getLayoutRes and wires their clicks: cancel
 * dismisses, clear empties the field, and confirm only notifies the listener set through
 * setOnItemClick. The dialog stays open after confirm, and the listener reads the entered text
 * with getModifyName.
 */
package com.vellenia.yingbang.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellenia.yingbang.R;

public class RenameDialog extends BaseDialogBuild {

    private static final String TAG = "ddddRenameDialog";
    private Context context;
    private TextView renameCancel;
    private TextView renameConfirm;
    private ImageView renameClean;
    private EditText renameEdit;
    private TextView titleTv;

    public RenameDialog(Context context) {
        super(context);
        this.context = context;

    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_rename;
    }

    @Override
    public void bindView(View v) {
        renameCancel = v.findViewById(R.id.rename_cancel);
        renameConfirm = v.findViewById(R.id.rename_comfirm);
        renameClean = v.findViewById(R.id.rename_clean);
        renameEdit = v.findViewById(R.id.et_rename);
        titleTv = v.findViewById(R.id.tv_title);
        renameCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        renameConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirm neither dismisses nor reads the text; with no listener set, the tap does
                // nothing.
                if(listener!=null)
                    listener.setConfirm();
            }
        });
        renameClean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                renameEdit.setText("");
            }
        });
    }

    private OnItemClick listener;
    public void setOnItemClick(OnItemClick listener){
        this.listener = listener;
    }
    public interface OnItemClick{
        void setConfirm();
    }


    /**
     * Requires bindView to have run, because renameEdit is only assigned there; called earlier,
     * this throws a NullPointerException. Returns the text as typed, which may be empty, without
     * trimming.
     */
    public String getModifyName() {
        return renameEdit.getText().toString() ;
    }


    /**
     * Has the same precondition as getModifyName: call it after bindView, for example to prefill
     * the current name.
     */
    public void setEditText(String name) {
        renameEdit.setText(name);
    }
}
