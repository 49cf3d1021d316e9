/*
 * Tests the business-card step that a new visitor reaches after login. Uploading a picked photo
 * routes to MainActivity and stores a registered user. Skipping routes to the WebTagActivity
 * registration page. Each test starts from a freshly reset server and logs in as 13900000001; that
 * phone must be routed to CardLoginActivity, or the cast in setUp fails.
 */
package com.brivomex.fashionshow.publicaudience.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import com.brivomex.fashionshow.publicaudience.AppFlow;
import com.brivomex.fashionshow.publicaudience.R;
import com.brivomex.fashionshow.publicaudience.StandIn;
import com.brivomex.fashionshow.publicaudience.account.view.CardLoginActivity;
import com.brivomex.fashionshow.publicaudience.account.view.LoginActivity;
import com.brivomex.fashionshow.publicaudience.base.App;
import com.brivomex.fashionshow.publicaudience.common.WebTagActivity;
import com.brivomex.fashionshow.publicaudience.db.manager.GreenDaoManager;
import com.brivomex.fashionshow.publicaudience.entity.UserInfo;
import com.brivomex.fashionshow.publicaudience.main.view.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class CardLoginActivityTest {

    private StandInServer mServer;
    private CardLoginActivity mCard;

    @Before
    public void setUp() {
        // start resets the server to its seed, so users created by an earlier test are gone.
        mServer = StandIn.start();
        LoginActivity login = (LoginActivity) AppFlow.start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        AppFlow.login(mServer, login, "13900000001");
        mCard = (CardLoginActivity) AppFlow.next(login);
    }

    @Test
    public void cardIsUploadedAndAnalysedThenMain() {
        // The photo folder is prepared before the upload button is clicked and the picture is
        // picked.
        AppFlow.photoFolder(0xFFFFFF);
        AppFlow.click(mCard, R.id.btn_card_login_upload);
        AppFlow.pick(mCard);
        assertEquals(MainActivity.class.getName(), AppFlow.nextIntent(mCard).getComponent().getClassName());
        // greenDAO's unique() throws if more than one row matches, so the database must hold only
        // this visitor.
        UserInfo user = GreenDaoManager.getInstance().getSession().getUserInfoDao().queryBuilder().build().unique();
        assertTrue(user.isRegistered());
        // A URL under /files/ shows that the photo reached the server's upload path and was not
        // only picked.
        assertTrue(user.getPsjCardUrl().contains("/files/"));
        assertEquals("v13900000001", user.getImUserName()); // the new visitor's IM account
        // The card path must record "event bycard", while the skip test below expects "event
        // bynocard".
        assertTrue(App.getStat().getRecords().contains("event bycard"));
    }

    @Test
    public void withoutCardGoesToRegistration() {
        AppFlow.click(mCard, R.id.btn_card_login_skip);
        Intent next = AppFlow.nextIntent(mCard);
        // Skipping without a card leads to WebTagActivity, not to MainActivity.
        assertEquals(WebTagActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(App.getStat().getRecords().contains("event bynocard"));
    }
}
