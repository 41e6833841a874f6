/*
 * Previews an attachment in a PDF view, with the attachment id and URL read from intent extras.
 * The file is cached in the app's external "pdf" directory, named by the id plus the URL's
 * extension. A later open of the same attachment therefore loads from disk without downloading.
 * Otherwise the file is downloaded first and loaded only on success, and the file is deleted on
 * error.
 */
package com.fenrivan.followup.view;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenrivan.base.LoginDoctorFilterActivity;
import com.fenrivan.followup.R;
import com.fenrivan.followup.util.FileUtils;
import com.fenrivan.followup.zzk.service.ZzkService;
import com.github.barteksc.pdfviewer.PDFView;

import java.io.File;

import rx.functions.Action1;

public class PDFActivity extends LoginDoctorFilterActivity {
    @BindView(R.id.pdfView)
    PDFView pdfView;
    @BindView(R.id.tv_progress)
    TextView tvProgress;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf);
        setTitle("预览");
        ButterKnife.bind(this);

        String attachmentId = getIntent().getStringExtra("attachmentId");
        String attachmentUrl = getIntent().getStringExtra("attachmentUrl");

        // Example: id 42 and a URL ending in report.pdf give <external files>/pdf/42.pdf; the
        // extension starts at the last dot anywhere in the URL.
        final String fileName = mContext.getExternalFilesDir("pdf").getAbsolutePath() + File.separator +
                attachmentId + attachmentUrl.substring(attachmentUrl.lastIndexOf("."), attachmentUrl.length());

        File file = new File(fileName);

        if (file.exists()) {
            loadPDF(file);
        } else {
            //下载后再进行显示
            ZzkService.getInstance().downloadFile(attachmentUrl, fileName).subscribe(
                    new Action1<Boolean>() {
                        @Override
                        public void call(Boolean aBoolean) {
                            // A false result loads nothing and leaves the progress text showing.
                            if (aBoolean) {
                                //进行显示
                                loadPDF(new File(fileName));
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // Removing what was written keeps the exists check above from treating
                            // an incomplete download as a cached file next time.
                            FileUtils.delFile(fileName);
                        }
                    }
            );
        }
    }

    private void loadPDF(File file) {
        pdfView.fromFile(file)
                .enableSwipe(true)
                .swipeHorizontal(false)
                .enableDoubletap(true)
                .defaultPage(0)
                .enableAnnotationRendering(false)
                .password(null)
                .scrollHandle(null)
                .enableAntialiasing(true)
                .spacing(0)
                .load();
        // The view is swapped in as soon as loading starts, not when rendering finishes.
        pdfView.setVisibility(View.VISIBLE);
        tvProgress.setVisibility(View.GONE);
    }
}
