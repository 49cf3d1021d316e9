/*
 * Checks that BusinessCircleActivity lists an exhibitor's posts from the StandIn server, with a
 * visitor logged in through DetailLogin before each test. open() passes the exhibitor id, an actor
 * id and a page tag as extras; the actor id picks whose posts load. With a001 the list holds two
 * posts, and with a003 it holds none, so the empty label shows.
 */
package com.brivomex.fashionshow.publicaudience.mine.managebusinesscircle.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.brivomex.fashionshow.publicaudience.DetailLogin;
import com.brivomex.fashionshow.publicaudience.R;
import com.brivomex.fashionshow.publicaudience.StandIn;
import com.brivomex.fashionshow.publicaudience.utils.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BusinessCircleActivityTest {

    @Before
    public void setUp() {
        DetailLogin.login(StandIn.start(), "u1");
    }

    private BusinessCircleActivity open(String actorId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BusinessCircleActivity.class);
        intent.putExtra("exhibitorId", Constants.EXH_ID);
        intent.putExtra("actorId", actorId);
        intent.putExtra("page_tag", "detail");
        // setup() takes the activity through create, start and resume, so its load is under way on
        // return and the tests only wait for rows.
        return Robolectric.buildActivity(BusinessCircleActivity.class, intent).setup().get();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheExhibitorsPosts() {
        BusinessCircleActivity activity = open("a001");
        RecyclerView list = activity.findViewById(R.id.rv_business_circle);
        // Rows arrive asynchronously, so the checks wait until both posts are bound as children.
        assertTrue(StandIn.waitFor(() -> list.getChildCount() == 2));
        View images = list.getChildAt(0);
        assertEquals("春夏新品已到展位，欢迎参观。", text(images, R.id.tv_business_circle_images_content));
        // The first post is the image kind: its label counts 5 pictures while its grid adapter
        // holds 4 items.
        assertEquals("共5张", text(images, R.id.tv_pic_count));
        assertEquals("02 3月", text(images, R.id.tv_business_circle_images_time));
        assertEquals(4, ((GridView) images.findViewById(R.id.tv_images_four_grid_view)).getAdapter().getCount());
        // The second row is the text-only kind, read through its own content id.
        assertEquals("展会首日下午三点举办新品发布会。", text(list.getChildAt(1), R.id.tv_business_circle_text_content));
    }

    @Test
    public void exhibitorWithoutPostsShowsEmpty() {
        BusinessCircleActivity activity = open("a003");
        TextView empty = activity.findViewById(R.id.tv_business_circle_empty);
        // The empty label turns visible once the load returns no posts, hence the wait on
        // visibility.
        assertTrue(StandIn.waitFor(() -> empty.getVisibility() == View.VISIBLE));
        assertEquals("暂无动态", empty.getText().toString());
    }
}
