package com.jalsaza.universitystrategy.chemistry.model;

public class MyInterface {

	/** A home page that loads its data when its tab is shown. */
	public interface IIndexViewPagerInitData {
		void InitIndexData(int index);
	}

	public interface StringResulCallback {
		void onStringResul(String result, boolean isOk);
	}

	public interface OnMajorItemSelectListener {
		void OnMajorItemSelect(String name, String major_id);
	}
}
