/*
 * Request body, built on BaseBody, that carries one versionType String, which is null until set.
 */
package com.oblanex.caimaoqianbao.network.req;

public class VersionInfoRequest extends BaseBody {
    private String versionType;

    public String getVersionType() {
        return versionType;
    }

    public void setVersionType(String versionType) {
        this.versionType = versionType;
    }
}
