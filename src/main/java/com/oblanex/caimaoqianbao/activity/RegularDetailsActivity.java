/*
 * Shows the details of one regular investment, identified by the "investId" extra, as a header
 * summary above a list of matched borrow orders. initview sets up the RecyclerView, an empty view,
 * an error view that retries when tapped, and the header view. initListener then starts an
 * automatic pull-to-refresh whose callback calls getInvestInfoRegularDetail. That method posts the
 * id, fills the header's text and stage image from the reply, re-attaches the header and replaces
 * the list data, or shows the error view on failure. Each outcome ends the refresh spinner.
 * Tapping a row's agreement link opens that row's agreementUrl in WebViewActivity.
 */
package com.oblanex.caimaoqianbao.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ajguan.library.EasyRefreshLayout;
import com.ajguan.library.LoadModel;
import com.oblanex.caimaoqianbao.R;
import com.oblanex.caimaoqianbao.adapter.entity.InvestBorrowresult;
import com.oblanex.caimaoqianbao.network.AsyncHandler;
import com.oblanex.caimaoqianbao.network.BaseURL;
import com.oblanex.caimaoqianbao.network.HttpHelper;
import com.oblanex.caimaoqianbao.network.rep.GetInvestInfoRegularDetailResponse;
import com.oblanex.caimaoqianbao.network.req.GetInvestInfoRegularDetailRequest;
import com.oblanex.caimaoqianbao.utils.GsonTools;
import com.oblanex.caimaoqianbao.views.WebViewActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class RegularDetailsActivity extends BaseActivity {


    private EasyRefreshLayout erl_investmentrecords;
    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;

    private View notDataView;
    private View errorView;
    private View headerView;

    /**
     * Adapter for borrow-order rows. The header view and the empty or error views are attached to
     * it rather than to the RecyclerView.
     */
    private RegulareDtailsAdapter adapter;

    /**
     * Read once in onCreate and sent with every request. That includes retries from the error view
     * and later pull-to-refreshes.
     */
    private String investId;

    @Override
    public int getViewId() {
        return R.layout.activity_regularedtails;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        investId = getIntent().getStringExtra("investId");
        initview();
    }

    public void initview(){
        //返回键
        findViewById(R.id.tv_xuxiao).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getBaseActivity().finish();
            }
        });

        //初始化一下显示窗口
        erl_investmentrecords = ( EasyRefreshLayout) findViewById(R.id.erl_investmentrecords);
        // LinearLayoutManager lays the rows out as a single vertical list. setHasFixedSize tells
        // the RecyclerView that item changes do not alter its own size.
        recyclerView = (RecyclerView) findViewById(R.id.rcv_regularinvestment);
        layoutManager = new LinearLayoutManager(recyclerView.getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);

        //初始化界面
        notDataView = getLayoutInflater().inflate(R.layout.empty_view_getnvestinforegulardetail, (ViewGroup) recyclerView.getParent(), false);

        // Tapping the error view re-sends the request directly, without the pull-to-refresh
        // animation. Both callbacks still call refreshComplete.
        errorView = getBaseActivity().getLayoutInflater().inflate(R.layout.error_view, (ViewGroup) recyclerView.getParent(), false);
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getInvestInfoRegularDetail();
            }
        });

        // The header is inflated once and reused. Each successful reply writes into its TextViews
        // and re-attaches it to the adapter.
        headerView = getBaseActivity().getLayoutInflater().inflate(R.layout.regularedtails_foot_view, (ViewGroup) recyclerView.getParent(), false);


        adapter = new RegulareDtailsAdapter();

        // Clicks on the child view registered in convert land here. The position indexes
        // adapter.getData() to find the row whose agreementUrl is opened.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                //点击查看协议
                Intent intent = new Intent(getBaseActivity(), WebViewActivity.class);
                intent.putExtra(WebViewActivity.STRINGURL, ((InvestBorrowresult) adapter.getData().get(position)).agreementUrl);
                startActivity(intent);
            }
        });

        // Until a reply arrives, an empty list shows notDataView. onFailure later replaces it with
        // errorView.
        adapter.setEmptyView(notDataView);
        recyclerView.setAdapter(adapter);
        initListener();
    }

    private void initListener(){
        //下拉刷新
        erl_investmentrecords.autoRefresh();

        // Only refresh is handled. onLoadMore is empty and load-more is turned off below, so the
        // whole detail always arrives in one request.
        erl_investmentrecords.addEasyEvent(new EasyRefreshLayout.EasyEvent() {
            @Override
            public void onLoadMore() {

            }

            @Override
            public void onRefreshing() {
                getInvestInfoRegularDetail();
            }
        });
        erl_investmentrecords.setLoadMoreModel(LoadModel.NONE);

    }

    public void getInvestInfoRegularDetail(){
        GetInvestInfoRegularDetailRequest regularDetailRequest = new GetInvestInfoRegularDetailRequest();
        regularDetailRequest.setInvestId(investId);
        HttpHelper.postWithToken(getBaseActivity(), new AsyncHandler() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            public void onSuccess(String response) {
                super.onSuccess(response);
                GetInvestInfoRegularDetailResponse getInvestInfoRegularDetailResponse = GsonTools.changeGsonToBean(response, GetInvestInfoRegularDetailResponse.class);

                // A null data object skips every UI update and leaves the header and list as they
                // were, but the refresh is still ended below.
                if (getInvestInfoRegularDetailResponse.getData() != null){
                    if (getInvestInfoRegularDetailResponse.getData().getUserRegularInvestDetailResult() != null) {
                        //给界面赋值;
                        TextView tv_zongzichan = headerView.findViewById(R.id.tv_zongzichan);
                        // These views are looked up inside headerView, not the activity layout,
                        // because the header is not part of the content view until it is added to
                        // the adapter.
                        TextView tv_yujishouyi = headerView.findViewById(R.id.tv_yujishouyi);
                        TextView tv_leijishouyi = headerView.findViewById(R.id.tv_leijishouyi);
                        TextView tv_goumairi = headerView.findViewById(R.id.tv_goumairi);
                        TextView tv_jixiri = headerView.findViewById(R.id.tv_jixiri);
                        TextView tv_jixijieshu = headerView.findViewById(R.id.tv_jixijieshu);
                        TextView tv_daozhangri = headerView.findViewById(R.id.tv_daozhangri);
                        ImageView iv_showtype = headerView.findViewById(R.id.iv_showtype);

                        tv_zongzichan.setText(getInvestInfoRegularDetailResponse.getData().getUserRegularInvestDetailResult().investMoney);
                        // The rate is multiplied by 100, rounded to two decimals and given a percent
                        // sign. String.valueOf keeps the decimal, so 0.08 shows as "8.0%".
                        tv_yujishouyi.setText(String.valueOf(Math.round(getInvestInfoRegularDetailResponse.getData().getUserRegularInvestDetailResult().actualRate * 10000) / 100f)+"%");
                        // The accumulated income is shown as the raw server value after a fixed
                        // one-character prefix. investLastTime goes through String.valueOf, while
                        // the other date fields are set directly.
                        tv_leijishouyi.setText("\uffe5" + getInvestInfoRegularDetailResponse.getData().getUserRegularInvestDetailResult().incomeTotal);
                        tv_goumairi.setText(getInvestInfoRegularDetailResponse.getData().getUserRegularInvestDetailResult().investTime);
                        tv_jixiri.setText(getInvestInfoRegularDetailResponse.getData().getUserRegularInvestDetailResult().datedDate);
                        tv_jixijieshu.setText(String.valueOf(getInvestInfoRegularDetailResponse.getData().getUserRegularInvestDetailResult().investLastTime));
                        tv_daozhangri.setText(getInvestInfoRegularDetailResponse.getData().getUserRegularInvestDetailResult().intoAccountDate);

                        // dateType values 1 to 4 each pick their own stage image. Any other value
                        // leaves iv_showtype with whatever background it had before.
                        switch (getInvestInfoRegularDetailResponse.getData().getUserRegularInvestDetailResult().dateType){
                            case 1:
                                iv_showtype.setBackgroundResource(R.mipmap.goumairi);
                                break;
                            case 2:
                                iv_showtype.setBackgroundResource(R.mipmap.jixiri);
                                break;
                            case 3:
                                iv_showtype.setBackgroundResource(R.mipmap.jixijieshu);
                                break;
                            case 4:
                                iv_showtype.setBackgroundResource(R.mipmap.daozhangri);
                                break;
                        }
                        // The same headerView is added on every successful refresh. Removing all
                        // headers first keeps exactly one copy in the list.
                        adapter.removeAllHeaderView();
                        adapter.addHeaderView(headerView);
                    }

                    // A null list leaves the previous rows in place. A non-null list, even an
                    // empty one, replaces them entirely.
                    if (getInvestInfoRegularDetailResponse.getData().getInvestBorrowresultList() != null){
                        adapter.setNewData(getInvestInfoRegularDetailResponse.getData().getInvestBorrowresultList());
                    }
                }

                erl_investmentrecords.refreshComplete();
            }

            @Override
            public void onFailure(String e) {
                super.onFailure(e);
                // errorViewset receives the error view and the error text. errorView then becomes
                // the adapter's empty view, so it appears in place of notDataView when there are
                // no rows.
                errorViewset(errorView,e);
                adapter.setEmptyView(errorView);
                erl_investmentrecords.refreshComplete();
            }
        },regularDetailRequest, BaseURL.GETINVESTINFOREGULARDETAIL);
    }

    /**
     * Binds each InvestBorrowresult to the regularedtails_item layout. The adapter starts with no
     * data until setNewData is called.
     */
    class RegulareDtailsAdapter extends BaseQuickAdapter<InvestBorrowresult,BaseViewHolder> {

        public RegulareDtailsAdapter() {
            super(R.layout.regularedtails_item,null);
        }

        @Override
        protected void convert(BaseViewHolder helper, InvestBorrowresult item) {

            // Each row shows its borrow order number and matched money. tv_chakanxieyi is
            // registered as a clickable child, so taps on it reach the OnItemChildClickListener
            // set in initview.
            helper.setText(R.id.tv_title,item.getBorrowOrderNo());
            helper.setText(R.id.tv_money,item.getMatchMoney());
            helper.addOnClickListener(R.id.tv_chakanxieyi);

        }
    }

}
