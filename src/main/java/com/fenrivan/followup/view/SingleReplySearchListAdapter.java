/*
 * Shows each search hit inside one conversation as a row with the speaker's name and avatar, the
 * reply date, and a one-line excerpt of the reply with the search key coloured. The caller
 * supplies names, avatar URLs and the key through setUrlAndName. convert picks user or doctor
 * details by reply type and passes the HTML-stripped, trimmed reply to getViewText. getViewText
 * measures how many characters fit on one line and cuts the text so that the key stays visible.
 */
package com.fenrivan.followup.view;

import android.graphics.Color;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenrivan.followup.R;
import com.fenrivan.followup.entity.SingleReplySearchData;
import com.fenrivan.followup.util.DownloadUtil;
import com.fenrivan.followup.util.ScreenUtil;
import com.fenrivan.followup.util.SpannableStringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 单个会话搜索结果展示
 *
 */
public class SingleReplySearchListAdapter extends BaseQuickAdapter<SingleReplySearchData.ResultListBean, BaseViewHolder> {

	private List<SingleReplySearchData.ResultListBean> data;
	private String userName;
	private String userUrl;
	private String doctorName;
	private String docterUrl;
	private String key;

	public SingleReplySearchListAdapter(List<SingleReplySearchData.ResultListBean> data) {
		super(R.layout.item_reply_search, data);
		this.data = data;
	}

	/**
	 * Must be called before rows bind, because convert reads these names and URLs and getViewText
	 * searches every reply for key.
	 */
	public void setUrlAndName(String userName,String userUrl,String doctorName,String docterUrl,String key){
		this.userName = userName;
		this.userUrl = userUrl;
		this.doctorName = doctorName;
		this.docterUrl = docterUrl;
		this.key = key;
	}

	@Override
	protected void convert(BaseViewHolder helper, SingleReplySearchData.ResultListBean item) {

		// Reply type "U" shows the user's name and avatar, with a placeholder chosen by gender
		// code "1", "2" or anything else (null included); every other type shows the doctor's name
		// and avatar.
		if (item.getReply_type().equals("U")) {
			helper.setText(R.id.tv_pressure_status, userName);
			int priview;
			if (item.getGender_code()!=null&&item.getGender_code().equals("1")) {
				priview = R.drawable.keyboard_middle_04;
			} else if (item.getGender_code()!=null&&item.getGender_code().equals("2")) {
				priview = R.drawable.keyboard_middle_04_selector;
			}else{
				priview = R.drawable.keyboard_middle_04_on;
			}
			DownloadUtil.loadImage((ImageView) helper.getView(R.id.iv_user_image), userUrl, priview, priview, priview);
		} else {
			helper.setText(R.id.tv_pressure_status, doctorName);
			DownloadUtil.loadImage((ImageView) helper.getView(R.id.iv_user_image), docterUrl, R.drawable.img_speek1, R.drawable.img_speek1, R.drawable.img_speek1);
		}
		helper.setText(R.id.umeng_socialize_share_image, item.getReply_date());

		// Html.fromHtml turns markup into plain text before the excerpt is measured, so the width
		// counts only visible characters.
		helper.setText(R.id.tv_diagnose_before, getViewText(key, Html.fromHtml(item.getReply_content()).toString().trim()));
	}


	private SpannableString getViewText(String key, String content) {
		// 手机能展示的内容大小(单位：像素)
		float width = ScreenUtil.getScreenWidth(mContext) - mContext.getResources().getDimension(R.dimen.mis_folder_cover_size);
		TextPaint newPaint = new TextPaint();
		// Text is measured at 15sp multiplied by scaledDensity, so it follows the user's font
		// scale; the width above is the screen width minus a fixed dimension.
		float scaleDensity = mContext.getResources().getDisplayMetrics().scaledDensity;
		float textSize = 15 * scaleDensity;
		newPaint.setTextSize(textSize);
		String temp = "";
		int index = 0;
		// index ends as the count of leading characters that fit in that width, because the loop
		// stops at the first character that overflows.
		for (int i = 0; i < content.length(); i++) {
			temp += content.charAt(i);
			float newPaintWidth = newPaint.measureText(temp);
			if (newPaintWidth > width) {
				break;
			} else {
				index = index + 1;
			}
		}

		SpannableString spannableString = null;
		if (index >= content.length()) {
			List<Integer> indexs = new ArrayList<>();
			spannableString = new SpannableString(content);
			String tempContent = content;
			// Each match is recorded and then removed, so each later position is in the shortened
			// string; adding key.length()*i restores it. For "abab" and key "ab" the list is
			// [0,0], which gives spans 0–2 and 2–4.
			while (tempContent.indexOf(key)>-1){
				indexs.add(tempContent.indexOf(key));
				tempContent = tempContent.replaceFirst(Pattern.quote(key),"");
			}
			for (int i = 0; i < indexs.size(); i++) {
				ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#3573BB"));
				spannableString.setSpan(colorSpan, indexs.get(i) + key.length() * i, indexs.get(i) + key.length() + key.length() * i, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
			}
		} else {
			// The key alone fills the line, so only the key is shown, with ".." in front when text
			// comes before it.
			if (key.length() >= index) {
				if (content.indexOf(key) > 0) {
					spannableString = new SpannableString(".." + key);
					ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#3573BB"));
					spannableString.setSpan(colorSpan, 2, spannableString.length() - 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
				} else {
					spannableString = new SpannableString(key);
					ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#3573BB"));
					spannableString.setSpan(colorSpan, 0, spannableString.length() - 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
				}
			} else {
				// The key ends the reply, so the excerpt keeps the key plus the characters before
				// it that fit. With index 20 and a 4-char key at position 30 in 34 chars, last is
				// 16, the excerpt is substring(16, 34), and ".." brings it to 20 characters.
				if (content.indexOf(key) + key.length() == content.length()) {
					int last = index - key.length();
					String content2 = "";
					if (content.indexOf(key) - last >= 2) {
						content2 = ".." + content.substring(content.indexOf(key) - last + 2, content.indexOf(key) + key.length());
					} else {
						content2 = ".." + content.substring(content.indexOf(key) - last + 1, content.indexOf(key) + key.length());
					}
					spannableString = SpannableStringUtils.insteadOfKey(key, content2, 1, Color.parseColor("#3573BB"));
				} else {
					// The whole text is kept when the key starts within the first 8 characters.
					// Otherwise the excerpt starts 8 characters before the key, behind ".."; a key
					// at 20 starts it at 12.
					if (content.indexOf(key) < 8) {
						spannableString = SpannableStringUtils.insteadOfKey(key, content, 1, Color.parseColor("#3573BB"));
					} else {
						String content2 = ".." + content.substring(content.indexOf(key) - 8);
						spannableString = SpannableStringUtils.insteadOfKey(key, content2, 1, Color.parseColor("#3573BB"));
					}
				}
			}
		}
		return spannableString;
	}

}
