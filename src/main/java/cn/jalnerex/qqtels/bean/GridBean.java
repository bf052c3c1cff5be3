/*
 * Immutable menu cell: the getters return the name, drawable id and address exactly as the
 * constructor received them.
 */
package cn.jalnerex.qqtels.bean;

/**
 * 首页菜单格子: 名称, 图标 (drawable 资源 id) 和点击打开的网页地址.
 */
public class GridBean {

    private String name;
    private int drawableId;
    private String url;

    public GridBean(String name, int drawableId, String url) {
        this.name = name;
        this.drawableId = drawableId;
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public int getDrawableId() {
        return drawableId;
    }

    public String getUrl() {
        return url;
    }
}
