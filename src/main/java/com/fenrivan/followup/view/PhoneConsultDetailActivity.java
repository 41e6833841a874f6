/*
 * Shows one phone-consultation order. onCreate reads the order number from the launching intent
 * and calls loadData, which fetches the order on a background thread and hands the result back to
 * the UI thread. initView then fills the bound text views and wires the dial button. fillImages
 * adds one thumbnail per attachment, and tapping a thumbnail opens ImagePagerActivity at that
 * image. mOrderNo is written in onCreate before the fetch starts, so the worker thread reads it
 * only after it is set.
 */
package com.fenrivan.followup.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenrivan.base.BaseActivity;
import com.fenrivan.followup.R;
import com.fenrivan.followup.entity.OrderDetail;
import com.fenrivan.followup.entity.OrderDetail4Json;
import com.fenrivan.followup.service.OrderProcessService;
import com.fenrivan.followup.util.DialogUtil;
import com.fenrivan.followup.util.DownloadUtil;
import com.fenrivan.followup.util.HtmlUtils;

import java.util.List;

public class PhoneConsultDetailActivity extends BaseActivity {

    @BindView(R.id.iv_call)
    ImageView ivCall;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.tv_age)
    TextView tvAge;
    @BindView(R.id.tv_costs)
    TextView tvCosts;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.ll_photos)
    LinearLayout llPhotos;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_create_time)
    TextView tvCreateTime;

    /**
     * Order number from the "order_no" extra; it is null if the launching intent omitted it, and
     * it is passed to the service as is.
     */
    private String mOrderNo;
    /**
     * Number dialled by the call button; the order detail does not supply it.
     */
    private String telephone = "010-12345678";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_consult_detail);
        // Binding must come before loadData, since initView later writes to these bound views.
        ButterKnife.bind(this);
        this.setTitle("电话咨询详情");

        mOrderNo = getIntent().getStringExtra("order_no");
        loadData();

    }

    private void loadData() {
        DialogUtil.showProgress(PhoneConsultDetailActivity.this);
        new Thread() {
            @Override
            public void run() {
                // This network call blocks, so it runs on a plain worker thread; the result is
                // handed to the UI thread because views may only be touched there.
                final OrderDetail4Json orderDetail4Json = OrderProcessService.getInstance().getAskOrderResult(mOrderNo);
                PhoneConsultDetailActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The progress dialog is closed on both paths, before the success flag
                        // decides between filling the views and showing the server message.
                        DialogUtil.dismissProgress();
                        if (orderDetail4Json.success) {
                            initView(orderDetail4Json.data);
                        } else {
                            Toast.makeText(PhoneConsultDetailActivity.this, orderDetail4Json.msg, Toast.LENGTH_LONG).show();
                        }
                    }
                });
            }
        }.start();
    }

    private void initView(OrderDetail detail) {
        if (detail == null) {
            showToast("数据异常");
            return;
        }
        // The listener is set only after valid data arrives, so the button does nothing while
        // loading or after a failed fetch.
        ivCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL opens the dialer with the number filled in but leaves placing the
                // call to the user.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri
                        .parse("tel:" + telephone));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
        tvName.setText(detail.name);
        // Gender arrives as a code: "1" and "2" pick the two labels, and any other value leaves
        // tvSex with its layout text.
        if ("1".equals(detail.gender)) {
            tvSex.setText("男");
        } else if ("2".equals(detail.gender)) {
            tvSex.setText("女");
        }
        tvAge.setText(detail.age);
        tvCosts.setText(detail.service_cost);
        // The question text is turned into a spannable with clickable links; the movement method
        // set below is what makes those links respond to taps.
        tvDesc.setText(HtmlUtils.toClickableSpannableString(detail.question));
        tvDesc.setMovementMethod(LinkMovementMethod.getInstance());
        tvStatus.setText(detail.status_desc);
        if (TextUtils.isEmpty(detail.call_time)) {
            tvDate.setText("未约定通话时间");
        } else {
            tvDate.setText(detail.call_time);
        }
        tvCreateTime.setText("创建时间：" + detail.add_date);

        // A null or empty attachment list leaves llPhotos untouched.
        if (detail.attachmentList != null && detail.attachmentList.size() > 0) {
            fillImages(llPhotos, detail.attachmentList, detail);
        }
    }

    private void fillImages(LinearLayout ll_photos, List<OrderDetail.Attachment> attachmentList, OrderDetail detail) {
        RelativeLayout ll_container;
        ImageView iv_photo;
        // Every thumbnail listener shares this one array; the loop fills it synchronously, so it
        // is complete before any tap can happen.
        final String imageUrls[] = new String[detail.attachmentList.size()];
        for (int i = 0; i < attachmentList.size(); i++) {
            OrderDetail.Attachment attachment = attachmentList.get(i);
            imageUrls[i] = attachment.attachmentURL;

            // Inflated with attachToRoot false so the layout params come from ll_photos, then
            // added explicitly a few lines below.
            ll_container = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.inner_photo2, ll_photos, false);

            iv_photo = (ImageView) ll_container.findViewById(R.id.iv_photo);
            // This placeholder shows until DownloadUtil replaces it; a load failure is swallowed
            // so the remaining thumbnails still get added.
            iv_photo.setImageResource(R.drawable.btn_plus0);
            ll_container.setTag(attachment.attachmentName);
            ll_photos.addView(ll_container);

            try {
                DownloadUtil.loadImage(iv_photo, attachment.attachmentURL, R.drawable.icon_stub, R.drawable.icon_empty, R.drawable.icon_error);
            } catch (Exception e) {

            }
            // Copy of the loop index for the listener; for example, tapping the third thumbnail
            // opens the pager at index 2 of imageUrls.
            final int position = i;
            ll_container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startImagePagerActivity(position, imageUrls);
                }
            });
        }
    }

    private void startImagePagerActivity(int position, String imageUrls[]) {
        Intent intent = new Intent(this, ImagePagerActivity.class);
        // These extra keys carry the URL array and the start index to ImagePagerActivity.
        intent.putExtra("com.nostra13.example.universalimageloader.IMAGES", imageUrls);
        intent.putExtra("com.nostra13.example.universalimageloader.IMAGE_POSITION", position);
        startActivity(intent);
    }
}
