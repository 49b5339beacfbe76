/*
 * Opens places in external map apps and offers a bottom popup for choosing Baidu, Google, Amap or
 * a Baidu web search. showMapChooser first rebuilds the shared static loadingDialog, which is
 * later shown with an error text when launching an app throws. App options are hidden when
 * AppUtils2 reports their package is not installed, and the web and cancel options are always
 * present.
 */
package com.taltalio.healthlinyi.utils.map;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.utils.AppUtils2;
import com.taltalio.healthlinyi.utils.file.FileUriUtil;

import java.net.URISyntaxException;

public class MapNavigator {
	/**
	 * @param lat 纬度
	 * @param lon 经度
	 * @param poiname 位置名称
	 */
	 public static void openAmapPoi(Context activity,
									String sourceApplication, String poiname, String lat, String lon, String dev, String style) {
		TextUtils.isEmpty(lat);
		TextUtils.isEmpty(lon);
		Intent i = new Intent();
		i.setAction("android.intent.action.VIEW");    
		i.addCategory("android.intent.category.DEFAULT");
		i.setData(Uri.parse("androidamap://poi?sourceApplication="+"softname&keywords=" + poiname+ "&dev=0"));
		activity.startActivity(i);
	 }

	public static void openAmapSearch(Context activity, String name) {
		Intent i = new Intent();
		i.setAction("android.intent.action.VIEW");
		i.addCategory("android.intent.category.DEFAULT");
		i.setData(Uri.parse("androidamap://poi?sourceApplication="+"softname&keywords=" + name+ "&dev=0"));
		activity.startActivity(i);
	}
	/**
	 * loadingDialog is shared by all calls and holds whichever Activity was passed to the last
	 * showLoadingDialog call.
	 */
	private static Dialog loadingDialog;
	/**
	 * The dialog is built and configured here but not shown. The enter button only hides it, so it
	 * can be reused by the error handlers.
	 */
	public static void showLoadingDialog(final Activity c) {
		View inflate1 = View.inflate(c, R.layout.normal_dialog_enter, null);
		loadingDialog = new Dialog(c, R.style.dialogFull);
		loadingDialog.setContentView(inflate1);// 设置布局
		// 设置点击屏幕Dialog不消失
		loadingDialog.setCanceledOnTouchOutside(false);
		loadingDialog.setCancelable(false);

		// 设置dialog的宽度为当前手机屏幕的宽度减100
		WindowManager.LayoutParams params = loadingDialog.getWindow()
				.getAttributes();
		DisplayMetrics outMetrics = new DisplayMetrics();
		WindowManager wm = c.getWindowManager();
		wm.getDefaultDisplay().getMetrics(outMetrics);
		// The width is the screen width minus 100 pixels, for example 1080 becomes 980.
		params.width = outMetrics.widthPixels - 100;
		loadingDialog.getWindow().findViewById(R.id.enter).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadingDialog.hide();
			}
		});
	}
	public static void showMapChooser(View view, final Activity context,
									  final String lat, final String lon, final String address) {
		if (view == null) {
			return;
		}
		showLoadingDialog(context);
		View menuView =  LayoutInflater.from(context).inflate(R.layout.popup_select_map,null);
		// -1 is MATCH_PARENT for both width and height, and true makes the popup focusable.
		final PopupWindow popupWindow = new PopupWindow(menuView,-1,-1,true);
		popupWindow.setAnimationStyle(R.style.popup_anim_from_bottom);
		// A transparent background is set together with outside touchability, so that touching
		// outside the content dismisses the popup.
		popupWindow.setBackgroundDrawable(new ColorDrawable(0));
		popupWindow.setOutsideTouchable(true);
		popupWindow.showAtLocation(view,Gravity.BOTTOM,0,0);
		View baidu = menuView.findViewById(R.id.popup_select_map_baidu);
		if (AppUtils2.isAppInstalled(context,
				"com.baidu.BaiduMap")) {
			baidu.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						Intent intent = Intent
								.getIntent("intent://map/place/search?query="
										+ address
										+ "&location="
										+ lat
										+ ","
										+ lon
										+ "&radius=1000&region=&src=thirdapp.poi.yourCompanyName.yourAppName#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
						context.startActivity(intent);
						popupWindow.dismiss();
					} catch (URISyntaxException e1) {
						e1.printStackTrace();
					} catch (Exception e) {
						e.printStackTrace();
						popupWindow.dismiss();
						TextView dialog_content = (TextView) loadingDialog.getWindow().findViewById(R.id.dialog_content);
						dialog_content.setText("百度地图调用失败，请尝试使用其他导航方式。");
						loadingDialog.show();
					}
				}
			});
		} else {
			baidu.setVisibility(View.GONE);
		}
		View google = menuView.findViewById(R.id.popup_select_map_google);
		if (AppUtils2.isAppInstalled(context,
				"com.google.android.apps.maps")) {
			google.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					try {
						// The string is lat, lon and address joined with no separators, and it is
						// passed to FileUriUtil.getInstallUri to produce the data Uri.
						String url = "" + lat + "" + lon + "" + address
								+ "";
						Intent intent08 = new Intent(Intent.ACTION_VIEW);
						intent08.setData(FileUriUtil
								.getInstallUri(context, url, intent08));
						intent08.addFlags(0);
						// An explicit component is set, so the Intent goes only to the Google Maps
						// MapsActivity.
						intent08
								.setClassName("com.google.android.apps.maps",
										"com.google.android.maps.MapsActivity");
						context.startActivity(intent08);
						popupWindow.dismiss();
					} catch (Exception e) {
						e.printStackTrace();
						popupWindow.dismiss();
						TextView dialog_content = (TextView) loadingDialog.getWindow().findViewById(R.id.dialog_content);
						dialog_content.setText("谷歌地图调用失败，请尝试使用其他导航方式。");
						loadingDialog.show();
					}
				}
			});
		} else {
			google.setVisibility(View.GONE);
		}
		View gaode = menuView.findViewById(R.id.popup_select_map_gaode);
		if (AppUtils2.isAppInstalled(context,
				"com.autonavi.minimap")) {
			gaode.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Amap is searched by address only, and lat and lon are not used.
					openAmapSearch(context, address);
				}
			});
		} else {
			gaode.setVisibility(View.GONE);
		}
		View web = menuView.findViewById(R.id.popup_select_map_web);
		web.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The Baidu web place search takes the address and coordinates with a 1000 m
				// radius and is opened by any app that handles the http URI.
				String uri = "http://api.map.baidu.com/place/search?query="
						+ address + "&location=" + lat + "," + lon
						+ "&radius=1000&region=&output=html&src=sampleapp";
				Intent it = new Intent();
				it.setAction("android.intent.action.VIEW");
				it.setData(Uri.parse(uri));
				context.startActivity(it);
				popupWindow.dismiss();
			}
		});
		View cancel1 = menuView.findViewById(R.id.popup_select_map_cancle);
		cancel1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
		// Both cancel views only dismiss the popup.
		View cancel2 = menuView.findViewById(R.id.popup_select_map_cancle_view);
		cancel2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
	}
}
