/*
 * Checks that MPermissionUtils.requestPermissionsResult reports granted or denied straight to its
 * listener, using a plain FragmentActivity that has no forwarding code of its own. One case is an
 * already-granted permission, answered at once. The other runs two system answers delivered the
 * way the system delivers them.
 */
package com.brivomex.fashionshow.baselib.utils;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageManager;
import android.support.v4.app.FragmentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Permission results reach the listener without the Activity forwarding them. */
@RunWith(RobolectricTestRunner.class)
public class MPermissionUtilsTest {
    /**
     * 200 is just the request code passed through; the tests only need it to be consistent.
     */
    private static final String[] CAMERA = {Manifest.permission.CAMERA};
    private FragmentActivity activity;
    private final StringBuilder calls = new StringBuilder();
    private final MPermissionUtils.OnPermissionListener listener = new MPermissionUtils.OnPermissionListener() {
        @Override
        public void onPermissionGranted() {
            calls.append("granted;");
        }

        @Override
        public void onPermissionDenied() {
            calls.append("denied;");
        }
    };

    @Before
    public void setUp() {
        // A plain FragmentActivity with no permission handling of its own, so any delivery to the
        // listener comes from MPermissionUtils.
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @Test
    public void alreadyGrantedCallsBackAtOnceWithoutAsking() {
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        MPermissionUtils.requestPermissionsResult(activity, 200, CAMERA, listener);
        assertEquals("granted;", calls.toString());
        // No request reached the system, so the listener was called synchronously.
        assertNull(shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void systemAnswerIsDeliveredAsGrantedOrDenied() {
        // Camera is not granted here, so this records a pending system request.
        MPermissionUtils.requestPermissionsResult(activity, 200, CAMERA, listener);
        answer(PackageManager.PERMISSION_GRANTED);
        MPermissionUtils.requestPermissionsResult(activity, 200, CAMERA, listener);
        answer(PackageManager.PERMISSION_DENIED);
        assertEquals("granted;denied;", calls.toString());
    }

    /** Answers the last request the way the system does: through the Activity's result callback. */
    private void answer(int result) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // The answer goes into the activity's own result callback; from there it must reach the
        // listener without any code written into this activity.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{result});
    }
}
