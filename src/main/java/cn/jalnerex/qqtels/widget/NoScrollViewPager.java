/*
 * Provides the library's ViewPager subclass under this package, with the two-argument constructor
 * that XML layout inflation calls.
 */
package cn.jalnerex.qqtels.widget;

import android.content.Context;
import android.util.AttributeSet;

import cn.calvafen.ui.NoHorizontalScrollViewPager;

/**
 * 不能滑动切换的ViewPager, 页面只由底部标签切换
 */
public class NoScrollViewPager extends NoHorizontalScrollViewPager {

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
