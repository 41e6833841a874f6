/*
 * Supplies the list rows for HealingGroupItem entries on the HealingGroup screen. Each row shows
 * the item's type_name and a delete icon that hands the item's id back to the screen's removeItem.
 */
package com.fenrivan.followup.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrivan.followup.R;
import com.fenrivan.followup.entity.HealingGroupItem;

import java.util.List;

public class HealingGroupAdapter extends ArrayAdapter<HealingGroupItem>{	
	int resources;
	/**
	 * Held as HealingGroup rather than a plain Context so getView can use its layout inflater and
	 * call removeItem.
	 */
	public HealingGroup context;
	
	public HealingGroupAdapter(HealingGroup context, int resource,
			List<HealingGroupItem> objects) {
		super(context, resource, objects);
		resources=resource;
		this.context=context;
	}	
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final HealingGroupItem hg=getItem(position);		
		
		LayoutInflater inflater = context.getLayoutInflater();
		
		// A new row is inflated from the constructor's resource on every call, and the passed
		// convertView is not used.
		View view=inflater.inflate(resources, null);
		ImageView iv_del = (ImageView) view.findViewById(R.id.iv_del);
		iv_del.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				context.removeItem(hg.id);
			}
		});
		
		TextView textView = (TextView)view.findViewById(R.id.text);
		textView.setText(hg.type_name);
		
		return view;
	}
	
	
	
	
	
}
