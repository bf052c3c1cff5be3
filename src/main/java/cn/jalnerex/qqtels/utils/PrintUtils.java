/*
 * Static print, println, log and logE entry points that take a message from callers.
 */
package cn.jalnerex.qqtels.utils;

public class PrintUtils {
	
	public static void print(Object message) {
	}
	
	public static void println(Object message) {
	}
	
	public static void log(String message) {
	}
	
	public static void logE(String message) {
	}
}
