/*
 * Shows one tab of a paged list of welfare items, with the item kind chosen by the title passed
 * in. Items are fetched from the server one page at a time and drawn by the inner adapter.
 * getInstance stores the title, product id and amount in the arguments, and onCreate maps the
 * title to the welfare type that every request carries. onCreateView builds the list with its
 * empty, error and footer views, then initListener starts an automatic refresh. onRefresh uses the
 * matching endpoint when an amount was given and the plain list endpoint otherwise; both callbacks
 * share page, loadMore and the adapter data.
 */
package com.oblanex.caimaoqianbao.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ajguan.library.EasyRefreshLayout;
import com.ajguan.library.LoadModel;
import com.oblanex.caimaoqianbao.R;
import com.oblanex.caimaoqianbao.activity.AtOnceInvestmentActivity;
import com.oblanex.caimaoqianbao.activity.DetailsActivity;
import com.oblanex.caimaoqianbao.activity.HomePageActivity;
import com.oblanex.caimaoqianbao.activity.RedPacketsActivity;
import com.oblanex.caimaoqianbao.adapter.entity.WelfareInfoVo;
import com.oblanex.caimaoqianbao.network.AsyncHandler;
import com.oblanex.caimaoqianbao.network.BaseURL;
import com.oblanex.caimaoqianbao.network.HttpHelper;
import com.oblanex.caimaoqianbao.network.rep.WelfareInfoVoListResponse;
import com.oblanex.caimaoqianbao.network.req.GetMatchingWelfareInfoListRequest;
import com.oblanex.caimaoqianbao.network.req.GetRedEvelopeListRequest;
import com.oblanex.caimaoqianbao.utils.GsonTools;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.DecimalFormat;

/**
 * 红包加息券列表
 */

public class InterestRateReelFragment extends BaseFragment {
    /**
     * Argument key for the title; the product id and amount keys are written as literals in both
     * getInstance and onCreate, so a key must be changed in both places together.
     */
    private static final String ARG_TITLE = "title";
    private String mTitle;
    private EasyRefreshLayout easyRefreshLayout;
    private RecyclerView recyclerView;
    private InterestRateReelAdapter adapter;
    private RecyclerView.LayoutManager layoutManager;
    private View notDataView;
    private View errorView;
    private View footview;
    /**
     * Next page to request, counting from 1; it is reset to 1 before every full reload and set to
     * the server's current page plus one after each successful response.
     */
    private int page = 1;
    /**
     * Despite its name, this holds the server's lastPage flag from the latest response: true means
     * no further page exists, so adapter load-more is turned off and the footer is shown.
     */
    private boolean loadMore = true;
    /**
     * Welfare type sent with each request and used to pick the empty text and the tap branch; it
     * becomes "1" or "2" only for the two exact titles in onCreate and stays empty for any other
     * title.
     */
    private String type = "";
    private String pioductid = "";
    /**
     * Amount that switches the fragment into matching mode when non-empty, so onRefresh uses the
     * matching endpoint and the adapter styles states "4" and "5" instead of "1" to "3".
     */
    private String checkmoney = "";

    /**
     * Packs the three values into the arguments bundle so they survive fragment recreation;
     * onCreate reads them back under the same keys.
     */
    public static InterestRateReelFragment getInstance(String title, String pioductid, String
            checkmoney) {
        InterestRateReelFragment fra = new InterestRateReelFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ARG_TITLE, title);
        bundle.putString("pioductid", pioductid);
        bundle.putString("checkmoney", checkmoney);
        fra.setArguments(bundle);
        return fra;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        mTitle = bundle.getString(ARG_TITLE);
        // The two-argument getString returns "" when the key is missing or maps to null, so the
        // length() calls on these fields later never see null.
        pioductid = bundle.getString("pioductid", "");
        checkmoney = bundle.getString("checkmoney", "");
        // Switching on a String throws if mTitle is null, so getInstance must always be given a
        // title.
        switch (mTitle) {
            case "红包":
                type = "1";
                break;
            case "加息券":
                type = "2";
                break;

            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_redpacket, container, false);
        easyRefreshLayout = (EasyRefreshLayout) view.findViewById(R.id.erl_redpacket);
        recyclerView = (RecyclerView) view.findViewById(R.id.rcv_redpacket);
        layoutManager = new LinearLayoutManager(recyclerView.getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        // Inflated against the list's parent without attaching it, so the view can be handed to
        // the adapter as its empty view.
        notDataView = getActivity().getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup)
                recyclerView.getParent(), false);
        // The empty-state text follows type, so a title that matched neither case gets the second
        // message.
        if (type.equals("1")) {
            noDataView(notDataView, "您还没有获得红包");
        } else {
            noDataView(notDataView, "您还没有获得加息券");
        }
        // Tapping the empty placeholder restarts from page 1, the same as a pull-to-refresh.
        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                page = 1;
                onRefresh();
            }
        });
        errorView = getActivity().getLayoutInflater().inflate(R.layout.error_view, (ViewGroup)
                recyclerView.getParent(), false);
        // The error placeholder retries the same way, from page 1.
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                page = 1;
                onRefresh();
            }
        });
        // This footer is added only once the server reports the last page, marking the end of the
        // list.
        footview = getActivity().getLayoutInflater().inflate(R.layout.foot_view, (ViewGroup)
                recyclerView.getParent(), false);
        adapter = new InterestRateReelAdapter();
        // What a tap does depends on the item state: "4" hands the item back to the host activity,
        // "1" opens a screen for it, and any other state does nothing.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // The cast requires the host to be RedPacketsActivity; any other host throws
                // ClassCastException on the first tap.
                RedPacketsActivity activity = (RedPacketsActivity) getActivity();

                if (type.equals("1")) {

                    if (((WelfareInfoVo) adapter.getData().get(position)).getState().equals("4")) {
                        // For type "1" the amount goes in the second argument of onFinish and 0 in
                        // the third; the other branch swaps these, so only one of the two slots is
                        // non-zero.
                        activity.onFinish((((WelfareInfoVo) adapter.getData().get(position))
                                .getWelfareInfoId()), (((WelfareInfoVo) adapter.getData().get
                                (position)).getWelfareAmount()), 0);
                    } else if (((WelfareInfoVo) adapter.getData().get(position)).getState().equals
                            ("1")) {
                        // A product id of "0" sets the static flag on AtOnceInvestmentActivity,
                        // brings an existing home page to the front through REORDER_TO_FRONT
                        // instead of stacking a new one, and finishes this screen; any other id
                        // opens the detail page for that product.
                        if (((WelfareInfoVo) adapter.getData().get(position)).getProdctId()
                                .equals("0")) {
                            AtOnceInvestmentActivity.isTouZiTrue = true;
                            Intent intent = new Intent(getActivity(), HomePageActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                            startActivity(intent);
                            getActivity().finish();
                        } else {
                            Intent intent = new Intent(getActivity(), DetailsActivity.class);
                            intent.putExtra(DetailsActivity.PRODUCTID, ((WelfareInfoVo) adapter
                                    .getData().get(position)).getProdctId());
                            startActivity(intent);
                        }
                    }
                } else {

                    // Same flow as the type "1" branch, except the amount goes in the third
                    // argument of onFinish.
                    if (((WelfareInfoVo) adapter.getData().get(position)).getState().equals("4")) {
                        activity.onFinish((((WelfareInfoVo) adapter.getData().get(position))
                                .getWelfareInfoId()), 0, (((WelfareInfoVo) adapter.getData().get
                                (position)).getWelfareAmount()));
                    } else if (((WelfareInfoVo) adapter.getData().get(position)).getState().equals
                            ("1")) {
                        if (((WelfareInfoVo) adapter.getData().get(position)).getProdctId()
                                .equals("0")) {
                            AtOnceInvestmentActivity.isTouZiTrue = true;
                            Intent intent = new Intent(getActivity(), HomePageActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                            startActivity(intent);
                            getActivity().finish();
                        } else {
                            Intent intent = new Intent(getActivity(), DetailsActivity.class);
                            intent.putExtra(DetailsActivity.PRODUCTID, ((WelfareInfoVo) adapter
                                    .getData().get(position)).getProdctId());
                            startActivity(intent);
                        }
                    }
                }
            }
        });
        // Set before the first load so the no-data view shows until items arrive; the fetch
        // callbacks swap in the error view on failure and back again on success.
        adapter.setEmptyView(notDataView);
        recyclerView.setAdapter(adapter);
        initListener();
        return view;
    }

    /**
     * Chooses the endpoint by checkmoney. Both fetch methods read the page field, so callers set
     * page first.
     */
    private void onRefresh() {
        if (checkmoney != null && checkmoney.length() > 0) {
            getRateCouponList();
        } else {
            getRedEvelopeList();
        }
    }

    private void initListener() {
        // Starts the first load through the refresh layout; the refreshing callback registered
        // below resets page to 1 and calls onRefresh.
        easyRefreshLayout.autoRefresh();
        easyRefreshLayout.addEasyEvent(new EasyRefreshLayout.EasyEvent() {
            @Override
            public void onLoadMore() {

            }

            @Override
            public void onRefreshing() {
                page = 1;
                onRefresh();
            }
        });
        // The layout's own load-more is turned off, so paging runs only through the adapter
        // listener below; the empty onLoadMore above plays no part in it.
        easyRefreshLayout.setLoadMoreModel(LoadModel.NONE);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Fetches the next page only while the last response was not the last page. page
                // already points one past the last page loaded, so after page 2 arrives, page is
                // 3.
                if (!loadMore) {
                    onRefresh();
                }
            }
        }, recyclerView);
    }

    /**
     * Fetches one page of welfare items of the current type; the success path replaces or appends
     * list data depending on the page number returned.
     */
    public void getRedEvelopeList() {
        GetRedEvelopeListRequest request = new GetRedEvelopeListRequest();
        request.setCurrentPage(page);
        request.setWelfareType(type);
        HttpHelper.postWithToken(getActivity(), new AsyncHandler() {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                WelfareInfoVoListResponse welfareInfoVoListResponse = GsonTools.changeGsonToBean
                        (content, WelfareInfoVoListResponse.class);
                if (welfareInfoVoListResponse.getData() != null) {
                    // Example: a response with currentPage 1 and lastPage false sets page to 2 and
                    // keeps load-more on; a later response with lastPage true turns it off and
                    // adds the footer.
                    loadMore = welfareInfoVoListResponse.getData().lastPage;
                    adapter.setEnableLoadMore(!loadMore);
                    page = welfareInfoVoListResponse.getData().currentPage + 1;

                    // A first page replaces everything, including any footer from an earlier load,
                    // so a refresh does not duplicate items or footers.
                    if (welfareInfoVoListResponse.getData().currentPage == 1) {
                        adapter.getData().clear();
                        adapter.removeAllFooterView();
                    }
                    if (loadMore) {
                        adapter.addFooterView(footview);
                    }
                    // A null item list still completes normally and keeps whatever the adapter
                    // already holds.
                    if (welfareInfoVoListResponse.getData().getWelfareInfoVoList() != null) {
                        adapter.getData().addAll(welfareInfoVoListResponse.getData()
                                .getWelfareInfoVoList());
                    }
                    // Puts the no-data view back in case an earlier failure left the error view in
                    // place.
                    adapter.setEmptyView(notDataView);
                    adapter.notifyDataSetChanged();
                    // loadMoreComplete and refreshComplete are called on every path, so neither
                    // indicator stays visible, whichever gesture started the request.
                    adapter.loadMoreComplete();
                    easyRefreshLayout.refreshComplete();
                } else {
                    adapter.setEmptyView(errorView);
                    adapter.loadMoreComplete();
                    easyRefreshLayout.refreshComplete();
                }
            }

            @Override
            public void onFailure(String error) {
                super.onFailure(error);
                adapter.setEmptyView(errorView);
                adapter.loadMoreComplete();
                easyRefreshLayout.refreshComplete();
            }
        }, request, BaseURL.GETWELFAREINFOLIST);
    }

    /**
     * Same response handling as getRedEvelopeList, but the request also carries the amount and
     * product id and goes to the matching endpoint.
     */
    public void getRateCouponList() {
        GetMatchingWelfareInfoListRequest request = new GetMatchingWelfareInfoListRequest();
        request.setCurrentPage(page);
        request.setMoney(checkmoney);
        request.setProductId(pioductid);
        request.setWelfareType(type);
        HttpHelper.postWithToken(getActivity(), new AsyncHandler() {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                WelfareInfoVoListResponse welfareInfoVoListResponse = GsonTools.changeGsonToBean
                        (content, WelfareInfoVoListResponse.class);
                if (welfareInfoVoListResponse.getData() != null) {
                    loadMore = welfareInfoVoListResponse.getData().lastPage;
                    adapter.setEnableLoadMore(!loadMore);
                    // The same page arithmetic as the list fetch: a returned currentPage of 3
                    // makes the next request ask for 4.
                    page = welfareInfoVoListResponse.getData().currentPage + 1;

                    if (welfareInfoVoListResponse.getData().currentPage == 1) {
                        adapter.getData().clear();
                        adapter.removeAllFooterView();
                    }
                    if (loadMore) {
                        adapter.addFooterView(footview);
                    }
                    if (welfareInfoVoListResponse.getData().getWelfareInfoVoList() != null) {
                        adapter.getData().addAll(welfareInfoVoListResponse.getData()
                                .getWelfareInfoVoList());
                    }
                    adapter.setEmptyView(notDataView);
                    adapter.notifyDataSetChanged();
                    adapter.loadMoreComplete();
                    easyRefreshLayout.refreshComplete();
                } else {
                    adapter.setEmptyView(errorView);
                    adapter.loadMoreComplete();
                    easyRefreshLayout.refreshComplete();
                }
            }

            @Override
            public void onFailure(String error) {
                super.onFailure(error);
                adapter.setEmptyView(errorView);
                adapter.loadMoreComplete();
                easyRefreshLayout.refreshComplete();
            }
        }, request, BaseURL.GETMATCHINGWELFAREINFOLIST);
    }

    /**
     * Inner, not static, so convert can read the fragment's checkmoney to decide which item states
     * to style.
     */
    public class InterestRateReelAdapter extends BaseQuickAdapter<WelfareInfoVo, BaseViewHolder> {

        public InterestRateReelAdapter() {
            // No initial list is given, so rows come only from what the fetch callbacks add to
            // getData().
            super(R.layout.item_interestratereel, null);
        }

        @Override
        protected void convert(BaseViewHolder helper, WelfareInfoVo item) {
            // Items of welfare type "1" show a whole-number amount and hide tv_baifenhao; every
            // other type is formatted as a rate in the else branch.
            if ("1".equals(item.getWelfareType())) {
                // In matching mode, state "4" shows the tv_xuanzeshiyong label and hides the
                // status image, and "5" shows the status image and hides the label. The plain list
                // styles "1" the same way as "4", and "2" and "3" with two different status
                // images.
                if (checkmoney.length() > 0) {
                    switch (item.getState()) {
                        case "4":
                            helper.getView(R.id.rl_allback).setBackgroundResource(R.mipmap
                                    .hongbaohongse);
                            helper.getView(R.id.iv_zhuangtai).setVisibility(View.GONE);
                            helper.getView(R.id.tv_xuanzeshiyong).setVisibility(View.VISIBLE);
                            helper.setText(R.id.tv_xuanzeshiyong, "选择使用");
                            break;
                        case "5":
                            helper.getView(R.id.rl_allback).setBackgroundResource(R.mipmap
                                    .hongbaohuise);
                            helper.getView(R.id.iv_zhuangtai).setVisibility(View.VISIBLE);
                            helper.getView(R.id.iv_zhuangtai).setBackgroundResource(R.mipmap
                                    .hongbaobukeyonghuise);
                            helper.getView(R.id.tv_xuanzeshiyong).setVisibility(View.GONE);
                            break;
                    }
                } else {
                    switch (item.getState()) {
                        case "1":
                            helper.getView(R.id.rl_allback).setBackgroundResource(R.mipmap
                                    .hongbaohongse);
                            helper.getView(R.id.iv_zhuangtai).setVisibility(View.GONE);
                            helper.getView(R.id.tv_xuanzeshiyong).setVisibility(View.VISIBLE);
                            helper.setText(R.id.tv_xuanzeshiyong, "立即使用");
                            break;
                        case "2":
                            helper.getView(R.id.rl_allback).setBackgroundResource(R.mipmap
                                    .hongbaohuise);
                            helper.getView(R.id.iv_zhuangtai).setVisibility(View.VISIBLE);
                            helper.getView(R.id.iv_zhuangtai).setBackgroundResource(R.mipmap
                                    .hongbaoyishiyonghuise);
                            helper.getView(R.id.tv_xuanzeshiyong).setVisibility(View.GONE);
                            break;
                        case "3":
                            helper.getView(R.id.rl_allback).setBackgroundResource(R.mipmap
                                    .hongbaohuise);
                            helper.getView(R.id.iv_zhuangtai).setVisibility(View.VISIBLE);
                            helper.getView(R.id.iv_zhuangtai).setBackgroundResource(R.mipmap
                                    .hongbaoyiguoqihuise);
                            helper.getView(R.id.tv_xuanzeshiyong).setVisibility(View.GONE);
                            break;
                    }
                }
                helper.getView(R.id.tv_baifenhao).setVisibility(View.GONE);
                try {
                    // The cast truncates toward zero, so an amount of 50.9 is shown as 50.
                    helper.setText(R.id.tv_qianshuhuojiaxi, String.valueOf((int) item
                            .getWelfareAmount()));
                } catch (Exception e) {
                    helper.setText(R.id.tv_qianshuhuojiaxi, String.valueOf((int) item
                            .getWelfareAmount()));
                }
                helper.setText(R.id.tv_qianshuhuojiaxi, String.valueOf((int) item
                        .getWelfareAmount()));
                helper.setText(R.id.tv_name, item.getWelfareName());
                helper.setText(R.id.tv_shiyongtiaojian, item.getUseDesc());
                helper.setText(R.id.tv_shijian, item.getEndTime());

            } else {
                // Items of other types hide tv_fuhao and go through the same state styling as
                // above.
                helper.getView(R.id.tv_fuhao).setVisibility(View.INVISIBLE);
                if (checkmoney.length() > 0) {

                    switch (item.getState()) {

                        case "4":
                            helper.getView(R.id.rl_allback).setBackgroundResource(R.mipmap
                                    .hongbaohongse);
                            helper.getView(R.id.iv_zhuangtai).setVisibility(View.GONE);
                            helper.getView(R.id.tv_xuanzeshiyong).setVisibility(View.VISIBLE);
                            helper.setText(R.id.tv_xuanzeshiyong, "选择使用");
                            break;
                        case "5":
                            helper.getView(R.id.rl_allback).setBackgroundResource(R.mipmap
                                    .hongbaohuise);
                            helper.getView(R.id.iv_zhuangtai).setVisibility(View.VISIBLE);
                            helper.getView(R.id.iv_zhuangtai).setBackgroundResource(R.mipmap
                                    .hongbaobukeyonghuise);
                            helper.getView(R.id.tv_xuanzeshiyong).setVisibility(View.GONE);
                            break;
                    }
                } else {

                    switch (item.getState()) {
                        case "1":
                            helper.getView(R.id.rl_allback).setBackgroundResource(R.mipmap
                                    .hongbaohongse);
                            helper.getView(R.id.iv_zhuangtai).setVisibility(View.GONE);
                            helper.getView(R.id.tv_xuanzeshiyong).setVisibility(View.VISIBLE);
                            helper.setText(R.id.tv_xuanzeshiyong, "立即使用");
                            break;
                        case "2":
                            helper.getView(R.id.rl_allback).setBackgroundResource(R.mipmap
                                    .hongbaohuise);
                            helper.getView(R.id.iv_zhuangtai).setVisibility(View.VISIBLE);
                            helper.getView(R.id.iv_zhuangtai).setBackgroundResource(R.mipmap
                                    .hongbaoyishiyonghuise);
                            helper.getView(R.id.tv_xuanzeshiyong).setVisibility(View.GONE);
                            break;
                        case "3":
                            helper.getView(R.id.rl_allback).setBackgroundResource(R.mipmap
                                    .hongbaohuise);
                            helper.getView(R.id.iv_zhuangtai).setVisibility(View.VISIBLE);
                            helper.getView(R.id.iv_zhuangtai).setBackgroundResource(R.mipmap
                                    .hongbaoyiguoqihuise);
                            helper.getView(R.id.tv_xuanzeshiyong).setVisibility(View.GONE);
                            break;
                    }
                }
                // Formats the amount times 100 with two decimals, so 0.035 is shown as "3.50".
                DecimalFormat decimalFormat = new DecimalFormat("0.00");
                helper.setText(R.id.tv_qianshuhuojiaxi, decimalFormat.format(item
                        .getWelfareAmount() * 100));
                helper.setText(R.id.tv_name, item.getWelfareName());
                // The usage text is built from the rate-day count, so a value of 7 puts 7 between
                // the fixed prefix and suffix.
                helper.setText(R.id.tv_shiyongtiaojian, "加息天数：" + item.getRateDay() + "" +
                        "天");
                helper.setText(R.id.tv_shijian, item.getEndTime());
            }
        }
    }
}
