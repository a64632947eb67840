/*
 * Fills one custom ColourAtlaView per row with an entry's colour, name, number and selection
 * state, and reports taps to a listener by position. The adapter never changes selection itself;
 * the caller updates the entries and redraws. refreshList only swaps the list reference, so a
 * notify call from the caller is needed before new data shows. Item ids are the positions
 * themselves.
 */
package com.vellenia.yingbang.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.vellenia.yingbang.R;
import com.vellenia.yingbang.entity.ColourAtlaInfo;
import com.vellenia.yingbang.widgets.ColourAtlaView;

import java.util.List;

public class ColourAtlaAdapter extends RecyclerView.Adapter<ColourAtlaAdapter.ViewHolder> {

    private List<ColourAtlaInfo> mAtlaInfoList;

    private Context mContext;

    public ColourAtlaAdapter(Context context, List<ColourAtlaInfo> list) {
        this.mContext = context;
        this.mAtlaInfoList = list;
    }

    /**
     * Replaces the reference without notifying observers, so rows already on screen keep their old
     * content until the caller calls a notify method.
     */
    public void refreshList(List<ColourAtlaInfo> list) {
        this.mAtlaInfoList = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_colour_atla, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ColourAtlaInfo info = mAtlaInfoList.get(position);
        // The entry's number is passed to the view's type-name slot, not its name slot.
        holder.mColourAtlaView.setColor(info.getColor());
        holder.mColourAtlaView.setColourAtlaName(info.getName());
        holder.mColourAtlaView.setTypeName(info.getNumber());
        holder.mColourAtlaView.setSelect(info.isSelect());
        // The position passed on is the one captured when the row was bound, not a fresh adapter
        // position read at tap time.
        holder.itemView.setOnClickListener(v -> {
            if (mOnClickListener != null) {
                mOnClickListener.onClick(position);
            }
        });
    }
    int curposition =-1;
    int curposition1 =-1;

    @Override
    public int getItemCount() {
        if (mAtlaInfoList != null) {
            return mAtlaInfoList.size();
        }
        return 0;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private ColourAtlaView mColourAtlaView;

        public ViewHolder(View itemView) {
            super(itemView);
            mColourAtlaView = itemView.findViewById(R.id.cav_view);
        }
    }

    public interface OnClickListener {
        void onClick(int position);
    }

    private OnClickListener mOnClickListener;


    /**
     * Uses the position as the item id; with stable ids enabled, inserting or removing an entry
     * changes the ids of every row after it.
     */
    @Override
    public long getItemId(int i) {
        return i;
    }
}
