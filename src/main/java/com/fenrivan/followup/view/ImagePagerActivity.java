package com.fenrivan.followup.view;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fenrivan.base.BaseActivity;
import com.fenrivan.followup.util.DownloadUtil;

/**
 * 查看大图: 左右滑动浏览传入的图片地址
 */
public class ImagePagerActivity extends BaseActivity {
    public static final String IMAGES = "com.nostra13.example.universalimageloader.IMAGES";
    public static final String IMAGE_POSITION = "com.nostra13.example.universalimageloader.IMAGE_POSITION";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String[] imageUrls = getIntent().getStringArrayExtra(IMAGES);
        ViewPager pager = new ViewPager(this);
        setContentView(pager);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return imageUrls == null ? 0 : imageUrls.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView iv = new ImageView(ImagePagerActivity.this);
                DownloadUtil.loadImage(iv, imageUrls[position], null);
                container.addView(iv);
                return iv;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.setCurrentItem(getIntent().getIntExtra(IMAGE_POSITION, 0));
    }
}
