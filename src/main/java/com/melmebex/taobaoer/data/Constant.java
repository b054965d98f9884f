package com.melmebex.taobaoer.data;

public class Constant {

	/**
	 * The API server. Runs and tests point this name at the stub server of this machine.
	 */
	public static final String HOST = "http://api.example";

	/**
	 * The URL of API name; n is the id the API takes, such as the topic id of act_activity_detail.
	 */
	public static String apiUrl(String name, int n) {
		return HOST + "/index.php?g=api&m=newindex&a=" + name + "&id=" + n;
	}
}
