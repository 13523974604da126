/*
 * Shows one tab of regular investments; the title argument picks the request type, with one title
 * giving "1" and another giving "2". onCreateView builds the list and adapter, and refresh then
 * loads page 1. Later pages come through the adapter's load-more callback, which this class
 * implements and sends to loadMore. Both request paths parse the same response type and pass its
 * list to setData. setData advances the shared page counter and either replaces or appends the
 * rows. Tapping a row opens RegularDetailsActivity with that row's invest id.
 */
package com.oblanex.caimaoqianbao.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.oblanex.caimaoqianbao.R;
import com.oblanex.caimaoqianbao.activity.RegularDetailsActivity;
import com.oblanex.caimaoqianbao.adapter.RegularInvestmentAdapter;
import com.oblanex.caimaoqianbao.adapter.entity.RegularInvestmentItem;
import com.oblanex.caimaoqianbao.network.AsyncHandler;
import com.oblanex.caimaoqianbao.network.BaseURL;
import com.oblanex.caimaoqianbao.network.HttpHelper;
import com.oblanex.caimaoqianbao.network.rep.GetRegularInvestInfoResponse;
import com.oblanex.caimaoqianbao.network.req.GetRegularInvestInfoRequest;
import com.oblanex.caimaoqianbao.utils.GsonTools;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

public class RegularInvestmentFragment extends HeaderViewPagerFragment implements BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Bundle key under which getInstance stores the title that onCreate reads back.
     */
    private static final String ARG_TITLE = "title";

    public static RegularInvestmentFragment getInstance(String title) {
        RegularInvestmentFragment fra = new RegularInvestmentFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ARG_TITLE, title);
        fra.setArguments(bundle);
        return fra;
    }

    private String mTitle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title is needed before onCreateView, since the adapter setup and both request
        // builders branch on it.
        mTitle = getArguments().getString(ARG_TITLE);
    }

    private View view;
    private RecyclerView recyclerView;
    private RegularInvestmentAdapter mAdapter;
    private View notDataView;
    private View errorView;
    /**
     * Next page to request. refresh sets it to 1, and setData adds one after each response that
     * carried data.
     */
    private int page = 1;
    /**
     * Mirrors the server's last-page flag, so true means the final page has been loaded.
     */
    private boolean loadMore = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_regularinvestment, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.rcv_regularinvestment);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setHasFixedSize(true);
        // initAdapter must run before refresh, because refresh calls mAdapter.setEnableLoadMore.
        initAdapter();
        refresh();
        return view;
    }


    @Override
    public View getScrollableView() {
        return recyclerView;
    }

    private void initAdapter() {
        // Inflated against the RecyclerView's parent for layout params without attaching, so the
        // adapter can take it as its empty view.
        notDataView = getActivity().getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) recyclerView.getParent(), false);
        noDataView(notDataView, "");
        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refresh();
            }
        });
        errorView = getActivity().getLayoutInflater().inflate(R.layout.error_view, (ViewGroup) recyclerView.getParent(), false);
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refresh();
            }
        });
        // The same title comparison sets the adapter's boolean flag and picks which load animation
        // it uses.
        mAdapter = new RegularInvestmentAdapter(recyclerView.getContext(), "在投定期".equals(mTitle));
        if ("在投定期".equals(mTitle)) {
            mAdapter.openLoadAnimation(4);
        } else {
            mAdapter.openLoadAnimation(5);
        }
        // Registers this fragment as the load-more listener, so reaching the end of the list calls
        // onLoadMoreRequested.
        mAdapter.setOnLoadMoreListener(this, recyclerView);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), RegularDetailsActivity.class);
                // The clicked row is cast to RegularInvestmentItem, so the adapter's data must
                // hold only that type.
                intent.putExtra("investId", ((RegularInvestmentItem) adapter.getData().get(position)).getInvestId());
                getActivity().startActivity(intent);
            }
        });
        mAdapter.setEmptyView(notDataView);
        recyclerView.setAdapter(mAdapter);
    }

    private void refresh() {
        page = 1;
        // Load-more stays off while page 1 is in flight, so it cannot request page 2 before page 1
        // has returned.
        mAdapter.setEnableLoadMore(false);
        GetRegularInvestInfoRequest getRegularInvestInfoRequest = new GetRegularInvestInfoRequest();
        // A title other than these two leaves the request type unset.
        switch (mTitle) {
            case "在投定期":
                getRegularInvestInfoRequest.setType("1");
                break;
            case "已到期定期":
                getRegularInvestInfoRequest.setType("2");
                break;
        }
        getRegularInvestInfoRequest.setCurrentPage(page);
        HttpHelper.postWithToken(getContext(), new AsyncHandler() {
            @Override
            public void onSuccess(String response) {
                GetRegularInvestInfoResponse getRegularInvestInfoResponse = GsonTools.changeGsonToBean(response, GetRegularInvestInfoResponse.class);
                // When data is null nothing changes: page stays 1, the rows stay as they were, and
                // load-more stays disabled.
                if (getRegularInvestInfoResponse.getData() != null) {
                    // loadMore holds the server's isLastPage flag. Load-more stays enabled only
                    // while it is false.
                    loadMore = getRegularInvestInfoResponse.getData().isLastPage();
                    setData(true, getRegularInvestInfoResponse.getData().getUserRegularInvestResult());
                    mAdapter.setEnableLoadMore(!loadMore);
                }
            }

            @Override
            public void onFailure(String e) {
                errorViewset(errorView, e);
                mAdapter.setEmptyView(errorView);
                // After a failed refresh, load-more is enabled again while the error view is set
                // as the adapter's empty view.
                mAdapter.setEnableLoadMore(true);
            }
        }, getRegularInvestInfoRequest, BaseURL.GETREGULARINVESTINFO);
    }

    /**
     * Requests the current value of page without resetting it. The response is parsed like the
     * first page.
     */
    private void loadMore() {
        GetRegularInvestInfoRequest getRegularInvestInfoRequest = new GetRegularInvestInfoRequest();
        switch (mTitle) {
            case "在投定期":
                getRegularInvestInfoRequest.setType("1");
                break;
            case "已到期定期":
                getRegularInvestInfoRequest.setType("2");
                break;
        }
        // page already points one past the last loaded page, because setData incremented it after
        // the previous response.
        getRegularInvestInfoRequest.setCurrentPage(page);
        HttpHelper.postWithToken(getContext(), new AsyncHandler() {
            @Override
            public void onSuccess(String response) {
                GetRegularInvestInfoResponse getRegularInvestInfoResponse = GsonTools.changeGsonToBean(response, GetRegularInvestInfoResponse.class);
                // Without data the page is offered again on the retry tap.
                if (getRegularInvestInfoResponse.getData() == null) {
                    mAdapter.loadMoreFail();
                    return;
                }
                loadMore = getRegularInvestInfoResponse.getData().isLastPage();
                setData(false, getRegularInvestInfoResponse.getData().getUserRegularInvestResult());
            }

            @Override
            public void onFailure(String e) {
                // loadMoreFail leaves page unchanged, so the next load-more retries the same page;
                // the error view also replaces the adapter's empty view.
                mAdapter.loadMoreFail();
                errorViewset(errorView, e);
                mAdapter.setEmptyView(errorView);
                mAdapter.setEnableLoadMore(true);
            }
        }, getRegularInvestInfoRequest, BaseURL.GETREGULARINVESTINFO);
    }

    /**
     * Runs only after a response that carried data. Example: refresh asks for page 1 and setData
     * makes page 2; a load-more then asks for page 2 and leaves page at 3, even when the returned
     * list is empty.
     */
    private void setData(boolean isRefresh, List data) {
        page++;
        final int size = data == null ? 0 : data.size();
        if (isRefresh) {
            // A refresh hands the list straight to setNewData, replacing all rows, while a
            // load-more appends only a non-empty list.
            mAdapter.setNewData(data);
        } else {
            if (size > 0) {
                mAdapter.addData(data);
            }
        }
        // On the last page the adapter is told loading has ended; otherwise it is told this page
        // finished, so it may request the next one.
        if (loadMore) {
            mAdapter.loadMoreEnd(loadMore);
        } else {
            mAdapter.loadMoreComplete();
        }
    }

    @Override
    public void onLoadMoreRequested() {
        loadMore();
    }
}
