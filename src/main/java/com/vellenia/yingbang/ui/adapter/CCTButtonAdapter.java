/*
 * RecyclerView adapter that shows each string of the list as one button. Selection is held only as
 * the curposition index. A tap passes the tapped position to the listener without changing
 * curposition, so the highlight moves only when setCurposition is called.
 */
package com.vellenia.yingbang.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.vellenia.yingbang.R;

import java.util.List;

/**
 * A row of preset buttons; the one at curposition is shown selected (-1: none).
 */
public class CCTButtonAdapter extends RecyclerView.Adapter<CCTButtonAdapter.ViewHolder> {
    private final Context mContext;
    private final List<String> mList;
    private final int layoutRes;
    /**
     * A value outside 0..size-1 matches no row, so no button is drawn selected.
     */
    private int curposition = -1;
    private OnItemClickListener mOnItemClickListener;

    public CCTButtonAdapter(Context context, List<String> list) {
        this(context, list, R.layout.item_cct_button);
    }

    /** The buttons drawn with another layout that holds a button_tv. */
    protected CCTButtonAdapter(Context context, List<String> list, int layoutRes) {
        this.mContext = context;
        this.mList = list;
        this.layoutRes = layoutRes;
    }

    public void setCurposition(int curposition) {
        this.curposition = curposition;
        // Rebinds every row, since both the old and the new selected rows must be redrawn and the
        // old index is not kept.
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(layoutRes, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.button.setText(mList.get(position));
        holder.button.setSelected(position == curposition);
        holder.button.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                // Read at click time rather than taken from the bound position, so it stays right
                // after rows move; it is -1 when the row is no longer bound.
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
            // Every layout passed in must hold a TextView with id button_tv.
            button = itemView.findViewById(R.id.button_tv);
        }
    }

    public interface OnItemClickListener {
        void onSelect(int position);
    }
}
