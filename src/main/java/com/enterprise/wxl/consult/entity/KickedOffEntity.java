package com.enterprise.wxl.consult.entity;

/**
 * 功能：用户被踢出登录接口调用
 */
public class KickedOffEntity {
}
