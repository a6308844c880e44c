/*
 * A medal; its img goes after Urls.medalImg to make the picture's address.
 */
package com.jalsaza.universitystrategy.chemistry.model.interfaceModel;

public class MedalModel {
	public String img;
}
