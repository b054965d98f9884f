package com.melmebex.taobaoer.data;

import com.melmebex.taobaoer.data.entity.UserData;

/**
 * The app's shared helpers and the one UserData of this run.
 */
public class Data {

	private static HttpHelper http;
	private static UserData user;
	private static SaveHelper save;

	public static HttpHelper http() {
		if (http == null)
			http = new HttpHelper();
		return http;
	}

	public static UserData user() {
		if (user == null)
			user = new UserData();
		return user;
	}

	public static SaveHelper save() {
		if (save == null)
			save = new SaveHelper();
		return save;
	}
}
