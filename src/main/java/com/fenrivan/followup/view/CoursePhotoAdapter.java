/*
 * Shows course attachments in a grid of square cells, each a third of the screen width after 40 dp
 * is taken off, with an icon or thumbnail chosen by attachmentType. Each type has its own tap
 * action: an image pager for "I", in-place audio playback for "A", VideoPlayerActivity for "V" and
 * PDFActivity for "D". The delete icon asks for confirmation, calls AskExpertService.delFileId on
 * a background thread, then on the UI thread removes the doctor attachment link and the cell.
 * Audio is kept under the app's external "audio" directory, named by attachment id, and played
 * through the one MediaPlayer the adapter holds. The context is cast to HealingModifyActivity, so
 * the adapter must run inside that activity.
 */
package com.fenrivan.followup.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenrivan.followup.R;
import com.fenrivan.followup.entity.AttachmentList;
import com.fenrivan.followup.entity.BaseBeanMy;
import com.fenrivan.followup.photo.capture.VideoPlayerActivity;
import com.fenrivan.followup.service.AskExpertService;
import com.fenrivan.followup.util.DensityUtils;
import com.fenrivan.followup.util.DownloadUtil;
import com.fenrivan.followup.util.FileUtils;
import com.fenrivan.followup.util.LogUtils;
import com.fenrivan.followup.util.ToastUtils;
import com.fenrivan.followup.zzk.http.HttpResult;
import com.fenrivan.followup.zzk.service.ZzkService;

import java.io.File;
import java.util.List;

import rx.functions.Action1;

public class CoursePhotoAdapter extends BaseQuickAdapter<AttachmentList, BaseViewHolder> {
    /**
     * Filled once, on the first bind, and reused for every later cell.
     */
    private DisplayMetrics dm;
    /**
     * A single player shared by all audio cells. Tapping while it plays stops it, and any other
     * tap replaces it.
     */
    private MediaPlayer mediaPlayer;

    public CoursePhotoAdapter() {
        super(R.layout.inner_img1);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final AttachmentList item) {
        setImage(helper, item);
        RelativeLayout rlImg = helper.getView(R.id.rl_img);
        // This cast requires the adapter to sit in a RecyclerView laid out by a GridLayoutManager.
        GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) rlImg.getLayoutParams();
        if (dm == null) {
            dm = new DisplayMetrics();
            ((HealingModifyActivity) mContext).getWindowManager().getDefaultDisplay().getMetrics(dm);
        }
        // Example: on a 1080 px wide screen at density 3, 40 dp is 120 px, so each cell is (1080 -
        // 120) / 3 = 320 px square.
        int widthHeight = (dm.widthPixels - DensityUtils.dp2px(mContext, 40)) / 3;
        params.width = widthHeight;
        params.height = widthHeight;
        rlImg.setLayoutParams(params);
        ImageView ivDel = helper.getView(R.id.iv_del);
        ivDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDeleteDialog(helper, item);
            }
        });
        // The doctor's name label is shown only when doctorName is non-empty; otherwise it is set
        // to gone.
        if (TextUtils.isEmpty(item.doctorName)) {
            helper.setGone(R.id.tv_name, false);
        } else {
            helper.setGone(R.id.tv_name, true);
            helper.setText(R.id.tv_name, item.doctorName);
        }
    }

    private void setImage(final BaseViewHolder helper, final AttachmentList item) {
        final ImageView imageView = helper.getView(R.id.iv_photo);
        // Switching on a String throws NullPointerException when attachmentType is null. A type
        // other than the four listed sets no image and no listener.
        switch (item.attachmentType) {
            case "I":
                DownloadUtil.loadImage(imageView, item.attachmentUrl, R.drawable.img_pic, R.drawable.img_pic, R.drawable.img_pic);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read when the tap happens, so it reflects rows removed
                        // since binding. The pager gets the URLs of every attachment, so the
                        // position counts all types and not images only.
                        startImagePagerActivity(helper.getAdapterPosition(), getData());
                    }
                });
                break;
            case "A":
                imageView.setImageResource(R.drawable.img_course_audio);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        playAudio(imageView, item);
                    }
                });
                break;
            case "V":
                imageView.setImageResource(R.drawable.img_course_video);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, VideoPlayerActivity.class);
                        intent.putExtra("videoPath", item.attachmentUrl);
                        mContext.startActivity(intent);
                    }
                });
                break;
            case "D":
                imageView.setImageResource(R.drawable.img_course_pdf);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, PDFActivity.class);
                        intent.putExtra("attachmentId", item.attachmentId);
                        intent.putExtra("attachmentUrl", item.attachmentUrl);
                        mContext.startActivity(intent);
                    }
                });
                break;
        }
    }

    private void playAudio(final ImageView imageView, final AttachmentList item) {
        final String url = item.attachmentUrl;
        // Example: attachmentId 12 with a URL ending in "a.mp3" gives <external
        // files>/audio/12.mp3. A URL with no dot makes lastIndexOf return -1, and substring then
        // throws.
        final String fileName = mContext.getExternalFilesDir("audio").getAbsolutePath() + File.separator + item.attachmentId + url.substring(url.lastIndexOf("."), url.length());
        File file = new File(fileName);
        if (file.exists()) {
            play(imageView, fileName);
        } else {
            // The file is played only when the download reports true. On an error the partial file
            // is deleted, so the next tap downloads it again.
            ZzkService.getInstance().downloadFile(url, fileName).subscribe(new Action1<Boolean>() {
                @Override
                public void call(Boolean aBoolean) {
                    if (aBoolean) {
                        play(imageView, fileName);
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    FileUtils.delFile(fileName);
                }
            });
        }
    }

    private void play(final ImageView imageView, final String fileName) {
        // The stop branch leaves the player unreleased; it is released on the next start.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
            imageView.setImageResource(R.drawable.img_course_audio);
        } else {
            imageView.setImageResource(R.drawable.img_course_audio_playing);
            if (mediaPlayer != null) {
                // The previous player is released before a new one is created, so only one is ever
                // held.
                mediaPlayer.release();
            }
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            try {
                mediaPlayer.setDataSource(fileName);
                // prepare() runs synchronously on the local file before start(). Any failure in
                // setup is caught and only printed.
                mediaPlayer.prepare();
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer arg0) {
                        imageView.setImageResource(R.drawable.img_course_audio);
                    }
                });
                mediaPlayer.start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    private void startImagePagerActivity(int position, List<AttachmentList> imageUrls) {
        String[] arr = new String[imageUrls.size()];
        for (int i = 0; i < imageUrls.size(); i++) {
            AttachmentList img = imageUrls.get(i);
            arr[i] = img.attachmentUrl;
        }
        Intent intent = new Intent(mContext, ImagePagerActivity.class);
        // These extras are plain string keys, and the receiving activity must read them under the
        // same names.
        intent.putExtra("com.nostra13.example.universalimageloader.IMAGES", arr);
        intent.putExtra("com.nostra13.example.universalimageloader.IMAGE_POSITION", position);
        mContext.startActivity(intent);
    }

    private void showDeleteDialog(final BaseViewHolder helper, final AttachmentList attachment) {
        LogUtils.i("getAdapterPosition " + helper.getAdapterPosition());
        new AlertDialog
                .Builder(mContext)
                .setTitle("提示")
                .setMessage("确认删除？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Deletion starts only from the positive button. The negative button
                        // passes a null listener and simply closes the dialog.
                        deleteFileFormServer(helper, attachment);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    private void deleteFileFormServer(final BaseViewHolder helper, final AttachmentList attachment) {
        // The server call runs off the main thread, and its result is handed back through
        // runOnUiThread before any view is touched.
        new Thread() {
            BaseBeanMy bm;

            @Override
            public void run() {
                bm = AskExpertService.getInstance().delFileId(attachment.attachmentId);
                ((HealingModifyActivity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // On success the doctor attachment link is removed first, then the cell at
                        // its current adapter position. On failure a short toast is shown and the
                        // list is left as it was.
                        if (bm.success) {
                            deleteDocAttach(attachment.docAttachId);
                            remove(helper.getAdapterPosition());
                        } else {
                            ToastUtils.showToast(mContext, "删除失败", Toast.LENGTH_SHORT);
                        }
                    }
                });
            }
        }.start();
    }

    private void deleteDocAttach(String docAttachId) {
        // A successful unlink is only logged, and an error is shown as a toast. The cell has
        // already been removed either way.
        ZzkService.getInstance().delDocAttach(docAttachId).subscribe(new Action1<HttpResult>() {
            @Override
            public void call(HttpResult httpResult) {
                if (httpResult.isSuccess()) {
                    LogUtils.i("删除医生附件关联关系成功");
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                ToastUtils.showToast(mContext, throwable.getMessage(), Toast.LENGTH_SHORT);
            }
        });
    }
}
