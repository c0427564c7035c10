/*
 * Drives the app's framing screens end to end under Robolectric and checks what they show, down to
 * single pixels of the composed preview. Most tests start from framingScreen(), which builds on
 * sizeScreen(): log in, pick a generated one-colour photo, enter a size and type, and wait for the
 * first design to be composed. Screens opened by the app are reached through skipTo(), which
 * drains the recorded start intents and launches the matching one. Results travel back through
 * backTo(). Colour checks compare Bitmap pixels against the seed constants, so a frame shows as
 * the edge colour and the photo as the centre colour.
 */
package com.torleto.mk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.torleto.mk.activities.ChoosePhotosAty;
import com.torleto.mk.activities.HomeActivity;
import com.torleto.mk.activities.ImageSizeAty;
import com.torleto.mk.activities.InSideFrameAty;
import com.torleto.mk.activities.MainAty;
import com.torleto.mk.activities.MoreBeiBanAty;
import com.torleto.mk.activities.MoreInSideFrameAty;
import com.torleto.mk.activities.MoreOutSideFrameAty;
import com.torleto.mk.activities.OtherAty;
import com.torleto.mk.activities.OutSideFrameAty;
import com.torleto.mk.activities.PeiTaoActivity;
import com.torleto.mk.activities.PeiTaoListActivity;
import com.torleto.mk.activities.ShoppingCartAty;
import com.torleto.mk.bean.ImageAttributes;
import com.torleto.mk.bean.Other;
import com.torleto.mk.fragment.PhotoFragment;
import com.torleto.mk.fragment.WaiKuangFragment;
import com.torleto.mk.net.RequestManager;
import com.torleto.mk.tools.ConfigCacheUtil;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import mkserver.MkServer;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import ademar.phasedseekbar.PhasedSeekBar;

/** Jobs 6-8: frame a photo, browse more parts, put the design in the cart. The previews' pixels are checked. */
public class FramingTest extends AppTest {

    // seed colours: the photo, walnut frame 101, black frame 102, gold frame 103, dark green mat 402
    private static final int PHOTO = 0xFF3366CC, WALNUT = 0xFF8B5A2B, BLACK = 0xFF222222, GOLD = 0xFFC9A227,
            GREEN = 0xFF2F4F4F;

    /** As a new process: each launch clears the answers cache (LoadAty). */
    @Before
    public void freshStart() {
        // The size pages put the framing plans into this cache, and plans() waits for that entry
        // to be non-null, so an entry left by an earlier test would end the wait at once.
        ConfigCacheUtil.clearCache(null);
    }

    // ---- job 6: frame a photo ----

    @Test
    public void framesAGalleryPhotoWithChosenFrameMatAndMatWidth() {
        // The default design uses the walnut frame, so the left edge of the middle row is walnut
        // and the centre is still the untouched photo.
        HomeActivity home = framingScreen();
        ImageView preview = home.findViewById(R.id.img_image);
        assertEquals(WALNUT, edge(preview));
        assertEquals(PHOTO, centre(preview));

        touch(home.findViewById(R.id.fragment_peikuang_waikuang));
        OutSideFrameAty out = skipTo(home, OutSideFrameAty.class);
        AdapterView<?> frames = out.findViewById(R.id.lv_outside);
        // Position 2 in the three-row frame list is the gold frame, so after confirming, the
        // preview's edge should turn gold.
        idleUntil(() -> frames.getChildCount() == 3);
        frames.performItemClick(frames.getChildAt(2), 2, 2);
        out.findViewById(R.id.home_title_right2).performClick();
        backTo(home, out);
        // The preview is recomposed asynchronously, so the colour is polled rather than read once.
        assertTrue(idleUntil(() -> edge(preview) == GOLD));

        touch(home.findViewById(R.id.fragment_peikuang_neikuang));
        InSideFrameAty in = skipTo(home, InSideFrameAty.class);
        AdapterView<?> mats = in.findViewById(R.id.lv_inside);
        idleUntil(() -> mats.getChildCount() == 2);
        // The second of the two mats is the dark green one; once it is composed, green pixels
        // appear somewhere on the middle row.
        mats.performItemClick(mats.getChildAt(1), 1, 1);
        in.findViewById(R.id.home_title_right2).performClick();
        backTo(home, in);
        assertTrue(idleUntil(() -> count(preview, GREEN) > 0));

        // Counted before the drag so the test can see the mat width take effect: a wider mat
        // covers more of the photo's middle row.
        int photoBefore = count(preview, PHOTO);
        touch(home.findViewById(R.id.fragment_peikuang_bl));
        View seek = home.findViewById(R.id.discrete);
        assertEquals(View.VISIBLE, seek.getVisibility());
        // Press at the middle of the seek bar and release at its right end, which should widen the
        // mat while the frame stays gold.
        drag(seek, seek.getWidth() / 2f, seek.getWidth() - 1);
        assertTrue(idleUntil(() -> count(preview, PHOTO) < photoBefore));
        assertEquals(GOLD, edge(preview));
    }

    @Test
    public void changingThePhotoMakesThePhotoPageTheOnlyPage() {
        HomeActivity home = framingScreen();
        touch(home.findViewById(R.id.fragment_peikuang_ht)); // 换图
        // After changing the photo, the photo page must be the current page with nothing under it
        // on the back stack.
        assertTrue(page(home) instanceof PhotoFragment);
        assertEquals(0, home.getSupportFragmentManager().getBackStackEntryCount());
        // one picker, the new page's: the old photo page that the pop brings back for a moment opens none
        assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(home).getNextStartedActivity().getAction());
        // Only one ACTION_GET_CONTENT picker may be started in total; a second recorded start
        // would make this not null.
        assertEquals(null, shadowOf(home).getNextStartedActivity());
        // With no page left to pop, back shows the press-again-to-exit toast, and the photo page
        // stays in place.
        home.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertTrue(page(home) instanceof PhotoFragment);
    }

    // ---- job 7: more frames, praise, collect, pick ----

    @Test
    public void moreFramesByTypeArePraisedCollectedAndPicked() {
        HomeActivity home = framingScreen();
        ImageView preview = home.findViewById(R.id.img_image);
        touch(home.findViewById(R.id.fragment_peikuang_waikuang));
        OutSideFrameAty out = skipTo(home, OutSideFrameAty.class);
        // The "more" button is pressed only once rows exist, which shows that the frame list has
        // loaded.
        idleUntil(() -> ((ViewGroup) out.findViewById(R.id.lv_outside)).getChildCount() > 0);
        out.findViewById(R.id.img_more).performClick();
        MoreOutSideFrameAty more = skipTo(out, MoreOutSideFrameAty.class);
        assertEquals("实木", tab(more, 0));
        assertEquals("金属", tab(more, 1));
        GridView wood = page(more, 0);
        assertEquals("胡桃木框", name(wood, 0));
        assertEquals("金色雕花框", name(wood, 1));
        ((ViewGroup) more.findViewById(R.id.ll)).getChildAt(1).performClick();
        // Clicking the second tab header in R.id.ll must move the pager to page 1.
        assertEquals(1, ((ViewPager) more.findViewById(R.id.pager)).getCurrentItem());
        assertEquals("黑色铝框", name(page(more, 1), 0));

        View gold = wood.getChildAt(1);
        // Praise and collect each raise their count from 0 to 1 once the server answers.
        gold.findViewById(R.id.btn_praise).performClick();
        assertTrue(idleUntil(() -> "1".equals(text(gold, R.id.txt_praise))));
        gold.findViewById(R.id.btn_collect).performClick();
        assertTrue(idleUntil(() -> "1".equals(text(gold, R.id.txt_collect))));
        ((BaseAdapter) wood.getAdapter()).notifyDataSetChanged(); // the rows bound again keep the counts
        // A second praise on the same frame only gives the already-praised toast, and neither
        // count changes.
        gold.findViewById(R.id.btn_praise).performClick();
        assertTrue(idleUntil(() -> "已赞过了".equals(String.valueOf(ShadowToast.getTextOfLatestToast()))));
        // The rows are read again by position after the rebind instead of through the old gold
        // reference.
        assertEquals("1", text(wood.getChildAt(1), R.id.txt_praise));
        assertEquals("1", text(wood.getChildAt(1), R.id.txt_collect));

        // Picking the gold frame in the grid, then confirming on the frame screen, must reach the
        // preview just as a pick from the short list does.
        wood.performItemClick(gold, 1, 1);
        backTo(out, more);
        out.findViewById(R.id.home_title_right2).performClick();
        backTo(home, out);
        assertTrue(idleUntil(() -> edge(preview) == GOLD));

        touch(home.findViewById(R.id.fragment_peikuang_neikuang));
        InSideFrameAty in = skipTo(home, InSideFrameAty.class);
        idleUntil(() -> ((ViewGroup) in.findViewById(R.id.lv_inside)).getChildCount() > 0);
        in.findViewById(R.id.img_more).performClick();
        MoreInSideFrameAty moreMats = skipTo(in, MoreInSideFrameAty.class);
        assertEquals("卡纸", tab(moreMats, 0));
        assertEquals("绒布", tab(moreMats, 1));
        // The mat grid's velvet tab is page 1, and its first item is the dark green velvet mat.
        GridView velvet = page(moreMats, 1);
        assertEquals("墨绿绒布", name(velvet, 0));
        velvet.performItemClick(velvet.getChildAt(0), 0, 0);
        backTo(in, moreMats);
        in.findViewById(R.id.home_title_right2).performClick();
        backTo(home, in);
        assertTrue(idleUntil(() -> count(preview, GREEN) > 0));
    }

    /**
     * The fragment gets the same "attributes" and uri that the frame screen got, so its list reads
     * the same choices.
     */
    @Test
    public void theOuterFramePageOpensTheFullFrameList() {
        HomeActivity home = framingScreen();
        touch(home.findViewById(R.id.fragment_peikuang_waikuang));
        OutSideFrameAty out = skipTo(home, OutSideFrameAty.class);
        // nothing opens this page today; its list adapter reads the frame screen's choices, so it is shown there
        WaiKuangFragment page = new WaiKuangFragment();
        Bundle args = new Bundle();
        args.putSerializable("attributes", out.getIntent().getSerializableExtra("attributes"));
        args.putParcelable("uri", out.getIntent().getData());
        page.setArguments(args);
        // The fragment sits on top of the frame screen's content, so the "more" screen it opens is
        // a start recorded on that activity.
        out.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commit();
        assertTrue(idleUntil(() -> page.getView() != null
                && ((ViewGroup) page.getView().findViewById(R.id.lv_outside)).getChildCount() > 0));
        page.getView().findViewById(R.id.img_more).performClick();
        MoreOutSideFrameAty more = skipTo(out, MoreOutSideFrameAty.class);
        assertEquals("实木", tab(more, 0));
    }

    // ---- job 8: save the design into the cart ----

    @Test
    public void theComposedDesignIsUploadedAndPutInTheCart() {
        HomeActivity home = framingScreen();
        // title_right1 is a static view on HomeActivity; clicking it opens the parts screen.
        HomeActivity.title_right1.performClick();
        PeiTaoActivity peitao = skipTo(home, PeiTaoActivity.class);
        ListView panel = peitao.findViewById(R.id.peitao_mianban);
        // The panel row is chosen only after the one-row panel list has loaded, because choosePart
        // clicks row 0 to open the full list.
        idleUntil(() -> panel.getCount() == 1);
        // Toggling row 1 of the full panel list picks the anti-glare acrylic, and the short list's
        // single row then shows its name.
        choosePart(peitao, R.id.peitao_mianban, 1);
        assertEquals("防反光亚克力", text(row(panel, 0), R.id.txt_part_name));
        ListView board = peitao.findViewById(R.id.peitao_beiban);
        choosePart(peitao, R.id.peitao_beiban, 1);
        assertEquals("实木背板", text(row(board, 0), R.id.txt_part_name));
        choosePart(peitao, R.id.peitao_beiban, -1); // reopened and confirmed untouched, the choice stays
        assertEquals("实木背板", text(row(board, 0), R.id.txt_part_name));

        // Adding to the cart both shows the success toast and opens the cart screen.
        peitao.findViewById(R.id.peitao_addCart).performClick();
        ShoppingCartAty cart = skipTo(peitao, ShoppingCartAty.class);
        assertEquals("加入购物车成功", ShadowToast.getTextOfLatestToast());
        ListView lines = cart.findViewById(android.R.id.list);
        // The cart shows three lines, and the first is this design; its parts add to 81 + 7.8 +
        // 37.44 + 8.32 + 30 + 14 = 178.56.
        idleUntil(() -> lines.getCount() == 3);
        // walnut 40x50 cm: 81 + mat 7.8 + sub frame 37.44 + line 8.32 + acrylic 30 + solid wood backboard 14
        assertEquals("￥178.56元", text(row(lines, 0), R.id.txt_jine));
        // The thumbnail is the uploaded photo, so its centre must be the photo's own colour once
        // it has loaded.
        ImageView uploaded = row(lines, 0).findViewById(R.id.img_xiao);
        assertTrue(idleUntil(() -> uploaded.getDrawable() instanceof BitmapDrawable));
        assertEquals(PHOTO, centre(uploaded));
    }

    // ---- rules and branches ----

    @Test
    public void frameTypeTabsSwitchWhatThePreviewComposes() {
        HomeActivity home = framingScreen();
        ImageView preview = home.findViewById(R.id.img_image);
        // Each type tab recomposes with its own frame set: deep gives a black edge and a shaded
        // centre that is no longer the photo colour.
        home.findViewById(R.id.home_item_center).performClick(); // 深景框: the deep frame set, shaded inside
        assertTrue(idleUntil(() -> edge(preview) == BLACK));
        int deep = centre(preview);
        assertNotEquals(PHOTO, deep);
        home.findViewById(R.id.home_item_right).performClick(); // 立体框: the 3D set, raised and shaded
        assertTrue(idleUntil(() -> edge(preview) == GOLD));
        assertNotEquals(PHOTO, centre(preview));
        // The 3D centre must differ from the deep one as well, so the two shadings are told apart.
        assertNotEquals(deep, centre(preview));
        home.findViewById(R.id.home_item_left).performClick(); // 普通框: plain again
        assertTrue(idleUntil(() -> edge(preview) == WALNUT));
        // Going back to plain composes the walnut frame with an unshaded photo centre again.
        assertEquals(PHOTO, centre(preview));
    }

    @Test
    public void thePriceFollowsTheChosenParts() {
        HomeActivity home = framingScreen();
        touch(home.findViewById(R.id.fragment_peikuang_waikuang));
        OutSideFrameAty out = skipTo(home, OutSideFrameAty.class);
        AdapterView<?> frames = out.findViewById(R.id.lv_outside);
        idleUntil(() -> frames.getChildCount() == 3);
        // Choosing gold changes the frame's price line, so the total differs from the walnut
        // design's.
        frames.performItemClick(frames.getChildAt(2), 2, 2);
        out.findViewById(R.id.home_title_right2).performClick();
        backTo(home, out);
        ImageView preview = home.findViewById(R.id.img_image);
        idleUntil(() -> edge(preview) == GOLD);

        HomeActivity.title_right1.performClick();
        PeiTaoActivity peitao = skipTo(home, PeiTaoActivity.class);
        idleUntil(() -> ((ListView) peitao.findViewById(R.id.peitao_mianban)).getCount() == 1);
        // Row 0 is the panel already chosen, so toggling it unchecks it.
        choosePart(peitao, R.id.peitao_mianban, 0); // unchecking the chosen panel leaves the design without one
        peitao.findViewById(R.id.peitao_addCart).performClick();
        ShoppingCartAty cart = skipTo(peitao, ShoppingCartAty.class);
        ListView lines = cart.findViewById(android.R.id.list);
        // The parts add to 165.44 + 7.8 + 37.44 + 8.32 + 8.8 = 227.8, and the expected text has no
        // trailing zero.
        idleUntil(() -> lines.getCount() == 3);
        // gold 42x52 cm: 165.44 + mat 7.8 + sub frame 37.44 + line 8.32 + no panel + backboard 8.8
        assertEquals("￥227.8元", text(row(lines, 0), R.id.txt_jine));
    }

    @Test
    public void beforeThePartListsComeTheTabsStayAndTheCartTakesTheDesignAlone() {
        HomeActivity home = framingScreen();
        // With the test server down, neither the frame lists nor the part lists get an answer
        // while the screens open.
        MkServer.stop(); // no list answers while the screens open
        touch(home.findViewById(R.id.fragment_peikuang_waikuang));
        OutSideFrameAty out = skipTo(home, OutSideFrameAty.class);
        // Clicking the sub-frame tab before any list has come keeps the outer-frame tab selected.
        out.findViewById(R.id.txt_sub_fragme).performClick();
        assertTrue(out.findViewById(R.id.txt_outside_fragme).isSelected());
        // The title's left button closes the frame screen; nothing is delivered back to home here.
        out.findViewById(R.id.home_title_left).performClick();

        HomeActivity.title_right1.performClick();
        PeiTaoActivity peitao = skipTo(home, PeiTaoActivity.class);
        // The server comes back before adding to the cart, so the upload can succeed with no panel
        // or backboard row ever filled in.
        MkServer.start();
        peitao.findViewById(R.id.peitao_addCart).performClick(); // no panel or backboard shown yet
        skipTo(peitao, ShoppingCartAty.class);
        assertEquals("加入购物车成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aCameraShotIsFramedAndACancelledPickLeadsToDiscover() throws Exception {
        login();
        // Registers the Media provider under the real MediaStore authority so the camera path that
        // needs a file output can resolve.
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        HomeActivity home = start(HomeActivity.class);
        // Home first lands on the video page; the menu is used only after that.
        assertTrue(idleUntil(() -> HomeActivity.getCurrentFragmentId() == HomeActivity.FRAGMENT_DSK));
        touch(home.findViewById(R.id.home_menu_camera));
        Intent shot = skipTo(home, MediaStore.ACTION_IMAGE_CAPTURE);
        // The fake camera writes the photo file where the intent asked, then the OK result tells
        // home to read it.
        shoot(shot);
        shadowOf(home).receiveResult(shot, Activity.RESULT_OK, null);
        assertTrue(idleUntil(() -> HomeActivity.getCurrentFragmentId() == HomeActivity.FRAGMENT_SIZETYPE));
        ImageView photo = home.findViewById(R.id.img_image);
        assertTrue(idleUntil(() -> photo.getDrawable() instanceof BitmapDrawable));
        assertEquals(PHOTO, centre(photo));

        touch(home.findViewById(R.id.home_menu_peikuang));
        // A cancelled gallery pick gives the no-picture toast and sends home to the discover page
        // instead of framing.
        shadowOf(home).receiveResult(skipTo(home, Intent.ACTION_GET_CONTENT), Activity.RESULT_CANCELED, null);
        assertEquals("您没有选择图片,无法进行配框!", ShadowToast.getTextOfLatestToast());
        assertTrue(idleUntil(() -> HomeActivity.getCurrentFragmentId() == HomeActivity.FRAGMENT_FAXIAN));
    }

    @Test
    public void sizesAreCheckedBeforeFraming() {
        HomeActivity home = sizeScreen();
        // Each row holds length, width and the expected toast: empty fields, an oversize 250, an
        // out-of-range 1 by 50, and a lone decimal point.
        String[][] cases = { { "", "", "请确定图片宽高" }, { "250", "30", "尺寸过大需定制请联系客服" },
                { "1", "50", "请输入合理的图片大小" }, { ".", "30", "请确定图片宽高" } };
        for (String[] c : cases) {
            ((EditText) home.findViewById(R.id.edt_len)).setText(c[0]);
            ((EditText) home.findViewById(R.id.edt_width)).setText(c[1]);
            // Confirming on the size page with each bad pair must show its toast and leave the
            // size page current.
            HomeActivity.title_right2.performClick();
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
            assertEquals(HomeActivity.FRAGMENT_SIZETYPE, HomeActivity.getCurrentFragmentId());
        }
    }

    @Test
    public void theStandaloneScreensFrameACameraShotAndBuyIt() throws Exception {
        login();
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        ChoosePhotosAty choose = start(ChoosePhotosAty.class);
        choose.findViewById(R.id.imgBtn_camera).performClick();
        // The standalone picker takes a camera shot the same way the home page does, through the
        // registered provider.
        Intent shot = skipTo(choose, MediaStore.ACTION_IMAGE_CAPTURE);
        shoot(shot);
        shadowOf(choose).receiveResult(shot, Activity.RESULT_OK, null);
        ImageSizeAty size = skipTo(choose, ImageSizeAty.class);
        // The type list on this screen comes from the cached plans, so it is waited for before
        // confirming.
        plans();
        ((EditText) size.findViewById(R.id.edt_length)).setText("."); // a lone point is no size yet
        ((EditText) size.findViewById(R.id.edt_width)).setText(".");
        // Two lone points count as no size at all, the same as empty fields.
        size.findViewById(R.id.btn_confirm).performClick();
        assertEquals("请确定图片宽高", ShadowToast.getTextOfLatestToast());
        ((EditText) size.findViewById(R.id.edt_length)).setText("20");
        ((EditText) size.findViewById(R.id.edt_width)).setText("30");
        // A valid size with no type gives the choose-type toast and opens a popup list of the
        // cached types.
        size.findViewById(R.id.btn_confirm).performClick();
        assertEquals("请选择图片类型", ShadowToast.getTextOfLatestToast()); // and the cached types drop down
        ListView types = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(android.R.id.list);
        // Six types are cached; row 3 is the photography type, and picking it sets that text on
        // the type check box.
        assertEquals(6, types.getCount());
        types.performItemClick(row(types, 3), 3, 3);
        assertEquals("摄影", ((CheckBox) size.findViewById(R.id.chk_type)).getText().toString());
        size.findViewById(R.id.btn_confirm).performClick();

        MainAty main = skipTo(size, MainAty.class);
        ImageView preview = main.findViewById(R.id.img_image);
        PhasedSeekBar mat = main.findViewById(R.id.psb);
        // The seek bar must be measured and settled before a touch can land on an item.
        assertTrue(idleUntil(() -> preview.getDrawable() instanceof BitmapDrawable && mat.getWidth() > 0
                && !mat.isLayoutRequested()));
        int photoBefore = count(preview, PHOTO);
        // Pressing and releasing at x = 1 selects item 0, which should shrink the photo's share of
        // the middle row.
        drag(mat, 1, 1); // the widest mat
        assertEquals(0, mat.getCurrentItem());
        assertTrue(idleUntil(() -> count(preview, PHOTO) < photoBefore));

        // Buying from this screen puts the design into the cart like the home flow does.
        main.findViewById(R.id.btn_buy).performClick();
        ShoppingCartAty cart = skipTo(main, ShoppingCartAty.class);
        ListView lines = cart.findViewById(android.R.id.list);
        assertEquals("加入购物车成功", ShadowToast.getTextOfLatestToast());
        assertTrue(idleUntil(() -> lines.getCount() == 3));
    }

    @Test
    public void otherPartsPickABackboardAndItsMoreGridCollects() {
        login();
        // The design starts with empty panel and backboard objects, as the parts screen expects
        // when nothing is chosen.
        ImageAttributes design = new ImageAttributes();
        design.setMianBan(new Other.MianBan());
        design.setBeiBan(new Other.BeiBan());
        // With the request queue stopped, "more" is pressed before any part has loaded.
        RequestManager.getRequestQueue().stop(); // a slow network: no parts to show more of yet
        OtherAty other = start(OtherAty.class, new Intent().putExtra("attributes", design));
        other.findViewById(R.id.img_more).performClick();
        RequestManager.getRequestQueue().start();
        AdapterView<?> parts = other.findViewById(R.id.lv_ban);
        // Once the queue runs again, two parts are listed.
        assertTrue(idleUntil(() -> parts.getChildCount() == 2));
        ((RadioGroup) other.findViewById(R.id.rg_ban_type)).getChildAt(1).performClick(); // 背板
        // The second radio button switches to backboards, and row 1 is the solid wood backboard.
        parts.performItemClick(parts.getChildAt(1), 1, 1);

        other.findViewById(R.id.img_more).performClick();
        MoreBeiBanAty more = skipTo(other, MoreBeiBanAty.class);
        GridView grid = more.findViewById(R.id.gv_more);
        // The grid's row 1 must be laid out before its name and buttons can be read.
        assertTrue(idleUntil(() -> laidOut(grid, 1)));
        assertEquals("实木背板", name(grid, 1));
        grid.getChildAt(1).findViewById(R.id.btn_collect).performClick();
        assertTrue(idleUntil(() -> "1".equals(text(grid.getChildAt(1), R.id.txt_collect))));
        ((BaseAdapter) grid.getAdapter()).notifyDataSetChanged(); // the rows bound again keep the count
        // After the rebind, the rows are waited for again, since the grid lays them out anew.
        assertTrue(idleUntil(() -> laidOut(grid, 1)));
        assertEquals("1", text(grid.getChildAt(1), R.id.txt_collect));

        other.findViewById(R.id.btn_confirm).performClick();
        // Confirming finishes with result code 8105 and the updated design; its backboard id is
        // 602, the one picked above.
        assertEquals(8105, shadowOf(other).getResultCode());
        ImageAttributes chosen = (ImageAttributes) shadowOf(other).getResultIntent().getSerializableExtra("attributes");
        assertEquals(602, chosen.getBeiBan().getId());
    }

    // ---- helpers ----

    /** Logged in, the framing menu item, a 300x200 photo from the gallery: the size and type page. */
    private static HomeActivity sizeScreen() {
        // The photo is a 300x200 one-colour picture in the app's cache dir, handed back as the
        // gallery's result.
        login();
        HomeActivity home = start(HomeActivity.class);
        // the start's own login goes on to the video shows: wait for it before the menu is used
        assertTrue(idleUntil(() -> HomeActivity.getCurrentFragmentId() == HomeActivity.FRAGMENT_DSK));
        touch(home.findViewById(R.id.home_menu_peikuang));
        shadowOf(home).receiveResult(skipTo(home, Intent.ACTION_GET_CONTENT), Activity.RESULT_OK,
                new Intent().setData(photoFile()));
        assertTrue(idleUntil(() -> HomeActivity.getCurrentFragmentId() == HomeActivity.FRAGMENT_SIZETYPE));
        plans();
        return home;
    }

    /** The framing page for the photo at 20 x 30 cm (length is its height), type 摄影, first design composed. */
    private static HomeActivity framingScreen() {
        // Length is entered first and width second; the size page takes length as the height.
        HomeActivity home = sizeScreen();
        ((EditText) home.findViewById(R.id.edt_len)).setText("20");
        ((EditText) home.findViewById(R.id.edt_width)).setText("30");
        home.findViewById(R.id.sizetype_item_sheying).performClick();
        HomeActivity.title_right2.performClick();
        assertTrue(idleUntil(() -> HomeActivity.getCurrentFragmentId() == HomeActivity.FRAGMENT_PEIKUANG));
        ImageView preview = home.findViewById(R.id.img_image);
        assertTrue(idleUntil(() -> preview.getDrawable() instanceof BitmapDrawable));
        return home;
    }

    /** On a part row of PeiTaoActivity, opens the full list, toggles the check box of one row (none for -1), confirms. */
    private static void choosePart(PeiTaoActivity peitao, int partRow, int position) {
        // Clicking row 0 of a part's short list opens the full list for that part.
        ListView part = peitao.findViewById(partRow);
        part.performItemClick(row(part, 0), 0, 0);
        PeiTaoListActivity list = skipTo(peitao, PeiTaoListActivity.class);
        ListView all = list.findViewById(R.id.peitaolist_lv);
        // A negative position leaves every check box as it was and only confirms, which tests that
        // an untouched confirm keeps the earlier choice.
        if (position >= 0)
            row(all, position).findViewById(R.id.cbx).performClick();
        list.findViewById(R.id.peitaolist_confirm).performClick();
        backTo(peitao, list);
    }

    /** Waits for the framing plans (MK_getautopk), which the size pages fetch into the app's cache. */
    private static void plans() {
        // Polls the app's cache for the plans answer, then pauses 300 ms before returning.
        assertTrue(idleUntil(() -> ConfigCacheUtil.getUrlCache("http://203.0.113.10:8072/Service1.asmx/MK_getautopk",
                ConfigCacheUtil.ConfigCacheModel.CONFIG_CACHE_MODEL_ML) != null));
        pause(300);
    }

    /** The next screen the app started, skipping others: an action or an activity class. */
    @SuppressWarnings("unchecked")
    private static <T> T skipTo(Activity from, Object what) {
        // A one-slot array, because the lambda cannot assign a local; it holds the first matching
        // intent.
        Intent[] found = new Intent[1];
        idleUntil(() -> {
            // Each started intent that does not match is taken off the queue and dropped. So a
            // later skipTo on the same activity only sees starts made after this match.
            for (Intent i; found[0] == null && (i = shadowOf(from).getNextStartedActivity()) != null;)
                if (what.equals(i.getAction()) || what instanceof Class && i.getComponent() != null
                        && i.getComponent().getClassName().equals(((Class<?>) what).getName()))
                    found[0] = i;
            return found[0] != null;
        });
        // A String means an action: the intent itself is returned, so the test can answer it with
        // receiveResult.
        if (what instanceof String)
            return (T) found[0];
        // A Class means an activity: it is started from the matched intent, so the new screen sees
        // the app's extras and data.
        return (T) start((Class<? extends Activity>) what, found[0]);
    }

    /** The finished screen's result goes back to the screen that opened it. */
    private static void backTo(Activity opener, Activity finished) {
        // Only a finished screen has a final result to return; the opener gets it as the answer to
        // the intent that started it.
        assertTrue(finished.isFinishing());
        shadowOf(opener).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
                shadowOf(finished).getResultIntent());
    }

    /**
     * Down at x = from, move to x = to, up at x = to, 50 ms apart, all at y = 1.
     */
    private static void drag(View v, float from, float to) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, 1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, to, 1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, to, 1, 0));
    }

    /**
     * Each tab header in R.id.ll holds its label as its first child.
     */
    private static String tab(Activity more, int i) {
        return ((TextView) ((ViewGroup) ((ViewGroup) more.findViewById(R.id.ll)).getChildAt(i)).getChildAt(0))
                .getText().toString();
    }

    /** The grid on page i once the pager has laid its pages out and the grid its rows. */
    private static GridView page(Activity more, int i) {
        // Pages are taken by child index, and a page counts as ready once its grid has laid out
        // row 0.
        ViewPager pager = more.findViewById(R.id.pager);
        assertTrue(idleUntil(() -> pager.getChildCount() > i
                && laidOut(pager.getChildAt(i).findViewById(R.id.gv_more), 0)));
        return pager.getChildAt(i).findViewById(R.id.gv_more);
    }


    /**
     * The name text view of the grid's i-th visible child.
     */
    private static String name(GridView grid, int i) {
        return text(grid.getChildAt(i), R.id.txt_name);
    }

    /**
     * Fails with a ClassCastException unless the drawable is a BitmapDrawable, so callers wait for
     * one first.
     */
    private static Bitmap bitmap(ImageView v) {
        return ((BitmapDrawable) v.getDrawable()).getBitmap();
    }

    /**
     * Two pixels in from the left edge on the middle row, which lands inside the frame.
     */
    private static int edge(ImageView v) {
        return bitmap(v).getPixel(2, bitmap(v).getHeight() / 2);
    }

    /**
     * The middle pixel, which lies inside the photo unless a mat or shading covers it.
     */
    private static int centre(ImageView v) {
        return bitmap(v).getPixel(bitmap(v).getWidth() / 2, bitmap(v).getHeight() / 2);
    }

    /** Pixels of this colour along the middle row. */
    private static int count(ImageView v, int colour) {
        // Only the middle row is scanned; for a W-wide bitmap that is W getPixel calls.
        Bitmap b = bitmap(v);
        int n = 0;
        for (int x = 0; x < b.getWidth(); x++)
            n += b.getPixel(x, b.getHeight() / 2) == colour ? 1 : 0;
        return n;
    }

    /**
     * Every pixel is PHOTO; since its alpha byte is FF, an RGB-only image keeps the whole colour,
     * and the decoded pixels read back as PHOTO.
     */
    private static BufferedImage picture(int w, int h) {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < w; x++)
            for (int y = 0; y < h; y++)
                img.setRGB(x, y, PHOTO);
        return img;
    }

    /** The camera writes its picture where the intent asks. */
    private static void shoot(Intent shot) throws java.io.IOException {
        // The intent's output URI gives the file path; its folder may not exist yet, so it is
        // created first.
        File f = new File(((Uri) shot.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        f.getParentFile().mkdirs();
        ImageIO.write(picture(300, 200), "png", f);
    }

    /**
     * The checked IOException is rethrown unchecked, so sizeScreen needs no throws clause.
     */
    private static Uri photoFile() {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try {
            ImageIO.write(picture(300, 200), "png", f);
        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
        }
        return Uri.fromFile(f);
    }

    /** The device's media provider, as far as a camera intent with a file output (targetSdk 23) needs it. */
    public static class Media extends ContentProvider {
        /**
         * Returns a file URI built from the path under EXTRA_STREAM; the other methods return null
         * or 0.
         */
        @Override
        public Bundle call(String method, String path, Bundle extras) {
            Bundle b = new Bundle();
            b.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
            return b;
        }

        /**
         * Returning true reports the provider as loaded.
         */
        @Override
        public boolean onCreate() {
            return true;
        }

        /**
         * No media rows exist, so queries return null.
         */
        @Override
        public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
            return null;
        }

        /**
         * No MIME types are known, so this returns null.
         */
        @Override
        public String getType(Uri u) {
            return null;
        }

        /**
         * Inserts are not stored; no URI comes back.
         */
        @Override
        public Uri insert(Uri u, ContentValues v) {
            return null;
        }

        /**
         * Nothing is ever stored, so no rows are deleted.
         */
        @Override
        public int delete(Uri u, String s, String[] a) {
            return 0;
        }

        /**
         * Nothing is ever stored, so no rows are updated.
         */
        @Override
        public int update(Uri u, ContentValues v, String s, String[] a) {
            return 0;
        }
    }
}
