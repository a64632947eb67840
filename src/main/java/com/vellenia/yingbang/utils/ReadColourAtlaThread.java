/*
 * Loads the colour-filter and effect catalogues from three JSON assets and delivers them through
 * OnReadModeListener. run reads each file whole into a string and then parses it. The rosco and
 * lee arrays become ColourAtlaInfo entries, with colours parsed by Color.parseColor. The "temp1"
 * and "rgb" arrays of the effects file become SpecialEfficiencyInfo entries, with their drawable
 * and string resources found by name. Callbacks run on whatever thread executes run, which is this
 * worker thread when started with start(). A JSON or I/O error reports onReadModeFailed and no
 * partial result.
 */
package com.vellenia.yingbang.utils;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;

import com.vellenia.yingbang.entity.ColourAtlaInfo;
import com.vellenia.yingbang.entity.SpecialEfficiencyInfo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReadColourAtlaThread extends Thread {

    private static final String TAG = "ReadColourAtlaThread";
    private Context mContext;
    private OnReadModeListener mOnReadModeListener;

    public ReadColourAtlaThread(Context context, OnReadModeListener onReadModeListener) {
        mContext = context;
        mOnReadModeListener = onReadModeListener;
    }

    @Override
    public void run() {
        super.run();
        System.currentTimeMillis();
        List<ColourAtlaInfo> roscoList = new ArrayList<>();
        List<ColourAtlaInfo> leeList = new ArrayList<>();
        List<SpecialEfficiencyInfo> specialEffectList = new ArrayList<>();
        List<SpecialEfficiencyInfo> rgbList = new ArrayList<>();

        //从assets 目录下读取json文件

        try {
            // Assets are packaged under assets/ in the APK, so the class loader can open them as
            // resources with that prefix.
            InputStream is = mContext.getClass().getClassLoader().getResourceAsStream("assets/" + "json/rosco.json");
            BufferedReader br = new BufferedReader(new InputStreamReader(is));
            String line;
            StringBuilder builder = new StringBuilder();
            // readLine drops line breaks. Joining the lines is harmless for JSON, because newlines
            // between tokens are only whitespace.
            while ((line = br.readLine()) != null) {
                builder.append(line);
            }
            is.close();
            // Closing the reader also closes the stream beneath it, so the earlier is.close() is
            // redundant but harmless.
            br.close();

            is = mContext.getClass().getClassLoader().getResourceAsStream("assets/json/lee.json");
            br = new BufferedReader(new InputStreamReader(is));

            StringBuilder builder2 = new StringBuilder();
            while ((line = br.readLine()) != null) {
                builder2.append(line);
            }
            is.close();
            br.close();

            is = mContext.getClass().getClassLoader().getResourceAsStream("assets/json/specialeffect_v_2.json");
            br = new BufferedReader(new InputStreamReader(is));
            StringBuilder builder3 = new StringBuilder();
            while ((line = br.readLine()) != null) {
                builder3.append(line);
            }
            is.close();
            br.close();

            // Parsing starts only after all three files are read. Any JSONException discards every
            // list built so far, so success is reported only when all four arrays parse.
            try {

                JSONObject data = new JSONObject(builder.toString());
                JSONArray jsonArray = data.getJSONArray("colouratla_rosco");

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    // getInt throws JSONException when "id" is missing or not numeric, so each
                    // entry must carry a valid id even though it is not stored.
                    int id = jsonObject.getInt("id");
                    String number = jsonObject.getString("number");
                    String name = jsonObject.getString("name");
                    String color = jsonObject.getString("color");

                    // Color.parseColor accepts forms such as #RRGGBB and #AARRGGBB. An invalid
                    // value throws IllegalArgumentException, which neither catch block handles, so
                    // run ends without calling either callback.
                    int colorInt = Color.parseColor(color);
                    ColourAtlaInfo colourAtlaInfo = new ColourAtlaInfo(number, name, colorInt);
                    Log.e(TAG, "-----------------------");
                    roscoList.add(colourAtlaInfo);
                }

                JSONObject data2 = new JSONObject(builder2.toString());
                JSONArray jsonArray2 = data2.getJSONArray("colouratla_lee");

                for (int i = 0; i < jsonArray2.length(); i++) {
                    JSONObject jsonObject = jsonArray2.getJSONObject(i);
                    int id = jsonObject.getInt("id");
                    String number = jsonObject.getString("number");
                    String name = jsonObject.getString("name");
                    String color = jsonObject.getString("color");

                    int colorInt = Color.parseColor(color);
                    ColourAtlaInfo colourAtlaInfo = new ColourAtlaInfo(number, name, colorInt);
                    Log.e(TAG, "-----------------------");
                    leeList.add(colourAtlaInfo);

                }

                JSONObject data3 = new JSONObject(builder3.toString());


                // The "temp1" array fills specialEffectList; the "rgb" array of the same file
                // fills rgbList below.
                JSONArray jsonArray3 = data3.getJSONArray("temp1");

                for (int i = 0; i < jsonArray3.length(); i++) {
                    JSONObject jsonObject = jsonArray3.getJSONObject(i);
                    int id = jsonObject.getInt("id");
                    String name = jsonObject.getString("name");
                    String draw_id = jsonObject.getString("draw_id");

                    Log.e("TAG", "-----------------------");
                    // getIdentifier returns 0 when no resource has that name, and a 0 drawId is
                    // passed on unchanged.
                    int drawId = mContext.getResources().getIdentifier(draw_id, "mipmap", mContext.getPackageName());

                    int nameId = mContext.getResources().getIdentifier(name, "string", mContext.getPackageName());

                    Log.e(TAG, "===run:name: " + name + " nameId: " + nameId);
                    // A nameId of 0 makes getString throw Resources.NotFoundException, which also
                    // escapes both catch blocks.
                    String string = mContext.getResources().getString(nameId);
                    SpecialEfficiencyInfo specialEfficiencyInfo = new SpecialEfficiencyInfo(id, string, drawId);
                    specialEffectList.add(specialEfficiencyInfo);

                }


                JSONArray jsonArray4 = data3.getJSONArray("rgb");

                for (int i = 0; i < jsonArray4.length(); i++) {
                    JSONObject jsonObject = jsonArray4.getJSONObject(i);
                    int id = jsonObject.getInt("id");
                    String name = jsonObject.getString("name");
                    String draw_id = jsonObject.getString("draw_id");

                    Log.e("TAG", "-----------------------");
                    int drawId = mContext.getResources().getIdentifier(draw_id, "mipmap", mContext.getPackageName());

                    int nameId = mContext.getResources().getIdentifier(name, "string", mContext.getPackageName());

                    Log.e(TAG, "===run:name: " + name + " nameId: " + nameId);
                    String string = mContext.getResources().getString(nameId);
                    SpecialEfficiencyInfo specialEfficiencyInfo = new SpecialEfficiencyInfo(id, string, drawId);
                    rgbList.add(specialEfficiencyInfo);

                }

                // With no listener the parsed lists are simply discarded.
                if (mOnReadModeListener != null)
                    mOnReadModeListener.onReadModeSuccess(roscoList, leeList, specialEffectList, rgbList);
            } catch (JSONException e) {
                e.printStackTrace();
                if (mOnReadModeListener != null) mOnReadModeListener.onReadModeFailed(e);
            }


        } catch (IOException e) {
            e.printStackTrace();
            if (mOnReadModeListener != null) mOnReadModeListener.onReadModeFailed(e);
        }


    }


    /**
     * Receives either the four parsed lists or the exception that stopped the read.
     */
    public interface OnReadModeListener {

        void onReadModeSuccess(List<ColourAtlaInfo> roscoList, List<ColourAtlaInfo> leeList, List<SpecialEfficiencyInfo> specialEffectList, List<SpecialEfficiencyInfo> rgbList);

        void onReadModeFailed(Exception e);
    }

}
