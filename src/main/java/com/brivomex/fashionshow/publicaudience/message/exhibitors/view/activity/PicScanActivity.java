/*
 * Full-screen image pager. scan puts a PhotoInfo into an Intent and starts the activity, and
 * onCreate reads it back and shows one ImageView per URL in a ViewPager, opening on
 * PhotoInfo.position. Pages are built on demand and loaded with Glide.
 */
package com.brivomex.fashionshow.publicaudience.message.exhibitors.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.brivomex.fashionshow.publicaudience.R;
import com.brivomex.fashionshow.publicaudience.message.exhibitors.model.PhotoInfo;
import com.bumptech.glide.Glide;

/**
 * Big images of a chat: swipe through them, starting at the tapped one.
 */
public class PicScanActivity extends AppCompatActivity {
    private static final String EXTRA_PHOTO_INFO = "photo_info";

    /**
     * The PhotoInfo travels as a Parcelable extra under EXTRA_PHOTO_INFO, the same key onCreate
     * reads.
     */
    public static void scan(Context context, PhotoInfo info) {
        Intent intent = new Intent(context, PicScanActivity.class);
        intent.putExtra(EXTRA_PHOTO_INFO, info);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pic_scan);
        final PhotoInfo info = getIntent().getParcelableExtra(EXTRA_PHOTO_INFO);
        ViewPager pager = (ViewPager) findViewById(R.id.vp_pic_scan);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return info.urls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page's key object is the ImageView itself, as returned by instantiateItem,
                // so an identity comparison is enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(container.getContext());
                // Glide is tied to this activity, so loads follow its lifecycle, and the page is
                // added to the container before it is returned, as ViewPager requires.
                Glide.with(PicScanActivity.this).load(info.urls.get(position)).into(imageView);
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // Called after setAdapter so the pager already knows the page count when it jumps to the
        // tapped image.
        pager.setCurrentItem(info.position);
    }
}
