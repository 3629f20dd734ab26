/*
 * Declares an empty package-private class with no fields or behavior.
 */
package com.enterprise.wxl.consult.adapter;

class DefaultHolder {
}
