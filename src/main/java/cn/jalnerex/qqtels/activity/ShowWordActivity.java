/*
 * Shows a Word file in a WebView by converting it to HTML next to the original and loading that
 * HTML from disk. onCreate reads the "filePath" extra, and isExists derives htmlPath from it as a
 * side effect. Conversion runs only when that HTML file is missing, so an earlier conversion is
 * reused. The class also has helpers that fetch a URL's body as UTF-8 text and overwrite a file
 * with a string.
 */
package cn.jalnerex.qqtels.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;

import cn.jalnerex.qqtels.R;
import cn.jalnerex.qqtels.utils.WordToHtml;

import java.io.BufferedInputStream;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerException;

import org.apache.http.util.ByteArrayBuffer;
import org.apache.http.util.EncodingUtils;

public class ShowWordActivity extends Activity {

	private WebView webview;
	private String filePath;
	private String htmlPath;

	@Override
	protected void onCreate( Bundle savedInstanceState ) {
		// A window feature must be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_show_doc);
		webview=(WebView)findViewById(R.id.webview);
		Bundle bundle = getIntent().getExtras();

		if ( null != bundle){
			filePath = bundle.getString("filePath");
		}
		// isExists must run first because it is what sets htmlPath, which both the conversion and
		// loadUrl use.
		if(!isExists(filePath)){
            // Conversion errors are only printed, and loadUrl still runs afterwards.
            try {
                WordToHtml.convert2Html(filePath,htmlPath);
            } catch (TransformerException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (ParserConfigurationException e) {
                e.printStackTrace();
            }
        }

		// SINGLE_COLUMN lays the converted document out to the screen width.
		this.webview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webview.loadUrl("file://"+htmlPath);
	}

	/**
	 * Replaces ".doc" with ".html" and stores the result in htmlPath; for example, "/sdcard/a.doc"
	 * gives "/sdcard/a.html". The result is true when that file is already there.
	 */
	public boolean isExists(String path){
        htmlPath=path.replace(".doc", ".html");
        File f=new File(htmlPath);
        return f.exists();
    }

    /**
     * Reads the response one byte at a time into a buffer that starts at 500 bytes and grows. Any
     * exception, whether while connecting or reading, returns "".
     */
    public String getHtmlString( String urlString ) {
        String res = "";
        try {
            URL url = new URL(urlString);
            URLConnection ucon = url.openConnection();
            InputStream instr = ucon.getInputStream();
            BufferedInputStream bis = new BufferedInputStream(instr);
            ByteArrayBuffer baf = new ByteArrayBuffer(500);

            int current = 0;
            while ((current = bis.read()) != -1) {
                baf.append((byte) current);
            }
            bis.close();
            res = EncodingUtils.getString(baf.toByteArray(), "UTF-8");
        } catch (Exception e) {
            res = "";
        }

        return res;
    }

    public void print(File file,String content){
        FileWriter fw = null;
        BufferedWriter bw = null;
        try {
            // Passing false overwrites the file instead of appending; the finally block closes the
            // buffered writer and then the underlying FileWriter.
            fw = new FileWriter(file, false);
            bw = new BufferedWriter(fw);
            bw.write(content);
            bw.flush();
        } catch (IOException ex) {
            ex.printStackTrace();
        }finally{
            if(bw!=null){
                try {
                    bw.close();
                    fw.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }
}
