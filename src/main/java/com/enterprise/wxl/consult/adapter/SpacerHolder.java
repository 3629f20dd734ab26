/*
 * Declares an empty package-private class with no fields, no methods.
 */
package com.enterprise.wxl.consult.adapter;

class SpacerHolder {
}
