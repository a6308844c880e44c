package com.jalsaza.universitystrategy.chemistry;

/**
 * The server's addresses, as String.format patterns. They all start from one base address, the
 * setting "server.base" (a system property, e.g. http://host:port/).
 */
public class Urls {

	public static String base = System.getProperty("server.base");

	// 首页数据
	public static String index = base + "index/index";
	// 定位所在省份：纬度、经度
	public static String prov = base + "index/prov?lat=%s&lng=%s";
	// 强制更新
	public static String update = base + "index/update";
	// 资讯缩略图：news_id
	public static String newsImg = base + "news/img/%s.png";
	// 优惠券页：user_id、sign
	public static String coupon = base + "coupon/index?user_id=%s&sign=%s";
	// 我的优惠券页：user_id、sign
	public static String discount = base + "coupon/discount?user_id=%s&sign=%s";
	// 推荐专业：0 本科，1 专科
	public static String recommendMajors = base + "major/recommend?type=%d";
	// 学科门类下的专业：门类 id
	public static String subjectMajors = base + "major/list?major_id=%s";
	// 用户信息：user_id、sign
	public static String userInfo = base + "user/info?user_id=%s&sign=%s";
	// 登录（POST）
	public static String login = base + "user/login";
	// 退出登录
	public static String logout = base + "user/logout";
	// 徽章图片，后接徽章的 img
	public static String medalImg = base + "medal/";
	// 星座图标：xingzuo_id
	public static String xingzuo = base + "xingzuo/%s.png";
}
