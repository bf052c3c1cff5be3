/*
 * Mutable reply holder for the token request with one plain getter and setter per field. It
 * performs no checks, so accessToken should be used only after statusCode equals "200".
 */
package cn.jalnerex.qqtels.bean;

/**
 * 获取token接口的返回: statusCode为"200"时accessToken有效
 */
public class TokenJsonResult {
    private String statusCode;
    private String accessToken;

    public String getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }
}
