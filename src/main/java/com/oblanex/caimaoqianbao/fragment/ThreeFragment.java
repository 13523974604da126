/*
 * Shows a list of activities fetched from the GETACTIVITY endpoint and opens the tapped one in
 * WebViewActivity using its URL. initView builds the list with an empty view, an error view and a
 * fixed footer, and initListener sends pull-to-refresh to onRefresh. onRefresh always asks for
 * page "1" with a page size of "50", so each success replaces the list and there is no load-more.
 * Both the empty view and the error view call onRefresh when tapped. Every response path ends with
 * refreshComplete, so the pull header stops.
 */
package com.oblanex.caimaoqianbao.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ajguan.library.EasyRefreshLayout;
import com.ajguan.library.LoadModel;
import com.oblanex.caimaoqianbao.R;
import com.oblanex.caimaoqianbao.adapter.SimpleAdapter;
import com.oblanex.caimaoqianbao.adapter.entity.ActivityItem;
import com.oblanex.caimaoqianbao.network.AsyncHandler;
import com.oblanex.caimaoqianbao.network.BaseURL;
import com.oblanex.caimaoqianbao.network.HttpHelper;
import com.oblanex.caimaoqianbao.network.rep.GetActivityResponse;
import com.oblanex.caimaoqianbao.network.req.GetActivityRequest;
import com.oblanex.caimaoqianbao.utils.GsonTools;
import com.oblanex.caimaoqianbao.views.WebViewActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;

public class ThreeFragment extends BaseFragmentv  {

    private EasyRefreshLayout easyRefreshLayout;
    private RecyclerView recyclerView;
    private SimpleAdapter adapter;
    private RecyclerView.LayoutManager layoutManager;
    private View notDataView;
    private View errorView;
    /**
     * Footer placed once at index 0 in initView; onRefresh never adds or removes it.
     */
    private View footView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fg_three, container, false);
        initView(view);
        initListener();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on each resume, so returning to this screen puts the refresh layout back into its
        // refreshing state.
        easyRefreshLayout.setRefreshing(true);
    }

    private void initView(View view) {
        easyRefreshLayout = (EasyRefreshLayout) view.findViewById(R.id.erl_activity);
        recyclerView = (RecyclerView) view.findViewById(R.id.rv_activity);

        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        // Inflated against the RecyclerView's parent for layout params without attaching, so the
        // adapter can take it as its empty view.
        notDataView = getActivity().getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) recyclerView.getParent(), false);
        noDataView(notDataView,"");

        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onRefresh();
            }
        });
        errorView = getActivity().getLayoutInflater().inflate(R.layout.error_view, (ViewGroup) recyclerView.getParent(), false);
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });
        // Footer view inflated once here and handed to the adapter two lines below.
        footView = getActivity().getLayoutInflater().inflate(R.layout.acitvity_foot_view, (ViewGroup) recyclerView.getParent(), false);
        adapter = new SimpleAdapter(getActivity());
        adapter.setEmptyView(notDataView);
        adapter.setFooterView(footView, 0);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                // The clicked item is cast to ActivityItem, and its URL is passed under the
                // WebViewActivity.STRINGURL key.
                intent.putExtra(WebViewActivity.STRINGURL, ((ActivityItem)adapter.getData().get(position)).getRecomURl());
                startActivity(intent);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    private void onRefresh() {
            GetActivityRequest getActivityRequest=new GetActivityRequest();
            // Fixed at page "1", so each refresh fetches the same first page and there is no page
            // counter to keep.
            getActivityRequest.setCurrentPage("1");
            getActivityRequest.setPageSize("50");
            HttpHelper.postWithToken(getActivity(), new AsyncHandler() {
                @Override
                public void onSuccess(String response) {
                    GetActivityResponse getActivityResponse= GsonTools.changeGsonToBean(response,GetActivityResponse.class);
                    // A parsed response counts as success only with code 200; any other code shows
                    // the error view with a generic message.
                    if (getActivityResponse.getCode() == 200) {
                        if (getActivityResponse.getData() != null) {
                            // Any non-null list replaces the whole set of rows, including an empty
                            // one.
                            adapter.setNewData(getActivityResponse.getData());
                        } else if (getActivityResponse.getData() == null || getActivityResponse.getData().size() == 0) {
                            errorViewset(errorView, "请求失败");
                            adapter.setEmptyView(errorView);
                        }
                        easyRefreshLayout.refreshComplete();
                    } else {
                        errorViewset(errorView, "失败");
                        adapter.setEmptyView(errorView);
                        easyRefreshLayout.refreshComplete();
                    }
                }

                @Override
                public void onFailure(String e) {
                        // A failed request does not use the message passed to this handler and
                        // shows the same generic text as a non-200 code.
                        errorViewset(errorView, "失败");
                        adapter.setEmptyView(errorView);
                        easyRefreshLayout.refreshComplete();
                }
            },getActivityRequest, BaseURL.GETACTIVITY);
    }

    private void initListener() {
        easyRefreshLayout.autoRefresh();
        easyRefreshLayout.addEasyEvent(new EasyRefreshLayout.EasyEvent() {
            @Override
            public void onLoadMore() {
            }

            @Override
            public void onRefreshing() {
                onRefresh();
            }
        });
        // The layout's own load-more is turned off, in line with the empty onLoadMore above, since
        // only one page is ever loaded.
        easyRefreshLayout.setLoadMoreModel(LoadModel.NONE);
    }

}
