package com.welvavio.txtfree;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.tataera.base.http.SuperDataMan;

import java.util.ArrayList;
import java.util.List;

public class MarketUtils {

	/**
	 * Fixed list of store package names, read only by getInstalledMarketApps; its order sets the
	 * order of that method's result.
	 */
	static private List<String> marketPackages = new ArrayList<String>();
	static {
		marketPackages.add("com.lenovo.leos.appstore");
        marketPackages.add("com.android.vending");
		marketPackages.add("com.xiaomi.market");
		marketPackages.add("com.qihoo.appstore");
		marketPackages.add("com.wandoujia.phoenix2");
		marketPackages.add("com.baidu.appsearch");
		marketPackages.add("com.tencent.android.qqdownloader");
	}

	// 查询启动应用市场
	public static List<ActivityInfo> getMarketActivities(Context context) {
		// Collects activities that answer ACTION_MAIN with CATEGORY_APP_MARKET; a null context or
		// no match gives an empty list, not null.
		List<ActivityInfo> infos = new ArrayList<ActivityInfo>();
		if (context != null) {
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_APP_MARKET);
			PackageManager mgr = context.getPackageManager();
			List<ResolveInfo> list = mgr.queryIntentActivities(intent, 0);
			if(list != null && list.size() != 0){
				for (int i = 0; i < list.size(); i++) {
					try {
						infos.add(list.get(i).activityInfo);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
		return infos;
	}
	public static List<ApplicationInfo> getInstalledMarketApps(Context context) {
		// The outer loop runs over marketPackages, so results follow that list's order, and the
		// break keeps at most one entry per store. Example: with the second and fifth listed
		// stores installed, the result holds those two, second first.
		List<ApplicationInfo> appInfos = new ArrayList<ApplicationInfo>();
		if(context != null && marketPackages != null && marketPackages.size() !=0){
			PackageManager mgr = context.getPackageManager();
			List<PackageInfo> installedPackages = mgr.getInstalledPackages(0);
			int installedPackagesSize= installedPackages.size();
			int marketCount = marketPackages.size();
			for(int i = 0; i < marketCount; i++){
				for(int j = 0; j<installedPackagesSize; j++){
					String marketPackage = marketPackages.get(i);
					// An entry whose package name cannot be read stays empty and is skipped as no
					// match.
					String packageName = "";
					try{
						packageName = installedPackages.get(j).applicationInfo.packageName;
					}catch (Exception e) {
						e.printStackTrace();
					}
					if(!TextUtils.isEmpty(packageName)){
						if(packageName.equals(marketPackage)){
							appInfos.add(installedPackages.get(j).applicationInfo);
							break;
						}
					}
				}
			}
		}
		return appInfos;
	}

	// 查询启动应用市场
	public static ArrayList<String> getMarketPackageNames(Context context) {
		// Same intent query as getMarketActivities, reduced to package names in the order
		// PackageManager returns. A store with several matching activities appears more than once,
		// and empty names are dropped.
		ArrayList<String> infos = new ArrayList<String>();
		if (context != null) {
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_APP_MARKET);
			PackageManager mgr = context.getPackageManager();
			List<ResolveInfo> list = mgr.queryIntentActivities(intent, 0);
			if(list != null && list.size() != 0){
				int count = list.size();
				for (int i = 0; i < count; i++) {
					String packageName = "";
					try {
						packageName = list.get(i).activityInfo.packageName;
					} catch (Exception e) {
						e.printStackTrace();
					}
					if(!TextUtils.isEmpty(packageName)){
						infos.add(packageName);
					}
				}
			}
		}
		return infos;
	}

	public static void openMarketDetail(Context context, String packageName,
			String marketPackage) {
		try {
			// Does nothing for an empty app package name. Without a store package the system
			// chooses the handler; with one, the intent goes only to that store.
			if (!TextUtils.isEmpty(packageName)) {
				Uri uri = Uri.parse("market://details?id=" + packageName);

				Intent it = new Intent(Intent.ACTION_VIEW, uri);
				if (!TextUtils.isEmpty(marketPackage)) {
					it.setPackage(marketPackage);
				}
				// NEW_TASK lets a non-Activity context start the activity. Any failure, such as no
				// app handling the URI, is caught and only printed.
				it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(it);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 直接打开应用市场，对应到本应用的页面
	 */
	public static void openOwnMarketPage(Context context) {
		try {
			// No store package is set, so the system resolves the market URI for this app's own
			// page.
			String packageName = context.getPackageName();
			if (!TextUtils.isEmpty(packageName)) {
				Uri uri = Uri.parse("market://details?id=" + packageName);

				Intent it = new Intent(Intent.ACTION_VIEW, uri);
				it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(it);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 检查是否安装某应用
	 */
	public static boolean isPackageInstalled(Context context, String packageName) {
		boolean installed = false;
		// Returns false only through NameNotFoundException; other exceptions from the lookup
		// propagate to the caller.
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(
					packageName, 0);
			if (info != null) {
				installed = true;
			}
		} catch (PackageManager.NameNotFoundException e) {

		}
		return installed;
	}

	/**
	 * 取可用的应用市场
	 */
	public static void openPreferredMarket(Context context) {
		// Order of checks: one store regardless of device, then two stores only on their matching
		// manufacturer, then another fixed store, then the first store from the market intent
		// query. If none matches, nothing opens.
		String packageName = context.getPackageName();
		String manufacturer = Build.MANUFACTURER;
		// Lowercased so the manufacturer name matches the lowercase literals below whatever its
		// case.
		if (null != manufacturer) {
			manufacturer = manufacturer.toLowerCase();
		}

		if (isPackageInstalled(context, "com.bbk.appstore")) {
			openMarketDetail(context, packageName, "com.bbk.appstore");
		} else if ("xiaomi".equals(manufacturer)
				&& isPackageInstalled(context, "com.xiaomi.market")) {
			openMarketDetail(context, packageName, "com.xiaomi.market");
		} else if ("huawei".equals(manufacturer)
				&& isPackageInstalled(context, "com.huawei.appmarket")) {
			openMarketDetail(context, packageName, "com.huawei.appmarket");
		} else if (isPackageInstalled(context,
				"com.tencent.android.qqdownloader")) {
			openMarketDetail(context, packageName,
					"com.tencent.android.qqdownloader");
		} else {
			List<String> packageNames = getMarketPackageNames(context);
			if (null != packageNames && packageNames.size() > 0) {
				openMarketDetail(context, packageName, packageNames.get(0));
			}
		}
	}
	
	public static void openMarketForApp(Context context,String packageName){
		// Queried up front but used only in the final fallback; two fixed stores are tried first,
		// in a different order than openPreferredMarket.
		List<String> packageNames = getMarketPackageNames(context);
		if (isPackageInstalled(context, "com.xiaomi.market")) {
			openMarketDetail(context, packageName, "com.xiaomi.market");
		} else if (isPackageInstalled(context,"com.bbk.appstore")) {
			openMarketDetail(context, packageName, "com.bbk.appstore");
		}else {
			if (null != packageNames && packageNames.size() > 0) {
				openMarketDetail(context, packageName, packageNames.get(0));
			}
		}
	}

	/**
	 * 提示去应用市场评分
	 */
	public static void showMarketScoresDialog(Context context) {
		// The dialog appears only when SuperDataMan.canToMarketScores allows it; its style and
		// layout come from app resources.
		if(SuperDataMan.canToMarketScores()){
			MarketScoresDialog dialog = new MarketScoresDialog(context,R.style.customMarketScoresDailogStyle,R.layout.base_market_scores_dialog);
			dialog.show();
		}
	}

}
