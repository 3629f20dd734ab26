package com.enterprise.wxl.consult.adapter;

/**
 * Has no fields; tagging a row with it caches nothing.
 */
class LoadingHolder {
}
