/*
 * Shows a paged list of borrow orders for the product whose id is held in
 * DetailsActivity.mProductid, inside a header view pager that scrolls the RecyclerView returned by
 * getScrollableView. onCreateView builds the layout and the adapter first, then initTwoNet posts
 * page 1 with ten rows per page. Its reply fills the adapter's header with two average amounts,
 * sets the loadMore flag and chooses between showing the list and the linearLayout_back panel.
 * Later pages come through onLoadMoreRequested, which shares currentPage and loadMore with
 * initTwoNet, and tapping a row opens BiaoDetailsActivity for that row's order.
 */
package com.oblanex.caimaoqianbao.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oblanex.caimaoqianbao.R;
import com.oblanex.caimaoqianbao.activity.BaseActivity;
import com.oblanex.caimaoqianbao.activity.BiaoDetailsActivity;
import com.oblanex.caimaoqianbao.activity.DetailsActivity;
import com.oblanex.caimaoqianbao.network.AsyncHandler;
import com.oblanex.caimaoqianbao.network.BaseURL;
import com.oblanex.caimaoqianbao.network.HttpHelper;
import com.oblanex.caimaoqianbao.network.rep.GetBorrowOrderRegularDetailResponse;
import com.oblanex.caimaoqianbao.network.req.ListRequest;
import com.oblanex.caimaoqianbao.utils.GsonTools;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class DetailsTabTwoFragment extends HeaderViewPagerFragment implements BaseQuickAdapter.RequestLoadMoreListener {
    private RecyclerView recyclerview;
    private View mView;

    private DetailsTabTwoAdapter mAdapter;
    private View headView;
    /**
     * Last page number requested from the server. It starts at 1 because initTwoNet always loads
     * page 1, is raised before each next-page request and is stepped back when that request fails.
     */
    private int currentPage = 1;

    private View notDataView;
    /**
     * Holds the server's isLastPage value, so true means there are no further pages. The initial
     * true keeps onLoadMoreRequested from fetching anything until initTwoNet's reply has set it.
     */
    private boolean loadMore = true;
    private LinearLayout linearLayout_back;

    public DetailsTabTwoFragment() {
    }

    public static DetailsTabTwoFragment newInstance() {
        return new DetailsTabTwoFragment();
    }

    @Override
    public View getScrollableView() {
        return recyclerview;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        mView = inflater.inflate(R.layout.details_tab_two_fragment, container, false);
        // Must exist before initView runs, because initAdapter hands this view to the adapter
        // through setEmptyView.
        notDataView = getActivity().getLayoutInflater().inflate(R.layout.empty_view, null);
        noDataView(notDataView, "");
        linearLayout_back = (LinearLayout) mView.findViewById(R.id.linearLayout_back);
        // initView must run before initTwoNet, because the reply handler writes into headView and
        // mAdapter, which are both created in initAdapter.
        initView();
        initTwoNet();
        return mView;
    }

    private void initView() {
        recyclerview = (RecyclerView) mView.findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
        initAdapter();
    }

    /**
     * Called only when page 1 comes back empty. It fills the tv_renjv and tv_bijv found in the
     * fragment's own layout rather than in headView, appending 元 to each value and leaving a view
     * unchanged when its value is null.
     */
    private void topHeader(GetBorrowOrderRegularDetailResponse mResponse) {
        TextView tv_renjv = (TextView) mView.findViewById(R.id.tv_renjv);
        TextView tv_bijv = (TextView) mView.findViewById(R.id.tv_bijv);
        if (mResponse.getData().getAvgUserBorrowMoney() != null) {
            tv_renjv.setText(mResponse.getData().getAvgUserBorrowMoney() + "元");
        }
        if (mResponse.getData().getAvgPenBorrowMoney() != null) {
            tv_bijv.setText(mResponse.getData().getAvgPenBorrowMoney() + "元");
        }
    }

    private void initTwoNet() {
        ListRequest request = new ListRequest();
        request.setProductId(DetailsActivity.mProductid);
        request.setCurrentPage("1");
        request.setPageSize("10");
        HttpHelper.postWithToken(getContext(), new AsyncHandler() {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                GetBorrowOrderRegularDetailResponse
                        mResponse = GsonTools
                        .changeGsonToBean(response,
                                GetBorrowOrderRegularDetailResponse.class);
                // A non-200 code, a null data block and onFailure all leave the list, the header
                // and loadMore untouched, so loadMore stays true and no further pages are
                // requested.
                if (mResponse.getCode() == 200 && mResponse.getData() != null) {
                    TextView tv_renjv = (TextView) headView.findViewById(R.id.tv_renjv);
                    TextView tv_bijv = (TextView) headView.findViewById(R.id.tv_bijv);
                    if (mResponse.getData().getAvgUserBorrowMoney() != null) {
                        tv_renjv.setText(mResponse.getData().getAvgUserBorrowMoney() + "元");
                    }
                    if (mResponse.getData().getAvgPenBorrowMoney() != null) {
                        tv_bijv.setText(mResponse.getData().getAvgPenBorrowMoney() + "元");
                    }
                    // If the server reports page 1 as not the last page, loadMore becomes false,
                    // and reaching the bottom of the list then fetches page 2.
                    loadMore = mResponse.getData().isLastPage();
                    // A null or zero-size list hides the RecyclerView and shows linearLayout_back
                    // instead. The averages are repeated there because the header inside the list
                    // is hidden too.
                    if (mResponse.getData().getBorrowOrderRegularResult() != null &&
                            mResponse.getData().getBorrowOrderRegularResult().size() != 0) {
                        recyclerview.setVisibility(View.VISIBLE);
                        linearLayout_back.setVisibility(View.GONE);
                    } else {
                        recyclerview.setVisibility(View.GONE);
                        linearLayout_back.setVisibility(View.VISIBLE);
                        topHeader(mResponse);
                    }
                    if (mAdapter != null) {
                        // setNewData replaces whatever rows are already shown, so page 1's reply
                        // resets the list.
                        mAdapter.setNewData(mResponse.getData().getBorrowOrderRegularResult());
                    }
                }
            }

            @Override
            public void onFailure(String e) {
                super.onFailure(e);
            }

        }, request, BaseURL.GETBORROWORDERREGULARDETAIL);
    }

    private void initAdapter() {
        headView = LayoutInflater.from(getContext()).inflate(R.layout.details_tab2_head_view, null);
        mAdapter = new DetailsTabTwoAdapter(getContext());
        mAdapter.setEmptyView(notDataView);
        recyclerview.setAdapter(mAdapter);
        // Registers this fragment as the load-more listener, so scrolling to the end of the list
        // calls onLoadMoreRequested.
        mAdapter.setOnLoadMoreListener(this, recyclerview);
        mAdapter.addHeaderView(headView);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), BiaoDetailsActivity.class);
                intent.putExtra(BaseActivity.PRODUCTID, DetailsActivity.mProductid);
                // The row's borrowOrderId and the shared product id are passed to
                // BiaoDetailsActivity as extras.
                intent.putExtra(BaseActivity.BORROWORDERID, ((GetBorrowOrderRegularDetailResponse.Data.BorrowOrderRegularResult) adapter.getData().get(position)).getBorrowOrderId());
                startActivity(intent);
            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        // When the last page is already known, the footer is closed with loadMoreComplete and then
        // loadMoreEnd, and no request is made.
        if (loadMore) {
            mAdapter.loadMoreComplete();
            mAdapter.loadMoreEnd();
        } else {
            ListRequest request = new ListRequest();
            request.setProductId(DetailsActivity.mProductid);
            // page 1 was already loaded by initTwoNet, so request the next one
            request.setCurrentPage("" + (++currentPage));
            request.setPageSize("10");
            HttpHelper.postWithToken(getContext(), new AsyncHandler() {
                @Override
                public void onSuccess(String response) {
                    super.onSuccess(response);
                    GetBorrowOrderRegularDetailResponse
                            mResponse = GsonTools
                            .changeGsonToBean(response,
                                    GetBorrowOrderRegularDetailResponse.class);
                    if (mResponse.getCode() == 200) {
                        List<GetBorrowOrderRegularDetailResponse.Data.BorrowOrderRegularResult> borrowOrderRegularResult = mResponse.getData().getBorrowOrderRegularResult();
                        loadMore = mResponse.getData().isLastPage();
                        // Reaching the last page ends load-more, but the rows in that same reply
                        // are still added below. A final page of, say, 4 rows is therefore shown
                        // before the list stops.
                        if (loadMore) {
                            mAdapter.loadMoreComplete();
                            mAdapter.loadMoreEnd();
                        }
                        if (borrowOrderRegularResult != null &&
                                borrowOrderRegularResult.size() != 0) {
                            mAdapter.addData(borrowOrderRegularResult);
                            mAdapter.loadMoreComplete();
                        } else {
                            // An empty page ends load-more even when isLastPage was false.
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
                    // A network failure takes the same path as a non-200 code. The page number
                    // goes back, for example from 3 to 2, so the next attempt increments it and
                    // asks for page 3 again.
                    currentPage--;
                    mAdapter.loadMoreFail();
                }

            }, request, BaseURL.GETBORROWORDERREGULARDETAIL);
        }
    }


    /**
     * Binds each borrow-order row to the details_tab_two_list layout.
     */
    public class DetailsTabTwoAdapter extends BaseQuickAdapter<GetBorrowOrderRegularDetailResponse.Data.BorrowOrderRegularResult,BaseViewHolder>{
        private Context mContext;
        public DetailsTabTwoAdapter(Context mContext) {
            super(R.layout.details_tab_two_list);
            this.mContext = mContext;
        }
        @Override
        protected void convert(BaseViewHolder helper, GetBorrowOrderRegularDetailResponse.Data.BorrowOrderRegularResult item) {
            // Each of the four fields is trimmed and written only when it is non-null. A null
            // field leaves whatever text the TextView already holds.
            if (item.getBorrowOrderNo()!=null){
                ((TextView)helper.getView(R.id.tv_zhouzhuan)).setText(item.getBorrowOrderNo().trim());
            }
            if (item.getTimeLength()!=null){
                ((TextView)helper.getView(R.id.tv_mouth)).setText(item.getTimeLength().trim());
            }
            if (item.getBorrowMoney()!=null){
                ((TextView)helper.getView(R.id.tv_qian)).setText(item.getBorrowMoney().trim());
            }
            if (item.getBorrowReason()!=null){
                ((TextView)helper.getView(R.id.tv_zijin)).setText(item.getBorrowReason().trim());
            }
        }
    }
}
