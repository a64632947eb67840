package com.vellenia.yingbang.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.vellenia.yingbang.R;
import com.vellenia.yingbang.entity.PageInfo;

import java.util.List;

/**
 * The tab strip of the control page; the tab at curposition is highlighted.
 */
public class TabAdapter extends RecyclerView.Adapter<TabAdapter.ViewHolder> {
    private final Context mContext;
    private final List<PageInfo> mList;
    private int curposition = -1;
    private OnItemClickListener mOnItemClickListener;

    public TabAdapter(Context context, List<PageInfo> list) {
        this.mContext = context;
        this.mList = list;
    }

    public void setCurposition(int curposition) {
        this.curposition = curposition;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_tab, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.button.setText(mList.get(position).getTabName());
        holder.button.setSelected(position == curposition);
        holder.button.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onSelect(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView button;

        ViewHolder(View itemView) {
            super(itemView);
            button = itemView.findViewById(R.id.tab_tv);
        }
    }

    public interface OnItemClickListener {
        void onSelect(int position);
    }
}
