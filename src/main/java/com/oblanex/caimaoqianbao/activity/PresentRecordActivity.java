/*
 * Shows a pull-to-refresh list of records fetched from BaseURL.GETTAKEOUTLIST and grouped by
 * month. A refresh posts a first-page request with the user's token. The response's yearMonthMap
 * is flattened into one list of header rows and record rows, which PresentRecordAdapter draws with
 * a single layout. Failures and empty results are shown through two views that start a new refresh
 * when tapped.
 */
package com.oblanex.caimaoqianbao.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ajguan.library.EasyRefreshLayout;
import com.ajguan.library.LoadModel;
import com.oblanex.caimaoqianbao.R;
import com.oblanex.caimaoqianbao.adapter.entity.GetTakeoutList;
import com.oblanex.caimaoqianbao.adapter.entity.PresentRecord;
import com.oblanex.caimaoqianbao.network.AsyncHandler;
import com.oblanex.caimaoqianbao.network.BaseURL;
import com.oblanex.caimaoqianbao.network.HttpHelper;
import com.oblanex.caimaoqianbao.network.rep.GetTakeoutListResponse;
import com.oblanex.caimaoqianbao.network.req.GetActivityRequest;
import com.oblanex.caimaoqianbao.utils.GsonTools;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class PresentRecordActivity extends BaseActivity {
    private EasyRefreshLayout easyRefreshLayout;
    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    private PresentRecordAdapter adapter;
    private ImageView back;
    private TextView title_tv;
    /**
     * Rebuilt from scratch on each successful response that carries data, so rows never pile up
     * across refreshes; null until the first such response.
     */
    private List<PresentRecord> data;

    /**
     * Both are inflated once in initView and swapped in as the adapter's empty view; the adapter
     * shows it only while the list has no rows.
     */
    private View errorView, notDataView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run first: initListener starts a refresh whose callbacks use
        // easyRefreshLayout and adapter, which are only assigned there.
        initView();
        initListener();
    }

    @Override
    public int getViewId() {
        return R.layout.activity_present_record;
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
        easyRefreshLayout.setLoadMoreModel(LoadModel.NONE);
    }


    private void onRefresh() {
        GetActivityRequest getActivityRequest = new GetActivityRequest();
        // Page "1" with size "50" is the only request made, so at most the first page of 50 comes
        // back.
        getActivityRequest.setCurrentPage("1");
        getActivityRequest.setPageSize("50");
        HttpHelper.postWithToken(getBaseActivity(), new AsyncHandler() {
            @Override
            public void onSuccess(String response) {

                GetTakeoutListResponse getTakeoutListResponse = GsonTools.changeGsonToBean(response, GetTakeoutListResponse.class);
                // When data is null, the current rows and empty view stay as they were, but the
                // spinner is still stopped below.
                if (getTakeoutListResponse.getData() != null) {
                    data = new ArrayList<PresentRecord>();
                    // Each month adds one header row followed by its records, e.g. months with 2
                    // and 0 records give four rows: header, record, record, header.
                    if (getTakeoutListResponse.getData().getYearMonthMap() != null && getTakeoutListResponse.getData().getYearMonthMap().size() > 0) {
                        for (int i = 0; i < getTakeoutListResponse.getData().getYearMonthMap().size(); i++) {
                            data.add(new PresentRecord(true, getTakeoutListResponse.getData().getYearMonthMap().get(i).getMonth()));
                            if (getTakeoutListResponse.getData().getYearMonthMap().get(i).getArray() != null && getTakeoutListResponse.getData().getYearMonthMap().get(i).getArray().size() > 0) {
                                for (int j = 0; j < getTakeoutListResponse.getData().getYearMonthMap().get(i).getArray().size(); j++) {
                                    data.add(new PresentRecord(getTakeoutListResponse.getData().getYearMonthMap().get(i).getArray().get(j)));
                                }
                            }
                        }
                    }
                    adapter.setNewData(data);
                    // Resets the empty view after a failure may have left errorView in place; it
                    // appears only if the flattened list is empty.
                    adapter.setEmptyView(notDataView);
                }
                easyRefreshLayout.refreshComplete();
            }

            @Override
            public void onFailure(String e) {
                // errorViewset is given the failure text before errorView replaces the empty view;
                // rows from an earlier success stay, so it only shows when the list is empty.
                errorViewset(errorView, e);
                adapter.setEmptyView(errorView);
                easyRefreshLayout.refreshComplete();
            }
        }, getActivityRequest, BaseURL.GETTAKEOUTLIST);
    }

    private void initView() {
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getBaseActivity().finish();
            }
        });
        title_tv = (TextView) findViewById(R.id.title_tv);
        title_tv.setText("提现记录");
        easyRefreshLayout = (EasyRefreshLayout) findViewById(R.id.erl_activity);

        recyclerView = (RecyclerView) findViewById(R.id.rv_activity);
        layoutManager = new LinearLayoutManager(getBaseActivity());
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setHasFixedSize(true);

        // The parent is passed only for layout parameters; with attach set to false, the adapter
        // decides where the view goes.
        notDataView = getBaseActivity().getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) recyclerView.getParent(), false);
        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });

        errorView = getBaseActivity().getLayoutInflater().inflate(R.layout.error_view, (ViewGroup) recyclerView.getParent(), false);
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });
        View footview = getBaseActivity().getLayoutInflater().inflate(R.layout.foot_view, (ViewGroup) recyclerView.getParent(), false);
        // Fills the empty view with an empty string as its message.
        noDataView(notDataView, "");

        adapter = new PresentRecordAdapter();
        adapter.setEmptyView(notDataView);
        // The footer is added once here; each refresh replaces only the data, so the footer stays
        // below the list.
        adapter.addFooterView(footview);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Header and record rows share one layout, and convert shows or hides parts of it depending on
     * the row kind.
     */
    public class PresentRecordAdapter extends BaseQuickAdapter<PresentRecord, BaseViewHolder> {


        public PresentRecordAdapter() {
            // Starts with no data; setNewData in onRefresh supplies the rows.
            super(R.layout.resentrecordbody, null);
        }

        @Override
        protected void convert(BaseViewHolder helper, PresentRecord item) {
            TextView tv_title = (TextView) helper.getView(R.id.tv_time);
            RelativeLayout rl_tixiantop = (RelativeLayout) helper.getView(R.id.rl_tixiantop);
            RelativeLayout rl_tixianbot = (RelativeLayout) helper.getView(R.id.rl_tixianbot);
            // A non-empty header marks a month row, which hides both record blocks; record rows
            // have no header and fill those blocks from item.t.
            if (item.header != null && item.header.length() != 0) {
                tv_title.setVisibility(View.VISIBLE);
                tv_title.setText(item.header);
                rl_tixiantop.setVisibility(View.GONE);
                rl_tixianbot.setVisibility(View.GONE);
            } else {
                tv_title.setVisibility(View.GONE);
                final GetTakeoutList getTakeoutList = item.t;
                rl_tixiantop.setVisibility(View.VISIBLE);
                rl_tixianbot.setVisibility(View.VISIBLE);
                TextView tv_tixiankahao = (TextView) helper.getView(R.id.tv_tixiankahao);
                // Shows the last four characters of the card number, e.g. "6222001234" gives
                // "1234"; banchCardNo must be non-null and at least four characters long or
                // substring throws.
                tv_tixiankahao.setText(getTakeoutList.banchName + "(尾号" + getTakeoutList.banchCardNo.substring((getTakeoutList.banchCardNo.length() - 4), getTakeoutList.banchCardNo.length()) + ")");
                TextView tv_tixianjine = (TextView) helper.getView(R.id.tv_tixianjine);
                tv_tixianjine.setText(getTakeoutList.amount);
                TextView tv_tixianshijian = (TextView) helper.getView(R.id.tv_tixianshijian);
                tv_tixianshijian.setText(getTakeoutList.takeoutTime);
                // Order of labels does not change matching: "0" and "2" get their own text and
                // colour, and any other non-null value, such as "1", falls to default.
                switch (getTakeoutList.status) {
                    case "0":
                        TextView tv_tixianzhong = (TextView) helper.getView(R.id.tv_tixianzhuangtai);
                        // ARGB literal with full alpha; the success label uses the s9 colour
                        // resource instead.
                        tv_tixianzhong.setTextColor(0xff5cc84b);
                        tv_tixianzhong.setText("提现中");
                        break;
                    default:
                        TextView tv_tixianchenggong = (TextView) helper.getView(R.id.tv_tixianzhuangtai);
                        tv_tixianchenggong.setTextColor(getResources().getColor(R.color.s9));
                        tv_tixianchenggong.setText("提现成功");
                        break;
                    case "2":
                        TextView tv_tixianshibai = (TextView) helper.getView(R.id.tv_tixianzhuangtai);
                        tv_tixianshibai.setTextColor(0xfff83f3f);
                        tv_tixianshibai.setText("提现失败");
                        break;
                }


            }
        }

    }
}
