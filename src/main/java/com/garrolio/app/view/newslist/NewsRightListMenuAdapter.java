/*
 * Adapts a list of SeriesObject rows to a ListView in one of two layouts, chosen by the flag
 * string. A "lastone" flag gives rows with a title and a 120x120 thumbnail, with the price view
 * hidden; any other flag gives title-only rows. Views are recycled through a ViewHolder stored as
 * the view's tag.
 */
package com.garrolio.app.view.newslist;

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

/**
 * 新闻子栏目list的适配器
 * 
 */
public class NewsRightListMenuAdapter extends BaseAdapter {
	private List<SeriesObject> list;
	private Context mContext;
	private String flString;

	public NewsRightListMenuAdapter(Context context, List<SeriesObject> lists,
			String flg) {

		mContext = context;
		list = lists;
		flString = flg;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the SeriesObject, so callers index their own list.
		return position;
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		SeriesObject seriesObject = list.get(position);
		// A new holder is made on every call, but it is replaced by the recycled view's tag when
		// convertView is given.
		ViewHolder holder = new ViewHolder();
		if (flString.equals("lastone")) {
			if (convertView == null) {

				v = LayoutInflater.from(mContext).inflate(
						R.layout.product_content_lv_item, null);

				v.setTag(holder);

				holder.title = (TextView) v
						.findViewById(R.id.prodcut_content_lv_item_tv_title);

				holder.iconImageView = (ImageView) v
						.findViewById(R.id.prodcut_content_lv_item_img_icon);

				holder.price = (TextView) v
						.findViewById(R.id.prodcut_content_lv_item_tv_price);
				holder.price.setVisibility(View.GONE);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.title.setText(seriesObject.getName());
			ADLog.e("imgPIC", "imgPic" + seriesObject.getImg());
			if (!ADUtil.isNull(seriesObject.getImg())) {
				// The thumbnail keeps the image's extension: a URL ending in "png" gets
				// "_120x120.png" appended, and any other ending gets "_120x120.jpg". For example,
				// ".../a.png" becomes ".../a.png_120x120.png".
				if (HttpConnectionContent.getImageUrlString(
						seriesObject.getImg())
						.substring(
								HttpConnectionContent.getImageUrlString(
										seriesObject.getImg()).length() - 3,
								HttpConnectionContent.getImageUrlString(
										seriesObject.getImg()).length())
						.equals("png")) {
					ImageManager2.from(mContext).displayImage(
							holder.iconImageView,
							HttpConnectionContent
									.getImageUrlString(seriesObject.getImg())
									+ "_120x120.png", 0);
				} else {
					ImageManager2.from(mContext).displayImage(
							holder.iconImageView,
							HttpConnectionContent
									.getImageUrlString(seriesObject.getImg())
									+ "_120x120.jpg", 0);
				}
			} else {
				// A recycled row must not keep another item's picture.
				holder.iconImageView.setImageDrawable(null);
			}
		} else {
			if (convertView == null) {
				v = LayoutInflater.from(mContext).inflate(
						R.layout.right_list_itme, null);
				v.setTag(holder);

				holder.title = (TextView) v.findViewById(R.id.right_text);
				holder.iconImageView = (ImageView) v
						.findViewById(R.id.right_img_list);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.title.setText(seriesObject.getName());
		}

		return v;
	}

	/**
	 * Returns true when the whole string is ASCII digits; the * quantifier also lets an empty
	 * string match.
	 */
	public boolean isNumeric(String str) {
		Pattern pattern = Pattern.compile("[0-9]*");
		Matcher isNum = pattern.matcher(str);
		if (!isNum.matches()) {
			return false;
		}
		return true;
	}

	/**
	 * The price view is looked up only for "lastone" rows.
	 */
	private static class ViewHolder {
		/** 标题 */
		private TextView title;
		/** 价格 */
		private TextView price;
		/** 图标 */
		private ImageView iconImageView;
	}
}
