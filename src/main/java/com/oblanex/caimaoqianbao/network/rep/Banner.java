/*
 * A single banner entry with an identifier, a link and a picture, all strings. Its fields are
 * public, so code can read or write them directly as well as through the accessors, which add no
 * checks.
 */
package com.oblanex.caimaoqianbao.network.rep;

public class Banner {
    public String recommendId;
    public String recomURl;
    public String recomPic;

    public String getRecommendId() {
        return recommendId;
    }

    public void setRecommendId(String recommendId) {
        this.recommendId = recommendId;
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
}
