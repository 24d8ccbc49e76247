/*
 * Callback that receives the newly selected item with its new and previous positions.
 */
package com.cytavel.moments.platform.widget;

public interface SelectionListener<E> {
    void onSelectionChanged(E item, int position, int previousPosition);
}
