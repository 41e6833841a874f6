/*
 * Shows a full-screen, swipeable gallery of the ImageInfo list passed in the launching intent. A
 * horizontal thumbnail strip, a "n/total" title and name and time labels all follow the selected
 * page. The ViewPager holds the current index: its page-change listener updates the strip's
 * checked item and scroll offset and the labels, and onSaveInstanceState stores the index so a
 * recreated activity reopens on the same page. Tapping a photo hides or shows the header, info bar
 * and strip together. The right-hand header button downloads the current image to local storage;
 * on Android 6.0 and later this goes through the permission dispatcher.
 */
package com.fenrivan.followup.view;

import android.Manifest;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.AppConfig;
import com.fenrivan.base.BaseActivity;
import com.fenrivan.followup.R;
import com.fenrivan.followup.entity.ImageInfo;
import com.fenrivan.followup.util.FileUtils;
import com.fenrivan.followup.util.ImageUtils;
import com.fenrivan.followup.util.NoDoubleClickListener;
import com.fenrivan.followup.util.ToastUtils;
import com.fenrivan.followup.zzk.service.ZzkService;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.photo.photoview.PhotoView;
import com.photo.photoview.PhotoViewAttacher;

import java.io.File;
import java.util.List;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.RuntimePermissions;

import rx.functions.Action1;

/**
 * The RuntimePermissions annotation pairs with CourseImagePagerActivityPermissionsDispatcher,
 * whose saveImageWithCheck and onRequestPermissionsResult wrap the NeedsPermission and
 * OnNeverAskAgain methods below.
 */
@RuntimePermissions
public class CourseImagePagerActivity extends BaseActivity  implements View.OnClickListener {
    /**
     * Bundle key under which the current pager index survives recreation; onCreate reads it in
     * preference to the intent's start position.
     */
    private static final String STATE_POSITION = "STATE_POSITION";

    /**
     * Shared by every page the pager adapter creates, so all pages load with the same caching,
     * scaling and fade settings.
     */
    DisplayImageOptions options;
    /**
     * Index of the first thumbnail to scroll the strip to; written by both onCreate and the page
     * listener, and kept so the selected thumbnail sits at most fourth from the left.
     */
    int fPosition;
    ViewPager pager;

    RecyclerView recyclerView;
    CourseImageAdapter adapter;
    protected ImageLoader imageLoader = ImageLoader.getInstance();

    View headLayout;
    View ll_image_info;

    TextView tv_name ;
    String name;
    TextView tv_time ;
    String time;
    private TextView tvTitle;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_course_image_pager);

        Bundle bundle = getIntent().getExtras();
        assert bundle != null;
        // The extras must carry a Serializable List of ImageInfo; the pager, the thumbnail adapter
        // and the save button all use this same list instance.
        final List<ImageInfo> imageUrls = (List<ImageInfo>) bundle.getSerializable(Extra.IMAGES);
        int pagerPosition = bundle.getInt(Extra.IMAGE_POSITION, 0);
        name = bundle.getString(Extra.NAME);
        time = bundle.getString(Extra.TIME);

        if (savedInstanceState != null) {
            // A saved index overrides the intent's start position, so rotation keeps the page the
            // user had reached rather than the one first opened.
            pagerPosition = savedInstanceState.getInt(STATE_POSITION);
        }

        // RGB_565 uses 2 bytes per pixel instead of 4, and EXACTLY scales each decode to the
        // target view, which keeps memory low for large photos; empty URIs and failed loads show
        // fixed placeholder drawables.
        options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.icon_empty)
                .showImageOnFail(R.drawable.icon_error)
                .resetViewBeforeLoading(true)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .considerExifParams(true)
                .displayer(new FadeInBitmapDisplayer(300))
                .build();

        pager = (ViewPager) findViewById(R.id.pager);

        ImagePagerAdapter pagerAdapter = new ImagePagerAdapter(imageUrls);
        pager.setAdapter(pagerAdapter);
        // The jump happens before the listener is added, so no onPageSelected fires here; that
        // callback uses tvTitle, tv_name, tv_time, recyclerView and adapter, which are only
        // assigned further down.
        pager.setCurrentItem(pagerPosition, false);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                adapter.setImageChecked(position);
                // From here position is 1-based, for the "n/total" title; the list lookups below
                // subtract 1 again.
                position+=1;
                tvTitle.setText(position + "/" + imageUrls.size());
                tv_name.setText(imageUrls.get(position-1).dossierName);
                tv_time.setText("上传于  " +imageUrls.get(position-1).uploadTime );
                // A fresh horizontal layout manager is built on every page change, told to start
                // at fPosition, and then attached, which places the strip at that offset.
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(CourseImagePagerActivity.this);
                linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                // Scroll the thumbnail strip so the selected item stays in view
                if(position>4||position==4){
                    // With 1-based position 6 (zero-based 5), fPosition is 2, so thumbnails from
                    // index 2 show and the selected one is fourth; positions 1 to 3 leave the
                    // strip at the start.
                    fPosition =  position-4;
                }else if(position<4&&position>=0){
                    fPosition = 0;
                }
                linearLayoutManager.scrollToPositionWithOffset(fPosition, 0);
                recyclerView.setLayoutManager(linearLayoutManager);
                // Rebinds the thumbnails so the checked mark set by setImageChecked above is
                // drawn.
                adapter.notifyDataSetChanged();

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_name.setText(name);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_time.setText(time);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // Same rule as the page listener but on a zero-based index: start position 5 gives
        // fPosition 2, and 0 to 2 give 0.
        if(pagerPosition>3||pagerPosition==3){
            fPosition =  pagerPosition-3;
        }else if(pagerPosition<3&&pagerPosition>=0){
            fPosition = 0;
        }
        linearLayoutManager.scrollToPositionWithOffset(fPosition, 0);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new CourseImageAdapter(imageUrls);
        recyclerView.setAdapter(adapter);
        // Marks the start thumbnail checked; this must follow the adapter's creation because the
        // page listener calls the same method on that field.
        adapter.setImageChecked(pagerPosition);

        TextView tvBack = (TextView) this.findViewById(R.id.tv_back);
        tvBack.setOnClickListener(this);
        tvTitle = (TextView) this.findViewById(R.id.tv_title);
        // The title is 1-based: a start index of 0 in a list of 8 reads "1/8".
        tvTitle.setText((pagerPosition+1) + "/" + imageUrls.size());

        ll_image_info = findViewById(R.id.ll_image_info);
        headLayout = findViewById(R.id.headLayout);

        View tv_right = findViewById(R.id.tv_right);
        tv_right.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                // From Android 6.0 storage access is granted at run time, so the call goes through
                // the dispatcher, which asks first if needed; older versions call saveImage
                // directly.
                if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
                    CourseImagePagerActivityPermissionsDispatcher.saveImageWithCheck(CourseImagePagerActivity.this,imageUrls);
                }else
                    saveImage(imageUrls);

            }
        });
    }

    @NeedsPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    public void saveImage(List<ImageInfo> imageUrls){
        ToastUtils.showToast(this,"正在保存",Toast.LENGTH_SHORT);
        int current_index = pager.getCurrentItem();
        String imageUrl = imageUrls.get(current_index).imageUrl;
        String[] imageUrlSplits = imageUrl.split("/");
        // For a URL ending in "/a/photo.jpg" the target is DB_PATH + "/photo.jpg", so two URLs
        // with the same last segment map to the same file.
        final String fileName = AppConfig.DB_PATH+"/"+imageUrlSplits[imageUrlSplits.length-1];
        final File file = new File(fileName);
        if(file.exists()){
            // An existing file with that name counts as already saved, and no download is made.
            showToast("保存成功，文件路径："+file.getAbsolutePath());
        }else {
            // Creates DB_PATH and any missing parents so the download has a folder to write into.
            file.getParentFile().mkdirs();
            ZzkService.getInstance().downloadFile(imageUrl,fileName).subscribe(new Action1<Boolean>() {
                @Override
                public void call(Boolean aBoolean) {
                    if(aBoolean){
                        showToast("保存成功，文件路径："+ file.getAbsolutePath());
                        // Only a true result registers the file with the gallery; false just
                        // reports failure and leaves the file as it is.
                        ImageUtils.addImageGallery(CourseImagePagerActivity.this,file);
                    }else
                        showToast("保存失败");

                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    // On an error the file at the target path is deleted, so a later attempt does
                    // not find a leftover file and skip the download.
                    FileUtils.delFile(fileName);
                    showToast("保存失败");

                }
            });


        }
    }

    @Override
    public void onClick(View v) {
        finish();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Records the page the pager is showing, which onCreate reads back under STATE_POSITION.
        outState.putInt(STATE_POSITION, pager.getCurrentItem());
    }
    /**
     * Builds one page per ImageInfo on demand; each page is a PhotoView with a spinner, and a tap
     * anywhere on it toggles the surrounding chrome.
     */
    private class ImagePagerAdapter extends PagerAdapter {

        private List<ImageInfo> images;
        private LayoutInflater inflater;

        ImagePagerAdapter(List<ImageInfo> images) {
            this.images = images;
            inflater = getLayoutInflater();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public Object instantiateItem(ViewGroup view, int position) {
            // Inflated with attachToRoot false because the view is added to the container
            // explicitly further down.
            View imageLayout = inflater.inflate(R.layout.item_pager_image_new, view, false);
            assert imageLayout != null;
            final PhotoView imageView = (PhotoView) imageLayout.findViewById(R.id.image);
            imageView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener(){

                @Override
                public void onPhotoTap(View view, float v, float v1) {
                    // Photo taps and taps on the empty area around the photo both toggle the
                    // chrome, so either reaches changeViewsVisibility.
                    changeViewsVisibility();
                }
            });
            imageView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener(			){

                @Override
                public void onViewTap(View view, float v, float v1) {
                    changeViewsVisibility();
                }
            });
            final ProgressBar spinner = (ProgressBar) imageLayout.findViewById(R.id.loading);

            // The loader fetches by imageUrl with the shared options; the spinner is shown when
            // loading starts and hidden on both completion and failure.
            imageLoader.displayImage(images.get(position).imageUrl, imageView, options,new SimpleImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {
                    spinner.setVisibility(View.VISIBLE);
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    String message = null;
                    // Maps the loader's failure type to an English message for a short toast.
                    switch (failReason.getType()) {
                        case IO_ERROR:
                            message = "Input/Output error";
                            break;
                        case DECODING_ERROR:
                            message = "Image can't be decoded";
                            break;
                        case NETWORK_DENIED:
                            message = "Downloads are denied";
                            break;
                        case OUT_OF_MEMORY:
                            message = "Out Of Memory error";
                            break;
                        case UNKNOWN:
                            message = "Unknown error";
                            break;
                    }
                    Toast.makeText(CourseImagePagerActivity.this, message, Toast.LENGTH_SHORT).show();

                    spinner.setVisibility(View.GONE);
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    spinner.setVisibility(View.GONE);
                }
            });

            // The inflated layout is both added to the container and returned as the page key,
            // which is what isViewFromObject and destroyItem rely on.
            view.addView(imageLayout, 0);
            return imageLayout;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The key returned by instantiateItem is the page view itself, so identity with the
            // view is the match.
            return view.equals(object);
        }

    }

    /**
     * Intent extra keys for launching this activity: IMAGES holds the Serializable image list,
     * IMAGE_POSITION the zero-based start index (default 0), NAME and TIME the first label values.
     */
    public static class Extra {
        public static final String IMAGES = "com.nostra13.example.universalimageloader.IMAGES";
        public static final String IMAGE_POSITION = "com.nostra13.example.universalimageloader.IMAGE_POSITION";
        public static final String NAME = "com.nostra13.example.universalimageloader.NAME";
        public static final String TIME = "com.nostra13.example.universalimageloader.TIME";
    }
    /**
     * The strip's visibility is the single flag for all three views, so they are always hidden or
     * shown together.
     */
    private void changeViewsVisibility() {
        if (recyclerView.getVisibility()==View.VISIBLE) {//覆盖
            ll_image_info.setVisibility(View.GONE);
            headLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
        } else {//显示
            ll_image_info.setVisibility(View.VISIBLE);
            headLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    protected void onDestroy() {
        super.onDestroy();
        System.gc();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result on so a pending save runs once the storage permission is granted.
        CourseImagePagerActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Called by the dispatcher when the storage request is denied and no rationale should be
     * shown; a long toast tells the user to enable the storage permission manually in settings.
     */
    @OnNeverAskAgain(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    void showNeverAskTip(){
        Toast.makeText(this,"请手动到权限管理中打开读写手机存储权限，否则无法正常使用该功能",Toast.LENGTH_LONG).show();
    }
}
