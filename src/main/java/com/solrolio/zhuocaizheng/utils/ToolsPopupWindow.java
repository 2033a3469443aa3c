/*
 * Shows a tools popup menu inflated from a layout, with six item views that each report clicks to
 * this window. show() places it at a position from PositionUtils, nudged 10 px right, and the
 * position is relative to the anchor view if one was set. A click first dismisses the popup. Items
 * 1, 2, 4 and 5 then start an activity from the stored context, item 6 calls the ToolsMenuListener
 * if one is set, and item 3 does nothing beyond the dismiss.
 */
package com.solrolio.zhuocaizheng.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.sskjjditu.R;
import com.solrolio.zhuocaizheng.activity.ChiChangActivity;
import com.solrolio.zhuocaizheng.activity.MianJiActivity;
import com.solrolio.zhuocaizheng.activity.RouteCeLiangActivity;
import com.solrolio.zhuocaizheng.activity.ShuiPingActivity;

public class ToolsPopupWindow  extends PopupWindow implements View.OnClickListener {
	private Context context;
	private View anchorView;
	private View contentView;
	
	private ToolsMenuListener listener;

	public ToolsPopupWindow(Context context) {
		super(context);
		this.context = context;
		initView();
	}

	private void initView() {
		contentView = LayoutInflater.from(context).inflate(R.layout.popup_tools, null);
		setContentView(contentView);
		contentView.setFocusable(true);
		contentView.setFocusableInTouchMode(true);
		this.setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
		this.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
		// Focusable lets the popup take key and touch focus, and clicks outside are not delivered
		// as outside touches.
		this.setFocusable(true);
		this.setOutsideTouchable(false);
		this.setBackgroundDrawable(new ColorDrawable());//背景透明
		contentView.findViewById(R.id.menu_item1).setOnClickListener(this);
		contentView.findViewById(R.id.menu_item2).setOnClickListener(this);
		contentView.findViewById(R.id.menu_item3).setOnClickListener(this);
		contentView.findViewById(R.id.menu_item4).setOnClickListener(this);
		contentView.findViewById(R.id.menu_item5).setOnClickListener(this);
		contentView.findViewById(R.id.menu_item6).setOnClickListener(this);
	}

	/**
	 * Returns this so it can be chained before show(). A null anchor is allowed.
	 */
	public ToolsPopupWindow setAnchorView(View anchorView) {
		this.anchorView = anchorView;
		return this;
	}

	public void show() {
		// 0:x  1:y
		int[] location = PositionUtils.calculatePopupLocation(anchorView,contentView);
		// Shifts the menu 10 px right of the computed x.
		location[0] += 10;
		// Without an anchor, the popup's own content view supplies the window for showAtLocation.
		if (anchorView == null)
			showAtLocation(getContentView(), Gravity.TOP | Gravity.START, location[0], location[1]);
		else
			showAtLocation(anchorView, Gravity.TOP | Gravity.START, location[0], location[1]);
	}

	@Override
	public void onClick(View v) {
		dismiss();
		switch (v.getId()) {
			case R.id.menu_item1:
				context.startActivity(new Intent(context, ChiChangActivity.class));
				break;
			case R.id.menu_item2:
				context.startActivity(new Intent(context, MianJiActivity.class));
				break;
			case R.id.menu_item4:
				context.startActivity(new Intent(context, RouteCeLiangActivity.class));
				break;
			case R.id.menu_item5:
				context.startActivity(new Intent(context, ShuiPingActivity.class));
				break;
			case R.id.menu_item6:
				if(listener!=null){
					listener.onAction();
				}
				// This second dismiss repeats the one at the top of onClick.
				dismiss();
				break;
			default:
				break;
		}
	}

	public interface ToolsMenuListener{
		void onAction();
	}

}
