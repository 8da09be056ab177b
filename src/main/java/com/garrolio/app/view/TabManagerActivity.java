/*
 * Hosts one content fragment chosen from the static menuObject. Callers must assign menuObject
 * before starting this activity, because onCreate and the fragment factory read it directly.
 * onCreate hides the window title, inflates the container layout, sets the top bar title from the
 * menu, shows the bar's back button and then calls jumpToFragment. jumpToFragment asks
 * getFragmentContent for a fragment that matches the menu's style string and adds it to
 * R.id.tab_content in a back-stack transaction. The Back key ends the activity outright and does
 * not pop that entry.
 */
package com.garrolio.app.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

import com.benke.EnterpriseApplicationTabForzgfxw.R;
import com.garrolio.app.view.brand.BrandActivity;
import com.garrolio.app.view.brandlist.BrandListMenuActivity;
import com.garrolio.app.view.cart.CartActivity;
import com.garrolio.app.view.company.CompanyActivity;
import com.garrolio.app.view.custom.CustomActivity;
import com.garrolio.app.view.exhibition.ExhibitionActivity;
import com.garrolio.app.view.exhibitionlist.ExhitListMenuActivity;
import com.garrolio.app.view.more.MoreActivity;
import com.garrolio.app.view.newproduct.NewMoreProduct;
import com.garrolio.app.view.newproduct.NewProductFragment;
import com.garrolio.app.view.news.NewsActivity;
import com.garrolio.app.view.newslist.NewsListMenuActivity;
import com.garrolio.app.view.onepage.OnepageActivity;
import com.garrolio.app.view.product.ProductActivity;
import com.garrolio.app.view.productlist.ProdcutLastActivity;
import com.garrolio.app.view.productlist.ProductListMenuActivity;
import com.garrolio.app.view.rss.RssActivity;
import com.garrolio.app.view.shop.ShopActivity;
import com.garrolio.app.view.shoplist.ShopListMenuActivity;
import com.garrolio.app.view.supply.SupplyActivity;
import com.garrolio.app.view.util.ADTopBarView;

public class TabManagerActivity extends FragmentActivity {
	/**
	 * Shared by every instance as the menu entry to show. It stays null until something assigns
	 * it, and onCreate dereferences it at once, so it must be set before launch.
	 */
	public static  MenuObject menuObject = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView, or the framework throws an
		// AndroidRuntimeException.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_manager_content);

		ADTopBarView adTopBarView = new ADTopBarView(TabManagerActivity.this);

		adTopBarView.setTitleText(menuObject.getTitle());
			adTopBarView.btnBack.setVisibility(View.VISIBLE);

		jumpToFragment(0);
	}

  public void jumpToFragment(int checkId) {
      FragmentManager fm = getSupportFragmentManager();
       FragmentTransaction transaction = fm.beginTransaction();
      // the fragment for the current menu is always added, whatever checkId is
      Fragment fragment = getFragmentContent(menuObject.getStyle());
      transaction.remove(fragment);
      transaction.add(R.id.tab_content, fragment);
      // The transaction goes on the back stack, but onKeyDown finishes the activity on Back, so
      // that key never pops this entry.
      transaction.addToBackStack(null);
        // commit is asynchronous: the fragment is attached when the main thread next runs pending
        // transactions, not before this method returns. Calling it after the activity has saved
        // its state throws IllegalStateException.
        transaction.commit();
    }


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed here: finish closes the whole activity and returning true stops default
		// handling. Every other key falls through to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 根据类型字符串生成指定Fragment对象
	 *
	 * @param typeString
	 * @return
	 */
	private Fragment getFragmentContent(String typeString) {
		// Every switch case and the default assign a fragment, so the method returns non-null
		// whenever it completes.
		Fragment newFragment=null;
        Log.e("type", "-----"+typeString);
			// typeString is dereferenced, so the menu's style must be non-null. The literal "home"
			// skips MenuType and yields TabHomeActivity4.
			if (typeString.equals("home")) {
			newFragment = new TabHomeActivity4();
		} else {
			MenuType menuType = new MenuType();
		// MenuType maps the style string to an enum constant. A constant not listed below falls to
		// the default branch, which gives MoreActivity.
		MenuType.BKHomePageType  type = menuType.getHomeType(typeString);
		switch (type) {
		case Shop:
			// The list-menu fragment is used only when is_cate is exactly "1" and section is
			// anything but "is_cate". For example, is_cate "1" with section "shop" gives
			// ShopListMenuActivity, while section "is_cate" or is_cate "0" gives ShopActivity.
			// Product, News, Exhibition and Brand use the same test, and both getters must return
			// non-null for equals to work.
			if(menuObject.getIs_cate().equals("1")&& !menuObject.getSection().equals("is_cate")){
				ShopListMenuActivity shop = new ShopListMenuActivity();
				// reset runs before setSelectMenuObject here and in the other branches that call
				// both.
				shop.reset();
				shop.setSelectMenuObject(menuObject);
				newFragment = shop;
			}else{
			ShopActivity shopActivity = new ShopActivity();
			shopActivity.reset();
			shopActivity.setSelectMenuObject(menuObject);
			newFragment = shopActivity;
			}
			break;
		case Cart:
			// Cart gets no menu object, unlike most branches.
			CartActivity cartActivity = new CartActivity();
			newFragment = cartActivity;
			break;
		case Product:
			if(menuObject.getIs_cate().equals("1")&& !menuObject.getSection().equals("is_cate")){
				ProductListMenuActivity product = new ProductListMenuActivity();
				product.reset();
				product.setSelectMenuObject(menuObject);
				newFragment = product;
			}else{
			ProductActivity product = new ProductActivity();
			product.setSelectMenuObject(menuObject);
			newFragment = product;

			}
			break;
		case News:
			if(menuObject.getIs_cate().equals("1")&& !menuObject.getSection().equals("is_cate")){
				NewsListMenuActivity newsListMenu = new NewsListMenuActivity();
				newsListMenu.reset();
				newsListMenu.setSelectMenuObject(menuObject);
			newFragment = newsListMenu;
			}else{
				NewsActivity newsActivity = new NewsActivity();
				newsActivity.reset();
				newsActivity.setSelectMenuObject(menuObject);
			newFragment = newsActivity;
			}
			break;
		case Exhibition:
			if(menuObject.getIs_cate().equals("1")&& !menuObject.getSection().equals("is_cate")){
				ExhitListMenuActivity exhibitionListMenu = new ExhitListMenuActivity();
				exhibitionListMenu.reset();
				exhibitionListMenu.setSelectMenuObject(menuObject);
			newFragment = exhibitionListMenu;
			}else{
				ExhibitionActivity exhibitionActivity = new ExhibitionActivity();
				exhibitionActivity.reset();
				exhibitionActivity.setSelectMenuObject(menuObject);
			newFragment = exhibitionActivity;
			}
			break;

		case Brand:
			if(menuObject.getIs_cate().equals("1")&& !menuObject.getSection().equals("is_cate")){
				BrandListMenuActivity brandListMenu = new BrandListMenuActivity();
				brandListMenu.reset();
				brandListMenu.setSelectMenuObject(menuObject);
			newFragment = brandListMenu;
			}else{
				BrandActivity brandActivity = new BrandActivity();
				brandActivity.reset();
				brandActivity.setSelectMenuObject(menuObject);
			newFragment = brandActivity;
			}
			break;

		case Custom:
		// Custom and Link fall through to one CustomActivity. Advertisement below builds the same
		// type, so all three differ only in the menu object passed in.
		case Link:
			CustomActivity customFragment = new CustomActivity();
			customFragment.reset();
			customFragment.setSelectMenuObject(menuObject);
		newFragment = customFragment;
		break;
		case Advertisement:
			CustomActivity advertisement = new CustomActivity();
			advertisement.reset();
			advertisement.setSelectMenuObject(menuObject);
			newFragment = advertisement;
			break;

		case Onepage:
			OnepageActivity onepageActivity = new OnepageActivity();
			onepageActivity.reset();
			onepageActivity.setSelectMenuObject(menuObject);
			newFragment = onepageActivity;
			break;
			case ProductList:
			//新品上架icon
				NewProductFragment newlistActivity = new NewProductFragment();
			newlistActivity.reset();
			newlistActivity.setSelectMenuObject(menuObject);
			newFragment = newlistActivity;
			break;
		case Newmore:
			//新品上架更多
			NewMoreProduct newmoreActivity = new NewMoreProduct();
			newmoreActivity.reset();
			newmoreActivity.setSelectMenuObject(menuObject);
			newFragment = newmoreActivity;
			break;
			case Vip:
			//商家列表
				CompanyActivity companyActivity= new CompanyActivity();
			companyActivity.reset();
			companyActivity.setSelectMenuObject(menuObject);
			newFragment = companyActivity;
			break;
			case Vippro:
			//VIP商家推荐列表
				SupplyActivity supplyActivity = new SupplyActivity();
			supplyActivity.reset();
			supplyActivity.setSelectMenuObject(menuObject);
			newFragment = supplyActivity;
			break;
			case Lastmore:
			//近期更多列表
			ProdcutLastActivity lastActivity = new ProdcutLastActivity();
			lastActivity.reset();
			lastActivity.setSelectMenuObject(menuObject);
			newFragment = lastActivity;
			break;
			case Rss:
				RssActivity rssActivity= new RssActivity();
				rssActivity.reset();
				rssActivity.setSelectMenuObject(menuObject);
				newFragment = rssActivity;
				break;
		case More:
			// More and the default branch both produce MoreActivity without a menu object.
			MoreActivity more = new MoreActivity();
			newFragment = more;
			break;
		default:
			MoreActivity moreActivity = new MoreActivity();
			newFragment = moreActivity;
			break;
		}
		}

		return newFragment;
	}
	}
