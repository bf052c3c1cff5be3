/*
 * Fetches the current account's messages from the REST backend on a background task, shows them in
 * a RecyclerView, and opens a message's web page when its row is clicked. refreshData posts the
 * account pair as JSON. PostInfoTask parses the rows field, replaces the list shared by the
 * fragment and the adapter, and posts a red-dot event when some row is unread. The fragment stays
 * registered on the EventBus from onCreate to onDestroy, so a type "3" event can trigger a reload.
 */
package cn.jalnerex.qqtels.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import cn.jalnerex.qqtels.R;
import cn.jalnerex.qqtels.activity.QQTHtmlActivity;
import cn.jalnerex.qqtels.adapter.InfoAdapter;
import cn.jalnerex.qqtels.app.App;
import cn.jalnerex.qqtels.bean.CommonEevet;
import cn.jalnerex.qqtels.bean.RedMesEevent;
import cn.jalnerex.qqtels.bean.RowsBean;
import cn.jalnerex.qqtels.constant.APIPath;
import cn.jalnerex.qqtels.utils.HttpUtils;
import cn.jalnerex.qqtels.utils.PrintUtils;
import cn.jalnerex.qqtels.utils.WeakAsyncTask;
import cn.calvafen.base.BaseFragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 信息列表: 当前用户的消息, 点击打开消息的网页; 有未读消息时主页面的信息标签显示红点.
 */
public class InfoFragment extends BaseFragment {

    public PostInfoTask activityTask = null;
    private List<RowsBean> rowsBeanList = new ArrayList<>();
    private InfoAdapter infoAdapter;

    public static InfoFragment getInstance() {
        return new InfoFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The subscription lasts the whole fragment lifetime, including while its view does not
        // exist. The infoAdapter check in onCommonEvent covers events that arrive before
        // getContentView has run.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public View getContentView(LayoutInflater inflater, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the layout_ attributes on the root of fragment_info are
        // not applied from a container.
        View view = inflater.inflate(R.layout.fragment_info, null);
        RecyclerView rvInfo = (RecyclerView) view.findViewById(R.id.rv_info);
        rvInfo.setLayoutManager(new LinearLayoutManager(getActivity()));
        infoAdapter = new InfoAdapter(rowsBeanList, getActivity(), new InfoAdapter.CallBackItem() {
            @Override
            public void onComboName(int position) {
                // 与首页相同, 网页地址放在 "url" 里交给 QQTHtmlActivity
                Intent i = new Intent(getActivity(), QQTHtmlActivity.class);
                Bundle b = new Bundle();
                // The position indexes rowsBeanList. onPostExecute replaces that list and hands
                // the same reference to the adapter, so the index matches the displayed row.
                b.putString("url", rowsBeanList.get(position).getMsgUrl());
                i.putExtras(b);
                startActivity(i);
            }
        });
        rvInfo.setAdapter(infoAdapter);
        return view;
    }

    @Override
    public String getTitle() {
        return getString(R.string.text_info);
    }

    /**
     * 以当前用户的账号查询消息列表
     */
    @Override
    public void refreshData() {
        // startRefresh, refreshSuccess and refreshFailed come from BaseFragment. onPostExecute
        // calls one of the latter two on each of its paths.
        startRefresh();
        JSONObject json = new JSONObject();
        json.put("elsAccount", App.USER_ELS);
        json.put("elsSubAccount", App.USER_ELS_SUB);
        String url = APIPath.SERVER_IP + APIPath.GET_MESSAGE_LIST;
        // A new task is created on each call. The previous task stored in activityTask is not
        // cancelled.
        activityTask = new PostInfoTask(getActivity());
        // params[0] is the URL string and params[1] is the JSONObject, whose toString gives the
        // request body.
        activityTask.execute(url, json);
    }

    /**
     * 主页面回到前台时发出 type 为 "3" 的事件, 重新加载列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommonEvent(CommonEevet event) {
        // The constant comes first, so a null type is simply a non-match.
        if ("3".equals(event.getType()) && infoAdapter != null) {
            refreshData();
        }
    }

    public class PostInfoTask extends WeakAsyncTask<Object, Integer, String, Context> {
        public PostInfoTask(Context target) {
            super(target);
        }

        @Override
        protected String doInBackground(Context target, Object... params) {
            // Stays empty on IOException. onPostExecute then fails while reading it as JSON and
            // takes the refreshFailed path.
            String result = "";
            try {
                result = HttpUtils.post(params[0].toString(), params[1].toString());
                PrintUtils.println(params[0]);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(Context target, String result) {
            super.onPostExecute(target, result);
            List<RowsBean> rows;
            try {
                // Expects an object whose rows field is an array of RowsBean. A missing rows field
                // yields null, which is handled below.
                rows = JSON.parseArray(JSON.parseObject(result).getString("rows"), RowsBean.class);
            } catch (Exception e) {
                // 网络错误或返回无法解析时保留原列表
                e.printStackTrace();
                refreshFailed();
                return;
            }
            // The list is replaced rather than mutated, so the adapter must be given the new
            // reference.
            rowsBeanList = rows == null ? new ArrayList<RowsBean>() : rows;
            infoAdapter.refreshList(rowsBeanList);
            // handleFlag 为 0 是未读
            for (RowsBean row : rowsBeanList) {
                if (row.getHandleFlag() == 0) {
                    // Posted at most once per load, however many rows are unread. Nothing is
                    // posted when none are unread, so this task never clears the dot.
                    EventBus.getDefault().post(new RedMesEevent(true));
                    break;
                }
            }
            refreshSuccess();
        }
    }
}
