/*
 * Opens MainActivity before each test and waits for its answers. Each test then drives the
 * road-state, control-notice and highway tabs through searches, pulls, swipes and clicks, checking
 * both the rows shown and the parameters the Backend received. The helpers share main: search and
 * tab act on it and wait for its answers, and last reads the Backend's log newest first.
 */
package com.qualadex.crn.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.LocationManager;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.qualadex.crn.AppTestBase;
import com.qualadex.crn.R;
import com.qualadex.widget.PullToRefreshScrollView;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Road state, control notices, highway, tabs, bottom bar, detail text. */
public class HomeTest extends AppTestBase {
	private MainActivity main;

	@Before
	public void openHome() {
		main = start(MainActivity.class);
		idle(main);
	}

	private Map<String, String> last(String action) {
		// Searching newest first means a later request of the same action wins; if none is found,
		// the test fails and lists every request.
		for (int i = backend.requests.size() - 1; i >= 0; i--) {
			if (action.equals(backend.requests.get(i).get("action"))) {
				return backend.requests.get(i);
			}
		}
		throw new AssertionError("no " + action + " in " + backend.requests);
	}

	private void search(String keywords) {
		((TextView) main.findViewById(R.id.search_input_exchange)).setText(keywords);
		main.findViewById(R.id.search_btn).performClick();
		idle(main);
	}

	private void tab(int id) {
		main.findViewById(id).performClick();
		idle(main);
	}

	private void footerPull(PullToRefreshScrollView list) {
		ScrollView scroll = list.getRefreshableView();
		// Scrolling to the content's height makes the bottom check pass at finger-down. The 200 px
		// upward drag is far past the 40 px pull distance.
		scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
		drag(list, -200);
		idle(main);
	}

	private int background(View view) {
		// The cast fails if a row's background is not a plain colour.
		return ((ColorDrawable) view.getBackground()).getColor();
	}

	@Test
	public void roadStateRowsFollowTheLocationFix() {
		// The latitude and longitude set up in AppTestBase go out as lan and lon, together with
		// cityid 320100.
		Map<String, String> request = last("GETROADSTATELIST");
		assertEquals("32.0415", request.get("lan"));
		assertEquals("118.7781", request.get("lon"));
		assertEquals("320100", request.get("cityid"));
		assertEquals(4, main.dataLayout.getChildCount());
		View jammed = main.dataLayout.getChildAt(0);
		assertEquals(Arrays.asList("中山路", "北行", "新街口 - 鼓楼", "拥堵"), texts(jammed));
		// The expected colours are read from resources, so they follow any change to red or yellow
		// there.
		assertEquals(main.getResources().getColor(R.color.red), background(jammed.findViewById(R.id.rs_item_roadstate)));
		View slow = main.dataLayout.getChildAt(1);
		assertEquals(main.getResources().getColor(R.color.yellow), background(slow.findViewById(R.id.rs_item_roadstate)));
		assertEquals("未知", texts(main.dataLayout.getChildAt(3)).get(3));

		LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		// Without a last known fix, a header pull on a new home screen must send no road-state
		// request. before is counted after start, so only the pull is measured.
		shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
		MainActivity unfixed = start(MainActivity.class);
		int before = count("GETROADSTATELIST");
		drag(unfixed.findViewById(R.id.pull_rs_refresh_list), 200);
		idle(unfixed);
		assertEquals(before, count("GETROADSTATELIST"));
	}

	@Test
	public void roadStateSearchHeaderPullAndEmptyAnswer() {
		search("长江路");
		// An empty search answer shows one row naming the keyword, and the search box is cleared
		// afterwards.
		assertEquals(Arrays.asList("查询 长江路 道路畅通或没有路况！"), texts(main.dataLayout));
		assertEquals("", ((TextView) main.findViewById(R.id.search_input_exchange)).getText().toString());

		search("汉中");
		assertEquals("汉中路", texts(main.dataLayout).get(0));

		((TextView) main.findViewById(R.id.search_input_exchange)).setText("长江路");
		// The box is filled without pressing search, and the header pull sends its text as
		// keywords.
		int before = count("GETROADSTATELIST");
		drag(main.findViewById(R.id.pull_rs_refresh_list), 200);
		idle(main);
		assertEquals(before + 1, count("GETROADSTATELIST"));
		assertEquals("长江路", last("GETROADSTATELIST").get("keywords"));
		// An empty answer to the pull shows the city-wide message, not the keyword message a
		// search shows.
		assertEquals(Arrays.asList("当前城市所有道路畅通！"), texts(main.dataLayout));
	}

	@Test
	public void controlNoticesAreNumberedFilteredAndOpenTheirDetail() {
		tab(R.id.two_txt);
		assertEquals("320100", last("GETGUANZHILIST").get("cityid"));
		List<String> rows = texts(main.dataLayout2);
		assertEquals(3, rows.size());
		// Rows are numbered from 1 in the order received, so the second row starts with "2. ".
		assertTrue(rows.get(1).startsWith("2. 北京东路管线维修"));

		search("长跑");
		// After the search the one remaining row is numbered 1 again.
		assertEquals(Arrays.asList("1. 虎踞路举办长跑比赛，12月20日7时至12时禁止机动车通行。"), texts(main.dataLayout2));
		main.dataLayout2.getChildAt(0).performClick();
		// The detail shows the notice text without its number prefix.
		MoreDetailActivity detail = follow(main, MoreDetailActivity.class);
		List<String> shown = texts(detail);
		assertTrue(shown.contains("详细管制信息"));
		assertTrue(shown.contains("虎踞路举办长跑比赛，12月20日7时至12时禁止机动车通行。"));
	}

	@Test
	public void highwayPagesByFifteenUntilTheLastPage() {
		tab(R.id.three_txt);
		// The first highway load asks for page 1 in pages of 15 and shows all 15 rows.
		assertEquals("1", last("GETGAOSULIST").get("pageindex"));
		assertEquals("15", last("GETGAOSULIST").get("pagesize"));
		assertEquals(15, main.dataLayout3.getChildCount());

		PullToRefreshScrollView list = (PullToRefreshScrollView) main.findViewById(R.id.pull_hw_refresh_list);
		footerPull(list);
		assertEquals("2", last("GETGAOSULIST").get("pageindex"));
		// Page 2 adds two rows, 17 in all.
		assertEquals(17, main.dataLayout3.getChildCount());

		int requests = backend.requests.size();
		footerPull(list);
		assertEquals("已到达最后一页.", ShadowToast.getTextOfLatestToast());
		// After page 2, another footer pull only shows the last-page toast and sends no request.
		assertEquals(requests, backend.requests.size());

		// Index 16 is the last row and comes from page 2.
		main.dataLayout3.getChildAt(16).performClick();
		MoreDetailActivity detail = follow(main, MoreDetailActivity.class);
		assertTrue(texts(detail).contains("详细高速路况"));
	}

	@Test
	public void highwayKeywordsGoToTheServer() {
		tab(R.id.three_txt);
		search("G42");
		// The highway keyword goes to the Backend as keywords; G42 yields four rows.
		assertEquals("G42", last("GETGAOSULIST").get("keywords"));
		assertEquals(4, main.dataLayout3.getChildCount());
		assertEquals("G4211", texts(main.dataLayout3.getChildAt(1)).get(0));
		search("无此高速");
		assertEquals(Arrays.asList("当前没有您要搜索的相关高速路况信息！"), texts(main.dataLayout3));
	}

	@Test
	public void aSearchWordEndsWithItsTabAndAHighwaySearchStartsAtPageOne() {
		search("长江路");
		main.findViewById(R.id.refresh_data).performClick();
		idle(main);
		// A refresh after the road-state search brings back all four rows.
		assertEquals(4, main.dataLayout.getChildCount());

		tab(R.id.three_txt);
		footerPull((PullToRefreshScrollView) main.findViewById(R.id.pull_hw_refresh_list));
		search("G42");
		// Even after paging to page 2, a new highway search starts again at page 1.
		assertEquals("1", last("GETGAOSULIST").get("pageindex"));
		assertEquals(4, main.dataLayout3.getChildCount());

		tab(R.id.one_txt);
		// Back on road state, all four rows show, so neither search word carried over.
		assertEquals(4, main.dataLayout.getChildCount());
	}

	@Test
	public void tabsSwitchBySwipeAndTheRefreshIconReloads() {
		TextView one = (TextView) main.findViewById(R.id.one_txt), two = (TextView) main.findViewById(R.id.two_txt);
		// The selected tab's text is white and an unselected tab's text is #17b18c.
		assertEquals(Color.WHITE, one.getCurrentTextColor());
		// A leftward swipe moves from road state to control notices.
		swipe(main, -200);
		idle(main);
		assertEquals(View.VISIBLE, main.gz_list_layout.getVisibility());
		assertEquals(View.GONE, main.rs_list_layout.getVisibility());
		assertEquals(Color.WHITE, two.getCurrentTextColor());
		assertEquals(Color.parseColor("#17b18c"), one.getCurrentTextColor());

		int before = count("GETGUANZHILIST");
		synchronized (backend) {
			main.findViewById(R.id.refresh_data).performClick();
			settle();
			// while the answer is awaited the bar shows and another tab waits
			assertTrue(main.isProgressBarShown());
			main.findViewById(R.id.three_txt).performClick();
			assertEquals(View.VISIBLE, main.gz_list_layout.getVisibility());
		}
		idle(main);
		// Exactly one more notice request, the one sent by the refresh icon.
		assertEquals(before + 1, count("GETGUANZHILIST"));

		// A rightward swipe returns from notices to road state with its four rows.
		swipe(main, 200);
		idle(main);
		assertEquals(View.VISIBLE, main.rs_list_layout.getVisibility());
		assertEquals(4, main.dataLayout.getChildCount());
	}

	@Test
	public void theBottomBarOpensEachScreenFromAnyScreen() {
		Intent intent = new Intent().putExtra("title", "t").putExtra("content", "c");
		// MoreDetailActivity gets the title and content extras it reads and serves as a non-home
		// screen with the bottom bar.
		MoreDetailActivity other = org.robolectric.Robolectric.buildActivity(MoreDetailActivity.class, intent).setup().get();
		int[] buttons = { R.id.first_menu, R.id.second_menu, R.id.third_menu, R.id.fourth_menu, R.id.fifth_menu };
		Class<?>[] screens = { MainActivity.class, DiscountTypeListActivity.class, PoliceInfoActivity.class,
				ForbiddenRoadActivity.class, PersonInfoActivity.class };
		for (int i = 0; i < buttons.length; i++) {
			other.findViewById(buttons[i]).performClick();
			// Each of the five buttons starts its own screen, including MainActivity from this
			// screen.
			assertEquals(screens[i].getName(), shadowOf(other).getNextStartedActivity().getComponent().getClassName());
		}
		assertTrue(main.findViewById(R.id.first_menu).isSelected());
		main.findViewById(R.id.first_menu).performClick();
		// On the home screen the first button is selected, and clicking it starts nothing.
		assertEquals(null, shadowOf(main).getNextStartedActivity());
	}
}
