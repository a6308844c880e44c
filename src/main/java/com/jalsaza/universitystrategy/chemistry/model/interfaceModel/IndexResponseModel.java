/*
 * The home page's reply. res holds the advert title and link, a countdown's days and title, the
 * province id and the news list.
 */
package com.jalsaza.universitystrategy.chemistry.model.interfaceModel;

import com.jalsaza.universitystrategy.chemistry.model.usuallyModel.NewsItemModel;

import java.util.List;

public class IndexResponseModel extends InterfaceResponseBase {
	public Res res;

	public static class Res {
		public String ad_title;
		public String ad_url;
		public String days;
		public String title;
		public String current_year;
		public String prov_id;
		public String news_title;
		/**
		 * Each item's news_id also names its thumbnail in Urls.newsImg.
		 */
		public List<NewsItemModel> news_list;
	}
}
