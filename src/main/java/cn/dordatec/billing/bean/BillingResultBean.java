package cn.dordatec.billing.bean;

/**
 * What IPayCallback gets: the charge, the order and the outcome. flag is -1 unless paid.
 */
public class BillingResultBean {
	public int flag = -1;
	public int errCode;
	public String pcode;
	public String price;
	public String aid;
	public String orderID;
	public String tradeID;
	public String payName;
	public String payNo;
	public String useTime;
	public String channel;
	public String cpFlag;
}
