package com.jalsaza.universitystrategy.chemistry.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** A home tab: its icon over its name. */
public class IndexTabItem extends TextView {

	public IndexTabItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setIcon(int res) {
		setCompoundDrawablesWithIntrinsicBounds(0, res, 0, 0);
	}
}
