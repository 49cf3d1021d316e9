/*
 * Tests the app's web screens, started from a plain Robolectric activity. EFWebViewActivity.toWeb
 * loads the given URL and, called here with true, starts LoginActivity when the page finishes.
 * WebTagActivity builds its URL from the entry and reacts to the done URL, with or without a
 * follow-up Intent. TermsWebViewActivity loads the terms page and answers SSL errors through a
 * dialog. Each screen is reached by following the Intent its caller started.
 */
package com.brivomex.fashionshow.publicaudience.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import com.brivomex.fashionshow.publicaudience.AppFlow;
import com.brivomex.fashionshow.publicaudience.R;
import com.brivomex.fashionshow.publicaudience.StandIn;
import com.brivomex.fashionshow.publicaudience.account.view.LoginActivity;
import com.brivomex.fashionshow.publicaudience.account.view.TermsWebViewActivity;
import com.brivomex.fashionshow.publicaudience.data.API;
import com.brivomex.fashionshow.publicaudience.main.view.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class WebContainersTest {

    private Activity mCaller;

    @Before
    public void setUp() {
        StandIn.start();
        // A bare Activity is the caller, so the Intents it starts can be read from its shadow with
        // no app screen involved.
        mCaller = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * All three containers are expected to hold their page in R.id.web_view.
     */
    private static WebView web(Activity a) {
        return a.findViewById(R.id.web_view);
    }

    @Test
    public void toWebShowsThePageAndEntersTheAppWhenClosed() {
        EFWebViewActivity.toWeb(mCaller, API.webHost() + "page/ad", "展会导览", true);
        Activity page = AppFlow.next(mCaller);
        assertEquals(API.webHost() + "page/ad", shadowOf(web(page)).getLastLoadedUrl());
        // Finishing the page is what starts LoginActivity here.
        page.finish();
        assertEquals(LoginActivity.class.getName(), AppFlow.nextIntent(page).getComponent().getClassName());
    }

    @Test
    public void registrationPageOpensTheNextScreenWhenDone() {
        WebTagActivity.Entry entry = new WebTagActivity.Entry();
        entry.exhId = "e1";
        entry.token = "t1";
        WebTagActivity.start(mCaller, entry, new Intent(mCaller, MainActivity.class));
        Activity page = AppFlow.next(mCaller);
        // exhId and token become the exhibitionId and Token query parameters: e1 and t1 give
        // "?exhibitionId=e1&Token=t1".
        assertEquals(API.PAGE_WEB_TAG + "?exhibitionId=e1&Token=t1", shadowOf(web(page)).getLastLoadedUrl());
        // Passing the done URL straight to the WebViewClient acts as if the page had navigated
        // there.
        shadowOf(web(page)).getWebViewClient().shouldOverrideUrlLoading(web(page), API.PAGE_WEB_TAG_DONE);
        assertEquals(MainActivity.class.getName(), AppFlow.nextIntent(page).getComponent().getClassName());
        // The page finishes after starting the next screen, so it does not stay under it.
        assertTrue(page.isFinishing());

        // Without a next Intent, the done URL only finishes the page and starts nothing.
        WebTagActivity.start(mCaller, entry);
        Activity alone = AppFlow.next(mCaller);
        shadowOf(web(alone)).getWebViewClient().shouldOverrideUrlLoading(web(alone), API.PAGE_WEB_TAG_DONE);
        assertTrue(alone.isFinishing());
        assertNull(shadowOf(alone).getNextStartedActivity());
    }

    @Test
    public void termsPageAndSslErrorDialog() {
        Activity terms = AppFlow.start(new Intent(mCaller, TermsWebViewActivity.class));
        assertEquals(API.PAGE_TERMS, shadowOf(web(terms)).getLastLoadedUrl());
        final StringBuilder answers = new StringBuilder();
        SslErrorHandler handler = new SslErrorHandler() {
            @Override
            public void proceed() {
                answers.append("proceed ");
            }

            @Override
            public void cancel() {
                answers.append("cancel ");
            }
        };
        // Raises the error once per button, positive first, so both answers are checked in that
        // order.
        for (int button : new int[]{DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE}) {
            // Clears earlier dialogs so getLatestDialog returns the one raised by this error.
            ShadowDialog.reset();
            // A null SslError is passed; the dialog's message is checked against the fixed
            // ssl_error_title string only.
            shadowOf(web(terms)).getWebViewClient().onReceivedSslError(web(terms), handler, null);
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals(terms.getString(R.string.ssl_error_title), shadowOf(dialog).getMessage().toString());
            dialog.getButton(button).performClick();
            // Idles the main looper so the dismissal that follows the click has run before
            // isShowing is checked.
            shadowOf(android.os.Looper.getMainLooper()).idle();
            assertFalse(dialog.isShowing());
        }
        // The positive button must call proceed and the negative button cancel, each exactly once.
        assertEquals("proceed cancel ", answers.toString());
    }
}
