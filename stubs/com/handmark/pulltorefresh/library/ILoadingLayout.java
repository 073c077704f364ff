// Stands in for the Android-PullToRefresh library (com.handmark.pulltorefresh.library, not served by a registry):
// the labels a pull header or footer shows.
package com.handmark.pulltorefresh.library;

/**
 * Unlike the library's interface, this one lacks setLastUpdatedLabel and setLoadingDrawable.
 */
public interface ILoadingLayout {

    void setPullLabel(CharSequence pullLabel);

    void setRefreshingLabel(CharSequence refreshingLabel);

    void setReleaseLabel(CharSequence releaseLabel);
}
