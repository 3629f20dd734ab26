/*
 * Declares an empty package-private class holding no fields or methods.
 */
package com.enterprise.wxl.consult.adapter;

class ErrorHolder {
}
