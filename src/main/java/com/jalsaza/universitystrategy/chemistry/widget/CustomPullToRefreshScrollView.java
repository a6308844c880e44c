/*
 * A plain subclass of the library's pull-to-refresh scroll view that layouts can name.
 */
package com.jalsaza.universitystrategy.chemistry.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

/** The index page's pull-to-refresh scroll view. */
public class CustomPullToRefreshScrollView extends PullToRefreshScrollView {

	/**
	 * The (Context, AttributeSet) form is the one used when the view is inflated from XML.
	 */
	public CustomPullToRefreshScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
