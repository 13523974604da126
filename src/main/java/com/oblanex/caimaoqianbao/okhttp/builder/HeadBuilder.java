/*
 * Builds a HEAD call by reusing GetBuilder's url, tag, params, headers and id. It passes null for
 * the first two OtherRequest arguments and fixes the method string to "HEAD".
 */
package com.oblanex.caimaoqianbao.okhttp.builder;

import com.oblanex.caimaoqianbao.okhttp.request.OtherRequest;
import com.oblanex.caimaoqianbao.okhttp.request.RequestCall;

public class HeadBuilder extends GetBuilder {
    @Override
    public RequestCall build() {
        return new OtherRequest(null, null, "HEAD", url, tag, params, headers, id).build();
    }
}
