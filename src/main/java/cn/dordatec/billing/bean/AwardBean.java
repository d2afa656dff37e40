package cn.dordatec.billing.bean;

/**
 * One award the server holds for the player.
 */
public class AwardBean {
	public int id;
	public String name;
	public int count;
	public boolean received;
}
