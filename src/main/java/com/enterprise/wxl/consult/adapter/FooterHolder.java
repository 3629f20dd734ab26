/*
 * Declares an empty package-private class; it has no members.
 */
package com.enterprise.wxl.consult.adapter;

class FooterHolder {
}
