/*
 * Builds a light setting for a new scene in one of two modes, colour temperature (CCT) or hue and
 * saturation (HSL), and selectCCT switches between their panels. bindView wires the sliders, the
 * preset button rows, a colour wheel and the colour swatches. User changes write their value into
 * static fields of Constant, call startSend and go to the device through DeviceUtils; most
 * programmatic slider updates pass fromUser false, which the listeners treat as nothing to send.
 * Preset rows and sliders keep each other in step through matching index switches, and the add
 * button reads the visible sliders into a SceneInfo for the listener.
 */
package com.vellenia.yingbang.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vellenia.yingbang.R;
import com.vellenia.yingbang.constant.Constant;
import com.vellenia.yingbang.constant.ProductType;
import com.vellenia.yingbang.entity.SceneInfo;
import com.vellenia.yingbang.ui.adapter.CCTButtonAdapter;
import com.vellenia.yingbang.utils.DeviceUtils;
import com.vellenia.yingbang.widgets.ArcSeekBarSjty;
import com.vellenia.yingbang.widgets.HaloColorPicker;
import com.vellenia.yingbang.widgets.HueSeekbarView;
import com.vellenia.yingbang.widgets.RectangleColorView;
import com.vellenia.yingbang.widgets.SeekBarView;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加场景弹窗
 */
public class SceneAddDialog extends BaseDialogBuild {

    private static final String TAG = "ddddDeviceDialog";
    private RecyclerView rv2;
    private RecyclerView rv3;
    /**
     * adapter2 holds the four colour-temperature presets and adapter3 the three GM presets; both
     * are created in bindView.
     */
    CCTButtonAdapter adapter2 ;
    CCTButtonAdapter adapter3 ;
    private Context context;

    private TextView cctTv;
    private TextView shlTv;
    private LinearLayout cctLl;
    private LinearLayout shlLl;
    /**
     * The arc's progress is the temperature's offset from Constant.COLOR_TEMPERATURE_MIN, not the
     * Kelvin value itself.
     */
    private ArcSeekBarSjty seekbar2;
    private SeekBarView seekbar1;

    private HueSeekbarView seekbar2Hsl;

    private SeekBarView seekbar3;

    private SeekBarView seekbar1Hsl;


    private SeekBarView seekbar3Hsl;
    private TextView kValueTv;
    private TextView addTv;
    private RelativeLayout rl_deviceMoreDialog;






    private EditText editR;
    private EditText editG;
    private EditText editB;

    public SceneAddDialog(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Width and height are passed through to the base dialog unchanged.
     */
    public SceneAddDialog(Context context, int width) {
        super(context, width);
        this.context = context;
    }

    public SceneAddDialog(Context context, int width, int height) {
        super(context, width, height);
        this.context = context;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_scene_add;
    }



    private LinearLayout gmLl;
    /**
     * 选择色温
     * @param isSelect
     */
    private void selectCCT(boolean isSelect){
        cctLl.setVisibility(isSelect?View.VISIBLE:View.GONE);
        shlLl.setVisibility(isSelect?View.GONE:View.VISIBLE);
        // The tab's selected state matters beyond looks: the add button checks cctTv.isSelected()
        // to decide whether to save a CCT or an HSL scene.
        cctTv.setSelected(isSelect);
        shlTv.setSelected(!isSelect);

        if(isSelect){
            // Sliders are loaded from the shared Constant values with false, so their listeners
            // update state but send nothing to the device.
            seekbar1.setSeekBarProgress(Constant.BRIGHTNESS,false);
            // The arc runs from 0 to the width of the temperature range. A temperature T shows as
            // T - COLOR_TEMPERATURE_MIN, and the arc listener and the add button add the minimum
            // back.
            seekbar2.setMax(Constant.COLOR_TEMPERATURE_MAX - Constant.COLOR_TEMPERATURE_MIN);
            seekbar2.setProgress(Constant.COLOR_TEMPERATURE - Constant.COLOR_TEMPERATURE_MIN);
            seekbar2.setProgressColor(Color.parseColor("#F6D046"),Color.WHITE);
            seekbar3.setSeekBarProgress(Constant.GM,false);
            kValueTv.setText(Constant.COLOR_TEMPERATURE + "K");
        }else{
            seekbar1Hsl.setSeekBarProgress(Constant.BRIGHTNESS,false);

            seekbar2Hsl.setSeekBarName(context.getString(R.string.hue));
            // Hue is in degrees, matching the 0 to 360 hue range of Color's HSV functions.
            seekbar2Hsl.setSeekBarMax(0,360);
            seekbar2Hsl.setSeekBarProgress(Constant.HUE,false);


            seekbar3Hsl.setSeekBarProgress(Constant.SATURATION,false);

            // Rebuilds the RGB readout from hue and saturation at full value. Saturation 50
            // becomes 0.5 and value is fixed at 1, so brightness never changes the RGB numbers.
            mHsv[0] = Constant.HUE;
            mHsv[1] = Constant.SATURATION/100f;
            mHsv[2] = 1f;
            int color = Color.HSVToColor(mHsv);
            initRGB(color);
        }

    }
    HaloColorPicker haloColorPicker;
    @Override
    public void bindView(View v) {

        cctLl = v.findViewById(R.id.cct_ll);
        shlLl = v.findViewById(R.id.shl_ll);
        cctTv = v.findViewById(R.id.cct_tv);
        shlTv = v.findViewById(R.id.shl_tv);
        addTv = v.findViewById(R.id.add_tv);
        gmLl = v.findViewById(R.id.gm_ll);

        seekbar1 = v.findViewById(R.id.seekbar1);
        seekbar2 = v.findViewById(R.id.seekbar2);
        seekbar3 = v.findViewById(R.id.seekbar3);
        rv2 = v.findViewById(R.id.rv2);
        rv3 = v.findViewById(R.id.rv3);
        kValueTv = v.findViewById(R.id.k_value_tv);


        editR = v.findViewById(R.id.edit_r);
        editG = v.findViewById(R.id.edit_g);
        editB = v.findViewById(R.id.edit_b);
        haloColorPicker = v.findViewById(R.id.haloColorPicker);

        // Each swatch sends its own colour as HSL through colorsViewClick.
        v.findViewById(R.id.rcv_blue).setOnClickListener(view -> {
            RectangleColorView rcvBlue = v.findViewById(R.id.rcv_blue);
            colorsViewClick(rcvBlue);
        });
        v.findViewById(R.id.rcv_indigo).setOnClickListener(view -> {
            RectangleColorView rcvBlue = v.findViewById(R.id.rcv_indigo);
            colorsViewClick(rcvBlue);
        });
        v.findViewById(R.id.rcv_pink).setOnClickListener(view -> {
            RectangleColorView rcvBlue = v.findViewById(R.id.rcv_pink);
            colorsViewClick(rcvBlue);
        });
        v.findViewById(R.id.rcv_orange).setOnClickListener(view -> {
            RectangleColorView rcvBlue = v.findViewById(R.id.rcv_orange);
            colorsViewClick(rcvBlue);
        });
        v.findViewById(R.id.rcv_white).setOnClickListener(view -> {
            RectangleColorView rcvBlue = v.findViewById(R.id.rcv_white);
            colorsViewClick(rcvBlue);
        });


        seekbar1Hsl = v.findViewById(R.id.seekbar1_shl);
        seekbar2Hsl = v.findViewById(R.id.seekbar2_shl);
        seekbar3Hsl = v.findViewById(R.id.seekbar3_shl);

        // Order must match the switches in the adapter2 and seekbar2 listeners: index 0..3 is 2700,
        // 3200, 5600 and 6500 K. Index 2 starts selected.
        List<String> listTemp = new ArrayList<String>(){{
            add(mContext.getString(R.string.color_temp_2700k));
            add(mContext.getString(R.string.color_temp_3200k));
            add(mContext.getString(R.string.color_temp_5600k));
            add(mContext.getString(R.string.color_temp_6500k));
        }};

        rv2.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        adapter2 = new CCTButtonAdapter(mContext, listTemp);
        adapter2.setCurposition(2);
        rv2.setAdapter(adapter2);





        // Order must match the switches in the adapter3 and seekbar3 listeners: index 0, 1, 2 is GM
        // -50, 0, 50. Index 1 starts selected.
        List<String> listGm = new ArrayList<String>(){{
            add(mContext.getString(R.string.gm_negative_25));
            add(mContext.getString(R.string.gm_0));
            add(mContext.getString(R.string.gm_25));
        }};

        rv3.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        adapter3 = new CCTButtonAdapter(mContext, listGm);
        adapter3.setCurposition(1);
        rv3.setAdapter(adapter3);


        seekbar1.setOnChangeProgressListener(new SeekBarView.OnChangeProgressListener() {
            @Override
            public void onchange(int progress, boolean fromUser) {
                Log.e(TAG, "onchange: progress = " + progress + " fromUser：" + fromUser);
                // Brightness is stored even for programmatic changes, so Constant matches the
                // slider; only user drags reach the device.
                Constant.BRIGHTNESS = progress;
                if(fromUser){
                    Log.e(TAG, "亮度 onchange: " + progress + " " + fromUser);
                    SceneAddDialog.this.startSend();
                    DeviceUtils.DeviceBrightness(progress);
                }
            }
        });


        adapter2.setOnItemClickListener(new CCTButtonAdapter.OnItemClickListener() {
            @Override
            public void onSelect(int position) {

                // Maps the tapped preset to Kelvin. An unknown position returns before anything is
                // moved or sent.
                int temp = 0;
                switch (position){
                    case 0:
                        temp = 2700;
                        break;
                    case 1:
                        temp = 3200;
                        break;
                    case 2:
                        temp = 5600;
                        break;
                    case 3:
                        temp = 6500;
                        break;
                    default:
                        return;
                }


                // Moves the arc and sends the temperature here directly, so the preset path does
                // not rely on the arc listener to send.
                seekbar2.setProgress(temp - Constant.COLOR_TEMPERATURE_MIN);
                SceneAddDialog.this.startSend();
                DeviceUtils.DeviceColorTemp(temp);
            }
        });


        seekbar2.setOnChangeListener(new ArcSeekBarSjty.OnChangeListener() {
            @Override
            public void onStartTrackingTouch(boolean canMove) {

            }
            @Override
            public void onProgressChanged(float progress, float max, boolean fromUser) {
                // The float progress is truncated, so 2900.7 becomes 2900 before
                // COLOR_TEMPERATURE_MIN is added back.
                int temp =  (int)(progress)  +  Constant.COLOR_TEMPERATURE_MIN;
                if(fromUser) {
                    SceneAddDialog.this.startSend();
                    DeviceUtils.DeviceColorTemp(temp);
                }
                kValueTv.setText(temp + "K");
                // COLOR_TEMPERATURE is updated on every change, user or not, so selectCCT reloads
                // the last value when the CCT tab is opened again.
                Constant.COLOR_TEMPERATURE = temp;

                // A preset is highlighted only on an exact match; any other temperature, such as
                // 5601, passes -1.
                switch (temp){
                    case 2700:
                        adapter2.setCurposition(0);
                        break;
                    case 3200:
                        adapter2.setCurposition(1);
                        break;
                    case 5600:
                        adapter2.setCurposition(2);
                        break;
                    case 6500:
                        adapter2.setCurposition(3);
                        break;
                    default:
                        adapter2.setCurposition(-1);
                        break;
                }
            }

            @Override
            public void onStopTrackingTouch(boolean canMove) {

            }

            @Override
            public void onSingleTapUp() {

            }
        });

        adapter3.setOnItemClickListener(new CCTButtonAdapter.OnItemClickListener() {
            @Override
            public void onSelect(int position) {
                switch (position){
                    case 0:
                        // No device call is made here. Sending relies on seekbar3's listener
                        // receiving fromUser as true.
                        seekbar3.setSeekBarProgress(-50,true);
                        break;
                    case 1:
                        seekbar3.setSeekBarProgress(0,true);
                        break;
                    case 2:
                        seekbar3.setSeekBarProgress(50,true);
                        break;
                }
            }
        });

        seekbar3.setOnChangeProgressListener(new SeekBarView.OnChangeProgressListener() {
            @Override
            public void onchange(int progress, boolean fromUser) {
                Log.e(TAG, "onchange: progress = " + progress + " fromUser：" + fromUser);
                if(fromUser){
                    SceneAddDialog.this.startSend();
                    DeviceUtils.DeviceGM(progress);
                }
                // GM is stored after the send. The switch mirrors adapter3's order, so only -50, 0
                // and 50 highlight a preset and every other value passes -1.
                Constant.GM = progress;
                switch (progress){
                    case -50:
                        adapter3.setCurposition(0);
                        break;
                    case 0:
                        adapter3.setCurposition(1);
                        break;
                    case 50:
                        adapter3.setCurposition(2);
                        break;

                    default:
                        adapter3.setCurposition(-1);
                        break;
                }
            }
        });



        haloColorPicker.setOnColorPickerChangerListener(new HaloColorPicker.OnColorPickerChangerListener() {
            @Override
            public void onColorPickerChanger(int currentColor, int r, int g, int b) {
                // Fires when the wheel commits a colour. It converts RGB to HSV in mHsv, stores
                // hue and saturation, moves the HSL sliders without notifying, then sends. For
                // r=255, g=128, b=0 the hue is about 30.1, stored as 30, and saturation 1.0
                // becomes 100.
                Color.RGBToHSV(r, g, b, mHsv);
                Constant.HUE = (int) mHsv[0];
                Constant.SATURATION = (int) (mHsv[1] * 100);
                seekbar2Hsl.setSeekBarProgress(Constant.HUE,false);
                seekbar3Hsl.setSeekBarProgress(Constant.SATURATION,false);
                startSend();
                // The brightness sent is Constant.BRIGHTNESS, written by whichever brightness
                // slider changed last.
                DeviceUtils.DeviceHSL(Constant.HUE,Constant.SATURATION , Constant.BRIGHTNESS, true);
            }

            @Override
            public void onColorMove(int currentColor, int r, int g, int b) {

                // Unlike onColorPickerChanger, a move also refreshes the RGB fields and
                // Constant.r/g/b through initRGB, and sends on every move.
                currColor = currentColor;
                editR.setText(""+r);
                editG.setText(""+g);
                editB.setText(""+b);

                Color.RGBToHSV(r, g, b, mHsv);
                Constant.HUE = (int) mHsv[0];
                Constant.SATURATION = (int) (mHsv[1] * 100);
                seekbar2Hsl.setSeekBarProgress(Constant.HUE,false);
                seekbar3Hsl.setSeekBarProgress(Constant.SATURATION,false);


                initRGB(currentColor);
                startSend();
                DeviceUtils.DeviceHSL(Constant.HUE,Constant.SATURATION , Constant.BRIGHTNESS, true);
            }
        });



        seekbar1Hsl.setOnChangeProgressListener(new SeekBarView.OnChangeProgressListener() {
            @Override
            public void onchange(int progress, boolean fromUser) {
                Log.e(TAG, "onchange: progress = " + progress + " fromUser：" + fromUser);

                mHsv[0] = seekbar2Hsl.getProgress();
                mHsv[1] = seekbar3Hsl.getProgress()/100f;
                mHsv[2] = 1f;



                // Shares Constant.BRIGHTNESS with seekbar1, and selectCCT loads both sliders from
                // it, so brightness carries over when the tab switches.
                Constant.BRIGHTNESS = progress;
                if(fromUser){
                    Log.e(TAG, "亮度 onchange: " + progress + " " + fromUser);
                    SceneAddDialog.this.startSend();
                    DeviceUtils.DeviceBrightness(progress);
                }
            }
        });


        seekbar2Hsl.setOnChangeProgressListener(new HueSeekbarView.OnChangeProgressListener() {
            @Override
            public void onchange(int progress, boolean fromUser) {
                Log.e(TAG, "onchange: progress = " + progress + " fromUser：" + fromUser);

                // Recomputes the wheel colour from the new hue and the saturation slider at full
                // value; for example, hue 120 with saturation 50 gives HSV (120, 0.5, 1).
                mHsv[0] = (float) progress;
                mHsv[1] = seekbar3Hsl.getProgress()/100f;
                mHsv[2] = 1f;

                int color = Color.HSVToColor(mHsv);
                haloColorPicker.setCurrentColor(color);


                Constant.HUE = progress;
                // Brightness is read back from seekbar1Hsl before the HSL command is built.
                Constant.BRIGHTNESS = seekbar1Hsl.getProgress();

                if(fromUser){
                    SceneAddDialog.this.startSend();
                    DeviceUtils.DeviceHSL(Constant.HUE,Constant.SATURATION , Constant.BRIGHTNESS, true);
                }
                // initRGB runs for programmatic changes too, so the RGB fields follow the slider.
                initRGB(color);
            }
        });


        seekbar3Hsl.setOnChangeProgressListener(new SeekBarView.OnChangeProgressListener() {
            @Override
            public void onchange(int progress, boolean fromUser) {
                Log.e(TAG, "onchange: progress = " + progress + " fromUser：" + fromUser);

                mHsv[0] = seekbar2Hsl.getProgress();
                // Progress is divided by 100 for HSV, so 40 becomes 0.4.
                mHsv[1] = (float) progress/100f;
                mHsv[2] = 1f;

                int color = Color.HSVToColor(mHsv);
                haloColorPicker.setCurrentColor(color);


                // Saturation is stored whether or not the change came from the user; only user
                // changes are sent.
                Constant.SATURATION = progress;
                if(fromUser){
                    SceneAddDialog.this.startSend();
                    DeviceUtils.DeviceHSL(Constant.HUE,Constant.SATURATION , Constant.BRIGHTNESS, true);
                }
                initRGB(color);
            }
        });


        rl_deviceMoreDialog = v.findViewById(R.id.rl_deviceMoreDialog);
        addTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener nothing is built, and after add the dialog stays open.
                if(listener != null){
                    SceneInfo info = new SceneInfo();
                    // The selected tab chooses the record. Type 0 stores brightness, Kelvin and
                    // shifted GM, and type 1 stores brightness, hue and saturation, all as decimal
                    // strings.
                    if(cctTv.isSelected()){
                        info.setType(0);
                        info.setData1(""+seekbar1.getProgress());
                        // Converts the arc offset back to Kelvin, undoing the subtraction in
                        // selectCCT.
                        info.setData2(""+(seekbar2.getProgress() + Constant.COLOR_TEMPERATURE_MIN));
                        // GM is shifted by 100 before saving, so -50, 0 and 50 are stored as "50",
                        // "100" and "150".
                        info.setData3(""+(seekbar3.getProgress() + 100));
                    }else{
                        info.setType(1);
                        info.setData1(""+seekbar1Hsl.getProgress());
                        info.setData2(""+seekbar2Hsl.getProgress());
                        info.setData3(""+seekbar3Hsl.getProgress());
                    }

                    listener.add(info);

                }
            }
        });

        cctTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectCCT(true);
            }
        });

        shlTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectCCT(false);
            }
        });


        // The root layout dismisses the dialog on tap; the content_ll handler below keeps taps on
        // the content from reaching it.
        rl_deviceMoreDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });


        // Swallow clicks on the content so they don't reach the dismissing background
        v.findViewById(R.id.content_ll).setOnClickListener(view -> {});




        // Opens in CCT mode once every listener is attached. The slider calls in selectCCT pass
        // false, so this first load sends nothing from those listeners.
        selectCCT(true);

        // The GM row is shown only when Constant.TYPE is neither TYPE_SINGLE nor TYPE_WARM_COOL,
        // and this is decided once, when the view is bound.
        if (Constant.TYPE == ProductType.Type.TYPE_SINGLE || Constant.TYPE == ProductType.Type.TYPE_WARM_COOL) {
            gmLl.setVisibility(View.GONE);
        } else {
            gmLl.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Static, so the last colour is shared by every instance of this dialog.
     */
    private static int currColor = 0;
    /**
     * Splits the colour int into 0 to 255 red, green and blue channels, stores them in
     * Constant.r/g/b and shows them in the RGB fields; alpha is ignored.
     */
    private void initRGB(int currentColor) {
        currColor = currentColor;
        Constant.r = Color.red(currColor);
        Constant.g = Color.green(currColor);
        Constant.b = Color.blue(currColor);
        editR.setText("" + Constant.r);
        editG.setText("" + Constant.g);
        editB.setText("" + Constant.b);
    }


    /**
     * Applies a swatch the way a wheel commit does: HSV from the swatch colour, hue and saturation
     * into Constant and the HSL sliders without notifying, then one HSL send. The wheel and the
     * RGB fields are not updated here.
     */
    private void colorsViewClick(RectangleColorView rectangleColorView) {
        currColor = rectangleColorView.getColor();
        Color.RGBToHSV(Color.red(currColor), Color.green(currColor), Color.blue(currColor), this.mHsv);
        Constant.HUE = (int) this.mHsv[0];
        Constant.SATURATION = (int) (this.mHsv[1] * 100);
        this.seekbar2Hsl.setSeekBarProgress(Constant.HUE, false);
        this.seekbar3Hsl.setSeekBarProgress(Constant.SATURATION, false);
        startSend();
        DeviceUtils.DeviceHSL(Constant.HUE, Constant.SATURATION, Constant.BRIGHTNESS, true);
    }
    /**
     * Scratch HSV buffer used by selectCCT and the handlers: hue in degrees, saturation and value
     * from 0 to 1. Each use overwrites it, so its contents only hold right after being filled.
     */
    private final float[] mHsv = new float[3];
    private OnItemClick listener;
    public void setOnItemClick(OnItemClick listener){
        this.listener = listener;
    }
    /**
     * Receives the finished SceneInfo from the add button.
     */
    public interface OnItemClick{
        void add(SceneInfo info);
    }


    /**
     * Public static, so these values are shared by all instances and visible to other classes.
     */
    public static long lastsendTime = 0L;
    public static int sendIndex = 1;
    public static boolean sendFlag = false;

    public void startSend(){

    }
}
