/*
 * The province reply: errcode and errmsg plus the province's id and name in res.
 */
package com.jalsaza.universitystrategy.chemistry.model.interfaceModel;

public class ProvInfoResponseModel extends InterfaceResponseBase {
	public Res res;

	public static class Res {
		public String prov_id;
		public String prov_name;
	}
}
