/*
 * Drives the fault-report screen, opened from the first home tab, through Robolectric. Setup and
 * teardown reuse MainActivityTest's, so each test starts from that class's home screen. open()
 * taps the report entry and returns the started screen, and addPhoto() plays the photo dialog and
 * the camera or album reply. One test fills the whole form, submits once offline and once online,
 * then reads the stored fault back from the server state. The other test checks the two refusals
 * that a bare submit meets.
 */
package com.dorvevex.xjy.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.dorvevex.xjy.AppRun;
import com.dorvevex.xjy.R;
import com.dorvevex.xjy.view.adapter.PhotosAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import static com.dorvevex.xjy.view.activity.OrderActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The fault report from the home screen. */
@RunWith(RobolectricTestRunner.class)
public class RepairCarActivityTest {
    private static final String QR = "https://www.appserver.example/wash?mc_code=XJ2002";
    private final MainActivityTest home = new MainActivityTest();

    @Before
    public void setUp() {
        // Called ahead of home.setUp(), so the remembered roots are reset before any activity of
        // this test is started.
        AppRun.forgetFileProviderRoots();
        home.setUp();
    }

    @After
    public void tearDown() {
        home.tearDown();
    }

    private static RepairCarActivity open() {
        // mainAt(0) gives the home activity on its first tab; the click must start
        // RepairCarActivity, or the cast on the next started activity fails.
        MainActivity main = MainActivityTest.mainAt(0);
        AppRun.click(main, R.id.m_repairCar);
        return (RepairCarActivity) AppRun.next(main);
    }

    /** Taps the add slot, picks the camera (top) or the album in the dialog and answers as that app would. */
    private static void addPhoto(RepairCarActivity rc, boolean camera) throws Exception {
        RecyclerView photos = rc.findViewById(R.id.rc_camera);
        // The add slot is the list entry that is an empty string; it is looked up on every call
        // because the list changes as photos are added.
        int add = ((PhotosAdapter) photos.getAdapter()).getDataList().indexOf("");
        photos.findViewHolderForAdapterPosition(add).itemView.findViewById(R.id.i_p_image).performClick();
        AppRun.settle();
        // The dialog is found by its fragment tag; its top button asks for the camera and its
        // bottom one for the album, and either starts an activity the next line captures.
        rc.getSupportFragmentManager().findFragmentByTag("PersonalDialog").getView().findViewById(camera ? R.id.p_top : R.id.p_bottom).performClick();
        Intent asked = shadowOf(rc).getNextStartedActivity();
        // For the camera the screen chose the output Uri itself, so the photo is written under
        // external storage using that Uri's last path segment; the album path uses a file the test
        // makes in the cache dir instead.
        Uri out = camera ? asked.getParcelableExtra(MediaStore.EXTRA_OUTPUT) : null;
        File photo = camera ? new File(Environment.getExternalStorageDirectory(), out.getLastPathSegment()) : new File(rc.getCacheDir(), "a.png");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        // Replays the other app's answer: the camera returns no data intent because the file
        // already sits at the requested output, while the album returns the picked file's Uri.
        shadowOf(rc).receiveResult(asked, Activity.RESULT_OK, camera ? null : new Intent().setData(Uri.fromFile(photo)));
        AppRun.settle();
    }

    @Test
    public void reportSendsTheReasonScannedMachinePhotosAndRemarks() throws Exception {
        RepairCarActivity rc = open();
        assertTrue(AppRun.texts(rc).containsAll(List.of("水枪不出水", "泡沫无法喷出", "其他问题")));
        ((android.view.ViewGroup) rc.findViewById(R.id.rc_hot)).getChildAt(1).performClick();
        MainActivityTest.scan(rc, R.id.rc_qr, QR);
        assertEquals("扫描成功！机器编号：XJ2002", text(rc, R.id.rc_mcId));
        addPhoto(rc, true);
        addPhoto(rc, false);
        addPhoto(rc, false);
        RecyclerView photos = rc.findViewById(R.id.rc_camera);
        // Three photos plus the add slot make four items; closing the one at position 3 leaves
        // three, and the stored fault later counts two pictures.
        assertEquals(4, photos.getAdapter().getItemCount());
        photos.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.i_p_close).performClick();
        AppRun.settle();
        assertEquals(3, photos.getAdapter().getItemCount());
        ((EditText) rc.findViewById(R.id.rc_content)).setText("泡沫口堵住了");
        // The first submit runs with the network cut; it must show the failure toast and keep the
        // screen open, so the online submit that follows uses the same filled form.
        AppRun.offline(() -> AppRun.click(rc, R.id.rc_submit));
        assertEquals("网络连接失败，请检查网络", ShadowToast.getTextOfLatestToast());
        assertFalse(rc.isFinishing());
        AppRun.click(rc, R.id.rc_submit);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertTrue(rc.isFinishing());
        List<?> faults = (List<?>) WashingActivityTest.state("faults");
        // The fault reaches the server state asynchronously, so the test waits for the list to
        // fill before reading its first entry.
        AppRun.waitFor(() -> !faults.isEmpty());
        JSONObject fault = (JSONObject) faults.get(0);
        // Joins kind, machine code, remarks and picture count so one assert covers them all; 2 is
        // the three photos added minus the one closed.
        assertEquals("泡沫无法喷出|XJ2002|泡沫口堵住了|2", fault.getString("kind") + "|" + fault.getString("mc_code") + "|" + fault.getString("content")
                + "|" + fault.getJSONArray("pics").size());
    }

    @Test
    public void reportWithoutMachineOrReasonIsRefused() {
        RepairCarActivity rc = open();
        // With nothing entered, the machine check comes first; after a scan the reason check is
        // the one that refuses.
        AppRun.click(rc, R.id.rc_submit);
        assertEquals("请扫描故障洗车机", ShadowToast.getTextOfLatestToast());
        MainActivityTest.scan(rc, R.id.rc_qr, QR);
        AppRun.click(rc, R.id.rc_submit);
        assertEquals("请选择损坏的原因", ShadowToast.getTextOfLatestToast());
        assertFalse(rc.isFinishing());
    }
}
