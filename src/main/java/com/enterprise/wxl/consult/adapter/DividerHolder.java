/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.enterprise.wxl.consult.adapter;

class DividerHolder {
}
