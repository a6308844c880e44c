package android.support.v4.view;

/** Stand-in: a thin type over support-v4's PagerAdapter, the name the app uses for it. */
public abstract class ae extends PagerAdapter {
}
