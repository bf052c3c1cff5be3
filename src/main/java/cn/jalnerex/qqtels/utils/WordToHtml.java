/*
 * Converts a .doc file to an HTML file with Apache POI's HWPF converter. Embedded pictures are
 * written as separate files in the same directory, and the HTML refers to them by name. The
 * document is loaded fully, converted into an in-memory DOM, and then serialized with a JAXP
 * Transformer.
 */
package cn.jalnerex.qqtels.utils;

import org.apache.poi.hwpf.HWPFDocument;
import org.apache.poi.hwpf.converter.PicturesManager;
import org.apache.poi.hwpf.converter.WordToHtmlConverter;
import org.apache.poi.hwpf.usermodel.PictureType;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

/**
 * Word(.doc) 转 HTML (Apache POI HWPF)
 */
public class WordToHtml {

    /**
     * 把 docPath 转成 UTF-8 的 htmlPath; 文档中的图片存在 HTML 旁边.
     */
    public static void convert2Html(String docPath, String htmlPath)
            throws TransformerException, IOException, ParserConfigurationException {
        final File htmlFile = new File(htmlPath);
        HWPFDocument document;
        // HWPFDocument reads the whole stream in its constructor, so the input file can be closed
        // before conversion starts.
        try (InputStream in = new FileInputStream(docPath)) {
            document = new HWPFDocument(in);
        }
        // The converter fills the new empty DOM document that it receives here. getDocument()
        // later returns that result.
        WordToHtmlConverter converter = new WordToHtmlConverter(
                DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument());
        // The picture manager must be set before processDocument, because the converter calls it
        // for each picture while processing.
        converter.setPicturesManager(new PicturesManager() {
            @Override
            public String savePicture(byte[] content, PictureType pictureType, String suggestedName,
                                      float widthInches, float heightInches) {
                // Pictures go next to the HTML file under the converter's suggested name. Two
                // pictures with the same suggested name overwrite each other.
                try (OutputStream out = new FileOutputStream(new File(htmlFile.getParentFile(), suggestedName))) {
                    out.write(content);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // The returned string becomes the image reference in the HTML. It is relative, and
                // works because the file sits in the HTML's directory. A failed write is only
                // logged, and the reference is still returned.
                return suggestedName;
            }
        });
        converter.processDocument(document);
        Transformer transformer = TransformerFactory.newInstance().newTransformer();
        transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
        transformer.setOutputProperty(OutputKeys.INDENT, "yes");
        // The "html" output method keeps HTML void elements from being written as XML self-closing
        // tags.
        transformer.setOutputProperty(OutputKeys.METHOD, "html");
        transformer.transform(new DOMSource(converter.getDocument()), new StreamResult(htmlFile));
    }
}
