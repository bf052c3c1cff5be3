/*
 * Shows web images in a swipeable pager, one image per page. onCreate reads the list of image
 * addresses from the launching intent and gives the ViewPager an anonymous PagerAdapter that uses
 * that list for both the page count and each page's address. For each page, instantiateItem
 * creates an ImageView, attaches it to the pager and then calls loadImage. loadImage downloads and
 * decodes the bitmap on a background thread and hands it back to the UI thread.
 */
package cn.jalnerex.qqtels.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.jalnerex.qqtels.R;
import cn.calvafen.base.BaseActivity;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

/**
 * 网页图片预览: intent 的 "images" 为图片地址, 一页一张.
 */
public class ShowImageFromWebActivity extends BaseActivity {

    private ArrayList<String> images;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_image_from_web);
        // The launching intent must carry the "images" list, because getCount and instantiateItem
        // use it without a null check.
        images = getIntent().getStringArrayListExtra("images");
        ViewPager viewPager = (ViewPager) findViewById(R.id.image_pager);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Pages are matched by identity: the key object for a page is the ImageView that
                // instantiateItem returned.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(mActivity);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // The view is attached before loading starts, so the page shows at once and stays
                // empty until its bitmap arrives.
                container.addView(imageView);
                loadImage(imageView, images.get(position));
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
    }

    /**
     * 后台下载图片, 在主线程显示
     */
    private void loadImage(final ImageView imageView, final String url) {
        // A new thread is started each time a page is instantiated, including when the pager
        // recreates a page it destroyed earlier.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try (InputStream in = new URL(url).openStream()) {
                    final Bitmap bitmap = BitmapFactory.decodeStream(in);
                    // Views may only be changed on the main thread, so the decoded bitmap is
                    // posted back through runOnUiThread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            imageView.setImageBitmap(bitmap);
                        }
                    });
                } catch (Exception e) {
                    // A failure to open, read or decode is only logged together with the address,
                    // and the page stays blank.
                    Log.e("ShowImageFromWeb", "load " + url, e);
                }
            }
        }).start();
    }
}
