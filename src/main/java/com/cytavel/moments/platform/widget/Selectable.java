/*
 * Contract for widgets that report item selection changes to one registered listener.
 */
package com.cytavel.moments.platform.widget;

public interface Selectable<E> {
    void setSelectionListener(SelectionListener<E> listener);
}
