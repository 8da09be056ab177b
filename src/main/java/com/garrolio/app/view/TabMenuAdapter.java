/*
 * Feeds the home-screen menu grid, turning each MenuObject in the list into an icon-and-title
 * cell. getView inflates one of three cell layouts picked by ProjectConfig.BK_APP_STYLE and caches
 * the title and icon views in a ViewHolder stored as the view's tag. It then sizes the cell from
 * ProjectConfig.SCREEN_WIDTH according to the same style. Titles in a fixed set get a bundled
 * drawable, and every other entry's icon is loaded from its picture URL through ImageManager2.
 */
package com.garrolio.app.view;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.benke.EnterpriseApplicationTabForzgfxw.R;
import com.garrolio.app.ConfigSharedPreferences;
import com.garrolio.app.ProjectConfig;
import com.garrolio.app.image.ImageManager2;
import com.garrolio.app.view.util.ADUtil;

import java.util.List;

/**
 *  主页中间menu菜单列表适配器
 */
public class TabMenuAdapter extends BaseAdapter {

	private Activity context;
	/**
	 * getCount and getView read this on each call, so it must be non-null. setData replaces it
	 * wholesale.
	 */
	private List<MenuObject> lists;

	public TabMenuAdapter(Activity context, List<MenuObject> lists) {
		super();
		this.context = context;
		this.lists = lists;
	}

	/**
	 * Only swaps the reference, so the caller must call notifyDataSetChanged for the grid to
	 * redraw.
	 */
	public void setData(List<MenuObject> lists) {
		this.lists = lists;
	}

	@Override
	public int getCount() {
		return lists.size();
	}

	private static class ViewHolder {
		private TextView title;
		private ImageView iconImageView;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the MenuObject, so callers wanting the entry must look
		// it up in the list.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		ViewHolder viewholder = null;
		MenuObject menuObject = lists.get(position);
		// This new holder is used only when a view is inflated. For a recycled view it is replaced
		// by the holder kept in the tag.
		viewholder = new ViewHolder();
		ConfigSharedPreferences cSP = new ConfigSharedPreferences(context);

		// The colour and visibility below are applied only at inflation, so a recycled cell keeps
		// whatever it got when first created.
		if (convertView == null) {
			if(ProjectConfig.BK_APP_STYLE==1||ProjectConfig.BK_APP_STYLE==3){
				view = LayoutInflater.from(context).inflate(R.layout.gv_home_menu_v1_item, null);
			}else if(ProjectConfig.BK_APP_STYLE==4){
				view = LayoutInflater.from(context).inflate(R.layout.gv_home_menu_v4_item, null);
			}else {
				view = LayoutInflater.from(context).inflate(R.layout.gv_home_menu_item, null);
			}
			view.setTag(viewholder);
			viewholder.title = (TextView) view.findViewById(R.id.tv_home_menu_itme_title);

			if (!ADUtil.isNull(cSP.getMidColor())) {
				// Color.parseColor throws IllegalArgumentException for a string it cannot parse,
				// so the stored colour must be in an accepted form such as "#RRGGBB".
				viewholder.title.setTextColor(Color.parseColor(cSP.getMidColor()));
			}
			// The title is hidden when a status is stored and is anything other than "1". With no
			// stored status it stays visible.
			if (!ADUtil.isNull(cSP.getMidStatus()) && !cSP.getMidStatus().equals("1")) {
				viewholder.title.setVisibility(View.GONE);
			}

			viewholder.iconImageView = (ImageView) view
					.findViewById(R.id.img_home_item_img);

		} else {
			viewholder = (ViewHolder) convertView.getTag();

		}
		RelativeLayout.LayoutParams textLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);;
		// The default is a square a third of the screen width. Styles other than 1 and 3 never
		// apply it, so the icon keeps its layout's own size.
		LinearLayout.LayoutParams pl = new LinearLayout.LayoutParams(ProjectConfig.SCREEN_WIDTH / 3, ProjectConfig.SCREEN_WIDTH / 3);

			if (ProjectConfig.BK_APP_STYLE==1) {

				// Style 1 repeats a five-cell pattern in which the third and fourth cells are
				// wide. At SCREEN_WIDTH 720, position 7 (7 % 5 = 2) gets 360 by 180, while
				// position 5 gets 180 by 180.
				if(position%5==2|| position%5==3){
					pl.width = ProjectConfig.SCREEN_WIDTH / 2;
					pl.height = ProjectConfig.SCREEN_WIDTH / 4;
					viewholder.iconImageView.setLayoutParams(pl);

				}else {
					pl.width = ProjectConfig.SCREEN_WIDTH / 4;
					pl.height = ProjectConfig.SCREEN_WIDTH / 4;
					viewholder.iconImageView.setLayoutParams(pl);
				}
			}else if (ProjectConfig.BK_APP_STYLE==3){
				// Style 3 makes every icon half the width and a third of it high, for example 360
				// by 240 at 720. The title is centred vertically and indented a quarter width.
				pl.width = ProjectConfig.SCREEN_WIDTH / 2;
				pl.height = ProjectConfig.SCREEN_WIDTH / 3;
				viewholder.iconImageView.setLayoutParams(pl);

				textLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
				textLayoutParams.leftMargin=ProjectConfig.SCREEN_WIDTH / 4;
				viewholder.title.setLayoutParams(textLayoutParams);
			}else if (ProjectConfig.BK_APP_STYLE==4){
			// Style 4 leaves the icon alone and only shifts the title half the screen width to the
			// right.
			textLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
			textLayoutParams.leftMargin=ProjectConfig.SCREEN_WIDTH / 2;
			viewholder.title.setLayoutParams(textLayoutParams);

		}

		viewholder.title.setText(menuObject.getTitle());
		if (menuObject.getTitle().equals("服装内衣")) {
			viewholder.iconImageView.setImageResource(R.drawable.neiyi);
		} else if (menuObject.getTitle().equals("男鞋女鞋")) {
			viewholder.iconImageView.setImageResource(R.drawable.nannvxie);
		} else if (menuObject.getTitle().equals("箱包")) {
			viewholder.iconImageView.setImageResource(R.drawable.xiangbao);
		} else if (menuObject.getTitle().equals("家具")) {
			viewholder.iconImageView.setImageResource(R.drawable.jiaju);
		} else if (menuObject.getTitle().equals("母婴")) {
			viewholder.iconImageView.setImageResource(R.drawable.muyin);
		} else if (menuObject.getTitle().equals("饰品")) {
			viewholder.iconImageView.setImageResource(R.drawable.shipin);
		} else if (menuObject.getTitle().equals("食品")) {
			viewholder.iconImageView.setImageResource(R.drawable.food);
		} else if (menuObject.getTitle().equals("护肤美妆")) {
			viewholder.iconImageView.setImageResource(R.drawable.hufu);
		} else if (menuObject.getTitle().equals("运动户外")) {
			viewholder.iconImageView.setImageResource(R.drawable.yudong);
		} else if (menuObject.getTitle().equals("美食广场")) {
			viewholder.iconImageView.setImageResource(R.drawable.meishi);
		} else {
			// Titles outside the fixed set load their icon from the entry's picture URL.
			ImageManager2.from(context).displayImage(viewholder.iconImageView,
					menuObject.getPicUrl(), 0);

		}




		return view;
	}
}
