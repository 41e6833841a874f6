/*
 * Binds one mass-message log entry per row: a channel icon, the send time, the message text and a
 * stacked list of per-recipient results. addResultItem inflates each recipient row into the
 * ll_result container and puts a one-pixel divider between rows.
 */
package com.fenrivan.followup.view;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenrivan.followup.R;
import com.fenrivan.followup.entity.MsgLogStatus;

import java.util.List;

public class MassLogAdapter extends BaseQuickAdapter<MsgLogStatus.PageDataEntity, BaseViewHolder> {
    public MassLogAdapter() {
        super(R.layout.item_mass_log);
    }

    @Override
    protected void convert(BaseViewHolder helper, MsgLogStatus.PageDataEntity item) {
        //消息类型 1:微信消息，其余显示为短信
        if("1".equals(item.msgType)){
            helper.setImageResource(R.id.iv_type,R.drawable.ic_weixin);
        }else{
            helper.setImageResource(R.id.iv_type,R.drawable.ic_sms);
        }
        helper.setText(R.id.tv_send_time,item.msgTime);
        helper.setText(R.id.tv_msg_content,item.msgContent);

        LinearLayout ll=helper.getView(R.id.ll_result);
        // Row views are recycled, so the container is emptied first. Without this, a reused row
        // would keep the previous entry's recipients and add the new ones below them.
        ll.removeAllViews();
        for(int i=0;i<item.list.size();i++){
            addResultItem(ll,item.list,i);
        }
    }

    /**
     * 加载发送结果
     */
    private void addResultItem(LinearLayout llResult,List<MsgLogStatus.PageDataEntity.ListEntity> list,int i){
        View view=LayoutInflater.from(mContext).inflate(R.layout.item_mass_log_status,llResult,false);
        TextView tvPatientName=view.findViewById(R.id.tv_patient_name);
        TextView tvPhoneNumber=view.findViewById(R.id.tv_phone_number);
        TextView tvStatus=view.findViewById(R.id.tv_status);

        tvPatientName.setText(list.get(i).name);
        tvPhoneNumber.setText(list.get(i).telephone);
        tvStatus.setText(list.get(i).msgResult);
        //失败是红色字体，成功的是灰色字体
        if("失败".equals(list.get(i).msgResult)){
            tvStatus.setTextColor(Color.parseColor("#EE5B6D"));
        }else{
            tvStatus.setTextColor(Color.parseColor("#4A4A4A"));
        }

        llResult.addView(view);
        //最后一个，不需要分割线
        if(i!=list.size()-1){
            View line=new View(mContext);
            line.setBackgroundResource(R.color.light_line);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
            line.setLayoutParams(params);
            llResult.addView(line);
        }
    }
}
