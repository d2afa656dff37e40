/*
 * Builds the player's profile from the sign-in JSON answer in one pass: the user code, every
 * award, then the optional notice and promotion. User, awards and each award field are read with
 * the throwing getters, so a missing key throws JSONException and no profile is made. Notice and
 * promotion stay null when their objects are absent. AwardReceived changes awards in place on the
 * same list that getAwards returns.
 */
package cn.dordatec.billing.bean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The signed-in player as the server's sign-in answer gives it: user code, awards, notice and
 * promotion.
 */
public class ProfileInfo {
	private final String user;
	private final List<AwardBean> awards = new ArrayList<AwardBean>();
	private NoticeBean notice = null;
	private PromotionBean promotion = null;

	public ProfileInfo(JSONObject answer) throws JSONException {
		user = answer.getString("user");
		JSONArray list = answer.getJSONArray("awards");
		for (int i = 0; i < list.length(); i++) {
			JSONObject item = list.getJSONObject(i);
			AwardBean award = new AwardBean();
			award.id = item.getInt("id");
			award.name = item.getString("name");
			award.count = item.getInt("count");
			award.received = item.getBoolean("received");
			awards.add(award);
		}
		// optJSONObject gives null for a missing or non-object notice, which leaves notice null;
		// once a notice is present, its title and content are required.
		JSONObject n = answer.optJSONObject("notice");
		if (n != null) {
			notice = new NoticeBean();
			notice.title = n.getString("title");
			notice.content = n.getString("content");
		}
		JSONObject p = answer.optJSONObject("promotion");
		if (p != null) {
			promotion = new PromotionBean();
			promotion.id = p.getString("id");
			promotion.feature = p.getString("feature");
			promotion.name = p.getString("name");
			promotion.content = p.getString("content");
		}
	}

	public String getUser() {
		return user;
	}

	public List<AwardBean> getAwards() {
		return awards;
	}

	/**
	 * Marks every award with this id as received; an id that matches none changes nothing.
	 */
	public void AwardReceived(int id) {
		for (AwardBean award : awards) {
			if (award.id == id)
				award.received = true;
		}
	}

	public NoticeBean getNotice() {
		return notice;
	}

	public PromotionBean getPromotion() {
		return promotion;
	}
}
