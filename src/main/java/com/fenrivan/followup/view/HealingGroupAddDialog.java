/*
 * A dialog that lets a doctor tick offered course types, type a new type name, or both, and save
 * them all in one batch request. onCreate binds the views, attaches the adapter over data, and
 * calls loadData. loadData fetches types on a worker thread, then on the UI thread appends them,
 * drops names the screen already lists and redraws. Submit builds HealingGroupAdd entries, with
 * the typed name first and then each checked type, and addType saves them off the UI thread. On
 * success it closes the dialog and reloads the parent screen.
 */
package com.fenrivan.followup.view;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenrivan.followup.R;
import com.fenrivan.followup.entity.BaseBeanMy;
import com.fenrivan.followup.entity.HealingGroupAdd;
import com.fenrivan.followup.entity.HealingGroupType;
import com.fenrivan.followup.entity.HealingGroupType4Json;
import com.fenrivan.followup.service.HealingService;
import com.fenrivan.followup.util.DialogUtil;

import java.util.ArrayList;
import java.util.List;

public class HealingGroupAddDialog extends Dialog implements android.view.View.OnClickListener{	
	BaseBeanMy bm;
	
	public ListView ll_data;
	public TextView tv_cancle;
	public TextView tv_submit;
	public EditText tv_typeName;
	public BaseAdapter badapter;
	public String typeName;
	public HealingGroup context;
	public View view_new;
	List<HealingGroupAdd> list=new ArrayList<HealingGroupAdd>();
	public HealingGroupType4Json healingGroupType4Json;
	List<HealingGroupType> data=new ArrayList<HealingGroupType>();
	/**
	 * Stays empty when the screen has no parentHealing, otherwise onCreate copies the parent's
	 * value in. It is sent as a filter to findAddEditType.
	 */
	public String common_type_id="";
	

	public HealingGroupAddDialog(HealingGroup context) {
		super(context);
		this.context=context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);	
		setContentView(R.layout.healinggroupadd);
		if(context.parentHealing!=null){
			common_type_id=context.parentHealing.common_type_id;
		}
		
		ll_data = (ListView) this.findViewById(R.id.ll_data);
		tv_cancle = (TextView) this.findViewById(R.id.tv_cancle);
		tv_cancle.setOnClickListener(this);
		tv_submit = (TextView) this.findViewById(R.id.tv_submit);
		tv_submit.setOnClickListener(this);		
		tv_typeName = (EditText) this.findViewById(R.id.tv_typeName);
		
		// The adapter is set before loadData because loadData's callback calls
		// badapter.notifyDataSetChanged.
		badapter=getAdapter();
		ll_data.setAdapter(badapter);	
		loadData();
	}
	
	@Override
	public void onClick(View v) {
		if (v==tv_submit) {
			// Cleared so that a second submit tap does not send entries from the first one again.
			list.clear();
			
			// Null text counts as empty, and only a non-empty name becomes an entry. Spaces are
			// not trimmed.
			typeName=tv_typeName.getText()==null?"":tv_typeName.getText().toString();
			if (!typeName.equals("")) {
				HealingGroupAdd hga=new HealingGroupAdd();
				hga.doctorId=context.doctorinfo.doctor_id;
				hga.typeName=typeName;
				if(context.parentHealing!=null){
					hga.parentId=context.parentHealing.id;
					// A typed entry takes the parent's commonTypeId, while ticked entries take
					// their own type's id.
					hga.commonTypeId=context.parentHealing.common_type_id;
				}
				list.add(hga);
			}
			for (int i = 0; i < data.size(); i++) {
				if (data.get(i).checked) {
					HealingGroupAdd hga=new HealingGroupAdd();
					hga.doctorId=context.doctorinfo.doctor_id;
					hga.typeName=data.get(i).type_name;
					hga.commonTypeId=data.get(i).common_type_id;
					if (context.parentHealing!=null) {
						hga.parentId=context.parentHealing.id;
					}					
					list.add(hga);
				}
			}
			// Example: an empty name with no ticked rows shows the toast and sends no request.
			if (list.size()==0) {
				showMessage("您没有选择或者新建相关目录");
			} else {
				addType(list);
			}
		} 
		else if (v==tv_cancle) {
			this.dismiss();
		}
	}
	
	public void addType(final List<HealingGroupAdd> list){
		DialogUtil.showProgress(context);
		new Thread(){
			@Override
			public void run() {
				// The network call runs on this worker thread. Its result goes into the field bm,
				// which the runOnUiThread block reads.
				bm=HealingService.getInstance().batchSaveCourseType(list);
				context.runOnUiThread(new Runnable() {					
					@Override
					public void run() {
						DialogUtil.dismissProgress();
						showMessage(bm.msg);
						// The progress bar and message appear either way. Only on success does the
						// dialog close and the parent reload, so a failure leaves the user's
						// choices open for another try.
						if (bm.success) {
							HealingGroupAddDialog.this.dismiss();
							context.loadData();
						}
					}
				});
			}
		}.start();
	}
	
	public void loadData(){
		new Thread(){
			@Override
			public void run() {
				healingGroupType4Json=HealingService.getInstance().findAddEditType(context.doctorinfo.doctor_id, common_type_id, "1");
				context.runOnUiThread(new Runnable() {					
					@Override
					public void run() {
						if (healingGroupType4Json.success) {
							// Fetched rows are appended to data, which both the adapter and submit
							// read.
							data.addAll(healingGroupType4Json.data);
							removeData();
							badapter.notifyDataSetChanged();
						} else {
							showMessage(healingGroupType4Json.msg);
						}
					}
				});
			}
		}.start();
	}
	
	/**
	 * Removes each fetched type whose type_name matches a name in context.ll_data. After a
	 * removal, index i points past the shifted element, so the method restarts itself and then
	 * breaks. Example: data [A,B,C] with the screen holding B; i=1 matches, B goes, and the
	 * recursive scan of [A,C] finds nothing.
	 */
	public void removeData(){
		for (int i = 0; i < data.size(); i++) {
			for (int j = 0; j < context.ll_data.size(); j++) {
				if (data.get(i).type_name.equals(context.ll_data.get(j).type_name)) {
					data.remove(i);
					removeData();
					break;
				}
			}
		}
	}
	
	public void showMessage(String msg){
		Toast.makeText(context, msg,Toast.LENGTH_SHORT).show();
	}
	
	public BaseAdapter getAdapter(){
		BaseAdapter adapter=new BaseAdapter() {
			@Override
			public View getView(final int p, View v, ViewGroup arg2) {
				View view=context.getLayoutInflater().inflate(R.layout.healinggroup_sysitem, null);
				
				TextView text = (TextView) view.findViewById(R.id.text);
				text.setText(data.get(p).type_name);
				
				ImageView iv = (ImageView) view.findViewById(R.id.iv_check);
				if (data.get(p).checked) {
					iv.setImageResource(R.drawable.icon_true);
				} else {
					iv.setImageResource(R.drawable.icon_false);
				}
				// n fixes this row's position for the click listener.
				final int n=p;
				iv.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						// Flips the flag that submit later reads, then redraws so the icon
						// switches between icon_true and icon_false.
						data.get(n).checked=!data.get(n).checked;
						badapter.notifyDataSetChanged();
					}
				});
				return view;
			}
			
			@Override
			public long getItemId(int arg0) {
				// The fixed id and null item are unused here, since rows read data directly by
				// position.
				return 0;
			}
			
			@Override
			public Object getItem(int arg0) {
				return null;
			}
			
			@Override
			public int getCount() {
				// The count follows data, so the list stays empty until loadData's callback fills
				// it.
				return data.size();
			}
		};
		return adapter;
	}
	
	

}
