package com.jalsaza.universitystrategy.chemistry.app;

import android.app.Activity;

/** A major's detail, shown inside MajorQueryActivity; not held by this code base yet. */
public class MajorQueryInfoActivity extends Activity {
	/** The major to show, set before the screen starts. */
	public static String major_id_value;
}
