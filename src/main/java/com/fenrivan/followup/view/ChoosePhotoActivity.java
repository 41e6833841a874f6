/*
 * Shows the images passed in through the Intent as a three-column grid in which each tap toggles a
 * check mark, then forwards the checked images to HealingModifyActivity. Each BaseImg in imgList
 * carries its own selection state in ischeck, so the adapter's convert method and toAddCourse read
 * and write the same items. The confirm button in the title bar calls toAddCourse, which passes on
 * the selected images together with the incoming healingId and closes this screen.
 */
package com.fenrivan.followup.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenrivan.base.LoginDoctorFilterActivity;
import com.fenrivan.followup.R;
import com.fenrivan.followup.entity.BaseImg;
import com.fenrivan.followup.util.DensityUtils;
import com.fenrivan.followup.util.DownloadUtil;

import java.util.ArrayList;
import java.util.List;

public class ChoosePhotoActivity extends LoginDoctorFilterActivity {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private List<BaseImg> imgList;
    private String healingId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_photo);
        ButterKnife.bind(this);
        setTitle("选择图片");
        tv_rightImage.setVisibility(View.VISIBLE);
        tv_rightImage.setTextSize(16);
        tv_rightImage.setText("确认添加");
        tv_rightImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toAddCourse();
            }
        });
        healingId = getIntent().getStringExtra("healingId");
        // The list arrives as a Serializable extra, and the adapter and toAddCourse both work on
        // this same list.
        imgList = (List<BaseImg>) getIntent().getSerializableExtra("imgList");

        GridLayoutManager manager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(manager);
        BaseQuickAdapter<BaseImg, BaseViewHolder> adapter = new BaseQuickAdapter<BaseImg,
                BaseViewHolder>(R
                .layout
                .item_course_photo, imgList) {
            @Override
            protected void convert(BaseViewHolder helper, final BaseImg item) {
                final ImageView imageView = helper.getView(R.id.iv_img);
                DownloadUtil.loadImage(imageView, item.imgUrl,
                        R.drawable.img_pic,
                        R.drawable.img_pic,
                        R.drawable.img_pic);
                ViewGroup.LayoutParams params = imageView.getLayoutParams();
                // Height is one column's share of the grid width minus twice the 4dp value. With a
                // 1080px-wide grid and dp2px returning 12, that is 1080 / 3 - 12 * 2 = 336px.
                params.height = manager.getWidth() / manager.getSpanCount() - DensityUtils.dp2px
                        (mContext, 4) * 2;
                imageView.setLayoutParams(params);
                if (item.ischeck) {
                    helper.setImageResource(R.id.iv_check, R.drawable.ic_checked);
                } else {
                    helper.setImageResource(R.id.iv_check, R.drawable.ic_unchecked);
                }
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The flag is flipped on the data item and only this position is rebound,
                        // so convert redraws its check icon from the new value.
                        item.ischeck = !item.ischeck;
                        int adapterPositon = helper.getAdapterPosition();
                        notifyItemChanged(adapterPositon);
                    }
                });
            }
        };
        recyclerView.setAdapter(adapter);
    }

    private void toAddCourse() {
        boolean isCheck = false;
        // This first pass only decides whether anything is checked. An empty imgList also counts
        // as no selection and shows the prompt.
        for (int i = 0; i < imgList.size(); i++) {
            if (imgList.get(i).ischeck) {
                isCheck = true;
            }
        }
        if (!isCheck) {
            showToast("请选择图片");
        } else {
            // An ArrayList is used so it can go through the Serializable putExtra overload. It
            // keeps the checked images in grid order.
            ArrayList<BaseImg> images = new ArrayList<>();
            for (int i = 0; i < imgList.size(); i++) {
                if (imgList.get(i).ischeck) {
                    images.add(imgList.get(i));
                }
            }
            Intent intent = new Intent(this, HealingModifyActivity.class);
            intent.putExtra("imgList", images);
            intent.putExtra("healingId", healingId);
            // finish follows startActivity so this picker is not left on the back stack behind the
            // edit screen.
            startActivity(intent);
            finish();
        }
    }
}
