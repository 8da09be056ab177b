/*
 * Binds SupplyObj items to rows that show a topic, content text, a price and a 120x120 thumbnail,
 * reusing recycled rows through a ViewHolder kept in the view's tag. MyProductsActivity creates it
 * on its first successful load, and on later loads it passes the merged list through setData
 * before calling notifyDataSetChanged. isNumeric is a standalone check that a string is made only
 * of digits.
 */
package com.garrolio.app.view.myproducts;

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
import com.garrolio.app.view.supply.SupplyObj;
import com.garrolio.app.view.util.ADUtil;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MyProductsListAdapter extends BaseAdapter {

	private Context mContext;
	private List<SupplyObj> list;

	public MyProductsListAdapter(Context context, List<SupplyObj> list) {
		mContext = context;
		this.list = list;
	}

	public void setData(List<SupplyObj> lists) {
		this.list = lists;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the SupplyObj.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SupplyObj object = list.get(position);
		ViewHolder viewholder = new ViewHolder();
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.activity_myproducts_item, null);
			convertView.setTag(viewholder);
			viewholder.title = (TextView) convertView
					.findViewById(R.id.myproduct_tv_title);
			viewholder.iconImageView = (ImageView) convertView
					.findViewById(R.id.myproduct_img);
			viewholder.subTitle = (TextView) convertView
					.findViewById(R.id.myproduct_tv_subtitle);
			viewholder.price = (TextView) convertView
					.findViewById(R.id.myproduct_tv_price);
			// The price view is made visible once, when the row is inflated, and recycled rows
			// keep that state.
			viewholder.price.setVisibility(View.VISIBLE);

		} else {
			viewholder = (ViewHolder) convertView.getTag();
		}
		viewholder.title.setText(object.getTopic());

		viewholder.subTitle.setText(object.getContent1());
		// Worked examples: an empty price takes this branch, "0.0" takes the next one, and "100"
		// and "12.5" show "¥100" and "¥12.5".
		if (ADUtil.isNull(object.getPrice())) {
			viewholder.price.setText("面议");
		} else {
			if (object.getPrice().equals("0.0") || object.getPrice().equals("0")) {
				viewholder.price.setText("面议");
			} else {
				viewholder.price.setText("¥" + object.getPrice());
			}
		}
		
		if (HttpConnectionContent
				.getImageUrlString(object.getImg())
				.substring(
						HttpConnectionContent
								.getImageUrlString(object.getImg()).length() - 3,
						HttpConnectionContent
								.getImageUrlString(object.getImg()).length())
				.equals("png")) {
			// The "png" test reads the end of getImageUrlString applied to the bare image name.
			// The request instead passes BASE_URL_img + "img/" + the name through
			// getImageUrlString and appends "_120x120.png".
			ImageManager2.from(mContext).displayImage(
					viewholder.iconImageView,
					HttpConnectionContent
							.getImageUrlString(HttpConnectionContent.BASE_URL_img+"img/"+object.getImg())
							+ "_120x120.png", 0);
		} else {
			// Any other last three characters, including uppercase "PNG", request the
			// "_120x120.jpg" thumbnail.
			ImageManager2.from(mContext).displayImage(
					viewholder.iconImageView,
					HttpConnectionContent
							.getImageUrlString(HttpConnectionContent.BASE_URL_img+"img/"+object.getImg())
							+ "_120x120.jpg", 0);
		}
		
		return convertView;
	}

	private static class ViewHolder {
		private ImageView iconImageView;
		private TextView title;
		private TextView subTitle;
		private TextView price;
	}

	/**
	 * Matches the whole string against digits only, and "*" allows zero digits. So "" and "12"
	 * return true, "12.5" and "-1" return false, and a null str throws NullPointerException.
	 */
	public boolean isNumeric(String str) {
		Pattern pattern = Pattern.compile("[0-9]*");
		Matcher isNum = pattern.matcher(str);
		return isNum.matches();
	}
}
