/*
 * Base activity for chat screens; its only addition posts a given string on the default EventBus.
 */
package cn.jalnerex.qqtels.activity.base;

import cn.calvafen.base.BaseActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * 即时通讯相关页面的基类
 */
public class IMBaseActivity extends BaseActivity {

    /**
     * 在EventBus上发出页面名称
     */
    public void setPhotoToFgmEenvbus(String name) {
        EventBus.getDefault().post(name);
    }
}
