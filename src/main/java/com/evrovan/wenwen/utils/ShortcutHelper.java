/*
 * Sends two launcher broadcasts, first an uninstall-shortcut intent and then an install-shortcut
 * intent. Both carry the app name, the wenwen_icon drawable, duplicate set to false and the same
 * target intent for SplashActivity. The two are built identically apart from their actions. Any
 * exception is printed and swallowed, so the caller never learns whether either broadcast went
 * out.
 */
package com.evrovan.wenwen.utils;

import android.content.Context;
import android.content.Intent;

import com.evrovan.wenwen.R;
import com.evrovan.wenwen.activity.SplashActivity;

public class ShortcutHelper
{
	public static void createShortcut(Context ctx)
	{
		try
		{
			System.out.println("true");
			// 下面是删除快捷方式的操作
			Intent shortcut = new Intent(
					"com.android.launcher.action.UNINSTALL_SHORTCUT");
			// The icon is given as a resource reference, so the launcher loads the drawable
			// itself.
			Intent.ShortcutIconResource iconRes = Intent.ShortcutIconResource
					.fromContext(ctx, R.drawable.wenwen_icon);
			Intent shortcutIntent = new Intent(
					ctx.getApplicationContext(),
					SplashActivity.class);
			// The MAIN action and LAUNCHER category make the shortcut open SplashActivity the same
			// way the app's launcher entry does.
			shortcutIntent.setAction("android.intent.action.MAIN");
			shortcutIntent.addCategory("android.intent.category.LAUNCHER");
			shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME,
					ctx.getString(R.string.app_name));
			shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconRes);
			shortcut.putExtra("duplicate", false);
			shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);// 删除
			ctx.sendBroadcast(shortcut);
			// 开始创建
			System.out.println("short cut not exists,go create");
			// Mirrors the removal intent, giving the new shortcut the same name, icon and target.
			Intent shortcutNew = new Intent(
					"com.android.launcher.action.INSTALL_SHORTCUT");
			Intent.ShortcutIconResource iconResNew = Intent.ShortcutIconResource
					.fromContext(ctx, R.drawable.wenwen_icon);
			Intent shortcutIntentNew = new Intent(
					ctx.getApplicationContext(),
					SplashActivity.class);
			shortcutIntentNew.setAction("android.intent.action.MAIN");
			shortcutIntentNew.addCategory("android.intent.category.LAUNCHER");
			shortcutNew.putExtra(Intent.EXTRA_SHORTCUT_NAME,
					ctx.getString(R.string.app_name));
			shortcutNew.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
					iconResNew);
			shortcutNew.putExtra("duplicate", false);
			shortcutNew
					.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntentNew);// 添加
			ctx.sendBroadcast(shortcutNew);
			System.out.println("short cut create");
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
}
