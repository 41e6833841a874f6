/*
 * Full-screen image viewer. A ViewPager built in code pages through the image_urls extra and opens
 * at the image_index extra. Each page is a new ImageView filled by DownloadUtil.loadImage when the
 * pager asks for it, and removed when it leaves the pager's retained range.
 */
package com.photo.image;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fenrivan.base.BaseActivity;
import com.fenrivan.followup.util.DownloadUtil;

/**
 * 大图左右滑动查看(image_urls, image_index)
 */
public class ImagePagerSlideActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String[] urls = getIntent().getStringArrayExtra("image_urls");
        ViewPager pager = new ViewPager(this);
        setContentView(pager);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // A missing extra gives zero pages instead of a crash.
                return urls == null ? 0 : urls.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // The page object is the ImageView itself, so an identity check is enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(container.getContext());
                DownloadUtil.loadImage(imageView, urls[position], null);
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // This runs after the adapter is set so the index takes effect. ViewPager clamps an
        // out-of-range index to the first or last page.
        pager.setCurrentItem(getIntent().getIntExtra("image_index", 0));
    }
}
