/*
 * One major in a list: its id and name plus employ_rank and salary_avg, all as Strings.
 */
package com.jalsaza.universitystrategy.chemistry.model.interfaceModel;

public class MajorListBasicInfoModel {
	public String major_id;
	public String major_name;
	public String employ_rank;
	public String salary_avg;
}
