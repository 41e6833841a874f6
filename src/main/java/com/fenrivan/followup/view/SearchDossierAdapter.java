/*
 * Offers a fixed list of nine search filter options, each pairing a key with a Chinese label,
 * loaded in the constructor so the list is ready without any caller supplying data.
 */
package com.fenrivan.followup.view;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenrivan.followup.R;
import com.fenrivan.followup.entity.KeyValue;

import java.util.ArrayList;
import java.util.List;

public class SearchDossierAdapter extends BaseQuickAdapter<KeyValue, BaseViewHolder> {
    public SearchDossierAdapter() {
        super(R.layout.item_simple_text);

        List<KeyValue> keyValues = new ArrayList<>();

        keyValues.add(new KeyValue("all","全部"));
        keyValues.add(new KeyValue("inCsmDate","入组日期"));
        keyValues.add(new KeyValue("treatDate","就诊日期"));
        keyValues.add(new KeyValue("inHosDate","入院日期"));
        keyValues.add(new KeyValue("surgeDate","手术日期"));
        keyValues.add(new KeyValue("outHosDate","出院日期"));

        keyValues.add(new KeyValue("gender","性别"));
        keyValues.add(new KeyValue("supervisor","主管医生"));
        keyValues.add(new KeyValue("bedNo","床号"));
        setNewData(keyValues);
    }

    @Override
    protected void convert(BaseViewHolder helper, KeyValue item) {
        helper.setText(R.id.tv_title, item.name);
        // Every row shows its name field and always hides its divider line.
        helper.setGone(R.id.view_line, false);
    }
}
