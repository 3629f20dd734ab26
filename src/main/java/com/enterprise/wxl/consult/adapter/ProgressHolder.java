package com.enterprise.wxl.consult.adapter;

/**
 * Without fields, this holder keeps no view of its row.
 */
class ProgressHolder {
}
