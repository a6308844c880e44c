/*
 * The update call's reply: errcode and errmsg, plus a ForceUpdateModel in res.
 */
package com.jalsaza.universitystrategy.chemistry.model.interfaceModel;

public class ForceUpdateResponseModel extends InterfaceResponseBase {
	public ForceUpdateModel res;
}
