/*
 * Mutable holder for the five upload signature values, each with a getter and setter. It does no
 * validation, so any field that is never set stays null.
 */
package cn.jalnerex.qqtels.bean;

/**
 * OSS 上传签名: host 为上传地址, 文件以 dir + 文件名 为 key 上传.
 */
public class OSSGetPolicyBean {

    private String accessid;
    private String policy;
    private String signature;
    /**
     * Used as a key prefix: with dir img/ and file a.jpg, the key becomes img/a.jpg.
     */
    private String dir;
    private String host;

    public String getAccessid() {
        return accessid;
    }

    public void setAccessid(String accessid) {
        this.accessid = accessid;
    }

    public String getPolicy() {
        return policy;
    }

    public void setPolicy(String policy) {
        this.policy = policy;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getDir() {
        return dir;
    }

    public void setDir(String dir) {
        this.dir = dir;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }
}
