/*
 * A reply listing majors: errcode and errmsg, with the majors in res.major_list.
 */
package com.jalsaza.universitystrategy.chemistry.model.interfaceModel;

import java.util.List;

public class MajorListInfoResponseModel extends InterfaceResponseBase {
	public Res res;

	public static class Res {
		public List<MajorListBasicInfoModel> major_list;
	}
}
