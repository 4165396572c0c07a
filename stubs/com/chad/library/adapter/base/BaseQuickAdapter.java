// Stands in for BaseRecyclerViewAdapterHelper's BaseQuickAdapter: that library needs androidx.recyclerview,
// which is not served here, and the app only names the type (OnAdapterItemClickListener).
package com.chad.library.adapter.base;

public abstract class BaseQuickAdapter<T, VH> {
}
