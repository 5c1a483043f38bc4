/*
 * Signs in, opens the fund hub ZJManageMain, and drives its voucher, cash slip and bank transfer
 * lists through paging, searches and detail dialogs. It also holds the static helpers AssetTest
 * imports: reading a cell, counting rows, tapping a row, reading a dialog field, running a search,
 * paging to the end and reading the latest alert. The list helpers find the list by R.id.list and
 * the buttons by shared ids such as R.id.next, so any screen driven through them needs those ids.
 * Each screen load is waited on with StandIn.await before its rows are read.
 */
package com.quarador.zjmanage;

import static com.quarador.zjmanage.StandIn.await;
import static com.quarador.zjmanage.StandIn.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.quarador.zjmanage.activity.JiZhang;
import com.quarador.zjmanage.activity.R;
import com.quarador.zjmanage.activity.XianJinCunQuDan;
import com.quarador.zjmanage.activity.YinHangZhuanZhang;
import com.quarador.zjmanage.activity.ZJManageMain;
import com.quarador.zjmanage.adapter.LgdljzpzAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FundTest {
	private ZJManageMain hub;

	@Before
	public void signIn() throws Exception {
		StandIn.up();
		// Each test starts from a fresh hub reached through a real sign-in.
		hub = open(LoginTest.signInToMain(), R.id.main_zijin, ZJManageMain.class);
	}

	/** The text of a cell of a shown row. */
	static String cell(android.app.Activity screen, int row, int id) {
		ListView list = (ListView) screen.findViewById(R.id.list);
		// Asks the adapter for a fresh row view with no view to recycle, so it reads the adapter's
		// data for any row, even one that is not laid out on screen.
		return ((TextView) list.getAdapter().getView(row, null, list).findViewById(id)).getText().toString();
	}

	static int rows(android.app.Activity screen) {
		ListView list = (ListView) screen.findViewById(R.id.list);
		// A list with no adapter yet counts as 0 rows, so a wait for n rows keeps waiting until
		// the first load arrives.
		return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
	}

	/** Taps a row and returns the text of a field of the detail dialog it opens. */
	static Dialog detail(android.app.Activity screen, int row) {
		ListView list = (ListView) screen.findViewById(R.id.list);
		// Passes a null view and uses the row as both the position and the id.
		list.performItemClick(null, row, row);
		// Returns the latest dialog shown, which is the detail dialog if the tap opened one.
		return ShadowDialog.getLatestDialog();
	}

	static String field(Dialog dialog, int id) {
		return ((EditText) dialog.findViewById(id)).getText().toString();
	}

	/** Opens the search dialog, types into the field and taps 查询. */
	static void search(android.app.Activity screen, int fieldId, String text) {
		screen.findViewById(R.id.search).performClick();
		// The tap on the screen's search button is expected to have opened this dialog, so it is
		// the latest one.
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(fieldId)).setText(text);
		// This R.id.search is looked up inside the dialog, so it is the dialog's 查询 button, not
		// the screen's button with the same id.
		dialog.findViewById(R.id.search).performClick();
	}

	/** Taps 下页 and waits for the toast that it brings. */
	static void nextEndsWith(android.app.Activity screen, String toast) throws Exception {
		// Captured before the tap; the wait compares by identity, so it ends only once a new toast
		// object appears, even one with the same text.
		Toast before = ShadowToast.getLatestToast();
		screen.findViewById(R.id.next).performClick();
		await(() -> ShadowToast.getLatestToast() != before);
		assertEquals(toast, ShadowToast.getTextOfLatestToast());
	}

	/** Taps 刷新 and then 尾页, and waits for the given number of rows on the last page. */
	static void refreshToLast(android.app.Activity screen, int lastRows) throws Exception {
		screen.findViewById(R.id.refresh).performClick();
		// A refresh is expected to bring back a full first page of 10 rows.
		await(() -> rows(screen) == 10);
		screen.findViewById(R.id.last).performClick();
		await(() -> rows(screen) == lastRows);
	}

	static String prompt() {
		// Joining with "" turns the CharSequence message into a String for assertEquals, and turns
		// a null message into "null".
		return "" + shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage();
	}

	@Test
	public void hubOpensItsListsAndGoesBack() throws Exception {
		// Both lists are opened from the same hub, which stays open underneath them.
		open(hub, R.id.lay_gl, XianJinCunQuDan.class);
		open(hub, R.id.lay_cjr, YinHangZhuanZhang.class);
		hub.findViewById(R.id.back).performClick();
		// The hub's back button finishes it.
		assertTrue(hub.isFinishing());
	}

	@Test
	public void vouchers() throws Exception {
		JiZhang screen = open(hub, R.id.lay_zl, JiZhang.class);
		// The first page holds 10 rows numbered from 1, with the newest voucher, 0023, first.
		await(() -> rows(screen) == 10);
		assertEquals("1", cell(screen, 0, R.id.index));
		assertEquals("0023", cell(screen, 0, R.id.pzh));
		Dialog dialog = detail(screen, 0);
		assertEquals("0023", field(dialog, R.id.pzh));
		assertEquals("2026年02月24日", field(dialog, R.id.rq));
		dialog.findViewById(R.id.back).performClick();
		// The back image inside the detail dialog closes it.
		assertFalse(dialog.isShowing());

		search(screen, R.id.pzz, "转");
		// Only one voucher is expected to have the word 转.
		await(() -> rows(screen) == 1);
		assertEquals("0007", cell(screen, 0, R.id.pzh));
	}

	@Test
	public void voucherPaging() throws Exception {
		JiZhang screen = open(hub, R.id.lay_zl, JiZhang.class);
		LgdljzpzAdapter adapter = screen.adapter;
		await(() -> rows(screen) == 10);
		screen.findViewById(R.id.next).performClick();
		// Waits until the adapter's pagenum field is 2 and its maplist holds 2 entries before
		// reading the page.
		await(() -> adapter.pagenum == 2 && adapter.maplist.size() == 2);
		assertEquals("11", cell(screen, 0, R.id.index));
		assertEquals("0013", cell(screen, 0, R.id.pzh));
		screen.findViewById(R.id.pre).performClick();
		// Going back one page is checked without waiting.
		assertEquals("1", cell(screen, 0, R.id.index));
		screen.findViewById(R.id.pre).performClick();
		assertEquals("已在首页", ShadowToast.getTextOfLatestToast());

		screen.findViewById(R.id.last).performClick();
		// 23 vouchers give a last page of 3 rows: 23 - 2 * 10 = 3, numbered from 21.
		await(() -> rows(screen) == 3);
		assertEquals("21", cell(screen, 0, R.id.index));
		assertEquals("0003", cell(screen, 0, R.id.pzh));
		assertEquals("0001", cell(screen, 2, R.id.pzh));
		screen.findViewById(R.id.next).performClick();
		// Next on the last page only toasts "already on the last page".
		assertEquals("已在尾页", ShadowToast.getTextOfLatestToast());
		screen.findViewById(R.id.pre).performClick();
		// Going back from the last page loads page 2, whose 10 rows are numbered from 11.
		await(() -> rows(screen) == 10);
		assertEquals("11", cell(screen, 0, R.id.index));
		screen.findViewById(R.id.next).performClick();
		// Next from there returns to the 3-row last page.
		await(() -> rows(screen) == 3);
		assertEquals("21", cell(screen, 0, R.id.index));
		assertEquals("0003", cell(screen, 0, R.id.pzh));

		// back past page 1 leaves the last-page mode; pages then come from the cache in order
		screen.findViewById(R.id.pre).performClick();
		await(() -> "0013".equals(cell(screen, 0, R.id.pzh)));
		screen.findViewById(R.id.pre).performClick();
		await(() -> "0023".equals(cell(screen, 0, R.id.pzh)));
		screen.findViewById(R.id.pre).performClick();
		assertEquals("已在首页", ShadowToast.getTextOfLatestToast());
		screen.findViewById(R.id.next).performClick();
		// Two taps in a row, with only the end state awaited.
		screen.findViewById(R.id.next).performClick();
		await(() -> "0003".equals(cell(screen, 0, R.id.pzh)));
		// Past page 3 the toast is "no more data" and page 3 stays shown, numbered from 21.
		nextEndsWith(screen, "暂无更多数据");
		assertEquals("21", cell(screen, 0, R.id.index));

		// a search from the last page pages through its own rows, ten at a time
		refreshToLast(screen, 3);
		search(screen, R.id.pzz, "记");
		await(() -> rows(screen) == 10);
		screen.findViewById(R.id.next).performClick();
		// 18 vouchers match 记: 10 on the first page and 8 on the second, numbered from 11.
		await(() -> rows(screen) == 8);
		assertEquals("11", cell(screen, 0, R.id.index));
	}

	@Test
	public void emptySearchShowsItsPrompt() throws Exception {
		JiZhang vouchers = open(hub, R.id.lay_zl, JiZhang.class);
		// Text only in Kmbm still gets the prompt for 凭证字, so the search is expected to check the
		// pzz field.
		search(vouchers, R.id.Kmbm, "1001");
		assertEquals("请输入凭证字查询", prompt());
		search(vouchers, R.id.pzz, "");
		assertEquals("请输入凭证字查询", prompt());
		XianJinCunQuDan cash = open(hub, R.id.lay_gl, XianJinCunQuDan.class);
		search(cash, R.id.ReceiptNum, "");
		// The cash slip list has its own prompt, asking for a 单据编号.
		assertEquals("请输入单据编号查询", prompt());
	}

	@Test
	public void cashSlips() throws Exception {
		XianJinCunQuDan screen = open(hub, R.id.lay_gl, XianJinCunQuDan.class);
		// All 4 cash slips fit on one page.
		await(() -> rows(screen) == 4);
		assertEquals("1", cell(screen, 0, R.id.index));
		search(screen, R.id.ReceiptNum, "XJ2099");
		// A search with no match toasts "no data".
		await(() -> "暂无数据".equals(ShadowToast.getTextOfLatestToast()));
		screen.findViewById(R.id.last).performClick();
		// After an empty search result, last only toasts "already on the last page".
		assertEquals("已在尾页", ShadowToast.getTextOfLatestToast());
		search(screen, R.id.ReceiptNum, "XJ2026003");
		await(() -> rows(screen) == 1);
		assertEquals("XJ2026003", cell(screen, 0, R.id.ReceiptNum));
		// Tapping last on a single-row result is expected to leave that row in place for the
		// detail tap below.
		screen.findViewById(R.id.last).performClick();
		Dialog dialog = detail(screen, 0);
		assertEquals("备用金3", field(dialog, R.id.remarks));
		// The detail dialog shows the remark and the business date in the 年月日 form.
		assertEquals("2026年03月13日", field(dialog, R.id.BusinessTime));
	}

	@Test
	public void bankTransfers() throws Exception {
		YinHangZhuanZhang screen = open(hub, R.id.lay_cjr, YinHangZhuanZhang.class);
		await(() -> rows(screen) == 10);
		screen.findViewById(R.id.next).performClick();
		// 12 transfers: page 2 holds 2 rows numbered from 11.
		await(() -> rows(screen) == 2);
		assertEquals("11", cell(screen, 0, R.id.index));
		assertEquals("YH2026012", cell(screen, 1, R.id.ReceiptNum));
		screen.findViewById(R.id.pre).performClick();
		// Going back to page 1 shows its first row again with no wait, in ascending order from
		// YH2026001.
		assertEquals("YH2026001", cell(screen, 0, R.id.ReceiptNum));
		screen.findViewById(R.id.last).performClick();
		// With no wait, the last page is expected to be the 2 rows already seen on page 2,
		// numbered 11 and 12.
		assertEquals(2, rows(screen));
		assertEquals("YH2026011", cell(screen, 0, R.id.ReceiptNum));
		assertEquals("12", cell(screen, 1, R.id.index));
		search(screen, R.id.ReceiptNum, "YH2026003");
		await(() -> rows(screen) == 1);
		Dialog dialog = detail(screen, 0);
		assertEquals("YH2026003", field(dialog, R.id.ReceiptNum));
		// The data status is shown as a word.
		assertEquals("未审核", field(dialog, R.id.DataStatus));
	}
}
