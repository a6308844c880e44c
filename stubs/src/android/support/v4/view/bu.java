package android.support.v4.view;

/** Stand-in: a thin type over support-v4's ViewPager.OnPageChangeListener. */
public interface bu extends ViewPager.OnPageChangeListener {
}
