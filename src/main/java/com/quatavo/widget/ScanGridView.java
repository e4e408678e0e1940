/*
 * Tracks whether the grid is in its layout pass: onLayout sets the flag before laying out,
 * onMeasure clears it, and isOnLayout reports it to callers.
 */
package com.quatavo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class ScanGridView extends GridView {
	private boolean inLayout = false;

	public ScanGridView(Context context) {
		super(context);
	}

	public ScanGridView(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
	}

	public ScanGridView(Context context, AttributeSet attributeSet, int defStyle) {
		super(context, attributeSet, defStyle);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		// The flag stays true after layout finishes, until the next measure clears it.
		setOnLayout(true);
		super.onLayout(changed, left, top, right, bottom);
	}

	public boolean isOnLayout() {

		return inLayout;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setOnLayout(false);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	/**
	 * 设置是否正在布局
	 */
	public void setOnLayout(boolean status) {
		inLayout = status;
	}

}
