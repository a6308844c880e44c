package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Stand-in for the SlidingMenu library, which is not served: the menu lies behind the activity's
 * content, and toggle() slides the content aside to show it (or back). While the menu is open a
 * tap on the content closes it; with TOUCHMODE_MARGIN a drag from the left edge opens it.
 */
public class SlidingMenu extends FrameLayout {

	public static final int LEFT = 0;
	public static final int TOUCHMODE_MARGIN = 0;
	public static final int SLIDING_CONTENT = 1;

	private static final int DURATION = 250;

	public interface OnOpenedListener {
		void onOpened();
	}

	private View content;
	private View menu;
	private int behindOffset;
	private float fadeDegree;
	private int touchModeAbove = -1;
	private boolean open;
	private boolean touchStarted;
	private float downX;
	private OnOpenedListener onOpenedListener;

	public SlidingMenu(Context context) {
		super(context);
	}

	/** Only LEFT is held here. */
	public void setMode(int mode) {
		if (mode != LEFT) {
			throw new IllegalArgumentException("only LEFT");
		}
	}

	public void setBehindOffset(int offset) {
		behindOffset = offset;
	}

	public void setFadeDegree(float degree) {
		fadeDegree = degree;
	}

	public void setTouchModeAbove(int mode) {
		touchModeAbove = mode;
	}

	/** Moves the activity's content into this view, over the menu. */
	public void attachToActivity(Activity activity, int slideStyle) {
		ViewGroup parent = (ViewGroup) activity.findViewById(android.R.id.content);
		content = parent.getChildAt(0);
		parent.removeView(content);
		addView(content);
		parent.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public void setMenu(View view) {
		menu = view;
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		lp.rightMargin = behindOffset;
		addView(menu, 0, lp);
		menu.setVisibility(INVISIBLE);
	}

	public void setOnOpenedListener(OnOpenedListener listener) {
		onOpenedListener = listener;
	}

	public void toggle() {
		open = !open;
		if (open) {
			menu.setVisibility(VISIBLE);
			menu.setAlpha(1 - fadeDegree);
			menu.animate().alpha(1).setDuration(DURATION);
			content.animate().translationX(getWidth() - behindOffset).setDuration(DURATION)
					.withEndAction(new Runnable() {
						@Override
						public void run() {
							if (onOpenedListener != null) {
								onOpenedListener.onOpened();
							}
						}
					});
		} else {
			menu.animate().alpha(1 - fadeDegree).setDuration(DURATION);
			content.animate().translationX(0).setDuration(DURATION).withEndAction(new Runnable() {
				@Override
				public void run() {
					menu.setVisibility(INVISIBLE);
				}
			});
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downX = ev.getX();
			touchStarted = open ? downX >= content.getTranslationX()
					: touchModeAbove == TOUCHMODE_MARGIN && downX < getWidth() / 20f;
			return open && touchStarted;
		}
		return touchStarted && !open && ev.getX() - downX > getWidth() / 10f;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_UP && touchStarted) {
			touchStarted = false;
			toggle();
		}
		return true;
	}
}
