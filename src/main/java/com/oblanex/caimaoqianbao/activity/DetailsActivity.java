/*
 * Shows one product's detail screen. onCreate reads the product id from the launching intent,
 * builds the header views and starts the detail request. It then sets up a four-page pager whose
 * tab colours and underline follow the selected page. The parsed response in detailResponse is
 * shared by the header-filling code, the invest button and the yield calculator popup, and each of
 * them uses it only after checking for code 200. The calculator icon only toggles the soft
 * keyboard; the keyboard listener then opens the popup when the keyboard appears and dismisses it
 * when the keyboard hides.
 */
package com.oblanex.caimaoqianbao.activity;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oblanex.caimaoqianbao.R;
import com.oblanex.caimaoqianbao.entity.User;
import com.oblanex.caimaoqianbao.fragment.DetailsTabFourFragment;
import com.oblanex.caimaoqianbao.fragment.DetailsTabOneFragment;
import com.oblanex.caimaoqianbao.fragment.DetailsTabThreeFragment;
import com.oblanex.caimaoqianbao.fragment.DetailsTabTwoFragment;
import com.oblanex.caimaoqianbao.fragment.HeaderViewPagerFragment;
import com.oblanex.caimaoqianbao.network.AsyncHandler;
import com.oblanex.caimaoqianbao.network.BaseURL;
import com.oblanex.caimaoqianbao.network.HttpHelper;
import com.oblanex.caimaoqianbao.network.rep.GetProductDetailResponse;
import com.oblanex.caimaoqianbao.network.req.GetProductDetailRequest;
import com.oblanex.caimaoqianbao.utils.GsonTools;
import com.oblanex.caimaoqianbao.utils.ToastUtils;
import com.oblanex.caimaoqianbao.utils.Utils;
import com.oblanex.caimaoqianbao.views.GestureCipher.SoftKeyBoardListener;
import com.lzy.widget.HeaderViewPager;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class DetailsActivity extends BaseActivity {
    private HeaderViewPager scrollableLayout;
    private View tabLine;
    private TextView tab1, tab2, tab3, tab4;
    private int screenWidth;
    public List<HeaderViewPagerFragment> fragments;
    private RelativeLayout liji_touzi; //立即投资
    /**
     * Static copy of the product id, written by onCreate alongside productid, so it holds the id
     * of whichever details screen was created last.
     */
    public static String mProductid = "";
    private String productid = "";
    private TextView title_tv; //标题
    private TextView tv_title;
    private TextView tv_qian; //基础收益
    private TextView tv_hongbao; //红包
    private TextView tv_liwu; //礼物
    private TextView tv_qianqian;
    private TextView tv_renshu; //出借人数
    private TextView tv_money; //剩余可投
    private TextView tv_lvxi; //加息利率
    private TextView text_jiahao; //+号
    private LinearLayout linear;
    private ImageView calculator;
    /**
     * Null until the detail request returns; every reader also checks for code 200 before using
     * its data.
     */
    private GetProductDetailResponse detailResponse; //产品详情model
    /**
     * A new popup is made each time the keyboard is shown; the keyboard-hide callback and the back
     * press dismiss whichever popup was made last.
     */
    private PopupWindow popupWindow;
    private RelativeLayout relativeLayout;
    /**
     * Base-yield text with two decimals, computed from the latest calculator input.
     */
    private String bigDecimal;
    /**
     * Result label of the most recent calculator popup; the amount watcher writes into it.
     */
    private TextView textView;

    @Override
    public int getViewId() {
        return R.layout.details_activity;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The id must be read before initView and initNet, because initNet sends productid in its
        // request; without an intent it stays the empty string.
        if (getIntent() != null) {
            productid = getIntent().getStringExtra(PRODUCTID);
            mProductid = productid;
        }
        initView();
        initNet();
        // Pages are added in tab order, so positions 0 to 3 match tab1 to tab4, and the page
        // listener indexes this list by position.
        fragments = new ArrayList<HeaderViewPagerFragment>();
        fragments.add(DetailsTabOneFragment.newInstance());
        fragments.add(DetailsTabTwoFragment.newInstance());
        fragments.add(DetailsTabThreeFragment.newInstance());
        fragments.add(DetailsTabFourFragment.newInstance());
        // A recreated screen takes the pages that the pager adapter restored, so the header follows those.
        takeRestoredPages(fragments, R.id.viewPager);
        tabLine = findViewById(R.id.tabLine);
        tab1 = (TextView) findViewById(R.id.tab1);
        tab2 = (TextView) findViewById(R.id.tab2);
        tab3 = (TextView) findViewById(R.id.tab3);
        tab4 = (TextView) findViewById(R.id.tab4);
        // Each tab takes a quarter of the display width, so the underline gets that width; on a
        // 1080 px screen it is 270 px wide.
        screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        ViewGroup.LayoutParams layoutParams = tabLine.getLayoutParams();
        layoutParams.width = screenWidth / 4;
        tabLine.setLayoutParams(layoutParams);
        scrollableLayout = (HeaderViewPager) findViewById(R.id.scrollableLayout);
        final ViewPager viewPager = (ViewPager) findViewById(R.id.viewPager);

        // The adapter serves this same list, so the pager pages and the header's scroll containers
        // are the same fragment objects.
        viewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager(), fragments));

        // The header layout needs a scrollable container before any page change happens, so it is
        // set to the first page to match the initial selection.
        scrollableLayout.setCurrentScrollableContainer(fragments.get(0));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The selected tab is coloured s1 and the other three z3.
                if (position == 0) {
                    tab1.setTextColor(getResources().getColor(R.color.s1));
                    tab2.setTextColor(getResources().getColor(R.color.z3));
                    tab3.setTextColor(getResources().getColor(R.color.z3));
                    tab4.setTextColor(getResources().getColor(R.color.z3));
                } else if (position == 1) {
                    tab1.setTextColor(getResources().getColor(R.color.z3));
                    tab2.setTextColor(getResources().getColor(R.color.s1));
                    tab3.setTextColor(getResources().getColor(R.color.z3));
                    tab4.setTextColor(getResources().getColor(R.color.z3));
                } else if (position == 2) {
                    tab1.setTextColor(getResources().getColor(R.color.z3));
                    tab2.setTextColor(getResources().getColor(R.color.z3));
                    tab3.setTextColor(getResources().getColor(R.color.s1));
                    tab4.setTextColor(getResources().getColor(R.color.z3));
                } else if (position == 3) {
                    tab1.setTextColor(getResources().getColor(R.color.z3));
                    tab2.setTextColor(getResources().getColor(R.color.z3));
                    tab3.setTextColor(getResources().getColor(R.color.z3));
                    tab4.setTextColor(getResources().getColor(R.color.s1));
                }
                // The header must follow the visible page's scroll container; otherwise dragging
                // the header would scroll a hidden page.
                scrollableLayout.setCurrentScrollableContainer(fragments.get(position));
            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                // The underline moves a quarter of the swipe distance. On a 1080 px screen, page 1
                // with 540 px scrolled gives 270 + 135 = 405 px.
                int loction = (screenWidth / 4 * position) + positionOffsetPixels / 4;
                tabLine.setX(loction);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }
        });
        tab1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(0);
            }
        });
        tab2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(1);
            }
        });
        tab3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(2);
            }
        });
        tab4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(3);
            }
        });
        // With four pages, a limit of 4 keeps the three pages beside the current one alive, so
        // switching tabs never destroys a page's view.
        viewPager.setOffscreenPageLimit(4);
        viewPager.setCurrentItem(0);
    }

    /**
     * @Title: initView
     * @Description: 初始化布局
     */
    private void initView(){
        // The title bar and the included header are separate sub-layouts, so their views are
        // looked up inside each one; calculator and liji_touzi are looked up in the activity
        // layout itself.
        View title = findViewById(R.id.title);
        title_tv = (TextView) title.findViewById(R.id.title_tv);
        View title_include = findViewById(R.id.title_include);
        tv_title = title_include.findViewById(R.id.tv_title);
        tv_qian = title_include.findViewById(R.id.tv_qian);
        tv_hongbao = title_include.findViewById(R.id.tv_hongbao);
        tv_liwu = title_include.findViewById(R.id.tv_liwu);
        tv_qianqian = title_include.findViewById(R.id.tv_qianqian);
        tv_renshu = title_include.findViewById(R.id.tv_renshu);
        tv_money = title_include.findViewById(R.id.tv_money);
        tv_lvxi = title_include.findViewById(R.id.tv_lvxi);
        text_jiahao = title_include.findViewById(R.id.text_jiahao);
        linear = title_include.findViewById(R.id.linear);
        calculator = findViewById(R.id.calculator);
        ImageView back = (ImageView) title.findViewById(R.id.back);
        relativeLayout = title_include.findViewById(R.id.relativeLayout);
        liji_touzi = findViewById(R.id.liji_touzi);
        liji_touzi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Investing needs a loaded product; until a code 200 response arrives, the button
                // only shows the request-failed toast. A logged-out user is sent to login, and the
                // product id is not passed along.
                if (detailResponse != null && detailResponse.getCode() == 200) {
                    boolean isLogin = User.getInstance().isLogin(DetailsActivity.this);
                    if (isLogin) {
                        Intent intent = new Intent(DetailsActivity.this, AtOnceInvestmentActivity.class);
                        intent.putExtra(PRODUCTID, productid);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(DetailsActivity.this, LoginActivity.class);
                        startActivity(intent);
                    }
                } else {
                    ToastUtils.customShow(getBaseContext(), getResources().getString(R.string.wangluoqingqiushibai));
                }
            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The popup is opened from the keyboard callback rather than the calculator click, because
        // its bottom offset needs the keyboard height.
        SoftKeyBoardListener.setListener(DetailsActivity.this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @RequiresApi(api = Build.VERSION_CODES.N)
            @Override
            public void keyBoardShow(int height) {
                showPopupCommnet(height);
            }

            @Override
            public void keyBoardHide(int height) {
                // popupWindow stays null until the keyboard has been shown once.
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });

        calculator.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggling the keyboard is what drives the calculator: opening it makes the
                // keyboard listener show the popup, and closing it dismisses the popup.
                InputMethodManager inputMethodManager1 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager1.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Any open popup is dismissed after the default back handling has run.
        super.onBackPressed();
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }


    /**
     * @Title: showPopupCommnet
     * @Description: 计算器弹窗
     * @param mHeight 软件盘高度
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    private void showPopupCommnet(int mHeight) {
        // Each call builds a fresh view and popup. textView is repointed to this view's result
        // label so the amount watcher writes into the newest popup.
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_jisuanqi, null);
        ImageView img_back = view.findViewById(R.id.img_back);
        textView = view.findViewById(R.id.textView);
        TextView tv_shouyi = view.findViewById(R.id.tv_shouyi);
        TextView tv_jiChuShouyi = view.findViewById(R.id.tv_jiChuShouyi);
        TextView tv_jiaxiShouyi = view.findViewById(R.id.tv_jiaxiShouyi);
        tv_jiChuShouyi.setText("基础收益  +  ");
        tv_jiaxiShouyi.setText("加息收益");
        // An add rate that parses to zero drops the plus sign from the base label and hides the
        // add-rate label. A missing or empty add rate only hides the add-rate label. Without a
        // loaded product, the default labels stay and the title is not set.
        if (detailResponse != null && detailResponse.getCode() == 200) {
            tv_shouyi.setText("预期收益分析(" + detailResponse.getData().getNumberOfDays() + "天)");
            if (detailResponse.getData().getAddRate() != null && !detailResponse.getData().getAddRate().isEmpty() && detailResponse.getData().getAddRate().length() > 0) {
                if (Float.valueOf(detailResponse.getData().getAddRate()) == 0) {
                    tv_jiChuShouyi.setText("基础收益");
                    tv_jiaxiShouyi.setVisibility(View.GONE);
                }else {
                    tv_jiaxiShouyi.setVisibility(View.VISIBLE);
                }
            } else {
                tv_jiaxiShouyi.setVisibility(View.GONE);
            }
        }
        EditText ed_jinE = view.findViewById(R.id.ed_jinE);
        ed_jinE.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Limits input to two decimals. For 12.345 the point is at index 2 and three
                // digits follow it, so the text is cut to 12.34 and the cursor moves to the end.
                if (s.toString().contains(".")) {
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
                        ed_jinE.setText(s);
                        ed_jinE.setSelection(s.length());
                    }
                }
                // A lone point becomes 0. with the cursor placed after it.
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    ed_jinE.setText(s);
                    ed_jinE.setSelection(2);
                }
                // A leading zero must be followed by a point. Typing 05 resets the field to 0 and
                // skips any later checks.
                if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        ed_jinE.setText(s.subSequence(0, 1));
                        ed_jinE.setSelection(1);
                        return;
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Nothing is computed until the product is loaded; once it is, an empty field
                // shows 0.00.
                if (detailResponse != null && detailResponse.getCode() == 200) {
                    if (ed_jinE.getText() != null && !ed_jinE.getText().toString().isEmpty()) {
                        Float aFloat = Float.valueOf(detailResponse.getData().getProductRate());
                        float addRate = 0;
                        if (detailResponse.getData().getAddRate() != null && !detailResponse.getData().getAddRate().isEmpty() && detailResponse.getData().getAddRate().length() > 0) {
                            addRate = Float.valueOf(detailResponse.getData().getAddRate());
                        }
                        Float aFloat2 = Float.valueOf(ed_jinE.getText().toString());
                        // Base yield uses a 360-day year on the raw fractional rate. Rate 0.08,
                        // amount 10000 and 90 days give 0.08 / 360 * 10000 * 90 = 200, shown as
                        // 200.00.
                        float free1 = aFloat / 360 * aFloat2 * detailResponse.getData().getNumberOfDays();
                        DecimalFormat decimalFormat = new DecimalFormat("##0.00");
                        // 基础收益
                        bigDecimal = decimalFormat.format(free1);
                        // 加息收益
                        if (addRate != 0) {
                            // With a nonzero add rate, both parts are shown as base + add; an add
                            // rate of 0.01 on the same 10000 for 90 days adds 25.00.
                            float free2 = aFloat2 * addRate * detailResponse.getData().getNumberOfDays() / 360;
                            String string = decimalFormat.format(free2);
                            textView.setText(bigDecimal + "  +  " + string);
                        } else {
                            textView.setText(bigDecimal);
                        }
                    } else {
                        textView.setText("0.00");
                    }
                }
            }
        });

        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        // The popup is created focusable, which lets its amount field take typed input.
        popupWindow = new PopupWindow(view, ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // The offset from the bottom is the keyboard height in pixels.
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, mHeight);

        // The popup gets a semi-transparent dark background, and the activity window is set to 0.4
        // alpha with dimming, so the screen behind fades while the popup is open.
        ColorDrawable cd = new ColorDrawable(0xb0000000);
        popupWindow.setBackgroundDrawable(cd);
        WindowManager.LayoutParams params = getWindow()
                .getAttributes();
        params.alpha = 0.4f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(params);

        //添加pop窗口关闭事件
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Closing the popup by any route brings the window back to full alpha.
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1f;
                getWindow().setAttributes(params);
            }
        });
    }

    /**
     * @Title: initNet
     * @Description: 产品详情网络请求
     */
    private void initNet() {
        // A loading dialog is shown first and dismissed on both success and failure.
        Utils.showDialog(DetailsActivity.this, "");
        GetProductDetailRequest detailRequest = new GetProductDetailRequest();
        detailRequest.setProductId(productid);
        HttpHelper.postWithToken(this, new AsyncHandler() {

            @RequiresApi(api = Build.VERSION_CODES.N)
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                Utils.DismissDialog();
                // The response is stored before its code is checked, so detailResponse is set even
                // for a non-200 reply, and the other readers then apply their own code check.
                detailResponse = GsonTools.changeGsonToBean(response, GetProductDetailResponse.class);
                if (detailResponse.getCode() == 200) {
                    if (detailResponse.getData() != null) {
                        title_tv.setText(detailResponse.getData().getProductName());
                        // The add-rate views are first shown or hidden depending on whether a
                        // reason is present, then hidden again below when the add rate is zero.
                        if (detailResponse.getData().getAddRateReason() != null) {
                            text_jiahao.setVisibility(View.VISIBLE);
                            tv_lvxi.setVisibility(View.VISIBLE);
                        } else {
                            text_jiahao.setVisibility(View.GONE);
                            tv_lvxi.setVisibility(View.GONE);
                        }

                        DecimalFormat decimalFormat = new DecimalFormat("##0.00");
                        // Rates arrive as fractions and are shown as percentages with two
                        // decimals, so 0.085 becomes 8.50%; the span sizes only the final percent
                        // sign at 20 dp.
                        Float aFloat = Float.valueOf(detailResponse.getData().getProductRate());
                        Float ratePercent = 100 * aFloat;
                        String s2 = decimalFormat.format(ratePercent);
                        String s1 = s2 + "%";
                        SpannableString sp = new SpannableString(s1);
                        sp.setSpan(new AbsoluteSizeSpan(20, true), s1.length() - 1, s1.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                        tv_qian.setText(sp);

                        float free2;
                        // A missing or empty add rate counts as zero.
                        if (detailResponse.getData().getAddRate() == null || detailResponse.getData().getAddRate().isEmpty()) {
                            free2 = 0;
                        } else {
                            free2 = Float.valueOf(detailResponse.getData().getAddRate());
                        }
                        Float addRatePercent = 100 * free2;
                        String s3 = decimalFormat.format(addRatePercent);
                        String s4 = s3 + "%";
                        SpannableString sp1 = new SpannableString(s4);
                        sp1.setSpan(new AbsoluteSizeSpan(20, true), s4.length() - 1, s4.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                        if (free2 != 0) {
                            tv_lvxi.setText(sp1);
                        }else {
                            text_jiahao.setVisibility(View.GONE);
                            tv_lvxi.setVisibility(View.GONE);
                        }
                        tv_qianqian.setText(detailResponse.getData().getIncomeWan());
                        tv_renshu.setText(detailResponse.getData().getInvestUserCount());
                        tv_money.setText(detailResponse.getData().getMoneyRemain() + "元");
                        // The badge row and the details_backgroud image appear only when both the
                        // add-rate reason and the buy count are non-empty. In that branch
                        // tv_hongbao is shown, and tv_liwu is hidden only when the buy count is
                        // exactly "0".
                        if (detailResponse.getData().getAddRateReason() != null && !detailResponse.getData().getAddRateReason().isEmpty() && detailResponse.getData().getBuyCount() != null && !detailResponse.getData().getBuyCount().isEmpty()) {
                            linear.setVisibility(View.VISIBLE);
                            relativeLayout.setBackgroundResource(R.mipmap.details_backgroud);
                            if (detailResponse.getData().getAddRateReason().isEmpty()) {
                                tv_hongbao.setVisibility(View.GONE);
                            } else {
                                tv_hongbao.setVisibility(View.VISIBLE);
                            }
                            if (detailResponse.getData().getBuyCount().equals("0")) {
                                tv_liwu.setVisibility(View.GONE);
                            } else {
                                tv_liwu.setVisibility(View.VISIBLE);
                            }
                        } else {
                            relativeLayout.setBackgroundResource(R.mipmap.details_brack);
                            linear.setVisibility(View.GONE);
                        }
                    }


                } else {
                    ToastUtils.customShow(getBaseContext(), getResources().getString(R.string.wangluoqingqiushibai));
                }
            }

            @Override
            public void onFailure(String e) {
                Utils.DismissDialog();
                ToastUtils.customShow(getBaseContext(), getResources().getString(R.string.wangluoqingqiushibai));
                super.onFailure(e);
            }
        }, detailRequest, BaseURL.GETPRODUCTDETAIL);
    }

    /**
     * Serves pages straight from the list it is given, so its count and order are those of the
     * list built in onCreate.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {
        private List<HeaderViewPagerFragment> mFragments;

        public MyPagerAdapter(FragmentManager fm, List<HeaderViewPagerFragment> fragments) {
            super(fm);
            mFragments = fragments;
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

    }
}
