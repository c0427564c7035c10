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
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.torleto.mk.activities.AddressListAty;
import com.torleto.mk.activities.OrderAty;
import com.torleto.mk.activities.OrderConfirmAty;
import com.torleto.mk.activities.OrderDetailsAty;
import com.torleto.mk.activities.ShoppingCartAty;
import com.torleto.mk.activities.ShoppingCartDetailsAty;
import com.torleto.mk.bean.Order;
import com.torleto.mk.bean.Shopping;
import com.torleto.mk.net.NetRequest;
import com.torleto.mk.net.RequestManager;
import com.torleto.mk.tools.ArithUtil;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ShopTest extends AppTest {

    private static final String ALIPAY = PayTask.answer, UNIONPAY = UPPayAssistEx.payResult;

    @After
    public void unpaidStandIns() {
        PayTask.answer = ALIPAY;
        UPPayAssistEx.payResult = UNIONPAY;
    }

    // ---- job 9: cart ----

    @Test
    public void cartListsSelectsTotalsAndDeletes() {
        signIn();
        ShoppingCartAty cart = cart();
        ListView list = cart.findViewById(android.R.id.list);
        assertEquals(2, list.getCount());
        Shopping a = (Shopping) list.getItemAtPosition(0), b = (Shopping) list.getItemAtPosition(1);
        assertEquals("结算(2)", text(cart, R.id.btn_settlement));
        assertEquals("总计:￥ " + ArithUtil.add(a.getJine(), b.getJine()) + "元", text(cart, R.id.txt_total_price));

        row(list, 0).findViewById(R.id.cbx).performClick();
        assertEquals("结算(1)", text(cart, R.id.btn_settlement));
        assertEquals("总计:￥ " + b.getJine() + "元", text(cart, R.id.txt_total_price));

        list.performItemClick(row(list, 1), 1, 1);
        ShoppingCartDetailsAty details = next(cart, ShoppingCartDetailsAty.class);
        assertEquals("详情 共" + b.getShopping_list1().size() + "件", text(details, R.id.text_details));

        cart.findViewById(R.id.home_titleRight_tv).performClick();
        row(list, 0).findViewById(R.id.cbx).performClick();
        assertEquals("删除(1)", text(cart, R.id.btn_settlement));
        AtomicInteger done = finished();
        cart.findViewById(R.id.btn_settlement).performClick();
        assertEquals(1, list.getCount());
        assertTrue(idleUntil(() -> done.get() == 1));

        ListView again = cart().findViewById(android.R.id.list);
        assertEquals(1, again.getCount());
        assertEquals(b.getId(), ((Shopping) again.getItemAtPosition(0)).getId());
    }

    // ---- job 10: confirm an order ----

    @Test
    public void orderConfirmedFromTheCartIsCreatedAndItsPaymentFails() {
        signIn();
        ShoppingCartAty cart = cart();
        ListView lines = cart.findViewById(android.R.id.list);
        float total = ArithUtil.add(((Shopping) lines.getItemAtPosition(0)).getJine(),
                ((Shopping) lines.getItemAtPosition(1)).getJine());
        cart.findViewById(R.id.btn_settlement).performClick();
        Intent toConfirm = shadowOf(cart).peekNextStartedActivity();
        OrderConfirmAty confirm = next(cart, OrderConfirmAty.class);
        assertTrue(idleUntil(() -> text(confirm, R.id.txt_name).length() > 0));
        assertEquals("广东省 深圳市 南山区 科技园路1号", text(confirm, R.id.txt_address));

        confirm.findViewById(R.id.ll_address).performClick();
        Intent pick = shadowOf(confirm).peekNextStartedActivity();
        AddressListAty addresses = next(confirm, AddressListAty.class);
        ListView list = addresses.findViewById(android.R.id.list);
        list.performItemClick(row(list, 1), 1, 1);
        shadowOf(confirm).receiveResult(pick, shadowOf(addresses).getResultCode(), shadowOf(addresses).getResultIntent());
        assertEquals("广东省 广州市 天河区 体育西路2号", text(confirm, R.id.txt_address));

        confirm.findViewById(R.id.cbx_unionpay).performClick();
        confirm.findViewById(R.id.btn_confirm).performClick();
        assertTrue(idleUntil(() -> shadowOf(confirm).peekNextStartedActivity() != null));
        payAtStandIn(confirm);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("用户取消了支付", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertTrue(idleUntil(confirm::isFinishing));
        shadowOf(cart).receiveResult(toConfirm, shadowOf(confirm).getResultCode(), shadowOf(confirm).getResultIntent());
        assertEquals(0, lines.getCount());

        OrderAty orders = orders();
        ListView unpaid = tab(orders, 1);
        assertEquals(2, unpaid.getCount());
        assertEquals(total, ((Order) unpaid.getItemAtPosition(0)).getJine(), 0);
    }

    // ---- job 11: orders ----

    @Test
    public void ordersShowByStatusPayAgainUnpaidReceiveAndDelete() {
        signIn();
        OrderAty orders = orders();
        String[] billnos = { "MK202405070002", "MK202405070001", "MK202405070003", "MK202405070004" };
        for (int i = 0; i < 4; i++) {
            assertEquals(1, tab(orders, i).getCount());
            assertEquals(billnos[i], ((Order) tab(orders, i).getItemAtPosition(0)).getBillno());
        }

        ListView unpaid = tab(orders, 1);
        unpaid.performItemClick(row(unpaid, 0), 0, 0);
        assertTrue(idleUntil(() -> shadowOf(orders).peekNextStartedActivity() != null));
        OrderDetailsAty details = next(orders, OrderDetailsAty.class);
        assertEquals("张三", text(details, R.id.txt_name));
        assertEquals("广东省深圳市南山区科技园路1号", text(details, R.id.txt_address));
        details.findViewById(R.id.cbx_unionpay).performClick();
        details.findViewById(R.id.btn_confirm).performClick();
        assertTrue(idleUntil(() -> shadowOf(details).peekNextStartedActivity() != null));
        payAtStandIn(details);
        assertEquals("用户取消了支付", ShadowToast.getTextOfLatestToast());
        assertFalse(details.isFinishing());

        ListView waiting = tab(orders, 2);
        row(waiting, 0).findViewById(R.id.btn_confirm).performClick();
        assertTrue(idleUntil(() -> "确认收货成功！".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(0, waiting.getCount());
        assertEquals(2, tab(orders, 3).getCount());

        ((ViewGroup) ((ViewGroup) row(unpaid, 0)).getChildAt(0)).getChildAt(0).performClick();
        accept(ShadowDialog.getLatestDialog());
        assertTrue(idleUntil(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(0, unpaid.getCount());

        OrderAty again = orders();
        assertEquals(0, tab(again, 1).getCount());
        assertEquals(0, tab(again, 2).getCount());
        assertEquals(2, tab(again, 3).getCount());
    }

    // ---- helpers ----

    /** The seeded user logs in; the screen the login opens is not part of these jobs. */
    private static void signIn() {
        login();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    private static ShoppingCartAty cart() {
        ShoppingCartAty cart = Robolectric.buildActivity(ShoppingCartAty.class).setup().get();
        ListView list = cart.findViewById(android.R.id.list);
        assertTrue(idleUntil(() -> list.getAdapter() != null));
        return cart;
    }

    private static OrderAty orders() {
        OrderAty orders = Robolectric.buildActivity(OrderAty.class).setup().get();
        ViewPager pager = orders.findViewById(R.id.pager);
        assertTrue(idleUntil(() -> pager.getChildCount() == 4));
        return orders;
    }

    /** The list on tab i (已付款, 未付款, 未收货, 已收货): the pager holds the pages in tab order. */
    private static ListView tab(OrderAty orders, int i) {
        ViewPager pager = orders.findViewById(R.id.pager);
        return ((View) pager.getChildAt(i)).findViewById(android.R.id.list);
    }

    private static View row(ListView list, int position) {
        shadowOf(list).populateItems();
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The screen the activity started, built from its intent. */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Runs the payment stand-in the activity started and hands its result back. */
    private static void payAtStandIn(Activity from) {
        Intent intent = shadowOf(from).peekNextStartedActivity();
        PayActivity pay = next(from, PayActivity.class);
        shadowOf(from).receiveResult(intent, shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
    }

    private static void accept(android.app.Dialog dialog) {
        ViewGroup content = (ViewGroup) dialog.findViewById(android.R.id.content);
        ViewGroup layout = (ViewGroup) content.getChildAt(0);
        layout.getChildAt(layout.getChildCount() - 1).performClick();
    }

    /** Counts the app's requests that have finished from now on. */
    private static AtomicInteger finished() {
        AtomicInteger done = new AtomicInteger();
        RequestManager.getRequestQueue().addRequestFinishedListener(request -> done.incrementAndGet());
        return done;
    }
}
