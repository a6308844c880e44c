package com.haarman.listviewanimations.swinginadapters.prepared;

import android.widget.BaseAdapter;

/** Stand-in: the old name of com.nhaarman.listviewanimations 2.6.0's SwingBottomInAnimationAdapter. */
public class SwingBottomInAnimationAdapter extends
		com.nhaarman.listviewanimations.swinginadapters.prepared.SwingBottomInAnimationAdapter {

	public SwingBottomInAnimationAdapter(BaseAdapter adapter) {
		super(adapter);
	}
}
