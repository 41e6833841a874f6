/*
 * Composes one message for a group of patients picked earlier, lets the doctor build it from saved
 * templates with embedded links, and posts it through MessageService. Ids and phone numbers come
 * from the application's checked-patient data in onCreate, are de-duplicated in place, and are
 * cleared again in onDestroy. Every server call runs on a plain background thread and hands its
 * result to runOnUiThread before touching views. Links live in the EditText as URLSpans:
 * setContent and showInsertLinkDialog create them from HTML, and getHyperlinkList reads them back
 * as offsets for saving, updating or sending.
 */
package com.fenrivan.followup.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenrivan.base.LoginDoctorFilterActivity;
import com.fenrivan.base.MyApplication;
import com.fenrivan.followup.R;
import com.fenrivan.followup.entity.AllMessageInfo;
import com.fenrivan.followup.entity.BaseBeanMy;
import com.fenrivan.followup.entity.MessageModel;
import com.fenrivan.followup.entity.ModelInfo;
import com.fenrivan.followup.entity.ReplyModelHyperlinkListEntity;
import com.fenrivan.followup.entity.SaveModelResult;
import com.fenrivan.followup.service.MessageService;
import com.fenrivan.followup.util.DensityUtils;
import com.fenrivan.followup.util.DialogUtil;
import com.fenrivan.followup.util.NoDoubleClickListener;
import com.fenrivan.followup.util.ToastUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Extends LoginDoctorFilterActivity and uses its mContext, showProgress and dismissProgress,
 * together with the current doctor's id from MyApplication for every request.
 */
public class MassMessageActivity extends LoginDoctorFilterActivity {

    @BindView(R.id.cb_weixin)
    CheckBox cbWeixin;
    @BindView(R.id.cb_sms)
    CheckBox cbSms;
    /**
     * Both lists are replaced in onCreate by the lists held in the application's checked-patient
     * data, so these empty initial lists only matter before onCreate runs.
     */
    private List<String> userIdList = new ArrayList<>();
    private List<String> phoneList = new ArrayList<>();

    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.ll_insert_link)
    LinearLayout llInsertLink;
    @BindView(R.id.iv_arrow)
    ImageView ivArrow;
    @BindView(R.id.ll_template)
    LinearLayout llTemplate;
    @BindView(R.id.fl_template_list)
    FrameLayout flTemplateList;
    @BindView(R.id.tv_add)
    TextView tvAdd;
    @BindView(R.id.lv_template)
    ListView lvTemplate;

    /**
     * Id and name of the template last chosen from the list. An empty id makes the add button
     * create a new template, and a set id lets the doctor update that template instead.
     */
    private String currentTemplateId;
    private String currentTemplateName;

    /**
     * Backing list for TemplateAdapter, which holds this same list object, so clearing, refilling
     * or removing entries here shows up after notifyDataSetChanged or a new adapter.
     */
    private List<MessageModel.DataEntity.ReplyListEntity> mReplyLists = new ArrayList<>();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mass_message);
        ButterKnife.bind(this);
        setTitle("消息内容");

        //去除集合中的重复数据
        userIdList = (List<String>) MyApplication.getInstance().getCheckedPatientData().get(0);
        phoneList = (List<String>) MyApplication.getInstance().getCheckedPatientData().get(1);
        // Index 0 of the shared data holds user ids and index 1 holds phone numbers. Both filters
        // edit those list objects in place, and the phone filter also drops entries that are not
        // exactly 11 characters long.
        filterUserIdList(userIdList);
        filterPhoneList(phoneList);

        initData();
    }

    /**
     * The inner loop walks backwards from the end so that removing index j never shifts an element
     * it has yet to check, and the first copy of each value is the one kept. Example: [a, b, a, c,
     * b] becomes [a, b, c].
     */
    private void filterPhoneList(List<String> list) {
        for (int i = 0; i < list.size() - 1; i++) {
            for (int j = list.size() - 1; j > i; j--) {
                if (list.get(j).equals(list.get(i))) {
                    list.remove(j);
                }
            }
        }
        // The length check runs from the end for the same reason, so removals never skip the
        // element that slides into the freed index.
        for (int i = list.size() - 1; i >= 0; i--) {
            if (list.get(i).length() != 11) {
                list.remove(i);
            }
        }
    }

    /**
     * Same in-place duplicate removal as the phone filter, but with no length check, so ids of any
     * length stay.
     */
    private void filterUserIdList(List<String> list) {
        for (int i = 0; i < list.size() - 1; i++) {
            for (int j = list.size() - 1; j > i; j--) {
                if (list.get(j).equals(list.get(i))) {
                    list.remove(j);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Also clears the checked-patient data held by the application, so a later screen does not
        // start with this selection.
        userIdList = null;
        phoneList = null;
        MyApplication.getInstance().setCheckedPatientDataNull();
    }

    /**
     * Reloads the templates from the server each time the list is opened, builds a new adapter
     * over mReplyLists, and then opens the list. It is only called while the list is hidden, so
     * showOrHideTemplateList takes its show branch here.
     */
    private void getMessageModels() {
        showProgress();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final MessageModel messageModel = MessageService.getInstance().GetModelList(MyApplication.getInstance().getCurrDoctorICare().doctor_id);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgress();
                        if (messageModel.success) {
                            mReplyLists.clear();
                            mReplyLists.addAll(messageModel.data.replyList);
                            mAdapter = new TemplateAdapter(mReplyLists);
                            lvTemplate.setAdapter(mAdapter);

                            showOrHideTemplateList();
                        } else {
                            ToastUtils.showToast(mContext, "请求失败", Toast.LENGTH_SHORT);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Toggles the template overlay based on its current visibility. Showing sets VISIBLE at once,
     * fades the overlay in over 200 ms and slides the list down. Hiding slides the list up, starts
     * the overlay fade-out when the slide starts, and only sets GONE and swaps the arrow icon when
     * the slide ends, so the overlay still reports VISIBLE during that time.
     */
    private void showOrHideTemplateList() {
        if (flTemplateList.getVisibility() == View.GONE) {
            flTemplateList.setVisibility(View.VISIBLE);
            ivArrow.setImageResource(R.drawable.ic_arrow_up_white);

            AlphaAnimation alpha = new AlphaAnimation(0, 1);
            alpha.setDuration(200);
            flTemplateList.startAnimation(alpha);

            Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.anim_slide_in_from_top);
            lvTemplate.startAnimation(animation);
        } else {
            Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.anim_slide_out_to_top);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    AlphaAnimation alpha = new AlphaAnimation(1, 0);
                    alpha.setDuration(200);
                    flTemplateList.startAnimation(alpha);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    flTemplateList.setVisibility(View.GONE);
                    ivArrow.setImageResource(R.drawable.ic_arrow_down_white);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            lvTemplate.startAnimation(animation);
        }
    }

    private TemplateAdapter mAdapter;

    /**
     * Wires the template header, the overlay and the list. Clicks on the header go through
     * NoDoubleClickListener, so repeated taps do not start several loads at once.
     */
    private void initData() {
        llTemplate.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (flTemplateList.getVisibility() == View.VISIBLE) {
                    showOrHideTemplateList();
                } else {
                    getMessageModels();
                }
            }
        });
        // Returning true consumes every touch that reaches the overlay itself, so views behind it
        // get none. Lifting the finger on the overlay outside the list closes the list.
        flTemplateList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    showOrHideTemplateList();
                }
                return true;
            }
        });
        lvTemplate.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // When there are no templates the adapter shows one placeholder row, so position 0
                // has no entry in mReplyLists. Tapping that row clears the text instead of
                // indexing an empty list.
                if (mAdapter.getCount() == 1 && mAdapter.mInfo.size() == 0) {
                    etContent.setText("");
                    showOrHideTemplateList();
                } else {
                    // Remembering the id and name here is what later makes the add button offer an
                    // update of this template.
                    currentTemplateId = mReplyLists.get(position).id;
                    currentTemplateName = mReplyLists.get(position).model_name;
                    setContent(mReplyLists.get(position), etContent);
                    showOrHideTemplateList();
                }
            }
        });
        lvTemplate.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                // A long press on the placeholder row has no template to delete, and returning
                // true still marks the event as handled.
                if (mReplyLists.isEmpty()) {
                    return true;
                }
                new AlertDialog.Builder(mContext)
                        .setMessage("确定要删除模板名称为： " + mReplyLists.get(position).model_name + " 的模板吗？")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                deleteModel(position);
                            }
                        })
                        .setNegativeButton("取消", null)
                        .show();
                return true;
            }
        });
    }

    /**
     * Rebuilds a saved template as rich text. Each stored link range is replaced with an HTML
     * anchor, newlines become <br> because HTML would otherwise collapse them, and Html.fromHtml
     * turns the anchors into URLSpans. The cursor is then placed at the end.
     */
    private void setContent(MessageModel.DataEntity.ReplyListEntity replyListEntity, EditText etContent) {
        String content = replyListEntity.model_content;
        StringBuilder sb = new StringBuilder(content);
        List<ReplyModelHyperlinkListEntity> linkList = replyListEntity.csmReplyModelHyperlinkList;
        int length = 0;
        if (linkList != null && !linkList.isEmpty()) {
            for (int i = 0; i < linkList.size(); i++) {
                // The stored indices are strings and are parsed here, so a value that is not a
                // number throws NumberFormatException.
                int startIndex = Integer.parseInt(linkList.get(i).startIndex);
                int endIndex = Integer.parseInt(linkList.get(i).endIndex);
                // Indices refer to the plain content, so each link is shifted by the markup
                // already inserted before it. Example: link 4..8 with url "u" and name "here" in
                // "see here now" becomes <a href="u">here</a>, which adds 16 characters, so the
                // next link's indices get +16. This only lines up when the links come in ascending
                // order and each name is as long as its range.
                sb.replace(startIndex + length, endIndex + length,
                        "<a href=\"" + linkList.get(i).hyperlinkUrl + "\">" + linkList.get(i).hyperlinkName + "</a>");
                // offset of the following links grows by the markup inserted so far
                length += ("<a href=\"" + linkList.get(i).hyperlinkUrl + "\"></a>").length();
            }
        }
        etContent.setText(Html.fromHtml(sb.toString().replaceAll("\\n", "<br>")));
        etContent.setSelection(etContent.getText().length());
    }

    /**
     * Deletes the template at the long-pressed position on the server. On success it removes the
     * same position from mReplyLists and refreshes the adapter, and on failure it only shows a
     * toast.
     */
    private void deleteModel(final int position) {
        new Thread(new Runnable() {
            private BaseBeanMy bbm;

            @Override
            public void run() {
                bbm = MessageService.getInstance().deleteModel(mReplyLists.get(position).id);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (bbm.success) {
                            ToastUtils.showToast(mContext, "删除成功", Toast.LENGTH_SHORT);
                            mReplyLists.remove(position);
                            mAdapter.notifyDataSetChanged();
                        } else {
                            ToastUtils.showToast(mContext, "删除失败", Toast.LENGTH_SHORT);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Asks for a name and saves the editor's current text and links as a new template. A blank
     * name only shows a toast, and the content itself was already checked as non-empty by the add
     * button.
     */
    private void showAddTitleDialog() {
        final EditText editText = new EditText(mContext);
        new AlertDialog.Builder(mContext).setView(editText).setTitle("请输入模板名称")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, int which) {
                        String title = editText.getText().toString().trim();
                        if (TextUtils.isEmpty(title)) {
                            ToastUtils.showToast(mContext, "请输入模板名称", Toast.LENGTH_SHORT);
                        } else {
                            String content = etContent.getText().toString();
                            final ModelInfo model = new ModelInfo();
                            model.modelName = title;
                            model.modelContent = content;
                            // Link offsets are taken from the URLSpans now in the editor, so they
                            // refer to its plain text and not to HTML markup.
                            model.replyModelHyperlinkList = getHyperlinkList();
                            model.doctorId = MyApplication.getInstance().getCurrDoctorICare().doctor_id;

                            new Thread(new Runnable() {
                                SaveModelResult bbm;

                                @Override
                                public void run() {
                                    DialogUtil.showProgress(mContext);
                                    bbm = MessageService.getInstance().saveModel(model);
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            DialogUtil.dismissProgress();
                                            if (bbm.success) {
                                                ToastUtils.showToast(mContext, "添加模板成功", Toast.LENGTH_LONG);
                                                dialog.dismiss();
                                                // When the name dialog was opened from the
                                                // create-or-update sheet, that sheet is closed as
                                                // well once the save succeeds.
                                                if (templateDialog != null) {
                                                    templateDialog.dismiss();
                                                }
                                            } else {
                                                ToastUtils.showToast(mContext, "添加模板失败", Toast.LENGTH_LONG);
                                            }
                                        }
                                    });
                                }
                            }).start();
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * Turns every URLSpan in the editor into an entity holding the link's start and end offset,
     * its URL and its visible text. The cast assumes the EditText keeps its text as a
     * SpannableStringBuilder. The result is sorted with the entity's own ordering before it is
     * returned.
     */
    private List<ReplyModelHyperlinkListEntity> getHyperlinkList() {
        SpannableStringBuilder sb = (SpannableStringBuilder) etContent.getText();
        URLSpan[] urlSpans = sb.getSpans(0, etContent.getText().length(), URLSpan.class);
        List<ReplyModelHyperlinkListEntity> result = new ArrayList<>();
        for (URLSpan span : urlSpans) {
            int start = sb.getSpanStart(span);
            int end = sb.getSpanEnd(span);
            String link = span.getURL();
            String title = etContent.getText().subSequence(start, end).toString();
            ReplyModelHyperlinkListEntity info = new ReplyModelHyperlinkListEntity(start, end, link, title);
            result.add(info);
        }
        Collections.sort(result);
        return result;
    }


    /**
     * Builds the request from the editor text, its links and the selected recipients. The request
     * is always filled in first, and the checks on channel and content decide whether it is sent.
     */
    private void sendMessage() {
        final AllMessageInfo mes = new AllMessageInfo();
        String message = etContent.getText().toString();
        mes.doctorId = MyApplication.getInstance().getCurrDoctorICare().doctor_id;
        mes.msg = message;
        mes.hyperlinkList = getHyperlinkList();

        //拼接Uid和Phone字符串
        String phoneStr = "";
        String UserIdStr = "";
        // Every entry is followed by a comma, and the trailing comma is cut below. Example: [a, b]
        // gives "a,b,", which becomes "a,b". An empty list stays "".
        for (int i = 0; i < phoneList.size(); i++) {
            phoneStr = phoneStr + phoneList.get(i) + ",";
        }
        for (int i = 0; i < userIdList.size(); i++) {
            UserIdStr = UserIdStr + userIdList.get(i) + ",";
        }
        if (phoneStr.length() > 0) {
            phoneStr = phoneStr.substring(0, phoneStr.length() - 1);
        }
        if (UserIdStr.length() > 0) {
            UserIdStr = UserIdStr.substring(0, UserIdStr.length() - 1);
        }
        // Each checkbox fills its own id field and type code, so with both checked the same
        // request carries user ids as type "1" and phone numbers as type "2".
        if (cbWeixin.isChecked()) {
            mes.idStr1 = UserIdStr;
            mes.msgType1 = "1";
        }
        if (cbSms.isChecked()) {
            mes.idStr2 = phoneStr;
            mes.msgType2 = "2";
        }

        // At least one channel must be checked and the text must not be empty. Otherwise only a
        // message is shown and nothing is sent.
        if (!cbWeixin.isChecked() && !cbSms.isChecked()) {
            DialogUtil.showToasMsg(mContext, "请选择一种发送方式");
        } else if ("".equals(message)) {
            DialogUtil.showToasMsg(mContext, "请输入要发送的内容");
        } else {
            DialogUtil.showProgress(mContext);
            new Thread() {
                BaseBeanMy bbm;

                @Override
                public void run() {
                    bbm = MessageService.getInstance().doctorSendAllMessage(mes);

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            DialogUtil.dismissProgress();
                            if (bbm.success) {
                                DialogUtil.showToasMsg(mContext, "发送成功");
                                // On success the activity returns result code 0 and closes. On
                                // failure the server's own message is shown and the screen stays
                                // open so the doctor can retry.
                                setResult(0);
                                finish();
                            } else {
                                DialogUtil.showToasMsg(mContext, bbm.msg);
                            }
                        }
                    });
                }
            }.start();
        }

    }

    @OnClick({R.id.ll_insert_link, R.id.tv_add, R.id.btn_send})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_insert_link:
                // The template overlay is hidden at once, without animation, so it does not cover
                // the link dialog.
                if (flTemplateList.getVisibility() == View.VISIBLE) {
                    flTemplateList.setVisibility(View.GONE);
                    ivArrow.setImageResource(R.drawable.ic_arrow_down_white);
                }
                showInsertLinkDialog();
                break;
            case R.id.tv_add:
                // A template needs content. Whether a template is currently selected then decides
                // between asking for a new name and offering create or update.
                if (TextUtils.isEmpty(etContent.getText().toString())) {
                    ToastUtils.showToast(mContext, "请输入模板内容", Toast.LENGTH_SHORT);
                } else {
                    if (TextUtils.isEmpty(currentTemplateId)) {
                        showAddTitleDialog();
                    } else {
                        showAddOrUpdateDialog();
                    }
                }
                break;
            case R.id.btn_send:
                sendMessage();
                break;
        }
    }

    /**
     * Created once on first use and reused afterwards. showAddTitleDialog and updateTemplate both
     * dismiss it after a successful save.
     */
    private TemplateBottomDialog templateDialog;

    /**
     * The sheet's listener tells its options apart by view id: tv_create starts the naming flow
     * for a new template, and tv_update overwrites the selected one.
     */
    private void showAddOrUpdateDialog() {
        if (templateDialog == null) {
            templateDialog = new TemplateBottomDialog();
            templateDialog.setOnTextClickListener(new OnTextClickListener() {
                @Override
                public void onClick(View v) {
                    switch (v.getId()) {
                        case R.id.tv_create:
                            showAddTitleDialog();
                            break;
                        case R.id.tv_update:
                            updateTemplate();
                            break;
                    }
                }
            });
        }
        templateDialog.show(getSupportFragmentManager());
    }

    /**
     * Sends the edited text and links under the selected template's id and name, so the server
     * updates that template in place and keeps its name.
     */
    private void updateTemplate() {
        String content = etContent.getText().toString();
        final ModelInfo model = new ModelInfo();
        model.id = currentTemplateId;
        model.modelName = currentTemplateName;
        model.modelContent = content;
        model.replyModelHyperlinkList = getHyperlinkList();
        model.doctorId = MyApplication.getInstance().getCurrDoctorICare().doctor_id;

        DialogUtil.showProgress(mContext);
        new Thread(new Runnable() {
            SaveModelResult bbm;

            @Override
            public void run() {
                bbm = MessageService.getInstance().updateModel(model);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DialogUtil.dismissProgress();
                        if (bbm.success) {
                            ToastUtils.showToast(mContext, "更新模板成功", Toast.LENGTH_LONG);
                            templateDialog.dismiss();
                        } else {
                            ToastUtils.showToast(mContext, "更新模板失败", Toast.LENGTH_LONG);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * The dialog returns the link and the title as one comma-separated string: the first part is
     * taken as the URL and the second as the visible text. A title that contains a comma is
     * therefore cut at that comma.
     */
    private void showInsertLinkDialog() {
        InsertLinkDialog dialog = new InsertLinkDialog(mContext, new Callback<String>() {
            @Override
            public void onCallback(String value) {
                String link = value.split(",")[0];
                String title = value.split(",")[1];

                String ss = "<a href=\"" + link + "\">" + title + "</a>";
                int index = etContent.getSelectionStart();
                Editable editableText = etContent.getEditableText();
                Spanned html = Html.fromHtml(ss);
                // A negative selection start means the editor has no cursor, and in that case the
                // link is appended at the end.
                if (index < 0 || index > editableText.length()) {
                    editableText.append(html);
                } else {
                    List<ReplyModelHyperlinkListEntity> hyperlinkList = getHyperlinkList();
                    if (!hyperlinkList.isEmpty()) {
                        for (int i = 0; i < hyperlinkList.size(); i++) {
                            int start = Integer.parseInt(hyperlinkList.get(i).startIndex);
                            int end = Integer.parseInt(hyperlinkList.get(i).endIndex);
                            // A cursor strictly inside an existing link, or at its end, is moved
                            // to that link's end so the new link does not split it. Example: for a
                            // link at 5..9, a cursor at 7 inserts at 9, while a cursor at 5 still
                            // inserts before that link.
                            if (index > start && index <= end) {
                                index = end;
                                break;
                            }
                        }
                    }
                    editableText.insert(index, html);
                }

                // Puts the cursor just after the inserted link text.
                etContent.setSelection(index + html.length());
            }
        });
        dialog.show();
    }

    /**
     * Shows template names as plain TextViews. When the list is empty it reports one row, and
     * getView fills that row with a placeholder text. A new TextView is made for every row and
     * convertView is not reused.
     */
    private class TemplateAdapter extends BaseAdapter {

        private List<MessageModel.DataEntity.ReplyListEntity> mInfo;

        private TemplateAdapter(List<MessageModel.DataEntity.ReplyListEntity> mInfo) {
            this.mInfo = mInfo;
        }

        @Override
        public int getCount() {
            // Reporting 1 for an empty list keeps the placeholder row visible. Click handlers
            // check for this same case so they never read mInfo at that position.
            return mInfo.size() == 0 ? 1 : mInfo.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView textView = new TextView(mContext);
            if (getCount() == 1 && mInfo.size() == 0) {
                textView.setText("暂无模板");
                textView.setPadding(DensityUtils.dp2px(mContext, 10), DensityUtils.dp2px(mContext, 10), DensityUtils.dp2px(mContext, 10), DensityUtils.dp2px(mContext, 10));
            } else {
                textView.setText(mInfo.get(position).model_name);
                textView.setPadding(DensityUtils.dp2px(mContext, 10), DensityUtils.dp2px(mContext, 10), DensityUtils.dp2px(mContext, 10), DensityUtils.dp2px(mContext, 10));
            }
            return textView;
        }
    }
}
