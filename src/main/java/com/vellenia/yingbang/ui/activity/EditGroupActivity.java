/*
 * Shows the devices of one group in a list and lets the user remove the checked ones or open the
 * add-device screen. onCreate takes the group from the "groupInfo" intent extra, and initView
 * builds the adapter and the button listeners. Every onResume calls dataMake, which reloads the
 * group from MMLEDRepository by id and clears every device's select flag. A removal rebuilds
 * selectDeviceList through changeView, strips matching addresses from the group's device list, and
 * recomputes the group's connected flag. It then writes the list back as JSON through the
 * repository and refreshes the view. dataMake looks the group up by the id of the current
 * groupInfo, so onCreate must have set it before the first onResume.
 */
package com.vellenia.yingbang.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.vellenia.yingbang.ActivityCollector;
import com.vellenia.yingbang.App;
import com.vellenia.yingbang.database.MMLEDRepository;
import com.vellenia.yingbang.databinding.ActivityEditGroupBinding;
import com.vellenia.yingbang.entity.DeviceInfo;
import com.vellenia.yingbang.entity.GroupInfo;
import com.vellenia.yingbang.ui.adapter.EditDeviceAdapter;
import com.vellenia.yingbang.ui.dialog.DeleteLoadingDialog;
import com.vellenia.yingbang.utils.GsonUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class EditGroupActivity extends BaseActivity {
    /**
     * Set in onCreate and used as the Context for the loading dialog and for the add-device
     * Intent.
     */
    public static EditGroupActivity instance;

    /*区域管理相关*/
    private EditDeviceAdapter adapter;
    /**
     * Replaced by the group's own list in initView and in every dataMake; changeView reads the
     * selection flags from whatever list is current here.
     */
    private List<DeviceInfo> deviceInfos = new ArrayList<>(); /*所有的设备列表，初始没有获得资源就是空的，获得资源后刷新*/
    /**
     * Rebuilt by changeView before each removal; it holds only the devices whose select flag was
     * on at that moment.
     */
    private List<DeviceInfo> selectDeviceList;
    private GroupInfo groupInfo = new GroupInfo();
    private DeleteLoadingDialog deleteLoadingDialog;

    private ActivityEditGroupBinding binding;
    private String TAG = "EditGroupActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityEditGroupBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        ViewCompat.setOnApplyWindowInsetsListener(binding.getRoot(), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });
        instance = this;
        ActivityCollector.addActivity(this);
        Intent intent = getIntent();
        // Only the id of this copy matters later, because dataMake swaps it for the stored group.
        groupInfo = (GroupInfo) intent.getSerializableExtra("groupInfo");
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen, including after CreateGroupActivity closes, so
        // devices added there appear without extra wiring.
        dataMake();
    }

    private void dataMake() {
        // The lookup by id keeps the list matched to what the repository holds rather than to the
        // intent's copy.
        groupInfo = MMLEDRepository.getInstance(App.getInstance()).findGroupInfo(groupInfo.getId());
        deviceInfos = groupInfo.getDeviceList();
        // A fresh load always starts with nothing checked, so a stale selection can't carry into
        // the next removal.
        for (DeviceInfo info : deviceInfos) {
            info.setSelect(false);
        }
        adapter.refreshList(deviceInfos);
        adapter.notifyDataSetChanged();
    }

    /**
     * Message 0 is posted after a removal; it hides the loading dialog if it is showing and
     * reloads the list.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    //在这里可以进行UI操作
                    if (deleteLoadingDialog.isShow()) {
                        deleteLoadingDialog.dismiss();
                    }
                    dataMake();
                    break;
            }
        }
    };


    private void initView() {
        deleteLoadingDialog = new DeleteLoadingDialog(instance);
        deleteLoadingDialog.fullEdging(instance);

        // The name is set only when a group arrived and its name is non-empty; otherwise the
        // layout's default text stays.
        if (groupInfo != null && !groupInfo.getName().isEmpty()) {
            binding.groupName.setText(groupInfo.getName());
        }
        binding.editGroupBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        if(groupInfo!=null){
            deviceInfos = groupInfo.getDeviceList();
            Log.d("dddd", "initView: deviceInfos.size = "+deviceInfos.size());

        }

        adapter = new EditDeviceAdapter(this, deviceInfos);
        binding.rv.setLayoutManager(new LinearLayoutManager(this));

        binding.rv.setAdapter(adapter);

        // The tapped device is ignored; any selection change recomputes the whole selected list
        // from the flags.
        adapter.setOnItemClickListener(new EditDeviceAdapter.OnItemClickListener() {
            @Override
            public void onSelect(DeviceInfo info) {
                changeView();
            }
        });

        binding.removeDevice.setOnClickListener(view -> {
            // Recomputes the selection from the current check state, so the removal acts on what
            // is checked now.
            changeView();
            // While the dialog is showing, a second tap does nothing, so one removal can't overlap
            // another.
            if (!deleteLoadingDialog.isShow()) {
                deleteLoadingDialog.show();
                // With nothing checked, no write is made; the dialog is still shown and closed by
                // message 0.
                if (selectDeviceList.size() > 0) {

                    List<DeviceInfo> deviceList = groupInfo.getDeviceList();
                    // Matching is by address, so every entry sharing a checked device's address is
                    // dropped. For example, checking A and C in A, B, C leaves only B. The
                    // Iterator's remove avoids a ConcurrentModificationException while looping.
                    for (DeviceInfo info : selectDeviceList) {
                        Log.d(TAG, "initView: info = " + info.getName());
                        Iterator<DeviceInfo> iterator = deviceList.iterator();
                        while (iterator.hasNext()) {
                            DeviceInfo item = iterator.next();
                            if (info.getAddress().equals(item.getAddress())) {
                                iterator.remove();
                            }
                        }
                    }




                    // Stops at the first remaining device that reports connected; an emptied list
                    // counts as none connected.
                    Iterator<DeviceInfo> iterator = deviceList.iterator();
                    boolean anyConnected = false;
                    while (iterator.hasNext()) {
                        DeviceInfo item = iterator.next();
                        if(item.isConnect()){
                            Log.e(TAG, "initView: "+item.getReName()+" "+item.getName() );
                            anyConnected = true;
                            break;
                        }
                    }
                    // The group only stays connected while one of its remaining devices is connected
                    if (!anyConnected) {
                        groupInfo.setConnect(false);
                    }


                    // The device list is stored on the group as a JSON string, so it must be
                    // reserialised here before update persists it.
                    groupInfo.setDeviceInfoList(GsonUtils.GsonString(deviceList));
                    MMLEDRepository.getInstance(App.getInstance()).update(groupInfo);
                }
                // The message is handled later on the main looper, where it closes the dialog and
                // reloads again.
                handler.sendEmptyMessage(0);
                dataMake();
            }
        });
        binding.addDevice.setOnClickListener(view -> {
            // Passes the current group so the next screen can add devices to it; onResume reloads
            // when the user comes back.
            Intent intent = new Intent(instance, CreateGroupActivity.class);
            intent.putExtra("groupInfo", groupInfo);
            startActivity(intent);
        });
    }

    /**
     * Produces a new list each call, which is empty when nothing is checked, so the size check in
     * the remove handler is never made on stale entries.
     */
    private void changeView() {
        selectDeviceList = new ArrayList<>();
        for (DeviceInfo info : deviceInfos) {
            if (info.isSelect()) {
                selectDeviceList.add(info);
            }
        }
    }
}
