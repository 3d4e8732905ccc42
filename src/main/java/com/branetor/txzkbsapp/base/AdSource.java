package com.branetor.txzkbsapp.base;

/**
 * 广告入口来源
 */
public enum AdSource {
    /**
     * Renaming a constant changes its name(), and reordering changes its ordinal(), so either
     * alters any value stored or compared elsewhere.
     */
    mainPageSign,   //主页签到页面
    giftPageSign,   //礼品页每日签到
    giftPageTask,   //礼品页的每日任务
    pointPageTask,  //积分页的每日任务
    pointPageSign,  //积分页签到
    mainPage,       //首页
    pointPage,      //积分
    servicePage,    //服务中心，客服咨询页面
    minePage,       //我的
    giftPage,       //礼品
    startPageSplash,//启动页
    ShowerPage,     //洗浴
    washPage,       //洗衣
    drinkPage,      //吧台
    windPage,       //风干
    deviceDetailPage,//设备详情
    ticketPage,     //优惠券
    devicePage,     //扫码
    collectPage,//我的收藏
    fixPage,    //报修记录
    orderPage,      //订单
    settingsPage    //设置页面
}
