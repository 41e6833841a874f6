/*
 * Android activity for editing a doctor's weekly outpatient timetable: 7 day rows by 3 periods, a
 * stop-notice text field and a toggle that turns the online service on or off. Each cell is
 * addressed by a three-character key "day, period, slot" in textViewMap, with slot 1 the clinic
 * type, 2 the clickable row, 3 the address and 4 the quota. Clicking a cell copies its texts into
 * fields and opens a dialog whose OK button adds or updates the schedule through UserApi, while
 * its delete icon removes it. Server replies go back into the grid through getDoctorSchedule. The
 * slot-1 view's tag carries the schedule id and remark between those two paths.
 */
package com.fenrivan.followup.view;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.fenrivan.base.LoginDoctorFilterActivity;
import com.fenrivan.followup.R;
import com.fenrivan.followup.api.UserApi;
import com.fenrivan.followup.entity.DoctorStatusRes4Json;
import com.fenrivan.followup.entity.DoctorTimeRes4Json;
import com.fenrivan.followup.entity.DoctorTitleRes4Json;
import com.fenrivan.followup.entity.NewDoctorSchedule;
import com.fenrivan.followup.entity.NewDoctorScheduleSave;
import com.fenrivan.followup.entity.NewDoctorScheduleUpdate;
import com.fenrivan.followup.entity.StopNoticeBill;
import com.fenrivan.followup.util.DialogUtil;
import com.fenrivan.followup.util.NetUtil;
import com.fenrivan.followup.util.ToastUtils;
import com.fenrivan.followup.zzk.http.HttpResult;
import com.fenrivan.followup.zzk.http.ProgressSubscriber;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.functions.Action1;

/**
 * Implements OnClickListener itself so that every timetable row and both stop-notice controls
 * share the single onClick switch below.
 */
public class NewOutCallTimerActivity extends LoginDoctorFilterActivity implements
		OnClickListener {

	/**
	 * Grid text views named tv + day (1-7) + period (1-3) + slot, where slot 1 shows the clinic
	 * type, 3 the address and 4 the quota with a trailing "人".
	 */
	private TextView tv111, tv113, tv114;
	private TextView tv121, tv123, tv124;
	private TextView tv131, tv133, tv134;
	private TextView tv211, tv213, tv214;
	private TextView tv221, tv223, tv224;
	private TextView tv231, tv233, tv234;
	private TextView tv311, tv313, tv314;
	private TextView tv321, tv323, tv324;
	private TextView tv331, tv333, tv334;
	private TextView tv411, tv413, tv414;
	private TextView tv421, tv423, tv424;
	private TextView tv431, tv433, tv434;
	private TextView tv511, tv513, tv514;
	private TextView tv521, tv523, tv524;
	private TextView tv531, tv533, tv534;
	private TextView tv611, tv613, tv614;
	private TextView tv621, tv623, tv624;
	private TextView tv631, tv633, tv634;
	private TextView tv711, tv713, tv714;
	private TextView tv721, tv723, tv724;
	private TextView tv731, tv733, tv734;
	private TextView tv_healing_type, tv_modify;// 门诊科别
	private EditText et_healing_place, et_healing_person, et_other,
			et_stop_notice;// 门诊地点，concat_person

	private ImageView iv_delete_item;
	/**
	 * The llDP2 rows are the clickable cells of the grid, one per day and period; the last four
	 * layouts belong to the dialog and the stop-notice area.
	 */
	private LinearLayout ll112, ll122, ll132, ll212, ll222, ll232, ll312,
			ll322, ll332, ll412, ll422, ll432, ll512, ll522, ll532, ll612,
			ll622, ll632, ll712, ll722, ll732, ll_healing_type, ll_add_stop_time,
			ll_add;
	private ScrollView sc_view;
	private ToggleButton btn_toggle;
	/**
	 * tabId comes from getDoctorTitleRes and is sent back by saveStopNotice. delTime holds the
	 * day+period of a cell being deleted, and while it is non-empty refreshWorkTime clears that
	 * cell instead of reloading.
	 */
	private String tabId = "", delTime = "";
	private String timeDesc = "";// 时间段描述
	public String dayDesc = "";// 一周中的哪天为星期几
	public String id = "";// 要删除的排班id
	/**
	 * Filled by initMap after initItems, so it holds 84 views under keys such as "321" (day 3,
	 * period 2, slot 1); lookups for any other key return null.
	 */
	public Map<String, View> textViewMap = new HashMap<String, View>();

	/**
	 * Options for the clinic-type popup, rebuilt by initList before each dialog; the field named
	 * List does not clash with the java.util.List type because Java resolves type and variable
	 * names separately.
	 */
	private ArrayList<String> List = new ArrayList<String>();// 科别
	private PopupWindow mPopUpWindow;
	/**
	 * Snapshot of the clicked cell's type, address and quota texts, set in onClick and read once
	 * by outCallDialog.
	 */
	private String resourceAddress, schedule_person, resourceName;
	private List<DoctorTimeRes4Json.DoctorSchedule> mListDataStop = new ArrayList<DoctorTimeRes4Json.DoctorSchedule>();
	private NewDoctorScheduleUpdate newDoctorScheduleUpdate;
	private NewDoctorScheduleSave newDoctorScheduleSave;
	/**
	 * Tag array of the cell whose dialog is open, holding the schedule id at [0] and the remark at
	 * [1]; the dialog's listeners read it after outCallDialog returns.
	 */
	private String[] others;
	/**
	 * Blanks the three texts of the deleted cell and resets its tag. Runs on the main thread via
	 * myHandler.
	 */
	Runnable runnableUi = new Runnable() {
		@Override
		public void run() {
			((TextView) textViewMap.get(delTime + "1")).setText("");
			((TextView) textViewMap.get(delTime + "3")).setText("");
			((TextView) textViewMap.get(delTime + "4")).setText("");
			((TextView) textViewMap.get(delTime + "1")).setTag("");
			// Resetting delTime makes the next refreshWorkTime call reload from the server again
			// rather than clear a cell.
			delTime = "";
		}
	};
	/**
	 * Only used to post runnableUi onto the main looper; messages sent to it have no effect beyond
	 * the base handling.
	 */
	Handler myHandler = new Handler() {
		public void handleMessage(Message msg) {

			int what = msg.what;
			super.handleMessage(msg);
		}
	};

	/**
	 * The grid is built and the service status fetched only when a network is available; otherwise
	 * the user just sees a toast and the views stay unbound.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_outcall_timer);
		setTitle("出诊时间");

		// mUser must be set before any request, because every UserApi call below sends
		// mUser.doctor_id.
		mUser = getUser_2();
		if (!NetUtil.isNetWork(NewOutCallTimerActivity.this)) {
			DialogUtil.showMyToast(NewOutCallTimerActivity.this);
		} else {
			initView();
			getServiceStatus();
		}

	}

	/**
	 * initItems must run before initMap, since initMap stores the view fields that initItems
	 * assigns; reversing them would fill the map with nulls.
	 */
	private void initView() {
		initList(true);
		initItems();
		initMap();

		et_stop_notice = (EditText) findViewById(R.id.et_stop_notice);
		et_stop_notice.setFocusable(false);
		et_stop_notice.setFocusableInTouchMode(false);

		tv_modify = (TextView) findViewById(R.id.tv_modify);
		tv_modify.setOnClickListener(this);

		ll_add_stop_time = (LinearLayout) findViewById(R.id.ll_add_stop_time);
		ll_add_stop_time.setOnClickListener(this);

		ll_add = (LinearLayout) findViewById(R.id.ll_add);
		sc_view = (ScrollView) findViewById(R.id.sc_view);

		// setChecked from getServiceStatus also fires this listener when it changes the state,
		// which sends isOpenService and, once that succeeds, reloads the notice and the timetable.
		btn_toggle = (ToggleButton) findViewById(R.id.btn_toggle);
		btn_toggle
				.setOnCheckedChangeListener(new OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
												 boolean isChecked) {
						if (isChecked) {
							isOpenService("1");// 1代表开通互联网医院，0代表关闭互联网医院
							sc_view.setVisibility(View.VISIBLE);
						} else {
							isOpenService("0");
							sc_view.setVisibility(View.INVISIBLE);
						}
					}
				});
	}

	/**
	 * Passing true gives seven clinic types including "夜间门诊"; false gives the other six. onClick
	 * passes true only for period 3 cells.
	 */
	private void initList(boolean b) {
		List = new ArrayList<String>();
		if (b) {
		List.add("普通门诊");
		List.add("专家门诊");
		List.add("特需门诊");
		List.add("专科门诊");
		List.add("会诊中心");
		List.add("夜间门诊");
		List.add("其他门诊");
	} else {
		List.add("普通门诊");
		List.add("专家门诊");
		List.add("特需门诊");
		List.add("专科门诊");
		List.add("会诊中心");
		List.add("其他门诊");
	}
	}

	/**
	 * Each grid case copies the cell's slot 1, 3 and 4 texts into the snapshot fields and opens
	 * the dialog for that day and period; for example ll522 reads tv521/tv523/tv524 and calls
	 * outCallDialog(5, "2").
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll112:
			initList(false);
			resourceName = tv111.getText().toString();
			resourceAddress = tv113.getText().toString();
			schedule_person = tv114.getText().toString();
			outCallDialog(1, "1");
			break;
		case R.id.ll122:
			initList(false);
			resourceName = tv121.getText().toString();
			resourceAddress = tv123.getText().toString();
			schedule_person = tv124.getText().toString();
			outCallDialog(1, "2");
			break;
		// Third-period cells get the full seven-item type list; first and second periods get six.
		case R.id.ll132:
			initList(true);
			resourceName = tv131.getText().toString();
			resourceAddress = tv133.getText().toString();
			schedule_person = tv134.getText().toString();
			outCallDialog(1, "3");
			break;
		case R.id.ll212:
			initList(false);
			resourceName = tv211.getText().toString();
			resourceAddress = tv213.getText().toString();
			schedule_person = tv214.getText().toString();
			outCallDialog(2, "1");
			break;
		case R.id.ll222:
			initList(false);
			resourceName = tv221.getText().toString();
			resourceAddress = tv223.getText().toString();
			schedule_person = tv224.getText().toString();
			outCallDialog(2, "2");
			break;
		case R.id.ll232:
			initList(true);
			resourceName = tv231.getText().toString();
			resourceAddress = tv233.getText().toString();
			schedule_person = tv234.getText().toString();
			outCallDialog(2, "3");
			break;
		case R.id.ll312:
			initList(false);
			resourceName = tv311.getText().toString();
			resourceAddress = tv313.getText().toString();
			schedule_person = tv314.getText().toString();
			outCallDialog(3, "1");
			break;
		case R.id.ll322:
			initList(false);
			resourceName = tv321.getText().toString();
			resourceAddress = tv323.getText().toString();
			schedule_person = tv324.getText().toString();
			outCallDialog(3, "2");
			break;
		case R.id.ll332:
			initList(true);
			resourceName = tv331.getText().toString();
			resourceAddress = tv333.getText().toString();
			schedule_person = tv334.getText().toString();
			outCallDialog(3, "3");
			break;
		case R.id.ll412:
			initList(false);
			resourceName = tv411.getText().toString();
			resourceAddress = tv413.getText().toString();
			schedule_person = tv414.getText().toString();
			outCallDialog(4, "1");
			break;
		case R.id.ll422:
			initList(false);
			resourceName = tv421.getText().toString();
			resourceAddress = tv423.getText().toString();
			schedule_person = tv424.getText().toString();
			outCallDialog(4, "2");
			break;
		case R.id.ll432:
			initList(true);
			resourceName = tv431.getText().toString();
			resourceAddress = tv433.getText().toString();
			schedule_person = tv434.getText().toString();
			outCallDialog(4, "3");
			break;
		case R.id.ll512:
			initList(false);
			resourceName = tv511.getText().toString();
			resourceAddress = tv513.getText().toString();
			schedule_person = tv514.getText().toString();
			outCallDialog(5, "1");
			break;
		case R.id.ll522:
			initList(false);
			resourceName = tv521.getText().toString();
			resourceAddress = tv523.getText().toString();
			schedule_person = tv524.getText().toString();
			outCallDialog(5, "2");
			break;
		case R.id.ll532:
			initList(true);
			resourceName = tv531.getText().toString();
			resourceAddress = tv533.getText().toString();
			schedule_person = tv534.getText().toString();
			outCallDialog(5, "3");
			break;
		case R.id.ll612:
			initList(false);
			resourceName = tv611.getText().toString();
			resourceAddress = tv613.getText().toString();
			schedule_person = tv614.getText().toString();
			outCallDialog(6, "1");
			break;
		case R.id.ll622:
			initList(false);
			resourceName = tv621.getText().toString();
			resourceAddress = tv623.getText().toString();
			schedule_person = tv624.getText().toString();
			outCallDialog(6, "2");
			break;
		case R.id.ll632:
			initList(true);
			resourceName = tv631.getText().toString();
			resourceAddress = tv633.getText().toString();
			schedule_person = tv634.getText().toString();
			outCallDialog(6, "3");
			break;
		case R.id.ll712:
			initList(false);
			resourceName = tv711.getText().toString();
			resourceAddress = tv713.getText().toString();
			schedule_person = tv714.getText().toString();
			outCallDialog(7, "1");
			break;
		case R.id.ll722:
			initList(false);
			resourceName = tv721.getText().toString();
			resourceAddress = tv723.getText().toString();
			schedule_person = tv724.getText().toString();
			outCallDialog(7, "2");
			break;
		case R.id.ll732:
			initList(true);
			resourceName = tv731.getText().toString();
			resourceAddress = tv733.getText().toString();
			schedule_person = tv734.getText().toString();
			outCallDialog(7, "3");
			break;
		// The "add stop notice" row swaps itself out for the save label and unlocks the notice
		// field, the same state that "编辑公告" leads to.
		case R.id.ll_add_stop_time:
			ll_add_stop_time.setVisibility(View.GONE);
			tv_modify.setVisibility(View.VISIBLE);
			et_stop_notice.setFocusableInTouchMode(true);
			et_stop_notice.setFocusable(true);
			et_stop_notice.requestFocus();
			tv_modify.setText("保存");
			break;
		// tv_modify toggles on its own label: "编辑公告" unlocks the field and shows "保存", and "保存"
		// locks it, restores the label and sends the notice.
		case R.id.tv_modify:
			if ("编辑公告".equals(tv_modify.getText().toString())) {
				et_stop_notice.setFocusableInTouchMode(true);
				et_stop_notice.setFocusable(true);
				et_stop_notice.requestFocus();
				tv_modify.setText("保存");
			} else if ("保存".equals(tv_modify.getText().toString())) {
				et_stop_notice.setFocusable(false);
				et_stop_notice.setFocusableInTouchMode(false);
				tv_modify.setText("编辑公告");
				saveStopNotice();
			}
			break;
		default:
			break;
		}

	}

	/**
	 * Keys are day + period + slot as strings, so getDoctorSchedule and outCallDialog can reach a
	 * cell from server values without a switch.
	 */
	private void initMap() {
		textViewMap.put("111", tv111);
		textViewMap.put("112", ll112);
		textViewMap.put("113", tv113);
		textViewMap.put("114", tv114);

		textViewMap.put("121", tv121);
		textViewMap.put("122", ll122);
		textViewMap.put("123", tv123);
		textViewMap.put("124", tv124);

		textViewMap.put("131", tv131);
		textViewMap.put("132", ll132);
		textViewMap.put("133", tv133);
		textViewMap.put("134", tv134);

		textViewMap.put("211", tv211);
		textViewMap.put("212", ll212);
		textViewMap.put("213", tv213);
		textViewMap.put("214", tv214);

		textViewMap.put("221", tv221);
		textViewMap.put("222", ll222);
		textViewMap.put("223", tv223);
		textViewMap.put("224", tv224);

		textViewMap.put("231", tv231);
		textViewMap.put("232", ll232);
		textViewMap.put("233", tv233);
		textViewMap.put("234", tv234);

		textViewMap.put("311", tv311);
		textViewMap.put("312", ll312);
		textViewMap.put("313", tv313);
		textViewMap.put("314", tv314);

		textViewMap.put("321", tv321);
		textViewMap.put("322", ll322);
		textViewMap.put("323", tv323);
		textViewMap.put("324", tv324);

		textViewMap.put("331", tv331);
		textViewMap.put("332", ll332);
		textViewMap.put("333", tv333);
		textViewMap.put("334", tv334);

		textViewMap.put("411", tv411);
		textViewMap.put("412", ll412);
		textViewMap.put("413", tv413);
		textViewMap.put("414", tv414);

		textViewMap.put("421", tv421);
		textViewMap.put("422", ll422);
		textViewMap.put("423", tv423);
		textViewMap.put("424", tv424);

		textViewMap.put("431", tv431);
		textViewMap.put("432", ll432);
		textViewMap.put("433", tv433);
		textViewMap.put("434", tv434);

		textViewMap.put("511", tv511);
		textViewMap.put("512", ll512);
		textViewMap.put("513", tv513);
		textViewMap.put("514", tv514);

		textViewMap.put("521", tv521);
		textViewMap.put("522", ll522);
		textViewMap.put("523", tv523);
		textViewMap.put("524", tv524);

		textViewMap.put("531", tv531);
		textViewMap.put("532", ll532);
		textViewMap.put("533", tv533);
		textViewMap.put("534", tv534);

		textViewMap.put("611", tv611);
		textViewMap.put("612", ll612);
		textViewMap.put("613", tv613);
		textViewMap.put("614", tv614);

		textViewMap.put("621", tv621);
		textViewMap.put("622", ll622);
		textViewMap.put("623", tv623);
		textViewMap.put("624", tv624);

		textViewMap.put("631", tv631);
		textViewMap.put("632", ll632);
		textViewMap.put("633", tv633);
		textViewMap.put("634", tv634);

		textViewMap.put("711", tv711);
		textViewMap.put("712", ll712);
		textViewMap.put("713", tv713);
		textViewMap.put("714", tv714);

		textViewMap.put("721", tv721);
		textViewMap.put("722", ll722);
		textViewMap.put("723", tv723);
		textViewMap.put("724", tv724);

		textViewMap.put("731", tv731);
		textViewMap.put("732", ll732);
		textViewMap.put("733", tv733);
		textViewMap.put("734", tv734);

	}

	/**
	 * week is 1-7 and day_desc is the period "1", "2" or "3". Together they form the grid key
	 * prefix and are passed on to add, update or delete.
	 */
	public void outCallDialog(int week, String day_desc) {
		LayoutInflater inflater = getLayoutInflater();
		// Inflated fresh on every call, so the dialog fields overwrite the activity's field
		// references each time; later addWorkTime/updateWorkTime read the latest dialog's widgets.
		View layout = inflater.inflate(R.layout.dialog_outtimer_setting,
				(ViewGroup) findViewById(R.id.ll_dialog_outcall_timer));
		ll_healing_type = (LinearLayout) layout.findViewById(R.id.ll_healingstr);
		tv_healing_type = (TextView) layout.findViewById(R.id.tv_healing_type);
		et_healing_place = (EditText) layout.findViewById(R.id.et_healing_place);
		et_healing_person = (EditText) layout.findViewById(R.id.et_person);
		et_other = (EditText) layout.findViewById(R.id.et_other);
		iv_delete_item = (ImageView) layout.findViewById(R.id.delete_calltimer_item);
		Button ok_btn = (Button) layout.findViewById(R.id.ok);

		// An empty type cell shows "普通门诊" as the default choice.
		if (resourceName != null) {
			tv_healing_type.setText(resourceName);
			if("".equals(resourceName))
				tv_healing_type.setText("普通门诊");
		}
		// Evaluates to a plain non-null check, because a null value cannot also equal "".
		if (resourceAddress != null || resourceAddress == "") {
			et_healing_place.setText(resourceAddress);
		}
		if (schedule_person != null || schedule_person == "") {
			// Strips the "人" suffix that getDoctorSchedule appends, e.g. "20人" becomes "20". A "人"
			// at index 0 or an absent one leaves the text untouched.
			if (schedule_person.indexOf("人") > 0) {
				et_healing_person.setText(schedule_person.substring(0,
						schedule_person.length() - 1));
			} else {
				et_healing_person.setText(schedule_person);
			}
		}
		// For example week 4 and period "3" give key "431", the slot-1 view whose tag carries the
		// schedule id and remark.
		String typeFlag = week + day_desc + "1";
		TextView type = (TextView) textViewMap.get(typeFlag);
		others = new String[2];
		// The tag is null for a never-loaded cell, a String[] for a loaded one, and "" after
		// runnableUi cleared it. The "" case throws ClassCastException here, leaving others as the
		// two-null array.
		try {
			others = (String[])type.getTag();
		} catch (Exception e) {}

		// A null tag means the cell never held a schedule: the delete icon is hidden and an empty
		// id routes OK to addWorkTime.
		if (others == null) {
			iv_delete_item.setVisibility(View.INVISIBLE);
			others = new String[3];
			others[0] = "";
		} else {
			if (others[1] != null) {
				et_other.setText(others[1]);
			}
		}
		// Created after the fields are filled; the listeners below close over this dialog to
		// dismiss it.
		final Dialog builder = new Dialog(this, R.style.out_dialog);
		builder.setContentView(layout);
		builder.show();

		ll_healing_type.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {// 显示门诊类型选择弹窗
				// showPopupWindow always replaces mPopUpWindow with a new, not-yet-shown window,
				// so this click drops it below the type row.
				showPopupWindow();
				if (mPopUpWindow.isShowing()) {
					mPopUpWindow.dismiss();
				} else {
					mPopUpWindow.showAsDropDown(ll_healing_type);
				}
			}
		});

		// Records which cell to clear in delTime before the request, so the delete success path in
		// refreshWorkTime blanks this cell instead of reloading.
		iv_delete_item.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				delTime = week + day_desc;
				id = others[0];
				deleteDoctorSchedule(id,mUser.doctor_id);

				builder.dismiss();
			}

		});

		// Address and quota must be non-empty before anything is sent; the clinic type always has
		// a value from the defaulting above.
		ok_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (et_healing_place.getText().toString() == null
						|| et_healing_place.getText().toString().equals("")) {
					ToastUtils.showToast(mContext,
							"请填写门诊地点后再点击确定", Toast.LENGTH_SHORT);
				} else {
					if (et_healing_person.getText().toString() == null
							|| et_healing_person.getText().toString().equals("")) {
						ToastUtils.showToast(mContext,
								"请填写允许预约人数后再点击确定", Toast.LENGTH_SHORT);
					} else {
						// An empty or missing id means a new schedule, otherwise it is updated in
						// place under that id.
						if (others[0] == null || "".equals(others[0])) {
							addWorkTime(week, day_desc);
						} else {
							updateWorkTime(week, day_desc, others[0]);
						}
						// These reloads start right after the request is sent, without waiting for
						// its reply; the success handlers of add and update reload again.
						getDoctorTitleRes();
						getDoctorSchedule();
						builder.dismiss();
					}
				}
			}
		});

	}

	/**
	 * Builds a save request from the dialog's current widgets; scheduleDay is 1-7 and dayDesc
	 * "1"-"3".
	 */
	private void addWorkTime(int scheduleDay, String dayDesc) {
		newDoctorScheduleSave = new NewDoctorScheduleSave();
		newDoctorScheduleSave.doctorId = mUser.doctor_id;
		newDoctorScheduleSave.resourceName = tv_healing_type.getText().toString();
		newDoctorScheduleSave.resourceAddr = et_healing_place.getText().toString();
		// Integer.parseInt throws NumberFormatException on text that isn't a whole number; the
		// dialog only rejects empty text.
		if(et_healing_person.getText().toString() != null)
			newDoctorScheduleSave.quota = Integer.parseInt(et_healing_person.getText().toString());
		newDoctorScheduleSave.dayOfWeek = scheduleDay +"";
		this.dayDesc = dayDesc;
		// Periods map to letters 1→A, 2→B, 3→C. Any other value keeps whatever timeDesc held from
		// the previous call.
		if ("1".equals(dayDesc)) {
			timeDesc = "A";
		} else if ("2".equals(dayDesc)) {
			timeDesc = "B";
		} else if ("3".equals(dayDesc)) {
			timeDesc = "C";
		}
		newDoctorScheduleSave.timePeriod = timeDesc;
		newDoctorScheduleSave.remark = et_other.getText().toString();
		// ProgressSubscriber is given this activity and only onSuccess is overridden here, so
		// failures get no handling in this method.
		UserApi.getIns().savingSchedule(newDoctorScheduleSave).subscribe(
				new ProgressSubscriber<HttpResult>(this){
					@Override
					public void onSuccess(HttpResult httpResult) {
						Toast.makeText(NewOutCallTimerActivity.this,"提交成功",Toast.LENGTH_LONG).show();
						// With delTime empty this clears and reloads both notice and timetable,
						// and the following getDoctorSchedule fetches the timetable once more.
						refreshWorkTime(true);
						getDoctorSchedule();
					}
				});
	}

	/**
	 * Same field mapping as addWorkTime, plus the scheduleId taken from the cell tag so the server
	 * changes the existing entry.
	 */
	private void updateWorkTime(int scheduleDay, String dayDesc,String scheduleId) {
		newDoctorScheduleUpdate = new NewDoctorScheduleUpdate();
		newDoctorScheduleUpdate.scheduleId = scheduleId;
		newDoctorScheduleUpdate.doctorId = mUser.doctor_id;
		newDoctorScheduleUpdate.resourceName = tv_healing_type.getText().toString();
		newDoctorScheduleUpdate.resourceAddr = et_healing_place.getText().toString();
		if(et_healing_person.getText().toString() != null)
			newDoctorScheduleUpdate.quota = Integer.parseInt(et_healing_person.getText().toString());
		newDoctorScheduleUpdate.dayOfWeek = scheduleDay +"";
		this.dayDesc = dayDesc;
		if ("1".equals(dayDesc)) {
			timeDesc = "A";
		} else if ("2".equals(dayDesc)) {
			timeDesc = "B";
		} else if ("3".equals(dayDesc)) {
			timeDesc = "C";
		}
		newDoctorScheduleUpdate.timePeriod = timeDesc;
		newDoctorScheduleUpdate.remark = et_other.getText().toString();
		// On success it refreshes the grid through refreshWorkTime, but only after showing a
		// toast.
		UserApi.getIns().updateSchedule(newDoctorScheduleUpdate).subscribe(
				new ProgressSubscriber<HttpResult>(this){
					@Override
					public void onSuccess(HttpResult httpResult) {
						Toast.makeText(NewOutCallTimerActivity.this,"修改成功",Toast.LENGTH_LONG).show();
						refreshWorkTime(true);
					}
				});
	}

	//修改后刷新排班列表
	private void refreshWorkTime(boolean isTrue) {
		// Does nothing when isTrue is false. Otherwise the delTime field picks the path.
		if (isTrue) {
			// An empty delTime means an add or update finished, so the whole grid and notice are
			// fetched again. Cells that the server no longer returns keep their old text, since
			// getDoctorSchedule only writes cells it receives.
			if ("".equals(delTime)) {
				mListDataStop.clear();
				getDoctorTitleRes();
				getDoctorSchedule();
			} else {
				// A non-empty delTime means a delete finished, so only that cell is blanked
				// through runnableUi.
				myHandler.post(runnableUi);
			}
		}
	}

	// 显示门诊类型选择弹窗
	private void showPopupWindow() {
		// Builds a new popup listing the current List values; it is left unshown for the caller to
		// show.
		View v = View.inflate(this, R.layout.pop_layout, null);
		ListView scheduleList = (ListView) v.findViewById(R.id.lv_sex);
		MyPopAdapter myPopAdapter = new MyPopAdapter();
		scheduleList.setAdapter(myPopAdapter);
		// Any earlier popup is dismissed and dropped before the field is replaced.
		dismissPop();
		// 定义PopupWindow
		mPopUpWindow = new PopupWindow();
		mPopUpWindow.setContentView(v);
		mPopUpWindow.setOutsideTouchable(true);
		// measure(0, 0) asks for the list's unconstrained size, giving a height to base the window
		// on before it is shown.
		scheduleList.measure(0, 0);
		mPopUpWindow.setWidth(ll_healing_type.getMeasuredWidth());
		// Window height is three times the measured list height plus 20, e.g. a 60 px measure
		// gives (60 + 20) * 3 = 240 px.
		mPopUpWindow.setHeight((scheduleList.getMeasuredHeight() + 20) * 3);
		// 设置popwindow背景
		mPopUpWindow.setBackgroundDrawable(getResources().getDrawable(
				R.color.tophead));
		mPopUpWindow.setOutsideTouchable(true);

	}

	// 触摸的时候隐藏弹窗
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Any touch that reaches the activity closes an open type popup before normal handling.
		dismissPop();
		return super.onTouchEvent(event);
	}

	// 隐藏弹窗
	private void dismissPop() {
		// Setting the field to null after dismissing makes repeated calls harmless.
		if (mPopUpWindow != null) {
			mPopUpWindow.dismiss();
			mPopUpWindow = null;
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * Fetches every schedule of the doctor and writes each into the grid cell picked by its day
	 * and period.
	 */
	private void getDoctorSchedule() {
		UserApi.getIns().getDoctorSchedule(mUser.doctor_id).subscribe(
				new ProgressSubscriber<List<NewDoctorSchedule>>(this) {
					@Override
					public void onSuccess(List<NewDoctorSchedule> data) {
						// Hides the empty-state layout and makes sure the day 3, period 2 cell row
						// is visible once data arrives.
						ll_add.setVisibility(View.GONE);
						ll322.setVisibility(View.VISIBLE);
						// An empty list changes no cells.
						for (int i = 0; i < data.size(); i++) {
							String schedule_place = data.get(i).resourceAddr;
							String schedule_person = "";
							// A null quota leaves the quota cell blank; otherwise it shows e.g. 15
							// as "15人".
							if (data.get(i).quota != null)
								schedule_person = data.get(i).quota+"人";
							String schedule_day = data.get(i).dayOfWeek;
							String time_desc = data.get(i).timePeriod;
							String resourceName = data.get(i).resourceName;
							String[] otherTag = new String[2];
							// 根据时间类型描述返回相应的数字
							String timeFlag;
							// Server period letters map back to grid periods A→1, B→2, C→3; any
							// other letter gives "8", a period for which no keys exist.
							if ("A".equals(time_desc)) {
								timeFlag = "1";
							} else if ("B".equals(time_desc)) {
								timeFlag = "2";
							} else if ("C".equals(time_desc)) {
								timeFlag = "3";
							} else {// 不确定，存储道8上
								timeFlag = "8";
							}

							// For example dayOfWeek "6" with timePeriod "A" targets keys "611",
							// "613" and "614".
							String positionFlag1 = schedule_day + timeFlag + "1";

							String positionFlag3 = schedule_day + timeFlag + "3";

							String positionFlag4 = schedule_day + timeFlag + "4";
							otherTag[0] = data.get(i).scheduleId;
							otherTag[1] = data.get(i).remark;
							// A key missing from the map (unknown period, or a day outside 1-7)
							// yields null and a NullPointerException that is caught and printed,
							// so that schedule is skipped and the loop continues.
							try {
								((TextView) textViewMap.get(positionFlag1))
										.setText(resourceName);
								((TextView) textViewMap.get(positionFlag3))
										.setText(schedule_place);
								((TextView) textViewMap.get(positionFlag4))
										.setText(schedule_person);
								((TextView) textViewMap.get(positionFlag1))
										.setTag(otherTag);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				});
	}

	/**
	 * Loads the stop notice and its tabId and resets the notice area to its locked, "编辑公告" state;
	 * on error only a toast is shown.
	 */
	private void getDoctorTitleRes() {
		UserApi.getIns().getDoctorTitleRes(mUser.doctor_id).subscribe(
				new Action1<DoctorTitleRes4Json.DoctorSchedule>() {
					@Override
					public void call(DoctorTitleRes4Json.DoctorSchedule data) {
						// Kept so saveStopNotice can send the notice back under the same tab id.
						tabId = data.tabId;
						et_stop_notice.setText(data.notice);
						ll_add_stop_time.setVisibility(View.GONE);
						et_stop_notice.setFocusable(false);
						et_stop_notice.setFocusableInTouchMode(false);
						tv_modify.setText("编辑公告");
					}
				}, new Action1<Throwable>() {
					@Override
					public void call(Throwable throwable) {
						showToast("请求失败，请重试");
					}
				});
	}

	/*是否开通互联网医院*/
	private void isOpenService(String isOpen) {
		// isOpen is "1" to switch the service on and "0" to switch it off. On success the notice
		// and timetable are reloaded.
		UserApi.getIns().isOpenService(mUser.doctor_id, isOpen).subscribe(
				new ProgressSubscriber<HttpResult>(this) {
					@Override
					public void onSuccess(HttpResult data) {
						mListDataStop.clear();
						getDoctorTitleRes();
						getDoctorSchedule();
					}
				});
	}

	/*保存门诊停诊公告数据*/
	private void saveStopNotice() {
		// Sends the notice text together with tabId from the last getDoctorTitleRes; before that
		// has loaded, tabId is still "".
		StopNoticeBill s = new StopNoticeBill();
		s.doctorId = mUser.doctor_id;
		s.notice = et_stop_notice.getText().toString();
		s.tabId = tabId;
		UserApi.getIns().saveStopNotice(s).subscribe(
				new ProgressSubscriber<HttpResult>(this) {
					@Override
					public void onSuccess(HttpResult data) {
					}
				});
	}

	//获取更新的开关状态
	private void getServiceStatus() {
		// Sets the toggle and the timetable's visibility from the server's app_status, where only
		// "1" counts as on.
		UserApi.getIns().getServiceStatus(mUser.doctor_id).subscribe(
				new ProgressSubscriber<DoctorStatusRes4Json.DoctorStatus>(this) {
					@Override
					public void onSuccess(
							DoctorStatusRes4Json.DoctorStatus data) {
						if(data.app_status.equals("1")){
							btn_toggle.setChecked(true);
							sc_view.setVisibility(View.VISIBLE);
						}else {
                            btn_toggle.setChecked(false);
							sc_view.setVisibility(View.INVISIBLE);
                        }
					}
				});
	}

	/**
	 * id is the schedule id from the cell tag. The caller must set delTime first so the success
	 * path clears the right cell.
	 */
	private void deleteDoctorSchedule(String id,String doctor_id) {
		UserApi.getIns().deleteDoctorSchedule(id,doctor_id).subscribe(
				new ProgressSubscriber<HttpResult>(this){
					@Override
					public void onSuccess(HttpResult data) {
						// Because delTime is set at this point, refreshWorkTime posts runnableUi
						// instead of reloading.
						refreshWorkTime(true);
						Log.e("data",data.toString());
					}
				});
	}

	/**
	 * Binds all 84 grid views by id and registers this activity as the click listener of the 21
	 * clickable rows; initMap depends on these fields being set.
	 */
	private void initItems() {
		/*第一行*/
		tv111 = (TextView) findViewById(R.id.tv111);
		ll112 = (LinearLayout) findViewById(R.id.ll112);
		ll112.setOnClickListener(this);
		tv113 = (TextView) findViewById(R.id.tv113);
		tv114 = (TextView) findViewById(R.id.tv114);

		tv121 = (TextView) findViewById(R.id.tv121);
		ll122 = (LinearLayout) findViewById(R.id.ll122);
		ll122.setOnClickListener(this);
		tv123 = (TextView) findViewById(R.id.tv123);
		tv124 = (TextView) findViewById(R.id.tv124);

		tv131 = (TextView) findViewById(R.id.tv131);
		ll132 = (LinearLayout) findViewById(R.id.ll132);
		ll132.setOnClickListener(this);
		tv133 = (TextView) findViewById(R.id.tv133);
		tv134 = (TextView) findViewById(R.id.tv134);

		/*第二行*/
		tv211 = (TextView) findViewById(R.id.tv211);
		ll212 = (LinearLayout) findViewById(R.id.ll212);
		ll212.setOnClickListener(this);
		tv213 = (TextView) findViewById(R.id.tv213);
		tv214 = (TextView) findViewById(R.id.tv214);

		tv221 = (TextView) findViewById(R.id.tv221);
		ll222 = (LinearLayout) findViewById(R.id.ll222);
		ll222.setOnClickListener(this);
		tv223 = (TextView) findViewById(R.id.tv223);
		tv224 = (TextView) findViewById(R.id.tv224);

		tv231 = (TextView) findViewById(R.id.tv231);
		ll232 = (LinearLayout) findViewById(R.id.ll232);
		ll232.setOnClickListener(this);
		tv233 = (TextView) findViewById(R.id.tv233);
		tv234 = (TextView) findViewById(R.id.tv234);

		/*第三行*/
		tv311 = (TextView) findViewById(R.id.tv311);
		ll312 = (LinearLayout) findViewById(R.id.ll312);
		ll312.setOnClickListener(this);
		tv313 = (TextView) findViewById(R.id.tv313);
		tv314 = (TextView) findViewById(R.id.tv314);

		tv321 = (TextView) findViewById(R.id.tv321);
		ll322 = (LinearLayout) findViewById(R.id.ll322);
		ll322.setOnClickListener(this);
		tv323 = (TextView) findViewById(R.id.tv323);
		tv324 = (TextView) findViewById(R.id.tv324);

		tv331 = (TextView) findViewById(R.id.tv331);
		ll332 = (LinearLayout) findViewById(R.id.ll332);
		ll332.setOnClickListener(this);
		tv333 = (TextView) findViewById(R.id.tv333);
		tv334 = (TextView) findViewById(R.id.tv334);

		/*第四行*/
		tv411 = (TextView) findViewById(R.id.tv411);
		ll412 = (LinearLayout) findViewById(R.id.ll412);
		ll412.setOnClickListener(this);
		tv413 = (TextView) findViewById(R.id.tv413);
		tv414 = (TextView) findViewById(R.id.tv414);

		tv421 = (TextView) findViewById(R.id.tv421);
		ll422 = (LinearLayout) findViewById(R.id.ll422);
		ll422.setOnClickListener(this);
		tv423 = (TextView) findViewById(R.id.tv423);
		tv424 = (TextView) findViewById(R.id.tv424);

		tv431 = (TextView) findViewById(R.id.tv431);
		ll432 = (LinearLayout) findViewById(R.id.ll432);
		ll432.setOnClickListener(this);
		tv433 = (TextView) findViewById(R.id.tv433);
		tv434 = (TextView) findViewById(R.id.tv434);

		/*第五行*/
		tv511 = (TextView) findViewById(R.id.tv511);
		ll512 = (LinearLayout) findViewById(R.id.ll512);
		ll512.setOnClickListener(this);
		tv513 = (TextView) findViewById(R.id.tv513);
		tv514 = (TextView) findViewById(R.id.tv514);

		tv521 = (TextView) findViewById(R.id.tv521);
		ll522 = (LinearLayout) findViewById(R.id.ll522);
		ll522.setOnClickListener(this);
		tv523 = (TextView) findViewById(R.id.tv523);
		tv524 = (TextView) findViewById(R.id.tv524);

		tv531 = (TextView) findViewById(R.id.tv531);
		ll532 = (LinearLayout) findViewById(R.id.ll532);
		ll532.setOnClickListener(this);
		tv533 = (TextView) findViewById(R.id.tv533);
		tv534 = (TextView) findViewById(R.id.tv534);

		/*第六行*/
		tv611 = (TextView) findViewById(R.id.tv611);
		ll612 = (LinearLayout) findViewById(R.id.ll612);
		ll612.setOnClickListener(this);
		tv613 = (TextView) findViewById(R.id.tv613);
		tv614 = (TextView) findViewById(R.id.tv614);

		tv621 = (TextView) findViewById(R.id.tv621);
		ll622 = (LinearLayout) findViewById(R.id.ll622);
		ll622.setOnClickListener(this);
		tv623 = (TextView) findViewById(R.id.tv623);
		tv624 = (TextView) findViewById(R.id.tv624);

		tv631 = (TextView) findViewById(R.id.tv631);
		ll632 = (LinearLayout) findViewById(R.id.ll632);
		ll632.setOnClickListener(this);
		tv633 = (TextView) findViewById(R.id.tv633);
		tv634 = (TextView) findViewById(R.id.tv634);

		/*第七行*/
		tv711 = (TextView) findViewById(R.id.tv711);
		ll712 = (LinearLayout) findViewById(R.id.ll712);
		ll712.setOnClickListener(this);
		tv713 = (TextView) findViewById(R.id.tv713);
		tv714 = (TextView) findViewById(R.id.tv714);

		tv721 = (TextView) findViewById(R.id.tv721);
		ll722 = (LinearLayout) findViewById(R.id.ll722);
		ll722.setOnClickListener(this);
		tv723 = (TextView) findViewById(R.id.tv723);
		tv724 = (TextView) findViewById(R.id.tv724);

		tv731 = (TextView) findViewById(R.id.tv731);
		ll732 = (LinearLayout) findViewById(R.id.ll732);
		ll732.setOnClickListener(this);
		tv733 = (TextView) findViewById(R.id.tv733);
		tv734 = (TextView) findViewById(R.id.tv734);
	}

	/**
	 * Adapter over the List field as it stood when the popup was built; initList replaces the list
	 * before each dialog opens.
	 */
	private class MyPopAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return List.size();
		}

		@Override
		public Object getItem(int position) {
			return List.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View v, ViewGroup arg2) {
			// Inflates a new row for every position, ignoring the recycled view, and returns the
			// inner TextView rather than the inflated root.
			View listLayout = View
					.inflate(NewOutCallTimerActivity.this, R.layout.pop_sex_text, null);
			TextView lvText = (TextView) listLayout
					.findViewById(R.id.listView_tv);
			lvText.setText(List.get(position));
			lvText.setOnClickListener(new MyClick(List.get(position)));

			return lvText;
		}

		/**
		 * Holds the type name of one row so a tap writes it into the dialog's type label and
		 * closes the popup.
		 */
		private class MyClick implements OnClickListener {
			String name;

			public MyClick(String name) {
				this.name = name;
			}

			@Override
			public void onClick(View v) {
				tv_healing_type.setText(name);
				dismissPop();
			}

		}

	}

}
