/*
 * An id paired with a count, with no behaviour of its own.
 */
package cn.dordatec.billing.bean;

public class StatisticsBean {
	public int id;
	public int count;
}
