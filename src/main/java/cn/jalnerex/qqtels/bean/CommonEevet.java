/*
 * Immutable event with a key, a type code and a name, all fixed by the constructor; which fields
 * matter depends on the type.
 */
package cn.jalnerex.qqtels.bean;

/**
 * 通用事件: type "1" 上传完成 (key), "2" 上传完成 (key, name), "3" 主页面回到前台.
 */
public class CommonEevet {

    private String key;
    private String type;
    private String name;

    public CommonEevet(String key, String type, String name) {
        this.key = key;
        this.type = type;
        this.name = name;
    }

    public String getKey() {
        return key;
    }

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }
}
