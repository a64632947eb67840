package com.vellenia.yingbang.entity;

import com.vellenia.yingbang.ui.fragment.BaseControlFragment;

import java.util.Objects;

/**
 * One tab of the control page: its name and page. Two PageInfo with the same name and page are
 * equal, as ControlActivity looks pages up in another list than the one they were made for.
 */
public class PageInfo {
    private final String tabName;
    private final BaseControlFragment fragment;

    public PageInfo(String tabName, BaseControlFragment fragment) {
        this.tabName = tabName;
        this.fragment = fragment;
    }

    public String getTabName() {
        return tabName;
    }

    public BaseControlFragment getFragment() {
        return fragment;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof PageInfo)) {
            return false;
        }
        PageInfo other = (PageInfo) o;
        return tabName.equals(other.tabName) && fragment == other.fragment;
    }

    @Override
    public int hashCode() {
        return Objects.hash(tabName, System.identityHashCode(fragment));
    }
}
