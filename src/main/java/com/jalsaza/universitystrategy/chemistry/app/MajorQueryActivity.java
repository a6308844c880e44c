/*
 * Shows lists of majors for one of two types, 0 or 1, chosen with tvBen and tvZhuan. The list
 * holds either the recommended majors or the majors of a subject picked in the
 * ViewMajorSelectIndex panel. Each list is fetched with HttpUtil and stored in the DatabaseHelper
 * cache under its url, and that cached copy is reused when there is no network. Tapping a major
 * runs the MajorQueryInfoActivity inside this one through a LocalActivityManager, and its window
 * slides into major_query_detail; back slides it out again. The adapter reads majorList, and the
 * flags SelectAreaIsOpen, MajorDetailIsOpen and isLoading drive what clicks, key presses and loads
 * do.
 */
package com.jalsaza.universitystrategy.chemistry.app;

import android.annotation.SuppressLint;
import android.app.LocalActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.jalsaza.universitystrategy.chemistry.BaseInfo.HttpUtil;
import com.jalsaza.universitystrategy.chemistry.BaseInfo.RequestCallback;
import com.jalsaza.universitystrategy.chemistry.BaseInfo.mBaseActivity;
import com.jalsaza.universitystrategy.chemistry.Urls;
import com.jalsaza.universitystrategy.chemistry.model.MyInterface.OnMajorItemSelectListener;
import com.jalsaza.universitystrategy.chemistry.model.interfaceModel.InterfaceResponseBase;
import com.jalsaza.universitystrategy.chemistry.model.interfaceModel.MajorListBasicInfoModel;
import com.jalsaza.universitystrategy.chemistry.model.interfaceModel.MajorListInfoResponseModel;
import com.jalsaza.universitystrategy.chemistry.util.AppUtils;
import com.jalsaza.universitystrategy.chemistry.util.DatabaseHelper;
import com.jalsaza.universitystrategy.chemistry.widget.ToastUtil;
import com.jalsaza.universitystrategy.chemistry.widget.ViewMajorSelectIndex;

import com.nhaarman.listviewanimations.swinginadapters.prepared.ScaleInAnimationAdapter;

import com.nhaarman.listviewanimations.swinginadapters.prepared.SwingBottomInAnimationAdapter;

import java.util.ArrayList;
import java.util.List;

import jfte.sfrq.buq.oyqo.R;

/**
 * The activity is its own listener for clicks, list item clicks and subject picks from the select
 * panel, so every callback shares the fields below.
 */
public class MajorQueryActivity extends mBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, OnMajorItemSelectListener{

	private TextView tvBen, tvZhuan;
	private ListView src_data;
	private TextView tvRecommend;
	private ImageView ivClose;
	private TextView major_name_select;
	private ViewMajorSelectIndex subjectSelectArea;
	private ImageView img_arrow_seleceArea;
	/**
	 * Set to 0 by selectBen and to 1 by selectZhuan; as an int field it starts at 0, so the first
	 * recommendation load in onCreate uses type 0.
	 */
	private int majorType;
	LinearLayout major_query_detail;
	private MajorListAdapter majorAdapter;
	private RelativeLayout rl_search;
	RelativeLayout rl_majorquery_page;
	private ImageView ivSeach;
	private View major_query_empty;
	private LinearLayout ll_selectSubject;
	/**
	 * The adapter reads this field on every getCount and getView; setMajorListResponse swaps in a
	 * new list object, so the adapter must read it through the activity.
	 */
	List<MajorListBasicInfoModel> majorList;
	/**
	 * Holds a copy of the last list loaded with labelType 0, the recommendations.
	 */
	private List<MajorListBasicInfoModel> recomentList;
	/**
	 * True from a request's onStart to its onFinsh; while it is true both load methods return at
	 * once, so a second request, such as picking a subject during a recommendation load, is
	 * dropped rather than queued.
	 */
	boolean isLoading = false;
	/**
	 * Hosts the embedded detail activity; onCreate, onResume, onPause and onDestroy pass this
	 * activity's lifecycle on to it.
	 */
	LocalActivityManager manager = null;
	/**
	 * Decor view of the embedded detail window that is now shown, or null once it has been closed.
	 */
	View viewMajorInfoActivity;
	private boolean SelectAreaIsOpen = false;
	private boolean MajorDetailIsOpen = false;
	

	public static Context majorQueryContext;
	private boolean recommendIsOpen = true;
	/**
	 * Filled from the "major_id" extra; when it is not empty the detail opens at once, and back
	 * then finishes the activity instead of only closing the detail.
	 */
	private String intentMajorId = "";
	
	@Override
	public void onAttachedToWindow() {
		majorQueryContext= this;
		super.onAttachedToWindow();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The manager must exist and have had dispatchCreate before initIntentData, which may call
		// gongList and start an activity through it.
		manager = new LocalActivityManager(this, true);
		manager.dispatchCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_majorquery);
		super.onCreate(savedInstanceState);
		initLayout();
		initListener();
		initData();	
		initIntentData();
	}
	@Override
	protected void onResume() {
		super.onResume();
		manager.dispatchResume();
	}
	@Override
	protected void onPause() {
		manager.dispatchPause(isFinishing());
		super.onPause();
	}
	@Override
	protected void onDestroy() {
		manager.dispatchDestroy(isFinishing());
		super.onDestroy();
	}
	private void initIntentData(){
		AppUtils.e(getApplicationContext());
		intentMajorId = getIntent().getStringExtra("major_id");
		if(!TextUtils.isEmpty(intentMajorId)){
			gongList(intentMajorId);
		}
	}
	private void initListener() {
		tvBen.setOnClickListener(this);
		tvZhuan.setOnClickListener(this);
		ivSeach.setOnClickListener(this);
		rl_search.setOnClickListener(this);
		tvRecommend.setOnClickListener(this);
		ivClose.setOnClickListener(this);
		ll_selectSubject.setOnClickListener(this);
	}

	private void initLayout() {
		
		majorQueryContext = this;
		major_name_select = (TextView) findViewById(R.id.major_name_select);
		tvBen = (TextView) findViewById(R.id.tvBen);
		src_data = (ListView) findViewById(R.id.lvMajorList);
		tvZhuan = (TextView) findViewById(R.id.tvZhuan);
		ivSeach = (ImageView) findViewById(R.id.ivSeach);
		rl_search = (RelativeLayout) findViewById(R.id.rl_search);
		rl_majorquery_page = (RelativeLayout) findViewById(R.id.rl_majorquery_page);
		tvRecommend = (TextView) findViewById(R.id.tvRecommend);
		ivClose = (ImageView) findViewById(R.id.ivClose);
		ll_selectSubject = (LinearLayout) findViewById(R.id.ll_selectSubject);
		subjectSelectArea = (ViewMajorSelectIndex) findViewById(R.id.subjectSelectArea);
		subjectSelectArea.setOnMajorSelectItemListener(this);
		major_query_empty = findViewById(R.id.major_query_empty);
		major_query_detail = (LinearLayout) findViewById(R.id.major_query_detail);
		img_arrow_seleceArea = (ImageView) findViewById(R.id.img_arrow_seleceArea);
	}
	/**
	 * The list must exist before any load, because loads clear it or replace it and the adapter
	 * reads it. The adapter is wrapped in two animation adapters, which are bound to the list view
	 * before being set on it. The recommendations for the current majorType then load.
	 */
	private void initData(){
		majorList = new ArrayList<MajorListBasicInfoModel>();
		recomentList = new ArrayList<MajorListBasicInfoModel>();
		majorAdapter = new MajorListAdapter(this);
		ScaleInAnimationAdapter animationAdapter = new ScaleInAnimationAdapter(new SwingBottomInAnimationAdapter(majorAdapter));
		animationAdapter.setAbsListView(src_data);
		src_data.setAdapter(animationAdapter);
		src_data.setOnItemClickListener(this);
		initRecommend();
		initRecommendData();
	}
	@Override
	public void OnMajorItemSelect(String majorName, String major_id) {
		major_name_select.setText(majorName);
		major_name_select.setTextColor(getResources().getColor(R.color.major_seach_recommend_select));
		tvRecommend.setTextColor(getResources().getColor(R.color.major_seach_recommend_normal));
		src_data.setVisibility(View.VISIBLE);
		subjectSelectArea.setVisibility(View.GONE);
		img_arrow_seleceArea.setImageResource(R.drawable.selector_major_query_index);
		SelectAreaIsOpen = false;
		initMajorListData(major_id);
	}
	/**
	 * Loads the majors of one subject; if the network is down the cached response for the url is
	 * used, and nothing happens while isLoading is set.
	 */
	private void initMajorListData(String major_id){
		if(!isLoading){
			final String url = String.format(Urls.subjectMajors, major_id);
			// When AppUtils.isNetworkConnected returns false, no request is made. The list comes from
			// the response stored under this same url by an earlier successful request.
			if(!AppUtils.isNetworkConnected(getApplicationContext())){
				loadDataByCache(1, url, true);
			}else{
				HttpUtil.get(url, new RequestCallback() {
					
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
					public void onResponse(String json) {
						InterfaceResponseBase res;
						try {
							res = gson.fromJson(json, InterfaceResponseBase.class);
						} catch (Exception e) {
							ToastUtil.show(getApplicationContext(), R.string.info_json_error, 1000);
							return;
						}
						// An errcode of "0" means success; the same json is parsed again into the
						// full list model. The cache write comes after the display, so the list
						// already shown stays in place if the write fails, and a later offline
						// load of this url can reuse it.
						if("0".equals(res.errcode)){
							try {
								setMajorListResponse(1, json);
							} catch (Exception e) {
								ToastUtil.show(getApplicationContext(), R.string.info_loaddata_error, 1000);
							}
							try {
								DatabaseHelper.getInstance(getApplicationContext()).putCache(url, json);
							} catch (Exception e) {
								// caching is best effort
							}
						}else{
							ToastUtil.show(getApplicationContext(), res.errmsg, 1000);
						}
					}
					@Override
					public void onErrorResponse(VolleyError arg0) {
						ToastUtil.show(getApplicationContext(), R.string.connect_server_fail, 1000);
					}
				});
			}
		}
		
	}
	/**
	 * Same flow as initMajorListData, but the url is built from majorType and labelType 0 is used,
	 * so the result is also copied into recomentList.
	 */
	private void initRecommendData(){
		if(!isLoading){
			final String url = String.format(Urls.recommendMajors, majorType);
			if(!AppUtils.isNetworkConnected(getApplicationContext())){
				loadDataByCache(0, url, true);
			}else{
				HttpUtil.get(url, new RequestCallback() {
					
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
					public void onResponse(String json) {
						InterfaceResponseBase res;
						try {
							res = gson.fromJson(json, InterfaceResponseBase.class);
						} catch (Exception e) {
							ToastUtil.show(getApplicationContext(), R.string.info_json_error, 1000);
							return;
						}
						if("0".equals(res.errcode)){
							try {
								setMajorListResponse(0, json);
							} catch (Exception e) {
								ToastUtil.show(getApplicationContext(), R.string.info_loaddata_error, 1000);
							}
							try {
								DatabaseHelper.getInstance(getApplicationContext()).putCache(url, json);
							} catch (Exception e) {
								// caching is best effort
							}
						}else{
							ToastUtil.show(getApplicationContext(), res.errmsg, 1000);
						}
					}
					@Override
					public void onErrorResponse(VolleyError arg0) {
						ToastUtil.show(getApplicationContext(), R.string.connect_server_fail, 1000);
					}
				});
			}
		}
		
	}
	/**
	 * With a cached body for url, it is handled like a live response with the same labelType.
	 * Without one, the list is emptied and only the empty view is shown, e.g. the first offline
	 * visit to a subject.
	 */
	private void loadDataByCache(int labelType, String url, boolean labelShow) {
		String cacheContent = DatabaseHelper.getInstance(getApplicationContext()).getCache(url);
		if(!TextUtils.isEmpty(cacheContent)){
			setMajorListResponse(labelType, cacheContent);
		}else{
			if(majorAdapter!=null){
				majorList.clear();
				majorAdapter.notifyDataSetChanged();
				initPage();
				major_query_empty.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Type tabs change majorType first. If the panel is open only its type changes and nothing
		// reloads; otherwise the list reloads in recommend state.
		switch (v.getId()) {
		case R.id.tvBen:
			selectBen();
			// Example: tapping tvZhuan with the panel open sets majorType to 1 and calls
			// subjectSelectArea.setMajorType(1); with it closed, the views reset and
			// recommendations for type 1 load.
			if(SelectAreaIsOpen){
				if(subjectSelectArea!=null){
					subjectSelectArea.setMajorType(0);
				}
				
			}else{
				initPage();
				src_data.setVisibility(View.VISIBLE);
				initRecommend();
				initRecommendData();
			}
			break;
		case R.id.tvZhuan:
			selectZhuan();
			if(SelectAreaIsOpen){
				if(subjectSelectArea!=null){
					subjectSelectArea.setMajorType(1);
				}
				
			}else{
				initPage();
				src_data.setVisibility(View.VISIBLE);
				initRecommend();
				initRecommendData();
			}
			break;
		// The search bar and its icon both open the search page.
		case R.id.rl_search:
		case R.id.ivSeach:
			gotoSeachPage();
			break;
		case R.id.ivClose:
			backPressed();
			break;
		case R.id.tvRecommend:
			initPage();
			src_data.setVisibility(View.VISIBLE);
			initRecommend();
			recommendIsOpen = true;
			initRecommendData();
			break;
		// Toggles the subject panel; recommendIsOpen is cleared on each tap.
		case R.id.ll_selectSubject:
			recommendIsOpen = false;
			openSelectArea();
			break;
		default:
			break;
		}
	}
	
	private void gotoSeachPage() {
		Intent intent = new Intent(this, MajorQueryListActivity.class);
		startActivity(intent);
	}
	/**
	 * The first tap hides everything, hands the current majorType to the panel and shows it. A
	 * second tap hides it and shows the list again without reloading, so the last list stays as it
	 * was.
	 */
	private void openSelectArea() {
		if(subjectSelectArea!=null && img_arrow_seleceArea!=null){
			if(!SelectAreaIsOpen){
				initPage();
				subjectSelectArea.setMajorType(majorType);
				subjectSelectArea.setVisibility(View.VISIBLE);
				img_arrow_seleceArea.setImageResource(R.drawable.major_index_selected);
				SelectAreaIsOpen = true;
			}else{
				initPage();
				img_arrow_seleceArea.setImageResource(R.drawable.selector_major_query_index);
				SelectAreaIsOpen = false;
				src_data.setVisibility(View.VISIBLE);
			}
		}
	}
	/**
	 * Hides the detail, list, panel and empty view; callers then show the one they want.
	 * rl_majorquery_page is not touched here.
	 */
	private void initPage(){
		major_query_detail.setVisibility(View.GONE);
		src_data.setVisibility(View.GONE);
		subjectSelectArea.setVisibility(View.GONE);
		major_query_empty.setVisibility(View.GONE);
	}
	/**
	 * Puts the header back into recommend state: the recommend tab highlighted, the fixed default
	 * label, and the panel closed with its arrow reset.
	 */
	private void initRecommend() {
		tvRecommend.setTextColor(getResources().getColor(R.color.major_seach_recommend_select));
		major_name_select.setText("学科门类");
		major_name_select.setTextColor(getResources().getColor(R.color.major_seach_recommend_normal));
		subjectSelectArea.setVisibility(View.GONE);
		img_arrow_seleceArea.setImageResource(R.drawable.selector_major_query_index);
		SelectAreaIsOpen = false;
	}
	private void selectBen() {
		majorType = 0;
		tvBen.setTextColor(getResources().getColor(R.color.scoreinfo_button_select_textcolor));
		tvBen.setBackgroundResource(R.drawable.schoolinfo_beautiful_hua_select);
		tvZhuan.setTextColor(getResources().getColor(R.color.scoreinfo_button_unselect_textcolor));
		tvZhuan.setBackgroundResource(R.drawable.schoolinfo_beautiful_cao_unselect);
	}
	private void selectZhuan() {
		majorType = 1;
		tvBen.setTextColor(getResources().getColor(R.color.scoreinfo_button_unselect_textcolor));
		tvBen.setBackgroundResource(R.drawable.schoolinfo_beautiful_hua_unselect);
		tvZhuan.setTextColor(getResources().getColor(R.color.scoreinfo_button_select_textcolor));
		tvZhuan.setBackgroundResource(R.drawable.schoolinfo_beautiful_cao_select);
	}
	/**
	 * Shared by live and cached loads; a parse error shows a toast and leaves the current list as
	 * it is, and a null model is ignored.
	 */
	final void setMajorListResponse(int labelType, String json){
		MajorListInfoResponseModel model;
		try {
			model = gson.fromJson(json, MajorListInfoResponseModel.class);
			if(model == null){
				return;
			}
		} catch (Exception e) {
			ToastUtil.show(getApplicationContext(), R.string.info_json_error, 1000);
			return;
		}
		// The field now points to the new list, and notify makes the adapter read it.
		majorList = model.res.major_list;
		majorAdapter.notifyDataSetChanged();
		// An empty result, e.g. zero majors, hides the list through initPage and shows the empty
		// view instead.
		if(majorList.size() < 1){
			initPage();
			major_query_empty.setVisibility(View.VISIBLE);
		}
		// Only labelType 0, a recommendation response, is copied into recomentList.
		if(labelType == 0){
			recomentList.clear();
			recomentList.addAll(model.res.major_list);
		}
	}
	/**
	 * Renders each major's name, employment rank and average salary from the activity's majorList.
	 */
	class MajorListAdapter extends BaseAdapter{
		final MajorQueryActivity activity;
		
		MajorListAdapter(MajorQueryActivity majorQueryActivity){
			activity = majorQueryActivity;
		}
		@Override
		public int getCount() {
			return activity.majorList.size();
		}

		@Override
		public Object getItem(int arg0) {
			// Returns the position, not the model; onItemClick reads majorList by position
			// instead.
			return arg0;
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder vh;
			// Rows are inflated once and then reused through the ViewHolder stored in the tag,
			// which saves a findViewById per bind.
			if(convertView == null){
				vh = new ViewHolder();
				convertView = View.inflate(activity, R.layout.adapter_majorlist_item, null);
				vh.major_list_title = (TextView)convertView.findViewById(R.id.major_list_title);
				vh.major_rank_employment = (TextView)convertView.findViewById(R.id.major_rank_employment);
				vh.major_average_salary = (TextView)convertView.findViewById(R.id.major_average_salary);
				convertView.setTag(vh);
			}else{
				vh = (ViewHolder)convertView.getTag();
			}
			MajorListBasicInfoModel model = activity.majorList.get(position);
			if(model == null){
				return null;
			}
			vh.major_list_title.setText(model.major_name);
			vh.major_rank_employment.setText(model.employ_rank);
			vh.major_average_salary.setText(model.salary_avg);
			return convertView;
		}
		
		class ViewHolder{
			TextView major_list_title,major_rank_employment,major_average_salary;
		}
		
	}
	// Releasing the back key closes the detail view or the activity; every key event is consumed here.
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_UP) {
			// Opened by intent, back leaves the activity at once; otherwise backPressed first
			// closes an open detail.
			if(!TextUtils.isEmpty(intentMajorId)){
				finish();
			}else{
				backPressed();
			}
		}
		return true;
	}
	/**
	 * With a detail open, it slides the detail out, fades the list page back in and shows the
	 * list; with none open, it finishes the activity.
	 */
	private void backPressed() {
		if(MajorDetailIsOpen){
			MajorDetailIsOpen = false;
			if(viewMajorInfoActivity!=null){
				final View closingView = viewMajorInfoActivity;
				final Animation slideDownOutAnimation = AnimationUtils.loadAnimation(MajorQueryActivity.this, R.anim.slide_down_out);
				major_query_detail.startAnimation(slideDownOutAnimation);
				initPage();
				src_data.setVisibility(View.VISIBLE);
				rl_majorquery_page.setVisibility(View.VISIBLE);
				final Animation alphaShowAnimation = AnimationUtils.loadAnimation(MajorQueryActivity.this, R.anim.alpha_show);
				rl_majorquery_page.startAnimation(alphaShowAnimation);
				// The detail view is removed only when the slide-out ends, so the animation still
				// has content to move. viewMajorInfoActivity becomes null at that point, not
				// immediately, unless a detail opened since has taken its place.
				slideDownOutAnimation.setAnimationListener(new Animation.AnimationListener() {
					
					@Override
					public void onAnimationStart(Animation animation) {
						
					}
					
					@Override
					public void onAnimationRepeat(Animation animation) {
						
					}
					
					@Override
					public void onAnimationEnd(Animation animation) {
						MajorQueryActivity.this.runOnUiThread(new Runnable() {
							
							@Override
							public void run() {
								major_query_detail.removeView(closingView);
								if(viewMajorInfoActivity == closingView) viewMajorInfoActivity =null;
								
							}
						});
					}
				});
			}
		}else{
			finish();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Only handles taps once the list has rows; the position indexes majorList, and majors
		// without an id are ignored.
		if(src_data!=null && src_data.getChildCount()>0){
			String major_id = majorList.get(position).major_id;
			if(!TextUtils.isEmpty(major_id)){
				gongList(major_id);
			}
		}
		
	}
	// Embeds the MajorQueryInfoActivity window into the detail container and slides it in.
	@SuppressLint("NewApi")
	private void gongList(String major_id) {
		// Before a new detail is created, the old one is taken out of its container.
		if(viewMajorInfoActivity!=null && viewMajorInfoActivity.getParent() !=null){
			((ViewGroup) viewMajorInfoActivity.getParent()).removeAllViews();
		}
		viewMajorInfoActivity = null;
		Intent intent = new Intent(MajorQueryActivity.this, MajorQueryInfoActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		MajorQueryInfoActivity.major_id_value = major_id;
		// Reusing the one id "MajorInfoActivity" means there is only ever a single embedded detail
		// activity, never a stack of them; CLEAR_TOP makes the manager destroy the last one and
		// start it anew. The id travels in the static major_id_value field, not in the intent
		// extras, so it must be set before this call.
		Window window = manager.startActivity("MajorInfoActivity", intent);
		viewMajorInfoActivity = window.getDecorView();
		// If the decor view is already inside the container, the container is cleared first,
		// because ViewGroup.addView throws for a child that still has a parent.
		if(viewMajorInfoActivity.getParent() == major_query_detail){
			major_query_detail.removeAllViews();
		}
		major_query_detail.addView(viewMajorInfoActivity);
		major_query_detail.setVisibility(View.VISIBLE);
		MajorDetailIsOpen = true;
		// The list page fades out while the detail pushes up; the page is set to GONE only when
		// the push ends, so it stays visible under the animation, and backPressed makes it visible
		// again.
		final Animation alphaHideAnimation = AnimationUtils.loadAnimation(MajorQueryActivity.this, R.anim.alpha_hide);
		rl_majorquery_page.startAnimation(alphaHideAnimation);
		final Animation pushUpAnimation = AnimationUtils.loadAnimation(MajorQueryActivity.this, R.anim.push_up_in);
		major_query_detail.startAnimation(pushUpAnimation);
		pushUpAnimation.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				MajorQueryActivity.this.runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						rl_majorquery_page.setVisibility(View.GONE);
					}
				});
			}
		});
	}
	
}
