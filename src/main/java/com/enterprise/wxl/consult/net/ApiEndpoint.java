/*
 * Maps each server action to a path string that starts with a slash. getPath returns the string
 * unchanged. Some constants share a path: CONSULT_MODIFYWORKSTATUS and CONSULT_ONOFFLINEMODIFY
 * both use /setWorkStatus, QUESTION_MODIFYTIMES and QUESTION_TIMES both use /questionTimes, and
 * CALL_STATUS and BOOK_COMPLETE both use /consultBookOperate. Either constant of a pair therefore
 * yields the same path.
 */
package com.enterprise.wxl.consult.net;

public enum ApiEndpoint {
    //用户登陆
    CONSULT_LOGIN("/consultLogin"),
    //用户退出
    CONSULT_LOGOUT("/consultLogout"),
    //粉丝相关
    CONSULT_FANS("/getFansCount"),
    //获取评论
    CONSULT_COMMENT("/getEvaluate"),
    //建议反馈
    CONSULT_SUGGEST("/consultFeedback"),
    //修改密码
    CONSULT_MODIFY("/alterConsultPwd"),
    //忘记密码获取验证码
    CONSULT_FORGET_GETCODE("/returnBackPwdCode"),
    //忘记密码确认
    CONSULT_FORGET_COMMIT("/alterConsultPwdByCode"),
    //获取基本信息
    CONSULT_INFO("/getConsultData"),
    //获取名片
    CONSULT_CARD("/getSharePrams"),
    //修改基本信息
    CONSULT_MODIFYINFO("/alterConsult"),
    //修改是否接单
    CONSULT_MODIFYWORKSTATUS("/setWorkStatus"),
    //修改是否上下班
    CONSULT_ONOFFLINEMODIFY("/setWorkStatus"),
    //更改试用状态
    CONSULT_TRYMODIFY("/setTryoutStatus"),
    //更改位置状态
    CONSULT_LOCATION_COMMIT("/setConsultLocation"),
    //获取领域
    CONSULT_FIELD("/getConsultTypes"),
    //修改领域
    CONSULT_FIELD_MODIFY("/setConsultTypes"),
    //获取在线诊所
    CONSULT_MYZS("/getMyClinicDetail"),
    //获取档案
    DANGAN_BASEINFO("/getUserFiles"),
    //获取测试历史
    DANGAN_HISTORY("/getTestHistory"),
    //获取证代书首页
    ZDS_LIST("/getFileCertifList"),
    //获取证代书详细
    ZDS_IMGLIST("/getFileCertifImage"),
    //修改提问状态
    QUESTION_MODIFYSTATUS("/updateQuestion"),
    /**
     * Same path as QUESTION_TIMES below.
     */
    QUESTION_MODIFYTIMES("/questionTimes"),
    QUESTION_GETSTATUS("/getQuestionAndEvaluate"),
    //获取关闭提问
    QUESTION_CLOSE("/consultCloseQuestion"),
    QUESTION_TIMES("/questionTimes"),
    //电话预约状态修改
    CALL_STATUS("/consultBookOperate"),
    //获取预约列表
    BOOK_LIST("/getOrdersNew"),
    //获取预约单 信息
    BOOK_INFO("/getOrderBook"),
    //完成完成 接口
    BOOK_COMPLETE ("/consultBookOperate"),
    INCOME_INFO("/getSettleInfo"),
    //获取产品列表
    PRODUCT_LIST("/getProduct"),
    PRODUCT_EDIT("/editProduct"),
    //获取产品开关
    PRODUCT_SWITCH_GET("/getProductStatus"),
    //修改开关状态
    PRODUCT_SWITCH_POST("/editProductStatus"),
    //获取产品价格
    PRODUCT_PRICE_GET("/getProductAmount"),
    //修改价格
    PRODUCT_PRICE_POST("/editProductAmount"),
    //获取属性配置表
    CONFIG_TYPEANDRAGE("/question"),
    //搜索咨询 找 常用医生
    SEARCH_CONSULT("/getEnterpriseConsultsMulti"),
    //搜索某个医生
    SEARCH_DOCTOR("/getClinicList"),
    //医生详情
    INFO_DOCTOR("/getClinicDetail"),
    INFO_CONSULT("/getEnterpriseConsultHomepage"),
    //转诊提交
    ZJ_COMMIT("/saveConsultRefer"),
    //消息列表获取
    MESSAGE_GET("/getConsultMsgList"),
    //清除一条信息
    MESSAGE_CLEAN_ITEM("/deleteConsultMessage"),
    //清楚全部消息
    MESSAGE_CLEAN_ALL("/clearConsultMessage"),
    //获取默认排班
    DATE_WORKDATE_GET("/getFixedSchedule"),
    //提交默认排版
    DATE_WORKDATE_COMMIT("/setFixedSchedule"),
    //获取排班
    DATE_GET("/getConsultSchedule"),
    //提交排班
    DATE_COMMIT("/setConsultSchedule"),
    //软件更新
    APP_UPDATE("/checkForUpdate");

    /**
     * This is 1 for every constant, since the constructor takes no value for it.
     */
    private int weight = 1;
    private String path;

    /**
     * Stores the path exactly as given, with no prefix or encoding added.
     */
    ApiEndpoint(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }


}
