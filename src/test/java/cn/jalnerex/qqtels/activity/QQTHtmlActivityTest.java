/*
 * Exercises the hybrid web page screen by playing the page's side of the JS bridge. page hands the
 * web view a message in the bridge's JSON form, idles the main looper and reads back the last
 * script the view ran. toPage unpacks the reply the native side sent. Before each test the screen
 * is opened on the HTML index page, with a signed-in session, a company name and a user bean in
 * App's static fields. The tests cover the token answer, uploads through the OSS policy or a
 * page-given URL, the header and search button, closing, the photo browser and saving an image.
 */
package cn.jalnerex.qqtels.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.github.lzyzsd.jsbridge.BridgeWebView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Base64;

import backend.Backend;
import cn.jalnerex.qqtels.AppTestBase;
import cn.jalnerex.qqtels.R;
import cn.jalnerex.qqtels.app.App;
import cn.jalnerex.qqtels.bean.ElsUserBean;
import cn.jalnerex.qqtels.constant.APIPath;

public class QQTHtmlActivityTest extends AppTestBase {

    /**
     * Kept so the upload-after-recreate test can call recreate on the same activity.
     */
    private ActivityController<QQTHtmlActivity> controller;
    private QQTHtmlActivity activity;
    /**
     * The bridge view every page message goes through; the tests read its shadow for evaluated
     * scripts and history.
     */
    private BridgeWebView webView;

    @Before
    public void openPage() throws Exception {
        // The session fields here are the values the token answer is checked against.
        signIn("250000", "1001", "C");
        App.USER_COMPANY_NAME = "金诺采购";
        App.elsUserBean = JSON.parseObject("{\"station\":\"purchase\",\"name\":\"张三\"}", ElsUserBean.class);
        // The page URL lies on the app's own HTML host, which the token answer depends on.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QQTHtmlActivity.class).putExtra("url", APIPath.HTML_IP + "/index.html#/");
        controller = Robolectric.buildActivity(QQTHtmlActivity.class, intent).setup();
        activity = controller.get();
        webView = (BridgeWebView) activity.findViewById(R.id.work_webView);
    }

    /** The page sends a message as its bridge script does; returns the last message the view sent to the page. */
    private JSONObject page(String handler, Object data, String callbackId) {
        JSONObject m = new JSONObject();
        m.put("handlerName", handler);
        m.put("data", data);
        m.put("callbackId", callbackId);
        // handleMessage takes the same JSON string the page's bridge script would send, with
        // handlerName, data and callbackId.
        webView.handleMessage(m.toJSONString());
        // Handlers post their replies to the main thread, and idling runs them before the reply is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        return toPage();
    }

    private JSONObject toPage() {
        String js = String.valueOf(shadowOf(webView).getLastEvaluatedJavascript());
        // Returns the JSON argument between the first '(' and the last ')' of a
        // _handleMessageFromNative call, so a run script of
        // _handleMessageFromNative({"responseId":"cb"}) gives {"responseId":"cb"}. Any other last
        // script gives an empty object, on which getString returns null.
        return js.startsWith("WebViewJavascriptBridge._handleMessageFromNative(")
                ? JSON.parseObject(js.substring(js.indexOf('(') + 1, js.lastIndexOf(')'))) : new JSONObject();
    }

    @Test
    public void getTokenAnswersTheSession() {
        // The callback id comes back as responseId, and responseData holds the session as a JSON
        // string.
        JSONObject reply = page("QQT_Native_GetToken", "", "cb_token");
        assertEquals("cb_token", reply.getString("responseId"));
        JSONObject session = JSON.parseObject(reply.getString("responseData"));
        assertEquals(App.USER_TOKEN, session.getString("token"));
        assertNotNull(App.USER_TOKEN);
        assertEquals("250000", session.getString("elsAccount"));
        assertEquals("1001", session.getString("elsSubAccount"));
        assertEquals("金诺采购", session.getString("companyShortName"));
        assertEquals("purchase", session.getString("station"));
        assertEquals("张三", session.getString("name"));

        // After moving to a foreign URL the last script the view ran is still the earlier reply,
        // so cb_other got no answer.
        webView.loadUrl("https://other.example/"); // a page of another site gets no token
        assertEquals("cb_token", page("QQT_Native_GetToken", "", "cb_other").getString("responseId"));
    }

    /** The page asks to upload with this api; the user picks a picture from the album. Returns the page's answer. */
    private JSONObject upload(String id, String api) throws Exception {
        // The JSON is built by concatenation, so id and api must not contain quotes.
        page("QQT_Native_UploadFile", JSON.parseObject("{\"id\":\"" + id + "\",\"api\":\"" + api + "\",\"params\":{}}"), "cb_" + id);
        // The upload request first shows a picker popup; choosing the album option starts a pick
        // intent for a result.
        PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(picker.isShowing());
        picker.getContentView().findViewById(R.id.tv_from_album).performClick();
        Intent album = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, album.getAction());

        File picked = new File(activity.getCacheDir(), "picked.png");
        // A 1600 by 1200 bitmap is large enough for the screen's handling of the picked picture to
        // matter, unlike a tiny image.
        Bitmap bitmap = Bitmap.createBitmap(1600, 1200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff3366cc);
        try (FileOutputStream out = new FileOutputStream(picked)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Sends the album result back as the picker would, with a file URI to the written PNG.
        shadowOf(activity).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // The upload runs in the background, so the helper waits until a reply carries this
        // upload's callback id.
        waitFor(() -> ("cb_" + id).equals(toPage().getString("responseId")));
        return JSON.parseObject(toPage().getString("responseData"));
    }

    @Test
    public void uploadFileGoesThroughTheOssPolicyAndAFailedPolicyToasts() throws Exception {
        JSONObject answer = upload("img1", "oss");
        assertEquals("img1", answer.getString("id"));
        String name = answer.getString("name");
        // With the oss api the object key is the returned name under qqt/upload/.
        assertEquals("qqt/upload/" + name, answer.getString("key"));
        // The bytes the screen stored under QQTels must be exactly what reached the backend's
        // upload store.
        byte[] sent = Files.readAllBytes(new File(Environment.getExternalStorageDirectory(), "QQTels/" + name).toPath());
        assertArrayEquals(sent, Backend.uploaded("qqt/upload/" + name));
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());

        // Port 0 lets the system choose a free loopback port, which is read back below to build
        // the api URL.
        HttpServer own = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        ByteArrayOutputStream received = new ByteArrayOutputStream();
        own.createContext("/upload", ex -> {
            byte[] buffer = new byte[8192];
            // Reads the whole request body into received so the bytes can be checked after the
            // server stops.
            for (int n; (n = ex.getRequestBody().read(buffer)) > 0; ) {
                received.write(buffer, 0, n);
            }
            // A length of -1 sends status 200 with no response body.
            ex.sendResponseHeaders(200, -1);
            ex.close();
        });
        own.start();
        try { // a later upload with the page's own api sends the picture there
            answer = upload("img2", "http://127.0.0.1:" + own.getAddress().getPort() + "/upload");
        } finally {
            // Stopped in finally so a failed upload does not leave the port held.
            own.stop(0);
        }
        String key = answer.getString("key");
        assertEquals("img2", answer.getString("id"));
        sent = Files.readAllBytes(new File(Environment.getExternalStorageDirectory(), "QQTels/" + key).toPath());
        // ISO-8859-1 maps each byte to one character, so the string contains-check finds the
        // file's bytes inside a body that may carry more than the file.
        assertTrue(received.toString("ISO-8859-1").contains(new String(sent, "ISO-8859-1")));

        // Without the oss data the policy request fails; the finally block restores it for later
        // tests.
        Object oss = Backend.data().remove("oss"); // the policy service fails
        try {
            activity.getPolicy();
            waitFor(() -> "请求失败".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            Backend.data().put("oss", oss);
        }
    }

    @Test
    public void aPictureReturningToARecreatedPageIsDropped() {
        page("QQT_Native_UploadFile", JSON.parseObject("{\"id\":\"img1\",\"api\":\"oss\",\"params\":{}}"), "cb_up");
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_from_album).performClick();
        Intent album = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The result goes to a new instance that never started the pick; the test checks it is
        // handled without closing the screen.
        activity = controller.recreate().get();
        shadowOf(activity).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.parse("file:///sdcard/a.png")));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void closeHeaderAndSearchButton() {
        View header = activity.findViewById(R.id.web_header);
        // The header starts hidden and is shown only when the page sends isNeedHeader.
        assertEquals(View.GONE, header.getVisibility());
        page("isNeedHeader", "", null);
        assertEquals(View.VISIBLE, header.getVisibility());

        View search = activity.findViewById(R.id.right_item_imageButton);
        assertEquals(View.GONE, search.getVisibility());
        page("QQT_Native_ShowSearchButton", "", null);
        assertEquals(View.VISIBLE, search.getVisibility());
        search.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A tap on the search button sends the QQT_H5_Search handler to the page.
        assertEquals("QQT_H5_Search", toPage().getString("handlerName"));

        ShadowWebView history = shadowOf(webView);
        // Two history entries give the view a page to go back to.
        history.pushEntryToHistory(webView.getUrl()); // the page went on to a second page
        history.pushEntryToHistory(APIPath.HTML_IP + "/list.html");
        page("closeWebView", "", null);
        // With history to go back to, the first close only goes back once and the screen stays
        // open.
        assertEquals(1, history.getGoBackInvocations());
        assertFalse(activity.isFinishing());
        page("closeWebView", "", null);
        // The second close finishes the screen.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void photoBrowserShowsTheUrlsAndSaveImageDownloadsIntoTheChosenFolder() throws Exception {
        String png = "http://" + APIPath.HOST + "/files/sample.png";
        // Two URLs, the second with a query, check that the whole list reaches the browser in
        // order.
        page("QQT_Native_PhotoBrowser", JSON.parseObject("{\"url\":[\"" + png + "\",\"" + png + "?2\"]}"), null);
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShowImageFromWebActivity.class.getName(), browser.getComponent().getClassName());
        assertEquals(Arrays.asList(png, png + "?2"), browser.getStringArrayListExtra("images"));
        // The browser screen is built from the same intent, and its pager shows one page per URL.
        ShowImageFromWebActivity pages = Robolectric.buildActivity(ShowImageFromWebActivity.class, browser).setup().get();
        assertEquals(2, ((ViewPager) pages.findViewById(R.id.image_pager)).getAdapter().getCount());

        page("QQT_Native_SaveImage", png, null);
        AlertDialog choose = ShadowAlertDialog.getLatestAlertDialog();
        ListView folders = choose.getListView();
        // Stays -1 when no item has the Download label, and the click below then uses that
        // position.
        int downloads = -1;
        for (int i = 0; i < folders.getCount(); i++) {
            if ("存储至Download".equals(String.valueOf(folders.getItemAtPosition(i)))) {
                downloads = i;
            }
        }
        // Picking the Download folder starts the download; its success toast names the file.
        folders.performItemClick(null, downloads, downloads);
        waitFor(() -> "下载图片sample.png成功".equals(ShadowToast.getTextOfLatestToast()));
        // The expected bytes are the base64 content the backend serves for sample.png.
        byte[] expected = Base64.getDecoder().decode(Backend.data().getJSONObject("files").getJSONObject("sample.png").getString("base64"));
        assertArrayEquals(expected, Files.readAllBytes(new File(Environment.getExternalStorageDirectory(), "Downloads/sample.png").toPath()));
    }
}
