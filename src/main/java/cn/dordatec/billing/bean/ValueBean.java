/*
 * An id paired with an integer value, with no behaviour of its own.
 */
package cn.dordatec.billing.bean;

public class ValueBean {
	public int id;
	public int value;
}
