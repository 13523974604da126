/*
 * Shows one paged list of records from the GETINVESTINFO endpoint, filtered by an order type that
 * onCreate derives from the title passed to getInstance. onCreateView builds the list, its empty,
 * error and footer views, and the adapter. initListener then routes both pull-to-refresh and the
 * adapter's load-more to onRefresh. onRefresh posts the order type with the shared page field. On
 * success it sets page to the next page, switches load-more using the server's last-page flag, and
 * either replaces or extends the adapter data. Every retry path resets page to 1 before calling
 * onRefresh.
 */
package com.oblanex.caimaoqianbao.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ajguan.library.EasyRefreshLayout;
import com.ajguan.library.LoadModel;
import com.oblanex.caimaoqianbao.R;
import com.oblanex.caimaoqianbao.adapter.RecyclerAdapter;
import com.oblanex.caimaoqianbao.network.AsyncHandler;
import com.oblanex.caimaoqianbao.network.BaseURL;
import com.oblanex.caimaoqianbao.network.HttpHelper;
import com.oblanex.caimaoqianbao.network.rep.GetRegularInvestEndInfoResponse;
import com.oblanex.caimaoqianbao.network.req.GetInvestInfoRequest;
import com.oblanex.caimaoqianbao.utils.GsonTools;
import com.chad.library.adapter.base.BaseQuickAdapter;

public class InvestmentRecordsFragment extends BaseFragment {

    /**
     * Bundle key under which getInstance stores the title that onCreate reads back.
     */
    private static final String ARG_TITLE = "title";
    private RecyclerView recyclerView;
    private EasyRefreshLayout easyRefreshLayout;
    private RecyclerAdapter adapter;
    private RecyclerView.LayoutManager layoutManager;
    private View notDataView;
    private View errorView;
    private View footview;
    /**
     * Next page to request. Retry and pull-to-refresh reset it to 1, and each successful response
     * sets it to the server's current page plus one.
     */
    private int page = 1;
    /**
     * Holds the server's lastPage flag from the latest response, so true means no more pages; the
     * load-more listener only sends a request while it is false.
     */
    private boolean loadMore = true;
    /**
     * Order type sent with every request. It stays null when the title matches none of the four
     * cases in onCreate.
     */
    private String type;

    public static InvestmentRecordsFragment getInstance(String title) {
        InvestmentRecordsFragment fra = new InvestmentRecordsFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ARG_TITLE, title);
        fra.setArguments(bundle);
        return fra;
    }

    private String mTitle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTitle = getArguments().getString(ARG_TITLE);
        // The title must be non-null, since a switch on a null String throws NullPointerException;
        // each of the four known titles maps to a type from "0" to "3".
        switch (mTitle) {
            case "全部":
                type = "0";
                break;
            case "充值":
                type = "1";
                break;
            case "提现":
                type = "2";
                break;
            case "投资":
                type = "3";
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_investmentrecords, container, false);
        easyRefreshLayout = (EasyRefreshLayout) view.findViewById(R.id.erl_investmentrecords);
        recyclerView = (RecyclerView) view.findViewById(R.id.rcv_investmentrecords);
        layoutManager = new LinearLayoutManager(recyclerView.getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        // Inflated against the RecyclerView's parent for layout params but not attached, so the
        // adapter can take it as its empty view.
        notDataView = getActivity().getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) recyclerView.getParent(), false);
        ((ImageView)notDataView.findViewById(R.id.imageView_empty)).setImageResource(R.mipmap.touzi_none);
        noDataView(notDataView,"");
        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                page = 1;
                onRefresh();
            }
        });
        errorView = getActivity().getLayoutInflater().inflate(R.layout.error_view, (ViewGroup) recyclerView.getParent(), false);
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                page = 1;
                onRefresh();
            }
        });
        footview = getActivity().getLayoutInflater().inflate(R.layout.foot_view, (ViewGroup) recyclerView.getParent(), false);
        // type is handed to the adapter here, so onCreate must already have set it.
        adapter = new RecyclerAdapter(recyclerView.getContext(), type);
        adapter.setEmptyView(notDataView);
        recyclerView.setAdapter(adapter);
        initListener();
        return view;
    }

    private void onRefresh() {
        GetInvestInfoRequest getInvestInfoRequest = new GetInvestInfoRequest();
        getInvestInfoRequest.setOrderType(type);
        getInvestInfoRequest.setCurrentPage(page);
        HttpHelper.postWithToken(getContext(), new AsyncHandler() {
            @Override
            public void onSuccess(String response) {
                GetRegularInvestEndInfoResponse getRegularInvestEndInfoResponse = GsonTools.changeGsonToBean(response, GetRegularInvestEndInfoResponse.class);
                // Example: a response with currentPage 2 and lastPage false gives page 3 and keeps
                // load-more enabled; lastPage true disables load-more and adds the footer.
                loadMore = getRegularInvestEndInfoResponse.getData().lastPage;
                adapter.setEnableLoadMore(!loadMore);
                page = getRegularInvestEndInfoResponse.getData().currentPage + 1;
                // A first-page response replaces everything: old rows and footers are dropped
                // before the new list is appended, so a refresh does not stack rows on top of the
                // old ones.
                if (getRegularInvestEndInfoResponse.getData().currentPage == 1) {
                    adapter.getData().clear();
                    adapter.removeAllFooterView();
                }
                // The footer is added only once the server reports the last page, and the footer
                // removal on a page-1 response keeps a refresh from leaving an earlier footer
                // behind.
                if (loadMore) {
                    adapter.addFooterView(footview);
                }
                if (getRegularInvestEndInfoResponse.getData().getList() != null) {
                    adapter.getData().addAll(getRegularInvestEndInfoResponse.getData().getList());
                }
                // A successful load puts the no-data view back in place of an earlier error view.
                adapter.setEmptyView(notDataView);
                adapter.notifyDataSetChanged();
                // Both spinners are stopped on success and on failure, so neither the adapter's
                // load-more view nor the pull header is left running.
                adapter.loadMoreComplete();
                easyRefreshLayout.refreshComplete();
            }

            @Override
            public void onFailure(String e) {
                errorViewset(errorView, e);
                // On failure the error view becomes the empty view and page keeps its value, so a
                // later load-more asks for the same page again.
                adapter.setEmptyView(errorView);
                adapter.loadMoreComplete();
                easyRefreshLayout.refreshComplete();
            }
        }, getInvestInfoRequest, BaseURL.GETINVESTINFO);
    }


    private void initListener() {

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

        // Paging runs through the adapter's load-more, so the refresh layout's own load-more is
        // turned off and its onLoadMore above does nothing.
        easyRefreshLayout.setLoadMoreModel(LoadModel.NONE);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Requests the page stored by the last success, but only while the server has not
                // reported the last page.
                if (!loadMore) {
                    onRefresh();
                }
            }
        }, recyclerView);
    }

}
