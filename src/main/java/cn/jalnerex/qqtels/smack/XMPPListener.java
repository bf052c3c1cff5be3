/*
 * Logs the XMPP account back in after the connection closes, by scheduling a retry on a
 * java.util.Timer 10 s later. Each retry checks the network, drops SmackManager's stored
 * connection, adds the global listeners again, logs in on an io thread and handles the result on
 * the main thread. A successful login saves the credentials and user and cancels the timer; a
 * failed login, or no network, schedules another retry on the same timer. The timer, the context
 * passed last to getInstance and the login result are shared between the callbacks and the task.
 * The other connection callbacks do nothing.
 */
package cn.jalnerex.qqtels.smack;

import android.content.Context;
import android.util.Log;

import cn.jalnerex.qqtels.app.App;
import cn.jalnerex.qqtels.bean.LoginResult;
import cn.jalnerex.qqtels.bean.User;
import cn.jalnerex.qqtels.utils.LoginHelper;
import cn.jalnerex.qqtels.utils.NetUtils;

import java.util.Timer;
import java.util.TimerTask;

import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.filter.StanzaFilter;
import org.jivesoftware.smack.packet.Stanza;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class XMPPListener implements ConnectionListener {
    /**
     * Overwritten on every getInstance call, so retry tasks use whichever context was passed last.
     */
    private static Context sContext;
    private static volatile XMPPListener sInstance;
    private String username,password;
    /**
     * Only one timer is kept; each close cancels the previous timer before starting a new one,
     * dropping any retry still pending.
     */
    private Timer tExit;
    /**
     * Retry delay in milliseconds: 10000 means 10 s, used for the first attempt and every repeated
     * attempt.
     */
    private int logintime = 10000;
    private LoginResult loginResult=null;

    public static XMPPListener getInstance(Context context) {

        if (sInstance == null) {
            synchronized (XMPPListener.class) {

                if (sInstance == null) {
                    sInstance =new XMPPListener();
                }
            }
        }
        // This assignment runs on every call, not only when the instance is created.
        sContext=context;
        return sInstance;
    }

    @Override
    public void connected(XMPPConnection connection) {

    }

    @Override
    public void authenticated(XMPPConnection connection, boolean resumed) {

    }

    @Override
    public void connectionClosed() {
        Log.i("TaxiConnectionListener","連接關閉");
        // Cancelling first keeps two timers from running retries in parallel.
        if (tExit != null) tExit.cancel();
        tExit = new Timer();
        tExit.schedule(new timetask(), logintime);
    }

    @Override
    public void connectionClosedOnError(Exception e) {
        Log.i("TaxiConnectionListener","連接關閉異常");
        // The exception message must equal this text exactly for the retry to be skipped; a null
        // message compares false, so a retry is still scheduled.
        boolean error="stream:error (conflict)".equals(e.getMessage());
            if (!error){
                if (tExit != null) tExit.cancel();
                tExit = new Timer();
                tExit.schedule(new timetask(), logintime);
            }
    }

    @Override
    public void reconnectingIn(int seconds) {


    }

    @Override
    public void reconnectionFailed(Exception e) {

    }

    @Override
    public void reconnectionSuccessful() {

    }

    /**
     * An inner class, so it reads the enclosing instance's tExit and logintime.
     */
    class timetask extends TimerTask {
        @Override
        public void run() {
            if (NetUtils.isConnected(sContext)){
                // Drops the stored connection before logging in again.
                SmackManager.getInstance().mConnection=null;
                StanzaFilter acceptAll=new StanzaFilter() {
                    @Override
                    public boolean accept(Stanza stanza) {
                        return true;
                    }
                };
                SmackListenerManager.addGlobalListener(sContext);
                        // The credentials always come from App's fields, not from the username and
                        // password fields of this class.
                        Observable.just(new User(App.USER_ELS+"_"+App.USER_ELS_SUB,App.USER_PASSWORD))
                                .subscribeOn(Schedulers.io()) // 在 io() 线程发送消息
                                .flatMap(new Func1<User, Observable<LoginResult>>() {
                                    @Override
                                    public Observable<LoginResult> call(User user) {

                                         // Runs on the io scheduler, so the blocking login call
                                         // stays off the main thread.
                                         loginResult = SmackManager.getInstance().login(App.USER_ELS+"_"+App.USER_ELS_SUB,App.USER_PASSWORD,sContext);
                                        return Observable.just(loginResult);
                                    }
                                })
                               .observeOn(AndroidSchedulers.mainThread())
                                .doOnNext(new Action1<LoginResult>() {
                                    @Override
                                    public void call(LoginResult loginResult) {
                                    }
                                })
                                .subscribe(new Action1<LoginResult>() {
                                    @Override
                                    public void call(LoginResult loginResult) {
                                        // A null result schedules nothing more, so retries stop
                                        // there.
                                        if(loginResult!=null){
                                            if (loginResult.isSuccess()){
                                                LoginHelper.saveUserLogin(App.USER_ELS,App.USER_ELS_SUB, App.USER_PASSWORD);
                                                LoginHelper.saveUser(loginResult.getUser());
                                                tExit.cancel();
                                                }else {
                                                // A failed login queues another attempt logintime
                                                // later on the same timer.
                                                tExit.schedule(new timetask(), logintime);
                                            }
                                        }
                                    }
                                });

            }else {
                tExit.schedule(new timetask(), logintime);
            }
        }
    }


}
