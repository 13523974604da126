/*
 * A bottom-picture entry holding an identifier, title, link and picture as strings, listed in
 * HomePageResponse.Data. The fields are public, so direct assignment and the setters have the same
 * effect, and no accessor validates or converts a value.
 */
package com.oblanex.caimaoqianbao.network.rep;

public class BottomPic {
    public String recommendId;
    public String recomTitle;
    public String recomURl;
    public String recomPic;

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
