/*
 * Checks that opening a Word 97 file converts it to an HTML file next to it and loads that HTML
 * into the screen's web view.
 */
package cn.jalnerex.qqtels.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import cn.jalnerex.qqtels.AppTestBase;
import cn.jalnerex.qqtels.R;

public class ShowWordActivityTest extends AppTestBase {

    @Test
    public void docFileOpensAsHtml() throws Exception {
        // The file goes into the app's files directory, whose path is passed through the filePath
        // extra.
        File doc = new File(RuntimeEnvironment.getApplication().getFilesDir(), "rfq.doc");
        try (InputStream in = getClass().getResourceAsStream("rfq.doc")) { // a Word 97 file: "询价单 RFQ-001", "轴承 200 套"
            Files.copy(in, doc.toPath());
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowWordActivity.class).putExtra("filePath", doc.getPath());
        ShowWordActivity activity = Robolectric.buildActivity(ShowWordActivity.class, intent).setup().get();

        // The HTML file is written beside the document, with the same base name.
        File html = new File(doc.getParent(), "rfq.html");
        String text = new String(Files.readAllBytes(html.toPath()), StandardCharsets.UTF_8);
        assertTrue(text, text.contains("<html") && text.contains("询价单 RFQ-001") && text.contains("轴承 200 套"));
        assertEquals("file://" + html.getPath(), shadowOf((WebView) activity.findViewById(R.id.webview)).getLastLoadedUrl());
    }
}
