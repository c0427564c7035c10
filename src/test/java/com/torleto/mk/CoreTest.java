/*
 * Checks the app's building blocks below the screens against the server replacement that AppTest
 * resets before each test: a login request sent through NetRequest and parsed by JsonParseHlr,
 * settings saved and reloaded through ConfigService, the parsed login stored in DBManager and
 * queried back, the URL response cache, the MD5 digest and phone-number check, and frame
 * composition in CanvasTools. logonin waits for its answer by idling the main looper through
 * AppTest.idleUntil, because Volley delivers answers there.
 */
package com.torleto.mk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.torleto.mk.bean.ImageType;
import com.torleto.mk.bean.ImageType1;
import com.torleto.mk.bean.LoginInfo;
import com.torleto.mk.bean.UserInfo;
import com.torleto.mk.constant.ConfigEntity;
import com.torleto.mk.constant.ConfigService;
import com.torleto.mk.db.DBManager;
import com.torleto.mk.net.NetRequest;
import com.torleto.mk.tools.CanvasTools;
import com.torleto.mk.tools.ConfigCacheUtil;
import com.torleto.mk.tools.JsonParseHlr;
import com.torleto.mk.tools.MD5Tools;
import com.torleto.mk.tools.VeriftUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class CoreTest extends AppTest {

    /**
     * The test's application context, which the storage-based checks read and write through; the
     * first load in settingsSurviveANewLoad expects defaults from it.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /** MK_Logonin as LoginAty sends it, answered by the server replacement and parsed by JsonParseHlr. */
    private static LoginInfo logonin(String password) {
        // Holds the raw answer, or "error " plus the Volley error, so the wait below ends on
        // either outcome.
        AtomicReference<String> answer = new AtomicReference<>();
        // Sends the seeded phone number with the MD5 of the given password; the other arguments
        // are fixed and the same for every call.
        NetRequest.MK_Logonin("13800000000", MD5Tools.MD5(password), "", "2", "", "", "", "1",
                answer::set, error -> answer.set("error " + error));
        // Fails the test if neither listener has run within idleUntil's limit of about 30 s.
        assertTrue(idleUntil(() -> answer.get() != null));
        // An error text is parsed too, so a failed request reaches the caller's assertions instead
        // of stopping here.
        return JsonParseHlr.processLoginInfo(answer.get());
    }

    @Test
    public void requestAnsweredUnwrappedAndParsed() {
        // The right password: status 1, user 11 and the first image category all come back in one
        // login answer.
        LoginInfo ok = logonin("123456");
        assertEquals(1, ok.getStatus());
        assertEquals(11, ok.getUserInfo().getUserid());
        assertEquals("画友小明", ok.getUserInfo().getUsername());
        assertEquals("书画", ok.getImageType().get(0).getName());

        // A wrong password gets status 0 and the server's error message instead of user data.
        LoginInfo refused = logonin("654321");
        assertEquals(0, refused.getStatus());
        assertEquals("用户名或密码错误", refused.getError());
    }

    @Test
    public void settingsSurviveANewLoad() {
        // Before anything is saved, the loaded config holds defaults: userid 0 and an empty
        // version.
        ConfigEntity fresh = ConfigService.LoadConfig(context);
        assertEquals(0, fresh.userid);
        assertEquals("", fresh.version);

        fresh.loginname = "13800000000";
        fresh.password = "123456";
        fresh.photoSave = true;
        fresh.version = "1.0";
        ConfigService.SaveConfig(context, fresh);
        // userid goes through the key-value overload, apart from the entity save; both must
        // survive the reload below.
        ConfigService.SaveConfig(context, "userid", 11);

        ConfigEntity loaded = ConfigService.LoadConfig(context);
        assertEquals("13800000000", loaded.loginname);
        assertEquals("123456", loaded.password);
        assertTrue(loaded.photoSave);
        assertEquals("1.0", loaded.version);
        assertEquals(11, ConfigService.getConfig(context, "userid"));
    }

    @Test
    public void loginStoredLocallyGivesUserAndTypesBack() {
        LoginInfo info = logonin("123456");
        // The same login is stored twice; the category list below still holds each name once, so a
        // repeated add leaves no duplicate category rows.
        DBManager.addLoginInfo(context, info);
        DBManager.addLoginInfo(context, info);

        UserInfo user = DBManager.queryUserInfo(context, 11);
        assertEquals("画友小明", user.getUsername());
        assertEquals("深圳市", user.getCity());
        // An id that was never stored gives null, not an empty user.
        assertNull(DBManager.queryUserInfo(context, 12));

        user.setUsername("小明");
        // The update overwrites the stored user with the same userid, as the query after it shows.
        DBManager.updateUserInfo(context, user);
        assertEquals("小明", DBManager.queryUserInfo(context, 11).getUsername());

        List<String> types = new ArrayList<>();
        for (ImageType t : DBManager.queryImageTypes(context))
            types.add(t.getName());
        // The top-level categories must come back in exactly this order, six of them.
        assertEquals(List.of("书画", "油画", "版画", "摄影", "综合", "艺考"), types);
        // Subcategories are looked up by their parent category's id: 1 and 2 give different pairs.
        assertEquals(List.of("实木", "金属"), names(DBManager.queryImageType1s(context, 1)));
        assertEquals(List.of("卡纸", "绒布"), names(DBManager.queryImageType1s(context, 2)));
    }

    private static List<String> names(List<ImageType1> list) {
        List<String> names = new ArrayList<>();
        for (ImageType1 t : list)
            names.add(t.getName());
        return names;
    }

    @Test
    public void cachedResponseComesBackUntilCleared() {
        // The URL serves as the cache key.
        String url = "http://203.0.113.1:8072/Service1.asmx/MK_getinformation?lx=0";
        ConfigCacheUtil.ConfigCacheModel day = ConfigCacheUtil.ConfigCacheModel.CONFIG_CACHE_MODEL_ML;
        // Nothing is cached yet under this key, so the lookup gives null.
        assertNull(ConfigCacheUtil.getUrlCache(url, day));
        ConfigCacheUtil.setUrlCache("{\"name\":\"胡桃木框\"}", url);
        assertEquals("{\"name\":\"胡桃木框\"}", ConfigCacheUtil.getUrlCache(url, day));
        // A different query string is a different key and finds nothing.
        assertNull(ConfigCacheUtil.getUrlCache(url + "&lx=1", day));
        // Clearing with a null argument removes the entry set above, as the last lookup shows.
        ConfigCacheUtil.clearCache(null);
        assertNull(ConfigCacheUtil.getUrlCache(url, day));
    }

    @Test
    public void passwordDigestAndPhoneCheck() {
        assertEquals("e10adc3949ba59abbe56e057f20f883e", MD5Tools.MD5("123456"));
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", MD5Tools.MD5(""));
        assertTrue(VeriftUtil.mobileFormat("13800000000"));
        assertTrue(VeriftUtil.mobileFormat("19912345678"));
        // Each rejected input breaks one rule: empty, ten digits, twelve digits, 2 as the second
        // digit, a first digit other than 1, or a letter; the input itself is the failure message.
        for (String bad : new String[] { "", "1380000000", "138000000001", "12800000000", "23800000000", "1380000000a" })
            assertFalse(bad, VeriftUtil.mobileFormat(bad));
    }

    @Test
    public void tallFrameAfterAWideOneKeepsTheFullSize() throws IOException {
        // A 40 by 20 PNG written to the cache directory is the photo both frames are built from.
        File f = new File(context.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The same photo framed at 40 by 20, then at 20 by 40, with every frame option off.
        Bitmap wide = CanvasTools.combinateFrame(context, Uri.fromFile(f), null, null, 40, 20, 0, 0, 0, null, 0, null, 0, false, false);
        Bitmap tall = CanvasTools.combinateFrame(context, Uri.fromFile(f), null, null, 20, 40, 0, 0, 0, null, 0, null, 0, false, false);
        // The tall frame's height equals the wide frame's width, so turning the frame keeps the
        // long side's size.
        assertEquals(wide.getWidth(), tall.getHeight());
    }
}
