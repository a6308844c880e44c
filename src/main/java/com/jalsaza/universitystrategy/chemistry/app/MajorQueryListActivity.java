package com.jalsaza.universitystrategy.chemistry.app;

import android.app.Activity;

/** A screen that this code base starts but does not hold yet: a plain activity. */
public class MajorQueryListActivity extends Activity {
}
