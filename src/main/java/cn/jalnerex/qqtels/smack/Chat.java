/*
 * An empty class in this package, with no fields or methods.
 */
package cn.jalnerex.qqtels.smack;

public class Chat{
}
