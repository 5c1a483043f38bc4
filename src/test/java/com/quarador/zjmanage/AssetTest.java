/*
 * Signs in before each test and drives three lists opened from Main (asset cards, resource cards
 * and contracts) through paging, empty and matching searches, and the detail dialog of a row,
 * using FundTest's static helpers. A fourth test calls Code's lookups directly to check that
 * stored codes become words and that unknown codes give null. The expected rows and values are
 * those of the data loaded with StandIn.up().
 */
package com.quarador.zjmanage;

import static com.quarador.zjmanage.FundTest.cell;
import static com.quarador.zjmanage.FundTest.detail;
import static com.quarador.zjmanage.FundTest.field;
import static com.quarador.zjmanage.FundTest.nextEndsWith;
import static com.quarador.zjmanage.FundTest.prompt;
import static com.quarador.zjmanage.FundTest.refreshToLast;
import static com.quarador.zjmanage.FundTest.rows;
import static com.quarador.zjmanage.FundTest.search;
import static com.quarador.zjmanage.StandIn.await;
import static com.quarador.zjmanage.StandIn.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Dialog;

import com.quarador.zjmanage.activity.Lgdlcontractregisterlist;
import com.quarador.zjmanage.activity.Lgdlsourcecardlist;
import com.quarador.zjmanage.activity.Lgdlzcxxlist;
import com.quarador.zjmanage.activity.Main;
import com.quarador.zjmanage.activity.R;
import com.quarador.zjmanage.bll.Code;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AssetTest {
	private Main main;

	@Before
	public void signIn() throws Exception {
		StandIn.up();
		main = LoginTest.signInToMain();
	}

	@Test
	public void assets() throws Exception {
		Lgdlzcxxlist screen = open(main, R.id.main_zichan, Lgdlzcxxlist.class);
		// 12 assets are expected: 10 on page 1 and 2 on page 2.
		await(() -> rows(screen) == 10);
		assertEquals("KP0012", cell(screen, 0, R.id.Kpbh));
		screen.findViewById(R.id.next).performClick();
		await(() -> rows(screen) == 2);
		// Row numbers run on across pages: the first row of page 2 is (2 - 1) * 10 + 1 = 11.
		assertEquals("11", cell(screen, 0, R.id.index));
		screen.findViewById(R.id.pre).performClick();
		// There is no wait here: page 1 is expected back at once, without a new load.
		assertEquals("KP0012", cell(screen, 0, R.id.Kpbh));
		screen.findViewById(R.id.last).performClick();
		await(() -> rows(screen) == 2);
		// The last page holds the same 2 rows as page 2, and its numbering still starts at 11.
		assertEquals("KP0002", cell(screen, 0, R.id.Kpbh));
		assertEquals("11", cell(screen, 0, R.id.index));
		screen.findViewById(R.id.pre).performClick();
		// Going back from the last page is awaited, unlike the step back from page 2.
		await(() -> "KP0012".equals(cell(screen, 0, R.id.Kpbh)));
		screen.findViewById(R.id.pre).performClick();
		// A step back on page 1 only toasts "already on the first page" and keeps the page.
		assertEquals("已在首页", ShadowToast.getTextOfLatestToast());
		screen.findViewById(R.id.next).performClick();
		assertEquals("KP0002", cell(screen, 0, R.id.Kpbh));
		// A step past page 2 toasts "no more data" and leaves page 2 shown, as the unchanged index
		// 11 shows.
		nextEndsWith(screen, "暂无更多数据");
		assertEquals("11", cell(screen, 0, R.id.index));

		// Refreshing and going to the last page first checks that a search still works when it
		// starts from the last page.
		refreshToLast(screen, 2);
		search(screen, R.id.Kpbh, "");
		// An empty search shows an alert asking for a card number instead of loading.
		assertEquals("请输入卡票编号查询", prompt());
		search(screen, R.id.Kpbh, "KP0004");
		await(() -> rows(screen) == 1);
		// A search with a single match has no second page.
		nextEndsWith(screen, "暂无更多数据");
		assertEquals(1, rows(screen));
		Dialog dialog = detail(screen, 0);
		// The detail dialog shows the category as a word and the start date in the 年月日 form.
		assertEquals("物业型固定资产", field(dialog, R.id.Zclb));
		assertEquals("2020年05月15日", field(dialog, R.id.Kssyrq));
	}

	@Test
	public void resources() throws Exception {
		Lgdlsourcecardlist screen = open(main, R.id.main_ziyuan, Lgdlsourcecardlist.class);
		// 13 resources are expected: 10 on page 1 and 3 on the last page, whose first row is
		// numbered 11.
		await(() -> rows(screen) == 10);
		assertEquals("ZY0013", cell(screen, 0, R.id.zybh));
		screen.findViewById(R.id.last).performClick();
		await(() -> rows(screen) == 3);
		assertEquals("ZY0003", cell(screen, 0, R.id.zybh));
		assertEquals("11", cell(screen, 0, R.id.index));
		screen.findViewById(R.id.pre).performClick();
		await(() -> "ZY0013".equals(cell(screen, 0, R.id.zybh)));
		// From page 1 after the last-page visit, each move is awaited.
		screen.findViewById(R.id.next).performClick();
		await(() -> "ZY0003".equals(cell(screen, 0, R.id.zybh)));
		screen.findViewById(R.id.pre).performClick();
		await(() -> "ZY0013".equals(cell(screen, 0, R.id.zybh)));
		screen.findViewById(R.id.pre).performClick();
		// Page 1 rejects a step back with the same toast as the asset list.
		assertEquals("已在首页", ShadowToast.getTextOfLatestToast());
		screen.findViewById(R.id.next).performClick();
		await(() -> "ZY0003".equals(cell(screen, 0, R.id.zybh)));
		nextEndsWith(screen, "暂无更多数据");
		assertEquals("11", cell(screen, 0, R.id.index));

		// Here the empty-search check runs before refreshToLast, the reverse of the asset test's
		// order.
		search(screen, R.id.zybh, "");
		assertEquals("请输入资源编号查询", prompt());
		refreshToLast(screen, 3);
		search(screen, R.id.zybh, "ZY0002");
		await(() -> rows(screen) == 1);
		nextEndsWith(screen, "暂无更多数据");
		assertEquals(1, rows(screen));
		Dialog dialog = detail(screen, 0);
		// Detail fields show words for the classification code.
		assertEquals("厂房", field(dialog, R.id.zyfl));
		assertEquals("工业用地2号", field(dialog, R.id.zymc));
	}

	@Test
	public void contracts() throws Exception {
		Lgdlcontractregisterlist screen = open(main, R.id.main_hetong, Lgdlcontractregisterlist.class);
		// Row 1's type is shown as a word, not a code.
		await(() -> rows(screen) == 10);
		assertEquals("长期", cell(screen, 1, R.id.contracttype));
		search(screen, R.id.contractno, "");
		assertEquals("请输入合同编号查询", prompt());
		screen.findViewById(R.id.last).performClick();
		// The last page of contracts is expected to hold 3 rows.
		await(() -> rows(screen) == 3);
		assertEquals("HT0003", cell(screen, 0, R.id.contractno));
		search(screen, R.id.contractno, "HT0001");
		await(() -> rows(screen) == 1);
		// The single-match search result also rejects a next page.
		nextEndsWith(screen, "暂无更多数据");
		Dialog dialog = detail(screen, 0);
		// Every coded field of the contract detail is expected as a word, and the signing date in
		// the 年月日 form.
		assertEquals("短期", field(dialog, R.id.contracttype));
		assertEquals("厂租", field(dialog, R.id.contractpro));
		assertEquals("抵押金", field(dialog, R.id.guaranteemoney));
		assertEquals("月", field(dialog, R.id.rentmode));
		assertEquals("合同终止", field(dialog, R.id.receiptstatus));
		assertEquals("2023年12月21日", field(dialog, R.id.signeddate));
	}

	@Test
	public void codesBecomeWords() {
		Code code = new Code();
		assertEquals("一般型物业资产", code.getZclbCodeValue("1"));
		assertEquals("土地", code.getZyflCodeValue("1"));
		assertEquals("其他合同", code.getContractproCodeValue("4"));
		// Codes with no entry give null, as do the codes "9" and null below.
		assertNull(code.getContractproCodeValue("2"));
		assertEquals("年", code.getRentmodeCodeValue("1"));
		assertEquals("其他", code.getGuaranteemoneyCodeValue("3"));
		assertEquals("合同期", code.getReceiptstatusCodeValue("1"));
		assertNull(code.getZclbCodeValue("9"));
		assertNull(code.getContracttypeCodeValue(null));
	}
}
