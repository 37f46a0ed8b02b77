/*
 * Supplies the tab setup as four parallel arrays: labels, normal icons, pressed icons and fragment
 * classes. Index i in each array describes the same tab.
 */
package com.tordarex.home.tab;

import android.content.Context;

import com.pelterel.account.util.ResourceUtil;
import com.tordarex.home.fragment.GiftFragment;
import com.tordarex.home.fragment.HelpFragment;
import com.tordarex.home.fragment.PersonalCentraFragment;
import com.tordarex.home.fragment.StrategyFragment;

public class TabDb {

	public static String[] getTabsTxt(){
		// The labels read personal center, gift pack, handbook and help; reordering one array
		// without the others mismatches the tabs.
		return new String[]{"个人中心", "礼包", "宝典", "帮助"};
	}
	
	public static int[] getTabsImg(Context ctx){
		// Drawable ids are looked up by name on every call, so each call builds a new array.
		return new int[]{
				ResourceUtil.getDrawableResIDByName(ctx, "menu_personalcenter"),
				ResourceUtil.getDrawableResIDByName(ctx, "menu_gift"),
				ResourceUtil.getDrawableResIDByName(ctx, "menu_raiders"),
				ResourceUtil.getDrawableResIDByName(ctx, "menu_helps") };
	}
	
	public static int[] getTabsImgLight(Context ctx){
		return new int[]{
				ResourceUtil.getDrawableResIDByName(ctx, "menu_personalcenter_press"),
				ResourceUtil.getDrawableResIDByName(ctx, "menu_gift_press"),
				ResourceUtil.getDrawableResIDByName(ctx, "menu_raiders_press"),
				ResourceUtil.getDrawableResIDByName(ctx, "menu_helps_press") };

	}

	public static Class[] getFragments(){
		return new Class[]{PersonalCentraFragment.class,GiftFragment.class,StrategyFragment.class,HelpFragment.class};
	}
}
