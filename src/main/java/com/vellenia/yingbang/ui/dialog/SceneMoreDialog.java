/*
 * Shows a dialog offering delete, rename and cancel for a scene, using the dialog_scene_more
 * layout and wiring its three text views in bindView. Delete and rename call an optional
 * OnItemClick listener and then dismiss; cancel only dismisses.
 */
package com.vellenia.yingbang.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.vellenia.yingbang.R;

public class SceneMoreDialog extends BaseDialogBuild {

    private final static String TAG = "ddddSceneMoreDialog";
    private Context context;
    public SceneMoreDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    public SceneMoreDialog(@NonNull Context context, int width) {
        super(context, width);
        this.context = context;
    }

    public SceneMoreDialog(@NonNull Context context, int width, int height) {
        super(context, width, height);
        this.context = context;
    }

    /**
     * Assigned only in bindView, so they stay null until it runs.
     */
    private TextView  deleteScene,cancelTv,renameTv;

    public int getLayoutRes(){
        return R.layout.dialog_scene_more;
    }

    public void bindView(View v){
        deleteScene = v.findViewById(R.id.delete_scene);
        cancelTv = v.findViewById(R.id.cancel_tv);
        renameTv = v.findViewById(R.id.rename_scene);

        // With no listener set, the tap still closes the dialog without doing anything else.
        deleteScene.setOnClickListener(v1 -> {
            if(listener != null){
                listener.delete();
            }
            dismiss();
        });

        cancelTv.setOnClickListener(v12 -> dismiss());

        renameTv.setOnClickListener(v13 -> {
            if(listener != null){
                listener.rename();
            }
            dismiss();
        });
    }

    /**
     * Read at click time, so a listener set after bindView still takes effect.
     */
    private OnItemClick listener;
    public void setOnItemClick(OnItemClick listener){
        this.listener = listener;
    }

    public interface OnItemClick{
        void delete();
        void rename();
    }
}
