/*
 * The login reply; res holds the user as a UserInfoModel, the shape UserInfoStore saves.
 */
package com.jalsaza.universitystrategy.chemistry.model.interfaceModel;

import com.jalsaza.universitystrategy.chemistry.model.usuallyModel.UserInfoModel;

public class LoginResponseModel extends InterfaceResponseBase {
	public UserInfoModel res;
}
