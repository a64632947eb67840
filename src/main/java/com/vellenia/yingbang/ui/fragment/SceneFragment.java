/*
 * Lists saved scenes from the MMLEDRepository database and lets the user add, rename, delete or
 * apply them. initView loads all scenes into sceneInfoList and a SceneAdapter, and after each
 * change to the repository, refreshSCeneList reloads the whole list and toggles the empty
 * placeholder. Adding chains two dialogs: SceneAddDialog produces a SceneInfo and SaveSceneDialog
 * names it, and the scene is inserted only if that name is non-empty and unused. Applying a scene
 * parses its three string fields, sends them through DeviceUtils, mirrors them into Constant and
 * reports the scene type to an optional listener. An overlay blocks the controls while the device
 * is off.
 */
package com.vellenia.yingbang.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.vellenia.yingbang.App;
import com.vellenia.yingbang.R;
import com.vellenia.yingbang.constant.Constant;
import com.vellenia.yingbang.database.MMLEDRepository;
import com.vellenia.yingbang.databinding.FragmentSceneBinding;
import com.vellenia.yingbang.entity.SceneInfo;
import com.vellenia.yingbang.ui.adapter.SceneAdapter;
import com.vellenia.yingbang.ui.dialog.RenameDialog;
import com.vellenia.yingbang.ui.dialog.SaveSceneDialog;
import com.vellenia.yingbang.ui.dialog.SceneAddDialog;
import com.vellenia.yingbang.ui.dialog.SceneMoreDialog;
import com.vellenia.yingbang.utils.DeviceUtils;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NotifyDataSetChanged")
public class SceneFragment extends BaseControlFragment {
    FragmentSceneBinding binding;
    SceneAdapter adapter;
    private static final String TAG = "SceneFragment";
    /**
     * Replaced rather than mutated on each reload, and the adapter receives each new list through
     * refreshList.
     */
    List<SceneInfo> sceneInfoList = new ArrayList<>();
    SceneAddDialog sceneAddDialog;
    SaveSceneDialog saveSceneDialog;
    /**
     * Set to true at the end of initView and cleared in both onDestroyView and onDestroy.
     */
    public boolean loaded = false;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentSceneBinding.inflate(inflater, container, false);
        RelativeLayout root = binding.getRoot();
        initView();
        return root;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            refreshDeviceInfo();
        }
    }

    /**
     * Refreshes the power state and reloads the scenes. refreshSCeneList uses adapter, which
     * exists only after initView, so this must not run before the view is created.
     */
    public void sendPage() {
        refreshDeviceInfo();
        refreshSCeneList();
    }

    @Override
    public void onDestroyView() {
        Log.d("dddddddddd", "onDestroyView: ");
        super.onDestroyView();
        loaded = false;
    }

    /**
     * Queries every scene again rather than patching the old list, then updates the adapter and
     * placeholder so the screen matches the database after any insert, update or delete.
     */
    private void refreshSCeneList() {
        sceneInfoList = MMLEDRepository.getInstance(App.getInstance()).findAllSceneInfo();
        Log.e(TAG, "refreshSCeneList: setConfirm sceneInfoList size " + sceneInfoList.size());
        adapter.refreshList(sceneInfoList);
        adapter.notifyDataSetChanged();
        showEmptyView();
    }

    @Override
    protected void refreshDeviceInfo() {
        super.refreshDeviceInfo();
        if (binding == null) {
            return;
        }
        binding.sceneDevicePower.setSelected(deviceInfo.isStatus());
        // Taps are swallowed by the empty click handler on rlNoClick while it is shown, which
        // happens whenever the status is false.
        binding.rlNoClick.setVisibility(deviceInfo.isStatus() ? View.GONE : View.VISIBLE);
    }

    private void initView() {

        refreshDeviceInfo();
        // Initial load. The adapter built next is given this list directly.
        sceneInfoList = MMLEDRepository.getInstance(App.getInstance()).findAllSceneInfo();
        adapter = new SceneAdapter(getContext(), sceneInfoList);
        binding.rv.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.rv.setAdapter(adapter);
        initListener();
        loaded = true;
        showEmptyView();
    }

    private void showEmptyView() {
        // The placeholder shows only when the list is empty, and tapping it opens the same add
        // flow as addSceneTv.
        binding.emptyLl.setVisibility(sceneInfoList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        loaded = false;
    }

    private void addSceneClick() {
        // A new SceneAddDialog is built on every call and is shown only if it reports that it is
        // not already showing.
        sceneAddDialog = new SceneAddDialog(getContext());
        if (!sceneAddDialog.isShow()) {
            sceneAddDialog.show();
            sceneAddDialog.fullEdging(getActivity());
            sceneAddDialog.setOnItemClick(new SceneAddDialog.OnItemClick() {
                @Override
                public void add(SceneInfo sceneInfo) {
                    saveSceneDialog = new SaveSceneDialog(getContext());
                    saveSceneDialog.show();
                    saveSceneDialog.setOnItemClick(new SaveSceneDialog.OnItemClick() {
                        @Override
                        public void setConfirm() {
                            // An empty name shows the limit message. Otherwise the name is
                            // compared case-sensitively against every stored scene, and a match
                            // shows the scene_name_exist message with both dialogs left open.
                            if (!TextUtils.isEmpty(saveSceneDialog.getModifyName())) {
                                List<SceneInfo> list = MMLEDRepository.getInstance(App.getInstance()).findAllSceneInfo();
                                boolean isExit = false;
                                for (SceneInfo sceneInfo : list) {
                                    if (sceneInfo.getSceneName().equals(saveSceneDialog.getModifyName())) {
                                        isExit = true;
                                        break;
                                    }
                                }
                                if (isExit) {
                                    Toast.makeText(getContext(), getString(R.string.scene_name_exist), Toast.LENGTH_SHORT).show();
                                } else {
                                    // Only with a unique name is the SceneInfo from the add dialog
                                    // named and inserted, and both dialogs are closed before the
                                    // list reloads.
                                    sceneInfo.setSceneName(saveSceneDialog.getModifyName());
                                    MMLEDRepository.getInstance(App.getInstance()).insert(sceneInfo);
                                    Log.d("dddd", "setConfirm: " + MMLEDRepository.getInstance(App.getInstance()).findAllSceneInfo().size());
                                    saveSceneDialog.dismiss();
                                    sceneAddDialog.dismiss();
                                    refreshSCeneList();
                                }
                            } else {
                                Toast.makeText(getActivity(), getString(R.string.limit), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
            });
        }
    }

    private void initListener() {
        binding.emptyLl.setOnClickListener(v -> {
            addSceneClick();
        });
        binding.addSceneTv.setOnClickListener(v -> {
            addSceneClick();
        });
        //点击空间
        binding.rlNoClick.setOnClickListener(v -> {

        });
        // Handles the two actions the adapter reports for a row: opening the more menu and
        // applying the scene to the device.
        adapter.setOnItemClickListener(new SceneAdapter.OnItemClickListener() {
            @Override
            public void onSelect(final SceneInfo sceneInfo) {
                SceneMoreDialog dialog = new SceneMoreDialog(getContext());
                dialog.fullEdging(getActivity());

                dialog.show();
                dialog.setOnItemClick(new SceneMoreDialog.OnItemClick() {
                    // Removes the tapped scene from the database, then reloads so the list and the
                    // placeholder reflect the deletion.
                    @Override
                    public void delete() {
                        //数据库删除数据
                        MMLEDRepository.getInstance(App.getInstance()).delete(sceneInfo);
                        //数据刷新
                        refreshSCeneList();
                    }

                    @Override
                    public void rename() {
                        RenameDialog renameDialog = new RenameDialog(getContext());
                        // Pre-fills the dialog with the current name so the user edits it instead
                        // of retyping.
                        renameDialog.setEditText(sceneInfo.getSceneName());
                        if (!renameDialog.isShow()) {
                            renameDialog.show();
                        }
                        renameDialog.setOnItemClick(new RenameDialog.OnItemClick() {
                            @Override
                            public void setConfirm() {
                                // The duplicate check covers the scene being renamed too, so
                                // confirming its unchanged name is rejected as an existing name.
                                if (!TextUtils.isEmpty(renameDialog.getModifyName())) {

                                    List<SceneInfo> list = MMLEDRepository.getInstance(App.getInstance()).findAllSceneInfo();
                                    boolean isExit = false;
                                    // This loop variable hides the tapped scene only inside the
                                    // loop. After the loop, sceneInfo again means the scene from
                                    // onSelect.
                                    for (SceneInfo sceneInfo : list) {
                                        if (sceneInfo.getSceneName().equals(renameDialog.getModifyName())) {
                                            isExit = true;
                                            break;
                                        }
                                    }
                                    if (isExit) {
                                        Toast.makeText(getContext(), getString(R.string.scene_name_exist), Toast.LENGTH_SHORT).show();
                                    } else {
                                        // The new name is written to a copy looked up by id. If
                                        // that id is no longer stored, nothing is updated, but the
                                        // dialog still closes and the list reloads.
                                        SceneInfo storedScene = MMLEDRepository.getInstance(App.getInstance()).findSceneInfo(sceneInfo.getId());
                                        if (storedScene != null) {
                                            storedScene.setSceneName(renameDialog.getModifyName());
                                            MMLEDRepository.getInstance(App.getInstance()).update(storedScene);
                                        }
                                        renameDialog.dismiss();
                                        //数据刷新
                                        refreshSCeneList();
                                    }
                                } else {
                                    Toast.makeText(getActivity(), getString(R.string.limit), Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                    }
                });
            }

            @Override
            public void onSendScene(SceneInfo sceneInfo) {
                // Type 0 stores brightness, colour temperature and GM in data1 to data3, with GM
                // kept offset by 100. A stored 100 therefore sends 0 and a stored 80 sends -20.
                // Integer.parseInt throws NumberFormatException on non-numeric data.
                if (sceneInfo.getType() == 0) {

                    String brightness = sceneInfo.getData1();
                    String colorTemp = sceneInfo.getData2();
                    String gm = sceneInfo.getData3();
                    Log.e(TAG, "亮度 onchange 1111 : " + brightness);
                    DeviceUtils.DeviceBrightness(Integer.parseInt(brightness));
                    DeviceUtils.DeviceColorTemp(Integer.parseInt(colorTemp));
                    DeviceUtils.DeviceGM(Integer.parseInt(gm) - 100);

                    Constant.BRIGHTNESS = Integer.parseInt(brightness);
                    Constant.COLOR_TEMPERATURE = Integer.parseInt(colorTemp);
                    Constant.GM = Integer.parseInt(gm) - 100;
                } else {
                    // Any other type holds brightness, hue and saturation. Brightness is sent on
                    // its own and again as the lightness argument of DeviceHSL.
                    String brightness = sceneInfo.getData1();
                    String hue = sceneInfo.getData2();
                    String saturation = sceneInfo.getData3();
                    Log.e(TAG, "亮度 onchange 22222 : " + brightness);
                    DeviceUtils.DeviceBrightness(Integer.parseInt(brightness));
                    DeviceUtils.DeviceHSL(Integer.parseInt(hue), Integer.parseInt(saturation), Integer.parseInt(brightness), true);
                    Constant.BRIGHTNESS = Integer.parseInt(brightness);
                    Constant.HUE = Integer.parseInt(hue);
                    Constant.SATURATION = Integer.parseInt(saturation);
                }

                // The listener gets the scene type only after the values are sent and copied into
                // Constant, and nothing happens if no listener is set.
                if (onItemClickListener != null) {
                    onItemClickListener.onSelect(sceneInfo.getType());
                }
            }
        });
    }

    /**
     * Does the same view update as refreshDeviceInfo but skips super.refreshDeviceInfo, so it uses
     * the deviceInfo already held.
     */
    public void changePower() {
        if (binding == null) {
            return;
        }
        boolean selected = deviceInfo.isStatus();
        Log.e(TAG, "changePower: isStatus：" + deviceInfo.isStatus() + " deviceInfo：" + deviceInfo);
        binding.sceneDevicePower.setSelected(selected);
        binding.rlNoClick.setVisibility(deviceInfo.isStatus() ? View.GONE : View.VISIBLE);
    }

    /**
     * Receives the type of an applied scene, either 0 or any other stored type, from onSendScene.
     */
    public interface OnItemClickListener {
        void onSelect(int i);
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;

    }

    @Override
    public int getDevicePageNum() {
        return -1;
    }
}
