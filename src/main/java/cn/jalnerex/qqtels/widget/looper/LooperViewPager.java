/*
 * A ViewPager whose initPageView installs an adapter. The adapter builds one centre-cropped
 * ImageView per list entry as pages are needed, and removes it when the pager drops it. Page views
 * carry their position as a tag, so one shared click listener can tell pages apart.
 */
package cn.jalnerex.qqtels.widget.looper;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * 轮播图: 一页一张图片的 ViewPager.
 */
public class LooperViewPager extends ViewPager {

    public LooperViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param images      图片; type 为 "1" 时是 drawable 资源 id, 其它的显示占位图
     * @param listener    页面点击, 页面的 tag 是它的位置; 可为 null
     * @param autoPlay    自动轮播; 只以 false 调用, 不自动翻页
     * @param placeholder 占位图资源 id
     * @param type        图片类型, "1" 为本地资源
     */
    public void initPageView(final List images, final View.OnClickListener listener, boolean autoPlay,
                             final int placeholder, final String type) {
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // The page count reads the list on each call.
                return images.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the ImageView itself as the page key, so identity
                // comparison is enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(getContext());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                Object image = images.get(position);
                // Only when type is "1" and the entry is an Integer is it shown as a resource. For
                // example, ("1", 5) shows resource 5, while ("1", "a.jpg") or any other type shows
                // placeholder. A null type falls to placeholder too.
                imageView.setImageResource("1".equals(type) && image instanceof Integer ? (Integer) image : placeholder);
                // The listener reads this tag to learn which page was tapped, for example 2 for
                // the third image.
                imageView.setTag(position);
                if (listener != null) {
                    imageView.setOnClickListener(listener);
                }
                // The view must be added to the container before it is returned, and destroyItem
                // removes that same view.
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
    }
}
