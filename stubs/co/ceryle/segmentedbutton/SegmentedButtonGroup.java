/* Stand-in for the SegmentedButton library: a row of the buttons the layout declares; a click selects one. */
package co.ceryle.segmentedbutton;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SegmentedButtonGroup extends LinearLayout {

    public interface OnClickedButtonPosition {
        void onClickedButtonPosition(int position);
    }

    private OnClickedButtonPosition listener;

    public SegmentedButtonGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setOnClickedButtonPosition(OnClickedButtonPosition listener) {
        this.listener = listener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            final int position = i;
            getChildAt(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(position);
                    if (listener != null) {
                        listener.onClickedButtonPosition(position);
                    }
                }
            });
        }
        select(0);
    }

    private void select(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setSelected(i == position);
            // Fixed colours are used here, whereas the library's group takes its selector and
            // background colours from layout attributes.
            child.setBackgroundColor(i == position ? Color.rgb(63, 81, 181) : Color.rgb(224, 224, 224));
            if (child instanceof TextView) {
                ((TextView) child).setTextColor(i == position ? Color.WHITE : Color.BLACK);
            }
        }
    }
}
