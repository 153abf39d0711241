package co.evmetec.sdk.ui.hoponui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

/**
 * An ExpandableListView that takes the full height of its content, for use inside a scrolling
 * parent.
 */
public class OpenExpandableList extends ExpandableListView {
    public OpenExpandableList(Context context) {
        super(context);
    }

    public OpenExpandableList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
