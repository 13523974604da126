/*
 * Builds the home screen from one home-page request: a banner carousel, four icon entries, a
 * featured product card, a list of fixed-term products, two statistics and four bottom images.
 * onCreateView inflates the layout, setView binds the views and attaches click handlers, and
 * initListener registers a refresh listener whose onRefreshing calls gethomepage; onResume and the
 * error view's retry button call gethomepage too. A reply with code 200 stores bannerlist,
 * homePageIcons and bottomPic in fields that the click handlers read later, and rebuilds the
 * product views. A failure or any other code hides the content and shows the error view instead.
 */
package com.oblanex.caimaoqianbao.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ajguan.library.EasyRefreshLayout;
import com.ajguan.library.LoadModel;
import com.oblanex.caimaoqianbao.App;
import com.oblanex.caimaoqianbao.R;
import com.oblanex.caimaoqianbao.activity.AtOnceInvestmentActivity;
import com.oblanex.caimaoqianbao.activity.BaseActivity;
import com.oblanex.caimaoqianbao.activity.DetailsActivity;
import com.oblanex.caimaoqianbao.activity.LoginActivity;
import com.oblanex.caimaoqianbao.entity.User;
import com.oblanex.caimaoqianbao.network.AsyncHandler;
import com.oblanex.caimaoqianbao.network.BaseURL;
import com.oblanex.caimaoqianbao.network.HttpHelper;
import com.oblanex.caimaoqianbao.network.rep.BottomPic;
import com.oblanex.caimaoqianbao.network.rep.HomePageIcon;
import com.oblanex.caimaoqianbao.network.rep.HomePageResponse;
import com.oblanex.caimaoqianbao.network.rep.RegularProductInfo;
import com.oblanex.caimaoqianbao.utils.GsonTools;
import com.oblanex.caimaoqianbao.utils.image.GlideImageLoader;
import com.oblanex.caimaoqianbao.utils.image.ImageViewUtil;
import com.oblanex.caimaoqianbao.views.WebViewActivity;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 类名：FirstFragment
 * 功能描述：首页
 */
public class FirstFragment extends BaseFragmentv implements
        OnBannerListener {

    /**
     * Carousel fed from bannerlist; this fragment is its OnBannerListener, so taps arrive in
     * OnBannerClick with the tapped position.
     */
    private Banner banner;
    /**
     * tv_bell shows getSystemMessage, tv_leijijiaoyie shows getVolume and tv_yonghuzongshu shows
     * getUserTotal, all set on each reply with code 200.
     */
    private TextView tv_bell, tv_leijijiaoyie, tv_yonghuzongshu;
    private TextView tv_platformintroduction;
    private TextView tv_riskmanagement;
    private TextView tv_assetsintroduction;
    private TextView tv_sharemoney;
    private ImageView iv_platformintroduction;
    private ImageView iv_riskmanagement;
    private ImageView iv_assetsintroduction;
    private ImageView iv_sharemoney;
    private ImageView iv_bottom1;
    private ImageView iv_bottom2;
    private ImageView iv_bottom3;
    private ImageView iv_bottom4;
    /**
     * Holds the single featured product card; gethomepage clears and refills it on each reply with
     * code 200.
     */
    private LinearLayout xinshou;
    /**
     * Holds one inflated item_product row per entry of regularProductInfoList.
     */
    private LinearLayout ll_dingqi;
    private EasyRefreshLayout easyRefreshLayout;
    private TextView tv_bterror_view;
    /**
     * Root view inflated in onCreateView; every findViewById in setView runs against it, so it
     * must be set before setView.
     */
    private View mView;
    /**
     * Last parsed reply; it is overwritten on every onSuccess, including replies whose code is not
     * 200.
     */
    private HomePageResponse homePageResponse;
    /**
     * Banner data; setView starts it as an empty list, and a reply replaces it only when its
     * banner list is non-null, so a reply without one keeps the earlier list.
     */
    private List<com.oblanex.caimaoqianbao.network.rep.Banner> bannerlist;
    /**
     * Read by the four bottom-image click handlers; stays null until a reply with code 200 carries
     * a non-null list, and is kept when a later reply has none.
     */
    private List<BottomPic> bottomPic;
    private List<RegularProductInfo> regularProductInfoList;
    /**
     * Icon entries read by the four shar_ click handlers; replaced only by a non-null list from a
     * reply with code 200.
     */
    private List<HomePageIcon> homePageIcons;
    /**
     * Made visible together with error_view on failure or a non-200 code, and hidden again on
     * success.
     */
    private TextView tv_kong;
    private RelativeLayout relativeLayout_srollView;
    private View error_view;
    private LinearLayout shar_pingtai;
    private TextView tv_error_content;
    private LinearLayout shar_fengxian;
    private LinearLayout shar_jieshao;
    private LinearLayout shar_zhuanQian;

    /**
     * Only delegates to the superclass; all views are built in onCreateView.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Everything that setView and initListener touch comes from this inflated tree, which is
        // why both run after it and before the view is returned.
        mView = inflater.inflate(R.layout.fg_first, null);
        //初始化初始View
        setView();
        //初始化监听事件
        initListener();
        return mView;
    }


    /**
     * 初始化初始View
     */
    private void setView() {

        // setView must run before initListener, because initListener uses banner and
        // easyRefreshLayout, which are assigned here.
        easyRefreshLayout = (EasyRefreshLayout) mView.findViewById(R.id.easylayout);
        banner = (Banner) mView.findViewById(R.id.banner);
        tv_platformintroduction = (TextView) mView.findViewById(R.id.tv_platformintroduction);
        tv_riskmanagement = (TextView) mView.findViewById(R.id.tv_riskmanagement);
        tv_assetsintroduction = (TextView) mView.findViewById(R.id.tv_assetsintroduction);
        tv_sharemoney = (TextView) mView.findViewById(R.id.tv_sharemoney);
        iv_platformintroduction = (ImageView) mView.findViewById(R.id.iv_platformintroduction);
        iv_riskmanagement = (ImageView) mView.findViewById(R.id.iv_riskmanagement);
        iv_assetsintroduction = (ImageView) mView.findViewById(R.id.iv_assetsintroduction);
        iv_sharemoney = (ImageView) mView.findViewById(R.id.iv_sharemoney);
        tv_bell = (TextView) mView.findViewById(R.id.tv_bell);
        tv_leijijiaoyie = (TextView) mView.findViewById(R.id.tv_leijijiaoyie);
        tv_yonghuzongshu = (TextView) mView.findViewById(R.id.tv_yonghuzongshu);
        iv_bottom1 = (ImageView) mView.findViewById(R.id.iv_bottom1);
        tv_kong = (TextView) mView.findViewById(R.id.tv_kong);
        relativeLayout_srollView = (RelativeLayout) mView.findViewById(R.id.relativeLayout_srollView);
        //无网络时页面
        error_view = mView.findViewById(R.id.error_view);
        // The error text and retry button are looked up inside error_view rather than in the root,
        // so they belong to that sub-layout.
        tv_error_content = (TextView) error_view.findViewById(R.id.tv_error_content);
        tv_error_content.setText("您的网络不给力，请刷新重试");
        tv_bterror_view = (TextView) error_view.findViewById(R.id.tv_bterror_view);

        // Retry reissues the same request; a later reply with code 200 hides error_view and shows
        // the content again.
        tv_bterror_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gethomepage();
            }
        });


        // Each bottom image opens WebViewActivity with the recomURl of the bottomPic entry at its
        // own index, and checks size > index first. With three entries, for example, iv_bottom4
        // needs size > 3 and does nothing when tapped.
        iv_bottom1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (bottomPic != null && bottomPic.size() > 0) {
                    Intent intent = new Intent(getActivity(), WebViewActivity.class);
                    intent.putExtra(WebViewActivity.STRINGURL, bottomPic.get(0).getRecomURl());
                    startActivity(intent);
                }
            }
        });
        // Slot index 1, so it needs at least two entries.
        iv_bottom2 = (ImageView) mView.findViewById(R.id.iv_bottom2);
        iv_bottom2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (bottomPic != null && bottomPic.size() > 1) {
                    Intent intent = new Intent(getActivity(), WebViewActivity.class);
                    intent.putExtra(WebViewActivity.STRINGURL, bottomPic.get(1).getRecomURl());
                    startActivity(intent);

                }

            }
        });
        iv_bottom3 = (ImageView) mView.findViewById(R.id.iv_bottom3);

        iv_bottom3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (bottomPic != null && bottomPic.size() > 2) {
                    Intent intent = new Intent(getActivity(), WebViewActivity.class);
                    intent.putExtra(WebViewActivity.STRINGURL, bottomPic.get(2).getRecomURl());
                    startActivity(intent);
                }
            }
        });
        iv_bottom4 = (ImageView) mView.findViewById(R.id.iv_bottom4);
        iv_bottom4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (bottomPic != null && bottomPic.size() > 3) {
                    Intent intent = new Intent(getActivity(), WebViewActivity.class);
                    intent.putExtra(WebViewActivity.STRINGURL, bottomPic.get(3).getRecomURl());
                    startActivity(intent);
                }
            }
        });
        // Both containers stay as inflated until gethomepage fills them or hides them.
        xinshou = (LinearLayout) mView.findViewById(R.id.xinshou);
        ll_dingqi = (LinearLayout) mView.findViewById(R.id.ll_dingqi);

        //首页图标入口
        shar_pingtai = (LinearLayout) mView.findViewById(R.id.shar_pingtai);
        shar_fengxian = (LinearLayout) mView.findViewById(R.id.shar_fengxian);
        shar_jieshao = (LinearLayout) mView.findViewById(R.id.shar_jieshao);
        shar_zhuanQian = (LinearLayout) mView.findViewById(R.id.shar_zhuanQian);

        shar_pingtai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // These four handlers read the icons that the slots show, homePageIcons. They do
                // nothing until a response with code 200 has filled all four. Slot n opens the URL
                // of the n-th icon (0 to 3).
                if (homePageIcons == null || homePageIcons.size() < 4) {
                    return;
                }
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                intent.putExtra(WebViewActivity.STRINGURL, homePageIcons.get(0).getRecomURl());
                startActivity(intent);
            }
        });
        shar_fengxian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (homePageIcons == null || homePageIcons.size() < 4) {
                    return;
                }
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                intent.putExtra(WebViewActivity.STRINGURL, homePageIcons.get(1).getRecomURl());
                startActivity(intent);
            }
        });
        shar_jieshao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (homePageIcons == null || homePageIcons.size() < 4) {
                    return;
                }
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                intent.putExtra(WebViewActivity.STRINGURL, homePageIcons.get(2).getRecomURl());
                startActivity(intent);
            }
        });
        shar_zhuanQian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (homePageIcons == null || homePageIcons.size() < 4) {
                    return;
                }
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                intent.putExtra(WebViewActivity.STRINGURL, homePageIcons.get(3).getRecomURl());
                startActivity(intent);
            }
        });
        //设置Banner控件的高度
        banner.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, App.W * 504 / 1080));
        // The height set above is App.W * 504 / 1080 in int arithmetic, with the product taken
        // first: 1080 gives 504 and 720 gives 720 * 504 / 1080 = 336. The width fills the parent.
        if (bannerlist == null) {
            //初始化一个空数据，以免初始化出错
            bannerlist = new ArrayList<>();
        }

        // The banner is started here with whatever list bannerlist holds; later data reaches it
        // through banner.update in gethomepage, not through another start.
        banner.setImages(bannerlist).setImageLoader(new GlideImageLoader()).setOnBannerListener(this).start();

    }

    /**
     * 初始化监听
     */
    private void initListener() {
        // Repeats the registration made in setView; both point at this fragment, so OnBannerClick
        // handles taps either way.
        banner.setOnBannerListener(this);

        // 初始化EasyRefreshLayout
        easyRefreshLayout.autoRefresh();
        // Pull-to-refresh arrives in onRefreshing, which requests the home page; onLoadMore is
        // left empty.
        easyRefreshLayout.addEasyEvent(new EasyRefreshLayout.EasyEvent() {
            @Override
            public void onLoadMore() {

            }

            @Override
            public void onRefreshing() {
                gethomepage();
            }
        });

        // Load-more mode is set to NONE, matching the empty onLoadMore.
        easyRefreshLayout.setLoadMoreModel(LoadModel.NONE);

    }

    /**
     * Requests the home page every time the fragment resumes, so coming back from the detail,
     * investment or login screens reloads the data.
     */
    @Override
    public void onResume() {
        super.onResume();
        gethomepage();
    }


    /**
     * 获取首页数据
     */
    public void gethomepage() {
        // Posts with HttpHelper.postWithToken to BaseURL.GETHOMEPAGE and handles the reply in the
        // anonymous AsyncHandler. Past the isAdded check, every path ends with refreshComplete, so
        // the refresh indicator stops whatever the outcome.
        HttpHelper.postWithToken(getActivity(), new AsyncHandler() {
            @Override
            public void onFailure(String e) {
                // A reply that arrives after the screen was left has nothing to show.
                if (!isAdded()) {
                    return;
                }
                // Failure view: the placeholder text and error_view are shown while the scroll
                // content and refresh layout are hidden. Only the retry button can recover from
                // here, because the pull-to-refresh layout is now gone.
                tv_kong.setVisibility(View.VISIBLE);
                relativeLayout_srollView.setVisibility(View.GONE);
                easyRefreshLayout.setVisibility(View.GONE);
                error_view.setVisibility(View.VISIBLE);
                easyRefreshLayout.refreshComplete();
            }

            @Override
            public void onSuccess(String response) {
                // Same guard as onFailure: no views are touched once the fragment is detached.
                if (!isAdded()) {
                    return;
                }
                // GsonTools parses the JSON body into HomePageResponse, and the result is stored
                // in the homePageResponse field.
                homePageResponse = GsonTools.changeGsonToBean(
                        response, HomePageResponse.class);

                // Only code 200 fills the screen; any other code takes the same path as a network
                // failure.
                if (homePageResponse.getCode() == 200) {
                    tv_kong.setVisibility(View.GONE);
                    easyRefreshLayout.setVisibility(View.VISIBLE);
                    relativeLayout_srollView.setVisibility(View.VISIBLE);
                    error_view.setVisibility(View.GONE);
                    //banner
                    if (homePageResponse.getData().getBannerList() != null) {
                        bannerlist = homePageResponse.getData().getBannerList();
                    }
                    // The banner is updated even when the reply had no banner list, in which case
                    // it shows the earlier (or initial empty) list again.
                    banner.update(bannerlist);
                    //公告
                    tv_bell.setText(homePageResponse.getData().getSystemMessage());
                    //首页图标
                    if (homePageResponse.getData().getHomePageIcons() != null) {

                        // Stored before the icon views are filled, so the click handlers and the
                        // views below both read this same list.
                        homePageIcons = homePageResponse.getData().getHomePageIcons();

                    }
                    //底部图片
                    if (homePageResponse.getData().getBottomPic() != null) {
                        bottomPic = homePageResponse.getData().getBottomPic();
                    }
                    //首页图标
                    if (homePageIcons != null && homePageIcons.size() >= 4) {
                        tv_platformintroduction.setText(homePageIcons.get(0).getRecomTitle());
                        tv_riskmanagement.setText(homePageIcons.get(1).getRecomTitle());
                        tv_assetsintroduction.setText(homePageIcons.get(2).getRecomTitle());
                        tv_sharemoney.setText(homePageIcons.get(3).getRecomTitle());
                        ImageViewUtil.setImageview(getActivity(), homePageIcons.get(0).getRecomPic(), iv_platformintroduction);
                        ImageViewUtil.setImageview(getActivity(), homePageIcons.get(1).getRecomPic(), iv_riskmanagement);
                        ImageViewUtil.setImageview(getActivity(), homePageIcons.get(2).getRecomPic(), iv_assetsintroduction);
                        ImageViewUtil.setImageview(getActivity(), homePageIcons.get(3).getRecomPic(), iv_sharemoney);
                    }
                    // The featured card is rebuilt from scratch; a reply without
                    // regularProductInfo hides xinshou.
                    if (homePageResponse.getData().getRegularProductInfo() != null) {
                        xinshou.setVisibility(View.VISIBLE);
                        // Clearing first keeps repeated refreshes from stacking several cards.
                        xinshou.removeAllViews();
                        View view = LayoutInflater.from(getActivity()).inflate(R.layout.product_head_view, null);
                        final RegularProductInfo regularProductInfo = homePageResponse.getData().getRegularProductInfo();
                        TextView tv_productname = (TextView) view.findViewById(R.id.tv_productname);
                        tv_productname.setText(regularProductInfo.getProductName());
                        TextView tv_huoqinianhualilvshuru = (TextView) view.findViewById(R.id.tv_huoqinianhualilvshuru);

                        //利率为小数，算百分比需乘以100
                        float productRate = regularProductInfo
                                .getProductRate() * 100;
                        float addRate = regularProductInfo.getAddRate() * 100;
                        String showText = String.valueOf(productRate
                                + addRate);

                        tv_huoqinianhualilvshuru.setText(showText + "%");
                        TextView tv_suicunsuiqu = (TextView) view.findViewById(R.id.tv_suicunsuiqu);
                        // Replaces the literal "%s" in the suicunsuiqu string resource with the
                        // minimum investment amount.
                        tv_suicunsuiqu.setText(getString(R.string.suicunsuiqu).replace("%s",
                                String.valueOf(regularProductInfo.getInvestStartMoney())));
                        TextView textView_xinshou = (TextView) view.findViewById(R.id.textView_xinshou);
                        LinearLayout relativeLayout_back = (LinearLayout) view.findViewById(R.id.relativeLayout_back);
                        TextView tv_xinshou_lilv = (TextView) view.findViewById(R.id.tv_xinshou_lilv);
                        //如果AddRateReason不是空的，那么就是显示新手加息标志，否则不显示
                        if (regularProductInfo.getAddRateReason() != null && !regularProductInfo.getAddRateReason().isEmpty()) {
                            //小数点后面有几位，我给的变量是2位那么format要有两个0
                            DecimalFormat decimalFormat = new DecimalFormat(".00");
                            //百分之加息比例示例：4.00%
                            String p = decimalFormat.format(regularProductInfo.getAddRate() * 100);
                            tv_xinshou_lilv.setText(p + "%");
                            // The bonus label shows the addRate on its own, not the sum shown
                            // above.
                            relativeLayout_back.setVisibility(View.VISIBLE);
                        } else {
                            relativeLayout_back.setVisibility(View.GONE);
                        }
                        //BuyCount大于0时显示新手标识，否则不显示
                        if (regularProductInfo.getBuyCount() > 0) {
                            textView_xinshou.setVisibility(View.VISIBLE);
                        } else {
                            textView_xinshou.setVisibility(View.GONE);
                        }

                        Button button = (Button) view.findViewById(R.id.tv_lijijiaru);
                        // Tapping the card opens DetailsActivity for this productId. The button
                        // inside the card has its own listener, so it goes to investment or login
                        // instead.
                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(getActivity(), DetailsActivity.class);
                                intent.putExtra(BaseActivity.PRODUCTID, regularProductInfo.getProductId());
                                getActivity().startActivity(intent);
                            }
                        });
                        // Investing needs a login: a logged-in user goes to
                        // AtOnceInvestmentActivity with the productId, and anyone else is sent to
                        // LoginActivity with no product attached.
                        button.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (User.getInstance().isLogin(getActivity())) {
                                    Intent intent = new Intent(getActivity(), AtOnceInvestmentActivity.class);
                                    intent.putExtra(BaseActivity.PRODUCTID, regularProductInfo.getProductId());
                                    getActivity().startActivity(intent);

                                } else {
                                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                                    getActivity().startActivity(intent);

                                }

                            }
                        });
                        xinshou.addView(view);
                    } else {
                        xinshou.setVisibility(View.GONE);
                    }
                    //定期产品列表
                    if (homePageResponse.getData().getRegularProductInfoList() != null) {
                        regularProductInfoList = homePageResponse.getData().getRegularProductInfoList();
                        ll_dingqi.removeAllViews();
                        ll_dingqi.setVisibility(View.VISIBLE);
                        // One item_product row per product, added in list order.
                        for (int i = 0; i < regularProductInfoList.size(); i++) {

                            View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_product, null);
                            // Declared final so that each row's listeners capture their own
                            // product rather than the loop's last one.
                            final RegularProductInfo regularProductInfo = regularProductInfoList.get(i);
                            TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
                            final TextView btn_lijijiaru = (TextView) view.findViewById(R.id.btn_lijijiaru);
                            tv_title.setText(regularProductInfo.getProductName());
                            ImageView shoutoujiaxihuangse = (ImageView) view.findViewById(R.id.shoutoujiaxihuangse);
                            // In list rows, AddRateReason is loaded as an image into the badge
                            // view, whereas the featured card uses it only to toggle the bonus
                            // label.
                            if (regularProductInfo.getAddRateReason() != null && regularProductInfo.getAddRateReason().length() > 0) {
                                shoutoujiaxihuangse.setVisibility(View.VISIBLE);
                                ImageViewUtil.setImageview(getActivity(), regularProductInfo.getAddRateReason(), shoutoujiaxihuangse);
                            } else {
                                shoutoujiaxihuangse.setVisibility(View.GONE);
                            }
                            TextView tv_xinshouxiangou = (TextView) view.findViewById(R.id.tv_xinshouxiangou);
                            // The limited-purchase tag appears only when buyCount is above zero.
                            if (regularProductInfo.getBuyCount() > 0) {
                                tv_xinshouxiangou.setVisibility(View.VISIBLE);
                            } else {
                                tv_xinshouxiangou.setVisibility(View.GONE);
                            }
                            TextView tv_lilv = (TextView) view.findViewById(R.id.tv_lilv);

                            float productRate = regularProductInfo.getProductRate();
                            float addRate = regularProductInfo.getAddRate();
                            // With 0.08 and 0.02 the text is "8.0%+2.0%", and with an addRate of 0
                            // it is "8.0%". In any other case (productRate not above 0, or addRate
                            // below 0) the rate text is left as inflated.
                            if (productRate > 0 && addRate > 0) {
                                tv_lilv.setText(productRate * 100 + "%" + "+" + addRate * 100 + "%");
                            } else if (productRate > 0 && addRate == 0) {
                                tv_lilv.setText(productRate * 100 + "%");
                            }
                            TextView tv_qixian = (TextView) view.findViewById(R.id.tv_qixian);
                            // The term is shown as timeLength followed by the months suffix, and
                            // the start amount below with the yuan suffix.
                            tv_qixian.setText(regularProductInfo.getTimeLength() + "个月");
                            TextView tv_qitoujine = (TextView) view.findViewById(R.id.tv_qitoujine);
                            tv_qitoujine.setText(regularProductInfo.getInvestStartMoney() + "元");
                            // Row tap opens DetailsActivity; the row's button is handled
                            // separately below with the same login check as the featured card.
                            view.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent intent = new Intent(getActivity(), DetailsActivity.class);
                                    intent.putExtra(BaseActivity.PRODUCTID, regularProductInfo.getProductId());
                                    startActivity(intent);
                                }
                            });
                            btn_lijijiaru.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (User.getInstance().isLogin(getActivity())) {
                                        Intent intent = new Intent(getActivity(), AtOnceInvestmentActivity.class);
                                        intent.putExtra(BaseActivity.PRODUCTID, regularProductInfo.getProductId());
                                        getActivity().startActivity(intent);

                                    } else {
                                        Intent intent = new Intent(getActivity(), LoginActivity.class);
                                        getActivity().startActivity(intent);

                                    }

                                }
                            });
                            // Each row is added with no layout params, so it takes the container's
                            // defaults.
                            ll_dingqi.addView(view);

                        }
                    } else {
                        // Hidden when the reply has no list, leaving any rows from an earlier fill
                        // inside the hidden container.
                        ll_dingqi.setVisibility(View.GONE);
                    }
                    //数据统计
                    tv_leijijiaoyie.setText(homePageResponse.getData().getVolume());
                    tv_yonghuzongshu.setText(homePageResponse.getData().getUserTotal());
                    //底部图片
                    if (bottomPic != null && bottomPic.size() >= 4) {
                        ImageViewUtil.setImageview(getActivity(), bottomPic.get(0).getRecomPic(), iv_bottom1);
                        ImageViewUtil.setImageview(getActivity(), bottomPic.get(1).getRecomPic(), iv_bottom2);
                        ImageViewUtil.setImageview(getActivity(), bottomPic.get(2).getRecomPic(), iv_bottom3);
                        ImageViewUtil.setImageview(getActivity(), bottomPic.get(3).getRecomPic(), iv_bottom4);

                    }

                    // Ends the refresh state only after every view has been updated.
                    easyRefreshLayout.refreshComplete();
                } else {
                    // A non-200 code shows the same layout as onFailure.
                    tv_kong.setVisibility(View.VISIBLE);
                    easyRefreshLayout.setVisibility(View.GONE);
                    relativeLayout_srollView.setVisibility(View.GONE);
                    error_view.setVisibility(View.VISIBLE);
                    easyRefreshLayout.refreshComplete();
                }

            }


        }, BaseURL.GETHOMEPAGE);
    }


    /**
     * Auto-play runs only between onStart and onStop, so the carousel does not cycle while the
     * fragment is not visible.
     */
    @Override
    public void onStart() {
        //开始轮播
        super.onStart();
        banner.startAutoPlay();

    }

    /**
     * Pairs with onStart; it stops the carousel timer when the fragment leaves the screen.
     */
    @Override
    public void onStop() {
        //停止轮播
        super.onStop();
        banner.stopAutoPlay();

    }

    /**
     * position indexes bannerlist directly; the guard checks only that the list is non-null and
     * non-empty, so the banner's positions must match bannerlist as it was last passed to update.
     */
    @Override
    public void OnBannerClick(int position) {
        //bannerClick
        if (bannerlist != null && bannerlist.size() > 0) {
            Intent intent = new Intent(getActivity(), WebViewActivity.class);
            intent.putExtra(WebViewActivity.STRINGURL, bannerlist.get(position).getRecomURl());
            startActivity(intent);
        }
    }

}
