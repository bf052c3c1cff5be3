package cn.jalnerex.qqtels.constant;

/**
 * 上传接口的返回, 与 bean.JsonResult 同形 (code, msg, data).
 */
public class JsonResult extends cn.jalnerex.qqtels.bean.JsonResult {
}
