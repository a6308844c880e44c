/*
 * The user as the server sends it and as UserInfoStore saves it with Gson. It holds the profile,
 * counts, medals, GPS province and the open* login fields.
 */
package com.jalsaza.universitystrategy.chemistry.model.usuallyModel;

import com.jalsaza.universitystrategy.chemistry.model.interfaceModel.MedalModel;

import java.util.List;

/** The user; the counts are Strings, shown as they come. */
public class UserInfoModel {
	/**
	 * An empty or null value is read as logged out by AppUtils.showUserAvatar.
	 */
	public String user_id;
	public String nickname;
	public String openuname;
	public String prov_name;
	public String subtype;
	public String gender;
	public String avatar;
	public String xingzuo_id;
	public String mychit_num;
	public String myfocus_num;
	public String mycollection_num;
	public String mymajor_num;
	public String mygold_num;
	public List<MedalModel> mymedal_list;
	public String gps_prov_id;
	public String gps_prov_name;
	public String opentoken;
	public String opentotime;
	public String openid;
	public String opentype;
	public String openpic;
}
