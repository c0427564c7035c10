/*
 * Exercises the settings and personal-centre screens end to end: the photo-save switch with the
 * camera, the about and agreement pages, invite sharing, update checks driven by the
 * mk.update.version system property, feedback, cache clearing, logout, QR scanning, video playback
 * and the large-photo view. Most tests reach the home page through the home helper, which logs in
 * and waits for the default page, then drive views by id and follow navigation through next and
 * the shadow's started intents. Tests that set a system property put back its earlier value in a
 * finally block so later tests see it unchanged.
 */
package com.torleto.mk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.torleto.mk.activities.*;
import com.torleto.mk.constant.ConfigCustom;
import com.torleto.mk.dialog.DialogTools;
import com.torleto.mk.fragment.InviteFragment;
import com.torleto.mk.fragment.LoginFragment;
import com.torleto.mk.fragment.SetFragment;
import com.torleto.mk.tools.ConfigCacheUtil;
import com.torleto.mk.view.SwitchView;

import java.io.ByteArrayInputStream;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

public class SettingsTest extends AppTest {

	/**
	 * Logs in, starts the home activity and waits until the static current-page id names the
	 * default page, so callers can tap the menu without racing the startup load.
	 */
	private static HomeActivity home() {
		login();
		HomeActivity home = start(HomeActivity.class);
		idleUntil(() -> HomeActivity.getCurrentFragmentId() == HomeActivity.FRAGMENT_DSK);
		return home;
	}

	/**
	 * The cast relies on the tap having made SetFragment the page that page reports for this
	 * activity.
	 */
	private static SetFragment settings(HomeActivity home) {
		touch(home.findViewById(R.id.home_menu_set));
		return (SetFragment) page(home);
	}

	/**
	 * Depth-first search, the view itself included, for the first TextView whose text equals the
	 * string; returns null when no view matches. Used to reach a dialog button by its label.
	 */
	private static View withText(View v, String text) {
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString()))
			return v;
		// The instanceof check sits in the loop condition, so a leaf view ends the loop before any
		// cast to ViewGroup.
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View found = withText(((ViewGroup) v).getChildAt(i), text);
			if (found != null)
				return found;
		}
		return null;
	}

	/** The device's media scanner: Android hands it the camera's output file of an app made for SDK 23. */
	public static class MediaScanner extends ContentProvider {
		/**
		 * Holds the arg of the most recent call, which the photo test reads as the file path the
		 * app handed over; static because Robolectric, not the test, creates the provider
		 * instance.
		 */
		static String scanned;
		public boolean onCreate() { return true; }
		/**
		 * Answers every method name alike, with a bundle holding one fixed content URI under
		 * EXTRA_STREAM; the remaining members return null or 0.
		 */
		public Bundle call(String method, String arg, Bundle extras) {
			scanned = arg;
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/1"));
			return out;
		}
		public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
		public String getType(Uri u) { return null; }
		public Uri insert(Uri u, ContentValues v) { return null; }
		public int delete(Uri u, String s, String[] a) { return 0; }
		public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
	}

	@Test
	public void photoSaveSwitchSendsTheNextPictureToTheGallery() {
		// Registered under the media store authority before the app starts, so the app's calls to
		// that authority reach MediaScanner.
		Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
		HomeActivity home = home();
		SwitchView photoSave = settings(home).getView().findViewById(R.id.set_photoSave);
		// Waits for layout so the switch has a real size before the touch below.
		idleUntil(() -> photoSave.getWidth() > 0);
		touch(photoSave); // off at first: a tap beside the thumb turns it on
		touch(home.findViewById(R.id.home_menu_camera));
		page(home);
		Intent camera = shadowOf(home).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// By the time the capture intent is out, the app has already passed the output file to the
		// provider, and its path must lie in the photo-save directory.
		String picture = MediaScanner.scanned;
		assertTrue(picture, picture.startsWith(ConfigCustom.SAVE_PHOTO_DIR + "/"));
	}

	@Test
	public void settingsPageOpensAboutTheAgreementAndInvite() {
		HomeActivity home = home();
		settings(home).getView().findViewById(R.id.set_mkInfo).performClick();
		AboutAty about = next(home, AboutAty.class);
		assertEquals("版本 1.0", text(about, R.id.txt_version));
		about.findViewById(R.id.txt_agreement).performClick();
		CompactActivity agreement = next(about, CompactActivity.class);
		assertEquals("用户协议", text(agreement, R.id.home_title_tv));
		// The agreement page loads a bundled asset into its WebView; the shadow records the last
		// URL loaded.
		String page = shadowOf((WebView) agreement.findViewById(R.id.webview)).getLastLoadedUrl();
		assertEquals("file:///android_asset/agreement.html", page);

		// Found through the activity because the settings fragment's views are part of its window.
		home.findViewById(R.id.set_recommended).performClick();
		InviteFragment invite = (InviteFragment) page(home);
		assertEquals("MK0011", ((TextView) invite.getView().findViewById(R.id.invite_code)).getText().toString());
		invite.getView().findViewById(R.id.invite_message).performClick();
		// Sharing uses an ACTION_SEND intent whose text embeds the same code the invite page
		// shows.
		Intent share = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("注册时填写我的邀请码：MK0011", share.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void updateCheckAnswersWithAndWithoutANewerVersion() {
		// The prior value is kept so the finally block can restore it, or clear the property if it
		// had none.
		String was = System.getProperty("mk.update.version");
		try {
			HomeActivity home = home();
			View update = settings(home).getView().findViewById(R.id.set_update);
			// With 9.9 set the check reports a newer version in an AlertDialog whose message
			// carries that number.
			System.setProperty("mk.update.version", "9.9");
			update.performClick();
			idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
			AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
			assertTrue(dialog.isShowing());
			assertEquals("最新版本：9.9", shadowOf(dialog).getMessage().toString());
			dialog.dismiss();

			// With the property cleared, the same button gives the no-update toast instead of a
			// dialog.
			System.clearProperty("mk.update.version");
			update.performClick();
			idleUntil(() -> "没有更新".equals(ShadowToast.getTextOfLatestToast()));
			assertEquals("没有更新", ShadowToast.getTextOfLatestToast());
		} finally {
			if (was == null)
				System.clearProperty("mk.update.version");
			else
				System.setProperty("mk.update.version", was);
		}
	}

	@Test
	public void startUpUpdateWaitsForTheUserAndAnIgnoreIsKept() throws Exception {
		String was = System.getProperty("mk.update.version");
		// Set before the launch so the start-up check already sees a newer version.
		System.setProperty("mk.update.version", "9.9");
		try {
			LoadAty load = start(LoadAty.class);
			idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
			Thread.sleep(2000); // past the 1.5 s timer: the dialog holds the start
			// An always-true condition is used only to let main-looper work that came due during
			// the sleep run before the check below.
			idleUntil(() -> true);
			// Null here shows the launch screen did not move on while the dialog was open.
			assertNull(shadowOf(load).peekNextStartedActivity());
			((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
			assertTrue(idleUntil(() -> shadowOf(load).peekNextStartedActivity() != null));

			// A second launch with the property still at 9.9 moves on by itself, so the ignore
			// choice was kept.
			LoadAty again = start(LoadAty.class);
			assertTrue(idleUntil(() -> shadowOf(again).peekNextStartedActivity() != null));
		} finally {
			if (was == null)
				System.clearProperty("mk.update.version");
			else
				System.setProperty("mk.update.version", was);
		}
	}

	@Test
	public void feedbackIsSentAndAnEmptyOneRefused() {
		home(); // the start sets the user the feedback is sent for
		PersonAty person = start(PersonAty.class);
		person.findViewById(R.id.btn_opinion).performClick();
		OpinionAty opinion = next(person, OpinionAty.class);
		EditText text = opinion.findViewById(R.id.edt_opinion);
		// Whitespace only counts as empty: the submit is refused with a toast and the page stays
		// open.
		text.setText("  ");
		opinion.findViewById(R.id.btn_submit).performClick();
		assertEquals("请输入意见！", ShadowToast.getTextOfLatestToast());
		assertFalse(opinion.isFinishing());

		text.setText("框的颜色再多一些");
		opinion.findViewById(R.id.btn_submit).performClick();
		// Sending is asynchronous, so the page only finishes, with a thanks toast, after the reply
		// arrives.
		assertTrue(idleUntil(opinion::isFinishing));
		assertEquals("感谢您的宝贵意见！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void personCentreSettingsClearTheCachesShowAfterSaleAndLogOut() throws Exception {
		home();
		String url = "http://203.0.113.10:8072/Service1.asmx/MK_getautopk";
		// Fills the URL cache with 30000 'x' characters and the image disk cache with a 30000-byte
		// file, so the size shown is above zero before clearing.
		ConfigCacheUtil.setUrlCache(new String(new char[30000]).replace('\0', 'x'), url);
		String image = "http://203.0.113.10:9091/uploads/head/a.png";
		ImageLoader.getInstance().getDiskCache().save(image, new ByteArrayInputStream(new byte[30000]), null);
		PersonAty person = start(PersonAty.class);
		person.findViewById(R.id.btn_after_sale).performClick();
		assertEquals("售后管理", text(next(person, AfterSaleAty.class), R.id.txt_title));

		person.findViewById(R.id.btn_settings).performClick();
		SettingsAty settings = next(person, SettingsAty.class);
		assertNotEquals("0.00M", text(settings, R.id.txt_cache_size));
		settings.findViewById(R.id.ll_clear_cache).performClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		// The confirm dialog's button is reached by its label through withText and clicked.
		withText(confirm.getWindow().getDecorView(), "确定").performClick();
		// Clearing resets the shown size to the one-decimal zero form, empties the URL cache so
		// the lookup returns null, and deletes the cached image file.
		assertEquals("0.0M", text(settings, R.id.txt_cache_size));
		assertNull(ConfigCacheUtil.getUrlCache(url, ConfigCacheUtil.ConfigCacheModel.CONFIG_CACHE_MODEL_ML));
		assertFalse(ImageLoader.getInstance().getDiskCache().get(image).exists());

		// Logging out finishes the settings page, opens the login activity and resets its static
		// userid to 0.
		settings.findViewById(R.id.btn_logout).performClick();
		assertTrue(settings.isFinishing());
		next(settings, LoginAty.class);
		assertEquals(0, LoginAty.userid);
	}

	@Test
	public void logoutLeavesNoUserForTheNextStart() {
		HomeActivity home = home();
		// The settings page's logout finishes the home activity and starts a new one.
		settings(home).getView().findViewById(R.id.set_logout).performClick();
		assertTrue(home.isFinishing());
		// the home page a start builds: without a saved user it sends no login and shows the login page
		assertTrue(page(next(home, HomeActivity.class)) instanceof LoginFragment);
	}

	/** A greyscale NV21 preview frame showing the text as a QR code. */
	private static byte[] frame(String text, int w, int h) throws Exception {
		// The encoder scales the code to fill w by h, so each pixel maps to one luma byte.
		BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, w, h);
		// NV21 holds w*h luma bytes followed by w*h/2 interleaved chroma bytes: for 640 by 480
		// that is 307200 plus 153600, 460800 bytes. Only the luma plane is written; chroma stays
		// 0.
		byte[] nv21 = new byte[w * h * 3 / 2];
		for (int y = 0; y < h; y++)
			for (int x = 0; x < w; x++)
				nv21[y * w + x] = (byte) (m.get(x, y) ? 0 : 255);
		return nv21;
	}

	/**
	 * Opens the scanner from the home menu, fires surfaceCreated on every registered callback so
	 * the capture activity sets up its camera, then feeds one frame and returns the capture
	 * activity.
	 */
	private static CaptureActivity scan(HomeActivity home, String text) throws Exception {
		touch(home.findViewById(R.id.home_menu_saoma));
		CaptureActivity capture = next(home, CaptureActivity.class);
		SurfaceView preview = capture.findViewById(R.id.capture_preview);
		for (SurfaceHolder.Callback c : shadowOf(preview).getFakeSurfaceHolder().getCallbacks())
			c.surfaceCreated(preview.getHolder());
		// The frame is built at the camera's reported preview size, the size its preview frames
		// would have.
		android.hardware.Camera.Size size = android.hardware.Camera.open().getParameters().getPreviewSize();
		capture.onPreviewFrame(frame(text, size.width, size.height), null);
		return capture;
	}

	@Test
	public void scannedWebAddressOpensAndOtherTextIsShown() throws Exception {
		HomeActivity home = home();
		CaptureActivity web = scan(home, "http://203.0.113.10:8072/act/1.html");
		// A web address opens CompactActivity with the address in the url extra.
		Intent page = shadowOf(web).getNextStartedActivity();
		assertEquals(CompactActivity.class.getName(), page.getComponent().getClassName());
		assertEquals("http://203.0.113.10:8072/act/1.html", page.getStringExtra("url"));

		// Plain text starts nothing; it is written to txt_result, which becomes visible.
		CaptureActivity other = scan(home, "MK0011");
		TextView result = other.findViewById(R.id.txt_result);
		assertEquals("MK0011", result.getText().toString());
		assertEquals(View.VISIBLE, result.getVisibility());
	}

	@Test
	public void videoPlaysThroughTheHostPausesSeeksAndStops() {
		String url = "http://203.0.113.10:1234/video/xiaoshuiguo.mp4";
		// The shadow player knows only the address built on the mk.host property, as a 10000 ms
		// clip with no preparation delay, so playback below succeeds only if VideoAty plays the
		// clip through that host.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(
				"http://" + System.getProperty("mk.host") + ":1234/video/xiaoshuiguo.mp4"),
				new ShadowMediaPlayer.MediaInfo(10000, 0));
		// A one-element array lets the lambda store the shadow of the player the app creates,
		// since a lambda cannot assign a local.
		ShadowMediaPlayer[] player = new ShadowMediaPlayer[1];
		ShadowMediaPlayer.setCreateListener((MediaPlayer p, ShadowMediaPlayer s) -> player[0] = s);
		Activity from = start(Activity.class);
		DialogTools.showVideo(from, url);
		VideoAty video = next(from, VideoAty.class);
		SeekBar bar = video.findViewById(R.id.skbProgress);

		video.findViewById(R.id.btnPlayUrl).performClick();
		// Five of the clip's 10000 ms is half, so the bar reads about 50 of 100, give or take 10.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
		assertEquals(ShadowMediaPlayer.State.STARTED, player[0].getState());
		assertEquals(50, bar.getProgress(), 10);

		video.findViewById(R.id.btnPause).performClick();
		assertEquals(ShadowMediaPlayer.State.PAUSED, player[0].getState());

		// Ending a drag at 80 seeks to 80% of 10000 ms, 8000 ms, and playback resumes.
		bar.setProgress(80);
		shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
		idleUntil(() -> true);
		assertEquals(ShadowMediaPlayer.State.STARTED, player[0].getState());
		assertEquals(8000, player[0].getCurrentPositionRaw(), 100);

		video.findViewById(R.id.btnStop).performClick();
		assertEquals(ShadowMediaPlayer.State.IDLE, player[0].getState());

		// Started without an address, VideoAty shows the bad-address toast and its play button
		// leaves the last player idle.
		VideoAty none = start(VideoAty.class);
		assertEquals("视屏地址不正确!", ShadowToast.getTextOfLatestToast());
		none.findViewById(R.id.btnPlayUrl).performClick();
		assertEquals(ShadowMediaPlayer.State.IDLE, player[0].getState());
	}

	@Test
	public void bigPhotoShowsTheFeedImageAndATapClosesIt() {
		HomeActivity home = home();
		touch(home.findViewById(R.id.home_menu_faxian));
		page(home);
		ListView feed = home.findViewById(R.id.fragment_faxian_lv);
		assertTrue(idleUntil(() -> feed.getChildCount() > 0));
		pause(501); // the feed ignores a tap within 500 ms of the last one (ClickUtils)
		// The first row's image opens the large-photo view.
		feed.getChildAt(0).findViewById(R.id.faxian_image).performClick();
		BigPhotoAty photo = next(home, BigPhotoAty.class);
		ImageView image = photo.findViewById(R.id.img_big_photo);
		// The bitmap loads asynchronously; once shown, the image spans the window's full width.
		assertTrue(idleUntil(() -> image.getDrawable() instanceof BitmapDrawable));
		assertEquals(photo.getWindow().getDecorView().getWidth(), image.getWidth());
		// A tap on the image finishes the large-photo view.
		image.performClick();
		assertTrue(photo.isFinishing());
	}
}
