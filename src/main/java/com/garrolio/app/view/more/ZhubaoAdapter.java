/*
 * Binds a list of ShopObject items to list rows that show a topic, a subtitle and a 120x120
 * thumbnail. getView inflates a row only when no recycled view is passed in, and keeps the row's
 * child views in a ViewHolder stored as the view's tag. setData only swaps the backing list, so
 * the caller must notify the adapter before the rows redraw.
 */
package com.garrolio.app.view.more;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.benke.EnterpriseApplicationTabForzgfxw.R;
import com.garrolio.app.content.HttpConnectionContent;
import com.garrolio.app.image.ImageManager2;
import com.garrolio.app.view.shop.ShopObject;

import java.util.List;

public class ZhubaoAdapter extends BaseAdapter {

	private Activity context;
	private List<ShopObject> lists;

	public ZhubaoAdapter(Activity activity, List<ShopObject> lists) {
		this.context = activity;
		this.lists = lists;
	}

	public void setData(List<ShopObject> lists) {
		this.lists = lists;
	}

	@Override
	public int getCount() {
		return lists.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the ShopObject, so getItem(3) yields 3.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ShopObject object = lists.get(position);
		// A fresh holder is made on each call but kept only when a row is inflated; a recycled row
		// brings back its own holder from the tag.
		ViewHolder viewholder = new ViewHolder();
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.zhubao_content_lv_item, null);
			convertView.setTag(viewholder);
			viewholder.title = (TextView) convertView
					.findViewById(R.id.shop_content_lv_item_tv_title);
			viewholder.iconImageView = (ImageView) convertView
					.findViewById(R.id.shop_content_lv_item_img_icon);
			viewholder.subTitle = (TextView) convertView
					.findViewById(R.id.shop_content_lv_item_tv_subtitle);
			viewholder.tuijian_zhubao = (ImageView) convertView
					.findViewById(R.id.tuijian_zhubao);

		} else {
			viewholder = (ViewHolder) convertView.getTag();
		}
		viewholder.title.setText(object.getTopic());

		viewholder.subTitle.setText(object.getSubtitle());
		// Thumbnail suffix follows the original image's extension
		if (HttpConnectionContent.getImageUrlString(object.getImg()).substring(
				HttpConnectionContent.getImageUrlString(object.getImg())
						.length() - 3,
				HttpConnectionContent.getImageUrlString(object.getImg())
						.length()).equals("png")) {
			// Reached only when the URL's last three characters are exactly lowercase "png", so
			// ".../a.png" loads ".../a.png_120x120.png"; substring throws if the URL is shorter
			// than three characters.
			ImageManager2.from(context).displayImage(
					viewholder.iconImageView,
					HttpConnectionContent
							.getImageUrlString(object.getImg())
							+ "_120x120.png", 0);
		} else {
			// Every other ending, including "PNG" or "gif", gets the jpg thumbnail, so ".../a.jpg"
			// loads ".../a.jpg_120x120.jpg".
			ImageManager2.from(context).displayImage(
					viewholder.iconImageView,
					HttpConnectionContent
							.getImageUrlString(object.getImg())
							+ "_120x120.jpg", 0);
		}
		return convertView;
	}

	private static class ViewHolder {
		private ImageView iconImageView;
		private TextView title;
		private TextView subTitle;
		private ImageView tuijian_zhubao;

	}

}
