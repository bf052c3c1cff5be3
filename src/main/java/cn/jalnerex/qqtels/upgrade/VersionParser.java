/*
 * Turns the text of a JSON version file into a Version.
 */
package cn.jalnerex.qqtels.upgrade;

/**
 * 版本解析类，继承此类并复写onParse可用来解析自定义的json格式的版本文件
 */
public interface VersionParser {

    Version onParse(String json);
}
