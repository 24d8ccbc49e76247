/*
 * Shows an empty-message row, a title line and an action line inflated from mt_item_msg_empty.
 * populate fills the title and shows the action only when a SelectionListener is already set, so
 * setSelectionListener must come first. Tapping the action reports to that listener.
 */
package com.cytavel.moments.business.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytavel.moments.R;
import com.cytavel.moments.platform.widget.Populatable;
import com.cytavel.moments.platform.widget.Selectable;
import com.cytavel.moments.platform.widget.SelectionListener;

public class MTMsgEmptyView extends RelativeLayout implements View.OnClickListener, Populatable<String>, Selectable{

    TextView titleTv;
    TextView actionTv;
    SelectionListener listener;

    public MTMsgEmptyView(Context context) {
        this(context, null);
    }

    public MTMsgEmptyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MTMsgEmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // In the layout editor, or without a context, nothing is inflated and both TextViews stay
        // null.
        if (isInEditMode() || getContext() == null){
            return;
        }

        inflate(getContext(), R.layout.mt_item_msg_empty, this);
        titleTv = (TextView) findViewById(R.id.title);
        actionTv = (TextView) findViewById(R.id.action);
        actionTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the action view has this as its click listener; it passes null, 1, 0 to
        // onSelectionChanged.
        if (R.id.action == id){
            if (listener != null){
                listener.onSelectionChanged(null, 1, 0);
            }
        }
    }

    @Override public void populate(String data) {
        // A null title leaves the text and the action visibility as they were.
        if (data != null){
            titleTv.setText(data);
            actionTv.setVisibility(listener == null ? View.GONE : View.VISIBLE);
        }
    }

    @Override public void setSelectionListener(SelectionListener listener) {
        this.listener = listener;
    }
}
