/*
 * Reads the Version parcelable under the "data" extra and hands it to onVersion, which subclasses
 * implement; onReceive is final.
 */
package cn.jalnerex.qqtels.upgrade;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 此类为广播接收，继承此类并重写onVersion方法，获取更新信息。
 */
public abstract class VersionReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        Version version = intent.getParcelableExtra("data");
        onVersion(version);
    }

    protected abstract void onVersion(Version version);
}
