package com.quarador.zjmanage;

import static com.quarador.zjmanage.FundTest.cell;
import static com.quarador.zjmanage.FundTest.detail;
import static com.quarador.zjmanage.FundTest.field;
import static com.quarador.zjmanage.FundTest.nextEndsWith;
import static com.quarador.zjmanage.FundTest.refreshToLast;
import static com.quarador.zjmanage.FundTest.rows;
import static com.quarador.zjmanage.StandIn.await;
import static com.quarador.zjmanage.StandIn.open;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.widget.TextView;

import com.android.volley.NetworkDispatcher;

import com.quarador.zjmanage.activity.JJDongtaiMain;
import com.quarador.zjmanage.activity.JJDongtailist;
import com.quarador.zjmanage.activity.Main;
import com.quarador.zjmanage.activity.R;
import com.quarador.zjmanage.activity.Tongzhigonggao;
import com.quarador.zjmanage.bll.BS;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NewsNoticeTest {
	private Main main;

	@Before
	public void signIn() throws Exception {
		// `StandIn.up` starts the server only once per JVM, so changes other tests make to its
		// data persist unless those tests undo them.
		StandIn.up();
		main = LoginTest.signInToMain();
	}

	/**
	 * `findViewById` returns null on a screen without this view, so the call then fails with a
	 * NullPointerException.
	 */
	static String title(android.app.Activity screen) {
		return ((TextView) screen.findViewById(R.id.zijinmanagetitle)).getText().toString();
	}

	@Test
	public void economicNews() throws Exception {
		JJDongtaiMain hub = open(main, R.id.main_dongtai, JJDongtaiMain.class);
		JJDongtailist district = open(hub, R.id.lay_qu, JJDongtailist.class);
		// `await` idles the main looper every 20 ms and fails after 20 s, so a row count that is
		// never reached fails the test rather than hanging it.
		await(() -> rows(district) == 4);
		assertEquals("龙岗区经济动态第4期", cell(district, 0, R.id.title));
		JJDongtailist city = open(hub, R.id.lay_shi, JJDongtailist.class);
		await(() -> rows(city) == 10);
		assertEquals("深圳市经济动态", title(city));
		assertEquals("深圳市经济动态第23期", cell(city, 0, R.id.title));
		Dialog dialog = detail(city, 0);
		assertEquals("深圳市第23期副标题", field(dialog, R.id.othretitle));
		assertEquals("深圳市第23期正文", field(dialog, R.id.importcontent).trim());
	}

	/**
	 * Counts every live JVM thread that is a Volley `NetworkDispatcher`, whichever request queue
	 * started it.
	 */
	static long volleyThreads() {
		return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher).count();
	}

	static String newsTitle(int issue) {
		return "深圳市经济动态第" + issue + "期";
	}

	@Test
	public void newsPagingEdges() throws Exception {
		JJDongtaiMain hub = open(main, R.id.main_dongtai, JJDongtaiMain.class);
		JJDongtailist city = open(hub, R.id.lay_shi, JJDongtailist.class);
		await(() -> rows(city) == 10);
		// The baseline is taken after page 1 has loaded, so the final check only looks for queues
		// started by the paging clicks.
		long threads = volleyThreads();
		city.findViewById(R.id.pre).performClick();
		assertEquals("已在首页", ShadowToast.getTextOfLatestToast());
		String url = BS.preURL;
		BS.preURL = "http://127.0.0.1:1/restservices/";
		city.findViewById(R.id.next).performClick();
		await(() -> !ShadowDialog.getLatestDialog().isShowing());
		BS.preURL = url;
		city.findViewById(R.id.next).performClick();
		// Issue 13 is the first row of page 2. Had the failed click moved the page on, this click
		// would have reached page 3 instead.
		await(() -> newsTitle(13).equals(cell(city, 0, R.id.title)));
		// With 10 rows a page, page 2 starts at row (2-1)*10+1 = 11.
		assertEquals("11", cell(city, 0, R.id.index));
		city.findViewById(R.id.next).performClick();
		// The 23 issues split into pages of 10, 10 and 3, so page 3 holds issues 3 to 1 and starts
		// at row 21.
		await(() -> rows(city) == 3);
		assertEquals(newsTitle(3), cell(city, 0, R.id.title));
		assertEquals("21", cell(city, 0, R.id.index));
		// The toast is checked right after the click, with no wait, so the last-page check must
		// not depend on a server answer.
		city.findViewById(R.id.next).performClick();
		assertEquals("已在尾页", ShadowToast.getTextOfLatestToast());
		city.findViewById(R.id.pre).performClick();
		city.findViewById(R.id.pre).performClick();
		city.findViewById(R.id.next).performClick();
		// From page 3, pre, pre, next leaves page 2, whose first row is issue 13.
		assertEquals(newsTitle(13), cell(city, 0, R.id.title));

		// After this helper, the screen is expected back on the last page of 3 rows.
		refreshToLast(city, 3);
		assertEquals(newsTitle(3), cell(city, 0, R.id.title));
		assertEquals("21", cell(city, 0, R.id.index));
		city.findViewById(R.id.pre).performClick();
		await(() -> newsTitle(13).equals(cell(city, 0, R.id.title)));
		city.findViewById(R.id.pre).performClick();
		await(() -> newsTitle(23).equals(cell(city, 0, R.id.title)));
		city.findViewById(R.id.pre).performClick();
		assertEquals("已在首页", ShadowToast.getTextOfLatestToast());
		city.findViewById(R.id.next).performClick();
		await(() -> newsTitle(13).equals(cell(city, 0, R.id.title)));
		assertEquals("11", cell(city, 0, R.id.index));
		// every request queue stops once its answer is in
		await(() -> volleyThreads() <= threads);
	}

	/**
	 * Each tile opens the same activity class; the pairs give the screen title each tile should
	 * show and its newest row's title.
	 */
	@Test
	public void notices() throws Exception {
		String[][] tiles = {{"新闻公告", "通知公告13"}, {"工作动态", "工作动态3"}, {"会议决议", "会议决议2"}, {"公司制度", "公司制度2"}};
		int[] ids = {R.id.main_tongzhi, R.id.main_gongzuo, R.id.main_huiyi, R.id.main_gaikuang};
		for (int i = 0; i < ids.length; i++) {
			Tongzhigonggao screen = open(main, ids[i], Tongzhigonggao.class);
			// Tables differ in size, so the wait asks only for some rows.
			await(() -> rows(screen) > 0);
			assertEquals(tiles[i][0], title(screen));
			assertEquals(tiles[i][1], cell(screen, 0, R.id.title));
		}
		Tongzhigonggao screen = open(main, R.id.main_tongzhi, Tongzhigonggao.class);
		// The notice table has 13 rows, so page 1 fills its 10.
		await(() -> rows(screen) == 10);
		Dialog dialog = detail(screen, 0);
		assertEquals("通知公告13副标题", field(dialog, R.id.othretitle));
		// Only the ends are trimmed, so the line break inside the body must survive.
		assertEquals("通知公告13\n内容", field(dialog, R.id.importcontent).trim());
	}

	@Test
	public void noticePagingEdges() throws Exception {
		Tongzhigonggao screen = open(main, R.id.main_tongzhi, Tongzhigonggao.class);
		await(() -> rows(screen) == 10);
		screen.findViewById(R.id.next).performClick();
		await(() -> rows(screen) == 3);
		assertEquals("11", cell(screen, 0, R.id.index));
		// Unlike the news list before its refresh, this click on the last page asks the server and
		// gets an empty page, which shows the no-more-data toast.
		screen.findViewById(R.id.next).performClick();
		await(() -> "暂无更多数据".equals(ShadowToast.getTextOfLatestToast()));
		// The empty answer leaves page 2's rows in place.
		assertEquals("11", cell(screen, 0, R.id.index));
		refreshToLast(screen, 3);
		assertEquals("通知公告3", cell(screen, 0, R.id.title));
		assertEquals("11", cell(screen, 0, R.id.index));
		// After the refresh the same click gives the last-page toast at once, with no request.
		screen.findViewById(R.id.next).performClick();
		assertEquals("已在尾页", ShadowToast.getTextOfLatestToast());
		screen.findViewById(R.id.pre).performClick();
		await(() -> "通知公告13".equals(cell(screen, 0, R.id.title)));
		screen.findViewById(R.id.pre).performClick();
		assertEquals("已在首页", ShadowToast.getTextOfLatestToast());
		screen.findViewById(R.id.next).performClick();
		await(() -> "通知公告3".equals(cell(screen, 0, R.id.title)));
		// Once page 2 is reached again by paging, next once more ends with the no-more-data toast
		// rather than the last-page one.
		nextEndsWith(screen, "暂无更多数据");
		assertEquals("通知公告3", cell(screen, 0, R.id.title));
	}
}
