/*
 * Robolectric tests that drive the account screens as a user would: logging in, registering and
 * resetting a password with the SMS code, refused input, profile edits from the home page's me
 * page and from the person centre, and the address list. When a screen starts another for a
 * result, the test reads the request with request(), starts the target with that intent through
 * open() or start(), and hands its result back with receiveResult. The SMS code is read by
 * reflection from the page's CheckCode field. Most checks wait with idleUntil because the pages
 * update after asynchronous work.
 */
package com.torleto.mk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import antistatic.spinnerwheel.AbstractWheel;

import com.torleto.mk.activities.AddressListAty;
import com.torleto.mk.activities.ChoosePhotosAty;
import com.torleto.mk.activities.HomeActivity;
import com.torleto.mk.activities.LoginAty;
import com.torleto.mk.activities.PersonAty;
import com.torleto.mk.activities.PersonInfoAty;
import com.torleto.mk.activities.RegisterAty;
import com.torleto.mk.activities.UpdatePwdAty;
import com.torleto.mk.activities.UpdateUserNameAty;
import com.torleto.mk.db.DBManager;
import com.torleto.mk.fragment.DskFragment;
import com.torleto.mk.fragment.LoginFragment;
import com.torleto.mk.fragment.RegisterFragment;
import com.torleto.mk.fragment.ResetPwdFragment;
import com.torleto.mk.fragment.UserInfoFragment;
import com.torleto.mk.fragment.WoFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class AccountTest extends AppTest {

    /**
     * Casts to TextView, so it works for EditText fields; any other view throws
     * ClassCastException.
     */
    private static void type(View field, String text) {
        ((TextView) field).setText(text);
    }

    private static boolean toastSays(String text) {
        // For toasts that come after asynchronous work; toasts shown at once are compared directly
        // with getTextOfLatestToast.
        return idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The SMS the user reads: the code the server sent, which the page keeps to check the typed one. */
    private static String sms(Fragment page) {
        // The field is filled only after the code request returns, so wait for it before reading.
        idleUntil(() -> code(page) != null);
        return code(page);
    }

    private static String code(Fragment page) {
        try {
            // getDeclaredField looks only at the page's own class, so both RegisterFragment and
            // ResetPwdFragment must declare a field named CheckCode.
            Field f = page.getClass().getDeclaredField("CheckCode");
            f.setAccessible(true);
            return (String) f.get(page);
        } catch (ReflectiveOperationException e) {
            // A missing or inaccessible field fails the test.
            throw new RuntimeException(e);
        }
    }

    @Test
    public void logInThenTheNextStartLogsInByItself() {
        LoginAty aty = start(LoginAty.class);
        // Clicking the two image buttons must neither finish the page nor start another activity.
        clickAfterGuard(aty.findViewById(R.id.imgBtn_qq));
        clickAfterGuard(aty.findViewById(R.id.imgBtn_wx));
        // The toast left by the second button.
        assertEquals("尚未安装微信", ShadowToast.getTextOfLatestToast());
        assertFalse(aty.isFinishing());
        assertNull(shadowOf(aty).getNextStartedActivity());
        type(aty.findViewById(R.id.edt_loginname), "13800000000");
        type(aty.findViewById(R.id.edt_password), "123456");
        clickAfterGuard(aty.findViewById(R.id.btn_login));
        // A successful login finishes the page and starts ChoosePhotosAty.
        assertTrue(idleUntil(aty::isFinishing));
        assertEquals(ChoosePhotosAty.class.getName(), shadowOf(aty).getNextStartedActivity().getComponent().getClassName());

        // A fresh HomeActivity reaches DskFragment without any input, which shows the login was
        // kept.
        HomeActivity home = start(HomeActivity.class);
        assertTrue(idleUntil(() -> currentPage(home) instanceof DskFragment));
    }

    @Test
    public void registerWithTheSmsCodeThenLogInFromTheFilledLoginPage() {
        HomeActivity home = start(HomeActivity.class);
        // txt_register switches the home page to RegisterFragment.
        clickAfterGuard(view(home, R.id.txt_register));
        Fragment register = currentPage(home);
        assertTrue(register instanceof RegisterFragment);
        type(view(home, R.id.register_tel), "13900000001");
        // btn_verift asks for the code, and sms() then waits for it.
        view(home, R.id.btn_verift).performClick();
        type(view(home, R.id.edt_verify), sms(register));
        view(home, R.id.btn_next).performClick();
        // A matching code reveals the second step, register_twoLL.
        assertEquals(View.VISIBLE, view(home, R.id.register_twoLL).getVisibility());
        type(view(home, R.id.edt_userName), "新画友");
        type(view(home, R.id.edt_password), "abc123");
        type(view(home, R.id.edt_confirmPwd), "abc123");
        view(home, R.id.btn_register).performClick();
        // The registration-succeeded toast comes after the request returns, hence toastSays.
        assertTrue(toastSays("注册成功"));

        home.onBackPressed(); // the Back key BackUtil.back() sends through the device's input command
        // Back leads to LoginFragment with the new number and password already filled in, so
        // logging in needs only the button.
        assertTrue(currentPage(home) instanceof LoginFragment);
        assertEquals("13900000001", text(view(home, R.id.edt_loginname)));
        assertEquals("abc123", text(view(home, R.id.edt_password)));
        clickAfterGuard(view(home, R.id.btn_login));
        assertTrue(idleUntil(() -> currentPage(home) instanceof DskFragment));
    }

    @Test
    public void resetTheForgottenPasswordThenOnlyTheNewOneLogsIn() {
        HomeActivity home = start(HomeActivity.class);
        // txt_forget_password opens ResetPwdFragment; 13800000000 is the account that logs in with
        // 123456 in the first test.
        clickAfterGuard(view(home, R.id.txt_forget_password));
        Fragment reset = currentPage(home);
        assertTrue(reset instanceof ResetPwdFragment);
        type(view(home, R.id.edt_mobile), "13800000000");
        view(home, R.id.btn_verift).performClick();
        type(view(home, R.id.edt_verift), sms(reset));
        // forgetpwd_nextOne follows the code; forgetpwd_nextTwo follows the new password.
        view(home, R.id.forgetpwd_nextOne).performClick();
        type(view(home, R.id.edt_pwd), "654321");
        type(view(home, R.id.edt_confirm_pwd), "654321");
        view(home, R.id.forgetpwd_nextTwo).performClick();
        assertTrue(toastSays("密码找回成功!"));

        home.onBackPressed(); // as BackUtil.back()
        // Back fills the login page with the new password.
        assertEquals("654321", text(view(home, R.id.edt_password)));
        type(view(home, R.id.edt_password), "123456");
        clickAfterGuard(view(home, R.id.btn_login));
        // The old password is now refused, and the page stays on LoginFragment.
        assertTrue(toastSays("用户名或密码错误"));
        assertTrue(currentPage(home) instanceof LoginFragment);
        type(view(home, R.id.edt_password), "654321");
        clickAfterGuard(view(home, R.id.btn_login));
        // Only the new password reaches DskFragment.
        assertTrue(idleUntil(() -> currentPage(home) instanceof DskFragment));
    }

    @Test
    public void aWrongSmsCodeAndAnEmptyNicknameAreRefused() {
        HomeActivity home = start(HomeActivity.class);
        clickAfterGuard(view(home, R.id.txt_register));
        // Seven digits: the toast is already there, so no waiting is needed.
        type(view(home, R.id.register_tel), "1390000");
        view(home, R.id.btn_verift).performClick();
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        type(view(home, R.id.register_tel), "13900000002");
        view(home, R.id.btn_verift).performClick();
        // Picks a code that cannot match: 000000, unless the real code is 000000, in which case
        // 000001.
        String wrong = sms(currentPage(home)).equals("000000") ? "000001" : "000000";
        type(view(home, R.id.edt_verify), wrong);
        view(home, R.id.btn_next).performClick();
        assertEquals("验证码不正确,请重新输入!", ShadowToast.getTextOfLatestToast());
        // The second step stays hidden after a wrong code.
        assertEquals(View.GONE, view(home, R.id.register_twoLL).getVisibility());

        // RegisterAty takes the number, password and code on one page; the wrong code gives a
        // toast after waiting, and the page stays open.
        RegisterAty aty = start(RegisterAty.class);
        type(aty.findViewById(R.id.edt_loginname), "13900000002");
        type(aty.findViewById(R.id.edt_password), "abc123");
        type(aty.findViewById(R.id.edt_verify), wrong);
        aty.findViewById(R.id.btn_register).performClick();
        assertTrue(toastSays("验证码错误"));
        assertFalse(aty.isFinishing());

        UpdateUserNameAty name = start(UpdateUserNameAty.class,
                new Intent().putExtra("name", "画友小明"));
        // A name of a single space counts as empty.
        type(name.findViewById(R.id.edt_name), " ");
        name.findViewById(R.id.btn_confirm).performClick();
        assertEquals("用户名不能为空!", ShadowToast.getTextOfLatestToast());
        assertFalse(name.isFinishing());
    }

    private static void menu(View item) {
        // Sends a down and an up touch event at (0, 0) straight to the item, a tap made without
        // performClick.
        item.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        item.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    /** Picks the given rows on the wheels of the dialog that shows and confirms. */
    private static void wheels(int first, int second) {
        // The latest dialog must hold both wheels. Rows are given as indexes: (1, 0) on the
        // occupation dialog gives 艺术家, and (3, 1) on the place dialog gives 浙江宁波.
        Dialog d = ShadowDialog.getLatestDialog();
        ((AbstractWheel) d.findViewById(R.id.province)).setCurrentItem(first);
        ((AbstractWheel) d.findViewById(R.id.city)).setCurrentItem(second);
        d.findViewById(R.id.btn_city_confirm).performClick();
    }

    /** The page's request for a result: the app that answers it gets its intent. */
    private static Intent request(Activity host) {
        // getNextStartedActivityForResult removes the request it returns, so successive calls give
        // successive requests, as with the picker and then the crop below.
        return shadowOf(host).getNextStartedActivityForResult().intent;
    }

    @Test
    public void editTheProfileThenTheMePageShowsIt() throws IOException {
        // login() returns the user id used for the database checks.
        int id = login();
        HomeActivity home = start(HomeActivity.class);
        idleUntil(() -> currentPage(home) instanceof DskFragment);
        // home_menu_wo opens the me page, which shows the stored occupation before any edit.
        menu(home.findViewById(R.id.home_menu_wo));
        assertTrue(idleUntil(() -> "设计师".equals(text(view(home, R.id.wo_occupation)))));
        view(home, R.id.wo_userHeadImageView).performClick();
        // Tapping the avatar opens UserInfoFragment.
        assertTrue(currentPage(home) instanceof UserInfoFragment);

        view(home, R.id.userinfo_sex).performClick();
        // txt_item2, the second choice, is 女.
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_item2).performClick();
        assertTrue(idleUntil(() -> "女".equals(text(view(home, R.id.userinfo_sex)))));
        view(home, R.id.userinfo_occupation).performClick();
        wheels(1, 0);
        assertTrue(idleUntil(() -> "艺术家".equals(text(view(home, R.id.userinfo_occupation)))));
        view(home, R.id.userinfo_suozaidi).performClick();
        wheels(3, 1);
        // The page puts the country and spaces in front; the database keeps only 浙江宁波.
        assertTrue(idleUntil(() -> "中国   浙江宁波".equals(text(view(home, R.id.userinfo_suozaidi)))));
        assertEquals("浙江宁波", DBManager.queryUserInfo(home, id).getProvince());

        view(home, R.id.userinfo_userName).performClick();
        // The name editor is requested for a result; its intent carries the current name, which
        // the editor shows.
        Intent edit = request(home);
        UpdateUserNameAty name = start(UpdateUserNameAty.class, edit);
        assertEquals("画友小明", text(name.findViewById(R.id.edt_name)));
        type(name.findViewById(R.id.edt_name), "小明改名");
        name.findViewById(R.id.btn_confirm).performClick();
        assertTrue(idleUntil(name::isFinishing));
        // The editor's result code and intent go back to the home page, which then shows the new
        // name.
        shadowOf(home).receiveResult(edit, shadowOf(name).getResultCode(), shadowOf(name).getResultIntent());
        assertEquals("小明改名", text(view(home, R.id.userinfo_userName)));

        view(home, R.id.userinfo_headImage).performClick();
        // txt_item1 leads to the image picker request that is answered below.
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_item1).performClick();
        // A 40 x 40 all-red PNG, so any pixel of the avatar can be checked later.
        File photo = new File(home.getCacheDir(), "red.png");
        Bitmap red = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Answers the picker with the red file's Uri; the page then asks for a crop.
        shadowOf(home).receiveResult(request(home), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Intent crop = request(home); // the crop app writes the square it cuts to EXTRA_OUTPUT
        try (FileOutputStream out = new FileOutputStream(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath())) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // An empty OK intent: the page reads the picture from the file it named.
        shadowOf(home).receiveResult(crop, Activity.RESULT_OK, new Intent());
        // Waits until the stored avatar path no longer ends with /head11.png.
        assertTrue(idleUntil(() -> !DBManager.queryUserInfo(home, id).getUser_img().endsWith("/head11.png")));

        // Back returns to WoFragment, which must show every edit.
        home.onBackPressed();
        assertTrue(currentPage(home) instanceof WoFragment);
        assertTrue(idleUntil(() -> "艺术家".equals(text(view(home, R.id.wo_occupation)))));
        assertEquals("浙江宁波", text(view(home, R.id.wo_city)));
        assertEquals("女", text(view(home, R.id.wo_sex)));
        ImageView avatar = (ImageView) view(home, R.id.wo_userHeadImageView);
        // A red pixel at (5, 5) shows that the new picture was loaded.
        assertTrue(idleUntil(() -> avatar.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) avatar.getDrawable()).getBitmap().getPixel(5, 5) == Color.RED));
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // Fails here if the screen started a different class than expected.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return start(screen, intent);
    }

    /** The person centre, as the photo page's person button opens it for the logged-in user. */
    private static PersonAty personCentre() {
        login();
        // Its btn_person opens the person centre, and that intent is followed.
        ChoosePhotosAty choose = start(ChoosePhotosAty.class);
        choose.findViewById(R.id.btn_person).performClick();
        return open(PersonAty.class, shadowOf(choose).getNextStartedActivity());
    }

    @Test
    public void personCentreEditsTheNameTheSexAndThePassword() {
        PersonAty person = personCentre();
        assertEquals("画友小明", text(person.findViewById(R.id.txt_username)));
        // ll_person_info requests PersonInfoAty for a result; the request is kept in details to be
        // answered later.
        person.findViewById(R.id.ll_person_info).performClick();
        Intent details = request(person);
        PersonInfoAty info = open(PersonInfoAty.class, details);
        assertEquals("13800000000", text(info.findViewById(R.id.txt_phone)));
        info.findViewById(R.id.ll_sex).performClick();
        // The second choice in the sex dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_item2).performClick();
        assertTrue(idleUntil(() -> "女".equals(text(info.findViewById(R.id.txt_sex)))));
        assertEquals(1, DBManager.queryUserInfo(info, LoginAty.userid).getSex()); // reopened, the centre reads it

        info.findViewById(R.id.ll_name).performClick();
        Intent edit = request(info);
        UpdateUserNameAty name = open(UpdateUserNameAty.class, edit);
        type(name.findViewById(R.id.edt_name), "小明改名");
        name.findViewById(R.id.btn_confirm).performClick();
        assertTrue(idleUntil(name::isFinishing));
        shadowOf(info).receiveResult(edit, shadowOf(name).getResultCode(), shadowOf(name).getResultIntent());
        assertEquals("小明改名", text(info.findViewById(R.id.txt_name)));
        assertEquals("小明改名", DBManager.queryUserInfo(info, LoginAty.userid).getUsername());

        info.findViewById(R.id.ll_password).performClick();
        // The password page is started without asking for a result.
        UpdatePwdAty pwd = open(UpdatePwdAty.class, shadowOf(info).getNextStartedActivity());
        // A wrong old password is refused at once; the right one, 123456, finishes the page.
        type(pwd.findViewById(R.id.edt_old_pwd), "111111");
        type(pwd.findViewById(R.id.edt_pwd), "654321");
        type(pwd.findViewById(R.id.edt_confirm_pwd), "654321");
        pwd.findViewById(R.id.btn_confirm).performClick();
        assertEquals("原密码不正确", ShadowToast.getTextOfLatestToast());
        type(pwd.findViewById(R.id.edt_old_pwd), "123456");
        pwd.findViewById(R.id.btn_confirm).performClick();
        assertTrue(idleUntil(pwd::isFinishing));
        assertEquals("修改密码成功", ShadowToast.getTextOfLatestToast());

        info.onBackPressed();
        // Returns the info page's result to the centre, which then shows the new name.
        shadowOf(person).receiveResult(details, shadowOf(info).getResultCode(), shadowOf(info).getResultIntent());
        assertEquals("小明改名", text(person.findViewById(R.id.txt_username)));
        // the next start logs in by itself with the new password
        HomeActivity home = start(HomeActivity.class);
        assertTrue(idleUntil(() -> currentPage(home) instanceof DskFragment));
    }

    private static ListView rows(Activity list) {
        // The address page puts its rows in android.R.id.list.
        ListView rows = list.findViewById(android.R.id.list);
        // Rows exist only after layout, so the list is measured and laid out at 480 x 800 before
        // its children are read.
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 480, 800);
        return rows;
    }

    /** The row that shows the name, or null. */
    private static View row(Activity list, String name) {
        // Only laid-out rows are searched, so a row below 800 px is not found.
        ListView rows = rows(list);
        for (int i = 0; i < rows.getChildCount(); i++)
            if (name.equals(text(rows.getChildAt(i).findViewById(R.id.txt_name))))
                return rows.getChildAt(i);
        return null;
    }

    /** Fills the address dialog that shows and saves it. */
    private static void address(String name, int province, int city) {
        // The latest dialog must be an AlertDialog; its positive button saves.
        Dialog d = ShadowDialog.getLatestDialog();
        type(d.findViewById(R.id.edt_name), name);
        type(d.findViewById(R.id.edt_phone), "13700000000");
        type(d.findViewById(R.id.edt_address), "湖滨路3号");
        ((AbstractWheel) d.findViewById(R.id.province)).setCurrentItem(province);
        ((AbstractWheel) d.findViewById(R.id.city)).setCurrentItem(city);
        ((AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void personCentreAddressListAddsEditsAndDeletes() {
        PersonAty person = personCentre();
        person.findViewById(R.id.btn_address).performClick();
        // The address page starts after asynchronous work, so wait for it.
        assertTrue(idleUntil(() -> shadowOf(person).peekNextStartedActivity() != null));
        Intent intent = shadowOf(person).getNextStartedActivity();
        // The centre opens the list with flag 0.
        assertEquals(0, intent.getIntExtra("flag", -1));
        AddressListAty list = open(AddressListAty.class, intent);
        // The account starts with two addresses.
        assertEquals(2, rows(list).getCount());

        list.findViewById(R.id.btn_add).performClick();
        // Wheels (3, 0) give 浙江 杭州; the row joins province, city and street with spaces, two of
        // them before the street.
        address("李四", 3, 0);
        assertTrue(idleUntil(() -> row(list, "李四") != null));
        assertEquals("浙江 杭州  湖滨路3号", text(row(list, "李四").findViewById(R.id.txt_address)));

        View added = row(list, "李四");
        // Clicking a row reopens the dialog filled with that address.
        rows(list).performItemClick(added, rows(list).indexOfChild(added), 0);
        assertEquals("李四", text(ShadowDialog.getLatestDialog().findViewById(R.id.edt_name)));
        address("王五", 3, 1);
        assertTrue(idleUntil(() -> row(list, "王五") != null));
        // Editing replaces the row: two existing rows plus the one added make 3, not 4.
        assertEquals(3, rows(list).getCount());

        // The row's first child holds its menu, and the first item of that menu deletes the
        // address.
        ViewGroup menu = (ViewGroup) ((ViewGroup) row(list, "王五")).getChildAt(0);
        menu.getChildAt(0).performClick();
        // Deleting leaves the first two addresses.
        assertTrue(idleUntil(() -> rows(list).getCount() == 2));
        assertNull(row(list, "王五"));
    }
}
