package cn.jalnerex.qqtels.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import cn.jalnerex.qqtels.AppTestBase;

public class QQTSplashActivityTest extends AppTestBase {

    @Test
    public void withoutAutologinOpensTheLoginScreen() {
        QQTSplashActivity splash = Robolectric.buildActivity(QQTSplashActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
