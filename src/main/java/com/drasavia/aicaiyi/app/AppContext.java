/*
 * Application subclass that sets up the global image loader at start-up and keeps the logged-in
 * user in the user_info preferences file. saveLoginUserInfo writes six string fields and sets the
 * static isLogin flag, getLoginUserinfo reads the same six keys back into a new User, and
 * clearLoginUserInfo empties that file. getLoginUserKey reads a different file, "user", so
 * clearing user_info does not touch its values.
 */
package com.drasavia.aicaiyi.app;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.drasavia.aicaiyi.vo.User;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * 全局应用程序类：初始化图片加载，保存登录用户信息
 */
public class AppContext extends Application {

	private static final String USER_INFO = "user_info";

	/**
	 * Set in onCreate, so getInstance returns null until the Application has been created.
	 */
	private static AppContext instance;
	private static DisplayImageOptions options;

	/**
	 * Set to true by saveLoginUserInfo; it lives only in memory and is not stored in the
	 * preferences file.
	 */
	public static boolean isLogin = false;

	private String userName;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
	}

	public static AppContext getInstance() {
		return instance;
	}

	/** 环信用户名 */
	public void setUserName(String userName) {
		this.userName = userName;
	}

	public static DisplayImageOptions getImageLoadOptios() {
		// Built on the first call and then shared, so every caller gets the same memory-and-disk
		// caching options.
		if (options == null) {
			options = new DisplayImageOptions.Builder().cacheInMemory(true)
					.cacheOnDisk(true).build();
		}
		return options;
	}

	/** 保存登录用户信息 */
	public static void saveLoginUserInfo(User user, Context context) {
		SharedPreferences.Editor editor = context.getSharedPreferences(USER_INFO,
				Context.MODE_PRIVATE).edit();
		editor.putString("id", user.getId());
		editor.putString("name", user.getName());
		editor.putString("nikename", user.getNikename());
		editor.putString("phone", user.getPhone());
		editor.putString("photo", user.getPhoto());
		editor.putString("password", user.getPassword());
		// commit writes synchronously before isLogin is set, so a read right after this call sees
		// the new values.
		editor.commit();
		isLogin = true;
	}

	/** 获取登录用户信息，未登录时各字段为空字符串 */
	public static User getLoginUserinfo(Context context) {
		SharedPreferences sp = context.getSharedPreferences(USER_INFO,
				Context.MODE_PRIVATE);
		User user = new User();
		user.setId(sp.getString("id", ""));
		user.setName(sp.getString("name", ""));
		user.setNikename(sp.getString("nikename", ""));
		user.setPhone(sp.getString("phone", ""));
		user.setPhoto(sp.getString("photo", ""));
		user.setPassword(sp.getString("password", ""));
		return user;
	}

	/** 登录时保存的用户名、密码等（"user"） */
	public static String getLoginUserKey(Context context, String key) {
		return context.getSharedPreferences("user", Context.MODE_PRIVATE)
				.getString(key, "");
	}

	public static void clearLoginUserInfo(Context context) {
		context.getSharedPreferences(USER_INFO, Context.MODE_PRIVATE).edit()
				.clear().commit();
	}
}
