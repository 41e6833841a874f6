/*
 * Robolectric tests for the app's media screens: an image pager opened at a given position, the
 * camera screen driven by taps, long presses and touch-up events, the PDF screen after its
 * download, and a standalone voice record button. Each test builds its screen from an explicit
 * intent or view and drives it through the AppTest helpers. It then checks labels, toasts,
 * activity results and files on disk.
 */
package com.fenrivan.followup.media;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrivan.followup.AppTest;
import com.fenrivan.followup.R;
import com.fenrivan.followup.entity.GroupDoctorAndExpert;
import com.fenrivan.followup.photo.capture.MyCameraActivity;
import com.fenrivan.followup.view.ImagePagerActivity;
import com.fenrivan.followup.view.PDFActivity;
import com.fenrivan.followup.view.expert.ExpertChatActivity;
import com.media.RecordButton2;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** View images, capture photo/video, preview a PDF attachment, record a voice message. */
public class MediaTest extends AppTest {

    /** A dossier's photos open full-screen at the tapped one; swipe and tap to close. */
    @Test
    public void viewImagesFullScreen() {
        // The pager reads the image list and start position from these two extras; position 1 is
        // zero-based, so it opens on the second of three images.
        Intent intent = new Intent(app(), ImagePagerActivity.class)
                .putExtra("com.nostra13.example.universalimageloader.IMAGES",
                        new String[]{"http://203.0.113.10/upload/a.jpg", "http://203.0.113.10/upload/b.jpg", "http://203.0.113.10/upload/c.jpg"})
                .putExtra("com.nostra13.example.universalimageloader.IMAGE_POSITION", 1);
        ImagePagerActivity pager = open(ImagePagerActivity.class, intent);
        TextView index = pager.findViewById(R.id.tv_index);
        // The index label is one-based over the list length, so position 1 of 3 shows 2/3.
        assertEquals("2/3", index.getText().toString());
        ViewPager vp = pager.findViewById(R.id.pager);
        // Moving to item 2 and settling lets the page-change handling update the label to 3/3.
        vp.setCurrentItem(2);
        settle();
        assertEquals("3/3", index.getText().toString());
        // Pages are tagged with their image URL, so the third page is found by its own URL;
        // tapping it must finish the pager.
        View page = vp.findViewWithTag("http://203.0.113.10/upload/c.jpg");
        page.performClick();
        assertTrue(pager.isFinishing());
    }

    /** From a chat's camera button: tap takes a photo, long press records a video; 完成 hands both files back. */
    @Test
    public void capturePhotoAndVideo() {
        login();
        // Permissions are granted before the chat opens so the camera screen can start without a
        // permission prompt.
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        GroupDoctorAndExpert.Friend.Expert expert = new GroupDoctorAndExpert.Friend.Expert();
        expert.doctor_id = "d1003";
        expert.name = "张专家";
        ExpertChatActivity chat = open(ExpertChatActivity.class, new Intent(app(), ExpertChatActivity.class).putExtra("expert", expert));
        click(chat, R.id.ll_capture);
        MyCameraActivity camera = (MyCameraActivity) follow(chat);
        // Finishing with nothing captured is refused with a toast instead of returning a result.
        click(camera, R.id.tv_finish);
        assertEquals("请先拍照或录像", toast());

        // A plain tap takes one photo and raises the counter to 1.
        click(camera, R.id.btn_capture);
        TextView count = camera.findViewById(R.id.tv_count);
        assertEquals("已拍摄1个", count.getText().toString());
        View button = camera.findViewById(R.id.btn_capture);
        // A long press starts a video; idling the main looper 3 s lets it record, and a synthetic
        // ACTION_UP with down and event time both set to now ends it, raising the counter to 2.
        button.performLongClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        long t = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 10, 0));
        assertEquals("已拍摄2个", count.getText().toString());

        click(camera, R.id.tv_finish);
        ShadowActivity shadow = shadowOf(camera);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // Result files keep capture order, photo first and video second; only the photo is checked
        // on disk.
        List<String> files = shadow.getResultIntent().getStringArrayListExtra("files");
        assertEquals(2, files.size());
        assertTrue(files.get(0).endsWith(".jpg") && new File(files.get(0)).exists());
        assertTrue(files.get(1).endsWith(".mp4"));
    }

    /** A PDF attachment is downloaded from its URL and shown. */
    @Test
    public void previewPdfAttachment() throws Exception {
        login();
        PDFActivity pdf = open(PDFActivity.class, new Intent(app(), PDFActivity.class)
                .putExtra("attachmentId", "att1")
                .putExtra("attachmentUrl", "http://203.0.113.10/upload/attachment/att1.pdf"));
        // The download is saved in the app's external pdf folder as the attachment id plus .pdf,
        // so att1 becomes att1.pdf.
        File file = new File(app().getExternalFilesDir("pdf"), "att1.pdf");
        // Reading the file back and checking for the %PDF header shows that PDF content was
        // written to disk.
        assertTrue(new String(Files.readAllBytes(file.toPath()), "UTF-8").startsWith("%PDF"));
        assertEquals(View.VISIBLE, pdf.findViewById(R.id.pdfView).getVisibility());
        assertEquals(View.GONE, pdf.findViewById(R.id.tv_progress).getVisibility());
        assertEquals("预览", ((TextView) pdf.findViewById(R.id.tv_centerTitle)).getText().toString());
    }

    /** A missing attachment leaves no partial file and the page stays on 正在加载. */
    @Test
    public void missingPdfLeavesNoFile() {
        login();
        PDFActivity pdf = open(PDFActivity.class, new Intent(app(), PDFActivity.class)
                .putExtra("attachmentId", "gone")
                .putExtra("attachmentUrl", "http://203.0.113.10/upload/attachment/gone.pdf"));
        // After a failed download no gone.pdf may exist, and the progress text stays visible
        // because the viewer never gets a file.
        assertFalse(new File(app().getExternalFilesDir("pdf"), "gone.pdf").exists());
        assertEquals(View.VISIBLE, pdf.findViewById(R.id.tv_progress).getVisibility());
    }

    /** Hold the voice button to record, release to send; under 2 s is refused. */
    @Test
    public void recordVoiceMessage() {
        shadowOf(app()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // A bare Activity hosts the record button so it is tested apart from any chat screen; the
        // record permission is granted first so a press can start recording.
        Activity chat = Robolectric.buildActivity(Activity.class).setup().get();
        RecordButton2 button = new RecordButton2(chat);
        LinearLayout root = new LinearLayout(chat);
        chat.setContentView(root);
        root.addView(button);
        String path = new File(chat.getCacheDir(), "voice1").getAbsolutePath();
        // The save path has no extension; the expected callback path below shows .mp3 appended to
        // it.
        button.setSavePath(path);
        final List<String> sent = new ArrayList<>();
        // Each accepted recording adds one entry of the form path:seconds.
        button.setOnFinishedRecordListener((audioPath, time) -> sent.add(audioPath + ":" + time));

        // A 1 s hold (1050 ms) is under the 2 s minimum, giving a toast and no callback.
        press(button, 1);
        assertEquals("时间太短！", toast());
        assertTrue(sent.isEmpty());

        // A 3 s hold (3050 ms) is sent and reported as 3 seconds, and the label returns to its
        // idle text.
        press(button, 3);
        assertEquals(path + ".mp3:3", sent.get(0));
        assertEquals("按住说话", button.getText().toString());
    }

    /**
     * Holds the button for the given whole seconds plus 50 ms, so 3 gives 3050 ms, just past the
     * boundary; while held, the label must read 松开结束.
     */
    private void press(View button, int seconds) {
        long t = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertEquals("松开结束", ((TextView) button).getText().toString());
        sleep(seconds * 1000L + 50);
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 10, 0));
        // Settling after release lets posted callbacks and toasts run before the caller asserts.
        settle();
    }
}
