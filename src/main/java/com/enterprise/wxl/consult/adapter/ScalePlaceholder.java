package com.enterprise.wxl.consult.adapter;

/**
 * Declares a package-private class whose body is empty, holding no state.
 */
class ScalePlaceholder {
}
