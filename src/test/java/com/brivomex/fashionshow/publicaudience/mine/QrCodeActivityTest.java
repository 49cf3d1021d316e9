/*
 * Robolectric tests of QrCodeActivity. Each test starts a server and logs in u1001, with or
 * without face mode, before opening the badge. The tests decode the shown QR code with ZXing and
 * compare it with QRCreator's JSON, run an avatar upload that is recognised or refused, and check
 * that leaving the badge stops the threads it started and keeps the late result off the screen.
 * openPending stores the local user as pending while the server holds another status, so the
 * status dialog decides the outcome.
 */
package com.brivomex.fashionshow.publicaudience.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivomex.fashionshow.publicaudience.AppFlow;
import com.brivomex.fashionshow.publicaudience.R;
import com.brivomex.fashionshow.publicaudience.StandIn;
import com.brivomex.fashionshow.publicaudience.account.view.LoginActivity;
import com.brivomex.fashionshow.publicaudience.data.UserHelper;
import com.brivomex.fashionshow.publicaudience.db.manager.GreenDaoManager;
import com.brivomex.fashionshow.publicaudience.entity.UserInfo;
import com.brivomex.fashionshow.publicaudience.mine.qr.view.QrCodeActivity;
import com.brivomex.fashionshow.publicaudience.model.response.QRCreator;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;
import java.util.Set;

import standin.StandInServer;

/**
 * The badge: the visitor card's QR code with name and company; in face mode a new avatar is
 * uploaded, recognised and stored; a registration stored as under review shows the pending view and
 * the dialog of the status the server answers (disapproved logs out, approved shows the badge).
 */
@RunWith(RobolectricTestRunner.class)
public class QrCodeActivityTest {

    private StandInServer mServer;

    @Before
    public void setUp() {
        mServer = StandIn.start();
    }

    private QrCodeActivity open() {
        return (QrCodeActivity) AppFlow.start(new Intent(RuntimeEnvironment.getApplication(), QrCodeActivity.class));
    }

    @Test
    public void badgeShowsTheVisitorCardQrWithoutFaceMode() throws Exception {
        MineLogin.login(mServer, "u1001", false);
        QrCodeActivity qr = open();
        final ImageView code = qr.findViewById(R.id.iv_qr_shown_qr);
        assertTrue(StandIn.waitFor(() -> code.getDrawable() != null));
        // The drawable's pixels are read into an ARGB array and decoded with QRCodeReader. The
        // text must equal the JSON QRCreator builds for visitor card V20180001.
        Bitmap bitmap = ((BitmapDrawable) code.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
        assertEquals(QRCreator.createVisitorQR("V20180001").getQRJson(), text);
        assertEquals("王明", ((TextView) qr.findViewById(R.id.tv_visitor_name)).getText().toString());
        assertEquals("华锦服饰有限公司", ((TextView) qr.findViewById(R.id.tv_company_name)).getText().toString());
        // Without face mode the close view is GONE.
        assertEquals(View.GONE, qr.findViewById(R.id.iv_close).getVisibility());
    }

    @Test
    public void faceModeReuploadRecognisesAndStoresTheNewFace() {
        MineLogin.login(mServer, "u1001", true);
        QrCodeActivity qr = open();
        AppFlow.photoFolder(0xE0A080);
        AppFlow.click(qr, R.id.fl_avatar);
        AppFlow.pick(qr);
        assertTrue(StandIn.waitFor(() -> "识别成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast()))));
        String face = MineLogin.stored().getFaceIcon();
        // The new face must be a /files/ URL that no longer ends in icon.png, and it must match
        // the server's faceIcon for u1001.
        assertTrue(face.contains("/files/") && !face.endsWith("icon.png"));
        assertEquals(face, MineLogin.user(mServer, "u1001").get("faceIcon").getAsString());
    }

    /**
     * Collects live threads whose names start with qr. Comparing sets taken before and after the
     * activity is built isolates the ones it started.
     */
    private static Set<Thread> qrThreads() {
        Set<Thread> threads = new HashSet<>();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().startsWith("qr")) {
                threads.add(thread);
            }
        }
        return threads;
    }

    @Test
    public void leavingTheBadgeEndsItsThreadsAndALateUploadReachesNoScreen() throws Exception {
        MineLogin.login(mServer, "u1001", true);
        Set<Thread> earlier = qrThreads();
        ActivityController<QrCodeActivity> badge = Robolectric.buildActivity(QrCodeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), QrCodeActivity.class)).setup();
        Set<Thread> started = qrThreads();
        started.removeAll(earlier);
        // setup() runs the activity through resume, and exactly two new qr threads must be
        // running.
        assertEquals(2, started.size());
        AppFlow.photoFolder(0xE0A080);
        AppFlow.click(badge.get(), R.id.fl_avatar);
        AppFlow.pick(badge.get());
        // The badge is destroyed right after the pick. Each started thread must then end within a
        // 2000 ms join, and the success toast must never appear, so waitFor must return false.
        badge.pause().stop().destroy();
        for (Thread thread : started) {
            thread.join(2000);
            assertFalse(thread.getName(), thread.isAlive());
        }
        assertFalse(StandIn.waitFor(() -> "识别成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast()))));
    }

    @Test
    public void faceModeRefusedPhotoKeepsTheOldFace() {
        UserInfo user = MineLogin.login(mServer, "u1001", true);
        QrCodeActivity qr = open();
        AppFlow.photoFolder(0x2040FF);
        AppFlow.click(qr, R.id.fl_avatar);
        AppFlow.pick(qr);
        assertTrue(StandIn.waitFor(() -> "未识别到人脸，请上传本人正面照片".equals(String.valueOf(ShadowToast.getTextOfLatestToast()))));
        // A photo that is refused leaves the local face icon equal to the one stored at login.
        assertEquals(user.getFaceIcon(), MineLogin.stored().getFaceIcon());
    }

    /** The visitor stored as pending opens the badge; the server holds the status given. */
    private QrCodeActivity openPending(String serverStatus) {
        // The local row is marked pending and updated, while the server record gets serverStatus.
        // Opening the badge must therefore show a dialog, which each caller then checks.
        UserInfo user = MineLogin.login(mServer, "u1001", false);
        user.setAuditStatus(UserHelper.STATUS_PENDING);
        GreenDaoManager.getInstance().getSession().getUserInfoDao().update(user);
        MineLogin.user(mServer, "u1001").addProperty("auditStatus", serverStatus);
        QrCodeActivity qr = open();
        assertTrue(StandIn.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        return qr;
    }

    @Test
    public void pendingReviewShowsTheStubAndTheStatusDialog() {
        QrCodeActivity qr = openPending(UserHelper.STATUS_PENDING);
        // While under review the QR view is GONE and the pending view is visible.
        assertEquals(View.GONE, qr.findViewById(R.id.qr_view).getVisibility());
        assertEquals(View.VISIBLE, qr.findViewById(R.id.tv_qr_user_pending).getVisibility());
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_fl_user_status_confirm).performClick();
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void disapprovedByTheServerIsLoggedOutFromTheDialog() {
        QrCodeActivity qr = openPending(UserHelper.STATUS_DISAPPROVE);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_fl_user_status_confirm).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // After the disapproved dialog is confirmed, LoginActivity is next and no local UserInfo
        // row remains.
        assertEquals(LoginActivity.class.getName(), AppFlow.nextIntent(qr).getComponent().getClassName());
        assertEquals(null, MineLogin.stored());
    }

    @Test
    public void approvedByTheServerSeesTheApprovedDialogAndTheBadge() {
        QrCodeActivity qr = openPending(UserHelper.STATUS_APPROVE);
        assertEquals("您的资料已通过审核", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tv_user_disapprove_tips)).getText().toString());
        // With approval from the server, the badge is shown, the pending view is hidden, and the
        // local status is updated to approved.
        assertTrue(qr.findViewById(R.id.qr_view).isShown() && !qr.findViewById(R.id.tv_qr_user_pending).isShown());
        assertEquals(UserHelper.STATUS_APPROVE, MineLogin.stored().getAuditStatus());
    }
}
