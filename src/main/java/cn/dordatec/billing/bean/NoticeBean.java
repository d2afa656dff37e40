/*
 * The title and content of the server's notice, as ProfileInfo fills them.
 */
package cn.dordatec.billing.bean;

public class NoticeBean {
	public String title;
	public String content;
}
