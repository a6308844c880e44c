package com.haarman.listviewanimations.swinginadapters.prepared;

import android.widget.BaseAdapter;

/** Stand-in: the old name of com.nhaarman.listviewanimations 2.6.0's ScaleInAnimationAdapter. */
public class ScaleInAnimationAdapter extends
		com.nhaarman.listviewanimations.swinginadapters.prepared.ScaleInAnimationAdapter {

	public ScaleInAnimationAdapter(BaseAdapter adapter) {
		super(adapter);
	}
}
