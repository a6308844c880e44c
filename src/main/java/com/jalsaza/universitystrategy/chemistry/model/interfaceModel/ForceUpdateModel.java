/*
 * The update reply's payload: its type and the download address that ForceUpdateDialog opens.
 */
package com.jalsaza.universitystrategy.chemistry.model.interfaceModel;

public class ForceUpdateModel {
	public String type;
	public String download;
}
