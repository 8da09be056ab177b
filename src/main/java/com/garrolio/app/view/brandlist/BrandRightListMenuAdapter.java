/*
 * Adapter that draws a list of SeriesObject rows in one of two layouts, chosen by the flag given
 * at construction. With "lastone", each row uses the product item layout, shows the name and loads
 * a 120x120 picture; any other flag gives a plain text row. Rows are recycled through a ViewHolder
 * kept in the view's tag. Because one adapter uses one layout, a recycled view carries a holder
 * that matches it.
 */
package com.garrolio.app.view.brandlist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.benke.EnterpriseApplicationTabForzgfxw.R;
import com.garrolio.app.content.HttpConnectionContent;
import com.garrolio.app.image.ImageManager2;
import com.garrolio.app.view.SeriesObject;
import com.garrolio.app.view.util.ADLog;
import com.garrolio.app.view.util.ADUtil;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BrandRightListMenuAdapter extends BaseAdapter {

	private List<SeriesObject> list;
	private Context mContext;
	private String flString;

	public BrandRightListMenuAdapter(Context context, List<SeriesObject> list,String flg) {
		super();
		this.mContext = context;
		this.list = list;
		this.flString = flg;
	}
	
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int arg0) {
		// Returns the position itself rather than the SeriesObject, as getItemId does.
		return arg0;
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		View view = convertView;
		final SeriesObject object = list.get(position);
		// For a recycled row, this fresh holder is replaced by the one stored in the row's tag.
		ViewHolder viewHolder = new ViewHolder();

		if(flString.equals("lastone"))
		{
			if (convertView == null) {
				view = LayoutInflater.from(mContext).inflate(
						R.layout.product_content_lv_item, null);
				view.setTag(viewHolder);
				viewHolder.title = (TextView) view
						.findViewById(R.id.prodcut_content_lv_item_tv_title);
				viewHolder.iconImageView = (ImageView) view
						.findViewById(R.id.prodcut_content_lv_item_img_icon);
				viewHolder.price = (TextView) view
						.findViewById(R.id.prodcut_content_lv_item_tv_price);
				// The product layout's price field is hidden, since series rows have no price.
				viewHolder.price.setVisibility(View.GONE);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			viewHolder.title.setText(object.getName());
			ADLog.e("imgPIC", "imgPic"+object.getImg());
			if(!ADUtil.isNull(object.getImg()))
			{
				// Picks the thumbnail suffix from the last three characters of the resolved URL: a
				// URL ending in "a.png" gets "_120x120.png" appended, and any other gets
				// "_120x120.jpg".
				if(HttpConnectionContent.getImageUrlString(object.getImg()).substring(HttpConnectionContent.getImageUrlString(object.getImg()).length()-3, HttpConnectionContent.getImageUrlString(object.getImg()).length()).equals("png"))
				{
					ImageManager2.from(mContext).displayImage(viewHolder.iconImageView,
							HttpConnectionContent.getImageUrlString(object.getImg())+"_120x120.png", 0);
				}else{
					ImageManager2.from(mContext).displayImage(viewHolder.iconImageView,
							HttpConnectionContent.getImageUrlString(object.getImg())+"_120x120.jpg", 0);
				}
			}else{
				// A recycled row must not keep another item's picture.
				viewHolder.iconImageView.setImageDrawable(null);
			}
		}else{
			if (convertView == null) {
				view = LayoutInflater.from(mContext).inflate(
						R.layout.right_list_itme, null);
				view.setTag(viewHolder);
				viewHolder.title = (TextView) view.findViewById(R.id.right_text);
				viewHolder.iconImageView = (ImageView) view.findViewById(R.id.right_img_list);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			// Plain rows set only the name; their image view is looked up but left as the layout
			// defines it.
			viewHolder.title.setText(object.getName());
		}
		return view;
	}
	
	/**
	 * Matches digits only, and zero digits also count, so "" and "42" return true while "4a"
	 * returns false.
	 */
	public boolean isNumeric(String str){ 
		 Pattern pattern = Pattern.compile("[0-9]*"); 
		 Matcher isNum = pattern.matcher(str);
		 if( !isNum.matches() ){
		     return false; 
		 }
		 return true; 
	}
	
	private static class ViewHolder {
		private TextView title;
		private ImageView iconImageView;
		private TextView price;
	}
}
