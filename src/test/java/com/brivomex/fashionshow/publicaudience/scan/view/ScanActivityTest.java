/*
 * Tests ScanActivity's scanning and its records list against a StandIn server. aim() sets
 * QRCodeView.SCAN_IMAGE_PROPERTY to a PNG path for the scanner to read, and a white bitmap gives
 * an image with no code. Login and friend adds go straight to the server over HttpURLConnection,
 * with the captcha and SMS code read from its outbox. The token is kept in SharePreferHelper.
 * Results are read from toasts, broadcasts, the next started activity and the names in the record
 * list.
 */
package com.brivomex.fashionshow.publicaudience.scan.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.brivomex.fashionshow.baselib.data.local.shareprefer.SharePreferenceUtil;
import com.brivomex.fashionshow.publicaudience.R;
import com.brivomex.fashionshow.publicaudience.StandIn;
import com.brivomex.fashionshow.publicaudience.common.APIWebDetailActivity;
import com.brivomex.fashionshow.publicaudience.data.SharePreferHelper;
import com.brivomex.fashionshow.publicaudience.exhibitor.view.activity.ExhibitorDetailActivity;
import com.brivomex.fashionshow.publicaudience.model.response.QRCreator;
import com.brivomex.fashionshow.publicaudience.utils.receiver.ReceiverManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;
import standin.StandInServer;

/**
 * Scanning a badge adds its visitor or exhibitor as a friend; the records list. The camera is the
 * image file the scanner stand-in is pointed at.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanActivityTest {

    /**
     * Started afresh before each test; login() and last() read its API host and outbox.
     */
    private StandInServer server;

    @Before
    public void setUp() {
        server = StandIn.start();
    }

    @Test
    public void scanningVisitorBadgeAddsFriendAndOpensTheVisitor() {
        login("13800000002");
        final List<String> broadcasts = new ArrayList<>();
        // The receiver is registered before the scan, so the com.friend.add.success broadcast from
        // the add is recorded.
        ReceiverManager.getIntance().registerReceiver(RuntimeEnvironment.getApplication(), new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.add(intent.getAction());
            }
        }, "com.friend.add.success");
        // Aimed before open(), so the image is in place when the scanner starts reading.
        aim(badge(QRCreator.createVisitorQR("V20180001").getQRJson()));

        ScanActivity scan = open();
        // Waits until the scan has started the next screen; the toast, broadcast and list checks
        // run after that.
        Intent next = nextStarted(scan);

        assertEquals("添加好友成功", ShadowToast.getTextOfLatestToast());
        assertEquals("com.friend.add.success", broadcasts.get(0));
        assertEquals(APIWebDetailActivity.class.getName(), next.getComponent().getClassName());
        // The url names the scanned visitor's user id u1001, not the badge code V20180001.
        assertTrue(next.getStringExtra("url").contains("id=u1001"));
        assertEquals("[王明]", names(scan).toString());
    }

    @Test
    public void recordsListTheContactsAndOpenThemAndTheSettingsAreSaved() {
        String token = login("13800000002");
        // Both friends are added over HTTP, and aim(null) clears the property so nothing is
        // scanned while the records load.
        add(token, "a001");
        add(token, "V20180001");
        aim(null);

        ScanActivity scan = open();
        assertTrue(StandIn.waitFor(() -> names(scan).size() == 2));
        // The visitor is listed first and the exhibitor second, though the exhibitor was added
        // first.
        assertEquals("[王明, 锦绣服饰有限公司]", names(scan).toString());

        RecyclerView list = scan.findViewById(R.id.jilu_recyclerview);
        // Tapping the exhibitor row starts ExhibitorDetailActivity with a serialized Entry under
        // the data extra.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        ExhibitorDetailActivity.Entry entry = (ExhibitorDetailActivity.Entry) shadowOf(scan).getNextStartedActivity()
                .getSerializableExtra("data");
        assertEquals("a001", entry.actorId);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(APIWebDetailActivity.class.getName(),
                shadowOf(scan).getNextStartedActivity().getComponent().getClassName());

        // Tapping the mask, then checking the always-scan box, hides the mask and saves
        // scanReadShare and isAlwaysScan as true.
        scan.findViewById(R.id.mask_layout).performClick();
        ((CheckBox) scan.findViewById(R.id.cb_isAlwayScan)).setChecked(true);
        assertEquals(View.GONE, scan.findViewById(R.id.mask_layout).getVisibility());
        assertEquals(true, SharePreferenceUtil.getParam(scan, "scanReadShare", false));
        assertEquals(true, SharePreferenceUtil.getParam(scan, "isAlwaysScan", false));
    }

    @Test
    public void unreadableOrRefusedCodesSayWhyAndScanningGoesOnToAnExhibitor() {
        // Visitor 13800000001 owns badge V20180001, which makes the second aim a self-add.
        login("13800000001");
        ScanActivity scan;

        // A plain white image holds no code, so the scan ends with the cannot-recognise toast.
        aim(blank());
        scan = open();
        assertTrue(waitFor(() -> "无法识别二维码".equals(ShadowToast.getTextOfLatestToast())));

        // one's own badge
        aim(badge(QRCreator.createVisitorQR("V20180001").getQRJson()));
        // The same open activity is re-aimed; the local waitFor runs the clock on to the scanner's
        // next frame, which reads the new file.
        assertTrue(waitFor(() -> "不能添加自己为好友".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(names(scan).isEmpty());

        // A bare actor id rather than visitor JSON is handled as an exhibitor code.
        aim(badge("a001"));
        Intent next = nextStarted(scan);
        assertEquals(ExhibitorDetailActivity.class.getName(), next.getComponent().getClassName());
        ExhibitorDetailActivity.Entry entry = (ExhibitorDetailActivity.Entry) next.getSerializableExtra("data");
        assertEquals("a001", entry.actorId);
        assertEquals("锦绣服饰有限公司", entry.actorName);
        assertEquals("1A01", entry.atrBth);
        // The Entry carries the token stored at login.
        assertEquals(SharePreferHelper.getToken(), entry.token);
    }

    @Test
    public void continuousScanningAddsBadgeAfterBadgeOnThePage() {
        login("13800000002");
        // With isAlwaysScan set before opening, an add keeps the page open; the next badge is read
        // on a later frame and no screen starts.
        SharePreferenceUtil.setParam(RuntimeEnvironment.getApplication(), "isAlwaysScan", true);
        aim(badge(QRCreator.createVisitorQR("V20180001").getQRJson()));
        ScanActivity scan = open();
        assertTrue(waitFor(() -> "添加好友成功".equals(ShadowToast.getTextOfLatestToast())));
        aim(badge("a001"));
        assertTrue(waitFor(() -> names(scan).size() == 2));
        // Robolectric returns null when no activity was started.
        assertNull(shadowOf(scan).getNextStartedActivity());
    }

    private static ScanActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScanActivity.class);
        // PAGE_ID set to PAGE_SCAN opens the activity on its scanning page.
        intent.putExtra(ScanActivity.PAGE_ID, ScanActivity.PAGE_SCAN);
        return Robolectric.buildActivity(ScanActivity.class, intent).setup().get();
    }

    private static Intent nextStarted(ScanActivity scan) {
        // The one-slot array lets the lambda store what it found; getNextStartedActivity removes
        // the intent it returns, so it must be kept from the poll that sees it.
        final Intent[] next = new Intent[1];
        assertTrue(waitFor(() -> (next[0] = shadowOf(scan).getNextStartedActivity()) != null));
        return next[0];
    }

    /** Waits with the main looper's clock let run, for the scanner's next frame a second later. */
    private static boolean waitFor(Callable<Boolean> condition) {
        return StandIn.waitFor(() -> {
            // Each poll runs the main looper 100 ms ahead first, so about ten polls cover the
            // one-second frame gap.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.call();
        });
    }

    private static List<String> names(ScanActivity scan) {
        RecyclerView list = scan.findViewById(R.id.jilu_recyclerview);
        list.measure(0, 0);
        // The 1000x1000 layout creates the child rows, whose names are read in display order.
        list.layout(0, 0, 1000, 1000);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_record_name)).getText().toString());
        }
        return names;
    }

    private static void aim(File image) {
        // Null clears the property, leaving the scanner without an image.
        if (image == null) {
            System.clearProperty(QRCodeView.SCAN_IMAGE_PROPERTY);
        } else {
            System.setProperty(QRCodeView.SCAN_IMAGE_PROPERTY, image.getAbsolutePath());
        }
    }

    /** The code as the app draws a badge, saved as a PNG. */
    private static File badge(String text) {
        // Encoded 300 px square.
        return png(QRCodeEncoder.syncEncodeQRCode(text, 300));
    }

    private static File blank() {
        Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        // Opaque white everywhere, so there are no dark modules to decode.
        bitmap.eraseColor(0xFFFFFFFF);
        return png(bitmap);
    }

    private static File png(Bitmap bitmap) {
        try {
            // Each call gets a unique temp file, so every aim points at a new file.
            File file = File.createTempFile("scan", ".png");
            try (OutputStream out = new FileOutputStream(file)) {
                // PNG is lossless, so the quality value of 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            return file;
        } catch (IOException e) {
            // An IOException becomes an unchecked IllegalStateException, failing the test where
            // the helper was called.
            throw new IllegalStateException(e);
        }
    }

    /** Logs the phone's visitor in on the stand-in (captcha and SMS code from the outbox) and keeps the token as the app does. */
    private String login(String phone) {
        // graphicCode is sent with no token; the Authorization header it answers with is the
        // session the next two steps send.
        String session = post("account/graphicCode", null, "");
        // The captcha must be read after graphicCode and before smsCode, because it is the newest
        // captcha line in the outbox.
        String captcha = last("captcha");
        post("account/smsCode", session, "phoneNumber=" + phone + "&graphicCode=" + captcha);
        // The login answer's Authorization header is the token; with none, post returns the
        // session it sent.
        String token = post("account/login", session, "phoneNumber=" + phone + "&smsCode=" + last("sms"));
        SharePreferHelper.putToken(token);
        return token;
    }

    private void add(String token, String code) {
        post("friend/add", token, "friendStr=" + code);
    }

    private String last(String kind) {
        List<String> lines = server.outbox();
        // Searches from the end, so the newest line of a kind wins; fields are tab-separated and
        // the code is the third.
        for (int i = lines.size() - 1; i >= 0; i--) {
            String[] line = lines.get(i).split("\t");
            if (line[0].equals(kind)) {
                return line[2];
            }
        }
        // No line of that kind means the code was never sent, so the test fails here.
        throw new AssertionError("nothing in the outbox: " + kind);
    }

    /** Answers the Authorization header the stand-in sends back (or the one sent). */
    private String post(String cmd, String token, String form) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(server.apiHost() + cmd).openConnection();
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            if (token != null) {
                c.setRequestProperty("Authorization", token);
            }
            // Writing the body with doOutput true makes the request a POST.
            c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
            // Any status but 200 fails the test before the header is read.
            assertEquals(200, c.getResponseCode());
            String answer = c.getHeaderField("Authorization");
            // The body is closed unread; only the header is needed.
            c.getInputStream().close();
            return answer != null ? answer : token;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
