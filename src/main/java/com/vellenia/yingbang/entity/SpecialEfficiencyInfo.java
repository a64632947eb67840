/*
 * Holds one FX effect. Its id, name and drawable resource are fixed at construction, while the
 * select flag can change and is set by the effect grid when an effect is tapped.
 */
package com.vellenia.yingbang.entity;

/**
 * One effect of the FX page: its id, name and picture.
 */
public class SpecialEfficiencyInfo {
    private final int id;
    private final String name;
    private final int drawId;
    private boolean select;

    public SpecialEfficiencyInfo(int id, String name, int drawId) {
        this.id = id;
        this.name = name;
        this.drawId = drawId;
    }

    public String getName() {
        return name;
    }

    public int getDrawId() {
        return drawId;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
