/*
 * Builds every server address and REST path once, when the class loads, from the system properties
 * read here, so later changes to those properties are not seen. A full REST URL is SERVER_IP
 * joined with one of the path constants, as InfoFragment does with GET_MESSAGE_LIST.
 */
package cn.jalnerex.qqtels.constant;

/**
 * 服务器地址与接口路径.
 * Every address comes from one setting: the system property "qqt.host" (host[:port]) for the HTTP backend,
 * the web pages and the XMPP host, and "qqt.xmpp.domain" for the XMPP domain.
 */
public class APIPath {

    /**
     * The default applies only when the property is unset. A value with a port, such as host:8080,
     * is kept whole in the HTTP addresses below.
     */
    public static final String HOST = System.getProperty("qqt.host", "203.0.113.10");
    /** XMPP 服务器 (host only, client port 5222) */
    public static final String XMPP_HOST = HOST.split(":")[0];
    public static final String XMPP_DOMAIN = System.getProperty("qqt.xmpp.domain", "chat.example");
    public static final String XMPP_MUC_SERVICE = "muc." + XMPP_DOMAIN;

    public static final String SERVER_IP = "http://" + HOST + "/rest/";
    public static final String TEST_IP = "http://" + HOST + "/qqt/";
    public static final String HTML_IP = "http://" + HOST + "/h5";
    public static final String MOA_HTML_IP = "http://" + HOST + "/moa/index.html#/";
    public static final String ABOUT_URL = "http://" + HOST + "/about.html";

    public static final String GET_ACCESS_TOKEN = "AccessTokenService/getToken";
    public static final String USER_LOGIN = "ElsUserService/login";
    public static final String USER_LOGIN2 = "ElsUserService/loginByPhone";
    public static final String CHECK_USER = "ElsUserService/checkUser";
    public static final String GET_APP_VERSION = "AppVersionService/getVersion";
    public static final String RECEIPTS_PURCHASE = "EnquiryService/purchaseList";
    public static final String RECEIPTS_SUPPLY = "EnquiryService/supplyList";
    public static final String GET_MESSAGE_LIST = "MessageService/list";
    public static final String CONTACTS_QUERYALL = "ContactsService/queryAll/";
    public static final String CONTACTS_QUERYALL_DETAILS = "ContactsService/queryDetails/";
    public static final String GET_SUPPLIER_LIST = "FriendsService/groups/";
    public static final String GET_INNER_CONTACTS_LIST = "FriendsService/inner";
    public static final String GET_BILL_LIST_V2 = "bill/list";
    public static final String OSS_GET_POLICY = "oss/policy";
}
