package com.jalsaza.universitystrategy.chemistry.model.interfaceModel;

/** What every server reply holds: errcode "0" on success, else errmsg. */
public class InterfaceResponseBase {
	public String errcode;
	public String errmsg;
}
