package unnamed;

import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;

public interface OnAdapterItemClickListener {
    /**
     * callback method to be invoked when a view of an item has been clicked
     *
     * @param adapter  the BaseQuickAdapter
     * @param view     the clicked view
     * @param position The position of the item in the adapter.
     */
    void onAdapterItemClick(@NonNull BaseQuickAdapter<?, ?> adapter,
                            @NonNull View view, int position);
}
