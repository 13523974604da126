/*
 * Chains two authenticated posts through HttpHelper.postWithToken. First a plain BaseBody goes to
 * the remaining-balance endpoint, and its success callback sends the invest request, so the
 * investment goes out only after that first call succeeds. A failure in either step is passed to
 * the default AsyncHandler handling, and the screen stays open.
 */
package com.oblanex.caimaoqianbao.activity;

import android.os.Bundle;

import com.oblanex.caimaoqianbao.R;
import com.oblanex.caimaoqianbao.network.AsyncHandler;
import com.oblanex.caimaoqianbao.network.BaseURL;
import com.oblanex.caimaoqianbao.network.HttpHelper;
import com.oblanex.caimaoqianbao.network.req.AddImmediatelyInvestRequest;
import com.oblanex.caimaoqianbao.network.req.BaseBody;

/**
 * On first creation, this screen requests the remaining balance and then invests the amount of
 * its "checkmoney" extra in the product of its PRODUCTID extra, finishing when the investment call
 * succeeds. A screen recreated from saved state submits nothing again.
 */
public class ImmediateInvestmentActivity extends BaseActivity{
    @Override
    public int getViewId() {
        return R.layout.activity_immediateinvestment;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getremaining();
        }
    }

    public void getremaining() {

        BaseBody baseBody = new BaseBody();
        HttpHelper.postWithToken(getBaseActivity(), new AsyncHandler() {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                addImmediatelyInvest();
            }

            @Override
            public void onFailure(String e) {
                super.onFailure(e);
            }
        }, baseBody, BaseURL.GETREMAINING);

    }

    public void addImmediatelyInvest() {

        AddImmediatelyInvestRequest addImmediatelyInvestRequest = new AddImmediatelyInvestRequest();
        // Both values are read from the launching intent as strings and passed on unchanged; the
        // amount is not checked here.
        addImmediatelyInvestRequest.setProductId(getIntent().getStringExtra(PRODUCTID));
        addImmediatelyInvestRequest.setInvestMoney(getIntent().getStringExtra("checkmoney"));
        HttpHelper.postWithToken(getBaseActivity(), new AsyncHandler() {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                finish();
            }

            @Override
            public void onFailure(String e) {
                super.onFailure(e);
            }
        }, addImmediatelyInvestRequest, BaseURL.ADDIMMEDIATELYINVEST);

    }
}
