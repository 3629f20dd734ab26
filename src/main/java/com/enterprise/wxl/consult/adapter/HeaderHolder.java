/*
 * Declares an empty package-private class without any fields or methods.
 */
package com.enterprise.wxl.consult.adapter;

class HeaderHolder {
}
