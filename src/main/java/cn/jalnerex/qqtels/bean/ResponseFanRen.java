package cn.jalnerex.qqtels.bean;

/**
 * 返回 {code, msg, data}, code 为 "0" 表示成功; 与 JsonResult 同形.
 */
public class ResponseFanRen extends JsonResult {
}
