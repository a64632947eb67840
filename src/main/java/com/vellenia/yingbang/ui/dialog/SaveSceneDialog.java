/*
 * Prompts for a scene name: bindView looks up the cancel, confirm and name-field views from the
 * layout given by getLayoutRes and wires their clicks. Cancel dismisses the dialog, while confirm
 * only calls the listener set via setOnItemClick, which then reads the name through getModifyName.
 */
package com.vellenia.yingbang.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.vellenia.yingbang.R;

public class SaveSceneDialog extends BaseDialogBuild {

    private static final String TAG = "ddddSaveSceneDialog";
    private Context context;

    private TextView saveSceneCancel;
    private TextView saveSceneConfirm;
    private EditText saveSceneEdit;

    public SaveSceneDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_save_scene;
    }

    @Override
    public void bindView(View v) {
        saveSceneCancel = v.findViewById(R.id.save_scene_cancel);
        saveSceneConfirm = v.findViewById(R.id.save_scene_comfirm);
        saveSceneEdit = v.findViewById(R.id.et_scene_name);
        saveSceneCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        saveSceneConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog stays open after confirm; without a listener the tap has no effect.
                if(listener!=null)
                    listener.setConfirm();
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
     * Only valid after bindView has assigned saveSceneEdit. Returns the text as typed, empty
     * included, without trimming.
     */
    public String getModifyName() {
        return saveSceneEdit.getText().toString() ;
    }


}
