/*
 * Turns the callback-style request(url, buffer, latch) into a blocking request(url). A subclass
 * writes the response into the buffer and counts the latch down. The caller waits on the latch and
 * then returns the buffer's text.
 */
package cn.jalnerex.qqtels.upgrade;

import java.io.IOException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 同步服务
 */
public abstract class SyncRemoteHandler extends RemoteHandler {

    @Override
    public final String request(String url) throws IOException {
        final StringBuilder buff = new StringBuilder();
        final Lock lock = new ReentrantLock();
        lock.lock();
        final CountDownLatch latch = new CountDownLatch(1);

        try {
            request(url, buff, latch);
            // Blocks until the subclass calls countDown; an interrupt ends the wait and returns
            // whatever the buffer holds so far.
            latch.await();
        } catch (InterruptedException e) {
        } finally {
            lock.unlock();
        }
        return buff.toString();
    }

    /**
     * 请求服务
     *
     * @param url     请求url
     * @param buffer  返回数据
     * @param latchTo 对象锁
     */
    public abstract void request(String url, StringBuilder buffer,
                                 CountDownLatch latchTo);
}
