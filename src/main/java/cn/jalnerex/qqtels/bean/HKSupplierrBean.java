/*
 * Declares an empty public class with no fields or methods.
 */
package cn.jalnerex.qqtels.bean;

public class HKSupplierrBean {
}
