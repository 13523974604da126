/*
 * Lists the invest records of the product in DetailsActivity.mProductid, 10 per page, in a
 * RecyclerView inside a header pager. onCreateView builds the empty view, the view and the
 * adapter, then requests page 1, whose rows replace the adapter data. Each load-more callback
 * requests the next page and appends its rows. The shared state is currentPage, the last page
 * requested, and loadMore, which holds the server's isLastPage flag and stops paging when true.
 */
package com.oblanex.caimaoqianbao.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.oblanex.caimaoqianbao.R;
import com.oblanex.caimaoqianbao.activity.DetailsActivity;
import com.oblanex.caimaoqianbao.network.AsyncHandler;
import com.oblanex.caimaoqianbao.network.BaseURL;
import com.oblanex.caimaoqianbao.network.HttpHelper;
import com.oblanex.caimaoqianbao.network.rep.GetProductInvestRecordResponse;
import com.oblanex.caimaoqianbao.network.req.ListRequest;
import com.oblanex.caimaoqianbao.utils.GsonTools;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/*
 * 详情项目出借记录
 * */
public class DetailsTabThreeFragment extends HeaderViewPagerFragment implements BaseQuickAdapter.RequestLoadMoreListener {

    private View mView;
    private View notDataView;
    private RecyclerView recyclerview;
    private DetailsTabThreeAdapter mAdapter;
    /**
     * Holds the last page requested. It is raised before each load-more request and lowered again
     * when that request fails.
     */
    private int currentPage = 1;
    /**
     * Starts true, so any load-more before the first page arrives ends at once. It stays true if
     * the first page fails or comes back empty.
     */
    private boolean loadMore = true;

    public static DetailsTabThreeFragment newInstance() {
        return new DetailsTabThreeFragment();
    }

    @Override
    public View getScrollableView() {
        return recyclerview;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.details_tab_three_fragment, container, false);
        // The empty view is inflated on its own without a parent; passing an empty message gives
        // it the default no-content text.
        notDataView = getActivity().getLayoutInflater().inflate(R.layout.empty_view, null);
        noDataView(notDataView, "");
        // Must follow the empty-view setup, because initAdapter sets notDataView as the adapter's
        // empty view.
        initView();
        // The request goes out only after initView, so mAdapter already exists when the response
        // arrives.
        initThreeNet();
        return mView;
    }

    private void initView() {
        recyclerview = (RecyclerView) mView.findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        initAdapter();
    }

    private void initThreeNet() {
        ListRequest request = new ListRequest();
        // Reads a static field of DetailsActivity, so that value must be set before this fragment
        // is created.
        request.setProductId(DetailsActivity.mProductid);
        request.setCurrentPage("1");//当前页
        request.setPageSize("10");//每页条数
        HttpHelper.postWithToken(getContext(), new AsyncHandler() {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                GetProductInvestRecordResponse mResponse = GsonTools.changeGsonToBean(response, GetProductInvestRecordResponse.class);
                // The first page replaces the adapter data only on code 200 with a non-empty list;
                // otherwise the empty view stays and loadMore keeps its starting true.
                if (mResponse.getCode() == 200){
                    if ( mAdapter!= null){
                        if (mResponse.getData().getInvestList()!= null){
                            if (mResponse.getData().getInvestList().size() != 0){
                                loadMore = mResponse.getData().isLastPage();
                                mAdapter.setNewData(mResponse.getData().getInvestList());
                            }
                        }
                    }
                }
            }
            @Override
            public void onFailure(String e) {
                super.onFailure(e);
            }
        }, request, BaseURL.GETPRODUCTINVESTRECORD);
    }

    private void initAdapter() {
        mAdapter = new DetailsTabThreeAdapter(getContext());
        mAdapter.setEmptyView(notDataView);
        recyclerview.setAdapter(mAdapter);
        // Binds the load-more callback to this RecyclerView, so scrolling to the end calls
        // onLoadMoreRequested.
        mAdapter.setOnLoadMoreListener(this, recyclerview);

    }


    @Override
    public void onLoadMoreRequested() {
        // loadMore holds the server's "last page" flag
        if (loadMore) {
            // When the server reported the last page, the pending load is completed and the
            // end-of-list footer is shown without a request.
            mAdapter.loadMoreComplete();
            mAdapter.loadMoreEnd();
        } else {
            ListRequest request = new ListRequest();
            request.setProductId(DetailsActivity.mProductid);
            // Pre-increment: after page 1 this sends "2", and currentPage stays 2 while the
            // request is pending.
            request.setCurrentPage("" + ++currentPage);//当前页
            request.setPageSize("10");//每页条数
            HttpHelper.postWithToken(getContext(), new AsyncHandler() {
                @Override
                public void onSuccess(String response) {
                    super.onSuccess(response);
                    GetProductInvestRecordResponse mResponse = GsonTools.changeGsonToBean(response, GetProductInvestRecordResponse.class);
                    if (mResponse.getCode() == 200) {
                        List<GetProductInvestRecordResponse.Data.InvestList> investList = mResponse.getData().getInvestList();
                        // Updated before the rows are handled, so a page marked last calls
                        // loadMoreEnd first and then, if it has rows, still appends them.
                        loadMore = mResponse.getData().isLastPage();
                        if (loadMore) {
                            mAdapter.loadMoreComplete();
                            mAdapter.loadMoreEnd();
                        }
                        // A page with no rows ends loading whatever the flag says.
                        if (investList != null && investList.size() != 0) {
                            mAdapter.addData(investList);
                            mAdapter.loadMoreComplete();
                        } else {
                            mAdapter.loadMoreEnd();
                        }
                    } else {
                        // The page is asked for again on the retry tap.
                        currentPage--;
                        mAdapter.loadMoreFail();
                    }
                }

                @Override
                public void onFailure(String e) {
                    super.onFailure(e);
                    // A network failure rolls the page back too: if the request for page 3 fails,
                    // currentPage returns to 2 and the retry asks for page 3 again.
                    currentPage--;
                    mAdapter.loadMoreFail();
                }
            }, request, BaseURL.GETPRODUCTINVESTRECORD);
        }

    }

    /**
     * Binds one invest record per row from the details_tab_three_list layout.
     */
    public class DetailsTabThreeAdapter extends BaseQuickAdapter<GetProductInvestRecordResponse.Data.InvestList, BaseViewHolder> {

        private Context mContext;
        public DetailsTabThreeAdapter(Context mContext) {
            super(R.layout.details_tab_three_list);
            this.mContext = mContext;
        }

        @Override
        protected void convert(BaseViewHolder helper, GetProductInvestRecordResponse.Data.InvestList item) {
            // Each of name, time and amount is trimmed and set only when non-null; a null field
            // leaves the text the recycled row view already had.
            if (item.getInvestName() != null) {
                ((TextView) helper.getView(R.id.tv_name)).setText(item.getInvestName().trim());
            }
            if (item.getInvestTime() != null) {
                ((TextView) helper.getView(R.id.tv_detalis)).setText(item.getInvestTime().trim());
            }
            if (item.getInvestMoney() != null) {
                ((TextView) helper.getView(R.id.tv_money)).setText(item.getInvestMoney().trim());
            }
        }
    }
}
