/*
 * Declares an empty package-private class with no members at all.
 */
package com.enterprise.wxl.consult.adapter;

class EmptyStateHolder {
}
