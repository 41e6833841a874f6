/*
 * Binds team message search results into rows: each row shows a name, an avatar with a
 * gender-based default image, and a line reading "N条与“key”相关的留言记录". getViewText measures text with
 * a 15 sp paint to estimate how much fits beside the avatar, and it shortens the key with ".."
 * when the line would overflow. setUrlAndName stores a doctor name and URL for the adapter.
 */
package com.fenrivan.followup.view;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenrivan.followup.R;
import com.fenrivan.followup.entity.TeamReplySearchData;
import com.fenrivan.followup.util.DownloadUtil;
import com.fenrivan.followup.util.ScreenUtil;
import com.fenrivan.followup.util.SpannableStringUtils;

import java.util.List;

/**
 * @Description 团队留言Adapter
 **/
public class TeamReplySearchListAdapter
		extends BaseQuickAdapter<TeamReplySearchData.ResultListBean, BaseViewHolder> {
	/**
	 * The same list object is handed to the BaseQuickAdapter constructor and kept here.
	 */
	private List<TeamReplySearchData.ResultListBean> data;
	private String                                   key;
	private String                                   userName;
	private String                                   userUrl;
	private String                                   doctorName;
	private String                                   docterUrl;

	public TeamReplySearchListAdapter( List<TeamReplySearchData.ResultListBean> data){
		super( R.layout.item_reply_search , data );
		this.data = data;
	}

	public void setUrlAndName( String doctorName , String docterUrl ) {
		this.doctorName = doctorName;
		this.docterUrl = docterUrl;
	}

	@Override
	protected void convert( final BaseViewHolder helper , TeamReplySearchData.ResultListBean item ) {

		helper.setText( R.id.tv_pressure_status , item.getName() ); // 姓名

		// Gender code "1" and "2" each pick their own drawable; null or any other code falls to
		// the third.
		int defaultImage = 0;
		if ( item.getGender_code() != null && item.getGender_code().equals( "1" ) ) {
			defaultImage = R.drawable.keyboard_middle_04;
		} else if ( item.getGender_code() != null && item.getGender_code().equals( "2" ) ) {
			defaultImage = R.drawable.keyboard_middle_04_selector;
		} else {
			defaultImage = R.drawable.keyboard_middle_04_on;
		}

		// The view with this id is hidden on every bind.
		helper.setVisible( R.id.umeng_socialize_share_image , false ); // 蒙版图

		// The same gender-based drawable is passed for all three drawable arguments.
		DownloadUtil.loadImage(    (ImageView) helper.getView( R.id.iv_user_image ) ,
		                           item.getUserPhoto() ,
		                           defaultImage ,
		                           defaultImage ,
		                           defaultImage );

		//  留言主题
		helper.setText( R.id.tv_diagnose_before ,
		                getViewText( item.getKeyWord() , item.getNum() ) );
	}

	// 字符串处理
	private SpannableStringBuilder getViewText( String key , String num ) {
		// Available width is the screen width minus the R.dimen.mis_folder_cover_size dimension,
		// in pixels.
		float rightWidth = ScreenUtil.getScreenWidth( mContext ) - mContext.getResources().getDimension( R.dimen.mis_folder_cover_size );
		TextPaint newPaint = new TextPaint(); // 用于计算的画笔
		float dimension = 15; // 文字大小
		// 15 is scaled by scaledDensity to pixels; at scaledDensity 3 the paint measures with 45
		// px text.
		newPaint.setTextSize( dimension * mContext.getResources().getDisplayMetrics().scaledDensity ); // 注意设置一下 TextSize 保证获取到的 width 和最终显示相同

		// 后面的文字
		String backText = num + "条与" + key + "\"相关的留言记录";

		float width = 0;
		int   index = 0;
		String str = "";
		// Each pass measures a longer prefix, and index ends as the number of characters that fit;
		// it equals the full length when everything fits.
		for ( int i = 0; i < backText.length(); i++ ) {
			str += backText.charAt( i );
			width = newPaint.measureText( str ); // 文字所占宽度
			if ( width > rightWidth ) {
				break;
			}
			index++;
		}
		if ( index < backText.length() ) {
			//            后面文本显示的长度 = 总长度 - 前面文本长度 + 两个双引号 + 两个.
			int backLength = backText.length() - index + 2;
			// A key no longer than backLength is left whole even when the line overflows.
			if ( key.length() > backLength ) {
				key = key.substring( 0 , key.length() - backLength + 1 ) + "..";
			}
		}
		// The shown line uses curly quotes and drops the leading quote form used in backText, so
		// the measured string only approximates what is displayed; #3573BB is set in the chain
		// right after the key is appended.
		SpannableStringBuilder builder = SpannableStringUtils.getBuilder( num + "条与“" )
		                                                     .append( key )
		                                                     .setForegroundColor( Color.parseColor( "#3573BB" ) )
		                                                     .append( "”相关的留言记录" )
		                                                     .create();
		return builder;
	}
}
