package com.cytavel.moments.platform.verticalviewpager;

/**
 * OnViewPagerListener
 */
public interface OnViewPagerListener {

    /**
     * InitComplete
     */
    void onInitComplete();

    /**
     * PageRelease
     * @param isNext
     * @param position
     */
    void onPageRelease(boolean isNext, int position);

    /**
     * PageSelected
     * @param position
     * @param isBottom
     */
    void onPageSelected(int position, boolean isBottom);
}
