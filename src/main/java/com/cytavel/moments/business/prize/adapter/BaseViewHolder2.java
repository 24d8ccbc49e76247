/*
 * Wraps a RecyclerView item view and caches its child views by resource id, so repeated getView
 * calls for one id skip the findViewById search after the first hit.
 */
package com.cytavel.moments.business.prize.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

public class BaseViewHolder2 extends RecyclerView.ViewHolder {

    private SparseArray<View> views;

    private Context context;

    public BaseViewHolder2(Context context, View itemView) {
        super(itemView);
        this.context = context;
        views = new SparseArray<>();
    }

    /**
     * Checks the cache first, and a miss searches itemView and stores the result. An id not found
     * stores null, which reads back as a miss, so it is searched again on every call.
     */
    private <T extends View> T findViewCached(int id) {
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        return (T) view;
    }

    public View getView(int id) {
        return findViewCached(id);
    }

}
