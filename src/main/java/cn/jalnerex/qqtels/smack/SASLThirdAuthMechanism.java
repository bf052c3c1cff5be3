package cn.jalnerex.qqtels.smack;

import javax.security.auth.callback.CallbackHandler;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.sasl.SASLMechanism;
import org.jivesoftware.smack.util.ByteUtils;

public class SASLThirdAuthMechanism extends SASLMechanism {

    public static final String NAME = "THIRD-AUTH";

    @Override
    protected void authenticateInternal(CallbackHandler cbh)
            throws SmackException {
        throw new UnsupportedOperationException("CallbackHandler not (yet) supported");
    }

    @Override
    protected byte[] getAuthenticationText() throws SmackException {
        //认证文本格式：\0认证名\0密码
        byte[] authcid = toBytes('\u0000' + authenticationId);
        byte[] passw = toBytes('\u0000' + password);
        return ByteUtils.concact(authcid,passw);
    }

    @Override
    public void checkIfSuccessfulOrThrow() throws SmackException {
    }

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public int getPriority() {
        return 410;
    }

    @Override
    public SASLThirdAuthMechanism newInstance() {
        return  new SASLThirdAuthMechanism();
    }
}
