package com.galbevo.commonbase.base;

/**
 * How a list loads: pulled to refresh, pulled up for the next page, or a first load with the
 * loading dialog instead of the pull indicator.
 */
public enum LoadType {
    PulltoRefresh,
    LoadMore,
    NoPullToRefresh
}
