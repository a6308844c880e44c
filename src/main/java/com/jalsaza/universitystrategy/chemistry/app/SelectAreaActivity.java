package com.jalsaza.universitystrategy.chemistry.app;

import android.app.Activity;

/** A screen that this code base starts but does not hold yet: a plain activity. */
public class SelectAreaActivity extends Activity {
	/** Extra: the asking screen's flag (double), sent back in onSelectAreaChangedEvent.fromFlag. */
	public static final String SELECT_AREA_FROM_LONG_FLAG = "SELECT_AREA_FROM_LONG_FLAG";
}
