/*
 * Drives the debug screen on a real locating run. It covers counting successes, the confirm dialog
 * when switching tabs mid-run, the reset that follows, the replay tab's formatted position, and
 * closing. It also checks that destroying the screen by Back stops the counters, and that dragging
 * the replay tag reaches its listener. Each test ends with unInit so no manager carries over.
 */
package cn.welnetra.uppc.debugs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.welnetra.uppc.ConstsServer;
import cn.welnetra.uppc.R;
import cn.welnetra.uppc.TALocationManager;
import cn.welnetra.uppc.debugs.data.ReplayStatus;
import cn.welnetra.uppc.debugs.views.ReplayView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class DebugActivityTest {

    @After
    public void tearDown() {
        TALocationManager.unInit();
    }

    @Test
    public void aRunCountsLocationsThenSwitchingTabsAsksAndResets() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DebugActivity.class)
                .putExtra(DebugActivity.EXTRA_UPPC_API_KEY, "key");
        // setup() drives create, start and resume, so the views and fragments exist before any
        // lookups.
        final DebugActivity activity = Robolectric.buildActivity(DebugActivity.class, intent).setup().get();
        final TextView successes = activity.findViewById(R.id.debug_success_data);
        TextView failures = activity.findViewById(R.id.debug_failed_data);
        TextView recent = activity.findViewById(R.id.debug_tv_recent_last_data);

        activity.findViewById(R.id.debug_btn_start).performClick();
        // Three successes show that locating runs repeatedly, not just once.
        waitForSuccesses(activity, 3);
        // debug mode reports every block's raw position in metres
        assertTrue(recent.getText().toString().contains("id=1a2b3c4d"));
        assertTrue(recent.getText().toString().contains("x=1.500000, y=0.866025"));
        // No block failed during the run.
        assertEquals("0000", failures.getText().toString());

        // switching tab while locating asks first; OK stops, clears and shows the replay tab
        ((RadioButton) activity.findViewById(R.id.debug_rb_replay)).setChecked(true);
        // The confirm dialog is the latest one shown, and its positive button confirms.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Stopping, clearing and the fragment switch are posted to the main looper, so the
        // counters read as reset only after idling.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("0000", successes.getText().toString());
        assertEquals(activity.getString(R.string.debug_activity_recent_default), recent.getText().toString());

        // the replay tab runs again and shows the tag position
        activity.getSupportFragmentManager().findFragmentByTag("ReplayFragment").getView()
                .findViewById(R.id.debug_btn_start).performClick();
        // Counters were reset to zero, so one success here comes from the replay run itself.
        waitForSuccesses(activity, 1);
        // The replay tab shows metres to two decimals: 0.866025 rounds to 0.87.
        assertEquals("x=1.50m, y=0.87m", ((TextView) activity.findViewById(R.id.debug_update_data)).getText().toString());

        activity.findViewById(R.id.debug_btn_close).performClick();
        assertTrue(activity.isFinishing());
        // Closing leaves the counter as the reset put it, with no late success counted.
        assertEquals("0000", successes.getText().toString());
    }

    @Test
    public void leavingWithBackStopsLocating() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DebugActivity.class)
                .putExtra(DebugActivity.EXTRA_UPPC_API_KEY, "key");
        ActivityController<DebugActivity> controller = Robolectric.buildActivity(DebugActivity.class, intent).setup();
        DebugActivity activity = controller.get();
        TextView successes = activity.findViewById(R.id.debug_success_data);
        activity.findViewById(R.id.debug_btn_start).performClick();
        waitForSuccesses(activity, 1);

        // Back: the screen is destroyed without onClose
        controller.pause().stop().destroy();
        String counted = successes.getText().toString();
        // About a second of idling and sleeping; if locating were still running, the success count
        // would grow in that time.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(counted, successes.getText().toString());
    }

    @Test
    public void movingTheTagTellsTheListener() {
        // The view is built without an activity, so the listener is tested in isolation.
        ReplayView view = new ReplayView(RuntimeEnvironment.getApplication());
        view.setReplayStatus(new ReplayStatus());
        final List<Float> moved = new ArrayList<>();
        view.setTagPositionChangedListener(new ReplayView.TagPositionChangedListener() {
            @Override
            public void onChanged(ReplayStatus.TagPosition position) {
                moved.add(position.getX());
            }
        });
        // Placing the tag directly must fire the listener once, with the same x.
        view.tagPosition(1.5f, 2f);
        assertEquals("[1.5]", moved.toString());
    }

    private static void waitForSuccesses(DebugActivity activity, final int n) throws Exception {
        final TextView successes = activity.findViewById(R.id.debug_success_data);
        ConstsServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // parseInt accepts the padded counter text, so "0003" counts as 3.
                return Integer.parseInt(successes.getText().toString()) >= n;
            }
        });
    }
}
