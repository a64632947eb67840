/*
 * Builds a new device group, or adds devices to an existing one, choosing only from devices that
 * are currently connected. onCreate reads an optional "groupInfo" extra; a non-null group with a
 * non-empty name switches the page to edit mode. dataMake then fills addDeviceList with stored
 * devices that DeviceConnectedBus2 reports as connected and, in edit mode, drops those the group
 * already holds. Taps set each row's select flag, and changeView rebuilds selectDeviceList and the
 * count. The confirm button either inserts a new group or appends to and updates the existing one
 * through MMLEDRepository.
 */
package com.vellenia.yingbang.ui.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.vellenia.blelibrary.core.DeviceConnectedBus2;
import com.vellenia.yingbang.ActivityCollector;
import com.vellenia.yingbang.App;
import com.vellenia.yingbang.R;
import com.vellenia.yingbang.database.MMLEDRepository;
import com.vellenia.yingbang.databinding.ActivityCreateGroupBinding;
import com.vellenia.yingbang.entity.DeviceInfo;
import com.vellenia.yingbang.entity.GroupInfo;
import com.vellenia.yingbang.ui.adapter.AddDeviceAdapter;
import com.vellenia.yingbang.utils.GsonUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

//创建分组
public class CreateGroupActivity extends BaseActivity {
    private static final String TAG = "CreateGroupActivity";
    private ActivityCreateGroupBinding binding;
    private List<DeviceInfo> addDeviceList = new ArrayList<>();
    private AddDeviceAdapter adapter;
    private List<DeviceInfo> selectDeviceList = new ArrayList<>();
    /**
     * An instance field, not static; onCreate sets it before initView hands it to the adapter.
     */
    private CreateGroupActivity instance = null;
    /**
     * Set by select-all and cleared by changeView as soon as any row is unselected.
     */
    private boolean all = false;
    private GroupInfo groupInfo;//传递过来的群组设备信息
    private boolean edit = false;//如果是 群组修改设备 则 true ， 新建 则 false
    /**
     * The full connected set before any type filtering; in create mode onSelect restores
     * addDeviceList from it when the last selection is removed.
     */
    private List<DeviceInfo> connedDeviceList = new ArrayList<>();//初始已连接设备
 
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityCreateGroupBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        ViewCompat.setOnApplyWindowInsetsListener(binding.getRoot(), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });
        instance = this;
        ActivityCollector.addActivity(this);
        groupInfo = (GroupInfo) getIntent().getSerializableExtra("groupInfo");
        initView();
    }

    private void initView() {
        if (groupInfo != null && !groupInfo.getName().isEmpty()) {
            edit = true;
            binding.groupName.setText(groupInfo.getName());
        }
        binding.confirmConfig.setText(edit ? getResources().getString(R.string.add) : getResources().getString(R.string.confirm_config));
        // dataMake must run before the adapter is built: it fills addDeviceList in place, and the
        // adapter is given that same list object, so later clear and add calls change what it
        // shows.
        dataMake();
        adapter = new AddDeviceAdapter(instance, addDeviceList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(CreateGroupActivity.this);
        binding.rv.setLayoutManager(linearLayoutManager);
        binding.rv.setAdapter(adapter);
        binding.selectedNum.setText(getResources().getString(R.string.selected,selectDeviceList.size()));
        //back点击事件
        binding.createGroupBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        //全选
        binding.allSelectTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In create mode, select-all does nothing when the rows mix isYuntai values, for
                // example one true row and one false row; edit mode skips this check.
                if (!edit) {
                    if (!addDeviceList.isEmpty()) {
                        boolean yuntai = addDeviceList.get(0).isYuntai();
                        for (DeviceInfo info : addDeviceList) {
                            if (yuntai != info.isYuntai()) {
                                return;
                            }
                        }
                    }
                }
                all=true;
                for (DeviceInfo info : addDeviceList) {
                    info.setSelect(true);
                }
                changeView();
                adapter.notifyDataSetChanged();
            }
        });
        //选择设备点击事件
        adapter.setOnItemClickListener(new AddDeviceAdapter.OnItemClickListener() {
            @Override
            public void onSelect(DeviceInfo deviceInfo) {
                // In create mode the first tick narrows the list to connected devices whose
                // isYuntai matches the ticked one, so a new group holds one kind only. Unticking
                // the only selected device restores the full connected list. selectDeviceList
                // still reflects the state before this tap because changeView runs afterwards, so
                // a size of 1 together with an unticked row means the last selection was removed.
                if (!edit) {
                    if (selectDeviceList.isEmpty() && deviceInfo.isSelect()) {
                        addDeviceList.clear();
                        for (DeviceInfo info : connedDeviceList) {
                            if (deviceInfo.isYuntai() == info.isYuntai()) {
                                addDeviceList.add(info);
                            }
                        }
                    } else if (selectDeviceList.size() == 1 && !deviceInfo.isSelect()) {
                        addDeviceList.clear();
                        addDeviceList.addAll(connedDeviceList);
                    }
                }
                changeView();
            }
        });
        //完成配置按钮
        binding.confirmConfig.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // At least one device is required; an empty selection is only logged.
                if (selectDeviceList.isEmpty()) {
                    Log.e(TAG, "onClick: 最少选择一个设备 ");
                    return;
                }
                if (!edit) {//新建分组
                    GroupInfo groupInfo = new GroupInfo();
                    groupInfo.setDeviceInfoList(GsonUtils.GsonString(selectDeviceList));//选中设备
                    List<GroupInfo> allGroup = MMLEDRepository.getInstance(App.getInstance()).getAllGroup();
                    // The name follows the stored group count; for example two existing groups
                    // give "Group3".
                    groupInfo.setName("Group" + (allGroup.size() + 1));//分组名称
                    groupInfo.setConnect(true);//新分组默认连接上
                    MMLEDRepository.getInstance(App.getInstance()).insert(groupInfo);
                    // finishAll is used here, while the edit branch only finishes this page.
                    ActivityCollector.finishAll();
                } else {//修改分组设备
                    // The selected devices are appended after the group's existing ones and the
                    // whole list is re-serialised with Gson before the update; dataMake has
                    // already removed addresses the group held.
                    List<DeviceInfo> deviceList = groupInfo.getDeviceList();
                    deviceList.addAll(selectDeviceList);//所有添加的设备
                    groupInfo.setDeviceInfoList(GsonUtils.GsonString(deviceList));
                    MMLEDRepository.getInstance(App.getInstance()).update(groupInfo);//更新数据库
                    finish();
                }
            }
        });
    }

    //将 选中相关设备集合
    private void changeView() {
        // A new list is built each time instead of clearing the old one in place; selected rows
        // are copied in display order, and any unselected row clears all.
        selectDeviceList = new ArrayList<>();
        for (DeviceInfo info : addDeviceList) {
            if (info.isSelect()) {
                selectDeviceList.add(info);
            } else {
                all = false;
            }
        }
        binding.selectedNum.setText(getResources().getString(R.string.selected,selectDeviceList.size()));
    }
    //数据处理 - 已经连接上的设备过滤出来
    private void dataMake() {
        addDeviceList.clear();
        selectDeviceList.clear();
        connedDeviceList.clear();
        //全部设备
        List<DeviceInfo> deviceList = MMLEDRepository.getInstance(App.getInstance()).getAllDevice();
        // A device counts as connected only when DeviceConnectedBus2 returns a non-null entry for
        // its address; each such device goes into both the shown list and connedDeviceList.
        for (DeviceInfo info : deviceList) {
            if (DeviceConnectedBus2.getInstance(App.getInstance()).getDevice(info.getAddress()) != null) {
                addDeviceList.add(info);
                connedDeviceList.add(info);
            }
        }
        //过滤掉分组中已有的设备
        if (edit) {
            // Removal goes through the iterator and matches by address against the group's stored
            // devices, so a device already in the group cannot be added twice; connedDeviceList is
            // not filtered here.
            Iterator<DeviceInfo> targetIterator = addDeviceList.iterator();
            while (targetIterator.hasNext()) {
                DeviceInfo target = targetIterator.next();
                // 遍历需要删除的元素列表
                for (DeviceInfo del : groupInfo.getDeviceList()) {
                    // 如果两个对象的地址相等，删除target对象
                    if (target.getAddress().equals(del.getAddress())) {
                        // 使用迭代器的remove方法安全删除元素
                        targetIterator.remove();
                    }
                }
            }
        }
    }

}
