/*
 * Runs the home screen: it fetches the index JSON from Urls.index, or reads the cached copy when
 * offline, and uses it to fill a countdown panel, an optional sliding ad banner and three news
 * rows. Clicks on the screen open other activities. The state shared across methods is response,
 * isLoading, isExp, selectAreaID and selectAreaFromFlag. onCreate must find views in initLayout
 * before initListener uses them, and initData must create mNews_list before any setResponse.
 * Loading starts from InitIndexData, pull-down refresh or a topic change event. A background timer
 * posts to IndexHandler, which slides the ad banner away after ten seconds.
 */
package com.jalsaza.universitystrategy.chemistry.app;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshBase.State;
import com.jalsaza.universitystrategy.chemistry.BaseInfo.HttpUtil;
import com.jalsaza.universitystrategy.chemistry.BaseInfo.RequestCallback;
import com.jalsaza.universitystrategy.chemistry.BaseInfo.mBaseActivity;
import com.jalsaza.universitystrategy.chemistry.Urls;
import com.jalsaza.universitystrategy.chemistry.model.EventBusModel.onSelectAreaChangedEvent;
import com.jalsaza.universitystrategy.chemistry.model.EventBusModel.onSlidingMenuEvent;
import com.jalsaza.universitystrategy.chemistry.model.EventBusModel.onTopicChangedEvent;
import com.jalsaza.universitystrategy.chemistry.model.EventBusModel.onUserLoginEvent;
import com.jalsaza.universitystrategy.chemistry.model.MyInterface.IIndexViewPagerInitData;
import com.jalsaza.universitystrategy.chemistry.model.MyInterface.StringResulCallback;
import com.jalsaza.universitystrategy.chemistry.model.interfaceModel.ForceUpdateModel;
import com.jalsaza.universitystrategy.chemistry.model.interfaceModel.ForceUpdateResponseModel;
import com.jalsaza.universitystrategy.chemistry.model.interfaceModel.IndexResponseModel;
import com.jalsaza.universitystrategy.chemistry.model.interfaceModel.InterfaceResponseBase;
import com.jalsaza.universitystrategy.chemistry.model.usuallyModel.NewsItemModel;
import com.jalsaza.universitystrategy.chemistry.util.AppUtils;
import com.jalsaza.universitystrategy.chemistry.util.ClickGuard;
import com.jalsaza.universitystrategy.chemistry.util.DatabaseHelper;
import com.jalsaza.universitystrategy.chemistry.widget.CustomPullToRefreshScrollView;
import com.jalsaza.universitystrategy.chemistry.widget.ForceUpdateDialog;
import com.jalsaza.universitystrategy.chemistry.widget.RoundedImageView;

import com.jalsaza.universitystrategy.chemistry.widget.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import jfte.sfrq.buq.oyqo.R;

/**
 * 首页、显示倒计时
 */
public class IndexActivity extends mBaseActivity implements OnClickListener,
		IIndexViewPagerInitData {

	/**
	 * Intent extra key under which selectArea passes the current selectAreaID to
	 * SelectAreaActivity.
	 */
	public static String SELECT_AREA_SELECTID = "SELECT_AREA_SELECTID";

	private TextView tvCurrent_year, tvTimeLabel, tvDays, tvAddRight,
			tvNoneTitle;

	/**
	 * Pull-to-refresh container. Only pull-down is handled, and its REFRESHING state decides
	 * whether loadData also shows the status tip.
	 */
	CustomPullToRefreshScrollView src_data;

	private RelativeLayout rlCountdown, rlKaodianYuce;
	private RoundedImageView myInfo;
	private LinearLayout llNone;

	private ImageView newsItem1Img, newsItem2Img, newsItem3Img;
	private TextView newsItem1Name, newsItem2Name, newsItem3Name,
			newsItem1Intro, newsItem2Intro, newsItem3Intro, newsItem1Time,
			newsItem2Time, newsItem3Time;

	private List<NewsItemModel> mNews_list;

	private TextView tvNewsTitle;// 资讯栏目标题

	/**
	 * Last parsed index response. It stays null until setResponse parses one, and InitIndexData
	 * checks that to decide whether a first load is still needed. The ad click listener also reads
	 * ad_url from it.
	 */
	IndexResponseModel response = null;

	/**
	 * Set in the request's onStart and cleared in onFinsh. loadData and the pull-down listener
	 * return early while it is true, so a second request is not started during one in flight.
	 */
	boolean isLoading = false;

	/**
	 * Random value made once in initData and sent to SelectAreaActivity. onSelectAreaChangedEvent
	 * accepts an area ID only when the event carries this same value.
	 */
	private double selectAreaFromFlag = 0;
	/**
	 * Province ID. It stays 0 until a non-zero prov_id arrives from the server or a matching area
	 * event is received.
	 */
	private int selectAreaID = 0;

	/**
	 * Timer thread from startHideKaodianyuce, kept so a banner click can interrupt it.
	 */
	Thread hideKaodianyuce;

	/**
	 * True while the ad banner sits in place; false once it has slid 60dp to the right.
	 */
	boolean isExp = true;
	/**
	 * Built on the thread that creates the activity, so handleMessage runs there and may animate
	 * views, which the timer thread must not do itself.
	 */
	Handler IndexHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// If the banner is already hidden, the delayed message does nothing.
			if (!isExp) {
				return;
			}
			hideKaodianyuce(ANIMATO_DUTION);
			isExp = false;
		}
	};

	/**
	 * Base animation length in milliseconds; banner clicks use three times this, 300 ms.
	 */
	private static final int ANIMATO_DUTION = 100;

	/**
	 * Slides the banner right by 60dp converted to pixels. setFillAfter keeps it drawn at the end
	 * position once the animation stops.
	 */
	final void hideKaodianyuce(long duration) {
		TranslateAnimation ta = new TranslateAnimation(0.0F,
				AppUtils.dipToPx(60.0F, getApplicationContext()), 0.0F, 0.0F);
		ta.setDuration(duration);
		ta.setFillAfter(true);
		rlKaodianYuce.startAnimation(ta);
	}

	/**
	 * Binds the ad title and click behaviour, then starts the auto-hide timer. setResponse calls
	 * it again for every response that has an ad title.
	 */
	private void initAd() {
		tvAddRight.setText(response.res.ad_title);
		rlKaodianYuce.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Interrupting makes the pending sleep throw, so that thread ends without posting
				// a hide message.
				try {
					if (hideKaodianyuce != null)
						hideKaodianyuce.interrupt();
				} catch (Exception ex) {

				}
				// A tap on a hidden banner slides it back in from 60dp and restarts the 10-second
				// timer. A tap on a shown banner opens ad_url in BrowserActivity and slides the
				// banner out.
				if (!isExp) {

					TranslateAnimation ta = new TranslateAnimation(
							AppUtils.dipToPx(60.0F, getApplicationContext()), 0.0F,
							0.0F, 0.0F);
					ta.setDuration(ANIMATO_DUTION * 3);
					ta.setFillAfter(true);
					rlKaodianYuce.startAnimation(ta);
					isExp = true;
					startHideKaodianyuce();
				} else {
					Intent intent = new Intent(IndexActivity.this,
							BrowserActivity.class);
					intent.putExtra("BROWSER_URL_INFO", response.res.ad_url);
					startActivity(intent);
					hideKaodianyuce(ANIMATO_DUTION * 3);
					isExp = false;
				}
			}
		});
		startHideKaodianyuce();
	}

	/**
	 * Must run before any setResponse, which clears and refills mNews_list.
	 */
	private void initData() {
		selectAreaFromFlag = Math.random();
		mNews_list = new ArrayList<NewsItemModel>();
	}

	/**
	 * Registers the three handler methods below by name; any exception thrown while registering is
	 * swallowed. onDestroy unregisters them.
	 */
	private void initEventBus() {
		try {
			EventBus.getDefault().register(this, "onUserLoginEvent");
			EventBus.getDefault().register(this, "onTopicChangedEvent");
			EventBus.getDefault().register(this, "onSelectAreaChangedEvent");

		} catch (Exception ex) {
		}
	}

	// 检查是否需要强制更新
	private void initForceUpdate() {
		// The callback parses the result into ForceUpdateResponseModel. An errcode of "0" means
		// success, and only res.type "1" leads to the dialog; any other type does nothing.
		AppUtils.checkForceUpdate(this, new StringResulCallback() {

			@Override
			public void onStringResul(String Result, boolean isOk) {
				if (!isOk)
					return;
				ForceUpdateResponseModel response = null;
				try {
					Gson gson = new GsonBuilder().create();
					response = gson.fromJson(Result,
							ForceUpdateResponseModel.class);
				} catch (Exception e) {
					ToastUtil.show(getApplicationContext(), R.string.info_json_error, 1000);
					return;
				}
				if (!"0".equals(response.errcode)) {
					ToastUtil.show(getApplicationContext(), response.errmsg, 1000);
					return;
				}
				if ("1".equals(response.res.type)) {
					showForceUpdate(response.res);
				}
			}
		});
	}

	/**
	 * The three news rows share one item layout, so ids such as ivNews_img repeat. Each child is
	 * therefore looked up inside its own row view.
	 */
	private void initLayout() {
		src_data = (CustomPullToRefreshScrollView) findViewById(R.id.src_data);
		rlKaodianYuce = (RelativeLayout) findViewById(R.id.rlKaodianYuce);
		tvAddRight = (TextView) findViewById(R.id.tvAddRight);

		rlCountdown = (RelativeLayout) findViewById(R.id.rlCountdown);

		llNone = (LinearLayout) findViewById(R.id.llNone);
		tvNoneTitle = (TextView) findViewById(R.id.tvNoneTitle);

		tvCurrent_year = (TextView) findViewById(R.id.tvCurrent_year);
		tvTimeLabel = (TextView) findViewById(R.id.tvTimeLabel);
		tvDays = (TextView) findViewById(R.id.tvDays);

		tvNewsTitle = (TextView) findViewById(R.id.tvNewsTitle);

		View newsItem1 = findViewById(R.id.news_index_item1);
		newsItem1Img = (ImageView) newsItem1
				.findViewById(R.id.ivNews_img);
		newsItem1Name = (TextView) newsItem1
				.findViewById(R.id.tvNews_name);
		newsItem1Intro = (TextView) newsItem1
				.findViewById(R.id.tvNews_intro);
		newsItem1Time = (TextView) newsItem1
				.findViewById(R.id.tvNews_time);
		newsItem1.setOnClickListener(this);

		View newsItem2 = findViewById(R.id.news_index_item2);
		newsItem2Img = (ImageView) newsItem2
				.findViewById(R.id.ivNews_img);
		newsItem2Name = (TextView) newsItem2
				.findViewById(R.id.tvNews_name);
		newsItem2Intro = (TextView) newsItem2
				.findViewById(R.id.tvNews_intro);
		newsItem2Time = (TextView) newsItem2
				.findViewById(R.id.tvNews_time);
		newsItem2.setOnClickListener(this);

		View newsItem3 = findViewById(R.id.news_index_item3);
		newsItem3Img = (ImageView) newsItem3
				.findViewById(R.id.ivNews_img);
		newsItem3Name = (TextView) newsItem3
				.findViewById(R.id.tvNews_name);
		newsItem3Intro = (TextView) newsItem3
				.findViewById(R.id.tvNews_intro);
		newsItem3Time = (TextView) newsItem3
				.findViewById(R.id.tvNews_time);
		newsItem3.setOnClickListener(this);

		myInfo = (RoundedImageView) findViewById(R.id.myInfo);
	}

	/**
	 * Must run after initLayout, since it uses src_data, rlCountdown and myInfo.
	 */
	private void initListener() {

		rlCountdown.setOnClickListener(this);
		findViewById(R.id.view_wavesLine).setOnClickListener(this);

		// Only pull-down reloads, and pull-up does nothing. A pull made while a request is running
		// is ignored here; that request's onFinsh then clears the indicator.
		src_data.setOnRefreshListener(new OnRefreshListener2<ScrollView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ScrollView> refreshView) {
				if (isLoading) {
					return;
				}
				loadData();
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ScrollView> refreshView) {
			}
		});

		/**
		 * 资讯
		 */
		findViewById(R.id.llNews).setOnClickListener(this);
		findViewById(R.id.tvNewsLabel).setOnClickListener(this);
		findViewById(R.id.tvNewsTitle).setOnClickListener(this);
		findViewById(R.id.viewNews).setOnClickListener(this);

		/**
		 * 优惠券
		 */
		findViewById(R.id.llYouhui).setOnClickListener(this);
		findViewById(R.id.ivYouhui).setOnClickListener(this);
		findViewById(R.id.tvYouhui).setOnClickListener(this);

		/**
		 * 学校排名
		 */
		findViewById(R.id.llSchoolRank).setOnClickListener(this);
		findViewById(R.id.ivSchoolRank).setOnClickListener(this);
		findViewById(R.id.tvSchoolRank).setOnClickListener(this);

		/**
		 * 高校信息更新
		 */
		findViewById(R.id.llEveryday).setOnClickListener(this);
		findViewById(R.id.ivEveryday).setOnClickListener(this);
		findViewById(R.id.tvEveryday).setOnClickListener(this);

		findViewById(R.id.llSelectArea).setOnClickListener(this);
		myInfo.setOnClickListener(this);
	}

	/**
	 * 加载首页数据
	 */
	final void loadData() {
		// Guards direct callers as well, such as onTopicChangedEvent.
		if (isLoading) {
			return;
		}

		final String url = Urls.index;
		// When AppUtils.isNetworkConnected returns false, the last cached response is shown instead.
		// onRefreshComplete is called here because no request callback will end the pull-to-refresh
		// state.
		if (!AppUtils.isNetworkConnected(getApplicationContext())) {
			loadDataByCache(url);
			src_data.onRefreshComplete();
			return;
		}

		// Request flow: onStart sets isLoading and shows the status tip, onResponse checks the
		// envelope, renders and caches the body, and onFinsh clears both indicators and isLoading.
		HttpUtil.get(url,
				new RequestCallback() {

					@Override
					public void onErrorResponse(VolleyError arg0) {
						getStatusTip().hide();
						ToastUtil.show(getApplicationContext(),
								R.string.inf_connect_server_fail, 1000);
					}

					@Override
					public void onResponse(String arg0) {
						// The body is first parsed only as InterfaceResponseBase to read errcode.
						// The full page model is parsed later, in setResponse, and only when
						// errcode is "0".
						InterfaceResponseBase response = null;
						try {
							response = HttpUtil.getGson().fromJson(arg0,
									InterfaceResponseBase.class);
						} catch (Exception e) {
							ToastUtil.show(getApplicationContext(), R.string.info_json_error,
									1000);
							return;
						}
						if (!"0".equals(response.errcode)) {
							ToastUtil.show(getApplicationContext(), response.errmsg, 1000);
							return;
						}
						// setResponse catches its own JSON errors. This catch covers failures
						// while rendering, for example a news list with fewer than three items.
						try {
							setResponse(arg0);
						} catch (Exception ex) {
							ToastUtil.show(getApplicationContext(),
									R.string.info_loaddata_error, 1000);
							onError();
						}

						// The body is cached whenever errcode was "0", even if rendering failed
						// above. It is keyed by URL so loadDataByCache can read it back, and any
						// cache error is ignored.
						try {
							DatabaseHelper.getInstance(
									getApplicationContext()).putCache(url,
									arg0);
						} catch (Exception e) {
						}
					}

					@Override
					public void onStart() {
						// Avoids showing the status tip on top of the pull indicator when the user
						// pulled to refresh.
						if (!(src_data.getState() == State.REFRESHING)) {
							getStatusTip().show();
						}
						isLoading = true;
					}

					@Override
					public void onFinsh() {
						src_data.onRefreshComplete();
						getStatusTip().hide();
						isLoading = false;
					}
				});
	}

	/**
	 * Returns without change when nothing, or an empty string, is cached for the URL.
	 */
	private void loadDataByCache(String Url) {
		String response = DatabaseHelper.getInstance(
				getApplicationContext()).getCache(Url);
		if (TextUtils.isEmpty(response)) {
			return;
		}
		try {
			setResponse(response);
		} catch (Exception ex) {
			ToastUtil.show(getApplicationContext(), R.string.info_loaddata_error, 1000);
			onError();
		}
	}

	final void onError() {
	}

	private void openEveryday() {
		Intent i = new Intent(this, SchoolInfoEverydayActivity.class);
		startActivity(i);
	}

	/**
	 * Opens NewsIndexActivity on tab index 0.
	 */
	private void openNews() {
		Intent i = new Intent(this, NewsIndexActivity.class);
		i.putExtra(NewsIndexActivity.NEWSINDEZ_TABINDEX_FLAG, 0);
		startActivity(i);
	}

	private void openSchoolRank() {
		Intent i = new Intent(this, IndexSchoolRankActivity.class);
		startActivity(i);
	}

	private void openYouhui() {
		// An empty user_id is treated as not logged in. In that case a login popup, tagged with
		// ThiredLoginSource_youhuijuan, is centred over llIndexContent instead of opening the
		// coupon page.
		if (TextUtils.isEmpty(mBaseActivity.mUserInfo.user_id)) {
			PopupWindow popup = getLoginPop(ThirdLoginActivity.ThiredLoginSource_youhuijuan);
			popup.showAtLocation(findViewById(R.id.llIndexContent),
					Gravity.CENTER, 0, 0);
			popup.update();
		} else {
			// The page URL fills Urls.coupon with the user_id and AppUtils.md5 of the user_id followed
			// by "gaokaopai".
			final String url = String.format(
					Urls.coupon, mUserInfo.user_id,
					AppUtils.md5(mUserInfo.user_id + "gaokaopai"));
			Intent intent = new Intent(this, BrowserActivity.class);
			intent.putExtra("BROWSER_URL_INFO", url);
			startActivity(intent);
		}
	}

	/**
	 * Sends both the current ID and selectAreaFromFlag, so the returning event can be matched to
	 * this screen.
	 */
	private void selectArea() {
		Intent i = new Intent(this, SelectAreaActivity.class);
		i.putExtra(SELECT_AREA_SELECTID, selectAreaID);
		i.putExtra(SelectAreaActivity.SELECT_AREA_FROM_LONG_FLAG,
				selectAreaFromFlag);
		startActivity(i);
	}

	/**
	 * Expects at least three items; fewer throws IndexOutOfBoundsException. On the network and
	 * cache paths that is caught around setResponse.
	 */
	private void setNewsData() {
		// Row one shows list item 0, row two item 1 and row three item 2. Each image is requested
		// with a size of 80dp converted to pixels.
		AppUtils.showNewsImage(newsItem1Img, mNews_list.get(0).news_id, AppUtils.dipToPx(
				80.0F, getApplicationContext()));
		newsItem1Name.setText(mNews_list.get(0).news_name);
		newsItem1Intro.setText(mNews_list.get(0).news_intro);
		newsItem1Time.setText(mNews_list.get(0).news_time);

		AppUtils.showNewsImage(newsItem2Img, mNews_list.get(1).news_id, AppUtils.dipToPx(
				80.0F, getApplicationContext()));
		newsItem2Name.setText(mNews_list.get(1).news_name);
		newsItem2Intro.setText(mNews_list.get(1).news_intro);
		newsItem2Time.setText(mNews_list.get(1).news_time);

		AppUtils.showNewsImage(newsItem3Img, mNews_list.get(2).news_id, AppUtils.dipToPx(
				80.0F, getApplicationContext()));
		newsItem3Name.setText(mNews_list.get(2).news_name);
		newsItem3Intro.setText(mNews_list.get(2).news_intro);
		newsItem3Time.setText(mNews_list.get(2).news_time);
	}

	/**
	 * Parses the full body into IndexResponseModel and replaces response, then updates the banner,
	 * countdown, province and news in that order. If parsing throws, the assignment never happens,
	 * so the previous response is kept and the method returns after a toast.
	 */
	final void setResponse(String arg0) {
		try {
			response = HttpUtil.getGson().fromJson(arg0, IndexResponseModel.class);
		} catch (Exception e) {
			ToastUtil.show(getApplicationContext(), R.string.info_json_error, 1000);
			return;
		}

		// Gson yields null for an empty body, and then nothing on screen changes.
		if (response == null) {
			return;
		}

		// An empty ad_title hides the banner. Otherwise initAd runs, which starts another timer
		// thread each time.
		if (!TextUtils.isEmpty(response.res.ad_title)) {
			rlKaodianYuce.setVisibility(View.VISIBLE);
			initAd();
		} else {
			rlKaodianYuce.setVisibility(View.GONE);
		}

		// When days is "0", the countdown block is replaced by llNone showing only the title. For
		// example, days "12" shows current_year plus the year suffix string, the title, and "12".
		if ("0".equals(response.res.days)) {
			findViewById(R.id.linearLayout1).setVisibility(View.GONE);
			llNone.setVisibility(View.VISIBLE);
			tvNoneTitle.setText(response.res.title);
		} else {
			findViewById(R.id.linearLayout1).setVisibility(View.VISIBLE);
			llNone.setVisibility(View.GONE);
			tvCurrent_year.setText(response.res.current_year
					+ getString(R.string.info_year_string));
			tvTimeLabel.setText(response.res.title);
			tvDays.setText(response.res.days);
		}

		// A prov_id of "0" leaves selectAreaID unchanged, so an area chosen earlier survives a
		// reload. Any other value must parse as an int, otherwise the NumberFormatException
		// reaches the callers' catch.
		if (!"0".equals(response.res.prov_id)) {
			selectAreaID = Integer.parseInt(response.res.prov_id);
		}

		// 资讯赋值
		tvNewsTitle.setText(response.res.news_title);
		// Cleared first so old and new items never mix. If news_list is null, the rows keep their
		// previous text.
		mNews_list.clear();
		if (response.res.news_list != null) {
			mNews_list.addAll(response.res.news_list);
			setNewsData();
		}
	}

	/**
	 * Each call creates a new thread and overwrites the field, so a click can interrupt only the
	 * latest one. After 10000 ms it posts an empty message, and IndexHandler hides the banner if
	 * isExp is still true.
	 */
	final void startHideKaodianyuce() {
		hideKaodianyuce = new Thread() {
			@Override
			public void run() {
				try {
					Thread.sleep(10000);
					Message msg = Message.obtain();
					IndexHandler.sendMessage(msg);
				} catch (Exception e) {
					try {
						interrupt();
					} catch (Exception ex) {

					}
				}
			}
		};
		hideKaodianyuce.start();
	}

	/**
	 * Loads only for index 0 while no response has been parsed. isLoading is reset first so
	 * loadData does not return early; once a response exists, further calls do nothing.
	 */
	@Override
	public void InitIndexData(int index) {
		if (response == null) {
			if (index == 0) {
				isLoading = false;
				loadData();
				AppUtils.showUserAvatar(IndexActivity.this, myInfo);
			}
		}
	}

	@Override
	public void onBackPressed() {
		// Back first closes a visible status tip and calls HttpUtil.cancelAll(), and does not leave
		// the screen.
		if (getStatusTip().isShowing()) {
			getStatusTip().hide();
			HttpUtil.cancelAll();
			return;
		}
		// Clears any pull indicator, then hands Back to a MainActivity parent or finishes this
		// screen.
		src_data.onRefreshComplete();
		if (getParent() instanceof MainActivity) {
			((MainActivity) getParent()).onBackPressed();
		} else {
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		// When ClickGuard.isDoubleClick() returns true, the click is dropped.
		if (ClickGuard.isDoubleClick())
			return;
		switch (v.getId()) {
		case R.id.llSelectArea:
		case R.id.ivSelectAreaLabel:
		case R.id.tvSelectArea:
			selectArea();
			break;

		case R.id.llNews:
		case R.id.tvNewsTitle:
		case R.id.tvNewsLabel:
		case R.id.viewNews:
			openNews();
			break;

		case R.id.llEveryday:
		case R.id.ivEveryday:
		case R.id.tvEveryday:
			openEveryday();
			break;

		case R.id.view_wavesLine:
		case R.id.rlCountdown:
			AppUtils.c(IndexActivity.this);
			break;

		case R.id.news_index_item1:
		case R.id.news_index_item2:
		case R.id.news_index_item3:
			openNews();
			break;

		case R.id.llYouhui:
		case R.id.ivYouhui:
		case R.id.tvYouhui:
			openYouhui();
			break;

		case R.id.llSchoolRank:
		case R.id.ivSchoolRank:
		case R.id.tvSchoolRank:
			openSchoolRank();
			break;

		// Posts an onSlidingMenuEvent on the default bus rather than opening a screen.
		case R.id.myInfo:
			EventBus.getDefault().post(new onSlidingMenuEvent());
			break;
		default:
			break;
		}
	}

	/**
	 * setContentView runs before super.onCreate. initLayout must come before initListener and
	 * showUserAvatar, because both use the views it finds.
	 */
	@Override
	protected void onCreate(Bundle arg0) {
		setContentView(R.layout.avtivity_index);
		super.onCreate(arg0);
		initLayout();
		initListener();
		initEventBus();
		initData();

		MainActivity.addMonitort(this);
		AppUtils.showUserAvatar(this, myInfo);
		AppUtils.a(this, null);
		initForceUpdate();
	}

	@Override
	protected void onDestroy() {
		// Stops delivery of all three events to this activity once it is destroyed.
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	public void onSelectAreaChangedEvent(onSelectAreaChangedEvent event) {
		if (event == null) {
			return;
		}
		// Uses exact == on doubles, so it matches only when the event carries the very value this
		// screen sent in selectArea.
		if (event.fromFlag == selectAreaFromFlag) {
			selectAreaID = event.areaID;
		}
	}

	public void onTopicChangedEvent(onTopicChangedEvent event) {
		if (event == null) {
			return;
		}
		// Reloads unless IsReleaseReply_sum is set. loadData itself ignores the call while a
		// request is already running.
		if (!event.IsReleaseReply_sum) {
			loadData();
		}
	}

	public void onUserLoginEvent(onUserLoginEvent event) {
		if (event == null) {
			return;
		}
		if (event.isLogin) {
			AppUtils.showUserAvatar(IndexActivity.this, myInfo);
		} else {
			AppUtils.showUserAvatar(IndexActivity.this, myInfo);
		}
	}

	protected void showForceUpdate(ForceUpdateModel res) {
		// A null model or an empty download link shows no dialog.
		if (res == null || TextUtils.isEmpty(res.download)) {
			return;
		}
		ForceUpdateDialog dlg = new ForceUpdateDialog(
				this);
		dlg.setModel(res);
		dlg.show();
	}
}
