/*
 * One news item; AppUtils puts news_id into Urls.newsImg to build its thumbnail address.
 */
package com.jalsaza.universitystrategy.chemistry.model.usuallyModel;

public class NewsItemModel {
	public String news_id;
	public String news_name;
	public String news_intro;
	public String news_time;
}
