package com.enterprise.wxl.consult.entity;

/**
 * 功能：离线消息数据库模型
 */
public class OfflineEntity extends BaseDBEntity{
}
