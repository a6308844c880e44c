/*
 * Holds the event types that screens post to each other. Most carry one value; the empty ones work
 * only as signals.
 */
package com.jalsaza.universitystrategy.chemistry.model;

/**
 * The events that screens post to each other through EventBus.
 */
public class EventBusModel {

	public static class onChangeHomaTabEvent {
		public int tabIndex;
	}

	public static class onRebindPushEvent {
		public boolean reBind;
	}

	public static class onTopicChangedEvent {
		public boolean IsReleaseReply_sum;
	}

	/**
	 * fromFlag echoes the double that SelectAreaActivity received, so each screen can tell whether
	 * an area choice was its own.
	 */
	public static class onSelectAreaChangedEvent {
		public double fromFlag;
		public int areaID;
	}

	public static class onUserLoginEvent {
		public boolean isLogin;
	}

	public static class onGoCommunityEvent {
	}

	public static class onGoGrabEvent {
	}

	public static class onPushTopicEvent {
	}

	public static class onSlidingMenuEvent {
	}

	public static class onSlidingMenuOpendEvent {
	}

	public static class onChangeUserInfoEvent {
	}

	public static class onChangeUserMedalInfoEvent {
	}

	public static class onRefreshSlidingMenuEvent {
	}

	public static class onSignSchoolEvent {
	}
}
