package cn.jalnerex.qqtels.bean;

/**
 * 联系人树的文件节点（只用作列表的元素类型）
 */
public class FileBean {
}
