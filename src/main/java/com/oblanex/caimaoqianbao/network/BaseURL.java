/*
 * Builds every server endpoint as a public static string by appending a path to the base address
 * returned by getBASEURL. The base comes from the caimaoqianbao.baseurl system property when it is
 * set, otherwise from one of two fixed hosts chosen by istest. All endpoint strings are computed
 * once, in declaration order, while the class initializes, so later changes to istest or to the
 * property leave them unchanged.
 */
package com.oblanex.caimaoqianbao.network;

public class BaseURL {

    /**
     * Assigning istest from outside first initializes the class, which builds the endpoints while
     * istest is still false. The assignment therefore affects only later getBASEURL calls.
     */
    public static boolean istest = false;
    /**
     * Holds the last base chosen by istest; each getBASEURL call that does not use the system
     * property overwrites it.
     */
    private static String BASEURL;

    protected static String getBASEURL() {
        // The system property wins and is returned as is, without being stored in BASEURL. Its
        // value must end with a slash, because each path such as getHomePage.ds is appended
        // directly.
        if (System.getProperty("caimaoqianbao.baseurl") != null)
            return System.getProperty("caimaoqianbao.baseurl");
        if (istest)
            BASEURL = "http://203.0.113.10:8090/ds-project/";
        else
            BASEURL = "https://api.wallet.example/ds-project/";

        return BASEURL;
    }
    /**
     * Each field below calls getBASEURL once, so the system property is read again for every
     * endpoint during class initialization.
     */
    public static String GETHOMEPAGE = getBASEURL() + "getHomePage.ds";//首页
    public static String GETPRODUCTINFO = getBASEURL() + "product/getProductInfo.ds";//首页产品列表
    public static String GETACTIVITY = getBASEURL() + "getActivity.ds";//入月对符

    public static String REGISTER = getBASEURL() + "user/register.ds";//注册
    public static String SENDSMS = getBASEURL() + "sendSMS.ds";//发送短信验证码
    public static String LOGIN = getBASEURL() + "user/login.ds";//登录
    public static String QUITLOGIN = getBASEURL() + "user/admin/quitLogin.ds";//退出登录
    public static String GETUSERINFO = getBASEURL() + "user/admin/getUserInfo.ds";//获取用户信息
    public static String GETINVESTINFO = getBASEURL() + "user/admin/getAccountRecordByUserId.ds";//获取用户历史投资记录
    public static String GETPRODUCTDETAIL = getBASEURL() + "product/getProductDetail.ds";//获取活期产品信息
    public static String GETPRODUCTINVESTRECORD = getBASEURL() + "product/getProductInvestRecord.ds";//加入投资记录
    public static String GETWELFAREINFOLIST = getBASEURL() + "admin/getWelfareInfoList.ds";//获取可用福利列表
    public static String GETMATCHINGWELFAREINFOLIST = getBASEURL() + "admin/getMatchingWelfareInfoList.ds";//获取可用福利列表
    public static String GETBORROWORDERREGULARDETAIL = getBASEURL() + "borrow/getBorrowOrderRegularDetail.ds";//获取借款详情
    public static String GETREGULARINVESTINFO = getBASEURL() + "user/admin/getRegularInvestInfo.ds";//查询我的持有中的投资信息列表
    public static String GETINVESTINFOREGULARDETAIL = getBASEURL() + "user/admin/getInvestInfoRegularDetail.ds";//查询定期投资信息详情
    public static String GETBORROWREGULARDETAIL = getBASEURL() + "borrow/getBorrowRegularDetail.ds";//获取借款详情
    public static String GETREMAINING = getBASEURL() + "payment/admin/getremaining.ds";//查询普通用户账户
    public static String ADDIMMEDIATELYINVEST = getBASEURL() + "user/admin/addImmediatelyInvest.ds";//投资预创建
    public static String TIEDCARD = getBASEURL() + "payment/admin/tiedCard.ds";//输入绑卡所需信息
    public static String GETUSERBANCHCARDINFO = getBASEURL() + "payment/admin/getUserBanchCardInfo.ds";//查询用户已绑定银行卡
    public static String COMFIRMPAY = getBASEURL() + "payment/admin/comfirmPay.ds";//确定支付短信校验
    public static String PREPAY = getBASEURL() + "payment/admin/prePay.ds";//预支付
    public static String GETBANCHQUOTALIST = getBASEURL() + "payment/getBanchQuotaList.ds";//获取银行卡限额
    public static String TAKEOUTBANKCARDANDTIME = getBASEURL() + "payment/admin/takeoutBankCardAndTime.ds";//获取提现银行卡信息与到账时间
    public static String TAKEOUTFORUSER = getBASEURL() + "payment/admin/takeoutForUser.ds";//提现
    public static String GETTAKEOUTLIST = getBASEURL() + "payment/admin/getTakeoutList.ds";//提现记录
    public static String UPDATELOGINPWD = getBASEURL() + "user/admin/updateLoginPwd.ds";//修改密码
    public static String UPDATEFORGETLOGINPWD = getBASEURL() + "user/updateForgetLoginPwd.ds";//忘记密码修改密码
    public static String VERSIONINFO=getBASEURL()+"versionInfo.ds";//新版本信息
}
