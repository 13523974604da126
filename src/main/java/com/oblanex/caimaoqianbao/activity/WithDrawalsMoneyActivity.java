/*
 * Runs the screen for withdrawing money to the user's bound bank card. On creation it wires the
 * title bar, the amount field, the SMS-code button and the submit button, then calls initNet to
 * fetch card and balance data into mResponse, amount and usermobile. Those fields gate the later
 * steps: sendMessage needs usermobile, and initPay needs a successful mResponse. initPay posts the
 * withdrawal and shows a success or error panel over the form. Back navigation hides a visible
 * panel to return to the form, and otherwise finishes.
 */
package com.oblanex.caimaoqianbao.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.oblanex.caimaoqianbao.R;
import com.oblanex.caimaoqianbao.network.AsyncHandler;
import com.oblanex.caimaoqianbao.network.BaseURL;
import com.oblanex.caimaoqianbao.network.HttpHelper;
import com.oblanex.caimaoqianbao.network.rep.Response;
import com.oblanex.caimaoqianbao.network.rep.TakeOutResponse;
import com.oblanex.caimaoqianbao.network.rep.TakeoutBankCardReponse;
import com.oblanex.caimaoqianbao.network.req.SendSMSRequest;
import com.oblanex.caimaoqianbao.network.req.TakeOutRequest;
import com.oblanex.caimaoqianbao.utils.CountDownTimerUtils;
import com.oblanex.caimaoqianbao.utils.GsonTools;
import com.oblanex.caimaoqianbao.utils.ToastUtils;
import com.oblanex.caimaoqianbao.utils.Utils;
import com.oblanex.caimaoqianbao.utils.image.ImageViewUtil;

public class WithDrawalsMoneyActivity extends BaseActivity {

    private TextView tv_chakanyinhangliebiao,tv_title_right,tv_YanZhengMa;
    private TextView tv_yuQian,tv_Xia,title_tv,tv_errer,tv_errer_text;
    private EditText ed_qian,editText_Phone;
    private View tixian_success,tixian_errer;
    /**
     * Card-and-balance response from initNet; null until that request succeeds, so each handler
     * that reads it first checks it for null and code 200.
     */
    private TakeoutBankCardReponse mResponse;
    /**
     * Balance exactly as the server sent it, used both for display and for the balance check in
     * initPay; stays "" until card info loads with data.
     */
    private String amount ="";
    /**
     * Phone number the SMS code is sent to; an empty value makes sendMessage refuse with a
     * network-error toast.
     */
    private String usermobile ="";
    /**
     * Countdown on the code button, replaced on each send; null until the first send, so every
     * cancel site checks for null.
     */
    private CountDownTimerUtils mCountDownTimerUtils;
    private TakeOutResponse takeOutResponse;
    /**
     * Set only when a withdrawal succeeds; back navigation then finishes the screen instead of
     * just hiding the success panel.
     */
    private boolean isSuccess=false;
    @Override
    public int getViewId() {
        return R.layout.activity_with_drawals_money;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Title, back arrow and record link all live inside the included title layout, so they are
        // looked up through that view.
        View title = findViewById(R.id.title);
        title_tv = (TextView)title.findViewById(R.id.title_tv);
        title_tv.setText("提现");
        tv_chakanyinhangliebiao = (TextView)findViewById(R.id.tv_chakanyinhangliebiao);
        tv_chakanyinhangliebiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转银行列表页面
                Intent intent = new Intent(getBaseActivity(),BankListActivity.class);
                getBaseActivity().startActivity(intent);
            }
        });
        ImageView back = (ImageView)title.findViewById(R.id.back);
        tv_title_right = (TextView)title.findViewById(R.id.tv_title_right) ;
        tv_title_right.setVisibility(View.VISIBLE);
        tv_title_right.setText("提现记录");
        tv_title_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转提现记录
                Intent intent = new Intent(getBaseActivity(),PresentRecordActivity.class);
                getBaseActivity().startActivity(intent);
            }
        });
        tv_yuQian = (TextView)findViewById(R.id.tv_yuQian);
        ed_qian = (EditText)findViewById(R.id.ed_qian);
        ed_qian.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Limits the amount to two decimals. For "12.345" the dot is at index 2 and 6 - 1
                // - 2 = 3 > 2, so the text is cut to index 2 + 3 = 5, giving "12.34". setText runs
                // this watcher again, but the shortened text passes the check, so it stops there.
                if (s.toString().contains(".")) {
                            if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                                    s = s.toString().subSequence(0,
                                                    s.toString().indexOf(".") + 3);
                                        ed_qian.setText(s);
                                        ed_qian.setSelection(s.length());
                                    }
                        }
                        // The trimmed text is "." alone, as when the user types a dot first; it
                        // becomes "0." with the cursor after the dot.
                        if (s.toString().trim().substring(0).equals(".")) {
                               s = "0" + s;
                                ed_qian.setText(s);
                                ed_qian.setSelection(2);
                        }
         
                        // A leading zero may only be followed by a dot: "05" is reset to "0",
                        // while "0.5" is kept. The early return skips the rest of this call.
                        if (s.toString().startsWith("0")
                                       && s.toString().trim().length() > 1) {
                               if (!s.toString().substring(1, 2).equals(".")) {
                               ed_qian.setText(s.subSequence(0, 1));
                                   ed_qian.setSelection(1);
                                       return;
                                   }
                            }



            }

            @Override
            public void afterTextChanged(Editable s) {
                // Once card info has loaded, the label shows the fixed fee while an amount is
                // typed and the balance when the field is empty.
                if (mResponse!=null&&mResponse.getCode()==200) {
                    if(ed_qian.getText()!=null&&!ed_qian.getText().toString().isEmpty()){
                        tv_yuQian.setText("手续费: 2.00元");
                    }else{
                        tv_yuQian.setText("当前余额: "+amount+"元");
                    }

                }
            }
        });
        tv_YanZhengMa = (TextView)findViewById(R.id.tv_YanZhengMa);
        tv_YanZhengMa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendMessage();
            }
        });
        editText_Phone = (EditText)findViewById(R.id.editText_Phone);
        tixian_success = findViewById(R.id.tixian_success);
        tixian_errer = findViewById(R.id.tixian_errer);
        tv_errer = (TextView)tixian_errer.findViewById(R.id.tv_errer);
        tv_errer_text = (TextView)tixian_errer.findViewById(R.id.tv_errer_text);
        tv_Xia = (TextView)findViewById(R.id.tv_Xia);
        tv_Xia.setOnClickListener(new View.OnClickListener() {
            // initPay carries the same API-level annotation, so the listener that calls it repeats
            // it.
            @RequiresApi(api = Build.VERSION_CODES.N)
            @Override
            public void onClick(View v) {
                initPay();
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    // Same handling as onBackPressed, for the title bar's back arrow.
                    if(isSuccess){
                        isSuccess=false;
                        finish();
                    }
                    if (tixian_success.getVisibility()==View.VISIBLE||tixian_errer.getVisibility()==View.VISIBLE){

                        // cancel stops the countdown and onFinish is called by hand to run its
                        // end-of-countdown handling at once, so a new code can be requested after
                        // returning to the form.
                        if(mCountDownTimerUtils!=null){
                            mCountDownTimerUtils.cancel();
                            mCountDownTimerUtils.onFinish();
                        }
                        tixian_success.setVisibility(View.GONE);
                        tixian_errer.setVisibility(View.GONE);
                        tv_title_right.setVisibility(View.VISIBLE);
                        title_tv.setText("提现");
                    }else{
                        finish();
                    }
            }
        });

        initNet();
    }
    @Override
    public void onBackPressed() {
        // After a success the screen finishes. Otherwise, if a result panel is showing, it is
        // hidden and the form's title and record link come back; with no panel showing, the screen
        // finishes.
        if(isSuccess){
            isSuccess=false;
            finish();
        }
        if (tixian_success.getVisibility()==View.VISIBLE||tixian_errer.getVisibility()==View.VISIBLE){

            if(mCountDownTimerUtils!=null){
                mCountDownTimerUtils.cancel();
                mCountDownTimerUtils.onFinish();
            }
            tixian_success.setVisibility(View.GONE);
            tixian_errer.setVisibility(View.GONE);
            tv_title_right.setVisibility(View.VISIBLE);
            title_tv.setText("提现");
        }else{
            finish();
        }
    }

    /**
     * Checks run in a fixed order, each with its own toast: card info loaded, code entered, amount
     * entered, amount not above balance, amount at least 100. Only when all pass is the request
     * sent.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    private void initPay() {
        if(mResponse!=null&&mResponse.getCode()==200&&mResponse.getData()!=null){
            if(editText_Phone.getText()!=null&&!editText_Phone.getText().toString().isEmpty()){
                if(ed_qian.getText()!=null&&!ed_qian.getText().toString().isEmpty()){

                    // amount is the balance string from the card-info response. It stays "" until
                    // that response succeeds with data, which the check above stands for.
                    Float balance = Float.valueOf(amount);
                    // The balance comparison uses Float while the minimum check below uses double,
                    // and both parse the same field text.
                    Float withdrawFloat = Float.valueOf(ed_qian.getText().toString());
                    if(withdrawFloat>balance){
                        ToastUtils.customShow(getBaseContext(),"卡内余额不足");
                        return;
                    }
                    double withdrawDouble =Double.valueOf(ed_qian.getText().toString());
                    if(withdrawDouble<100){
                        ToastUtils.customShow(getBaseContext(),"提现金额不能少于100元");
                        return;
                    }
                    Utils.showDialog(WithDrawalsMoneyActivity.this,"");
                    TakeOutRequest request = new TakeOutRequest();
                    request.setAccountNo(mResponse.getData().getBankCardNo());
                    request.setSmsCode(editText_Phone.getText().toString());
                    // amount is sent in cents
                    double amount =  (withdrawDouble * 100);
                    // This local amount shadows the balance field. Rounding matters because 0.29 *
                    // 100 is 28.999999999999996 in double, which a plain int cast would turn into
                    // 28; Math.round gives 29. Likewise 100.50 becomes 10050.
                    int cents = (int) Math.round(amount);

                    request.setAmount(cents+"");
                    // The record link stays hidden while a result panel is showing; every path
                    // that returns to the form shows it again.
                    tv_title_right.setVisibility(View.GONE);
                    HttpHelper.postWithToken(WithDrawalsMoneyActivity.this, new AsyncHandler() {
                        @Override
                        public void onSuccess(String response) {
                            super.onSuccess(response);
                            // The parsed reply is kept in a field, and the success panel's texts
                            // are filled from its data.
                            takeOutResponse = GsonTools.changeGsonToBean(response, TakeOutResponse.class);
                            Utils.DismissDialog();
                            // Code 200 means the withdrawal was accepted. Any other code shows the
                            // error panel with the server's message.
                            if (takeOutResponse.getCode() == 200) {
                                isSuccess=true;
                                tixian_success.setVisibility(View.VISIBLE);
                                title_tv.setText("提现成功");
                                TextView tv_wancheng = tixian_success.findViewById(R.id.tv_wancheng);
                                // Finishing from the success panel's done button leaves the screen
                                // directly, without the isSuccess check used by back navigation.
                                tv_wancheng.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        finish();
                                    }
                                });
                                String banchCardNo = takeOutResponse.getData().getBanchCardNo();
                                // Keeps the last four digits of the card number for display; a
                                // card number "6222020012345678" gives "5678".
                                String strsub = banchCardNo.substring(banchCardNo.length()-4);
                                TextView tv_yinhang = tixian_success.findViewById(R.id.tv_yinhang);
                                String accountName = takeOutResponse.getData().getAccountName();
                                if(accountName!=null&&!accountName.isEmpty()){
                                    // keep the first character of the name and mask the rest
                                    String subStr = accountName.substring(0,1);
                                    String str1 = "";
                                    String restStr = accountName.substring(1,accountName.length());
                                    // One asterisk per remaining character, so a three-character
                                    // name "ABC" is shown as "A**". An empty or null name leaves
                                    // the bank line unset.
                                    for (int i = 0;i<restStr.length();i++){
                                        str1+="*";
                                    }
                                    tv_yinhang.setText(takeOutResponse.getData().getBanchName()+"(尾号"+strsub+")"+subStr+str1);
                                }


                                TextView tv_jinQian = tixian_success.findViewById(R.id.tv_jinQian);
                                tv_jinQian.setText(takeOutResponse .getData().getAmount()+"元");
                                TextView tv_MiaoShu = tixian_success.findViewById(R.id.tv_MiaoShu);
                                // The fee in this text is the same fixed 2.00 shown by the amount
                                // field's label.
                                tv_MiaoShu.setText("本次提现手续费2.00元，实际到账"+takeOutResponse.getData().getAmount()+"元");
                            }else{
                                tixian_errer.setVisibility(View.VISIBLE);
                                title_tv.setText("提现失败");
                                // The message is shown in the panel and as a toast only when the
                                // server sent one; otherwise the panel keeps its layout text.
                                if(takeOutResponse.getUserMessage()!=null){
                                    tv_errer_text.setText(takeOutResponse.getUserMessage());
                                    ToastUtils.customShow(getBaseContext(),takeOutResponse.getUserMessage());
                                }
                                // The retry button returns to the form and cancels the countdown
                                // so that a fresh code can be requested.
                                tv_errer.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if(mCountDownTimerUtils!=null){
                                            mCountDownTimerUtils.cancel();
                                            mCountDownTimerUtils.onFinish();
                                        }
                                        tv_title_right.setVisibility(View.VISIBLE);
                                        tixian_errer.setVisibility(View.GONE);
                                        title_tv.setText("提现");
                                    }
                                });
                            }
                        }

                        @Override
                        public void onFailure(String e) {
                            Utils.DismissDialog();
                            tixian_errer.setVisibility(View.VISIBLE);
                            title_tv.setText("提现失败");
                            if(e!=null&&!e.isEmpty()){
                                tv_errer_text.setText(e);
                            }else{
                                tv_errer_text.setText("网络连接失败");
                            }
                            tv_errer.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if(mCountDownTimerUtils!=null){
                                        mCountDownTimerUtils.cancel();
                                        mCountDownTimerUtils.onFinish();
                                    }
                                    tv_title_right.setVisibility(View.VISIBLE);
                                    tixian_errer.setVisibility(View.GONE);
                                    title_tv.setText("提现");
                                }
                            });
                            // The toast uses e as passed, even when the panel fell back to its own
                            // text.
                            ToastUtils.customShow(getBaseContext(),e);
                        }
                    }, request, BaseURL.TAKEOUTFORUSER);
                }else{
                    ToastUtils.customShow(getBaseContext(),"请输入提现金额");
                }
            }else{
                ToastUtils.customShow(getBaseContext(),"请输入验证码");
            }
        }else{
            ToastUtils.customShow(getBaseContext(),"网络异常");
        }
    }

    /**
     * Loads the bound card, limits, remaining free withdrawals and balance behind a progress
     * dialog, which is dismissed on both success and failure. The "withdraw all" listener is
     * attached only when the reply has data, so until then that button does nothing.
     */
    private void initNet() {
        Utils.showDialog(this,"");
        HttpHelper.postWithToken(this, new AsyncHandler() {
                        @Override
                        public void onSuccess(String response) {
                            super.onSuccess(response);
                            Utils.DismissDialog();
                            mResponse = GsonTools.changeGsonToBean(response, TakeoutBankCardReponse.class);
                            if(mResponse.getCode()==200){
                                if(mResponse.getData()!=null){
                                    ImageView image_ka_tupian = (ImageView)findViewById(R.id.image_ka_tupian);
                                    // Loads the card's picture into its image view in a circle.
                                    ImageViewUtil.loadCircle(WithDrawalsMoneyActivity.this, mResponse.getData().getPicUrl(), image_ka_tupian);
                                    TextView tv_yingHang = (TextView)findViewById(R.id.tv_yingHang);
                                    String banchCardNo = mResponse.getData().getBankCardNo();
                                    // The card line is filled only for a non-empty card number,
                                    // since taking the last four characters needs at least four of
                                    // them.
                                    if(!banchCardNo.isEmpty()){
                                        String strsub = banchCardNo.substring(banchCardNo.length()-4);
                                        tv_yingHang.setText(mResponse.getData().getBanchName()+"(尾号"+strsub+")");
                                    }

                                    TextView tv_danBi = (TextView)findViewById(R.id.tv_danBi);
                                    tv_danBi.setText("限额: "+mResponse.getData().getBenLimit() +"/笔, "+mResponse.getData().getDayLimit()+"/日");
                                    TextView tv_mianfei = (TextView)findViewById(R.id.tv_mianfei);
                                    tv_mianfei.setText("每月前3次提现免费，本月剩余免费提现次数"+mResponse.getData().getTimes()+"次");
                                    // These two fields unlock the later steps: amount is used by
                                    // the balance check and the labels, and usermobile by
                                    // sendMessage.
                                    amount = mResponse.getData().getAmount();
                                    usermobile = mResponse.getData().getUsermobile();
                                    tv_yuQian.setText("当前余额: "+amount+"元");
                                    TextView tv_quanbutixian = (TextView)findViewById(R.id.tv_quanbutixian);
                                    tv_quanbutixian.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (mResponse!=null&&mResponse.getCode()==200){
                                                // Fills the amount field with the whole balance; the
                                                // watcher then applies its decimal and leading-zero
                                                // rules to it. The next line reloads the field from
                                                // the stored response.
                                                ed_qian.setText(amount+"");
                                                amount = mResponse.getData().getAmount();
                                            }


                                        }
                                    });

                                }
                            }else{
                                // On a non-200 reply mResponse stays set, but every later check
                                // needs code 200, so the form stays blocked.
                                ToastUtils.customShow(getBaseContext(),mResponse.getUserMessage());
                            }
                        }

                        @Override
                        public void onFailure(String e) {
                            Utils.DismissDialog();
                            ToastUtils.customShow(getBaseContext(),e);
                        }
                    }, BaseURL.TAKEOUTBANKCARDANDTIME);
    }

    /**
     * Starts a 60 s countdown, ticking each second, on the code button before the request is sent,
     * and sends type 3 for the user's stored number. On a non-200 reply or a failed request the
     * countdown is cancelled so the button can be used again at once.
     */
    public void sendMessage(){
        if(usermobile.isEmpty()){
            ToastUtils.show(getBaseContext(),"网络异常");

        }else{
            mCountDownTimerUtils = new CountDownTimerUtils(tv_YanZhengMa,60000,1000);
            mCountDownTimerUtils.start();
            SendSMSRequest sendSMSRequest = new SendSMSRequest();
            sendSMSRequest.setPhoneNo(usermobile);
            sendSMSRequest.setType(3);
            HttpHelper.postWithToken(getBaseContext(),new AsyncHandler(){
                @Override
                public void onSuccess(String response) {
                    super.onSuccess(response);
                    Response smsResponse = GsonTools.changeGsonToBean(response, Response.class);
                    // Both branches show the server's message; only the failure branch also stops
                    // the countdown.
                    if (smsResponse.getCode()==200){
                         ToastUtils.customShow(getBaseContext(),smsResponse.getUserMessage());
                    }else{

                        if(mCountDownTimerUtils!=null){
                            mCountDownTimerUtils.cancel();
                            mCountDownTimerUtils.onFinish();
                        }
                        ToastUtils.customShow(getBaseContext(),smsResponse.getUserMessage());
                    }
                }

                @Override
                public void onFailure(String e) {
                    if(mCountDownTimerUtils!=null){
                        mCountDownTimerUtils.cancel();
                        mCountDownTimerUtils.onFinish();
                    }
                    ToastUtils.customShow(getBaseContext(),e);
                }
            }, sendSMSRequest, BaseURL.SENDSMS);
        }

    }
}
