/*
 * Drives the app from its launch to MainActivity against the server from StandIn.start, and saves
 * a PNG of every screen it reaches. Each pass of the loop lets the main looper settle and captures
 * the current activity. It stops at MainActivity. Otherwise it acts on a login or card screen,
 * then follows the Intent that screen starts next. The shot counter belongs to the test instance,
 * so the file numbers record the order in which screens were reached.
 */
package com.brivomex.fashionshow.publicaudience;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.brivomex.fashionshow.publicaudience.account.view.CardLoginActivity;
import com.brivomex.fashionshow.publicaudience.account.view.LoginActivity;
import com.brivomex.fashionshow.publicaudience.main.view.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import standin.StandInServer;

/**
 * The start command (README, `mvn test -Pstart`): the backend stand-in on loopback, the app from
 * its launcher Intent with the permissions a visitor grants, a new visitor logging in with the
 * codes from the outbox and a business-card photo, each screen saved to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartCommand {

    /**
     * Screenshot counter; it is incremented before use, so the first file is numbered 01.
     */
    private int mShots;

    @Test
    public void start() throws IOException {
        StandInServer server = StandIn.start();
        System.out.println("stand-in: " + server.webHost());
        AppFlow.photoFolder(0xF2F2F2);
        Activity screen = AppFlow.launch();
        // A screen that is neither a login nor a card screen is only passed through, by following
        // the Intent it starts next; only MainActivity ends the loop.
        while (true) {
            // The condition is already true, but waitFor still idles the main looper once, so
            // pending main-thread work runs before the capture.
            StandIn.waitFor(() -> true);
            shot(screen);
            System.out.println("reached " + screen.getClass().getName());
            if (screen instanceof MainActivity) {
                return;
            }
            if (screen instanceof LoginActivity) {
                AppFlow.login(server, (LoginActivity) screen, "13912345678");
            } else if (screen instanceof CardLoginActivity) {
                AppFlow.click(screen, R.id.btn_card_login_upload);
                AppFlow.pick(screen);
            }
            screen = AppFlow.start(AppFlow.nextIntentAfterDelays(screen));
        }
    }

    /**
     * Draws the decor view into an ARGB_8888 bitmap of the view's current size and writes it as
     * PNG; a view with zero width or height would make createBitmap throw.
     */
    private void shot(Activity activity) throws IOException {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The %02d pads the count, so the third shot of a LoginActivity becomes
        // 03-LoginActivity.png and the names sort in visit order up to 99.
        File file = new File("target/screens", String.format("%02d-%s.png", ++mShots, activity.getClass().getSimpleName()));
        // Creates target/screens the first time; once the folder exists the call has no effect.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
