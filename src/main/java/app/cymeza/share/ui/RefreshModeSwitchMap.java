package app.cymeza.share.ui;

import com.galbevo.commonbase.base.LoadType;

/**
 * 刷新模式的 switch 映射表
 */
public final class RefreshModeSwitchMap {
    /**
     * Maps LoadType ordinals to case numbers: PulltoRefresh is 1 and LoadMore is 2. Any other
     * mode stays 0. Both tables hold the same values.
     */
    public static final int[] $SwitchMap$app$base$ui$RefreshMode = new int[LoadType.values().length];
    public static final int[] $SwitchMap$app$base$ui$RefreshMode$;

    static {
        LoadType pullToRefresh = LoadType.PulltoRefresh;
        $SwitchMap$app$base$ui$RefreshMode[pullToRefresh.ordinal()] = 1;
        LoadType loadMore = LoadType.LoadMore;
        $SwitchMap$app$base$ui$RefreshMode[loadMore.ordinal()] = 2;
        $SwitchMap$app$base$ui$RefreshMode$ = new int[LoadType.values().length];
        $SwitchMap$app$base$ui$RefreshMode$[pullToRefresh.ordinal()] = 1;
        $SwitchMap$app$base$ui$RefreshMode$[loadMore.ordinal()] = 2;
    }

    public RefreshModeSwitchMap() {
    }
}
