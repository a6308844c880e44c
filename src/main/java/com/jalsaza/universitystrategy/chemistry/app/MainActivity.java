/*
 * Hosts five child activities as the pages of a tabbed pager, with a sixth child activity shown as
 * a left sliding menu. onCreate runs a fixed order: find views, set up HTTP, images, screen size
 * and the school data import, attach listeners, build the pages, show the unread badge, subscribe
 * to bus events, prepare location, then build the menu. Pages that register in the static monitor
 * list are told to load their data when their position is selected, so list order must match page
 * order. A location fix triggers one province lookup whose result is saved to the user info.
 * Leaving by back needs two presses within two seconds.
 */
package com.jalsaza.universitystrategy.chemistry.app;

import android.app.ActivityGroup;
import android.app.LocalActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.LocationListener;
import com.baidu.mapapi.MKGeneralListener;
import com.jalsaza.universitystrategy.chemistry.BaseInfo.HttpUtil;
import com.jalsaza.universitystrategy.chemistry.BaseInfo.RequestCallback;
import com.jalsaza.universitystrategy.chemistry.BaseInfo.mBaseActivity;
import com.jalsaza.universitystrategy.chemistry.Urls;
import com.jalsaza.universitystrategy.chemistry.model.EventBusModel.onChangeHomaTabEvent;
import com.jalsaza.universitystrategy.chemistry.model.EventBusModel.onGoCommunityEvent;
import com.jalsaza.universitystrategy.chemistry.model.EventBusModel.onGoGrabEvent;
import com.jalsaza.universitystrategy.chemistry.model.EventBusModel.onPushTopicEvent;
import com.jalsaza.universitystrategy.chemistry.model.EventBusModel.onRebindPushEvent;
import com.jalsaza.universitystrategy.chemistry.model.EventBusModel.onSlidingMenuEvent;
import com.jalsaza.universitystrategy.chemistry.model.EventBusModel.onSlidingMenuOpendEvent;
import com.jalsaza.universitystrategy.chemistry.model.EventBusModel.onTopicChangedEvent;
import com.jalsaza.universitystrategy.chemistry.model.MyInterface.IIndexViewPagerInitData;
import com.jalsaza.universitystrategy.chemistry.model.interfaceModel.InterfaceResponseBase;
import com.jalsaza.universitystrategy.chemistry.model.interfaceModel.ProvInfoResponseModel;
import com.jalsaza.universitystrategy.chemistry.util.AppUtils;
import com.jalsaza.universitystrategy.chemistry.util.DatabaseHelper;
import com.jalsaza.universitystrategy.chemistry.util.LogUtil;
import com.jalsaza.universitystrategy.chemistry.util.UserInfoStore;
import com.jalsaza.universitystrategy.chemistry.util.VersionUtil;
import com.jalsaza.universitystrategy.chemistry.widget.IndexTabItem;
import com.jalsaza.universitystrategy.chemistry.widget.NoScrollViewPager;
import com.jalsaza.universitystrategy.chemistry.widget.ToastUtil;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import jfte.sfrq.buq.oyqo.R;

public class MainActivity extends ActivityGroup implements View.OnClickListener{	
	protected static final String TAG = MainActivity.class.getSimpleName();
	
	/**
	 * Both stay 0 until initDataConfig reads the display size in pixels.
	 */
	public static int screenWidth = 0;
	public static int screenHeight = 0;
	public final static String CALLBACK_RECEIVER_ACTION = "callback_receiver_action";
	private CallbackReceiver callbackReceiver;
	/**
	 * Intent extra key read by initIntentData; an extra of "isPush" opens the community page.
	 */
	public static String TOPIC_OPERATE_TYPE = "push";  // 产看内容
	public static String TOPIC_ABOUTMY_TYPE_PUSH = "isPush";  // 我的帖子有更新
	
    /**
     * Static, so it outlives this activity. Entries are indexed by pager position: onPageSelected
     * calls get(position), and initData calls get(0) for the first page.
     */
    private static List<IIndexViewPagerInitData> lisMonitor ;
    /**
     * Static badge on the community tab, found in initLayout, so initTopicUnRead and
     * onTopicChangedEvent need initLayout to have run.
     */
    public static TextView tvTabTopicPushIocn ;
    /**
     * Created in onCreate with single-activity mode on; it owns the child activities "A" to "F"
     * whose decor views become the pages and the menu.
     */
    LocalActivityManager manager = null;
	/**
	 * Filled only at the end of initData, after get(0) succeeds; if initData throws first, it
	 * stays empty and initIntentData's loop finds no index 2.
	 */
	List<IndexTabItem> mLisTab = new ArrayList<IndexTabItem>();
	boolean  isfirstLoad = true ;
	/**
	 * True only in the two seconds after a first back press; a second press in that window exits.
	 */
	boolean mIsPrepareLogout = false;
	boolean isInputSchoolInfo = false ;
	/**
	 * A Thread can only be started once. initInputSchoolInfo starts it only when DatabaseHelper
	 * reports the data is not yet in. isInputSchoolInfo becomes true only if the import returns without
	 * throwing, and onBackPressed reads it.
	 */
	Thread inputSchoolInfothread = new Thread(){
		
		public void run(){
			try {
				String data = MainActivity.this.getResources().getString(R.string.temp);
				DatabaseHelper.getInstance(MainActivity.this).importSchoolInfo(data);
				isInputSchoolInfo = true ;
			} catch (Exception e) {
				isInputSchoolInfo = false ;
			}
			
		}
	};
	
    private NoScrollViewPager vpContent;	
    private IndexTabItem tab1;
    private IndexTabItem tab2;
    private IndexTabItem tab3;
    private IndexTabItem tab4;
    private IndexTabItem tab5;
    
	/**
	 * contains() keeps duplicates out, so registering the same monitor again keeps its first
	 * position and the page indices stay aligned.
	 */
	public static void addMonitort(IIndexViewPagerInitData monitor){
		if(!getLisMonitors().contains(monitor))
 			getLisMonitors().add(monitor);
	}
	
	public static void clearMonitors(){
		if(lisMonitor!= null) lisMonitor.clear();
	}
	
	/**
	 * Created lazily, so callers never get null even after clearMonitors.
	 */
	public static List<IIndexViewPagerInitData> getLisMonitors(){
		if(lisMonitor == null){
			lisMonitor  = new ArrayList<IIndexViewPagerInitData>(); 
		}
		
		return lisMonitor ;
	}
	 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The manager gets the saved state before the activity's own onCreate, so child activities
		// started later in initData can restore theirs.
		manager = new LocalActivityManager(this, true);
	    manager.dispatchCreate(savedInstanceState);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main3);
        // Layout must come first because initListener and initData use vpContent and the tabs.
        // initDataConfig clears the monitors before initData starts the children, so the list
        // holds only the monitors added while the new pages are created.
        initLayout();
        initDataConfig();
        initListener();
        try {
			// If no page registered a monitor, get(0) inside initData throws and this catch shows
			// the load-error toast instead of crashing.
			initData();
		} catch (Exception e) {
			ToastUtil.show(getApplicationContext(), R.string.info_loaddata_error, 1000);
		}
        initTopicUnRead();
        
        initEventBus();
        initPush();
        initGps();
        initSlidingMenu();
	}
	
	public void initDataConfig(){

		// 检查更新；
		try {
			// Update check; any failure is ignored so startup goes on.
			UmengUpdateAgent.update(this);
			UmengUpdateAgent.setUpdateOnlyWifi(false);
		} catch (Exception e) {
		}
		// One try covers the steps below, so an exception in one step skips every step after it,
		// HTTP headers included.
		try {

			clearMonitors();
			initInputSchoolInfo();
			WindowManager wm = (WindowManager) getApplication().getSystemService(Context.WINDOW_SERVICE);
			screenHeight = wm.getDefaultDisplay().getHeight(); 
			screenWidth = wm.getDefaultDisplay().getWidth(); 
			HttpUtil.init(getApplicationContext()); 
			AppUtils.initImageLoader(getApplicationContext());
			// Headers are added only after HttpUtil.init has run above.
			setBaseHttpClientHeader();
		} catch (Exception e) {
		} 
	}
	private String mStrKey = "YOUR_BAIDU_MAP_KEY";
 
	private LocationListener mLocationListener = null;
	boolean isHaveAddress = false ; 
	/**
	 * Only builds the listener; location updates are requested in onResume, which runs after
	 * onCreate, and stopped in onPause.
	 */
	private void initGps(){
		
		if(!isHaveAddress){
			try { 

				// 创建 BMapManager
				mBMapMan = new BMapManager(this); 

				// The key and MyKeyListener go to init; any failure is swallowed and mBMapMan may
				// stay unusable, which the try blocks around its later calls absorb.
				mBMapMan.init(mStrKey, new MyKeyListener());		
			} catch (Exception e) {
			}
			
			mLocationListener = new LocationListener(){
				public void onLocationChanged(Location location) {
					if (location != null){
						// Once a province has been stored, the next fix stops the updates instead
						// of sending another request.
						if(isHaveAddress){ 
							 stopGpsRequest(); 
						}else{
							// Urls.prov receives latitude then longitude as decimal strings.
							String url = String.format(Urls.prov,
									String.valueOf(location.getLatitude()),
									String.valueOf(location.getLongitude()));
							// isHaveAddress changes only when a response succeeds, so each fix
							// that arrives earlier sends its own request.
							HttpUtil.get(url, new RequestCallback() {

								@Override
								public void onStart() { 
								}

								@Override
								public void onFinsh() { 
								}

								@Override
								public void onErrorResponse(VolleyError error) { 
								}

								@Override
								public void onResponse(String response) { 
									// The response is parsed twice: first as the base type to
									// check errcode, then as the full province model.
									InterfaceResponseBase errocode = null;
									try {
										errocode = HttpUtil.getGson()
												.fromJson(response,
														InterfaceResponseBase.class);
									} catch (Exception e) {
										 return;
									}
									// Only the string "0" counts as success; any other code, null
									// included, drops the response without a message.
									if(!"0".equals(errocode.errcode)){
										return ;
									}
									ProvInfoResponseModel modelInfo = null ;
									try{
										modelInfo = HttpUtil.getGson().fromJson(response,ProvInfoResponseModel.class);
									}catch(Exception e){
										ToastUtil.show(getApplicationContext(), R.string.info_json_error, 1000);
										return ;
									}
									// Writes into the shared user info and saves it, then marks
									// the address as known so later fixes stop updates.
									mBaseActivity.mUserInfo.gps_prov_id = modelInfo.res.prov_id ;
									mBaseActivity.mUserInfo.gps_prov_name = modelInfo.res.prov_name ;
									new UserInfoStore(MainActivity.this).save(mBaseActivity.mUserInfo);
									isHaveAddress = true ;
								}
								
							});
						
						}
					}
				}
			};
		} 
	}
	
	private BMapManager mBMapMan = null;
		/**
		 * Removes the listener and stops the manager; exceptions are ignored, for example when the
		 * manager failed to initialise.
		 */
		final void stopGpsRequest() {
			if (mLocationListener != null){
				try { 
					mBMapMan.getLocationManager().removeUpdates(mLocationListener);
					mBMapMan.stop();
				} catch (Exception e) { 
				}
			}
		} 
		
		@Override
		protected void onPause() { 
			// Stops updates while the activity is in the background; onResume starts them again if
			// no province is stored yet.
			if (mLocationListener != null)
				stopGpsRequest();
 
			 MobclickAgent.onPause(getApplicationContext()) ; 
			super.onPause();
		}
		  
		
		@Override
		protected void onResume() { 
			// Updates restart only while no province is stored, so once a lookup succeeds the
			// location stays off for this activity instance.
			if (!isHaveAddress) {
				if (mLocationListener != null) {
					try {
						mBMapMan.getLocationManager().requestLocationUpdates(
								mLocationListener);
						mBMapMan.start();
					} catch (Exception e) { 
					} 
				}
			}
			// Runs on every resume, so the launching intent's push extra is checked each time the
			// activity comes back.
			initIntentData();	
			MobclickAgent.onResume(getApplicationContext()) ; 
			super.onResume();
		}
	
	@Override
	protected void onDestroy() { 
 		// Teardown order: map manager, push receiver if one was set, bus subscription, then the
 		// child activities, destroyed only when the activity is finishing.
 		if(mBMapMan != null ){
 			mBMapMan.stop();
 			mBMapMan.destroy();
 		}
 		
 		if(callbackReceiver != null){
 			unregisterReceiver(callbackReceiver); // 不接受推送消息
 		}
 		EventBus.getDefault().unregister(this);
 		manager.dispatchDestroy(isFinishing());
		super.onDestroy();
	}
	

	private void initInputSchoolInfo(){
		
		try {
			// The thread is a field and can be started only once; a second start on the same
			// instance would throw and be swallowed here.
			isInputSchoolInfo = DatabaseHelper.getInstance(this).isSchoolInfoImported();
			if(!isInputSchoolInfo){
				inputSchoolInfothread.start();
			}
		} catch (Exception e) {
		}
		
	
	}
	
	/**
	 * Copies schoolinfo.db through AppUtils on a background thread; failures are only printed.
	 */
	private void copyDB(){
		new Thread(){
			public void run(){
				try {
					AppUtils.copyDatabase(getApplicationContext(), "schoolinfo.db", false);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
	}
	
	private void initData(){
		// The guard builds the pages only while the pager has no children, so a repeat call adds
		// no pages.
		if(vpContent.getChildCount() <= 0){
			ArrayList<View> list = new ArrayList<View>(); 
			
			  Intent intentindex = new Intent(this,IndexActivity.class);	  
			  Intent intentForecast = new Intent(this,ForecastActivity.class);
			  Intent intentQuestion = new Intent(this,CommunityActivity.class);

			  Intent intentthirdpage = new Intent(this,SchoolActivity.class);
			  Intent intentManage = new Intent(this,ToolActivity.class);
			  
			  // Ids "A" to "E" make pages 0 to 4 in this order, which must match tab1 to tab5 in
			  // selectAtab and onClick and the monitor indices.
			  list.add(manager.startActivity("A", intentindex).getDecorView());
			  list.add(manager.startActivity("B", intentForecast).getDecorView());
			  list.add(manager.startActivity("C", intentQuestion).getDecorView());
			  list.add(manager.startActivity("D", intentthirdpage).getDecorView());
			  list.add(manager.startActivity("E", intentManage).getDecorView());
		     vpContent.setAdapter(new MyPagerAdapter(list));
		      // Only the first page loads at startup; the others load when onPageSelected reaches
		      // them.
		      getLisMonitors().get(0).InitIndexData(0);
		      
		      mLisTab.add(tab1);
		      mLisTab.add(tab2);
		      mLisTab.add(tab3);
		      mLisTab.add(tab4);
		      mLisTab.add(tab5);
		      
		      // Stops the child activities after their decor views have been taken into the pager.
		      manager.dispatchStop();
		      
		}
		
		
	}
	/**
	 * 注册 EventBus 事件
	 */
	private void initEventBus(){
		try {
			// Each call subscribes the method of the given name; an exception skips every
			// registration after it without a message.
			EventBus.getDefault().register(this, "onPushTopicEvent");
			EventBus.getDefault().register(this, "onRebindPushEvent");
			EventBus.getDefault().register(this, "onTopicChangedEvent");
			EventBus.getDefault().register(this, "onSlidingMenuEvent");
			EventBus.getDefault().register(this, "onGoGrabEvent");
			EventBus.getDefault().register(this, "onGoCommunityEvent");
			EventBus.getDefault().register(this, "onChangeHomaTabEvent");
		} catch (Exception e) {
		}
	}
	
	/**
	 * 根据启动参数切换到社区页
	 */
	private void initIntentData(){
		// A missing extra becomes "noPush", so only an explicit "isPush" switches pages.
		operateType = getIntent().getStringExtra(TOPIC_OPERATE_TYPE);
		if(operateType == null){
			operateType = "noPush";
		}
		if(operateType.equals("isPush")){
			// The loop acts only at i == 2, so the community page opens once, and only if mLisTab
			// holds at least three tabs.
			for(int i = 0; i < mLisTab.size(); i++){
				if(i == 2){
					selectAtab(2);
					vpContent.setCurrentItem(i);
				}
			}
		}
	}
	
	/**
	 * 话题未读提示
	 */
	private void initTopicUnRead(){
		// The badge shows only for a user with a non-empty user_id whose unread count is above 0.
		if(mBaseActivity.mUserInfo == null){
			tvTabTopicPushIocn.setVisibility(View.GONE);
		}else if(!TextUtils.isEmpty(mBaseActivity.mUserInfo.user_id)
				&& DatabaseHelper.getInstance(getApplicationContext()).getTopicUnreadCount(mBaseActivity.mUserInfo.user_id) > 0){
			tvTabTopicPushIocn.setVisibility(View.VISIBLE);
		}else{
			tvTabTopicPushIocn.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 初始化控件
	 */
	private void initLayout() {
		vpContent = (NoScrollViewPager) findViewById(R.id.vpContent);
		vpContent.setNoScroll(true);
		tab1 = (IndexTabItem) findViewById(R.id.tbItem1);
		tab2 = (IndexTabItem) findViewById(R.id.tbItem2);
		tab3 = (IndexTabItem) findViewById(R.id.tbItem3);
		tab4 = (IndexTabItem) findViewById(R.id.tbItem4);
		tab5 = (IndexTabItem) findViewById(R.id.tbItem5);
		// Marks the first tab as selected before any page exists.
		selectAtab(0);
		
		tvTabTopicPushIocn = (TextView) findViewById(R.id.tvTabTopicPushIocn) ;
		
	}
	
	/**
	 * Cleared before tab clicks and tab events scroll the pager, and set back when scrolling goes
	 * idle.
	 */
	boolean isUserMove = true ;
	/**
	 * 初始化监听事件
	 */
	private void initListener() {
		tab1.setOnClickListener(this);
		tab2.setOnClickListener(this);
		tab3.setOnClickListener(this);
		tab4.setOnClickListener(this);
		tab5.setOnClickListener(this);
		vpContent.setOnPageChangeListener(vpPicListener);
		
	}

	public void onBackPressed() {
		
		
		
		// Second press within the window: clean up and finish.
		if (mIsPrepareLogout) {
			try{
				inputSchoolInfothread.interrupt();
				// The database cleanup runs only when the worker has ended without finishing its import;
				// the interrupt does not stop a running import, which is left to finish.
				if(!isInputSchoolInfo && !inputSchoolInfothread.isAlive()){
					DatabaseHelper.getInstance(this).removeUnfinishedImport(); 
				}
			}catch(Exception e){
				
			}
			try {
				// Exit cleanup: drop page monitors, cancel pending HTTP requests, and shut down
				// the image loader before finishing.
				clearMonitors();
				HttpUtil.cancelAll(); 
				ImageLoader.getInstance().stop();
				ImageLoader.getInstance().destroy();
				finish();
			}catch (Exception e) { 
				ToastUtil.show(getApplicationContext(), "退出有问题", 1000);
				// If cleanup throws, the user sees a message and the process exits directly.
				System.exit(0);
 			}  
		} else {			
			// First press only warns; the Handler clears the flag after 2000 ms, so a second press
			// 2.5 s later warns again instead of exiting.
			ToastUtil.show(getApplicationContext(), R.string.news_exit_twice_string, 0);
			mIsPrepareLogout = true;
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					mIsPrepareLogout = false;
				}
			}, 2000);
		}
	}
 
	public String operateType = "noPush" ;
 
	/**
	 * Opens page 1 and toggles the menu, which flips it open or closed.
	 */
	public void onGoGrabEvent(onGoGrabEvent event) { 
		System.out.println("recive my info click " );
		goGrabStyle();		
	}
	
	/**
	 * Same as onGoGrabEvent but for the community page, index 2.
	 */
	public void onGoCommunityEvent(onGoCommunityEvent event) { 
		System.out.println("recive my info click " );
		goCommunityStyle();		
	}
	
	private void goGrabStyle(){
		selectAtab(1);
		if (sm != null) {
			sm.toggle();
		}
		vpContent.setCurrentItem(1);
	}
	
	private void goCommunityStyle(){
		selectAtab(2);
		if (sm != null) {
			sm.toggle();
		}
		vpContent.setCurrentItem(2);
	}
	/**
	 * 我的话题有消息进入；
	 * @param event
	 */
	public void onPushTopicEvent(onPushTopicEvent event) {
				 
	}
	
	/**
	 *    重新绑定推送
	 * @param event
	 */
	public void onRebindPushEvent(onRebindPushEvent  event) {
		// Acts only when the event asks for a rebind, then warns if the device has no network.
		if(event != null && event.reBind){
			initPush();
			LogUtil.d("调用了 重新绑定友盟---------------------");
			try{
				if(!AppUtils.isNetworkConnected(getApplicationContext())){
					ToastUtil.show(getApplicationContext(), R.string.inf_connect_server_reconnect, 1000); 
				}  
			}catch(Exception e){
				e.printStackTrace();
			}
			
		}
	}
	
	
	public void onTopicChangedEvent(onTopicChangedEvent event) {
		if(event != null){
			// The badge is hidden when IsReleaseReply_sum is false; a true value leaves it as it
			// was.
			if(!event.IsReleaseReply_sum){
				tvTabTopicPushIocn.setVisibility(View.GONE);
			}
		}
 	}
	
	
	
	public void onSlidingMenuEvent(onSlidingMenuEvent event) {
		// Records an analytics event, then opens or closes the menu.
		MobclickAgent.onEvent(getApplicationContext(), "i_tab") ;
		System.out.println("recive my info click " );
		toggleSlidingMenu();	
 	}
	/**
	 * 初始化推送信息
	 */
	private void initPush(){
	 
	}
	
	
	private SlidingMenu sm;
	
	private void initSlidingMenu() {
	    // Built once; later calls keep the existing menu.
	    if (sm == null) {
		    sm = new SlidingMenu(this);
		    
		    sm.setMode(SlidingMenu.LEFT); 
   		    int w = AppUtils.getScreenWidth(this);
   		    // The behind offset is the strip of content left visible while the menu is open: on a
   		    // 1080 px wide screen, 1080 / 4 = 270 px.
   		    sm.setBehindOffset(w/4);
   		    sm.setFadeDegree(0.35f);
   		 	// Margin touch mode lets a drag open the menu only from the screen edge, so drags
   		 	// elsewhere reach the pages.
   		 	sm.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
   		 	sm.attachToActivity(this, SlidingMenu.SLIDING_CONTENT); 
		    // The menu content is the decor view of child activity "F", run by the same manager as
		    // the pages.
		    View mLeftMenuForJewel =  manager.startActivity("F", new Intent(MainActivity.this, MyActivity.class)).getDecorView();
   		
   		    sm.setMenu(mLeftMenuForJewel);
   		    
   		    sm.setOnOpenedListener(new SlidingMenu.OnOpenedListener() {
			        @Override
			        public void onOpened() { 
			    		// Other subscribers learn through the bus that the menu finished opening.
			    		EventBus.getDefault().post(new onSlidingMenuOpendEvent()); 
			        }
			    });
	    }
	}
	private void toggleSlidingMenu() {
		if (sm != null) {
			sm.toggle();
		}
 	}
	   ViewPager.OnPageChangeListener vpPicListener = new ViewPager.OnPageChangeListener() {
          @Override
          public void onPageScrollStateChanged(int state) {
		       // isUserMove is set false before tab clicks and tab events scroll
		       // the pager, and it is restored once scrolling settles, so onPageScrolled only acts
		       // on user drags.
		       if (state == ViewPager.SCROLL_STATE_IDLE) { 
		    	   isUserMove = true ; 
		       }
          }
          
          @Override
          public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	    	// A positive offset means the pager sits between position and position+1, so both
	    	// lookups are in range for the five tabs; the isUserMove check limits this to scrolls
	    	// not started by a tab.
	    	if ( positionOffset > 0 && isUserMove) {
	    			    		
	    		
	    		IndexTabItem tab01 = mLisTab.get(position); 
	    		IndexTabItem tab02 = mLisTab.get(position+1); 
	        } 
          }

          @Override
          public void onPageSelected(int position) { 
        
        	   try {
            	// The size check does not bound get(position); with fewer monitors than pages, a
            	// later page throws and the catch only prints it.
            	if(getLisMonitors().size() > 0 && getLisMonitors().get(position) != null){
	                 getLisMonitors().get(position).InitIndexData(position);
	            	}
 			} catch (Exception e) { 
 				e.printStackTrace();
 			 } 
          }
    };
    
    
	/**
	 * Resets all five icons, highlights the chosen one, and scrolls smoothly to that page. For -1
	 * nothing changes; another value outside 0 to 4 only moves the pager.
	 */
	private void selectAtab(int position) {

		switch (position) {
		case 0:
			cacelSelect();
			tab1.setIcon(R.drawable.tab_index_home_com_press);
			break;
		case 1:
			cacelSelect();
			tab2.setIcon(R.drawable.tab_index_forecast_com_press);
			break;
		case 2:
			cacelSelect();
			tab3.setIcon(R.drawable.tab_index_question_answer_com_press);
			break;
		case 3:
			cacelSelect();
			tab4.setIcon(R.drawable.tab_index_school_com_press);

			break;
		case 4:
			cacelSelect();
			tab5.setIcon(R.drawable.tab_index_tool_com_press);
			break;
		default:
			break;
		}
		if (position != -1)
			vpContent.setCurrentItem(position, true);
	}

	private void cacelSelect() {
		
		tab1.setIcon(R.drawable.tab_index_home_com);
		tab2.setIcon(R.drawable.tab_index_forecast_com);
		tab3.setIcon(R.drawable.tab_index_question_answer_com);
		tab4.setIcon(R.drawable.tab_index_school_com);
		tab5.setIcon(R.drawable.tab_index_tool_com);
	}
    public void onChangeHomaTabEvent(onChangeHomaTabEvent event) {
		// A tabIndex of -1 is ignored; otherwise the scroll is marked as not user-driven before
		// the tab switches.
		if(event != null && event.tabIndex!=-1)
		{ 
			isUserMove = false ;
			selectAtab(event.tabIndex);
		}
	}
    
	@Override
	public void onClick(View view) {
		// Stays -1 for an unknown view, which leaves the tabs and pager untouched.
		int position = -1;
		switch (view.getId()) {
		case R.id.tbItem1:
			position = 0;
			break;

		case R.id.tbItem2:
			// The four tabs after home each log their own analytics event; home logs nothing.
			MobclickAgent.onEvent(getApplicationContext(), "exercise_tab") ;
			position = 1;
			break;

		case R.id.tbItem3:
			MobclickAgent.onEvent(getApplicationContext(), "community_home") ;
			position = 2;
			break; 

		case R.id.tbItem4:
			MobclickAgent.onEvent(getApplicationContext(), "college_tab") ;
			position = 3;
			break;

		case R.id.tbItem5:
			MobclickAgent.onEvent(getApplicationContext(), "risk_tab") ;
			position = 4;
			break;

		default:
			break;
		}
		if(position !=-1)
		{
			// Cleared so onPageScrolled ignores the scroll that selectAtab starts.
			isUserMove = false ;
			selectAtab(position);
		}
	}
	

	/**
	 * Every later request sends the client type, version code, app type 1 and device id; an
	 * exception skips the headers after it.
	 */
	public void setBaseHttpClientHeader(){
		try{
			HttpUtil.addHeader("User-Agent","android"); // 客户端环境；
			HttpUtil.addHeader("GK_VERSION",String.valueOf(VersionUtil.getVersionCode(this))); // 用户版本号数字
			HttpUtil.addHeader("GK_APPTYPE","1"); // 客户端类型（1：android）
			HttpUtil.addHeader("GK_UUID",AppUtils.getDeviceId(getApplicationContext()));  
		}catch(Exception e){
			
		}
		
	}
	
	
	class CallbackReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			
			
		}
	}
	
	  /**
     * 常用事件监听，用来处理通常的网络错误，授权验证错误等
     */
    class MyKeyListener implements MKGeneralListener {
    	
		@Override
		public void onGetNetworkState(int iError) {
			System.out.println("net error");
		}
    	
		@Override
		public void onGetPermissionState(int iError) {
			if (iError == 300 ){
						System.out.println("key error");
				}
		}
    }
	
	/**
	 * Holds the five prebuilt page views for the whole session. Pages are added and removed but
	 * never rebuilt, so each child activity's view state survives leaving its page.
	 */
	public class MyPagerAdapter extends PagerAdapter {
		List<View> list = new ArrayList<View>();

		public MyPagerAdapter(ArrayList<View> list) {
			super();
			this.list = list;
		}
		

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Only detaches the view; the list keeps it, so instantiateItem can add the same view
			// again.
			container.removeView(list.get(position));

		}
		
		
		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object instantiateItem(View container, final int position) {
			
			((ViewPager) container).addView(list.get(position));

			// The view itself is the page key, which is why isViewFromObject compares by identity.
			return list.get(position);

		}
		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
		
	}


 
	
}
