package com.vellenia.yingbang.ui.adapter;

import android.content.Context;

import com.vellenia.yingbang.R;
import com.vellenia.yingbang.entity.PageInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The tab strip of the control page: a button per page name; the tab at curposition is
 * highlighted.
 */
public class TabAdapter extends CCTButtonAdapter {

    public TabAdapter(Context context, List<PageInfo> list) {
        super(context, names(list), R.layout.item_tab);
    }

    private static List<String> names(List<PageInfo> list) {
        List<String> names = new ArrayList<>();
        for (PageInfo pageInfo : list) {
            names.add(pageInfo.getTabName());
        }
        return names;
    }

    public interface OnItemClickListener extends CCTButtonAdapter.OnItemClickListener {
    }
}
