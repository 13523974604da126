/*
 * Shows the product list screen: a pull-to-refresh RecyclerView whose adapter holds a fixed
 * activity header, an optional featured-product header and a list of regular products. initView
 * inflates the placeholder and header views once and wires the row taps. initListener routes the
 * refresh layout's refresh event to onRefresh, and onResume shows the refresh indicator again on
 * each return. onRefresh posts a GetActivityRequest to BaseURL.GETPRODUCTINFO through HttpHelper,
 * rebuilds the headers from the response's regular product and replaces the list data, or switches
 * to the error view on failure. Row and header taps open DetailsActivity, while invest buttons
 * open AtOnceInvestmentActivity for a logged-in user and LoginActivity otherwise.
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
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ajguan.library.EasyRefreshLayout;
import com.ajguan.library.LoadModel;
import com.oblanex.caimaoqianbao.R;
import com.oblanex.caimaoqianbao.activity.AtOnceInvestmentActivity;
import com.oblanex.caimaoqianbao.activity.BaseActivity;
import com.oblanex.caimaoqianbao.activity.DetailsActivity;
import com.oblanex.caimaoqianbao.activity.LoginActivity;
import com.oblanex.caimaoqianbao.adapter.entity.ProductAdapter;
import com.oblanex.caimaoqianbao.entity.User;
import com.oblanex.caimaoqianbao.network.AsyncHandler;
import com.oblanex.caimaoqianbao.network.BaseURL;
import com.oblanex.caimaoqianbao.network.HttpHelper;
import com.oblanex.caimaoqianbao.network.rep.GetProductInfoResponse;
import com.oblanex.caimaoqianbao.network.rep.RegularProductInfo;
import com.oblanex.caimaoqianbao.network.req.GetActivityRequest;
import com.oblanex.caimaoqianbao.utils.GsonTools;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.text.DecimalFormat;

public class TwoFragment extends BaseFragmentv {
	private RecyclerView.LayoutManager layoutManager;
	private RecyclerView recyclerView;
	private ProductAdapter adapter;
	private EasyRefreshLayout easyRefreshLayout;
	/**
	 * Views inflated once in initView and reused by every refresh: notDataView for an empty list,
	 * errorView for failures, headView kept first in the header area, and productheadView filled
	 * from the featured product.
	 */
	private View notDataView,errorView,headView,productheadView;
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fg_two, container, false);
		initView(view);
		initListener();
		return view;
	}
	private void initView(View view) {
		easyRefreshLayout = (EasyRefreshLayout) view.findViewById(R.id.erl_product);
		recyclerView = (RecyclerView) view.findViewById(R.id.rv_product);
		layoutManager = new LinearLayoutManager(getActivity());
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setHasFixedSize(true);

		// Placeholders are inflated against the RecyclerView's parent with attachToRoot false, so
		// they get layout params from that parent without being added to it; the adapter attaches
		// them itself.
		notDataView = getActivity().getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) recyclerView.getParent(), false);
		noDataView(notDataView,"");
		// Tapping either placeholder calls onRefresh directly to retry, without going through the
		// refresh layout's event.
		notDataView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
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
		headView = getActivity().getLayoutInflater().inflate(R.layout.acitvity_head_ruyueduifu_view, (ViewGroup) recyclerView.getParent(), false);
		productheadView = getActivity().getLayoutInflater().inflate(R.layout.product_head_view, (ViewGroup) recyclerView.getParent(), false);
		adapter = new ProductAdapter(getActivity());

		adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
				Intent intent=new Intent(getActivity(),DetailsActivity.class);
				// The tapped row's product id is read from the adapter's data list and passed
				// under BaseActivity.PRODUCTID.
				intent.putExtra(BaseActivity.PRODUCTID,((RegularProductInfo)adapter.getData().get(position)).getProductId());
				startActivity(intent);
			}
		});
		adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
			@Override
			public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
				// Child clicks are gated on login: a logged-in user goes to the investment screen
				// for that row's product, anyone else goes to LoginActivity with no product id.
				if (User.getInstance().isLogin(getActivity())){
					Intent intent = new Intent(getActivity(), AtOnceInvestmentActivity.class);
					intent.putExtra(BaseActivity.PRODUCTID,((RegularProductInfo)adapter.getData().get(position)).getProductId());
					getActivity().startActivity(intent);
				}else {
					Intent intent = new Intent(getActivity(), LoginActivity.class);
					getActivity().startActivity(intent);
				}
			}
		});

		// headView is placed at header index 0 before any data arrives; onRefresh later clears and
		// re-adds the headers so that it stays first.
		adapter.addHeaderView(headView,0);
		adapter.setEmptyView(notDataView);
		recyclerView.setAdapter(adapter);

	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, including the first one after onCreateView, so the indicator shows
		// again when returning from the detail, investment or login screens.
		easyRefreshLayout.setRefreshing(true);
	}

	/**
	 * Loads the product page and rebuilds the adapter. Both onSuccess branches and onFailure end
	 * with refreshComplete so the indicator stops. HttpHelper calls onSuccess only for code 200,
	 * and the code check below repeats that test on the parsed GetProductInfoResponse.
	 */
	private void  onRefresh() {
		GetActivityRequest getActivityRequest = new GetActivityRequest();
		HttpHelper.postWithToken(getActivity(), new AsyncHandler() {
			@Override
			public void onSuccess(String response) {
				GetProductInfoResponse getProductInfoResponse = GsonTools.changeGsonToBean(response, GetProductInfoResponse.class);
				if (getProductInfoResponse.getCode() == 200) {
					if (getProductInfoResponse.getData().getRegularProduct()!=null){
						// Headers are cleared and re-added in a fixed order, headView then
						// productheadView, so repeated refreshes do not stack duplicate headers.
						// When the response has no regular product, this block is skipped and the
						// headers from the previous refresh stay as they were.
						adapter.removeAllHeaderView();
						adapter.addHeaderView(headView);
						final RegularProductInfo  regularProductInfo=getProductInfoResponse.getData().getRegularProduct();
						TextView tv_productname= (TextView) productheadView.findViewById(R.id.tv_productname);
						tv_productname.setText(regularProductInfo.getProductName());
						TextView tv_huoqinianhualilvshuru= (TextView) productheadView.findViewById(R.id.tv_huoqinianhualilvshuru);
						// Rates arrive as fractions and are shown as percentages rounded to two
						// decimals. For example, productRate 0.06 and addRate 0.015 give add of
						// about 7.5; Math.round of about 750 gives 750, and 750/100f prints as
						// 7.5%.
						float add=regularProductInfo.getProductRate()*100+regularProductInfo.getAddRate()*100;
						String b=String.valueOf(Math.round(add*100)/100f);
						tv_huoqinianhualilvshuru.setText(b+"%");
						TextView tv_suicunsuiqu= (TextView) productheadView.findViewById(R.id.tv_suicunsuiqu);
						// The literal %s in the suicunsuiqu string resource is replaced with the
						// minimum investment amount using String.replace rather than format.
						tv_suicunsuiqu.setText(getString(R.string.suicunsuiqu).replace("%s",String.valueOf(regularProductInfo.getInvestStartMoney())));
						TextView textView_xinshou= (TextView) productheadView.findViewById(R.id.textView_xinshou);
						LinearLayout relativeLayout_back=(LinearLayout) productheadView.findViewById(R.id.relativeLayout_back);
						TextView tv_xinshou_lilv= (TextView) productheadView.findViewById(R.id.tv_xinshou_lilv);
						// The extra-rate row shows only when an add-rate reason is present and
						// non-empty. DecimalFormat(".00") always prints two decimals, so an
						// addRate of 0.015 shows as 1.50%.
						if (regularProductInfo.getAddRateReason()!=null&&!regularProductInfo.getAddRateReason().isEmpty()){
							DecimalFormat decimalFormat=new DecimalFormat(".00");
							String  p=decimalFormat.format(regularProductInfo.getAddRate()*100);
							tv_xinshou_lilv.setText(p+"%");
							relativeLayout_back.setVisibility(View.VISIBLE);
						}else {
							relativeLayout_back.setVisibility(View.GONE);
						}
						// textView_xinshou is visible only when the buy count is positive; zero or
						// a negative count hides it.
						if (regularProductInfo.getBuyCount()>0){
							textView_xinshou.setVisibility(View.VISIBLE);
						}else {
							textView_xinshou.setVisibility(View.GONE);
						}
						Button button= (Button)productheadView.findViewById(R.id.tv_lijijiaru);
						// These listeners capture this refresh's regularProductInfo as a final
						// local and are replaced on each refresh that has a featured product, so
						// taps use the most recently loaded product id.
						productheadView.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								Intent intent=new Intent(getActivity(),DetailsActivity.class);
								intent.putExtra(BaseActivity.PRODUCTID,regularProductInfo.getProductId());
								startActivity(intent);
							}
						});
						button.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								if (User.getInstance().isLogin(getActivity())){
									Intent intent = new Intent(getActivity(), AtOnceInvestmentActivity.class);
									intent.putExtra(BaseActivity.PRODUCTID,regularProductInfo.getProductId());
									getActivity().startActivity(intent);
								}else {
									Intent intent = new Intent(getActivity(), LoginActivity.class);
									getActivity().startActivity(intent);
								}
							}
						});
						adapter.addHeaderView(productheadView);
					}
					// A non-null list replaces the adapter data even when it is empty; only a null
					// list switches the empty view to errorView.
					if (getProductInfoResponse.getData().getRegularProductList() != null) {
						adapter.setNewData(getProductInfoResponse.getData().getRegularProductList());
					} else if (getProductInfoResponse.getData().getRegularProductList()==null||
									 getProductInfoResponse.getData().getRegularProductList().size() == 0) {
						errorViewset(errorView, "请求失败");
						adapter.setEmptyView(errorView);
					}
					easyRefreshLayout.refreshComplete();
				} else {
					// A non-200 code puts the generic failure text into errorView and makes it the
					// empty view, which the adapter displays when it holds no rows.
					errorViewset(errorView, "失败");
					adapter.setEmptyView(errorView);
					easyRefreshLayout.refreshComplete();
				}
			}

			@Override
			public void onFailure(String e) {
				// Offline state, transport errors and other non-200 codes from HttpHelper all land
				// here; the message passed in is not shown, and a fixed text is used instead.
				errorViewset(errorView, "失败");
				adapter.setEmptyView(errorView);
				easyRefreshLayout.refreshComplete();
			}
		}, getActivityRequest, BaseURL.GETPRODUCTINFO);
	}
	/**
	 * Refresh events are routed to onRefresh. Load-more is set to LoadModel.NONE below, and
	 * onLoadMore is left empty.
	 */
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

}
