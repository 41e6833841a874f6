/*
 * Full-screen image viewer: a ViewPager shows one ImageView per URL from the IMAGES extra,
 * starting at IMAGE_POSITION, and a counter shows the current page as "n/total". Tapping any image
 * finishes the activity. The current page is saved in onSaveInstanceState, and after recreation it
 * takes precedence over the intent's starting position.
 */
package com.fenrivan.followup.view;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrivan.base.BaseActivity;
import com.fenrivan.followup.R;
import com.fenrivan.followup.util.DownloadUtil;

/**
 * 查看大图: 左右滑动, 单击返回
 * (IMAGES: 图片地址数组, IMAGE_POSITION: 先显示的一张)
 */
public class ImagePagerActivity extends BaseActivity {
    /**
     * Bundle key for the page index kept across recreation.
     */
    private static final String STATE_POSITION = "STATE_POSITION";

    private ViewPager pager;
    private TextView tvIndex;
    private String[] imageUrls;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_image_pager);

        Bundle bundle = getIntent().getExtras();
        // A missing bundle or array becomes an empty array, so getCount and the counter never see
        // null.
        imageUrls = bundle == null ? null : bundle.getStringArray(Extra.IMAGES);
        if (imageUrls == null) {
            imageUrls = new String[0];
        }
        int pagerPosition = bundle == null ? 0 : bundle.getInt(Extra.IMAGE_POSITION, 0);
        if (savedInstanceState != null) {
            // After a configuration change or process restore, the saved page wins over the intent
            // extra.
            pagerPosition = savedInstanceState.getInt(STATE_POSITION);
        }

        tvIndex = (TextView) findViewById(R.id.tv_index);
        pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(new ImagePagerAdapter());
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        // Jumps to the start page without a smooth scroll. showIndex is then called directly
        // because the page listener may not fire for this first selection, for example when the
        // start page is 0.
        pager.setCurrentItem(pagerPosition, false);
        showIndex(pager.getCurrentItem());
    }

    private void showIndex(int position) {
        // Positions are zero-based, so position 1 of 5 images shows "2/5".
        tvIndex.setText((position + 1) + "/" + imageUrls.length);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(STATE_POSITION, pager.getCurrentItem());
    }

    private class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return imageUrls.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the ImageView itself as the page key, so an identity
            // comparison is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // The URL is stored as the view's tag before loading, and the same drawable is passed
            // for each of the three drawable arguments of loadImage.
            imageView.setTag(imageUrls[position]);
            DownloadUtil.loadImage(imageView, imageUrls[position], R.drawable.img_pic, R.drawable.img_pic, R.drawable.img_pic);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes a page the pager no longer keeps. Nothing is cached here, so revisiting a
            // page builds a new ImageView and calls loadImage again.
            container.removeView((View) object);
        }
    }

    /**
     * Intent extra keys that callers must use to pass the URL array and the starting index.
     */
    public static class Extra {
        public static final String IMAGES = "com.nostra13.example.universalimageloader.IMAGES";
        public static final String IMAGE_POSITION = "com.nostra13.example.universalimageloader.IMAGE_POSITION";
    }
}
