/*
 * Holds one activity entry as four public string fields after recommendId, each with a getter and
 * setter that read or write that field directly. Nothing is validated or copied.
 */
package com.oblanex.caimaoqianbao.adapter.entity;

public class ActivityItem
{
	public String recommendId;

	public String getRecommendId() {
		return recommendId;
	}

	public void setRecommendId(String recommendId) {
		this.recommendId = recommendId;
	}

	public String getRecomTitle() {
		return recomTitle;
	}

	public void setRecomTitle(String recomTitle) {
		this.recomTitle = recomTitle;
	}

	public String getRecomContent() {
		return recomContent;
	}

	public void setRecomContent(String recomContent) {
		this.recomContent = recomContent;
	}

	public String getRecomURl() {
		return recomURl;
	}

	public void setRecomURl(String recomURl) {
		this.recomURl = recomURl;
	}

	public String getRecomPic() {
		return recomPic;
	}

	public void setRecomPic(String recomPic) {
		this.recomPic = recomPic;
	}

	public String recomTitle;
	public String recomContent;
	/**
	 * SimpleAdapter does not read this field. It uses only the title, content and picture.
	 */
	public String recomURl;
	public String recomPic;



}
