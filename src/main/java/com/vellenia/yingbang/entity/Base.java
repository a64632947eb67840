package com.vellenia.yingbang.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * The colour cards and effects, read once per process (ControlActivity.loadColourAtla).
 */
public class Base {
    public static final List<ColourAtlaInfo> mRoscoList = new ArrayList<>();
    public static final List<ColourAtlaInfo> mLeeList = new ArrayList<>();
    public static final SpecialEfficiencyManager mSpecialEfficiencyManager = new SpecialEfficiencyManager();

    /** The effects of the two FX types: warm/cool (type 0) and RGB (type 1). */
    public static class SpecialEfficiencyManager {
        private final List<SpecialEfficiencyInfo> tempList = new ArrayList<>();
        private final List<SpecialEfficiencyInfo> rgbList = new ArrayList<>();

        public void addTempSpecialEfficiency(List<SpecialEfficiencyInfo> list) {
            tempList.addAll(list);
        }

        public void addRgbSpecialEfficiency(List<SpecialEfficiencyInfo> list) {
            rgbList.addAll(list);
        }

        public List<SpecialEfficiencyInfo> getList(int type) {
            return type == 0 ? tempList : rgbList;
        }
    }
}
