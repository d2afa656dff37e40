package cn.dordatec.billing.bean;

/**
 * The promotion the server offers the player: a feature of the charge file sold under its own
 * name.
 */
public class PromotionBean {
	public String id;
	public String feature;
	public String name;
	public String content;
}
