package com.jalsaza.universitystrategy.chemistry.app;

import android.app.Activity;

/** A screen that this code base starts but does not hold yet: a plain activity. */
public class NewsIndexActivity extends Activity {
	/** Extra: the tab to open (int). */
	public static final String NEWSINDEZ_TABINDEX_FLAG = "NEWSINDEZ_TABINDEX_FLAG";
}
