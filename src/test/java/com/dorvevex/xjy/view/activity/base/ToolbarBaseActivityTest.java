/*
 * Checks the base screen under Robolectric through Probe, a subclass whose hooks each append to
 * the static calls list that the tests compare against. The first test expects the start order to
 * be content view, then view binding, then initControls, obtainData and initEvent. The other two
 * tests use the shadow application's granted and denied permissions to expect authorizationSuccess
 * only once every requested permission is granted, with a denial shown as a toast. They also
 * expect a request made while a dialog is showing to wait until that dialog is answered.
 */
package com.dorvevex.xjy.view.activity.base;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import com.dorvevex.xjy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import butterknife.Unbinder;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The base screen's start order and its permission callback, on a screen that records its calls. */
@RunWith(RobolectricTestRunner.class)
public class ToolbarBaseActivityTest {
    /**
     * Static so that Probe_ViewBinding's constructor, which has no test instance, can write to it;
     * since every test shares it, each test clears it before the calls it checks.
     */
    static final List<String> calls = new ArrayList<>();

    public static class Probe extends ToolbarBaseActivity {
        @Override
        protected void setContentLayout() {
            calls.add("setContentLayout");
            // The binding below is expected to find tb_content once this has run, which is how the
            // first test sees content set before binding.
            setContentView(R.layout.layout_pop);
        }

        @Override
        protected void initControls() {
            calls.add("initControls");
        }

        @Override
        protected void obtainData() {
            calls.add("obtainData");
        }

        @Override
        protected void initEvent() {
            calls.add("initEvent");
        }

        @Override
        protected void authorizationSuccess(int requestCode) {
            calls.add("granted " + requestCode);
        }
    }

    /** Found by ButterKnife.bind by its name, as the app's generated bindings are. */
    public static class Probe_ViewBinding implements Unbinder {
        /**
         * Records whether tb_content already exists when the binding is built, which is true only
         * if setContentLayout ran first.
         */
        public Probe_ViewBinding(Probe target, View source) {
            calls.add("bind, content " + (source.findViewById(R.id.tb_content) != null));
        }

        @Override
        public void unbind() {
        }
    }

    @Test
    public void startsInOrderWithTheLayoutInPlaceBeforeBinding() {
        calls.clear();
        Robolectric.buildActivity(Probe.class).create();
        assertEquals(Arrays.asList("setContentLayout", "bind, content true", "initControls", "obtainData", "initEvent"), calls);
    }

    @Test
    public void authorizationSuccessOnlyWhenAllAreGranted() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        shadowOf(app).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // setup() runs the whole start sequence, so calls is cleared afterwards to keep only the
        // permission callbacks.
        Probe probe = Robolectric.buildActivity(Probe.class).setup().get();
        calls.clear();

        // CAMERA was granted above, so success is expected at once with no system request at all.
        probe.requestPermissions(2, probe.cameras);
        assertEquals(Arrays.asList("granted 2"), calls);
        assertNull(shadowOf(probe).getLastRequestedPermission());

        // READ_EXTERNAL_STORAGE was denied above, so a system request is expected with code 3 and
        // the same array, and no callback yet.
        probe.requestPermissions(3, probe.externals);
        ShadowActivity.PermissionsRequest asked = shadowOf(probe).getLastRequestedPermission();
        assertEquals(3, asked.requestCode);
        assertArrayEquals(probe.externals, asked.requestedPermissions);
        assertEquals(1, calls.size());

        int ok = PackageManager.PERMISSION_GRANTED;
        // With one of two results denied, no callback is expected, only the denial toast.
        probe.onRequestPermissionsResult(3, probe.externals, new int[]{ok, PackageManager.PERMISSION_DENIED});
        assertEquals(1, calls.size());
        assertEquals("权限被拒绝，无法使用该功能", ShadowToast.getTextOfLatestToast());
        // An empty result array is expected to report nothing and to show no success.
        probe.onRequestPermissionsResult(3, probe.externals, new int[0]);
        assertEquals(1, calls.size());
        // Only when both entries are granted is code 3 reported.
        probe.onRequestPermissionsResult(3, probe.externals, new int[]{ok, ok});
        assertEquals(Arrays.asList("granted 2", "granted 3"), calls);
    }

    @Test
    public void aRequestMadeWhileAnotherIsShownIsAskedInTurnOnceThatOneIsAnswered() {
        Application app = RuntimeEnvironment.getApplication();
        Probe probe = Robolectric.buildActivity(Probe.class).setup().get();
        calls.clear();
        probe.requestPermissions(2, probe.cameras);
        // These two requests arrive while the cameras dialog is showing, so just one permission
        // activity is expected to start, for code 2.
        probe.requestPermissions(4, probe.locations);
        probe.requestPermissions(3, probe.externals);
        Intent shown = shadowOf(probe).getNextStartedActivity();
        assertNull(shadowOf(probe).getNextStartedActivity());
        assertEquals(2, shadowOf(probe).getLastRequestedPermission().requestCode);

        // Granting locations before the first dialog is answered lets queued request 4 succeed
        // without a dialog of its own, giving "granted 4".
        shadowOf(app).grantPermissions(probe.locations);
        // The dialog's answer is played back through the extras that onRequestPermissionsResult is
        // built from; cameras is denied, so a toast is expected, and then request 3 is asked next.
        shadowOf(probe).receiveResult(shown, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, probe.cameras)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{PackageManager.PERMISSION_DENIED}));
        assertEquals("权限被拒绝，无法使用该功能", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("granted 4"), calls);
        assertEquals(3, shadowOf(probe).getLastRequestedPermission().requestCode);
        assertArrayEquals(probe.externals, shadowOf(probe).getNextStartedActivity().getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES));
    }
}
