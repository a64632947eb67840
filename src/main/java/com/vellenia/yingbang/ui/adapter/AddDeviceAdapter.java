/*
 * Shows a list of devices as rows with a display name, a "Type:" label and a selection mark, and
 * lets a tap toggle each device's selected flag. The adapter keeps the caller's list by reference,
 * so each toggle writes straight into that list's DeviceInfo objects. The registered listener is
 * told only after the row's mark has been updated. Row views are looked up once per holder and
 * reused across binds.
 */
package com.vellenia.yingbang.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.vellenia.yingbang.R;
import com.vellenia.yingbang.entity.DeviceInfo;

import java.util.List;

public class AddDeviceAdapter extends RecyclerView.Adapter<AddDeviceAdapter.ViewHolder> {
    private Context mContext;
    /**
     * Read on every bind and by getItemCount; when it is null the list simply shows no rows.
     */
    private List<DeviceInfo> addDeviceList;

    public AddDeviceAdapter(Context context, List<DeviceInfo> list) {
        this.mContext = context;
        this.addDeviceList = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_add_device, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // A non-empty rename takes precedence over the device's own name, so an empty rename
        // string falls back to the name just as null does.
        DeviceInfo deviceInfo = addDeviceList.get(position);
        if (!TextUtils.isEmpty(deviceInfo.getReName())) {
            holder.addDeviceName.setText(deviceInfo.getReName());
        } else {
            holder.addDeviceName.setText(deviceInfo.getName());
        }
        // The mark is reset from the model on every bind, so a recycled holder never keeps the
        // selection of the device it showed before.
        holder.addDeviceSelect.setSelected(deviceInfo.isSelect());
        holder.addDeviceType.setText("Type:"+deviceInfo.getType());
        // The lambda captures this bind's deviceInfo, and each rebind replaces the listener, so a
        // tap acts on the device the row currently shows.
        holder.itemView.setOnClickListener(v -> {
            // The model is flipped first and then mirrored to the view, so the listener sees the
            // new value: an unselected device is already selected when onSelect runs.
            deviceInfo.setSelect(!deviceInfo.isSelect());
            holder.addDeviceSelect.setSelected(deviceInfo.isSelect());
            if (onItemClickListener != null) {
                onItemClickListener.onSelect(deviceInfo);
            }
        });
    }


    @Override
    public int getItemCount() {
        if (addDeviceList != null) {
            return addDeviceList.size();
        }
        return 0;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView addDeviceName;
        private TextView addDeviceType;
        private ImageView addDeviceSelect;

        public ViewHolder(View itemView) {
            super(itemView);
            addDeviceName = itemView.findViewById(R.id.add_device_name);
            addDeviceType = itemView.findViewById(R.id.add_device_type);
            addDeviceSelect = itemView.findViewById(R.id.add_device_select);
        }
    }

    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onSelect(DeviceInfo deviceInfo);
    }
}
