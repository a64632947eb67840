/*
 * Shows devices as rows with a name and a selection mark, and toggles a device's selected flag on
 * tap before telling the listener. The list is held by reference, so the toggles write into the
 * caller's DeviceInfo objects, and the caller can read the selection back from the same list.
 * refreshList only swaps the reference without notifying the view, so the caller must trigger the
 * redraw.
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

public class EditDeviceAdapter extends RecyclerView.Adapter<EditDeviceAdapter.ViewHolder> {
    private Context mContext;
    private List<DeviceInfo> addDeviceList;

    public EditDeviceAdapter(Context context, List<DeviceInfo> list) {
        this.mContext = context;
        this.addDeviceList = list;
    }

    /**
     * Observers are not notified here; rows on screen keep their old content until the caller
     * notifies the adapter.
     */
    public void refreshList(List<DeviceInfo> list) {
        this.addDeviceList = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_edit_group, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        DeviceInfo deviceInfo = addDeviceList.get(position);
        // A non-empty rename is shown in preference to the name; an empty rename counts as absent.
        if (!TextUtils.isEmpty(deviceInfo.getReName())) {
            holder.editDeviceName.setText(deviceInfo.getReName());
        } else {
            holder.editDeviceName.setText(deviceInfo.getName());
        }
        // The mark is reset from the model on every bind, so recycled rows never carry over
        // another device's selection.
        holder.editDeviceSelect.setSelected(deviceInfo.isSelect());
        // The model is toggled first, then the view, then the listener is told, so a device going
        // from selected to unselected reports false in onSelect.
        holder.itemView.setOnClickListener(v -> {
            deviceInfo.setSelect(!deviceInfo.isSelect());
            holder.editDeviceSelect.setSelected(deviceInfo.isSelect());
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

    /**
     * The listener is checked at tap time; with none set, taps still toggle selection, but nobody
     * is informed.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView editDeviceSelect;
        private TextView editDeviceName;
        public ViewHolder(View itemView) {
            super(itemView);
            editDeviceSelect = itemView.findViewById(R.id.edit_device_select);
            editDeviceName = itemView.findViewById(R.id.edit_device_name);
        }
    }

    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onSelect(DeviceInfo deviceInfo);
    }
}
