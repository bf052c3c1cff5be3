package cn.jalnerex.qqtels.bean;

/**
 * Empty class with no fields or methods.
 */
public class HKSupplierrBean {
}
