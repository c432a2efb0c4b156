/*
 * Drives the discount screens against the Backend. Each screen is either started directly with the
 * extras it reads or followed from the intent the previous screen started. The test then checks
 * the texts, visibilities and requests that come from the backend's fixed data. detail builds a
 * DiscountDetailActivity for one guidid and waits for its answers.
 */
package com.qualadex.crn.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.qualadex.crn.AppTestBase;
import com.qualadex.crn.R;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Discount types, discounts of a type, detail and sign-up, discount how-to. */
public class DiscountTest extends AppTestBase {

	private DiscountDetailActivity detail(String guidid) {
		DiscountDetailActivity detail = Robolectric.buildActivity(DiscountDetailActivity.class,
				new Intent(app, DiscountDetailActivity.class).putExtra("guidid", guidid)).setup().get();
		idle(detail);
		return detail;
	}

	@Test
	public void typesShowInRowsOfThreeWithImagesAndOpenTheirList() {
		DiscountTypeListActivity types = start(DiscountTypeListActivity.class);
		idle(types);
		// The types fill two rows of three slots. The second row holds only 车险优惠, and its other
		// two slots are INVISIBLE rather than GONE, so they keep their column space.
		assertEquals(2, types.dataLayout1.getChildCount());
		View second = types.dataLayout1.getChildAt(1);
		assertEquals(Arrays.asList("车险优惠"), texts(second));
		assertEquals(View.INVISIBLE, second.findViewById(R.id.item_ly2).getVisibility());
		assertEquals(View.INVISIBLE, second.findViewById(R.id.item_ly3).getVisibility());
		ImageView image = (ImageView) types.dataLayout1.getChildAt(0).findViewById(R.id.item_img2);
		// The image arrives after the row is shown, so the test polls for it instead of asserting
		// at once.
		waitFor("the type image", () -> image.getDrawable() != null);

		// The first row's middle slot is the second type, whose guidid t2 must be sent with the
		// list request.
		types.dataLayout1.getChildAt(0).findViewById(R.id.item_ly2).performClick();
		DiscountListActivity list = follow(types, DiscountListActivity.class);
		idle(list);
		assertEquals("t2", lastRequest().get("guidid"));
		assertTrue(texts(list).contains("洗车优惠"));
		// texts(list) covers the whole window, so the title can be anywhere on it, while
		// dataLayout1 must hold exactly the one discount.
		assertEquals(Arrays.asList("精洗车辆八折"), texts(list.dataLayout1));
	}

	@Test
	public void theListOfATypeOpensTheDetail() {
		// Built directly with the two extras a type click carries: guidid and title.
		DiscountListActivity list = Robolectric.buildActivity(DiscountListActivity.class,
				new Intent(app, DiscountListActivity.class).putExtra("guidid", "t1").putExtra("title", "加油优惠")).setup().get();
		idle(list);
		assertEquals(Arrays.asList("周末加油满200减20", "会员卡充值送积分"), texts(list.dataLayout1));
		ImageView image = (ImageView) list.dataLayout1.getChildAt(1).findViewById(R.id.item_img1);
		waitFor("the discount image", () -> image.getDrawable() != null);
		list.dataLayout1.getChildAt(1).performClick();
		DiscountDetailActivity detail = follow(list, DiscountDetailActivity.class);
		idle(detail);
		assertTrue(texts(detail).contains("加油会员卡充值500元赠送500积分，无需报名。"));
		// This discount's text says no sign-up is needed, and its sign-up button is GONE.
		assertEquals(View.GONE, detail.right_menu.getVisibility());
	}

	@Test
	public void signingUpOpensTheRegistrationAndTurnsTheButtonIntoIt() {
		DiscountDetailActivity detail = detail("d1");
		assertTrue(texts(detail).contains("活动详情"));
		assertEquals(View.VISIBLE, detail.right_menu.getVisibility());
		// getCreatedFromResId names the drawable the background was loaded from; baoming1 is the
		// button shown before signing up.
		assertEquals(R.drawable.baoming1, shadowOf(detail.right_menu.getBackground()).getCreatedFromResId());
		detail.right_menu.performClick();
		idle(detail);
		// One click sends DISCOUNTREGISTER, shows the success toast and starts a second detail
		// screen that shows the registration.
		assertEquals("DISCOUNTREGISTER", lastRequest().get("action"));
		assertEquals("报名成功", ShadowToast.getTextOfLatestToast());
		DiscountDetailActivity registration = follow(detail, DiscountDetailActivity.class);
		idle(registration);
		assertTrue(texts(registration).contains("报名详情"));
		String shown = texts(registration).toString();
		// The joined list string contains the newlines only if one TextView holds title,
		// registrant and phone. Passing shown as the message prints all texts on failure.
		assertTrue(shown, shown.contains("周末加油满200减20\n报名人：张明\n电话：13900000001"));

		DiscountDetailActivity again = detail("d1");
		// A new d1 detail now loads the registration-details background instead of the sign-up
		// one.
		assertEquals(R.drawable.baomingxiangqing1, shadowOf(again.right_menu.getBackground()).getCreatedFromResId());
		int requests = backend.requests.size();
		again.right_menu.performClick();
		// This click sends nothing; it only starts a detail with isrigisterdetail true and the
		// same guidid.
		assertEquals(requests, backend.requests.size());
		Intent opened = shadowOf(again).getNextStartedActivity();
		assertTrue(opened.getBooleanExtra("isrigisterdetail", false));
		assertEquals("d1", opened.getStringExtra("guidid"));
	}

	@Test
	public void aDetailThatIsAnAddressOpensInTheWebView() {
		DiscountDetailActivity detail = detail("d3");
		WebView web = (WebView) detail.findViewById(R.id.webview);
		assertEquals(View.VISIBLE, web.getVisibility());
		// The web view loads the page under the backend's URL, and the text view for plain content
		// is GONE.
		assertEquals(backend.url() + "pages/discount_d3.html", shadowOf(web).getLastLoadedUrl());
		assertEquals(View.GONE, detail.findViewById(R.id.pi_vio_contentdetail).getVisibility());
	}

	@Test
	public void theHowToScreenShowsADiscountsDetail() {
		// With isdiscountdetail set, the how-to screen shows a discount's detail.
		HowtoPoliceInfoActivity howto = Robolectric.buildActivity(HowtoPoliceInfoActivity.class,
				new Intent(app, HowtoPoliceInfoActivity.class).putExtra("isdiscountdetail", true).putExtra("guidid", "d1"))
				.setup().get();
		idle(howto);
		// Index 0 holds because each test starts a new Backend, so this screen's request is the
		// first one.
		assertEquals("GETDISCOUNTDETAIL", backend.requests.get(0).get("action"));
		assertTrue(texts(howto).contains("活动详情"));
		assertTrue(texts(howto).contains("每周六、周日在指定加油站加油满200元立减20元，报名后凭短信参加。"));
	}
}
