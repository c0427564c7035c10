/*
 * Walks the shopping flow: cart listing, selection, totals and deletion, order confirmation with
 * an address pick, payment through the Alipay and UnionPay entry points, and the order tabs by
 * status. The static fields PayTask.answer and UPPayAssistEx.payResult decide the outcome payment
 * reports; their starting values are captured at class load and put back after every test, so a
 * test that changes them cannot leak its result. Helpers open the cart and orders pages once their
 * data has loaded, reach a tab's list, run the payment activity and hand its result back, and
 * count finished requests. Results between activities are passed back by hand with receiveResult.
 */
package com.torleto.mk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.alipay.sdk.app.PayTask;
import com.torleto.mk.activities.AddressListAty;
import com.torleto.mk.activities.OrderAty;
import com.torleto.mk.activities.OrderConfirmAty;
import com.torleto.mk.activities.OrderDetailsAty;
import com.torleto.mk.activities.ShoppingCartAty;
import com.torleto.mk.activities.ShoppingCartDetailsAty;
import com.torleto.mk.bean.Order;
import com.torleto.mk.bean.Shopping;
import com.torleto.mk.net.RequestManager;
import com.torleto.mk.tools.ArithUtil;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ShopTest extends AppTest {

    private static final String ALIPAY = PayTask.answer, UNIONPAY = UPPayAssistEx.payResult;

    /**
     * JUnit runs this after every test, failed ones included.
     */
    @After
    public void unpaidStandIns() {
        PayTask.answer = ALIPAY;
        UPPayAssistEx.payResult = UNIONPAY;
    }

    // ---- job 9: cart ----

    @Test
    public void cartListsSelectsTotalsAndDeletes() {
        login();
        ShoppingCartAty cart = cart();
        ListView list = cart.findViewById(android.R.id.list);
        // The logged-in user starts with two cart lines, both selected, so the settle button
        // counts 2 and the total is their sum by ArithUtil.add.
        assertEquals(2, list.getCount());
        Shopping a = (Shopping) list.getItemAtPosition(0), b = (Shopping) list.getItemAtPosition(1);
        assertEquals("结算(2)", text(cart, R.id.btn_settlement));
        assertEquals("总计:￥ " + ArithUtil.add(a.getJine(), b.getJine()) + "元", text(cart, R.id.txt_total_price));

        // Unticking the first line leaves only the second line in the count and the total.
        row(list, 0).findViewById(R.id.cbx).performClick();
        assertEquals("结算(1)", text(cart, R.id.btn_settlement));
        assertEquals("总计:￥ " + b.getJine() + "元", text(cart, R.id.txt_total_price));

        // The row click opens that line's details, titled with the size of its sub-list.
        list.performItemClick(row(list, 1), 1, 1);
        ShoppingCartDetailsAty details = next(cart, ShoppingCartDetailsAty.class);
        assertEquals("详情 共" + b.getShopping_list1().size() + "件", text(details, R.id.text_details));

        // The title's right button switches to edit mode, where the same bottom button deletes the
        // ticked lines and counts them.
        cart.findViewById(R.id.home_titleRight_tv).performClick();
        row(list, 0).findViewById(R.id.cbx).performClick();
        assertEquals("删除(1)", text(cart, R.id.btn_settlement));
        // Attached before the delete so the counter sees the delete request finish.
        AtomicInteger done = finished();
        cart.findViewById(R.id.btn_settlement).performClick();
        // The row leaves the list at once, before the request ends; the fresh cart below confirms
        // only line b was kept.
        assertEquals(1, list.getCount());
        assertTrue(idleUntil(() -> done.get() == 1));

        ListView again = cart().findViewById(android.R.id.list);
        assertEquals(1, again.getCount());
        assertEquals(b.getId(), ((Shopping) again.getItemAtPosition(0)).getId());
    }

    // ---- job 10: confirm an order ----

    @Test
    public void orderConfirmedFromTheCartIsCreatedAndItsPaymentFails() {
        login();
        ShoppingCartAty cart = cart();
        ListView lines = cart.findViewById(android.R.id.list);
        // The expected order amount is the sum of both lines, since both are selected when the
        // cart opens.
        float total = ArithUtil.add(((Shopping) lines.getItemAtPosition(0)).getJine(),
                ((Shopping) lines.getItemAtPosition(1)).getJine());
        cart.findViewById(R.id.btn_settlement).performClick();
        // Kept so the confirm page's result can later be matched to this request with
        // receiveResult.
        Intent toConfirm = shadowOf(cart).peekNextStartedActivity();
        OrderConfirmAty confirm = next(cart, OrderConfirmAty.class);
        // The confirm page fills the default address asynchronously; a non-empty name shows it has
        // arrived.
        assertTrue(idleUntil(() -> text(confirm, R.id.txt_name).length() > 0));
        assertEquals("广东省 深圳市 南山区 科技园路1号", text(confirm, R.id.txt_address));

        confirm.findViewById(R.id.ll_address).performClick();
        Intent pick = shadowOf(confirm).peekNextStartedActivity();
        AddressListAty addresses = next(confirm, AddressListAty.class);
        ListView list = addresses.findViewById(android.R.id.list);
        list.performItemClick(row(list, 1), 1, 1);
        // Robolectric does not deliver results by itself, so the address list's result code and
        // intent are passed back to the confirm page here.
        shadowOf(confirm).receiveResult(pick, shadowOf(addresses).getResultCode(), shadowOf(addresses).getResultIntent());
        assertEquals("广东省 广州市 天河区 体育西路2号", text(confirm, R.id.txt_address));

        // With UnionPay ticked, confirming creates the order and then starts a payment activity,
        // which payAtStandIn runs and answers.
        confirm.findViewById(R.id.cbx_unionpay).performClick();
        confirm.findViewById(R.id.btn_confirm).performClick();
        assertTrue(idleUntil(() -> shadowOf(confirm).peekNextStartedActivity() != null));
        payAtStandIn(confirm);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The default answer is a cancel, reported in an alert; its negative button ends the
        // confirm page.
        assertEquals("用户取消了支付", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertTrue(idleUntil(confirm::isFinishing));
        // Handing the confirm page's result to the cart empties it, since both lines went into the
        // order.
        shadowOf(cart).receiveResult(toConfirm, shadowOf(confirm).getResultCode(), shadowOf(confirm).getResultIntent());
        assertEquals(0, lines.getCount());

        OrderAty orders = orders();
        ListView unpaid = tab(orders, 1);
        // The new order comes first in the unpaid tab beside the order already there, with the
        // cart total as its amount.
        assertEquals(2, unpaid.getCount());
        assertEquals(total, ((Order) unpaid.getItemAtPosition(0)).getJine(), 0);
    }

    // ---- job 11: orders ----

    @Test
    public void ordersShowByStatusPayAgainUnpaidReceiveAndDelete() {
        login();
        OrderAty orders = orders();
        // One order per tab; the bill numbers are listed in the same order as the tabs.
        String[] billnos = { "MK202405070002", "MK202405070001", "MK202405070003", "MK202405070004" };
        for (int i = 0; i < 4; i++) {
            assertEquals(1, tab(orders, i).getCount());
            assertEquals(billnos[i], ((Order) tab(orders, i).getItemAtPosition(0)).getBillno());
        }

        ListView unpaid = tab(orders, 1);
        // The unpaid order's row opens its details once they have loaded.
        unpaid.performItemClick(row(unpaid, 0), 0, 0);
        assertTrue(idleUntil(() -> shadowOf(orders).peekNextStartedActivity() != null));
        OrderDetailsAty details = next(orders, OrderDetailsAty.class);
        assertEquals("张三", text(details, R.id.txt_name));
        assertEquals("广东省深圳市南山区科技园路1号", text(details, R.id.txt_address));
        details.findViewById(R.id.cbx_unionpay).performClick();
        details.findViewById(R.id.btn_confirm).performClick();
        assertTrue(idleUntil(() -> shadowOf(details).peekNextStartedActivity() != null));
        payAtStandIn(details);
        // On the details page a cancel is only a toast and the page stays open, unlike the confirm
        // page's alert.
        assertEquals("用户取消了支付", ShadowToast.getTextOfLatestToast());
        assertFalse(details.isFinishing());

        ListView waiting = tab(orders, 2);
        // Confirming receipt in the waiting tab moves that order into the received tab, which then
        // holds two.
        row(waiting, 0).findViewById(R.id.btn_confirm).performClick();
        assertTrue(idleUntil(() -> "确认收货成功！".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(0, waiting.getCount());
        assertEquals(2, tab(orders, 3).getCount());

        // The swipe menu's delete asks for confirmation, which accept answers.
        deleteMenu(row(unpaid, 0)).performClick();
        accept(ShadowDialog.getLatestDialog());
        assertTrue(idleUntil(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(0, unpaid.getCount());

        // A fresh orders page reloads the lists, so the changes were kept beyond this page's
        // adapters.
        OrderAty again = orders();
        assertEquals(0, tab(again, 1).getCount());
        assertEquals(0, tab(again, 2).getCount());
        assertEquals(2, tab(again, 3).getCount());
    }

    // ---- rules and branches ----

    @Test
    public void cartTotalIsTheSumOfTheSelectedLines() {
        login();
        ShoppingCartAty cart = cart();
        ListView list = cart.findViewById(android.R.id.list);
        Shopping a = (Shopping) list.getItemAtPosition(0), b = (Shopping) list.getItemAtPosition(1);
        // Select-all starts ticked, so the first press unticks every line: count 0 and total 0.0.
        cart.findViewById(R.id.cbx_all).performClick();
        assertEquals("结算(0)", text(cart, R.id.btn_settlement));
        assertEquals("总计:￥ 0.0元", text(cart, R.id.txt_total_price));
        row(list, 1).findViewById(R.id.cbx).performClick();
        assertEquals("总计:￥ " + b.getJine() + "元", text(cart, R.id.txt_total_price));
        cart.findViewById(R.id.cbx_all).performClick();
        float sum = ArithUtil.add(a.getJine(), b.getJine());
        assertEquals("总计:￥ " + sum + "元", text(cart, R.id.txt_total_price));
        cart.findViewById(R.id.btn_settlement).performClick();
        // Settling passes the total as the float extra jine; -1 is only the fallback for a missing
        // extra.
        assertEquals(sum, shadowOf(cart).getNextStartedActivity().getFloatExtra("jine", -1), 0);

        list.performItemClick(row(list, 0), 0, 0);
        ShoppingCartDetailsAty details = next(cart, ShoppingCartDetailsAty.class);
        ListView lines = details.findViewById(android.R.id.list);
        // Unticking the line's first item leaves the rest, and the details page's total adds the
        // line's wuliu_price once to those items.
        row(lines, 0).findViewById(R.id.cbx).performClick();
        float rest = 0;
        for (int i = 1; i < lines.getCount(); i++)
            rest = ArithUtil.add(rest, ((Shopping.Shopping1) lines.getItemAtPosition(i)).getJine());
        details.findViewById(R.id.btn_settlement).performClick();
        Intent order = shadowOf(details).getNextStartedActivity();
        assertEquals(ArithUtil.add(rest, a.getWuliu_price()), order.getFloatExtra("jine", -1), 0);
        // The picked lines travel as a serializable list; the unticked item is left out, so the
        // line has one item fewer.
        Shopping picked = ((List<Shopping>) order.getSerializableExtra("shoppings")).get(0);
        assertEquals(lines.getCount() - 1, picked.getShopping_list1().size());
    }

    @Test
    public void orderIsRefusedWithoutAnAddress() {
        login();
        AddressListAty book = start(AddressListAty.class);
        ListView list = book.findViewById(android.R.id.list);
        // The user starts with two addresses; the loop deletes the first row until none is left,
        // waiting each time for the list to shrink by one.
        assertTrue(idleUntil(() -> list.getCount() == 2));
        for (int left = 1; left >= 0; left--) {
            deleteMenu(row(list, 0)).performClick();
            // Copied into an effectively final local so the lambda can read it.
            int n = left;
            assertTrue(idleUntil(() -> list.getCount() == n));
        }

        ShoppingCartAty cart = cart();
        cart.findViewById(R.id.btn_settlement).performClick();
        // Counts from here, so the wait ends once the confirm page's first request has finished.
        AtomicInteger done = finished();
        OrderConfirmAty confirm = next(cart, OrderConfirmAty.class);
        assertTrue(idleUntil(() -> done.get() == 1));
        // Without an address, confirming only shows a toast: the cart keeps both lines and the
        // unpaid tab still holds one order.
        confirm.findViewById(R.id.btn_confirm).performClick();
        assertEquals("请先选择收货地址!", ShadowToast.getTextOfLatestToast());
        assertEquals(2, ((ListView) cart().findViewById(android.R.id.list)).getCount());
        assertEquals(1, tab(orders(), 1).getCount());
    }

    @Test
    public void paymentAnsweredUnpaidLeavesTheOrderUnpaid() {
        login();
        ShoppingCartAty cart = cart();
        cart.findViewById(R.id.btn_settlement).performClick();
        OrderConfirmAty confirm = next(cart, OrderConfirmAty.class);
        assertTrue(idleUntil(() -> text(confirm, R.id.txt_name).length() > 0));
        // With the default payment choice and answer, the confirm page finishes with a
        // payment-failure toast, yet the order is created and waits in the unpaid tab, now two.
        confirm.findViewById(R.id.btn_confirm).performClick();
        assertTrue(idleUntil(confirm::isFinishing));
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());

        OrderAty orders = orders();
        assertEquals(1, tab(orders, 0).getCount());
        ListView unpaid = tab(orders, 1);
        assertEquals(2, unpaid.getCount());
        // Cleared so the wait below cannot match the toast left by the confirm page.
        ShadowToast.reset();
        // The first payment choice fails at once with a toast; the second starts a payment
        // activity whose cancel is reported in an alert.
        payFromList(unpaid, R.id.txt_item1);
        assertTrue(idleUntil(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast())));
        payFromList(unpaid, R.id.txt_item2);
        assertTrue(idleUntil(() -> shadowOf(orders).peekNextStartedActivity() != null));
        payAtStandIn(orders);
        assertEquals("用户取消了支付", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // Neither failed attempt changes the tabs: still two unpaid orders and one paid.
        assertEquals(2, unpaid.getCount());
        assertEquals(1, tab(orders, 0).getCount());
    }

    @Test
    public void paidStandInsTakeTheSuccessBranch() {
        // Set before login so every payment in this test reports success.
        PayTask.answer = "9000";
        UPPayAssistEx.payResult = "success";
        login();
        ShoppingCartAty cart = cart();
        cart.findViewById(R.id.btn_settlement).performClick();
        OrderConfirmAty confirm = next(cart, OrderConfirmAty.class);
        assertTrue(idleUntil(() -> text(confirm, R.id.txt_name).length() > 0));
        confirm.findViewById(R.id.btn_confirm).performClick();
        assertTrue(idleUntil(confirm::isFinishing));
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());

        OrderAty orders = orders();
        ListView paid = tab(orders, 0), unpaid = tab(orders, 1);
        payFromList(unpaid, R.id.txt_item1);
        // Each successful payment from the unpaid list moves its order into the paid tab, taking
        // the count to 2 and then 3 while unpaid empties.
        assertTrue(idleUntil(() -> paid.getCount() == 2));
        payFromList(unpaid, R.id.txt_item2);
        assertTrue(idleUntil(() -> shadowOf(orders).peekNextStartedActivity() != null));
        payAtStandIn(orders);
        assertEquals("支付成功！", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(3, paid.getCount());
        assertEquals(0, unpaid.getCount());
        for (int i = 0; i < 3; i++)
            assertEquals(1, ((Order) paid.getItemAtPosition(i)).getStatus()); // paid, as the tab
    }

    @Test
    public void cartTappedBeforeItsLinesLoadStaysOpen() {
        login();
        // The queue resumes here, so the held cart request completes and the lines load, showing
        // the early taps left the page working.
        RequestManager.getRequestQueue().stop(); // a slow network: select-all, edit and settle find no lines yet
        ShoppingCartAty cart = start(ShoppingCartAty.class);
        cart.findViewById(R.id.cbx_all).performClick();
        cart.findViewById(R.id.home_titleRight_tv).performClick();
        cart.findViewById(R.id.btn_settlement).performClick();
        assertEquals("您还没有选择商品", ShadowToast.getTextOfLatestToast());
        RequestManager.getRequestQueue().start();
        assertTrue(idleUntil(() -> "结算(2)".equals(text(cart, R.id.btn_settlement))));
    }

    // ---- helpers ----

    private static ShoppingCartAty cart() {
        // The adapter is set once the lines have loaded, so callers can read rows at once.
        ShoppingCartAty cart = start(ShoppingCartAty.class);
        ListView list = cart.findViewById(android.R.id.list);
        assertTrue(idleUntil(() -> list.getAdapter() != null));
        return cart;
    }

    private static OrderAty orders() {
        // Waits until all four tab pages are attached, so tab can index them by position.
        OrderAty orders = start(OrderAty.class);
        ViewPager pager = orders.findViewById(R.id.pager);
        assertTrue(idleUntil(() -> pager.getChildCount() == 4));
        return orders;
    }

    /** The list on tab i (已付款, 未付款, 未收货, 已收货): the pager holds the pages in tab order. */
    private static ListView tab(OrderAty orders, int i) {
        ViewPager pager = orders.findViewById(R.id.pager);
        return ((View) pager.getChildAt(i)).findViewById(android.R.id.list);
    }

    /** Runs the payment stand-in the activity started and hands its result back. */
    private static void payAtStandIn(Activity from) {
        // Read before next so the payment result can be returned against this intent.
        Intent intent = shadowOf(from).peekNextStartedActivity();
        PayActivity pay = next(from, PayActivity.class);
        shadowOf(from).receiveResult(intent, shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
    }

    /** Taps the unpaid order's 待付款 button and picks a payment (txt_item1 Alipay, txt_item2 UnionPay). */
    private static void payFromList(ListView unpaid, int item) {
        // Always pays the list's first row.
        row(unpaid, 0).findViewById(R.id.btn_confirm).performClick();
        ShadowDialog.getLatestDialog().findViewById(item).performClick();
    }

    /** The delete item of a swipe-menu row (the row's first child is its menu). */
    private static View deleteMenu(View row) {
        return ((ViewGroup) ((ViewGroup) row).getChildAt(0)).getChildAt(0);
    }

    private static void accept(android.app.Dialog dialog) {
        // Clicks the last child of the dialog's content layout, where the confirming button sits.
        ViewGroup content = (ViewGroup) dialog.findViewById(android.R.id.content);
        ViewGroup layout = (ViewGroup) content.getChildAt(0);
        layout.getChildAt(layout.getChildCount() - 1).performClick();
    }

    /** Counts the app's requests that have finished from now on. */
    private static AtomicInteger finished() {
        // Each call adds its own listener and counter; only requests that finish after the call
        // are counted.
        AtomicInteger done = new AtomicInteger();
        RequestManager.getRequestQueue().addRequestFinishedListener(request -> done.incrementAndGet());
        return done;
    }
}
