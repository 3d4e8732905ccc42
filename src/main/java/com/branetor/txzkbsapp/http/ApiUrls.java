/*
 * Collects the app's endpoint URLs as public string constants, each a fixed path appended to one
 * of two prefixes read from ApiConfig. The POINTS_ constants use the points-platform prefix, and
 * all others use the main API prefix, with paths mostly under users, devices, orders, pay, shop
 * and content, plus one v1 ads path. Joining is plain concatenation with no slash handling, so a
 * prefix ending in "/api/" gives "/api//users/login" for LOGIN. Because the constants are static
 * final, readers get the values computed when ApiUrls was first loaded.
 */
package com.branetor.txzkbsapp.http;

/**
 * 接口地址
 */
public class ApiUrls {
    /**
     * Every constant below except the points-platform ones is built from this prefix when the
     * class initializes, so a value saved through ApiConfig.setBaseUrl takes effect from the next
     * start.
     */
    private static final String baseUrl = ApiConfig.getBaseUrl();
    /**
     * Read in the same class initialization as baseUrl; when nothing is saved under points_base,
     * the value is ApiConfig's built-in default, and only the POINTS_ constants use it. Static
     * fields initialize top to bottom, so both prefixes must stay declared above the constants. If
     * they were moved below them, a constant such as LOGIN would be built while baseUrl is still
     * null and would become "null/users/login".
     */
    private static final String baseUrl_points = ApiConfig.getPointsBaseUrl();


    /**
     * 修改使用密码
     */
    public static final String USERS_USEPASSWORD_EDIT = baseUrl + "/users/usepassword/edit";


    /**
     * 获取广告信息
     */
    public static final String AD_LIST = baseUrl + "/v1/adscenter/article/getAdsList";


    /**
     * 注册
     */
    public static final String USERS_REGISTER = baseUrl + "/users/register";


    /**
     * 忘记密码
     */
    public static final String USERS_FORGOTPASSWORD = baseUrl + "/users/forgotPassword";

    /**
     * 设置密码
     */
    public static final String USERS_SETPASSWORD = baseUrl + "/users/setPassword";

    /**
     * 修改密码
     */
    public static final String PASSWORD_UPDATE = baseUrl + "/users/modifyPassword";


    /**
     * 登录
     */
    public static final String LOGIN = baseUrl + "/users/login";

    /**
     * 创建邮箱验证码
     */
    public static final String USERS_CREATEEMAILAC = baseUrl + "/users_createEmailac";


    /**
     * 发送手机验证码1
     */
    public static final String USERS_SENDMOBILEAC = baseUrl + "/users/sendMobileac";

    /**
     * 检测手机号
     */
    public static final String USERS_DETECTPHONENUMBER = baseUrl + "/users/detectPhonenumber";


    /**
     * 发送手机验证码2
     */
    public static final String USERS_CREATEMOBILEAC = baseUrl + "/users/createmobileac";

    /**
     * 修改个人信息
     */
    public static final String USERS_MODIFYPERSONALINFO = baseUrl + "/users/modifyPersonalInfo";


    /**
     * 获取个人信息
     */
    public static final String USER_INFO = baseUrl + "/users/myinfo";

    /**
     * 查询NB设备状态
     */
    public static final String NB_DEVICE_STATUS = baseUrl + "/devices/newid/queryNBDeviceStatus";

    /**
     * 数字设备关闭
     */
    public static final String NB_DEVICE_CLOSE = baseUrl + "/devices/newid/closeDevice";


    /**
     * 获取设备列表
     */
    public static final String DEVICE_LIST = baseUrl + "/devices/device/getList";


    /**
     * 获取设备详情
     */
    public static final String SHOW_DEVICE = baseUrl + "/devices/device/show";

    /**
     * banner图
     */
    public static final String BANNER_LIST = baseUrl + "/content/adslist";


    /**
     * 设备报障
     */
    public static final String DEVICES_REPAIRS_ACCENDANT = baseUrl + "/devices/repairs/accendant";


    /**
     * 设备故障
     */
    public static final String DEVICES_REPAIRS_DEVICEFAULT = baseUrl + "/devices/repairs/devicefault";


    /**
     * 订单列表
     */
    public static final String ORDER_LIST = baseUrl + "/users/myOrderList";


    /**
     * 订单详情
     */
    public static final String ORDER_DETAIL = baseUrl + "/users/myOrderInfo";


    /**
     * 用户关注设备
     */
    public static final String USERS_FAVDEVICE = baseUrl + "/users/favdevice";


    /**
     * 用户使用过的设备
     */
    public static final String USERS_USEDDEVICE = baseUrl + "/users/useddevice";


    /**
     * 邮箱认证
     */
    public static final String USERS_EMAILAUTHENTICATION = baseUrl + "/users/emailAuthentication";


    /**
     * 账号注销
     */
    public static final String USERS_LOGOFF = baseUrl + "/users/logoff";


    /**
     * 单点登录
     */
    public static final String USERS_SSOLOGIN = baseUrl + "/users/ssoLogin";


    /**
     * 创建验证码
     */
    public static final String USERS_CREATEAUTHCODE = baseUrl + "/users/createauthcode";


    /**
     * 会员充值信息
     */
    public static final String USERS_MEMBERRECHARGEINFO = baseUrl + "/users/memberRechargeInfo";


    /**
     * 会员充值列表
     */
    public static final String USERS_MEMBERRECHARGELIST = baseUrl + "/users/memberRechargeList";


    /**
     * 我的终端设备列表
     */
    public static final String USERS_TERMINALDEVICELIST = baseUrl + "/users/myTerminalDeviceList";

    /**
     * 我的终端设备详情
     */
    public static final String USERS_TERMINALDEVICEDETAIL = baseUrl + "/users/myTerminalDeviceDetail";


    /**
     * 终端登录注销
     */
    public static final String USERS_TERMINALLOGINOUT = baseUrl + "/users/terminalLoginout";

    /**
     * 获取NB设备授权指令
     */
    public static final String NB_EMPOWER_COMMAND = baseUrl + "/devices/newid/getNBEmpowerCommand";


    /**
     * 设置NB设备状态
     */
    public static final String SET_NB_DEVICE_STATUS = baseUrl + "/devices/newid/setDeviceStatusOfNB";


    /**
     * 创建订单
     */
    public static final String ORDERS_ORDERS_MAKE = baseUrl + "/orders/orders/make";


    /**
     * 更改用户订单状态
     */
    public static final String SET_ORDER_STATUS = baseUrl + "/users/orderStatusUpdate";

    /**
     * 余额充值信息
     */
    public static final String USERS_BALANCERECHARGEINFO = baseUrl + "/users/balanceRechargeInfo";


    /**
     * 提交订单支付
     */
    public static final String PAY_PAYMENT_DOPAY = baseUrl + "/pay/payment/doPay";

    /**
     * 支付流程配置
     */
    public static final String PAY_PROCESS_CONFIG = baseUrl + "/users/configPaymentProcess";

    /**
     * 订单支付
     */
    public static final String PAY_PAYMENT_PAYORDER = baseUrl + "/pay/payment/payOrder";


    /**
     * 积分平台签到
     */
    public static final String POINTS_TOSIGNBYAPP = baseUrl_points + "/toSignByApp";

    /**
     * 积分平台登录
     */
    public static final String POINTS_TOLOGINBYAPP = baseUrl_points + "/toLoginByApp";

    /**
     * 积分平台首页签到
     */
    public static final String POINTS_TOMAINPAGESIGNBYAPP = baseUrl_points + "/toMainPageSignByApp";

    /**
     * 积分平台获取APP配置
     */
    public static final String POINTS_getAppConfig = baseUrl_points + "/getAppConfig";

    /**
     * 获取APP版本信息
     */
    public static final String POINTS_GETAPPVERSIONINFO = baseUrl_points + "/getAppVersionInfo";

    /**
     * 积分平台用户信息
     */
    public static final String POINTS_GETUSERINFO = baseUrl_points + "/getUserInfo";

    /**
     * 积分平台用户积分列表
     */
    public static final String POINTS_GETPOINTLIST = baseUrl_points + "/getPointList";

    /**
     * 积分平台获取Banner列表
     */
    public static final String POINTS_GETBANNERLIST = baseUrl_points + "/getBannerList";

    /**
     * 积分平台获取任务列表
     */
    public static final String POINTS_GETTASKLIST = baseUrl_points + "/getTaskList";

    /**
     * 积分平台任务进行中上报
     */
    public static final String POINTS_DOINGTGTASKBYAPP = baseUrl_points + "/doingTgTaskByApp";

    /**
     * 积分平台上报广告事件
     */
    public static final String POINTS_UPLOADADEVENTBYAPP = baseUrl_points + "/uploadAdEventByApp";

    /**
     * 积分平台领取任务奖励
     */
    public static final String POINTS_GAINTASKREWARDBYAPP = baseUrl_points + "/gainTaskRewardByApp";


    /**
     * 积分平台提交意见
     */
    public static final String POINTS_TOSUBMITSUGGESTBYAPP = baseUrl_points + "/toSubmitSuggestByApp";


    /**
     * 获取余额信息
     */
    public static final String SHOP_CONFIG_GETBALANCEINFO = baseUrl + "/shop/config/getBalanceInfo";

    /**
     * 退出登录
     */
    public static final String USERS_LOGINOUT = baseUrl + "/users/loginout";


    /**
     * 提现申请
     */
    public static final String USERS_WITHDRAWDEPOSIT = baseUrl + "/users/withdrawDeposit";

    /**
     * 提现记录
     */
    public static final String USERS_WITHDRAWDEPOSITRECORDLIST = baseUrl + "/users/withdrawDepositRecordList";


    /**
     * 提现余额信息
     */
    public static final String SHOP_CONFIG_WITHDRAWBALANCEINFO = baseUrl + "/shop/config/withdrawBalanceInfo";


    /**
     * 可提现余额列表
     */
    public static final String USERS_REFOUND = baseUrl + "/users/withdrawDepositBalanceshopList";

}
