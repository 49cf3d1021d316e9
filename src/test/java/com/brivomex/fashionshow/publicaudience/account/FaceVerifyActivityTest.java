/*
 * Tests face verification, which login routes to only when the global config sets faceVerify. Each
 * test uploads a photo built from a colour and checks how the screen reacts. A recognised face
 * makes Next clickable and stores the face URL on the server. An unrecognised photo shows a toast
 * and the failure label. An unreachable host gives the upload-failed toast.
 */
package com.brivomex.fashionshow.publicaudience.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.brivomex.fashionshow.publicaudience.AppFlow;
import com.brivomex.fashionshow.publicaudience.R;
import com.brivomex.fashionshow.publicaudience.StandIn;
import com.brivomex.fashionshow.publicaudience.account.view.FaceVerifyActivity;
import com.brivomex.fashionshow.publicaudience.account.view.LoginActivity;
import com.brivomex.fashionshow.publicaudience.common.WebTagActivity;
import com.brivomex.fashionshow.publicaudience.config.AppConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class FaceVerifyActivityTest {

    private StandInServer mServer;
    private FaceVerifyActivity mFace;

    @Before
    public void setUp() {
        mServer = StandIn.start();
        // Set after StandIn.start and before login, because this config decides that login routes
        // to FaceVerifyActivity; without it, 13800000002 goes to WebTagActivity (see
        // LoginActivityTest).
        AppConfig.setGlobalConfig("{\"faceVerify\": true}");
        LoginActivity login = (LoginActivity) AppFlow.start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        AppFlow.login(mServer, login, "13800000002");
        mFace = (FaceVerifyActivity) AppFlow.next(login);
    }

    /**
     * Each test uses the same order: prepare the photo colour, click the upload label, then pick.
     */
    private void uploadPhoto(int rgb) {
        AppFlow.photoFolder(rgb);
        AppFlow.click(mFace, R.id.tv_upload_avatar);
        AppFlow.pick(mFace);
    }

    @Test
    public void recognisedFaceEnablesNextWhichRoutes() {
        // This colour is the one the test expects to be recognised as a face; 0x2040C0 below is
        // the one expected not to be.
        uploadPhoto(0xE0AC69);
        View next = mFace.findViewById(R.id.btn_face_verify_next);
        // Next becomes clickable only after the asynchronous upload and recognition finish, so the
        // check waits up to 10 s.
        assertTrue(StandIn.waitFor(next::isClickable));
        // Takes index 1 of the server's users array to be this visitor; a reordered seed would
        // break this check.
        assertTrue(mServer.data("users").getAsJsonArray().get(1).getAsJsonObject().get("faceIcon").getAsString().contains("/files/"));
        next.performClick();
        assertEquals(WebTagActivity.class.getName(), AppFlow.nextIntent(mFace).getComponent().getClassName());
    }

    @Test
    public void unrecognisedPhotoAsksForAnother() {
        uploadPhoto(0x2040C0);
        assertTrue(StandIn.waitFor(() -> "未识别到人脸，请上传本人正面照片".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(View.VISIBLE, mFace.findViewById(R.id.tv_identification_failed).getVisibility());
        // After a failed recognition, Next must stay unclickable.
        assertFalse(mFace.findViewById(R.id.btn_face_verify_next).isClickable());
    }

    @Test
    public void failedUploadSaysSo() {
        // Points the API host at an address where nothing answers; the next test's StandIn.start
        // sets the property again, so it is not restored here.
        System.setProperty("api.host", "http://127.0.0.9:9/visitor/");
        uploadPhoto(0xE0AC69);
        assertTrue(StandIn.waitFor(() -> mFace.getString(R.string.face_verify_upload_failed).equals(ShadowToast.getTextOfLatestToast())));
    }
}
