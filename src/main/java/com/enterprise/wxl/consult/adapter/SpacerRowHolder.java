/*
 * Declares an empty package-private class that defines no members.
 */
package com.enterprise.wxl.consult.adapter;

class SpacerRowHolder {
}
