/*
 * Covers the personal screen started from Main's drawer: editing and saving details, changing the
 * password, changing the phone through code checks, and picking, cropping and uploading a head
 * picture. A Server rule from LoginActivityTest wraps each test and supplies verification codes,
 * and logIn stores the token before each test. Screens that finish with a result are chained by
 * hand through back, which feeds one screen's result code and intent to the screen that started
 * it. edit presses the toolbar's edit/save button, and choose picks an option in PersonalDialog.
 */
package com.dorvevex.xjy.view.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.alibaba.fastjson.JSON;
import com.dorvevex.xjy.AppRun;
import com.dorvevex.xjy.R;
import com.dorvevex.xjy.util.PreferenceUtils;
import com.dorvevex.xjy.view.dialog.PersonalDialog;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import okio.Okio;

import static com.dorvevex.xjy.view.activity.LoginActivityTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Change password, change phone, personal details, head picture; the masked phone. */
@RunWith(RobolectricTestRunner.class)
public class PersonalActivityTest {
    @Rule
    public final Server server = new Server();

    @Before
    public void logIn() {
        AppRun.forgetFileProviderRoots();
        PreferenceUtils.putString(RuntimeEnvironment.getApplication(), "token", "demo-token-13800000000");
    }

    /** Main's drawer row opens Personal for result 2; it is started as Main starts it. */
    private static PersonalActivity personal(MainActivity main) {
        AppRun.click(main, R.id.ml_personal);
        // Peeking leaves the recorded intent in place for AppRun.next.
        assertEquals(2, shadowOf(main).peekNextStartedActivityForResult().requestCode);
        return (PersonalActivity) AppRun.next(main);
    }

    /** Hands a finished screen's result back to the screen that started it for requestCode. */
    private static void back(Activity from, Activity to, int requestCode) {
        // The screen must already be finishing before its result code and intent are handed on.
        assertTrue(from.isFinishing());
        shadowOf(to).callOnActivityResult(requestCode, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        AppRun.settle();
    }

    private static void edit(PersonalActivity p) {
        // The same toolbar text first enters edit mode and, on the next press, saves.
        p.findViewById(R.id.tb_rightTv).performClick();
        AppRun.settle();
    }

    private static void choose(PersonalActivity p, int row, int choice) {
        AppRun.click(p, row);
        ((PersonalDialog) p.getSupportFragmentManager().findFragmentByTag("PersonalDialog")).getView().findViewById(choice).performClick();
        AppRun.settle();
    }

    @Test
    public void detailsAreSavedAndHandedBackToMain() {
        MainActivity main = AppRun.start(MainActivity.class, null);
        PersonalActivity p = personal(main);
        // The member's stored details as the screen first shows them.
        assertEquals("小鲸用户", text(p, R.id.p_nicknameTv));
        assertEquals("男", text(p, R.id.p_sexTv));
        edit(p);
        assertEquals("保存", text(p, R.id.tb_rightTv));
        type(p, R.id.p_nicknameTv, "洗车小王");
        type(p, R.id.p_nameTv, "王小");
        // p_top1 in the sex dialog makes the sex text read 保密.
        choose(p, R.id.p_sexLl, R.id.p_top1);
        assertEquals("保密", text(p, R.id.p_sexTv));
        edit(p);
        assertEquals("修改个人资料成功", ShadowToast.getTextOfLatestToast());
        assertEquals("编辑", text(p, R.id.tb_rightTv));
        // Back finishes Personal with the result that Main receives for request 2 and uses to
        // update the drawer name.
        p.onBackPressed();
        back(p, main, 2);
        assertEquals("洗车小王", text(main, R.id.ml_name));

        PersonalActivity again = personal(main);
        assertEquals("洗车小王", text(again, R.id.p_nicknameTv));
        assertEquals("王小", text(again, R.id.p_nameTv));
        assertEquals("保密", text(again, R.id.p_sexTv));
    }

    @Test
    public void aRefusedSaveRollsBackToTheLastAcceptedDetails() {
        PersonalActivity p = AppRun.start(PersonalActivity.class, null);
        edit(p);
        // p_bottom sets the sex shown as 女; this first save is accepted.
        choose(p, R.id.p_sexLl, R.id.p_bottom);
        edit(p);
        assertEquals("修改个人资料成功", ShadowToast.getTextOfLatestToast());
        edit(p);
        // A blank nickname is refused with a toast, and nickname, name and sex all revert to the
        // last accepted save.
        type(p, R.id.p_nicknameTv, " ");
        type(p, R.id.p_nameTv, "李四");
        choose(p, R.id.p_sexLl, R.id.p_top);
        edit(p);
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        assertEquals("小鲸用户", text(p, R.id.p_nicknameTv));
        assertEquals("张三", text(p, R.id.p_nameTv));
        assertEquals("女", text(p, R.id.p_sexTv));
    }

    @Test
    public void detailsThatFailedToLoadCanStillBeSaved() {
        PersonalActivity[] p = new PersonalActivity[1];
        // The screen opens while offline, so its fields stay empty, yet a save made afterwards
        // still succeeds.
        AppRun.offline(() -> p[0] = AppRun.start(PersonalActivity.class, null));
        assertEquals("", text(p[0], R.id.p_nicknameTv));
        edit(p[0]);
        type(p[0], R.id.p_nicknameTv, "洗车小王");
        type(p[0], R.id.p_nameTv, "王小");
        edit(p[0]);
        assertEquals("修改个人资料成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void passwordIsChangedAfterItsRules() {
        PersonalActivity p = AppRun.start(PersonalActivity.class, null);
        edit(p);
        AppRun.click(p, R.id.p_changePasswordLl);
        Activity cp = AppRun.next(p);
        // Each row is old, new and repeated password plus the expected toast: empty old, new
        // shorter than 6, new equal to old, mismatched repeat, wrong old password, then success.
        // Only the last row finishes the screen.
        String[][] cases = {
                {"", "654321", "654321", "请输入旧密码"},
                {"123456", "65432", "65432", "密码至少6位"},
                {"123456", "123456", "123456", "新旧密码一致"},
                {"123456", "654321", "654322", "两次新旧密码不匹配"},
                {"111111", "654321", "654321", "原密码错误"},
                {"123456", "654321", "654321", "修改密码成功"}};
        for (String[] c : cases) {
            type(cp, R.id.cp_oldPassword, c[0]);
            type(cp, R.id.cp_newPassword, c[1]);
            type(cp, R.id.cp_sureNewPassword, c[2]);
            AppRun.click(cp, R.id.cp_sureChange);
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
            assertEquals(c[3].equals("修改密码成功"), cp.isFinishing());
        }
        // Clearing the token and logging in with the new password checks that the server kept the
        // change.
        PreferenceUtils.putString(p, "token", "");
        LoginActivity login = AppRun.start(LoginActivity.class, null);
        type(login, R.id.ll_phone, "13800000000");
        type(login, R.id.ll_password, "654321");
        AppRun.click(login, R.id.ll_login);
        assertEquals("demo-token-13800000000", token(login));
    }

    @Test
    public void phoneIsChangedAndShowsMaskedInPersonalAndTheDrawer() {
        MainActivity main = AppRun.start(MainActivity.class, null);
        // The drawer and Personal show the first three and last four digits around ***, while the
        // auth screen shows four and three, for example 138***0000 and 1380***000.
        assertEquals("TEL:138***0000", text(main, R.id.ml_phone));
        PersonalActivity p = personal(main);
        assertEquals("TEL:138***0000", text(p, R.id.p_phoneTv));
        edit(p);
        AppRun.click(p, R.id.p_changePhoneLl);
        Activity auth = AppRun.next(p);
        assertEquals("1380***000", text(auth, R.id.a_phone));
        AppRun.click(auth, R.id.a_validation);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        AppRun.click(auth, R.id.a_getValidationCode);
        // server.code gives the code sent to that phone for the mod_bind purpose.
        type(auth, R.id.a_validationCode, server.code("13800000000", "mod_bind"));
        AppRun.click(auth, R.id.a_validation);
        Activity bind = AppRun.next(auth);
        type(bind, R.id.bmn_phone, "13911112222");
        AppRun.click(bind, R.id.bmn_getValidationCode);
        type(bind, R.id.bmn_validationCode, server.code("13911112222", "mod_bind"));
        AppRun.click(bind, R.id.bmn_bind);
        // The bind and auth screens each return for request 11, passed back one step at a time.
        back(bind, auth, 11);
        back(auth, p, 11);
        assertEquals("1391***222", text(p, R.id.p_phoneTv));
        p.onBackPressed();
        back(p, main, 2);
        assertEquals("TEL:139***2222", text(main, R.id.ml_phone));
        assertEquals("TEL:139***2222", text(personal(main), R.id.p_phoneTv));
    }

    @Test
    public void pickedPictureIsCroppedSquareAndUploaded() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PersonalActivity p = AppRun.start(PersonalActivity.class, null);
        edit(p);
        choose(p, R.id.p_headerLl, R.id.p_bottom);
        Intent pick = shadowOf(p).getNextStartedActivityForResult().intent;
        // The bottom option of the header dialog asks for a picture through ACTION_GET_CONTENT.
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File png = new File(p.getFilesDir(), "picked.png");
        ImageIO.write(new BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB), "png", png);
        // A 40 by 20 PNG in the app's files directory comes back as the pick result for request
        // 0xa0.
        shadowOf(p).callOnActivityResult(0xa0, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));

        assertEquals("CropActivity", started(p));
        Activity crop = AppRun.next(p);
        AppRun.click(crop, R.id.crop_act_save_fab);
        Intent result = shadowOf(crop).getResultIntent();
        // An aspect ratio of 1 means a square crop.
        assertEquals(1f, result.getFloatExtra("com.kevin.crop.CropAspectRatio", 0), 0f);
        // The crop result comes back for request 69, after which the screen uploads the cropped
        // file.
        back(crop, p, 69);
        File cropped = new File(((Uri) result.getParcelableExtra("com.kevin.crop.OutputUri")).getPath());
        // The server's head_pic is no longer the default, and its URL serves exactly the bytes of
        // the cropped file.
        String head = JSON.parseObject(post("Member/memberBaseData")).getJSONObject("data").getString("head_pic");
        assertFalse(head.contains("head_default"));
        try (InputStream in = new URL(head).openStream()) {
            assertArrayEquals(Files.readAllBytes(cropped.toPath()), Okio.buffer(Okio.source(in)).readByteArray());
        }
        p.onBackPressed();
        // Leaving Personal returns the cropped file's path in the "head" extra.
        assertEquals(cropped.getPath(), shadowOf(p).getResultIntent().getStringExtra("head"));

        choose(p, R.id.p_headerLl, R.id.p_top);
        // The top option takes a photo into the EXTRA_OUTPUT uri; after a 30 by 50 PNG is written
        // there and request 0xa1 returns, the crop screen receives the same uri as its input.
        Intent shot = shadowOf(p).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.getAction());
        Uri target = shot.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream out = p.getContentResolver().openOutputStream(target)) {
            ImageIO.write(new BufferedImage(30, 50, BufferedImage.TYPE_INT_RGB), "png", out);
        }
        shadowOf(p).callOnActivityResult(0xa1, Activity.RESULT_OK, null);
        Intent toCrop = shadowOf(p).getNextStartedActivityForResult().intent;
        assertEquals(target, toCrop.getParcelableExtra("com.kevin.crop.InputUri"));
    }

    private static String post(String path) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("api.server") + "/index.php/Api/" + path).openConnection();
        // setDoOutput makes HttpURLConnection send a POST, and the token is the whole form body.
        c.setDoOutput(true);
        c.getOutputStream().write("token=demo-token-13800000000".getBytes());
        try (InputStream in = c.getInputStream()) {
            return new String(Okio.buffer(Okio.source(in)).readByteArray(), "UTF-8");
        }
    }
}
