// Stand-in for EasyRefreshLayout's LoadModel (com.ajguan.library): the layout's own load-more mode.
package com.ajguan.library;

public enum LoadModel {
    /** No load-more by the layout; lists page through their adapters instead. */
    NONE
}
