// Stand-in for the ad SDK's rolling number view (com.xiang.yun component library, not served here):
// shows its text at once, as a plain TextView.
package com.xiang.yun.component.views.ticker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class TickerView extends TextView {

    public TickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
