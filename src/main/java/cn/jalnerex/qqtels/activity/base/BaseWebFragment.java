package cn.jalnerex.qqtels.activity.base;

import cn.calvafen.base.BaseFragment;

/**
 * 带网页入口的Fragment基类
 */
public abstract class BaseWebFragment extends BaseFragment {

    /**
     * 回到页面开始处并重新加载
     */
    public abstract void returnStart();
}
