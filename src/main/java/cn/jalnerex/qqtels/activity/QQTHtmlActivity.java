/*
 * Hosts an H5 page in a JS-bridge WebView and answers the page's native calls: handing back the
 * logged-in user's token and profile, showing a search button, going back or closing, previewing
 * and downloading images, and picking, compressing and uploading a photo. The upload runs in a
 * chain. QQT_Native_UploadFile stores the request, the ImagePipeline result arrives in success(),
 * getPolicy() fetches a signature, and uploadImg() posts the file and answers the stored callback.
 * The fields id, api, type, imageName, compressPath, callBack and ossGetPolicyBean carry state
 * between those steps, so a new upload request overwrites what an earlier, unfinished one set.
 * EventBus events of type "1" or "2" post the stored id and an event key back to the H5 index
 * page.
 */
package cn.jalnerex.qqtels.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jalnerex.qqtels.R;
import cn.jalnerex.qqtels.app.App;
import cn.jalnerex.qqtels.bean.CommonEevet;
import cn.jalnerex.qqtels.bean.OSSGetPolicyBean;
import cn.jalnerex.qqtels.bean.ResponseFanRen;
import cn.jalnerex.qqtels.constant.APIPath;
import cn.jalnerex.qqtels.constant.FileOperate;
import cn.jalnerex.qqtels.constant.FileUpload;
import cn.jalnerex.qqtels.constant.JsonResult;
import cn.jalnerex.qqtels.utils.DialogUtil;
import cn.jalnerex.qqtels.utils.DownloadUtil;
import cn.jalnerex.qqtels.utils.LoginHelper;
import cn.jalnerex.qqtels.utils.OkHttpClientManager;
import cn.jalnerex.qqtels.utils.PermissionUtil;
import cn.jalnerex.qqtels.widget.PopWindowCallback;
import cn.jalnerex.qqtels.widget.SelectPicPopWindow;
import cn.jalnerex.qqtels.widget.app.ImagePipeline;
import cn.calvafen.base.BaseActivity;
import cn.calvafen.util.UIUtil;

import com.alibaba.fastjson.JSON;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.jph.takephoto.model.InvokeParam;
import com.jph.takephoto.model.TResult;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.util.EncodingUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QQTHtmlActivity extends BaseActivity implements View.OnClickListener, ImagePipeline.ChannelResultListener {
    private LinearLayout web_header;
    private LinearLayout nav_left_close_item;
    private LinearLayout nav_left_item;
    private LinearLayout nav_right_item;
    private TextView nav_title;
    private ImageButton rightImageButton;
    private BridgeWebView webView;
    /**
     * Callback of the first search-button handler; it is kept here and nothing in this class calls
     * it.
     */
    private CallBackFunction functionShowSearchButton;
    /**
     * Callback of the most recent upload request, answered by uploadImg only after a successful
     * upload.
     */
    private CallBackFunction callBack;
    /**
     * Values of consecutive p1, p2, ... keys from the last upload request's params, in order.
     */
    private List<String> uploadParams = new ArrayList<String>();
    /**
     * url is the start page from the intent; api is the upload endpoint named by the request,
     * replaced by the OSS host before posting when type is "oss".
     */
    private String url, api;
    /**
     * "oss" when the request's api equals "oss", otherwise empty; it picks both the form fields
     * sent and the keys returned to the page.
     */
    private String type = "";
    private List<String> photoBrowserList = new ArrayList<String>();
    /**
     * URLs of pages that asked for the search button through the second handler; cleared in
     * onCreate.
     */
    private List<String> webUrlBtnList = new ArrayList<String>();
    /**
     * File-name part of compressPath; if it is empty, no signature request or upload follows.
     */
    private String imageName = "";
    private String compressPath = "";
    /**
     * Request id from the last upload call, echoed back in upload answers and EventBus posts; null
     * until the first upload request.
     */
    private String id;
    /**
     * Filled by getPolicy just before it calls uploadImg, which reads it.
     */
    private OSSGetPolicyBean ossGetPolicyBean;
    private SelectPicPopWindow mSelectPicPopWindow;
    /**
     * Null until the user picks camera or gallery; onActivityResult checks for that.
     */
    private ImagePipeline mImagePipeline;
    private InvokeParam invokeParam;

    /**
     * The launching intent must carry a "url" string extra. getExtras() returns null for an intent
     * without extras, and this method then throws before anything loads.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qqthtml);
        web_header = (LinearLayout) findViewById(R.id.web_header);
        nav_left_item = (LinearLayout) findViewById(R.id.nav_left_item);
        ImageButton leftImageButton = (ImageButton) nav_left_item.findViewById(R.id.left_item_imageButton);
        leftImageButton.setImageResource(R.drawable.back);
        leftImageButton.setVisibility(View.VISIBLE);
        nav_left_item.setVisibility(View.VISIBLE);
        nav_left_item.setOnClickListener(this);

        nav_left_close_item = (LinearLayout) findViewById(R.id.nav_left_close_item);
        nav_right_item = (LinearLayout) findViewById(R.id.nav_right_item);
        rightImageButton = (ImageButton) nav_right_item.findViewById(R.id.right_item_imageButton);
        // Resource 0 clears the icon. The search icon is later set as the background, so the
        // button shows nothing until a page asks for it.
        rightImageButton.setImageResource(0);
        nav_title = (TextView) findViewById(R.id.nav_title);
        url = this.getIntent().getExtras().getString("url");
        Log.e("devlog", "web url=" + url);
        webUrlBtnList.clear();
        initView(url);
    }

    /**
     * Order matters. EventBus is registered here and must be paired with the unregister in
     * onDestroy, and the token handler is registered before the first load so the page can ask for
     * it straight away.
     */
    private void initView(String url) {
        /**
         * 注册eventBus
         */
        EventBus.getDefault().register(this);

        webView = (BridgeWebView) findViewById(R.id.work_webView);
        webView.getSettings().setJavaScriptEnabled(true);
        /**
         * 支持新窗口打开
         */
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setAllowFileAccess(true);
        // Copies each page's title into the native header.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                Log.d("ANDROID_LAB", "TITLE=" + title);
                nav_title.setText(title);

            }
        });
        webView.setWebViewClient(new BridgeWebViewClient(webView) {
            @Override
            public void onPageFinished(WebView view, String url) {
                // The search button is hidden after every finished page load, so each page that
                // wants it must call the bridge again after it loads.
                super.onPageFinished(view, url);
                rightImageButton.setVisibility(View.GONE);
            }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
            getToken();
            return super.shouldInterceptRequest(webView, url);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest request) {
            getToken();
            return super.shouldInterceptRequest(webView, request);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            handler.cancel();
        }
    });
        getToken();
        webView.loadUrl(url);

        //显示搜索按钮
        webView.registerHandler("QQT_Native_ShowSearchButton", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                Log.i("ShowSearchButton", "显示搜索按钮");
                rightImageButton.setVisibility(View.VISIBLE);
                rightImageButton.setBackground(mActivity.getResources().getDrawable(R.mipmap.ic_search));
                functionShowSearchButton = function;
            }

        });
        //H5点击关闭按钮
        webView.registerHandler("closeWebView", new BridgeHandler() {

            // Walks back through WebView history first and closes the activity only from the first
            // page.
            @Override
            public void handler(String data, CallBackFunction function) {
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
            }

        });

        webView.registerHandler("isNeedHeader", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                // Nothing in this class hides the header again once a page has asked for it.
                web_header.setVisibility(View.VISIBLE);
            }

        });

        // Both choices write to a new millisecond-named jpg under wtimage on external storage,
        // creating the folder first. Crop and compress are on, and results come back to this
        // activity's success, fail and cancel.
        mSelectPicPopWindow = new SelectPicPopWindow(mActivity, new PopWindowCallback() {
            @Override
            public void takePhoto() {
                File file = new File(Environment.getExternalStorageDirectory(), "/wtimage/" + System.currentTimeMillis() + ".jpg");
                if (!file.getParentFile().exists()) {
                    file.getParentFile().mkdirs();
                }
                Uri imageUri = Uri.fromFile(file);
                mImagePipeline = new ImagePipeline.Builder()
                        .setActivity(mActivity)
                        .setChannelResultListener(QQTHtmlActivity.this)
                        .setCrop(true)
                        .setCompress(true)
                        .setOutPutUri(imageUri)
                        .build();
                mImagePipeline.onPickFromCapture();
            }

            @Override
            public void selectFromAlbum() {
                File file = new File(Environment.getExternalStorageDirectory(), "/wtimage/" + System.currentTimeMillis() + ".jpg");
                if (!file.getParentFile().exists()) {
                    file.getParentFile().mkdirs();
                }
                Uri imageUri = Uri.fromFile(file);
                mImagePipeline = new ImagePipeline.Builder()
                        .setActivity(mActivity)
                        .setChannelResultListener(QQTHtmlActivity.this)
                        .setCrop(true)
                        .setCompress(true)
                        .setOutPutUri(imageUri)
                        .build();
                mImagePipeline.onPickFromGallery();
            }
        }, "拍照", "从相册中选择");

        // 上传图片处理
        webView.registerHandler("QQT_Native_UploadFile", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                // The callback is stored before parsing, so it is replaced even when the data
                // turns out to be invalid.
                callBack = function;
                try {
                    uploadParams.clear();
                    JSONObject jsonObject = new JSONObject(data);
                    id = jsonObject.getString("id");
                    api = jsonObject.getString("api");
                    JSONObject object = jsonObject.getJSONObject("params");
                    // Params are compared as text. With p1 and p2 present and p3 absent, two
                    // values are read; with p1 and p3 only, reading stops after p1.
                    if (!jsonObject.getString("params").equals("{}")) {
                        // 依次读取 p1, p2, ... 直到不存在为止
                        for (int i = 1; object.has("p" + i); i++) {
                            uploadParams.add(object.getString("p" + i));
                        }
                    }
                    type = api.equals("oss") ? "oss" : "";
                    // Opens the picker at the bottom of ll_work, 50 px up; the upload itself
                    // starts only after a picture comes back through success().
                    mSelectPicPopWindow.showAtLocation((View) findViewById(R.id.ll_work), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 50);
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "上传失败", Toast.LENGTH_SHORT).show();
                }

            }

        });


        webView.registerHandler("QQT_Native_PhotoBrowser", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                Log.i("QQT_Native_PhotoBrowser", "图片预览");
                photoBrowserList.clear();
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    JSONArray aImages = jsonObject.getJSONArray("url");

                    for (int i = 0; i < aImages.length(); i++) {
                        photoBrowserList.add((String) aImages.get(i));
                    }
                    Intent intent = new Intent();
                    if (photoBrowserList.size() != 0) {
                        // The cast holds because the field was created as an ArrayList.
                        intent.putStringArrayListExtra("images", (ArrayList<String>) photoBrowserList);
                        intent.setClass(mActivity, ShowImageFromWebActivity.class);
                        mActivity.startActivity(intent);
                    }
                } catch (Exception e) {
                    Log.d("数据错误：", data);
                }

            }

        });

        webView.registerHandler("QQT_Native_SaveImage", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Log.i("QQT_Native_SaveImage", "图片下载");
                showDialogForSavePath(data);
            }
        });

        webView.registerHandler("QQT_Native_ShowSearchButton", new BridgeHandler() {

            // Registered under the same name as the earlier search handler. This one also records
            // the current page URL and keeps no callback.
            @Override
            public void handler(String data, CallBackFunction function) {
                Log.i("QQT_Native_SaveImage", "显示搜索按钮");
                rightImageButton.setVisibility(View.VISIBLE);
                rightImageButton.setBackground(mActivity.getResources().getDrawable(R.mipmap.ic_search));
                webUrlBtnList.add(webView.getUrl());
            }

        });

        rightImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("QQT_H5_Search", "调用QQT_H5_Search");
                webView.callHandler("QQT_H5_Search", "", null);
            }
        });
        refreshSuccess();
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.nav_left_item) {
            if (webView.canGoBack()) {
                webView.goBack();
                ImageButton leftCloseImageButton = (ImageButton) nav_left_close_item.findViewById(R.id.left_close_item_imageButton);
                leftCloseImageButton.setImageResource(R.drawable.close);
                nav_left_close_item.setOnClickListener(this);
            } else {
                finish();
            }

        } else if (v == nav_left_close_item) {
            finish();
        }

    }

    /**
     * Type "1" posts id and key; type "2" adds name; any other type is ignored. The body goes to
     * HTML_IP/index.html#/ as bytes from EncodingUtils.getBytes under the charset name given, and
     * id is whatever the last upload request set.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CommonEevet event) {
        if ("1".equals(event.getType())) {
            com.alibaba.fastjson.JSONObject jsStrObj = new com.alibaba.fastjson.JSONObject();
            jsStrObj.put("id", id);
            jsStrObj.put("key", event.getKey());
            webView.postUrl(APIPath.HTML_IP + "/index.html#/", EncodingUtils.getBytes(jsStrObj.toJSONString(), "BASE64"));
        } else if ("2".equals(event.getType())) {
            com.alibaba.fastjson.JSONObject jsStrObj = new com.alibaba.fastjson.JSONObject();
            jsStrObj.put("id", id);
            jsStrObj.put("key", event.getKey());
            jsStrObj.put("name", event.getName());
            webView.postUrl(APIPath.HTML_IP + "/index.html#/", EncodingUtils.getBytes(jsStrObj.toJSONString(), "BASE64"));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView so the destroyed activity gets no more events.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mImagePipeline != null) { // 重建后的页面没有打开拍照或相册, 不处理其结果
            // Capture and gallery results are passed to the pipeline before super, so it can
            // report through success, fail or cancel.
            mImagePipeline.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void success(TResult image) {
        compressPath = FileOperate.copyCurPathFileToDir(image.getImage().getCompressPath(), "");
        imageName = compressPath.substring(compressPath.lastIndexOf("/") + 1);
        if (!TextUtils.isEmpty(imageName)) {
            // The signature request is made for every upload, even one with an empty type, so a
            // failed signature stops a plain upload too.
            getPolicy();
        }
    }

    @Override
    public void fail(TResult image, String msg) {
        UIUtil.showToast(msg);
    }

    @Override
    public void cancel() {

    }

    @Override
    public void invokeResult(InvokeParam invokeParam) {
        this.invokeParam = invokeParam;
    }

    /**
     * 获取签名信息
     */
    public void getPolicy() {
        //获得签名信息
        String url = APIPath.TEST_IP + APIPath.OSS_GET_POLICY;
        // Posts an empty body to TEST_IP plus OSS_GET_POLICY. Only code "0" leads on; the data is
        // round-tripped through fastjson into OSSGetPolicyBean, and then uploadImg runs.
        OkHttpClientManager.postAsyn(url, "", new OkHttpClientManager.ResultCallback<ResponseFanRen>() {

            @Override
            public void onError(Request request, Exception e) {
                UIUtil.showToast("请求失败");
            }

            @Override
            public void onResponse(ResponseFanRen response, Response rawResponse) {
                if (response == null) {
                    UIUtil.showToast("请求失败");
                } else {
                    if (response.getCode().equals("0")) {
                        ossGetPolicyBean = JSON.parseObject(JSON.toJSONString(response.getData()), OSSGetPolicyBean.class);
                        uploadImg();
                    } else {
                        UIUtil.showToast(response.getMsg());
                    }
                }

            }
        });
    }

    /**
     * 上传图片
     */
    private void uploadImg() {
        // The single file is keyed by its own name. Form fields are added only for OSS; otherwise
        // the file goes to the api from the request with no fields.
        Map<String, File> fileMaps = new HashMap<>();
        Map<String, String> argsMaps = new HashMap<>();
        File file = new File(compressPath);
        fileMaps.put(file.getName(), file);
        if ("oss".equals(type)) {
            api = ossGetPolicyBean.getHost();
            argsMaps.put("OSSAccessKeyId", ossGetPolicyBean.getAccessid());
            argsMaps.put("policy", ossGetPolicyBean.getPolicy());
            argsMaps.put("signature", ossGetPolicyBean.getSignature());
            // The object key is the policy dir plus the file name. For example, dir "img/" and
            // "123.jpg" give "img/123.jpg", and the same key is sent back to the page.
            argsMaps.put("key", ossGetPolicyBean.getDir() + imageName);
            argsMaps.put("success_action_status", "200");
        }
        FileUpload fileUpload = new FileUpload(new FileUpload.ResultCallback() {
            @Override
            public void onError(Request request, Exception e) {
                UIUtil.showToast("上传失败，拍照或选择图片");
            }

            @Override
            public void onResponse(JsonResult response) {
                com.alibaba.fastjson.JSONObject jsStrObj = new com.alibaba.fastjson.JSONObject();

                if ("oss".equals(type)) {
                    jsStrObj.put("id", id);
                    jsStrObj.put("key", ossGetPolicyBean.getDir() + imageName);
                    jsStrObj.put("name", imageName);
                } else {
                    jsStrObj.put("id", id);
                    jsStrObj.put("key", imageName);
                }

                callBack.onCallBack(jsStrObj.toString());
                Toast.makeText(getApplicationContext(), "上传成功", Toast.LENGTH_SHORT).show();
            }
        });
        fileUpload.uploadImg(fileMaps, argsMaps, api);
    }

    /*选择存储位置并下载图片*/
    private void showDialogForSavePath(final String data) {
        String title = "选择存储位置";
        HashMap<String, Object> items = new HashMap<>();
        items.put("存储至QQTels/Download", "QQTels/Download");
        items.put("存储至Download", "Downloads");
        DialogUtil.showSingleSelectDialog(this, title, items, new DialogUtil.OnDialogClickListener() {
            @Override
            public void onSure(Object obj) {
                // The save path is the string form of the object the dialog hands back.
                String savePath = obj.toString();
                // Runs before the download so DownloadUtil.WRITE_STATUS matches the current grant.
                // The download call follows at once whatever this returns.
                checkAndRegisWritePermission();
                DownloadUtil.get().download(data, savePath, new DownloadUtil.OnDownloadListener() {
                    @Override
                    public void onDownloadSuccess(String imgName) {
                        UIUtil.showToast("下载图片" + imgName + "成功");
                    }

                    @Override
                    public void onDownloading(int progress) {
                    }

                    @Override
                    public void onDownloadFailed(Object obj) {
                        UIUtil.showToast("下载图片失败");
                    }

                    @Override
                    public void preDownload() {
                        UIUtil.showToast("开始下载...");
                    }
                });
            }
        });
    }

    /**
     * 判断是否有读写权限，没有则申请
     *
     * @return 是否已有写权限
     */
    private boolean checkAndRegisWritePermission() {
        boolean hasWritePermission = false;
        String[] writePermisstions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        boolean ispermission = PermissionUtil.checkPermission(mActivity, writePermisstions);
        if (!ispermission) {
            DownloadUtil.WRITE_STATUS = DownloadUtil.NO_WRITE;
            PermissionUtil.initPermission(mActivity, writePermisstions);
        } else {
            hasWritePermission = true;
            DownloadUtil.WRITE_STATUS = DownloadUtil.OK_WRITE;
        }
        return hasWritePermission;
    }

    /**
     * 同步一下cookie
     */
    private void syncCookie(String url) {
        // Every stored cookie is removed first, so after the sync only LoginHelper's cookie id is
        // set, and only for the given url.
        CookieSyncManager.createInstance(getApplicationContext());
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
        cookieManager.setAcceptCookie(true);
        cookieManager.setCookie(url, LoginHelper.getCookieId());
        CookieSyncManager.getInstance().sync();
    }

    public void getToken() {
        webView.registerHandler("QQT_Native_GetToken", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                Log.i("QQT_Native_GetToken", "需要返回Token给页面");
                if (webView.getUrl() == null || !webView.getUrl().startsWith("http://" + APIPath.HOST + "/")) {
                    return; // 只把 Token 交给本应用服务器的页面
                }
                JSONObject obj = new JSONObject();
                // If a put throws, the error is only printed, and the fields added up to that
                // point are still sent.
                try {
                    obj.put("token", App.USER_TOKEN);
                    obj.put("elsAccount", App.USER_ELS);
                    obj.put("elsSubAccount", App.USER_ELS_SUB);
                    obj.put("companyShortName", App.USER_COMPANY_NAME);
                    // App.elsUserBean must be non-null when a page asks for the token.
                    obj.put("station", App.elsUserBean.getStation());
                    obj.put("name", App.elsUserBean.getName());

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                function.onCallBack(obj.toString());
            }
        });
    }
}
