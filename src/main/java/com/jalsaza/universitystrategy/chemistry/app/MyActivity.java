/*
 * Shows the user's profile page when a user id is held, and a guest state otherwise. The profile
 * covers name, region, subject type, gender, star-sign icon, avatar, counts and up to three medal
 * images. onCreate binds the views and click handlers and registers named event handlers. It then
 * starts a background cache-size count, fills the views from the in-memory user record, and
 * refreshes that record from the user-info endpoint, or from the database cache when offline.
 * setResponse parses a reply, hands it to initUserInfo, redraws through initLocalUserInfo and
 * posts a login event; the event handlers call back into the same fill and fetch methods.
 */
package com.jalsaza.universitystrategy.chemistry.app;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.jalsaza.universitystrategy.chemistry.BaseInfo.HttpUtil;
import com.jalsaza.universitystrategy.chemistry.BaseInfo.RequestCallback;
import com.jalsaza.universitystrategy.chemistry.BaseInfo.mBaseActivity;
import com.jalsaza.universitystrategy.chemistry.Urls;
import com.jalsaza.universitystrategy.chemistry.model.EventBusModel.onChangeUserInfoEvent;
import com.jalsaza.universitystrategy.chemistry.model.EventBusModel.onChangeUserMedalInfoEvent;
import com.jalsaza.universitystrategy.chemistry.model.EventBusModel.onRefreshSlidingMenuEvent;
import com.jalsaza.universitystrategy.chemistry.model.EventBusModel.onSignSchoolEvent;
import com.jalsaza.universitystrategy.chemistry.model.EventBusModel.onSlidingMenuOpendEvent;
import com.jalsaza.universitystrategy.chemistry.model.EventBusModel.onTopicChangedEvent;
import com.jalsaza.universitystrategy.chemistry.model.EventBusModel.onUserLoginEvent;
import com.jalsaza.universitystrategy.chemistry.model.MyInterface.IIndexViewPagerInitData;
import com.jalsaza.universitystrategy.chemistry.model.interfaceModel.InterfaceResponseBase;
import com.jalsaza.universitystrategy.chemistry.model.interfaceModel.LoginResponseModel;
import com.jalsaza.universitystrategy.chemistry.model.interfaceModel.MedalModel;
import com.jalsaza.universitystrategy.chemistry.model.interfaceModel.UserInfoResponseModel;
import com.jalsaza.universitystrategy.chemistry.model.interfaceModel.UserRegisterResponseModel;
import com.jalsaza.universitystrategy.chemistry.model.usuallyModel.UserInfoModel;
import com.jalsaza.universitystrategy.chemistry.util.AppUtils;
import com.jalsaza.universitystrategy.chemistry.util.DatabaseHelper;
import com.jalsaza.universitystrategy.chemistry.util.FileUtils;
import com.jalsaza.universitystrategy.chemistry.util.LogUtil;
import com.jalsaza.universitystrategy.chemistry.widget.RoundedImageView;
import com.jalsaza.universitystrategy.chemistry.widget.ToastUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import jfte.sfrq.buq.oyqo.R;

public class MyActivity extends mBaseActivity implements View.OnClickListener,IIndexViewPagerInitData{

	/**
	 * isLoadingUserInfo is set by the user-info request and checked by initNetUerInfoData.
	 * isLoading is set by the login and logout requests and checked only by loadInterFaceUserInfo.
	 * Each flag is cleared in onFinsh and on error, so it only blocks a second request while one
	 * is in flight.
	 */
	boolean isLoading=false,isLoadingUserInfo=false;

	private View loadingView = null;
	private int ExitLogin = 1;
	private LinearLayout llMyMedalContent;
	private RoundedImageView riStudentIcon;
	private TextView tvOpenuname,tvProv_name;
	private TextView tvSubtype;
	private TextView areaSubLine,tvMySchoolListCounts,tvVouchers,muQuestionCount,numMyMajor,numGoldBrick;
	private ImageView ivMedal1,ivMedal2,ivMedal3,ivGender,ivXingzuo;
	private UserInfoResponseModel response;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.avtivity_my);
		// initLayout must run before anything that writes to the view fields, because
		// initLocalUserInfo and setExitStyle dereference them and would throw NullPointerException
		// if the fields were still null.
		initLayout();
		initListener();
		
		// Registration happens before any fill or fetch, so login events that setResponse posts
		// later are also delivered to this activity's own handler.
		initEventBus();
		//计算出来缓存大小 
		new CalculateSizeTask().execute("");
		//本地数据
		initLocalUserInfo();
		//网络刷新个人信息接口
		initNetUerInfoData();
	}

	/**
	 * 初始化监听注册
	 */
	private void initEventBus() {
		// Each register call names the handler method to bind. An exception during registration is
		// swallowed, so a failed registration leaves that handler silent and the rest of onCreate
		// still runs.
		try {
			EventBus.getDefault().register(this, "onUserLoginEvent");
			EventBus.getDefault().register(this, "onChangeUserInfoEvent");
			EventBus.getDefault().register(this, "onSignSchoolEvent");
			EventBus.getDefault().register(this, "onSlidingMenuOpendEvent");
			EventBus.getDefault().register(this, "onChangeUserMedalInfoEvent");
			EventBus.getDefault().register(this, "onRefreshSlidingMenuEvent");
		} catch (Exception e) {
		}
	
	}
	
	@Override
	protected void onDestroy() {
		try {
			// The memory cache belongs to the shared ImageLoader instance, so this drops every
			// cached bitmap, not only the avatar and medals shown here.
			ImageLoader.getInstance().clearMemoryCache();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Unregistering stops the bus from calling handlers on a destroyed activity whose views
		// are gone, and releases the bus's reference to it.
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	private void initListener() {
		// The avatar, name and region views all lead to the same branch in onClick, which opens
		// login for guests and the user centre otherwise.
		findViewById(R.id.riStudentIcon).setOnClickListener(this);
		findViewById(R.id.tvOpenuname).setOnClickListener(this);
		
		findViewById(R.id.tvProv_name).setOnClickListener(this);// 地区
		findViewById(R.id.rlGodQuestion).setOnClickListener(this);;
		findViewById(R.id.rlUniversity).setOnClickListener(this);;// 关注大学
		findViewById(R.id.rlDiscount).setOnClickListener(this);;
		findViewById(R.id.rlSetting).setOnClickListener(this);;
		findViewById(R.id.tvSetting).setOnClickListener(this);;
		findViewById(R.id.rlGoldBrick).setOnClickListener(this);;
		findViewById(R.id.rlMyMajor).setOnClickListener(this);;// 我的专业
		
		
		findViewById(R.id.llMyMedalContent).setOnClickListener(this);;
		
		findViewById(R.id.rlBindPhone).setOnClickListener(this);
		
		findViewById(R.id.rlBrushface).setOnClickListener(this);
	}

	private void initLayout() {

		llMyMedalContent = (LinearLayout)findViewById(R.id.llMyMedalContent);
		riStudentIcon = (RoundedImageView)findViewById(R.id.riStudentIcon);
		tvOpenuname=(TextView)findViewById(R.id.tvOpenuname);
		tvProv_name=(TextView)findViewById(R.id.tvProv_name);
		
		tvSubtype=(TextView)findViewById(R.id.tvSubtype);
		areaSubLine=(TextView)findViewById(R.id.areaSubLine);
		// Stays hidden until a logged-in fill in initLocalUserInfo makes it visible;
		// setDefaultUserInfo hides it again.
		areaSubLine.setVisibility(View.INVISIBLE);
		
		//我的学校名单
		tvMySchoolListCounts=(TextView)findViewById(R.id.tvMySchoolListCounts);
		
		//红包
		tvVouchers=(TextView)findViewById(R.id.tvVouchers);
		
		//我的提问
		muQuestionCount=(TextView)findViewById(R.id.muQuestionCount);
		
		//我的专业
		numMyMajor=(TextView)findViewById(R.id.numMyMajor);
		
		//金砖
		numGoldBrick=(TextView)findViewById(R.id.numGoldBrick);
		
		//徽章
		ivMedal1=(ImageView)findViewById(R.id.ivMedal1);
		ivMedal2=(ImageView)findViewById(R.id.ivMedal2);
		ivMedal3=(ImageView)findViewById(R.id.ivMedal3);
		//性别
		ivGender=(ImageView)findViewById(R.id.ivGender);
		//星座
		ivXingzuo=(ImageView)findViewById(R.id.ivXingzuo);

	}

	@Override
	public void InitIndexData(int i) {

		// Only logs the current user id when the response field is null; the index argument does
		// not change what happens.
		if (response == null) {
			LogUtil.d("mUserInfo.user_id:" + mUserInfo.user_id);
		}

	}

	/**
	 * 设置默认状态
	 */
	private void setDefaultUserInfo() {
		// Guest state: the name slot reads "visitor" and the region slot becomes a "log in now"
		// prompt. The subject, gender and star-sign views are hidden so no data from a previous
		// user stays on screen.
		tvOpenuname.setText("游客");
		
		tvProv_name.setText("现在登录");
		
		tvSubtype.setVisibility(View.GONE);
		areaSubLine.setVisibility(View.INVISIBLE);
		ivGender.setVisibility(View.GONE);
		ivXingzuo.setVisibility(View.GONE);
		
		riStudentIcon.setImageResource(R.drawable.topic_default_header_icon);
	}

	/**
	 * 加载本地数据
	 */
	final void initLocalUserInfo() {
		// An empty or null user id takes the guest path through setExitStyle(false), which blanks
		// the counts and applies the default display. Any other id fills every view from mUserInfo
		// without a network call.
		if (TextUtils.isEmpty(mUserInfo.user_id)) {
			// 设置退出登录的显示
			setExitStyle(false);
		} else {
			setExitStyle(true);

			// Any exception in this fill is printed, and the views not yet reached keep their
			// earlier content.
			try {

				if (!TextUtils.isEmpty(mUserInfo.user_id)) {
					
					// The voucher count gets a counting suffix, so a value of 3 shows as "3张".
					tvVouchers.setText(mUserInfo.mychit_num + "张");
					
					tvMySchoolListCounts.setText(mUserInfo.myfocus_num);
					
					//我的提问
					muQuestionCount.setText(mUserInfo.mycollection_num);
					
					//我的专业
					numMyMajor.setText(mUserInfo.mymajor_num);
					//金砖
					numGoldBrick.setText(mUserInfo.mygold_num);
					
					tvOpenuname.setText(mUserInfo.openuname);
					// The nickname set here replaces the openuname text from the line above, so
					// the nickname is what stays on screen.
					tvOpenuname.setText(mUserInfo.nickname );
					tvProv_name.setText(mUserInfo.prov_name);
					
					tvSubtype.setVisibility(View.VISIBLE);
					areaSubLine.setVisibility(View.VISIBLE);
					
					// "1" maps to the arts label and anything else, including null, to the science
					// label. The literal is on the left, so a null subtype does not throw.
					tvSubtype.setText("1".equals(mUserInfo.subtype)?"文":"理");

					// Gender "1" picks the male icon; any other value, null included, picks the
					// female icon.
					ivGender.setImageResource("1".equals(mUserInfo.gender)?R.drawable.icon_community_man:R.drawable.icon_community_woman);
					ivGender.setVisibility(View.VISIBLE);
					
					// Cancelling any pending load on this view first keeps an older avatar request
					// that finishes late from overwriting the new one.
					ImageLoader.getInstance().cancelDisplayTask(riStudentIcon);
					
					
					// The default header icon covers loading, empty URI and failure alike. RGB_565
					// stores 2 bytes per pixel instead of 4, halving bitmap memory at the cost of
					// transparency.
					DisplayImageOptions options =new	DisplayImageOptions.Builder().cacheInMemory(true)
					.showImageOnLoading(R.drawable.topic_default_header_icon)
					.showImageForEmptyUri(R.drawable.topic_default_header_icon)
					.showImageOnFail(R.drawable.topic_default_header_icon)
					.bitmapConfig(Bitmap.Config.RGB_565)	 
					.build();
					 
					ImageLoader.getInstance().displayImage(mUserInfo.avatar, riStudentIcon,options);
					
					//显示星座
					ivXingzuo.setVisibility(View.VISIBLE);
					// With a null id the view is still made visible but keeps whatever image it
					// already had.
					if(mUserInfo.xingzuo_id!=null){
						//星座图片标识
						AppUtils.showXingzuo(ivXingzuo,mUserInfo.xingzuo_id);
					}
					
					
					//徽章列表
					setMedal(mUserInfo.mymedal_list);
					
				} else {
					setDefaultUserInfo();
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}




	/**
	 * 联网个人信息
	 */
	private void initNetUerInfoData() {
		
		// Skips entirely while a user-info request is running, and does nothing for a guest with
		// an empty user id.
		if(!isLoadingUserInfo){
			String user_id = mUserInfo.user_id;
			if (!TextUtils.isEmpty(user_id)) {
					
				String signs = AppUtils.userSign(user_id);
				// The format string takes the user id first and the signature second; the same URL
				// string is used as the cache key when offline.
				String requestUrl = String.format(Urls.userInfo, user_id,signs);
				
				// Offline, the reply is read from the database cache under this exact URL. A miss
				// leaves the views as initLocalUserInfo drew them.
				if(!AppUtils.isNetworkConnected(this.getApplicationContext())){
					//从缓存中加载
					loadDataByCache(requestUrl);
				}else{
					HttpUtil.get(requestUrl, new RequestCallback() {
		
						@Override
						public void onStart() {
							isLoadingUserInfo = true;
						}
		
						@Override
						public void onFinsh() {
							getStatusTip().hide();
							isLoadingUserInfo = false;
		
						}

						@Override
						public void onResponse(String paramT) {
		
							// The reply is first parsed as the base type only to read errcode and
							// errmsg. Unparseable text returns without touching the screen.
							InterfaceResponseBase response = null;
							try {
								response = gson.fromJson(paramT,
										InterfaceResponseBase.class);
							} catch (Exception e) {
								return;
							}
							// Only errcode "0" goes further. A reply whose errmsg equals the
							// frozen-account string resource is ignored, so the screen keeps its
							// current data.
							if (response != null && "0".equals(response.errcode)) {
		
								// 账号被冻结时不更新
								if (MyActivity.this.getResources().getString(
										R.string.accounts_frozen)
										.equals(response.errmsg)) {
		
								} else {
									
									try {
										// setResponse parses the same text again as the full user
										// model. A failure there only clears the loading flag.
										setResponse(paramT);
									} catch (Exception e) {
										isLoadingUserInfo = false;
									}
								}
							}
		
						}
		
						@Override
						public void onErrorResponse(VolleyError error) {
							isLoadingUserInfo = false;
						}
					});
				}
			}
		}
	}

	/**
	 * An empty or null cached value does nothing, so the views keep the data already drawn from
	 * mUserInfo.
	 */
	private void loadDataByCache(String requestUrl) {
		
		String result = DatabaseHelper.getInstance(getApplicationContext()).getCache(requestUrl);
		if(!TextUtils.isEmpty(result)){
			setResponse(result);
		}
		
		
	}

	/**
	 * 获取个人信息
	 */
	private void loadInterFaceUserInfo() {
		
		// Posts the stored third-party credentials (openid, token, expiry time, type, name,
		// picture) to the login endpoint. On a parsed reply it stores res and redraws. A parse
		// failure leaves everything unchanged, and a network error shows a connection toast for
		// 1000 ms.
		if(!isLoading){
		if (TextUtils.isEmpty(mUserInfo.user_id)) {
			// 设置退出登录的显示
			setExitStyle(false);
		} else {
			if (!TextUtils.isEmpty(mUserInfo.user_id)) {
				setExitStyle(true);
			}

			// 登录
			HashMap<String, String> params = new HashMap<String, String>();
			// 接口注册
			params.put("opentoken", mUserInfo.opentoken);
			params.put("opentotime", mUserInfo.opentotime);

			params.put("openid", mUserInfo.openid);
			params.put("opentype", mUserInfo.opentype);
			params.put("openuname", mUserInfo.openuname);
			params.put("openpic", mUserInfo.openpic);

			String requestURL = Urls.login;

			HttpUtil.post(requestURL, params, new RequestCallback() {

				@Override
				public void onStart() {
					getStatusTip().show();
					isLoading = true;
				}

				@Override
				public void onFinsh() {
					getStatusTip().hide();
					isLoading = false;

				}

				@Override
				public void onErrorResponse(VolleyError error) {
					isLoading = false;
					ToastUtil.show(getApplicationContext(), R.string.connect_server_fail,
							1000);
				}

				@Override
				public void onResponse(String paramT) {
					LoginResponseModel response = null;
					try {
						response = gson.fromJson(paramT,
								LoginResponseModel.class);
					} catch (Exception e) {
						return;
					}
					if (response != null) {
						initUserInfo(response.res);
						initLocalUserInfo();
					} else {
						return;
					}

				}
			});

		}
		}
	}

	final void setResponse(String paramT) {
		UserRegisterResponseModel response = null;
		try {
			// A parse failure shows a JSON-error toast and returns before any state changes or
			// events are posted.
			response = gson.fromJson(paramT, UserRegisterResponseModel.class);
		} catch (Exception e) {
			ToastUtil.show(getApplicationContext(), R.string.info_json_error, 1000);
			return;
		}
		if (response != null) {
			// initLocalUserInfo reads mUserInfo, so it runs only after initUserInfo has been
			// handed the parsed record.
			initUserInfo(response.res);
			initLocalUserInfo();
		} else {
			return;
		}

		// The posted flag reflects whether a user id is present after the update. This activity
		// also receives the event in onUserLoginEvent; with an id present, that handler runs
		// setExitStyle(true) and initLocalUserInfo once more.
		if (!TextUtils.isEmpty(mUserInfo.user_id)) {
			
			onUserLoginEvent theEvent = new onUserLoginEvent();
			theEvent.isLogin = true;
			EventBus.getDefault().post(theEvent);
			
		} else {	
			
			onUserLoginEvent theEvent = new onUserLoginEvent();
			theEvent.isLogin = false;
			EventBus.getDefault().post(theEvent);

		}
	}

	/**
	 * 已经登录
	 * 
	 * @param isLogin
	 */
	protected void setExitStyle(boolean isLogin) {
		// Only the logged-out case changes anything: it hides the medal row, blanks every count
		// and applies the guest display. Passing true leaves the views for initLocalUserInfo to
		// fill.
		if (!isLogin) {
			//徽章列表
			llMyMedalContent.setVisibility(View.GONE);
			tvMySchoolListCounts.setText("");
			tvVouchers.setText("");
			
			//我的提问
			muQuestionCount.setText("");
			//我的专业
			numMyMajor.setText("");
			//金砖
			numGoldBrick.setText("");
			
			// 设置默认
			setDefaultUserInfo();
				
		}

	}

	@Override
	public void onClick(View v) {
		// Stays null for every branch that returns early and for unknown ids. The startActivity
		// call at the end only runs when a branch built an intent.
		Intent intent = null;
		switch (v.getId()) {
			case R.id.tvProv_name:
			case R.id.riStudentIcon:
			case R.id.tvOpenuname:
				{
					
					// A null user record from getUserInfo ends the click with no navigation.
					if(getUserInfo()==null){
						return;
					}
					
					// 未登录时进入登录页
					if (TextUtils.isEmpty(mUserInfo.user_id)) {
						
						// Guests go to the third-party login screen, tagged with the source flag
						// for this page, and the method returns at once.
						intent = new Intent(this,ThirdLoginActivity.class);
						intent.putExtra(ThirdLoginActivity.ThiredLoginSource_Flag,ThirdLoginActivity.ThiredLoginSource_MyIndexLogin);
						startActivity(intent);
						return ;
					}else{
						if (!TextUtils.isEmpty(mUserInfo.user_id)) {
							MobclickAgent.onEvent(getApplicationContext(), "homepage");// 微社区
							intent = new Intent(this,CommunityUserCenterActivity.class);
						}
					}
				}
				break;
			case R.id.rlSetting:// 跳转到设置
			case R.id.tvSetting:// 跳转到设置
				//进入设置
				intent = new Intent(this, UserSettingActivity.class);
				break;
			case R.id.llMyMedalContent: // 我的徽章
				if (TextUtils.isEmpty(mUserInfo.user_id)) {
					// Every protected entry follows this pattern: a guest gets a login popup
					// centred over llMyContent instead of navigation, and a logged-in user gets an
					// analytics event plus the target screen.
					PopupWindow mPopupWindow = getLoginPop(ThirdLoginActivity.ThiredLoginSource_MyIndexLogin);
					mPopupWindow.showAtLocation(findViewById(R.id.llMyContent),
							Gravity.CENTER, 0, 0);
					mPopupWindow.update();
					return;
				}else{
					MobclickAgent.onEvent(getApplicationContext(), "my_medal");
					intent = new Intent(this, UserCenterMedalActivity.class);
				}
				
				break;
			case R.id.rlBindPhone: // 绑定手机
				if (TextUtils.isEmpty(mUserInfo.user_id)) {
					PopupWindow mPopupWindow = getLoginPop(ThirdLoginActivity.ThiredLoginSource_MyIndexLogin);
					mPopupWindow.showAtLocation(findViewById(R.id.llMyContent),
							Gravity.CENTER, 0, 0);
					mPopupWindow.update();
					return;
				}else{
					MobclickAgent.onEvent(getApplicationContext(), "my_phone");
					intent = new Intent(this, UserBindPhoneActivity.class);
				}
				break;
			case R.id.rlGoldBrick: // 金砖
				if (TextUtils.isEmpty(mUserInfo.user_id)) {
					PopupWindow mPopupWindow = getLoginPop(ThirdLoginActivity.ThiredLoginSource_MyIndexLogin);
					mPopupWindow.showAtLocation(findViewById(R.id.llMyContent),
							Gravity.CENTER, 0, 0);
					mPopupWindow.update();
					return;
				}else{
					MobclickAgent.onEvent(getApplicationContext(), "my_money");
					intent = new Intent(this,UserMyGoldBrickActivity.class);
				}
				break;
			case R.id.rlBrushface: // 刷脸
				if (TextUtils.isEmpty(mUserInfo.user_id)) {
					PopupWindow mPopupWindow = getLoginPop(ThirdLoginActivity.ThiredLoginSource_MyIndexLogin);
					mPopupWindow.showAtLocation(findViewById(R.id.llMyContent),
							Gravity.CENTER, 0, 0);
					mPopupWindow.update();
					return;
				}else{
					MobclickAgent.onEvent(getApplicationContext(), "my_tag");
					intent = new Intent(this,UserBrushFaceActivity.class);
				}
				break;
			case R.id.rlUniversity: // 我的大学名单
			case R.id.tvUniversityIcon: // 大学图标
				if (TextUtils.isEmpty(mUserInfo.user_id)) {
					PopupWindow mPopupWindow = getLoginPop(ThirdLoginActivity.ThiredLoginSource_MyIndexLogin);
					mPopupWindow.showAtLocation(findViewById(R.id.llMyContent),
							Gravity.CENTER, 0, 0);
					mPopupWindow.update();
					return;
				}else{
					MobclickAgent.onEvent(getApplicationContext(), "my_uni");
					intent = new Intent(this,MySchoolListActivity.class);
				}
				break;
			case R.id.rlMyMajor: // 我的专业
				if (TextUtils.isEmpty(mUserInfo.user_id)) {
					PopupWindow mPopupWindow = getLoginPop(ThirdLoginActivity.ThiredLoginSource_MyIndexLogin);
					mPopupWindow.showAtLocation(findViewById(R.id.llMyContent),
							Gravity.CENTER, 0, 0);
					mPopupWindow.update();
					return;
				}else{
					intent = new Intent(this,UserMyMajorActivity.class);
				}
				break;
			case R.id.rlGodQuestion:
				// 我的提问
				if (TextUtils.isEmpty(mUserInfo.user_id)) {
					PopupWindow mPopupWindow = getLoginPop(ThirdLoginActivity.ThiredLoginSource_MyIndexLogin);
					mPopupWindow.showAtLocation(findViewById(R.id.llMyContent),
							Gravity.CENTER, 0, 0);
					mPopupWindow.update();
					return;
				}else{
					MobclickAgent.onEvent(getApplicationContext(),"my_exercise");// 我的提问
					intent = new Intent(this, ForecastMyQuestionActivity.class);
				}
				break;
			
			case R.id.rlDiscount:
				// 我的优惠券
				if (TextUtils.isEmpty(mUserInfo.user_id)) {
					PopupWindow mPopupWindow = getLoginPop(ThirdLoginActivity.ThiredLoginSource_MyIndexLogin);
					mPopupWindow.showAtLocation(findViewById(R.id.llMyContent),
							Gravity.CENTER, 0, 0);
					mPopupWindow.update();
					return;
				}else{
					// The discount page URL is formatted with the user id and the MD5 of that id
					// joined with a fixed suffix. It is opened in BrowserActivity under the
					// BROWSER_URL_INFO extra.
					String token = mUserInfo.user_id;
					String signs = AppUtils.md5(mUserInfo.user_id+"SIGN_SALT_PLACEHOLDER");
					String requestURL =String.format (Urls.discount, token,signs);
					
					intent = new Intent(this, BrowserActivity.class);
					intent.putExtra("BROWSER_URL_INFO", requestURL);
				}
				break;
			default:
				break;
		}

		if (intent != null) {
			startActivity(intent);
		}
	}

	
	private void ExitLogin() {
		// Sets isLoading on start but does not check it first, so a logout can start while another
		// request holds the flag.
		HttpUtil.get(Urls.logout, new RequestCallback() {
			@Override
			public void onStart() {
				isLoading = true;
			}

			@Override
			public void onFinsh() {
				getStatusTip().hide();
				isLoading = false;
			}

			@Override
			public void onErrorResponse(VolleyError error) {
				MyActivity.this.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						setExitStyle(true);
					}
				});

				ToastUtil.show(getApplicationContext(), R.string.connect_server_fail,
						1000);
			}

			@Override
			public void onResponse(String paramT) {
				InterfaceResponseBase response = null;
				try {
					response = gson.fromJson(paramT,
							InterfaceResponseBase.class);
				} catch (Exception e) {
					ToastUtil.show(getApplicationContext(), R.string.info_json_error,
							1000);
					return;
				}
				// A non-zero errcode shows the server's errmsg and keeps the current login state.
				if (!"0".equals(response.errcode)) {
					ToastUtil.show(getApplicationContext(), response.errmsg,
							1000);
				} else {
					// 退出成功
					ToastUtil.show(getApplicationContext(), "退出登录成功！", 1000);

					// The reset runs on the UI thread because it rewrites views. A blank
					// UserInfoModel has no user id, so initLocalUserInfo takes the guest path. A
					// topic-changed event and a logged-out event then tell other screens to
					// refresh.
					MyActivity.this.runOnUiThread(new Runnable() {

						@Override
						public void run() {
							// 初始化用户UserInfoModel
							initUserInfo(new UserInfoModel());
							// 重新加载一下用户角色信息
							initLocalUserInfo();

							// 设置退出登录的显示
							setExitStyle(false);
							//刷新微社区首页
							onTopicChangedEvent theEvent = new onTopicChangedEvent();
							theEvent.IsReleaseReply_sum = false;
							EventBus.getDefault().post(theEvent);
							
							onUserLoginEvent event = new onUserLoginEvent();
							event.isLogin = false;
							EventBus.getDefault().post(event);

						}
					});

				}


			}
		});
	}

	// 清理缓存
	private void clearCache() {
		// ClearCacheTask shows the status tip before starting and deletes the image disk and
		// memory caches and the app's own cache folder in the background. It then shows a success
		// toast and hides the tip.
		new ClearCacheTask().execute(MyActivity.this);
	}

	@Override
	public void onBackPressed() {

		// While the status tip is showing, back only hides it and calls HttpUtil.cancelAll(). The
		// activity stays open.
		if (getStatusTip().isShowing()) {
			getStatusTip().hide();
			HttpUtil.cancelAll();

		} else {

			// When hosted inside MainActivity, back is handed to the parent so the parent decides
			// what closing means; standalone, the activity just finishes.
			if (getParent() instanceof MainActivity) {
				((MainActivity) getParent()).onBackPressed();
			} else
				finish();
		}
	}

	/**
	 * 计算缓存的大小
	 */
	public class CalculateSizeTask extends AsyncTask<String, Integer, Long> {

		public CalculateSizeTask() {
			super();
		}

		/**
		 * 递归求取目录大小
		 */
		private long dirSize(File dir) {
			// Adds file lengths recursively through subfolders; a missing directory counts as 0. A
			// folder with a 100-byte file and a subfolder holding a 50-byte file gives 150.
			long size = 0;
			if (dir.exists()) {
				File[] flist = dir.listFiles();
				for (int i = 0; i < flist.length; i++) {
					if (flist[i].isDirectory()) {
						size = size + dirSize(flist[i]);
					} else {
						size = size + flist[i].length();
					}
				}
				return size;
			} else {

				return size;
			}
		}

		@Override
		protected Long doInBackground(String... params) {
			// 获取ImageLoader 缓存大小
			File cacheDir = StorageUtils.getCacheDirectory(getApplicationContext());
			// Sums the image loader's cache directory and the app's own cache folder. A failure on
			// the second is caught, so the result is at least the first folder's size.
			Long cacheSize = dirSize(cacheDir);

			// 获取自己文件保存文件
			FileUtils fileUtils = new FileUtils();
			final String tempCacheDir = fileUtils.getCacheFile(MyActivity.this, "").getPath();
			try {
				cacheSize = cacheSize + dirSize(new File(tempCacheDir));
			} catch (Exception e) {

			}
			return cacheSize;

		}

		@Override
		protected void onPostExecute(Long result) {
			super.onPostExecute(result);
			// Converts bytes to megabytes, so 5242880 bytes gives 5.0.
			final float size = result / 1024f / 1024f;

		}

	}

	/**
	 * 清理缓存
	 */
	public class ClearCacheTask extends AsyncTask<Context, Integer, Boolean> {

		public ClearCacheTask() {
			super();
		}

		@Override
		protected Boolean doInBackground(Context... params) {
			ImageLoader.getInstance().clearDiskCache();
			ImageLoader.getInstance().clearMemoryCache();

			// 获取自己文件保存文件
			FileUtils fileUtils = new FileUtils();
			final String tempCacheDir = fileUtils.getCacheFile(MyActivity.this, "").getPath();

			AppUtils.clearFolder(new File(tempCacheDir));

			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			// doInBackground returns true whenever clearing finishes without throwing, so the
			// success toast depends only on that.
			if (result) {
				ToastUtil.show(MyActivity.this, R.string.setting_cacheclear_success,
						0);
			}
			getStatusTip().hide();
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			getStatusTip().show();
		}

	}

	@SuppressWarnings("unused")
	public void onChangeUserInfoEvent(onChangeUserInfoEvent theEvent){
		
		// Redraws from the local record only, with no network call, and only while a user id is
		// present.
		if(theEvent!=null){
			if(!TextUtils.isEmpty(mUserInfo.user_id)){
				//重新加载一下用户角色信息
				initLocalUserInfo();
			}
		}
	}

	@SuppressWarnings("unused")
	public void onSignSchoolEvent(onSignSchoolEvent theEvent){
	}
	
	/**
	 * 侧滑菜单已经打开监听
	 * @param theEvent
	 */
	public void onSlidingMenuOpendEvent(onSlidingMenuOpendEvent theEvent){
		// A logged-in user triggers a fresh user-info fetch; otherwise the guest state is applied.
		// In both cases a login event carrying the current state is then re-posted for other
		// listeners.
		if(theEvent!=null && !TextUtils.isEmpty(mUserInfo.user_id)){
			initNetUerInfoData();
		}else{
			//未登录
			setExitStyle(false);
		}
		
		//微社区
		if (!TextUtils.isEmpty(mUserInfo.user_id)) {
			//已经登录
			onUserLoginEvent event = new onUserLoginEvent();
			event.isLogin = true;
			EventBus.getDefault().post(event);
			
		}else{
			
			onUserLoginEvent event = new onUserLoginEvent();
			event.isLogin = false;
			EventBus.getDefault().post(event);
		}
	}

	/**
	 * 刷新侧滑栏事件
	 * @param theEvent
	 */
	public void onRefreshSlidingMenuEvent(onRefreshSlidingMenuEvent theEvent){
		// Same branching as the menu-opened handler, but it posts no follow-up login event.
		if(theEvent!=null && !TextUtils.isEmpty(mUserInfo.user_id)){
			initNetUerInfoData();
		}else{
			//未登录
			setExitStyle(false);
		}
	}
	
	/**
	 * 监听登录
	 * @param theEvent
	 */
	@SuppressWarnings("unused")
	public void onUserLoginEvent(onUserLoginEvent theEvent){
		// A login event redraws from local data only when a user id is actually present. A logout
		// event always resets the page to the guest state.
		if(theEvent!=null){
			if(theEvent.isLogin){
				if(!TextUtils.isEmpty(mUserInfo.user_id)){
					//设置退出滑垫的显示	
					setExitStyle(true);
						//加载本地信息
					initLocalUserInfo();
				}
			}else{
				//退出登录，设置未登录状态
				setExitStyle(false);
			}
		}
	}

	/**
	 * 我的徽章
	 */
	private void setMedal(List<MedalModel> mymedal_list) {
		// A null list hides the whole medal row. Otherwise all three slots are reset to an empty,
		// hidden image, and the first three medals are loaded from Urls.medalImg plus their img
		// value. A two-item list shows slots one and two and hides three; medals past the third
		// are ignored, and an empty list leaves the row visible with no images.
		if(mymedal_list==null){
			llMyMedalContent.setVisibility(View.GONE);
		}else{
			llMyMedalContent.setVisibility(View.VISIBLE);
			
			ivMedal1.setImageResource(R.drawable.bitmap_empty);
			ivMedal2.setImageResource(R.drawable.bitmap_empty);
			ivMedal3.setImageResource(R.drawable.bitmap_empty);
			
			ivMedal1.setVisibility(View.GONE);
			ivMedal2.setVisibility(View.GONE);
			ivMedal3.setVisibility(View.GONE);
			
			for(int i=0;i<mymedal_list.size();i++){
				MedalModel medalModel = mymedal_list.get(i);
				if(i==0){
					AppUtils.displayImage(ivMedal1, Urls.medalImg + medalModel.img);
					
					ivMedal1.setVisibility(View.VISIBLE);
				}else if(i==1){
					AppUtils.displayImage(ivMedal2, Urls.medalImg + medalModel.img);
					
					ivMedal2.setVisibility(View.VISIBLE);
				}else if(i==2){
					AppUtils.displayImage(ivMedal3, Urls.medalImg + medalModel.img);
					
					ivMedal3.setVisibility(View.VISIBLE);
				}
				
			}
			
		}
			
	}


	public void onChangeUserMedalInfoEvent(
			onChangeUserMedalInfoEvent theEvent) {
		// Reacts the same way as onChangeUserInfoEvent, redrawing from local data so the medal row
		// picks up the stored medal list.
		if (theEvent != null) {
			if (!TextUtils.isEmpty(mUserInfo.user_id)) {
				// 重新加载一下用户角色信息
				initLocalUserInfo();
			}
		}
		
	}


	
}
