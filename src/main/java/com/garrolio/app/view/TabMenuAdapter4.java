/*
 * Works like TabMenuAdapter, with two differences: under style 3 the icon height is a quarter of
 * the screen width rather than a third, and a different fixed set of three titles maps to bundled
 * drawables. The layout choice by ProjectConfig.BK_APP_STYLE, ViewHolder caching in the view tag,
 * colour and visibility from ConfigSharedPreferences, and URL loading through ImageManager2 for
 * other titles all behave the same.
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
public class TabMenuAdapter4 extends BaseAdapter {

	private Activity context;
	private List<MenuObject> lists;

	public TabMenuAdapter4(Activity context, List<MenuObject> lists) {
		super();
		this.context = context;
		this.lists = lists;
	}

	/**
	 * Replaces the list reference only, so notifyDataSetChanged must follow for the grid to show
	 * the new data.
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
		// Yields the position, not the MenuObject.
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
		// Discarded when convertView is recycled, because the cached holder from its tag is used
		// instead.
		viewholder = new ViewHolder();
		ConfigSharedPreferences cSP = new ConfigSharedPreferences(context);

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

			// Applied only when a cell is inflated, so recycled cells keep the colour and
			// visibility set when they were created. parseColor throws on a stored colour it
			// cannot parse.
			if (!ADUtil.isNull(cSP.getMidColor())) {
				viewholder.title.setTextColor(Color.parseColor(cSP.getMidColor()));
			}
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
		LinearLayout.LayoutParams pl = new LinearLayout.LayoutParams(ProjectConfig.SCREEN_WIDTH / 3, ProjectConfig.SCREEN_WIDTH / 3);

			if (ProjectConfig.BK_APP_STYLE==1) {

			// Style 1 five-cell pattern: positions with remainder 2 or 3 are half width by quarter
			// height, for example 360 by 180 at width 720. The rest are 180 square.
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
			// Style 3 here gives half width by quarter height, for example 360 by 180 at width
			// 720, instead of the third-height icon in TabMenuAdapter.
			pl.width = ProjectConfig.SCREEN_WIDTH / 2;
			pl.height = ProjectConfig.SCREEN_WIDTH / 4;
			viewholder.iconImageView.setLayoutParams(pl);

			textLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
			textLayoutParams.leftMargin=ProjectConfig.SCREEN_WIDTH / 4;
			viewholder.title.setLayoutParams(textLayoutParams);
		}else if (ProjectConfig.BK_APP_STYLE==4){
		textLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		textLayoutParams.leftMargin=ProjectConfig.SCREEN_WIDTH / 2;
		viewholder.title.setLayoutParams(textLayoutParams);

	}

		// Every branch sets the same title text and only the icon source differs: bundled for the
		// three fixed titles, loaded from the picture URL otherwise. getTitle must return non-null
		// because equals is called on it.
		if (menuObject.getTitle().equals("民用安防")) {
			viewholder.title.setText(menuObject.getTitle());
			viewholder.iconImageView.setImageResource(R.drawable.anfang_minyong);
		} else if (menuObject.getTitle().equals("汽车安防")) {
			viewholder.title.setText(menuObject.getTitle());
			viewholder.iconImageView.setImageResource(R.drawable.anfang_qiche);
		} else if (menuObject.getTitle().equals("公用安防")) {
			viewholder.title.setText(menuObject.getTitle());
			viewholder.iconImageView.setImageResource(R.drawable.anfang_gongyong);
		} else {
			viewholder.title.setText(menuObject.getTitle());
			ImageManager2.from(context).displayImage(viewholder.iconImageView,
					menuObject.getPicUrl(), 0);

		}




		return view;
	}
}
