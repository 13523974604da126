/*
 * Returns a list of DataBean entries, each holding a name, two limits, a picture URL and a card
 * number as strings. DataBean is static, so unlike the inner Data classes elsewhere it can be
 * created without a response instance.
 */
package com.oblanex.caimaoqianbao.network.rep;

import java.util.List;

/**
 * 选取银行卡额度信息返回
 */
public class GetUserBanchCardInfoResponse extends Response {


    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String banchName;
        /**
         * benLimit and dayLimit are text, so comparing an amount against them needs parsing first.
         * Compared as strings, "5000" sorts before "600".
         */
        private String benLimit;
        private String dayLimit;
        private String picUrl;
        private String banchCardNo;

        public String getBanchName() {
            return banchName;
        }

        public void setBanchName(String banchName) {
            this.banchName = banchName;
        }

        public String getBenLimit() {
            return benLimit;
        }

        public void setBenLimit(String benLimit) {
            this.benLimit = benLimit;
        }

        public String getDayLimit() {
            return dayLimit;
        }

        public void setDayLimit(String dayLimit) {
            this.dayLimit = dayLimit;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public String getBanchCardNo() {
            return banchCardNo;
        }

        public void setBanchCardNo(String banchCardNo) {
            this.banchCardNo = banchCardNo;
        }
    }
}
