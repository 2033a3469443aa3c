/*
 * A modal list popup a third of the screen wide, offering two scenic-spot lists; picking one
 * dismisses it and opens ViewListActivity.
 */
package com.solrolio.zhuocaizheng.utils;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.ListPopupWindow;

import com.solrolio.zhuocaizheng.activity.ViewListActivity;

/**
 * Choice of the domestic or the world scenic spot list.
 */
public class ScenicPopup extends ListPopupWindow {
    private static final String[] ITEMS = {"国内景点", "全球景点"};

    public ScenicPopup(Context context) {
        super(context);
        setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, ITEMS));
        setWidth(context.getResources().getDisplayMetrics().widthPixels / 3);
        setModal(true);
        setOnItemClickListener((parent, view, position, id) -> {
            dismiss();
            // The second item (position 1) passes true for the first flag, and the first item
            // passes false.
            ViewListActivity.start(context, position == 1, null, false);
        });
    }
}
