/*
 * Tests the doctor's profile flows against the stub server. They cover switching team, editing
 * department, hospital, title and intro, avatar and certificate images, and the QR-code card.
 * logIn runs before every test. Edits are checked on the d1001 row of doctors and by reopening
 * screens. clickRow and clickItem find a row by its shown text in a RecyclerView or a ListView,
 * click it and settle. They fail with the texts they saw when no row matches.
 */
package com.fenrivan.followup;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.fenrivan.base.MyApplication;
import com.fenrivan.followup.stub.Store;
import com.fenrivan.followup.view.ChangeTeamActivity;
import com.fenrivan.followup.view.QRCodeActivity;
import com.fenrivan.followup.view.user.EditPersonalInfoActivity;
import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Switch team, edit the doctor's profile, the QR code card. */
public class ProfileTest extends AppTest {

    @Before
    public void logIn() {
        login();
    }

    private JsonObject doctor() {
        return server.store.first("doctors", "doctor_id", "d1001");
    }

    /** Lays a recycler list out and clicks its row that shows the text. */
    private void clickRow(Activity a, int listId, String text) {
        RecyclerView rv = a.findViewById(listId);
        // EXACTLY specs force a 1080x1920 size so rows are created; only rows laid out in that
        // area are searched.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        for (int i = 0; i < rv.getChildCount(); i++) {
            // The first row whose texts contain the text is clicked, so a text shared by two rows
            // picks the earlier one.
            if (texts(rv.getChildAt(i)).contains(text)) {
                ((ViewGroup) rv.getChildAt(i)).performClick();
                settle();
                return;
            }
        }
        // The message lists every text seen, to show what was there instead.
        throw new AssertionError(text + " not in " + texts(rv));
    }

    private void clickItem(Activity a, int listId, String text) {
        ListView lv = a.findViewById(listId);
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            // Each row is built fresh through getView, so rows off screen are searched too; the
            // item click passes a null view.
            if (texts(lv.getAdapter().getView(i, null, lv)).contains(text)) {
                lv.performItemClick(null, i, i);
                settle();
                return;
            }
        }
        throw new AssertionError(text + " not in list");
    }

    @Test
    public void switchTeam() {
        ChangeTeamActivity a = open(ChangeTeamActivity.class);
        // All texts on the screen are collected, and the list also serves as the failure message.
        List<String> shown = texts(a.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("糖尿病随访组") && shown.contains("个人工作站"));
        ViewGroup teams = a.findViewById(R.id.ll_other_team);
        // The second entry of the other-teams group is 个人工作站, which sets team2 as current.
        teams.getChildAt(1).findViewById(R.id.ll_team_name).performClick();
        assertEquals("team2", MyApplication.getInstance().getCurrentTeamId());
        assertEquals("个人工作站", MyApplication.getInstance().getCurrentTeamName());
        assertEquals("切换角色成功", toast());
        // A successful switch closes the screen.
        assertTrue(a.isFinishing());
    }

    @Test
    public void editDepartmentHospitalTitleAndIntro() {
        EditPersonalInfoActivity edit = open(EditPersonalInfoActivity.class);
        List<String> shown = texts(edit.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("示例医院") && shown.contains("副主任医师"));

        // 科室: 一级内科(已选), 二级选心血管内科
        click(edit, R.id.ll_classA);
        Activity dep = follow(edit);
        // With 内科 already chosen at the first level, picking 心血管内科 saves sub12 and closes the
        // page.
        clickItem(dep, R.id.lv_list2, "心血管内科");
        assertEquals("sub12", Store.str(doctor(), "department_sub_id"));
        assertTrue(dep.isFinishing());

        // 医院: 北京市 → 第二示例医院
        edit = open(EditPersonalInfoActivity.class);
        // Each part reopens the edit screen so it starts from the latest saved data.
        click(edit, R.id.ll_hospital);
        Activity province = follow(edit);
        clickRow(province, R.id.rv_province, "北京市");
        Activity hospitals = follow(province);
        // 北京市 lists two hospitals, and picking the second saves h2.
        assertEquals(2, ((ListView) hospitals.findViewById(R.id.lv_hospital)).getAdapter().getCount());
        clickItem(hospitals, R.id.lv_hospital, "第二示例医院");
        assertEquals("h2", Store.str(doctor(), "hospital_id"));

        // 职称
        edit = open(EditPersonalInfoActivity.class);
        click(edit, R.id.ll_title);
        Activity title = follow(edit);
        clickRow(title, R.id.rv_doctor_title, "主任医师");
        // t1 is saved here because a second department was picked above; without one the title is
        // refused, as titleRefusedWithoutSecondDepartment shows.
        assertEquals("t1", Store.str(doctor(), "title_id"));

        // 个人简介
        edit = open(EditPersonalInfoActivity.class);
        click(edit, R.id.ll_simple_introduce);
        Activity text = follow(edit);
        type(text, R.id.et_content, "专注甲状腺疾病");
        click(text, R.id.tv_rightImage);
        assertEquals("专注甲状腺疾病", Store.str(doctor(), "simple_desc"));

        // 下次打开看到的是改过的
        edit = open(EditPersonalInfoActivity.class);
        shown = texts(edit.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(List.of("第二示例医院", "内科", "心血管内科", "主任医师", "专注甲状腺疾病")));
        // 二维码名片也是改过的
        QRCodeActivity card = open(QRCodeActivity.class, new Intent(app(), QRCodeActivity.class).putExtra("headUrl", ""));
        // The card shows the changed department and hospital as well.
        shown = texts(card.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(List.of("心血管内科", "第二示例医院")));
    }

    @Test
    public void changeAvatar() throws Exception {
        // Camera and storage are granted first so choosing a picture goes on without a permission
        // prompt.
        shadowOf(app()).grantPermissions("android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE");
        EditPersonalInfoActivity edit = open(EditPersonalInfoActivity.class);
        click(edit, R.id.ll_person_message);
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.tv_select_picture).performClick();
        File photo = File.createTempFile("head", ".jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        // 选图 → 裁剪 → 上传
        pick(edit, photo);
        // The pick starts UCropActivity for a result, which is answered with the same file as its
        // output URI.
        Intent crop = shadowOf(edit).getNextStartedActivityForResult().intent;
        assertEquals(UCropActivity.class.getName(), crop.getComponent().getClassName());
        shadowOf(edit).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, Uri.fromFile(photo)));
        settle();
        // The avatar is stored under businessId fd1001h with uploadAvatar 0, the file's name and
        // contentType I.
        JsonObject head = server.store.first("attachments", "businessId", "fd1001h");
        assertEquals("0", Store.str(head, "uploadAvatar"));
        assertEquals(photo.getName(), Store.str(head, "uploadAttachmentName"));
        assertEquals("I", Store.str(head, "contentType"));

        // 执业证明: 一次选两张, 两张都存下(字节也在)、都显示
        click(edit, R.id.ll_certificate);
        // Item 0 of the certificate dialog leads to picking several files at once, here the jpg
        // and the png.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        File second = File.createTempFile("reg", ".png");
        Files.write(second.toPath(), new byte[]{4, 5});
        pick(edit, photo, second);
        settle();
        // Certificates use businessId fd1001r, and the second one found is the png.
        List<JsonObject> regs = server.store.find("attachments", a -> "fd1001r".equals(Store.str(a, "businessId")));
        assertEquals(2, regs.size());
        assertTrue(Store.str(regs.get(1), "url").endsWith(".png"));
        // The url is the server base plus a key; stripping the base gives the key into the store's
        // files map, whose bytes must not be empty.
        assertTrue(server.store.files.get(Store.str(regs.get(1), "url").substring(server.url().length())).length > 0);
        // Each stored certificate adds one child to the certificate box, two here.
        assertEquals(2, ((ViewGroup) edit.findViewById(R.id.ll_doctor_certificate)).getChildCount());
    }

    @Test
    public void titleRefusedWithoutSecondDepartment() {
        EditPersonalInfoActivity edit = open(EditPersonalInfoActivity.class);
        click(edit, R.id.ll_title);
        Activity title = follow(edit);
        clickRow(title, R.id.rv_doctor_title, "主任医师");
        // This doctor has no second department, so 主任医师 is refused: title_id stays t2 and the page
        // stays open.
        assertEquals("请选择二级科室！", toast());
        assertEquals("t2", Store.str(doctor(), "title_id"));
        assertTrue(!title.isFinishing());
    }

    @Test
    public void qrCodeCardAndShare() throws Exception {
        Intent intent = new Intent(app(), QRCodeActivity.class).putExtra("headUrl", "");
        QRCodeActivity a = open(QRCodeActivity.class, intent);
        List<String> shown = texts(a.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(List.of("王医生", "内分泌科", "示例医院")));
        // 保存图片: 存下的是本医生扫码页的二维码
        click(a, R.id.tv_download);
        // Saving finishes after the click returns, so the test polls until the toast starts with
        // the saved-to prefix.
        waitFor(() -> String.valueOf(toast()).startsWith("图片成功保存到"));
        // The file path is the toast text after the prefix 图片成功保存到.
        BufferedImage png = ImageIO.read(new File(toast().substring("图片成功保存到".length())));
        // ARGB pixels are read row by row into one array and given to ZXing to decode the QR code.
        int[] pixels = png.getRGB(0, 0, png.getWidth(), png.getHeight(), null, 0, png.getWidth());
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(png.getWidth(), png.getHeight(), pixels)))).getText();
        // The code must point at this doctor's direct page with doctorId d1001 and teamId team1.
        assertTrue(text, text.endsWith("doctor_direct?doctorId=d1001&teamId=team1"));
        click(a, R.id.tv_share);
        ShadowAlertDialog board = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        // Item 0 of the share board is WeChat, which the WEIXIN toast confirms.
        board.clickOnItem(0);
        settle();
        assertEquals("WEIXIN 分享成功啦", toast());
    }
}
