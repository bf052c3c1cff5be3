/*
 * Fetches the latest app version from the server and passes it to a callback. run posts the JSON
 * {"platform":"Android"} to SERVER_IP + GET_APP_VERSION inside AppVersionTask, a WeakAsyncTask
 * bound to AnyVersion's activity. The response is parsed into a Version on the post-execute step
 * and handed to the callback set through setOptions. setOptions must therefore be called before
 * the response arrives.
 */
package cn.jalnerex.qqtels.upgrade;

import android.content.Context;
import android.util.Log;

import cn.jalnerex.qqtels.constant.APIPath;
import cn.jalnerex.qqtels.utils.HttpUtils;
import cn.jalnerex.qqtels.utils.PrintUtils;
import cn.jalnerex.qqtels.utils.StringUtils;
import cn.jalnerex.qqtels.utils.WeakAsyncTask;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;

/**
 * 远程请求逻辑接口
 */
@SuppressWarnings("all")
public abstract class RemoteHandler implements Runnable {


    private Callback callback;


    final void setOptions(Callback callback) {
        this.callback = callback;

    }

    @Override
    public final void run() {
        getAppVersion();
    }


    /**
     * 获取最新版本信息
     */
    private void getAppVersion() {
        JSONObject json = new JSONObject();
        json.put("platform", "Android");
        String url=APIPath.SERVER_IP+ APIPath.GET_APP_VERSION;
        // The URL and the JSON body are passed in this order, and doInBackground reads them back
        // by index.
        new AppVersionTask(AnyVersion.getInstance().activity).execute(url,json.toJSONString());
    }

    /**
     * 请求远程服务
     *
     * @param url 请求url
     * @return 返回数据
     */
    public abstract String request(String url) throws IOException;

    public class AppVersionTask extends WeakAsyncTask<Object,Integer,String,Context>{

        public AppVersionTask(Context weakTarget) {
            super(weakTarget);
        }

        @Override
        protected String doInBackground(Context context, Object... params) {
            Object url = params[0];
            // An IOException leaves the result as "", so onPostExecute skips the callback.
            String result = "";
            Object json = params[1];
            try {
                result = HttpUtils.post(url.toString(), json.toString());
                PrintUtils.println(url);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return result;
        }
        @Override
        protected void onPostExecute(Context context, String result) {
            super.onPostExecute(context, result);
            Log.e("AppVersion", "login result= " + result);
            // An empty response produces no Version and no callback.
            if (!StringUtils.isEmpty(result)) {
                Version version = JSON.parseObject(result,Version.class);
                callback.onVersion(version);
            }
        }
    }

}
