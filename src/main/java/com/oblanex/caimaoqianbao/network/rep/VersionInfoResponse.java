/*
 * Models the server reply that describes an app version, placing its fields in a nested Data
 * object under the shared Response base. Each field is a plain String that is neither parsed nor
 * checked.
 */
package com.oblanex.caimaoqianbao.network.rep;

public class VersionInfoResponse extends Response {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Data is a non-static inner class, so constructing it directly needs an enclosing
     * VersionInfoResponse instance.
     */
    public class Data {
        private String versionInfo;
        private String versionNo;
        private String officeLink;
        /**
         * This is a String rather than a boolean, so callers decide which text values count as
         * true.
         */
        private String isUpdate;

        public String getVersionInfo() {
            return versionInfo;
        }

        public void setVersionInfo(String versionInfo) {
            this.versionInfo = versionInfo;
        }

        public String getVersionNo() {
            return versionNo;
        }

        public void setVersionNo(String versionNo) {
            this.versionNo = versionNo;
        }

        public String getOfficeLink() {
            return officeLink;
        }

        public void setOfficeLink(String officeLink) {
            this.officeLink = officeLink;
        }

        public String getIsUpdate() {
            return isUpdate;
        }

        public void setIsUpdate(String isUpdate) {
            this.isUpdate = isUpdate;
        }
    }
}
