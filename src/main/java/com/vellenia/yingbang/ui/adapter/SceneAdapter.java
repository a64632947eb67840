/*
 * Lists saved scenes with a name and three value lines whose labels depend on the scene type, and
 * highlights the row at curposition. Tapping a row makes it current, redraws all rows, then passes
 * the scene to onSendScene. Tapping the more icon passes the scene to onSelect and leaves the
 * highlight unchanged. refreshList swaps the list reference without notifying observers.
 */
package com.vellenia.yingbang.ui.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.vellenia.yingbang.R;
import com.vellenia.yingbang.entity.SceneInfo;

import java.util.List;

public class SceneAdapter extends RecyclerView.Adapter<SceneAdapter.ViewHolder> {
    private static final String TAG = "SceneAdapter";

    private List<SceneInfo> sceneInfoList;
    private Context mContext;

    public SceneAdapter(Context context, List<SceneInfo> list) {
        this.mContext = context;
        this.sceneInfoList = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_item_scene, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        SceneInfo info = sceneInfoList.get(position);
        holder.sceneName.setText(info.getSceneName());
        // Type 0 shows brightness in percent, colour temperature in K and a GM value; any other
        // type shows brightness, hue in degrees and saturation in percent.
        if (info.getType() == 0) {
            holder.data1.setText(mContext.getString(R.string.brightness) + ":" + info.getData1() + "%");
            holder.data2.setText(mContext.getString(R.string.color_temp) + ":" + info.getData2() + "K");
            // data3 is stored offset by 100 and shifted back for display: "100" shows as 0, "120"
            // as 20 and "85" as -15; a non-numeric string throws NumberFormatException during the
            // bind.
            holder.data3.setText(mContext.getString(R.string.gm) + ":" + (Integer.parseInt(info.getData3()) - 100));
        } else {
            holder.data1.setText(mContext.getString(R.string.brightness) + ":" + info.getData1() + "%");
            holder.data2.setText(mContext.getString(R.string.hue) + ":" + info.getData2() + "°");
            holder.data3.setText(mContext.getString(R.string.saturation) + ":" + info.getData3() + "%");
        }
        Log.e(TAG, "onBindViewHolder: 需要完善场景使用中的逻辑");
        Log.e(TAG, "onBindViewHolder: 需要完善场景使用中的逻辑");
        Log.e(TAG, "onBindViewHolder: 需要完善场景使用中的逻辑");
        Log.e(TAG, "onBindViewHolder: 需要完善场景使用中的逻辑");
        Log.e(TAG, "onBindViewHolder: 需要完善场景使用中的逻辑");
        // INVISIBLE rather than GONE, so the description still keeps its space in the row layout.
        holder.sceneDesc.setVisibility(View.INVISIBLE);
        // The highlight is recomputed on every bind, so a recycled row loses it unless its
        // position matches curposition.
        changeColor(holder, curposition == position);
        holder.itemView.setOnClickListener(v -> {
            // The highlight moves before the listener runs; the position used is the one captured
            // when the row was bound.
            setCurposition(position);
            if (onItemClickListener != null) {
                onItemClickListener.onSendScene(info);
            }
        });
        holder.sceneMore.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onSelect(info);
            }
        });
    }

    /**
     * Applies the same selected state to the name and all three value lines; the description and
     * more icon are left unchanged.
     */
    private static void changeColor(ViewHolder holder, boolean selected) {
        holder.sceneName.setSelected(selected);
        holder.data1.setSelected(selected);
        holder.data2.setSelected(selected);
        holder.data3.setSelected(selected);
    }

    /**
     * -1 means no scene is highlighted; being package-private, it can be written directly, but
     * only setCurposition also redraws the rows.
     */
    int curposition = -1;

    @Override
    public int getItemCount() {
        if (sceneInfoList != null) {
            return sceneInfoList.size();
        }
        return 0;
    }


    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * notifyDataSetChanged rebinds every row so the old highlight clears and the new one appears
     * together.
     */
    public void setCurposition(int position) {
        this.curposition = position;
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView sceneName;
        private TextView data1;
        private TextView data2;
        private TextView data3;
        private TextView sceneDesc;
        private ImageView sceneMore;

        public ViewHolder(View itemView) {
            super(itemView);
            sceneName = itemView.findViewById(R.id.scene_name);
            data1 = itemView.findViewById(R.id.scene_data1);
            data2 = itemView.findViewById(R.id.scene_data2);
            data3 = itemView.findViewById(R.id.scene_data3);
            sceneDesc = itemView.findViewById(R.id.scene_desc);
            sceneMore = itemView.findViewById(R.id.scene_more);
        }
    }

    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onSelect(SceneInfo sceneInfo);
        void onSendScene(SceneInfo sceneInfo);
    }
    
    /**
     * Only the reference changes; the caller must notify the adapter before the new scenes show.
     */
    public void refreshList(List<SceneInfo> list) {
        this.sceneInfoList = list;
    }
}
