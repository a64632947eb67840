/*
 * Shows groups using the device row layout, with a name, a connection indicator and a power
 * indicator, and forwards taps on the power icon, the more icon and the connect area to one
 * listener. Only the indicator and the power icon take their state from the GroupInfo; the name
 * and more icon are not given a selected state here. refreshList swaps the list reference without
 * notifying observers, so callers redraw the view themselves.
 */
package com.vellenia.yingbang.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.vellenia.yingbang.R;
import com.vellenia.yingbang.entity.GroupInfo;

import java.util.List;

public class GroupListAdapter extends RecyclerView.Adapter<GroupListAdapter.ViewHolder> {

    private List<GroupInfo> mGroupInfoList;

    private Context mContext;

    public GroupListAdapter(Context context, List<GroupInfo> list) {
        this.mContext = context;
        this.mGroupInfoList = list;
    }

    public void refreshList(List<GroupInfo> list) {
        this.mGroupInfoList = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Reuses the device row layout, so the holder looks up the same view ids as the device
        // list does.
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_item_device, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        GroupInfo groupInfo = mGroupInfoList.get(position);
        // The group's own name is shown as is; there is no rename fallback for groups.
        holder.mDeviceName.setText(groupInfo.getName());
        //选中灯
        holder.select.setSelected(groupInfo.isConnect());
        //打开关闭灯
        holder.status.setSelected(groupInfo.isStatus());
        // Each handler captures this bind's GroupInfo and checks the listener only when tapped, so
        // the listener can be set after the list is shown.
        holder.status.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onLightOpen(groupInfo);
            }
        });
        holder.more.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onMoreClick(groupInfo);
            }
        });
        holder.connectDevice_ll.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onConnect(groupInfo);
            }
        });
    }

    @Override
    public int getItemCount() {
        if (mGroupInfoList != null) {
            return mGroupInfoList.size();
        }
        return 0;
    }

    /**
     * Replaces any earlier listener; only one receives the three tap callbacks.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }


    /**
     * Holds the row's views, found once when the holder is created and reused on every bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView mDeviceName;
        private ImageView select;
        private ImageView status;
        private ImageView more;
        private LinearLayout connectDevice_ll;

        public ViewHolder(View itemView) {
            super(itemView);
            mDeviceName = itemView.findViewById(R.id.deivce_name);
            select = itemView.findViewById(R.id.select);
            status = itemView.findViewById(R.id.device_status);
            more = itemView.findViewById(R.id.iv_more);
            connectDevice_ll = itemView.findViewById(R.id.connect_device_ll);
        }
    }

    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onLightOpen(GroupInfo groupInfo);

        void onMoreClick(GroupInfo groupInfo);

        void onConnect(GroupInfo groupInfo);
    }
}
