package com.jalsaza.universitystrategy.chemistry.app;

import android.app.Activity;

/** The sign-in screen; sign-in is not part of this code base: a plain activity. */
public class ThirdLoginActivity extends Activity {
	/** Extra: where the login was asked for (int). */
	public static final String ThiredLoginSource_Flag = "ThiredLoginSource_Flag";
	public static final int ThiredLoginSource_youhuijuan = 1;
	public static final int ThiredLoginSource_MyIndexLogin = 2;
}
