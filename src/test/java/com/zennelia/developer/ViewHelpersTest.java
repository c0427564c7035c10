/*
 * Robolectric tests of view helpers, each building its own Activity with
 * Robolectric.buildActivity(...).setup() to supply a context and window. SmartAdapter is exercised
 * through an anonymous subclass. Its initBasicComponent builds a TextView and tags the row's
 * container with the item's type, and its bindData sets the row's text. The tests then check which
 * views getView reuses. ConfirmDialog is shown, read through resource ids and clicked.
 * ViewUtil.getWebView is checked for returning the very WebView placed in a layout.
 */
package com.zennelia.developer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.example.bilidevelope.R;
import com.zennelia.developer.adpter.SmartAdapter;
import com.zennelia.developer.adpter.SmartAttribute;
import com.zennelia.developer.utils.ViewUtil;
import com.zennelia.developer.views.ConfirmDialog;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** SmartAdapter binding a list to rows, ConfirmDialog through the pinned bilidevelope ids, and ViewUtil. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ViewHelpersTest {

    /**
     * Row items with fixed data and type; both setters ignore their argument, so nothing the
     * adapter does can change them.
     */
    static class Item implements SmartAttribute {
        final Object data;
        final int type;
        Item(Object data, int type) { this.data = data; this.type = type; }
        public void setData(Object data) {}
        public Object getData() { return data; }
        public void setDataType(int dataType) {}
        public int getDataType() { return type; }
    }

    @Test
    public void smartAdapterBindsRowsAndReusesOnlyRowsOfTheSameType() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SmartAdapter<Item> adapter = new SmartAdapter<Item>(new ArrayList<>(Arrays.asList(
                new Item("框一", 1), new Item("框二", 1), new Item("卡纸", 2)))) {
            protected View initBasicComponent(View view, ViewGroup parent, ViewContainer container,
                                              Item dataValue, int index) {
                // The container is tagged with the item's type; per the assertions below, a view
                // made for a type-1 row is handed back for another type-1 row, and a new view is
                // built for the type-2 row.
                container.setFlag(dataValue.getDataType());
                return new TextView(parent.getContext());
            }
            // bindData also runs for reused views, which is why first's text changes from 框一 to
            // 框二.
            protected void bindData(View view, ViewGroup parent, ViewContainer container,
                                    Item dataValue, int index) {
                ((TextView) view).setText((String) dataValue.getData());
            }
        };
        FrameLayout parent = new FrameLayout(activity);
        assertEquals(3, adapter.getCount());
        // A null convertView forces the adapter to build a new row view.
        View first = adapter.getView(0, null, parent);
        assertEquals("框一", ((TextView) first).getText().toString());
        assertSame(first, adapter.getView(1, first, parent));
        assertEquals("框二", ((TextView) first).getText().toString());
        // The type-1 view is offered for the type-2 row, and the adapter is expected to build a
        // new view instead of reusing it.
        View other = adapter.getView(2, first, parent);
        assertNotSame(first, other);
        assertEquals("卡纸", ((TextView) other).getText().toString());
    }

    @Test
    public void confirmDialogShowsItsTitleAndFiresConfirm() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ConfirmDialog dialog = new ConfirmDialog(activity);
        // A one-element array lets the anonymous listener record the click from inside its method.
        boolean[] confirmed = new boolean[1];
        dialog.setCInterface(new ConfirmDialog.CInterface() {
            public void confirm() { confirmed[0] = true; }
            public void cancel() {}
        });
        dialog.setTitle("删除这个画框？");
        dialog.setButtonText("删除", null);
        dialog.show();
        // ShadowDialog keeps the dialog shown most recently, which must be this one.
        assertSame(dialog, ShadowDialog.getLatestDialog());
        assertEquals("删除这个画框？",
                ((TextView) dialog.findViewById(R.id.dialog_title_textView1)).getText().toString());
        Button confirm = (Button) dialog.findViewById(R.id.dialog_button_confirm);
        assertEquals("删除", confirm.getText().toString());
        // performClick runs the click listener at once; the confirm callback must fire and the
        // dialog must close.
        confirm.performClick();
        assertTrue(confirmed[0]);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void viewUtilFindsAWebViewInALayout() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout layout = new FrameLayout(activity);
        WebView web = new WebView(activity);
        // The id 7 is set by hand, and getWebView must return the same instance that was added
        // under that id.
        web.setId(7);
        layout.addView(web);
        assertSame(web, ViewUtil.getWebView(layout, 7));
    }
}
