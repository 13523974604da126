/*
 * Shows a list of banks with their single-payment and daily limits. initView builds the list, its
 * empty and error views and the adapter. initListener starts an automatic refresh and routes
 * refresh events to onRefresh. onRefresh posts a first-page request for 50 entries; a reply with
 * data replaces the list, a failure shows the error view, and both end the refresh animation.
 * Load-more is disabled, so only that one page is ever requested.
 */
package com.oblanex.caimaoqianbao.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ajguan.library.EasyRefreshLayout;
import com.ajguan.library.LoadModel;
import com.oblanex.caimaoqianbao.R;
import com.oblanex.caimaoqianbao.adapter.entity.Bank;
import com.oblanex.caimaoqianbao.network.AsyncHandler;
import com.oblanex.caimaoqianbao.network.BaseURL;
import com.oblanex.caimaoqianbao.network.HttpHelper;
import com.oblanex.caimaoqianbao.network.rep.GetBanchQuotaListResponse;
import com.oblanex.caimaoqianbao.network.req.GetActivityRequest;
import com.oblanex.caimaoqianbao.utils.GsonTools;
import com.oblanex.caimaoqianbao.utils.image.ImageViewUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 创建一个银行卡限额的介绍的Activity
 */
public class BankListActivity extends BaseActivity {
    private ImageView back;
    private TextView title_tv;

    private EasyRefreshLayout easyRefreshLayout;                        //刷新控件
    private RecyclerView recyclerView;                                  //银行列表
    private RecyclerView.LayoutManager layoutManager;                   //使用LayoutManager控制布局
    private BankListAdapter adapter;                                    //适配器
    private View notDataView;                                           //空数据
    private View errorView;                                             //错误view

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run first, because initListener uses easyRefreshLayout and onRefresh uses
        // the adapter, and both are created there.
        initView();
        initListener();
    }

    /**
     * 绑定布局文件
     *
     * @return 布局view的id
     */
    @Override
    public int getViewId() {
        return R.layout.activity_bank_list;
    }

    /*
     自动刷新并设置刷新监听
      */
    private void initListener() {
        //刷新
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
        // With load-more set to NONE, onLoadMore above is left empty and the list never grows
        // beyond one page.
        easyRefreshLayout.setLoadMoreModel(LoadModel.NONE);
    }

    /**
     * 刷新方法
     */
    private void onRefresh() {
        GetActivityRequest getActivityRequest = new GetActivityRequest();
        // Always page 1 with size 50, so a 51st bank would never be fetched.
        getActivityRequest.setCurrentPage("1");
        getActivityRequest.setPageSize("50");
        HttpHelper.postWithToken(getBaseActivity(), new AsyncHandler() {
            @Override
            public void onSuccess(String response) {
                GetBanchQuotaListResponse getBanchQuotaListResponse = GsonTools.changeGsonToBean(response, GetBanchQuotaListResponse.class);
                // Null data leaves the current list unchanged; a non-null list, even an empty one,
                // replaces it.
                if (getBanchQuotaListResponse.getData() != null) {
                    adapter.setNewData(getBanchQuotaListResponse.getData());
                }
                // The refresh ends on both the success and failure paths, so the spinner always
                // stops after a reply.
                easyRefreshLayout.refreshComplete();
            }

            @Override
            public void onFailure(String e) {
                // The failure text goes to errorViewset along with errorView, which then becomes
                // the adapter's empty view in place of notDataView.
                errorViewset(errorView, e);
                adapter.setEmptyView(errorView);
                easyRefreshLayout.refreshComplete();
            }
        }, getActivityRequest, BaseURL.GETBANCHQUOTALIST);
    }

    /**
     * init the view
     */
    private void initView() {
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getBaseActivity().finish();
            }
        });

        title_tv = (TextView) findViewById(R.id.title_tv);
        title_tv.setText("银行限额");

        //init data
        easyRefreshLayout = (EasyRefreshLayout) findViewById(R.id.erl_activity);
        recyclerView = (RecyclerView) findViewById(R.id.rv_activity);
        layoutManager = new LinearLayoutManager(getBaseActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);

        // The recycler's parent is given only for layout params; attachToRoot is false, so the
        // view stays detached until the adapter shows it as its empty view.
        notDataView = getBaseActivity().getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) recyclerView.getParent(), false);
        // Tapping the empty view, or the error view below, repeats the same request.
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

        adapter = new BankListAdapter(R.layout.banklist);
        // notDataView is the empty view until the first reply arrives.
        adapter.setEmptyView(notDataView);
        recyclerView.setAdapter(adapter);
    }

    /**
     * adapter
     */
    public class BankListAdapter extends BaseQuickAdapter<Bank, BaseViewHolder> {

        public BankListAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, Bank item) {
            helper.setText(R.id.tv_bankname, item.getBanchName());
            // The limits are joined as they come, so a bank with limits 5000 and 20000 reads
            // "单笔限额5000元，单日限额20000元".
            helper.setText(R.id.tv_bankexplain, "单笔限额" + item.getBenLimit() + "元" + "，" + "单日限额" + item.getDayLimit() + "元");
            ImageView iv = helper.getView(R.id.iv_bankheader);
            ImageViewUtil.setImageview(getBaseContext(), item.getPicUrl(), iv);
        }
    }
}
