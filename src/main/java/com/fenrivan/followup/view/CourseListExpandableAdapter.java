/*
 * Binds a two-level expandable list of course records: level-0 rows are group headers that expand
 * or collapse their children, and level-1 rows each show one course record. For each child,
 * convert first hides every optional section and clears the row listeners. Helpers then reveal
 * only the sections the record has data for, inflating form links, attachment icons or a history
 * link into container layouts. The shared isShowDashLine flag is reset for each child, raised by
 * any helper that shows content, and read only while attachments are drawn. Click handlers cast
 * the view context to FindCourseByHealingActivity to reach its healingId, deletion, voice playback
 * and image viewer.
 */
package com.fenrivan.followup.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.fenrivan.followup.R;
import com.fenrivan.followup.entity.CourseList4Json;
import com.fenrivan.followup.entity.CourseParentItem;
import com.fenrivan.followup.photo.capture.VideoPlayerActivity;
import com.fenrivan.followup.util.DensityUtils;
import com.fenrivan.followup.util.DownloadUtil;
import com.fenrivan.followup.view.dossier.AdvDetailActivity;
import com.fenrivan.followup.view.dossier.EmrDetailActivity;
import com.fenrivan.followup.view.dossier.ExaDetailActivity;
import com.fenrivan.followup.view.dossier.LisDetailActivity;
import com.fenrivan.followup.view.dossier.MedDetailActivity;
import com.fenrivan.followup.view.dossier.PatDetailActivity;
import com.fenrivan.followup.view.dossier.RisDetailActivity;
import com.fenrivan.followup.view.dossier.SurgeDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class CourseListExpandableAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity,BaseViewHolder> {
    /**
     * View type for group header rows; items of this type must be CourseParentItem because convert
     * casts them.
     */
    public static final int TYPE_LEVEL_0 = 0;
    /**
     * View type for child rows; items of this type must be DcListBean because convert and
     * setDividerAndMargin cast them.
     */
    public static final int TYPE_LEVEL_1 = 1;

    /**
     * Maps each view type to its layout, so every item in data must report one of the two type
     * constants.
     */
    public CourseListExpandableAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(TYPE_LEVEL_0, R.layout.layout_parent);
        addItemType(TYPE_LEVEL_1, R.layout.courser_show_detail);
    }

    @Override
    protected void convert(final BaseViewHolder holder, MultiItemEntity item) {
        // Dispatches on the registered view type; any other type falls through and binds nothing.
        switch (holder.getItemViewType()) {
            case TYPE_LEVEL_0:
                final CourseParentItem parent = (CourseParentItem)item;
                holder.setText(R.id.parent_textview, parent.title);
                // The status label mirrors the parent's current state: "- 收起" when open, "+ 展开"
                // when closed.
                if (parent.isExpanded()) {
                    holder.setText(R.id.tv_status,"- 收起");
                }else{
                    holder.setText(R.id.tv_status,"+ 展开");
                }
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
                // Every header except the one at adapter position 0 gets an 8dp top gap; position
                // 0 is set back to 0 explicitly because a recycled view may still carry the 8dp
                // from an earlier bind.
                if (holder.getAdapterPosition() != 0) {
                    params.topMargin = DensityUtils.dp2px(mContext,8);
                }else{
                    params.topMargin = 0;
                }
                holder.itemView.setLayoutParams(params);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Position is read when the click happens, not captured at bind time,
                        // because expanding or collapsing earlier groups shifts adapter positions.
                        int position = holder.getAdapterPosition();
                        if (parent.isExpanded()) {
                            collapse(position, false);
                        }else {
                            expand(position);
                        }
                    }
                });
                break;
            case TYPE_LEVEL_1:
                final CourseList4Json.DataBean.DcBean.DcListBean itemData = (CourseList4Json.DataBean.DcBean.DcListBean) item;
                // Recycled rows may still show sections from a previous record, so all of them are
                // hidden before this record's data decides what to show.
                goneViews(holder);
                setDividerAndMargin(holder,item);
                // The flag is a field shared by the helpers, so without this reset the value from
                // the previously bound child would decide this row's dash line.
                isShowDashLine = false;
                // Listeners are cleared so a recycled row that was editable keeps no click or
                // long-press actions when it now shows a history or ftp record.
                holder.itemView.setOnClickListener(null);
                holder.itemView.setOnLongClickListener(null);
                // History records show only the link line in ll_his; name, content, provider,
                // forms and attachments are not bound for them.
                if(itemData.isHisCourse){
                    isShowDashLine = true;
                    LinearLayout llHis = (LinearLayout) holder.getView(R.id.ll_his);
                    llHis.setVisibility(View.VISIBLE);
                    llHis.removeAllViews();
                    updateHisCourse(llHis,itemData);
                }else{
                    setOthers(holder, itemData);
                    setCourseName(holder, itemData);
                    setCourseContent(holder, itemData);
                    // Provider is shown only when create_flag is "0"; otherwise setVisible(false)
                    // makes it INVISIBLE, which keeps its space rather than collapsing it.
                    if ("0".equals(itemData.create_flag)) {//显示提供人
                        holder.setVisible(R.id.discourse_provider,true);
                        holder.setText(R.id.discourse_provider, itemData.provider);
                    }else{
                        holder.setVisible(R.id.discourse_provider,false);
                    }
                    /**
                     * 添加病程关联的表单
                     */
                    List<CourseList4Json.DataBean.DcBean.DcListBean.PlanList> planLists = itemData.planList;
                    // A null list leaves the form container hidden, while an empty list makes it
                    // visible but empty and does not raise isShowDashLine.
                    if (planLists != null) {//病程关联的表单
                        LinearLayout llForm = (LinearLayout) holder.getView(R.id.ll_form);
                        llForm.setVisibility(View.VISIBLE);
                        llForm.removeAllViews();
                        for (int i = 0; i < planLists.size(); i++) {
                            updateForm(llForm, planLists.get(i));
                            isShowDashLine = true;
                        }
                    }
                    /**
                     * 添加病程关联的附件
                     */
                    List<CourseList4Json.DataBean.DcBean.DcListBean.AttList> attLists = itemData.attList;
                    // Attachment type codes are "I" image, "A" audio, "V" video and "D" PDF; any
                    // other code is skipped without drawing anything.
                    if (attLists != null && !attLists.isEmpty()) {
                        LinearLayout llPhoto = (LinearLayout) holder.getView(R.id.ll_photo);
                        llPhoto.setVisibility(View.VISIBLE);
                        llPhoto.removeAllViews();
                        // lst gathers image URLs in attachment order and is appended to urlsList
                        // as one array after the loop; each image listener already holds urlsList,
                        // so by tap time the array is there. Example: attachments I(a), A(b), I(c)
                        // give urlsList [[a, c]].
                        List<String[]> urlsList = new ArrayList<>();//查看附件大图所使用的集合。
                        List<String> lst = new ArrayList<>();
                        lst.clear();
                        for (int i = 0; i < attLists.size(); i++) {
                            if ("I".equals(attLists.get(i).content_type)) {
                                lst.add(attLists.get(i).upload_attachment_url);
                                updateImageList(llPhoto, attLists.get(i), urlsList);
                            }else if ("A".equals(attLists.get(i).content_type)) {
                                updateAudioFile(llPhoto, attLists.get(i));
                            }else if ("V".equals(attLists.get(i).content_type)) {
                                updateVideoFile(llPhoto, attLists.get(i));
                            }else if("D".equals(attLists.get(i).content_type)){
                                updatePDFFile(llPhoto,attLists.get(i));
                            }
                        }
                        // The dash line appears only when some earlier section was shown (name,
                        // content, complaint fields or forms); with no attachments this branch
                        // never runs and the line stays hidden from goneViews.
                        if(isShowDashLine){
                            holder.setGone(R.id.dash_line,true);
                        }else{
                            holder.setGone(R.id.dash_line,false);
                        }
                        urlsList.add(lst.toArray(new String[lst.size()]));
                    }
                    // Records whose flag is "ftp" get no edit or delete actions, leaving the
                    // listeners cleared above.
                    if (!"ftp".equals(itemData.flag)) {//如果是ftp访问过来的，则无法修改。
                        holder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(v.getContext(), HealingModifyActivity.class);
                                intent.putExtra("title", "病程详情");
                                intent.putExtra("typeId", itemData.type_id);
                                intent.putExtra("formId", itemData.form_id);
                                intent.putExtra("courseId", itemData.course_id);
                                // Requires the host context to be a FindCourseByHealingActivity,
                                // since the healing id is read from it.
                                intent.putExtra("healingId", ((FindCourseByHealingActivity)v.getContext()).healingId);
                                mContext.startActivity(intent);
                            }
                        });
                        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View v) {
                                // The warning text switches to the data-loss message if any linked
                                // form has status "2".
                                String title = "是否删除此病程?";
                                if (itemData.planList != null) {
                                    for (int i = 0; i < itemData.planList.size(); i++) {
                                        if (itemData.planList.get(i).status.equals("2")) {
                                            title = "您要移除的表单已填写，移除后此部分数据将丢失，是否确定删除?";
                                        }
                                    }
                                }
                                new AlertDialog.Builder(v.getContext())
                                        .setTitle("提示")
                                        .setMessage(title)
                                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                ((FindCourseByHealingActivity)v.getContext()).delCourse(itemData.course_id);
                                            }
                                        })
                                        .setNegativeButton("取消", null)
                                        .show();
                                // Returning true consumes the long press.
                                return true;
                            }
                        });
                    }
                }
                break;
        }
    }

    /**
     * Set to false at the start of each child bind and raised to true by each helper that shows
     * content.
     */
    private boolean isShowDashLine = false;

    /**
     * Each of the three fields is shown only when non-empty, and any one shown raises
     * isShowDashLine.
     */
    private void setOthers(BaseViewHolder holder, CourseList4Json.DataBean.DcBean.DcListBean itemData) {
           /*添加主诉*/
        if (!TextUtils.isEmpty(itemData.zhuSu)) {
            isShowDashLine = true;
            holder.setGone(R.id.ll_zhu_su, true);
            holder.setText(R.id.tv_zhu_su, itemData.zhuSu);
        }else{
            holder.setGone(R.id.ll_zhu_su,false);
        }
       /*添加症状*/
        if (!TextUtils.isEmpty(itemData.symptoms)) {
            isShowDashLine = true;
            holder.setGone(R.id.ll_symptoms, true);
            holder.setText(R.id.tv_symptoms, itemData.symptoms);
        }else{
            holder.setGone(R.id.ll_symptoms,false);
        }
      /*添加体征*/
        if (!TextUtils.isEmpty(itemData.signs)) {
            isShowDashLine = true;
            holder.setGone(R.id.ll_signs, true);
            holder.setText(R.id.tv_signs, itemData.signs);
        }else{
            holder.setGone(R.id.ll_signs,false);
        }
    }

    /*重置初始值*/
    private void goneViews(BaseViewHolder holder) {
        // setGone(id, false) sets GONE, so every optional section starts collapsed and takes no
        // space.
        holder.setGone(R.id.ll_zhu_su, false);
        holder.setGone(R.id.ll_symptoms, false);
        holder.setGone(R.id.ll_signs, false);
        holder.setGone(R.id.discourse_title, false);
        holder.setGone(R.id.discourse_diagnose, false);
        holder.setGone(R.id.discourse_provider, false);
        holder.setGone(R.id.ll_his, false);
        holder.setGone(R.id.ll_form, false);
        holder.setGone(R.id.ll_photo, false);
        holder.setGone(R.id.dash_line, false);
    }
    private void setDividerAndMargin(BaseViewHolder holder, MultiItemEntity item) {
        /*设置是否显示列表间的分隔线*/
        int parentPosition = getParentPosition(item);
        CourseParentItem courses = (CourseParentItem) getData().get(parentPosition);
        int subItemPosition = courses.getSubItemPosition((CourseList4Json.DataBean.DcBean.DcListBean) item);
        if (subItemPosition == courses.getSubItems().size() - 1) {
            holder.setGone(R.id.line, false);
        } else {
            holder.setGone(R.id.line, true);
        }
        /*设置列表的margin，最后一条添加margin，其余都不添加*/
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
        // Layout position is checked against the whole flat list, expanded children included, so
        // only the very last row gets the 100dp bottom margin; every other child is reset to 0 for
        // recycled views.
        if (holder.getLayoutPosition() == getData().size() - 1) {
            params.bottomMargin = DensityUtils.dp2px(mContext,100);
        } else {
            params.bottomMargin = 0;
        }
        holder.itemView.setLayoutParams(params);
    }

    private void setCourseContent(BaseViewHolder holder, CourseList4Json.DataBean.DcBean.DcListBean itemData) {
        TextView tvCourseContent = (TextView) holder.getView(R.id.discourse_diagnose);
        if (!TextUtils.isEmpty(itemData.content)) {
            isShowDashLine = true;
            tvCourseContent.setVisibility(View.VISIBLE);
            // Content is rendered as HTML markup rather than plain text.
            tvCourseContent.setText(Html.fromHtml(itemData.content));
        }else{
            tvCourseContent.setVisibility(View.GONE);
        }
    }

    private void setCourseName(BaseViewHolder holder, CourseList4Json.DataBean.DcBean.DcListBean itemData) {
        /*添加病程的名称*/
        if (!TextUtils.isEmpty(itemData.name)) {
            isShowDashLine = true;
            holder.setVisible(R.id.discourse_title,true);
            holder.setText(R.id.discourse_title, itemData.name);
        }else{
            // setVisible(false) makes the title INVISIBLE, overriding the GONE from goneViews, so
            // an empty name still reserves the title's height.
            holder.setVisible(R.id.discourse_title,false);
        }
    }
    /**
     * 添加显示附件中的音频
     */
    private void updateAudioFile(LinearLayout llPhoto, final CourseList4Json.DataBean.DcBean.DcListBean.AttList attList) {
        // Audio shows a fixed icon; playback behaviour comes from the listener the host activity
        // builds from the URL and the icon view.
        LinearLayout llContainer = (LinearLayout) LayoutInflater.from(llPhoto.getContext()).inflate(R.layout.inner_img_new, null);
        final ImageView iv_photo = (ImageView) llContainer.findViewById(R.id.iv_photo);
        iv_photo.setImageResource(R.drawable.img_course_audio);
        iv_photo.setOnClickListener(((FindCourseByHealingActivity) llPhoto.getContext()).createVoiceListener(attList.upload_attachment_url, iv_photo));
        llPhoto.addView(llContainer);
    }
    private void updateImageList(LinearLayout llPhoto, final CourseList4Json.DataBean.DcBean.DcListBean.AttList attList,final List<String[]> urlsList) {
        View llContainer = LayoutInflater.from(llPhoto.getContext()).inflate(R.layout.inner_img_new, null);
        final ImageView iv_photo = (ImageView) llContainer.findViewById(R.id.iv_photo);
        // The attachment id goes on the container and the URL on the image, so the click handler
        // can read the URL back from its view.
        llContainer.setTag(attList.id);
        String url = attList.upload_attachment_url;
        iv_photo.setTag(url);
        // The same drawable serves as every fallback image passed to the loader.
        DownloadUtil.loadImage(iv_photo, url, R.drawable.img_pic, R.drawable.img_pic, R.drawable.img_pic);
        iv_photo.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                String tag = (String) iv_photo.getTag();
                int position = 0;
                boolean flag = true;
                String[] urls = null;
                // Scans the URL arrays in order and stops at the first match, keeping its index.
                // Example: urlsList [[a, c]] and a tap on c give j=0, i=1, so urls[1] = c is
                // opened.
                for (int j = 0; j < urlsList.size() && flag; j++) {
                    for (int i = 0; i < urlsList.get(j).length; i++) {
                        if (tag.equals(urlsList.get(j)[i])) {
                            position = i;
                            urls = urlsList.get(j);
                            flag = false;
                            break;
                        }
                    }
                }
                ((FindCourseByHealingActivity)llPhoto.getContext()).startImagePagerActivity(urls[position]);
            }
        });
        llPhoto.addView(llContainer);
    }

    /**
     * 添加显示附件中的视频
     */
    private void updateVideoFile(LinearLayout llPhoto, final CourseList4Json.DataBean.DcBean.DcListBean.AttList attList) {
        LinearLayout llContainer = (LinearLayout) LayoutInflater.from(llPhoto.getContext()).inflate(R.layout.inner_img_new, null);
        ImageView iv_photo = (ImageView) llContainer.findViewById(R.id.iv_photo);
        iv_photo.setImageResource(R.drawable.img_course_video);
        // The listener is on the container, not the icon, and passes the attachment URL to the
        // player as videoPath.
        llContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(llPhoto.getContext(), VideoPlayerActivity.class);
                intent.putExtra("videoPath", attList.upload_attachment_url);
                llPhoto.getContext().startActivity(intent);
            }
        });
        llPhoto.addView(llContainer);
    }

    private void updatePDFFile(LinearLayout llPhoto, final CourseList4Json.DataBean.DcBean.DcListBean.AttList attList) {
        LinearLayout llContainer = (LinearLayout) LayoutInflater.from(llPhoto.getContext()).inflate(R.layout.inner_img_new, null);
        ((ImageView) llContainer.findViewById(R.id.iv_photo)).setImageResource(R.drawable.img_course_pdf);
        // The PDF screen receives both the attachment id and its URL.
        llContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(llPhoto.getContext(), PDFActivity.class);
                intent.putExtra("attachmentId",attList.id);
                intent.putExtra("attachmentUrl",attList.upload_attachment_url);
                llPhoto.getContext().startActivity(intent);
            }
        });
        llPhoto.addView(llContainer);
    }

    /**
     * 添加病程附加的表单
     */
    private void updateForm(LinearLayout llForm, final CourseList4Json.DataBean.DcBean.DcListBean.PlanList planList) {
        View llContainer = LayoutInflater.from(llForm.getContext()).inflate(R.layout.inner_tv, null);
        final TextView tvForm = (TextView) llContainer.findViewById(R.id.tv_form);
        // Status "1" renders the form title in the app's blue; every other status, null included,
        // renders black.
        if ("1".equals(planList.status)){
            tvForm.setTextColor(llForm.getContext().getResources().getColor(R.color.base_text_blue));
        }else {
            tvForm.setTextColor(Color.BLACK);
        }
        // Concatenating with "" turns a null title into the text "null" instead of failing.
        tvForm.setText("" + planList.title);
        llForm.addView(llContainer);
        tvForm.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                Intent i = new Intent(llForm.getContext(), PlanInfoWebViewActivity.class);
                i.putExtra("title", planList.title);
                i.putExtra("planId", planList.id);
                i.putExtra("link", planList.link);
                i.putExtra("writer", planList.writer);
                i.putExtra("type_flag", planList.type_flag);
                i.putExtra("isFromDossier", true);
                llForm.getContext().startActivity(i);
            }
        });
    }
    /**
     * 动态添加有历史数据的病程的附表单加载
     */
    private void updateHisCourse(LinearLayout llHis,final CourseList4Json.DataBean.DcBean.DcListBean data) {
        // Inflating with llHis as parent but not attached applies the XML layout params; the view
        // is added explicitly below.
        View ll_container = LayoutInflater.from(llHis.getContext()).inflate(R.layout.inner_tv, llHis, false);
        TextView mTextView = (TextView) ll_container.findViewById(R.id.tv_form);
        TextView tvAbnormarlNum = (TextView) ll_container.findViewById(R.id.tv_abnormarl_num);
        // Null, empty or "0" counts keep the label INVISIBLE, so the row keeps its height with or
        // without abnormal items.
        if(TextUtils.isEmpty(data.abnormarlNum) || "0".equals(data.abnormarlNum)){
            tvAbnormarlNum.setText("0项异常");
            tvAbnormarlNum.setVisibility(View.INVISIBLE);
        }else{
            tvAbnormarlNum.setVisibility(View.VISIBLE);
            SpannableString ss = new SpannableString(data.abnormarlNum + "项异常");
            // Only the digits are colored. Example: abnormarlNum "3" gives "3项异常" with the span on
            // index 0 to 1.
            ss.setSpan(new ForegroundColorSpan(Color.parseColor("#FF5D71")),0,("" + data.abnormarlNum).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvAbnormarlNum.setText(ss);
        }
        mTextView.setTextColor(llHis.getContext().getResources().getColor(R.color.base_text_blue));
        mTextView.setText(data.name);
        // setFlags replaces all paint flags with underline alone, which is why anti-aliasing is
        // turned back on on the next line.
        mTextView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        mTextView.getPaint().setAntiAlias(true);//抗锯齿
        llHis.addView(ll_container);
        mTextView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Exact flag matches are tested before the "exa" substring check, and an unmatched
                // flag returns without starting anything; every screen that is opened also
                // receives the course id as dcId.
                Intent i = new Intent();
                if ("lis".equals(data.flag)) {
                    i.setClass(llHis.getContext(), LisDetailActivity.class);
                } else if ("ris".equals(data.flag)) {
                    i.setClass(llHis.getContext(), RisDetailActivity.class);
                    i.putExtra("url", data.risVideoMaterialAddress);
                    i.putExtra("url1", data.risElectrocardiogramAddress);
                } else if ("emr".equals(data.flag)) {
                    i.setClass(llHis.getContext(), EmrDetailActivity.class);
                    i.putExtra("title", data.name);
                } else if("sum".equals(data.flag)){
                    i.putExtra("title", data.name);
                    i.setClass(llHis.getContext(), SumDetailActivity.class);
                } else if (data.flag.contains("exa")) {//体格检查数据
                    i.putExtra("flag", data.flag);
                    i.setClass(llHis.getContext(), ExaDetailActivity.class);
                }else if("med".equals(data.flag)){//用药信息
                    i.putExtra("title", data.name);
                    i.setClass(llHis.getContext(), MedDetailActivity.class);
                }  else if("pat".equals(data.flag)){
                    i.putExtra("title", data.name);
                    i.setClass(llHis.getContext(), PatDetailActivity.class);
                }  else if("adv".equals(data.flag)){
                    i.putExtra("title", data.name);
                    i.setClass(llHis.getContext(),AdvDetailActivity.class);
                }else if("surge".equals(data.flag)){
                    i.putExtra("title", data.name);
                    i.setClass(llHis.getContext(),SurgeDetailActivity.class);
                }else{
                    return;
                }
                i.putExtra("dcId", data.course_id);
                llHis.getContext().startActivity(i);
            }
        });
    }
}
