package cn.jalnerex.qqtels.upgrade;

/**
 * Receives the Version parsed from the server's version reply.
 */
public interface Callback {

    /**
     * 版本更新
     *
     * @param model
     */
    void onVersion(Version model);

}
