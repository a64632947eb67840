/*
 * Lists devices with a name, a connection indicator, a power indicator and a "more" icon, and
 * forwards three kinds of taps to one listener: the power icon, the more icon and the connect area
 * of the row. Every bind takes the visual state from the DeviceInfo flags. The connection flag
 * drives the selected state of the indicator, the more icon and the name, and the status flag
 * drives the power icon. refreshList swaps the list reference without notifying, so callers redraw
 * the view themselves.
 */
package com.vellenia.yingbang.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.vellenia.yingbang.R;
import com.vellenia.yingbang.entity.DeviceInfo;

import java.util.List;

public class DeviceListAdapter extends RecyclerView.Adapter<DeviceListAdapter.ViewHolder> {

    private List<DeviceInfo> mDeviceInfoList;

    private Context mContext;

    /**
     * Leaves both the context and the list null; getItemCount then returns zero, so no row is
     * created, and a context is needed before onCreateViewHolder can inflate anything.
     */
    public DeviceListAdapter() {
    }

    public DeviceListAdapter(Context context, List<DeviceInfo> list) {
        this.mContext = context;
        this.mDeviceInfoList = list;
    }

    public void refreshList(List<DeviceInfo> list) {
        this.mDeviceInfoList = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_item_device, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        DeviceInfo deviceInfo = mDeviceInfoList.get(position);
        Log.d("ddddddd", "onBindViewHolder: deviceInfo.getReName() = " + deviceInfo.getReName());
        deviceInfo.isYuntai();
        // A non-empty rename wins over the device name; an empty or null rename falls back to the
        // name.
        if (!TextUtils.isEmpty(deviceInfo.getReName())) {
            holder.mDeviceName.setText(deviceInfo.getReName());
        } else {
            holder.mDeviceName.setText(deviceInfo.getName());
        }
        //选中灯
        holder.select.setSelected(deviceInfo.isConnect());
        //打开关闭灯
        holder.status.setSelected(deviceInfo.isStatus());
        // A connected device also shows its more icon and name in the selected state, so the whole
        // row follows the connection flag.
        holder.more.setSelected(deviceInfo.isConnect());
        holder.mDeviceName.setSelected(deviceInfo.isConnect());
        // Each handler passes the DeviceInfo bound here and reads the listener at tap time, so a
        // listener set after binding still receives taps.
        holder.status.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onLightOpen(deviceInfo);
            }
        });
        holder.more.setOnClickListener(v -> {
            Log.d("dddd", "onBindViewHolder: "+onItemClickListener);
            if (onItemClickListener != null) {
                onItemClickListener.onMoreClick(deviceInfo);
            }
        });
        holder.connectDevice_ll.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onConnectDevice(deviceInfo);
            }
        });
    }

    @Override
    public int getItemCount() {
        if (mDeviceInfoList != null) {
            return mDeviceInfoList.size();
        }
        return 0;
    }

    private int curposition = 0;

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }


    /**
     * Holds the row's views, found once in the constructor so binding needs no lookups.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView mDeviceName;
        private ImageView select;
        private ImageView status;
        private ImageView more;
        private LinearLayout connectDevice_ll;
        public ViewHolder(View itemView) {
            super(itemView);
            connectDevice_ll = itemView.findViewById(R.id.connect_device_ll);
            mDeviceName = itemView.findViewById(R.id.deivce_name);
            select = itemView.findViewById(R.id.select);
            status = itemView.findViewById(R.id.device_status);
            more = itemView.findViewById(R.id.iv_more);
        }
    }

    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onLightOpen(DeviceInfo deviceInfo);

        void onMoreClick(DeviceInfo deviceInfo);

        void onConnectDevice(DeviceInfo deviceInfo);
    }
}
