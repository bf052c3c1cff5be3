/*
 * Declares a Serializable class that has no fields or methods at all.
 */
package cn.jalnerex.qqtels.bean;

import java.io.Serializable;

public class QQTJsonResult implements Serializable {
}
