/*
 * Checks the major query screen. The tests cover recommended majors per type, the subject index,
 * empty and error replies, the offline cache, the detail page embedded in place, and the search
 * and close buttons. majors builds a reply whose rows are named by its arguments, each id prefixed
 * with "id", with a fixed rank of 3 and salary of 5000. Reply files are named after the request
 * path and query, so major/recommend_type=0.json answers major/recommend?type=0.
 */
package com.jalsaza.universitystrategy.chemistry.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jalsaza.universitystrategy.chemistry.Urls;
import com.jalsaza.universitystrategy.chemistry.util.DatabaseHelper;

import org.junit.Test;
import org.robolectric.Robolectric;

import jfte.sfrq.buq.oyqo.R;

public class MajorQueryActivityTest extends AppTest {

	static String majors(String... names) {
		StringBuilder list = new StringBuilder();
		for (String name : names) {
			// For majors("法学", "医学") this builds two objects joined by a comma, with ids id法学 and
			// id医学.
			list.append(list.length() == 0 ? "" : ",").append("{\"major_id\":\"id").append(name)
					.append("\",\"major_name\":\"").append(name).append("\",\"employ_rank\":\"3\",\"salary_avg\":\"5000\"}");
		}
		return "{\"errcode\":\"0\",\"res\":{\"major_list\":[" + list + "]}}";
	}

	MajorQueryActivity activity;

	void start(String majorId) throws Exception {
		Intent intent = new Intent(app, MajorQueryActivity.class).putExtra("major_id", majorId);
		// When the major_id extra is set, the screen opens that major's detail straight away.
		activity = Robolectric.buildActivity(MajorQueryActivity.class, intent).setup().get();
		settle();
	}

	View view(int id) {
		return activity.findViewById(id);
	}

	String row(int position, int id) {
		// getChildAt reads laid-out rows, so position counts visible children.
		return text((TextView) ((ListView) view(R.id.lvMajorList)).getChildAt(position).findViewById(id));
	}

	void back() {
		// Sent as a key-up through dispatchKeyEvent; the idle lets the resulting view changes run.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		idle(500);
	}

	@Test
	public void recommendedMajorsOfEachType() throws Exception {
		put("major/recommend_type=0.json", majors("法学", "医学"));
		put("major/recommend_type=1.json", majors("护理"));
		start(null);
		assertEquals("法学", row(0, R.id.major_list_title));
		assertEquals("3", row(1, R.id.major_rank_employment));
		assertEquals("5000", row(1, R.id.major_average_salary));
		// Tapping 专科 loads type 1 and recolours both tabs; each reply is cached under its own
		// formatted URL.
		tap(view(R.id.tvZhuan));
		settle();
		assertEquals(1, ((ListView) view(R.id.lvMajorList)).getChildCount());
		assertEquals("护理", row(0, R.id.major_list_title));
		assertEquals(0xFFFFFFFF, ((TextView) view(R.id.tvZhuan)).getCurrentTextColor());
		assertEquals(0xFF1565C0, ((TextView) view(R.id.tvBen)).getCurrentTextColor());
		assertEquals(majors("护理"), DatabaseHelper.getInstance(app).getCache(String.format(Urls.recommendMajors, 1)));
		assertEquals(majors("法学", "医学"), DatabaseHelper.getInstance(app).getCache(String.format(Urls.recommendMajors, 0)));
	}

	@Test
	public void subjectIndexListsTheSubjectsOfTheTypeAndLoadsOne() throws Exception {
		put("major/list_major_id=52.json", majors("环境"));
		start(null);
		tap(view(R.id.tvZhuan));
		settle();
		// The subject toggle shows the index and hides the list; the index follows the selected
		// type, starting with 农林牧渔大类 for 专科 and 哲学 for 本科.
		tap(view(R.id.ll_selectSubject));
		ListView index = (ListView) view(R.id.subjectSelectArea);
		assertEquals(View.VISIBLE, index.getVisibility());
		assertEquals(View.GONE, view(R.id.lvMajorList).getVisibility());
		assertEquals("农林牧渔大类", index.getAdapter().getItem(0));
		tap(view(R.id.tvBen));
		assertEquals("哲学", index.getAdapter().getItem(0));
		settle();
		// Switching back to 本科 reloads type 0 exactly once.
		assertEquals(1, server.requests.stream().filter("major/recommend?type=0"::equals).count());
		tap(view(R.id.tvZhuan));
		// A second toggle hides the index again.
		tap(view(R.id.ll_selectSubject));
		assertEquals(View.GONE, index.getVisibility());
		assertEquals(View.VISIBLE, view(R.id.lvMajorList).getVisibility());

		tap(view(R.id.ll_selectSubject));
		// Row 1 of the 专科 index is 资源环境与安全大类, which is answered by the list reply for id 52.
		index.performItemClick(null, 1, 1);
		settle();
		assertEquals("资源环境与安全大类", text((TextView) view(R.id.major_name_select)));
		assertEquals("环境", row(0, R.id.major_list_title));
		// The recommend tab reloads type 1, making the second such request.
		tap(view(R.id.tvRecommend));
		settle();
		assertEquals(2, server.requests.stream().filter("major/recommend?type=1"::equals).count());
	}

	@Test
	public void emptyListsAndErrors() throws Exception {
		put("major/recommend_type=0.json", "{\"errcode\":\"0\",\"res\":{\"major_list\":[]}}");
		start(null);
		assertEquals(View.VISIBLE, view(R.id.major_query_empty).getVisibility());
		assertEquals(View.GONE, view(R.id.lvMajorList).getVisibility());
		assertEquals(View.GONE, view(R.id.subjectSelectArea).getVisibility());
		// A non-zero errcode shows its errmsg; a non-JSON body shows the parse message.
		String[][] cases = { { "{\"errcode\":\"5\",\"errmsg\":\"没有数据\"}", "没有数据" }, { "oops", "数据解析出错" } };
		for (String[] c : cases) {
			put("major/recommend_type=1.json", c[0]);
			tap(view(R.id.tvZhuan));
			settle();
			assertEquals(c[1], toast());
		}
		tap(view(R.id.ll_selectSubject));
		((ListView) view(R.id.subjectSelectArea)).performItemClick(null, 0, 0);
		settle();
		assertEquals("连接服务器失败，请稍后再试", toast());
	}

	@Test
	public void offlineListsComeFromTheCache() throws Exception {
		// Only type 0 is cached, so it shows offline; the subject has no cache, so the empty view
		// appears without any request reaching the server.
		DatabaseHelper.getInstance(app).putCache(String.format(Urls.recommendMajors, 0), majors("法学"));
		offline();
		start(null);
		assertEquals("法学", row(0, R.id.major_list_title));
		tap(view(R.id.ll_selectSubject));
		((ListView) view(R.id.subjectSelectArea)).performItemClick(null, 0, 0);
		idle(100);
		assertEquals(View.VISIBLE, view(R.id.major_query_empty).getVisibility());
		assertTrue(server.requests.isEmpty());
	}

	@Test
	public void rowOpensTheDetailInPlaceAndBackClosesIt() throws Exception {
		put("major/recommend_type=0.json", majors("法学", "医学"));
		start(null);
		ListView list = (ListView) view(R.id.lvMajorList);
		// Row 1 opens MajorInfoActivity inside the screen with that row's id and hides the page.
		list.performItemClick(list.getChildAt(1), 1, 1);
		idle(500);
		assertEquals("id医学", MajorQueryInfoActivity.major_id_value);
		assertEquals(View.VISIBLE, view(R.id.major_query_detail).getVisibility());
		assertEquals(View.GONE, view(R.id.rl_majorquery_page).getVisibility());
		Activity detail = activity.manager.getActivity("MajorInfoActivity");
		back();
		assertEquals(View.VISIBLE, view(R.id.rl_majorquery_page).getVisibility());
		assertEquals(View.VISIBLE, list.getVisibility());
		assertEquals(View.GONE, view(R.id.major_query_detail).getVisibility());
		assertFalse(activity.isFinishing());
		// Opening another row destroys the old embedded detail and starts a new one.
		list.performItemClick(list.getChildAt(0), 0, 0);
		assertTrue(detail.isDestroyed() && !activity.manager.getActivity("MajorInfoActivity").isDestroyed());
		back();

		// When the screen starts with a major id, back closes the detail and also finishes the
		// screen.
		start("id7");
		assertEquals("id7", MajorQueryInfoActivity.major_id_value);
		assertEquals(View.VISIBLE, view(R.id.major_query_detail).getVisibility());
		back();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void searchOpensTheSearchAndCloseLeaves() throws Exception {
		start("id7");
		tap(view(R.id.rl_search));
		assertEquals(MajorQueryListActivity.class.getName(), nextStarted().getComponent().getClassName());
		// The first close returns from the detail to the page; the second finishes the screen.
		tap(view(R.id.ivClose));
		assertEquals(View.VISIBLE, view(R.id.rl_majorquery_page).getVisibility());
		assertFalse(activity.isFinishing());
		tap(view(R.id.ivClose));
		assertTrue(activity.isFinishing());
	}
}
