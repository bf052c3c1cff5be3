package cn.jalnerex.qqtels.bean;

/**
 * 联系人树的节点（只用作列表的元素类型）
 */
public class Bean {
}
