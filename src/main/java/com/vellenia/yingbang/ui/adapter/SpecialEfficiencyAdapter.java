/*
 * Grid adapter over the effect list that the shared manager returns for the current type; the
 * count and each bind read that list afresh. A tap sets the select flag on the effect objects
 * themselves, so the choice stays on the manager's list. It then redraws all rows and reports the
 * tapped position to the listener.
 */
package com.vellenia.yingbang.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.vellenia.yingbang.R;
import com.vellenia.yingbang.entity.Base;
import com.vellenia.yingbang.entity.SpecialEfficiencyInfo;

import java.util.List;

/**
 * The effect grid of one FX type (0 warm/cool, 1 RGB); a tapped effect becomes the selected one.
 */
public class SpecialEfficiencyAdapter extends RecyclerView.Adapter<SpecialEfficiencyAdapter.ViewHolder> {
    private final Context mContext;
    private final Base.SpecialEfficiencyManager mManager;
    /**
     * 0 until setType is called; getList treats every value other than 0 as the RGB list.
     */
    private int type;
    private OnItemClickListener mOnItemClickListener;

    public SpecialEfficiencyAdapter(Context context, Base.SpecialEfficiencyManager manager) {
        this.mContext = context;
        this.mManager = manager;
    }

    public void setType(int type) {
        // Does not refresh the grid; rows already bound keep the old type's effects until the
        // adapter is notified.
        this.type = type;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_special_effect, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        SpecialEfficiencyInfo info = mManager.getList(type).get(position);
        holder.image.setImageResource(info.getDrawId());
        holder.name.setText(info.getName());
        holder.itemView.setSelected(info.isSelect());
        holder.itemView.setOnClickListener(v -> {
            // -1 when the row is no longer bound, in which case the loop below clears every flag.
            int clicked = holder.getAdapterPosition();
            List<SpecialEfficiencyInfo> list = mManager.getList(type);
            // Only the current type's list is changed, and the other type keeps its own choice.
            // Tapping effect 2 of 5 leaves the flags false, false, true, false, false.
            for (int i = 0; i < list.size(); i++) {
                list.get(i).setSelect(i == clicked);
            }
            notifyDataSetChanged();
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(clicked);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mManager.getList(type).size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView name;

        ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            name = itemView.findViewById(R.id.name_tv);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
