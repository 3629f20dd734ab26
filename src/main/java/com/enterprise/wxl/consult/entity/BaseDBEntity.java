package com.enterprise.wxl.consult.entity;

/**
 * 功能：数据库类的基类
 */
public class BaseDBEntity{
}
