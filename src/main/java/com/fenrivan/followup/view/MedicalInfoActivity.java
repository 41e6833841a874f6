/*
 * Form for creating or editing one treatment record in a dossier, which is then saved through
 * HealingService on a background thread. onCreate reads the dossier id, a topic list and an
 * optional existing record from the intent, maps topic ids to names, and then calls initView.
 * initView wires up a date-type spinner, a date picker, a hospital picker that opens another
 * activity, a topic dialog, and speech-dictation buttons that append recognized text to the
 * diagnosis and base-disease fields. An existing record fills the fields; without one, the doctor
 * and hospital come from the logged-in user. Hospital and topic ids are kept in the hint and tag
 * of their views while the visible text shows names, and the save handler reads the ids back from
 * there.
 */
package com.fenrivan.followup.view;

import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.fenrivan.base.LoginDoctorFilterActivity;
import com.fenrivan.base.MyApplication;
import com.fenrivan.followup.R;
import com.fenrivan.followup.entity.BaseBeanMy;
import com.fenrivan.followup.entity.HealingList4Json;
import com.fenrivan.followup.entity.KeyValue;
import com.fenrivan.followup.entity.SaveHealingInfo;
import com.fenrivan.followup.entity.Topics;
import com.fenrivan.followup.service.HealingService;
import com.fenrivan.followup.util.DateDialogUtil;
import com.fenrivan.followup.util.JsonParser;
import com.fenrivan.followup.util.ViewUtil;
import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MedicalInfoActivity extends LoginDoctorFilterActivity {
	public String dossierId;
	public List<Topics> mListT = new ArrayList<Topics>();
	/**
	 * Maps topic id to topic name, built in onCreate and used to show the name for an existing
	 * record's topic_id.
	 */
	public Map<String,String> topicMap = new HashMap<String, String>();
	public HealingList4Json.Healings healings;
	private static final int REQUEST_CODE_HOS = 3;
	private TextView tv_choose_jzrq;
	private Spinner sp_choose_type;
	private EditText et_zlxm,et_zzys,et_zyzd,et_jrzt,et_basic_ill;
	private TextView et_hospital,tv_zyzd_button,tv_basic_ill_button;
    private MyApplication mApp;
    /**
     * "1" means visit date and "2" means surgery date. The default is "1"; an existing record
     * overrides it and the spinner listener updates it.
     */
    private String date_type="1";
    
    private SpeechRecognizer mIat;
    
    private ArrayAdapter<String> adapter;
    /**
     * The order matters: index 0 corresponds to "1" and index 1 to "2", both in the setSelection
     * calls in initView and in SpinnerSelectedListener.
     */
    private static final String[] typeString = {"就诊日期","手术日期"};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.page_medical_info);
		setTitle("就诊信息");
		Intent it = getIntent();
		dossierId= it.getStringExtra("dossierId");
		// Null when the extra is absent; the null check below replaces it with an empty list.
		mListT = (List<Topics>)it.getSerializableExtra("topicList");
		healings= (HealingList4Json.Healings)it.getSerializableExtra("healings");

		mApp= (MyApplication) getApplication();
		// date_type must be set before initView, because initView picks the spinner position from
		// it.
		if (healings!=null) {
		  date_type= healings.date_type;
		}
		if (mUser==null) {
		}
		// An empty list makes the topic-list loop in initView add no entries.
		if(this.mListT==null) {
			this.mListT=new ArrayList<Topics>();
		} else {
			for (int i=0;i<this.mListT.size();i++) {
			  String id = this.mListT.get(i).id;
			  String topicName = this.mListT.get(i).topic_name;
			  this.topicMap.put(id, topicName);	
			}
		}
		initView();
	}
	private void initView() {
		mEngineType = "cloud";
        // mInitListener shows a toast if the recognizer fails to initialize. The parameters set
        // next select the iat domain, the zh_cn language and the mandarin accent.
        mIat = SpeechRecognizer.createRecognizer(MedicalInfoActivity.this, mInitListener);
        mIat.setParameter(SpeechConstant.DOMAIN, "iat");
        mIat.setParameter(SpeechConstant.LANGUAGE, "zh_cn");
        mIat.setParameter(SpeechConstant.ACCENT, "mandarin ");
		
        sp_choose_type= (Spinner) findViewById(R.id.sp_choose_type);
        adapter=new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, typeString);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp_choose_type.setAdapter(adapter);
        // The listener writes the selected label back into date_type, so the value saved always
        // follows the spinner.
        sp_choose_type.setOnItemSelectedListener(new SpinnerSelectedListener());
        if ("1".equals(date_type)) {
        	sp_choose_type.setSelection(0);
        } else if("2".equals(date_type)) {
        	sp_choose_type.setSelection(1);
        }
        
		tv_choose_jzrq = (TextView) findViewById(R.id.tv_choose_jzrq);
		// Defaults the date to today in yyyy-MM-dd format; an existing record's healing_date
		// replaces it below.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");      
		Date  curDate  =  new Date(System.currentTimeMillis());//系统当前时间  
        String str    =    formatter.format(curDate); 
        tv_choose_jzrq.setText(str);
        tv_choose_jzrq.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {

				// The text view is passed in so that the picked date is written straight into it,
				// and the save handler reads it back from there.
				DateDialogUtil.allDateAutoSetTextView(MedicalInfoActivity.this,tv_choose_jzrq);
			}
		});
		et_zlxm = (EditText) findViewById(R.id.et_zlxm);
		et_zzys = (EditText) findViewById(R.id.et_zzys);
		et_hospital = (TextView) findViewById(R.id.et_hospital);
		et_zyzd = (EditText) findViewById(R.id.et_zyzd);
		et_jrzt = (EditText) findViewById(R.id.et_jrzt);
		et_basic_ill = (EditText) findViewById(R.id.et_basic_ill);
		
		tv_zyzd_button = (TextView) findViewById(R.id.tv_zyzd_button);
		tv_basic_ill_button = (TextView) findViewById(R.id.tv_basic_ill_button);
		tv_zyzd_button.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startRecordToText(et_zyzd);
			}
		});
		tv_basic_ill_button.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startRecordToText(et_basic_ill);
			}
		});
		//选择医院事件
		et_hospital.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The chosen hospital's name and id come back through onActivityResult.
				Intent it_hos= new Intent(MedicalInfoActivity.this,ListHospitalActivity.class);
				startActivityForResult(it_hos, REQUEST_CODE_HOS);
			}
		});
 
	    //构建专题列表
		List<KeyValue> listTopic = new ArrayList<KeyValue>();
	    for (int i=0;i<mListT.size();i++) {
	    	// An entry with an empty id becomes a "不加入专题" (don't join a topic) option whose key is
	    	// also empty.
	    	if ("".equals(mListT.get(i).id)) {
	    		listTopic.add(new KeyValue("", "不加入专题"));
	    	} else {
	    		listTopic.add(new KeyValue(mListT.get(i).id, mListT.get(i).topic_name));
	    	}
	     }
		final AlertDialog.Builder builderTopic = new Builder(this);
		// When the topic text is non-empty, the save handler reads the topic id from et_jrzt's
		// tag.
		ViewUtil.initDialog(builderTopic, listTopic,null, et_jrzt, "选择专题");
		
		et_jrzt.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				builderTopic.show();
			}
		});
		
		if (healings!=null) {
			et_basic_ill.setText(healings.base_disease);
			et_zlxm.setText(healings.healing_name);
			tv_choose_jzrq.setText(healings.healing_date);
			et_zzys.setText(healings.healing_doctor);
			et_hospital.setText(healings.hos_name);
			// The hint holds the hospital id, not placeholder text, and it is sent as
			// healing.hospital on save.
			et_hospital.setHint(healings.hospital);
			et_zyzd.setText(healings.diagnose);
			// An empty topic id clears both the text and the tag. Otherwise the name is looked up
			// in topicMap, which gives null text if the id is not in the passed list.
			if ("".equals(healings.topic_id)) {
				et_jrzt.setText("");
				et_jrzt.setTag("");
			} else {
				et_jrzt.setText(this.topicMap.get(healings.topic_id));
				et_jrzt.setTag(healings.topic_id);
			}		 
		 } else {
			// A new record defaults to the logged-in doctor's name and hospital, with the hospital
			// id kept in the hint.
			et_zzys.setText(mUser.name);
			et_hospital.setText(mUser.hos_name);
			et_hospital.setHint(mUser.hospital_id);
		 }
		tv_rightImage.setText("保存");
		tv_rightImage.setVisibility(View.VISIBLE);
		tv_rightImage.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				final SaveHealingInfo healing= new SaveHealingInfo();
				// Only the treatment item and the visit date are required; the other fields may be
				// empty.
				String zlxm= et_zlxm.getText()==null?"":et_zlxm.getText().toString();
				if (zlxm.equals("")) {
					showToast("治疗项目不能为空哦！");
					return;
				}
				String jzrq=tv_choose_jzrq.getText()==null?"":tv_choose_jzrq.getText().toString();
				if(jzrq.equals("")) {
					showToast("就诊日期不能为空哦！");
					return;
				}
				String jrzt=et_jrzt.getText()==null?"":et_jrzt.getText().toString();
				if (jrzt.equals("")) {
				 healing.topicId="";
				} else {
				 healing.topicId=et_jrzt.getTag().toString();	
				}
				String zzys=et_zzys.getText()==null?"":et_zzys.getText().toString();
				String hospital=et_hospital.getText()==null?"":et_hospital.getText().toString();
				String zyzd= et_zyzd.getText()==null?"":et_zyzd.getText().toString();
				
				String real_jrzt= et_jrzt.getText()==null?"":et_jrzt.getText().toString();
				String base_disease= et_basic_ill.getText()==null?"":et_basic_ill.getText().toString();

				// The hospital id is taken from the hint only when a hospital name is shown;
				// otherwise an empty id is sent.
				if ("".equals(hospital)) {
				  healing.hospital="";
				} else {
				  healing.hospital=et_hospital.getHint().toString();
				}
				// The dossier id comes from the intent; when editing, it is replaced below by the
				// existing record's dossier_id.
				healing.dossierId=dossierId;
			    healing.healingName=zlxm;
		        healing.treatDate=jzrq;
		        healing.healingDoctor=zzys;
		        healing.diagnose=zyzd;
		        healing.baseDisease=base_disease;
		        healing.dateType=date_type;

				// Editing keeps the existing record's id, team, creator, type and disabled flag. A
				// new record gets a null id, the current team, the logged-in doctor as creator,
				// disabled "0" and dossierType "2".
				if (healings!=null) {
				  healing.dossierId=healings.dossier_id;
				  healing.id=healings.id;
				  healing.teamId=healings.team_id;
				  healing.createId=healings.create_id;
				  healing.dossierType=healings.dossier_type;
				  healing.disabled=healings.disabled;
				} else {
				  healing.id=null;
				  healing.teamId= mApp.getCurrentTeamId();
				  healing.createId=mUser.doctor_id;
				  healing.disabled="0";
				  healing.dossierType="2";
				}
				showProgress();
				// The network save runs off the main thread. Its result is posted back to the UI
				// thread, which dismisses the progress indicator, shows the server message, and
				// closes the screen only on success, so a failed save keeps the form filled in.
				new Thread(){
					BaseBeanMy bbm=new BaseBeanMy();
					@Override
					public void run() {
						bbm= HealingService.getInstance().saveHealingInfo(healing);
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								dismissProgress();
								showToast(bbm.msg);
								if (bbm.success) {
								  finish();	
								}
							}
						});
					}
				}.start();
			}
		});
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (resultCode) {
		case REQUEST_CODE_HOS:
			// The hospital's name is shown and its id is kept in the hint for the save handler.
			String hosName=data.getExtras().getString("hosName");
			String hospitalId=data.getExtras().getString("hosId");
			et_hospital.setText(hosName);
			et_hospital.setHint(hospitalId);
			break;
		}	
	}
    /**
     * Holds the return code of startListening, which is compared with ErrorCode.SUCCESS after each
     * call.
     */
    int ret = 0;// 函数调用返回值
    private String mEngineType = "cloud";
	private void startRecordToText(final EditText et) {
		// Each dictation session appends to the given field, so repeated presses add text rather
		// than replace it.
		ret = mIat.startListening(new RecognizerListener() {
			@Override
			public void onVolumeChanged(int volume, byte[] bytes) {
			}
			@Override
			public void onResult(RecognizerResult results, boolean b) {
				// JsonParser turns each result JSON into plain text. It is appended to the field
				// and the cursor moves to the end, so the next result follows on.
				String text = JsonParser.parseIatResult(results.getResultString());
				et.append(text);
				et.setSelection(et.length());
			}

			@Override
			public void onError(SpeechError speechError) {
				Toast.makeText(MedicalInfoActivity.this, speechError.getPlainDescription(true), Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onBeginOfSpeech() {
				Toast.makeText(MedicalInfoActivity.this, "开始说话", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onEndOfSpeech() {
				Toast.makeText(MedicalInfoActivity.this, "结束说话", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onEvent(int i, int i1, int i2, Bundle bundle) {
			}
		});
		// This only covers a failure to start listening; errors during listening arrive through
		// onError.
		if (ret != ErrorCode.SUCCESS) {
			Toast.makeText(this, "听写失败", Toast.LENGTH_SHORT).show();
		} 
	}
    private InitListener mInitListener = new InitListener() {
        @Override
        public void onInit(int code) {
            if (code != ErrorCode.SUCCESS) {
                Toast.makeText(MedicalInfoActivity.this, "初始化失败", Toast.LENGTH_SHORT).show();
            }
        }
    };
	/**
	 * Maps the chosen label to its date_type code; a label matching neither string leaves
	 * date_type unchanged.
	 */
	class SpinnerSelectedListener implements OnItemSelectedListener{
		@Override
		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id) {
			 if("就诊日期".equals(typeString[position])) {
				 date_type="1";
			 } else if ("手术日期".equals(typeString[position])){
				 date_type="2";
			 }
		}
		@Override
		public void onNothingSelected(AdapterView<?> parent) {
		}	
	}
}
