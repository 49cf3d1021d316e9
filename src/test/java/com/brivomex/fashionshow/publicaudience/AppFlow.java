package com.brivomex.fashionshow.publicaudience;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.brivomex.fashionshow.publicaudience.account.view.LoginActivity;

import org.robolectric.Robolectric;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

import javax.imageio.ImageIO;

import standin.StandInServer;

/**
 * Shared by the start-flow tests and the start command: the app from its launcher Intent, the
 * screen an activity opens next, and the visitor's login with the codes from the outbox.
 */
public final class AppFlow {

    /** The manifest's launcher activity, set up as a visitor starts it, storage and camera granted. */
    public static Activity launch() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        return start(launchIntent());
    }

    public static Intent launchIntent() {
        Application app = RuntimeEnvironment.getApplication();
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }

    /** Lets the main looper's clock run by one second at a time until the activity opens a screen. */
    public static Intent nextIntentAfterDelays(Activity from) {
        final Intent[] next = new Intent[1];
        assertTrue("no screen opened from " + from, StandIn.waitFor(() -> {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
            return (next[0] = shadowOf(from).getNextStartedActivity()) != null;
        }));
        return next[0];
    }

    public static Activity start(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Forgets the screens opened so far (Robolectric keeps one list for the whole app). */
    public static void forgetStarted() {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
    }

    /** Waits for the Intent the activity starts next. */
    public static Intent nextIntent(Activity from) {
        final Intent[] next = new Intent[1];
        assertTrue("no screen opened from " + from, StandIn.waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null));
        return next[0];
    }

    public static Activity next(Activity from) {
        return start(nextIntent(from));
    }

    /** The latest outbox text of the kind ("captcha", "sms"), waiting for one after `after` lines. */
    public static String outbox(StandInServer server, String kind, int after) {
        final String[] text = new String[1];
        assertTrue("nothing in the outbox: " + kind, StandIn.waitFor(() -> {
            List<String> lines = server.outbox();
            for (int i = lines.size() - 1; i >= after; i--) {
                String[] line = lines.get(i).split("\t");
                if (line[0].equals(kind)) {
                    text[0] = line[2];
                    return true;
                }
            }
            return false;
        }));
        return text[0];
    }

    public static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    public static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        StandIn.waitFor(() -> true);
    }

    /** Fills phone and captcha (read from the outbox) and asks for the SMS code; returns it. */
    public static String requestSms(StandInServer server, LoginActivity login, String phone) {
        final ImageView captcha = login.findViewById(R.id.iv_graphics_verify);
        assertTrue("no captcha shown", StandIn.waitFor(() -> captcha.getDrawable() != null));
        type(login, R.id.edit_phonenum, phone);
        type(login, R.id.et_graphics_verify, outbox(server, "captcha", 0));
        int sent = server.outbox().size();
        click(login, R.id.btn_code);
        return outbox(server, "sms", sent);
    }

    /** Logs in as a visitor does, the captcha and SMS code read from the outbox. */
    public static void login(StandInServer server, LoginActivity login, String phone) {
        type(login, R.id.edit_code, requestSms(server, login, phone));
        ((CheckBox) login.findViewById(R.id.cb_terms)).setChecked(true);
        click(login, R.id.btn_next);
    }

    /** A PNG of one colour in a fresh folder that the image-picker stand-in answers from; camera granted. */
    public static File photoFolder(int rgb) {
        try {
            File dir = Files.createTempDirectory("photos").toFile();
            BufferedImage image = new BufferedImage(160, 200, BufferedImage.TYPE_INT_RGB);
            for (int y = 0; y < 200; y++) {
                for (int x = 0; x < 160; x++) {
                    image.setRGB(x, y, rgb);
                }
            }
            ImageIO.write(image, "png", new File(dir, "photo.png"));
            System.setProperty("imagepicker.dir", dir.getAbsolutePath());
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
            return dir;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the picker the activity started for a result and hands its answer back. */
    public static void pick(Activity from) {
        Intent intent = nextIntent(from);
        Activity picker = start(intent);
        shadowOf(from).receiveResult(intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }
}
