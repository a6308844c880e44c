/*
 * A reply with only errcode and errmsg; it declares no res of its own.
 */
package com.jalsaza.universitystrategy.chemistry.model.interfaceModel;

public class UserInfoResponseModel extends InterfaceResponseBase {
}
