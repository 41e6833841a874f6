/*
 * List adapter that renders one row per bank card. Each row shows the account name, a bank icon
 * picked from the bank description, a default marker, the bank name with the card's last four
 * digits, and a highlight for the row chosen through setSelectItem. Rows reuse convertView through
 * a ViewHolder_SJ stored as the view tag. getItem returns null and getItemId returns 0, so callers
 * must index the list they passed in.
 */
package com.fenrivan.followup.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrivan.followup.R;
import com.fenrivan.followup.entity.BankUpdateRes4Json;

import java.util.List;

public class BankUpdateAdapter extends BaseAdapter {
    private Context context;
    private List<BankUpdateRes4Json.BankData> mListData;
    private LayoutInflater mInflater;

    public BankUpdateAdapter(Context context, List<BankUpdateRes4Json.BankData> list) {
        this.context = context;
        // The list is kept by reference, so rows reflect later changes to it once the adapter is
        // told to redraw.
        mListData = list;
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list would throw here, so the constructor needs a non-null list, which may be
        // empty.
        return mListData.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * -1 highlights no row, since positions start at 0. Changing it only takes effect when rows
     * are bound again.
     */
    private int selectItem = -1;

    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
    }

    /**
     * A single holder field is reassigned on every getView call, so it is valid only within that
     * call.
     */
    ViewHolder_SJ holder = null;


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            holder = new ViewHolder_SJ();
            // Inflated without a parent, so the row layout's own root layout params are not
            // applied.
            convertView = mInflater.inflate(R.layout.blank_lists_item, null);
            holder.tv_person_name = (TextView) convertView
                    .findViewById(R.id.tv_bank_name);
            holder.tv_moren = (TextView) convertView.findViewById(R.id.tv_moren);
            holder.tv_bank_lastnum = (TextView) convertView.findViewById(R.id.tv_bank_lastnum);
            holder.iv_bank_photo = (ImageView) convertView.findViewById(R.id.iv_bank_photo);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder_SJ) convertView.getTag();
        }

        BankUpdateRes4Json.BankData data = mListData.get(position);

        holder.tv_person_name.setText(data.accountName);
        // data.bank must be non-null, since its bankDesc is read here and again for the
        // last-number text.
        setBankIcon(holder.iv_bank_photo, data.bank.bankDesc);

        // equals is called on defaultFlag, so it must be non-null. Any value other than "Y" hides
        // the marker with INVISIBLE, keeping its space so rows stay aligned.
        if (data.defaultFlag.equals("Y")) {
            holder.tv_moren.setVisibility(View.VISIBLE);
        } else {
            holder.tv_moren.setVisibility(View.INVISIBLE);
        }

        String bank_lastnum;
        try {
            // For "6222000011112345" this gives " (2345)". A number shorter than four characters
            // makes substring throw, and the catch shows it whole, e.g. "12" gives " (12)". A null
            // number gives " (null)".
            bank_lastnum = " (" + data.bankCardNo.substring(data.bankCardNo.length() - 4) + ")";
        } catch (Exception e) {
            bank_lastnum = " (" + data.bankCardNo + ")";
        }
        holder.tv_bank_lastnum.setText(data.bank.bankDesc +" " +bank_lastnum);

        // Only the row whose position equals selectItem gets the gray background, and every other
        // row resets to the normal background, which matters because recycled views keep their old
        // background.
        if (position == selectItem) {
            convertView.setBackgroundResource(R.color.gray_1);
        } else {
            convertView.setBackgroundResource(R.drawable.bg_white_gray);
        }

        return convertView;
    }

    //显示银行图标
    public void setBankIcon(ImageView img, String bankType) {
        if ("农业银行".equals(bankType)) {
            img.setImageResource(R.drawable.icon_bank_nyyh);
        } else if ("交通银行".equals(bankType)) {
            img.setImageResource(R.drawable.icon_bank_jtyh);
        } else if ("中国银行".equals(bankType)) {
            img.setImageResource(R.drawable.icon_bank_zgyh);
        } else if ("建设银行".equals(bankType)) {
            img.setImageResource(R.drawable.icon_bank_jsyh);
        } else if ("中国光大银行".equals(bankType)) {
            img.setImageResource(R.drawable.icon_bank_gdyh);
        } else if ("招商银行".equals(bankType)) {
            img.setImageResource(R.drawable.icon_bank_zsyh);
        } else if ("中国民生银行".equals(bankType)) {
            img.setImageResource(R.drawable.icon_bank_msyh);
        } else if ("中信银行".equals(bankType)) {
            img.setImageResource(R.drawable.icon_bank_zxyh);
        } else if ("浙商银行".equals(bankType)) {
            img.setImageResource(R.drawable.icon_bank_zsyh);
        } else if ("恒丰银行".equals(bankType)) {
            img.setImageResource(R.drawable.icon_bank_hengfeng);
        } else if ("广发银行".equals(bankType)) {
            img.setImageResource(R.drawable.icon_bank_guangfa);
        } else if ("华夏银行".equals(bankType)) {
            img.setImageResource(R.drawable.icon_bank_hxyh);
        } else if ("工商银行".equals(bankType)) {
            img.setImageResource(R.drawable.icon_bank_gsyh);
        } else if ("深圳发展银行".equals(bankType)) {
            img.setImageResource(R.drawable.icon_bank_sfyh);
        } else if ("浦发银行".equals(bankType)) {
            img.setImageResource(R.drawable.icon_bank_shpdfzyh);
        } else if ("兴业银行".equals(bankType)) {
            img.setImageResource(R.drawable.icon_bank_xxyh);
        } else if ("平安银行".equals(bankType)) {
            img.setImageResource(R.drawable.icon_bank_payh);
        } else if ("邮政储蓄".equals(bankType)) {
            img.setImageResource(R.drawable.icon_bank_yz);
        }else {
            img.setImageResource(R.drawable.icon_bank_default);
        }
    }



    /**
     * Caches the row's child views so findViewById runs only when a row is first inflated.
     */
    public class ViewHolder_SJ {
        public ImageView iv_bank_photo;
        public TextView tv_person_name;
        public TextView tv_moren;
        public TextView tv_bank_lastnum;
    }
}
