/*
 * Creates or edits a topic. With no "csmTopic" extra the form starts empty as a new topic.
 * Otherwise it is titled as an edit and prefilled from the passed topic. Sharing is kept as a
 * "0"/"1" string toggled by the check image, starting at "1". The save button in the title bar
 * needs a non-empty name. It then builds a SaveTopic, copying id, owner, team and other stored
 * fields when editing, or using the current doctor and team when creating. The SaveTopic is posted
 * on a worker thread, the server message is shown and the screen closes.
 */
package com.fenrivan.followup.view;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrivan.base.LoginDoctorFilterActivity;
import com.fenrivan.base.MyApplication;
import com.fenrivan.followup.R;
import com.fenrivan.followup.entity.BaseBeanMy;
import com.fenrivan.followup.entity.dossier.CsmTopic;
import com.fenrivan.followup.entity.dossier.SaveTopic;
import com.fenrivan.followup.service.dossier.CsmTopicService;
import com.fenrivan.followup.util.DateDialogUtil;
import com.fenrivan.followup.util.DateUtil;

public class TopicDetailActvity extends LoginDoctorFilterActivity implements
		View.OnClickListener {

	public BaseBeanMy bbm; // 保存专题
	public CsmTopic csmTopic;
	public EditText et_topic_csm_num; // 专题患者数
	public EditText et_topic_topic_des; // 描述
	public EditText et_topic_topic_name; // 专题名称
	public ImageView iv_isShare; // 是否共享
	public TextView et_topic_validTime; // 过期时间
	/**
	 * Only "0" means not shared. Every other state is kept as "1".
	 */
	public String isShare = "1"; // 是否共享
	private MyApplication mApp;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_topicdetail);
		csmTopic = (CsmTopic) this.getIntent().getSerializableExtra(
				"csmTopic");
		mApp = (MyApplication) getApplication();
		// The views must be found before the prefill below writes into them.
		intiView();

		if (csmTopic == null) {
			setTitle("新建专题");
		} else {
			setTitle("修改专题");
			et_topic_topic_name
					.setText((csmTopic.topic_name == null ? "" : csmTopic.topic_name));
			et_topic_topic_des
					.setText((csmTopic.topic_des == null ? "" : csmTopic.topic_des));
			et_topic_csm_num
					.setText((csmTopic.csm_num == null ? "" : csmTopic.csm_num));
			et_topic_validTime
					.setText((csmTopic.valid_time == null ? ""
							: csmTopic.valid_time));
			// Any is_share other than "0" is shown and saved as shared.
			if (csmTopic.is_share.equals("0")) {
				isShare = "0";
				iv_isShare.setImageResource(R.drawable.icon_nocheck);
			} else {
				isShare = "1";
				iv_isShare.setImageResource(R.drawable.icon_checked);
			}

		}
		tv_rightImage.setText("保存");
		tv_rightImage.setVisibility(View.VISIBLE);
		tv_rightImage.setOnClickListener(this);
	}

	private void intiView() {

		et_topic_topic_name = (EditText) this
				.findViewById(R.id.et_topic_topic_name);
		et_topic_topic_des = (EditText) this
				.findViewById(R.id.et_topic_topic_des);
		et_topic_csm_num = (EditText) this
				.findViewById(R.id.et_topic_csm_num);
		iv_isShare = (ImageView) this.findViewById(R.id.iv_isShare);
		iv_isShare.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (isShare.equals("0")) {
					isShare = "1";
					iv_isShare.setImageResource(R.drawable.icon_checked);
				} else {
					isShare = "0";
					iv_isShare.setImageResource(R.drawable.icon_nocheck);
				}
			}
		});
		et_topic_validTime = (TextView) this
				.findViewById(R.id.et_topic_validTime);

		et_topic_validTime.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The date picker writes the chosen date into this text view, and the save step
				// reads it back from the view's text.
				DateDialogUtil.allDateAutoSetTextView(
						TopicDetailActvity.this,
						et_topic_validTime);
			}
		});
	}

	@Override
	public void onClick(View view) {
		final SaveTopic st;
		final String topic_name = et_topic_topic_name.getText() == null ? ""
				: et_topic_topic_name.getText().toString();
		// An empty name stops the save with a toast, and nothing is sent.
		if (topic_name.equals("")) {
			showToast("专题标题不能为空哦");
		} else {
			final String topic_des = et_topic_topic_des.getText() == null ? ""
					: et_topic_topic_des.getText().toString();
			final String csm_num = et_topic_csm_num.getText() == null ? ""
					: et_topic_csm_num.getText().toString();
			// The valid time is null only when the view has no text object. Otherwise it may be an
			// empty string.
			final String topic_validTime = (et_topic_validTime.getText() == null ? null
					: et_topic_validTime.getText().toString());
			st = new SaveTopic();
			// When editing, the stored id, attachment, creator, owner, team and disable flag are
			// carried over unchanged. Only the form fields, the sharing flag and the update time
			// change.
			if (csmTopic != null) {
				st.id = csmTopic.id;
				st.attId = csmTopic.att_id;
				st.createUser = csmTopic.create_user;
				st.csmNum = csm_num;
				st.disable = csmTopic.disable;
				st.isShare = isShare;
				st.updateTime = DateUtil.getNowDateTime(null);
				st.owner = csmTopic.owner;
				st.teamId = csmTopic.team_id;
				st.topicDes = topic_des;
				st.topicName = topic_name;
				st.validTime = topic_validTime;
			} else {
				// For a new topic, id and attId stay null, the current doctor is both creator and
				// owner, and disable starts at "0".
				st.id = null;
				st.attId = null;
				st.createUser = getCurrDoctorICare().doctor_id;
				st.csmNum = csm_num;
				st.updateTime = DateUtil.getNowDateTime(null);
				st.owner = getCurrDoctorICare().doctor_id;
				st.topicDes = topic_des;
				st.topicName = topic_name;
				st.isShare = isShare;
				st.disable = "0";
				st.validTime = topic_validTime;
				st.teamId = mApp.getCurrentTeamId();
				// An empty team id is sent as "0".
				if ("".equals(st.teamId)) {
					st.teamId = "0";
				}
			}

			showProgress();
			new Thread() {
				public void run() {
					// The result is stored in the field bbm so the UI-thread runnable can read it.
					bbm = CsmTopicService.getInstance().saveTopic(st);		
					TopicDetailActvity.this.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							dismissProgress();
							// The server message is shown and the screen closes whether or not the
							// save succeeded.
							showToast(bbm.msg);
							finish();
						}
					});
				}
			}.start();

		}
	}

}
