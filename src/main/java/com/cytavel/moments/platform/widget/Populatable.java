/*
 * Contract for widgets that fill themselves from one data item of type E.
 */
package com.cytavel.moments.platform.widget;

public interface Populatable<E> {
    void populate(E data);
}
