/*
 * Gathers the home page content into one Data object. It holds lists of Banner, HomePageIcon,
 * BottomPic and RegularProductInfo entries, one separate RegularProductInfo, and three strings for
 * the user total, volume and a system message. The fields in Data are public and the accessors
 * only read or assign them, so either path sees the same value. Any list, or the single product,
 * may be null if absent.
 */
package com.oblanex.caimaoqianbao.network.rep;

import java.util.List;

/**
 * 首页列表
 */
public class HomePageResponse extends Response {


    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Data is a non-static inner class, so building one by hand requires an existing
     * HomePageResponse, as in response.new Data().
     */
    public class Data {
        public List<Banner> bannerList;
        public List<HomePageIcon> homePageIcons;
        public List<BottomPic> bottomPic;
        public List<RegularProductInfo> regularProductInfoList;
        /**
         * regularProductInfo is held apart from regularProductInfoList, and nothing here requires
         * it to be one of the list's elements.
         */
        public RegularProductInfo regularProductInfo;
        /**
         * userTotal and volume are strings, so the caller shows or parses them as received.
         */
        public String userTotal;
        public String volume;
        public String systemMessage;

        public String getSystemMessage() {
            return systemMessage;
        }

        public void setSystemMessage(String systemMessage) {
            this.systemMessage = systemMessage;
        }

        public List<Banner> getBannerList() {
            return bannerList;
        }

        public void setBannerList(List<Banner> bannerList) {
            this.bannerList = bannerList;
        }

        public List<HomePageIcon> getHomePageIcons() {
            return homePageIcons;
        }

        public void setHomePageIcons(List<HomePageIcon> homePageIcons) {
            this.homePageIcons = homePageIcons;
        }

        public List<BottomPic> getBottomPic() {
            return bottomPic;
        }

        public void setBottomPic(List<BottomPic> bottomPic) {
            this.bottomPic = bottomPic;
        }

        public List<RegularProductInfo> getRegularProductInfoList() {
            return regularProductInfoList;
        }

        public void setRegularProductInfoList(List<RegularProductInfo> regularProductInfoList) {
            this.regularProductInfoList = regularProductInfoList;
        }

        public RegularProductInfo getRegularProductInfo() {
            return regularProductInfo;
        }

        public void setRegularProductInfo(RegularProductInfo regularProductInfo) {
            this.regularProductInfo = regularProductInfo;
        }

        public String getUserTotal() {
            return userTotal;
        }

        public void setUserTotal(String userTotal) {
            this.userTotal = userTotal;
        }

        public String getVolume() {
            return volume;
        }

        public void setVolume(String volume) {
            this.volume = volume;
        }
    }
}
