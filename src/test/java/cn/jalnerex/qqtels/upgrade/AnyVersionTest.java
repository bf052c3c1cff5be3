/*
 * Tests for the upgrade flow. AnyVersion asks the server for its version, UpdateDialog fragments
 * prompt the user, and DownloadService fetches the package. An ACTION_VIEW intent then hands the
 * package to the installer through a FileProvider URI. host clears FileProvider's cache, signs in,
 * attaches AnyVersion to a bare activity and sets the installed code to 1, one below the server's.
 * dialogs gathers the UpdateDialog fragments added to the current activity, which the first test
 * replaces with the main screen.
 */
package cn.jalnerex.qqtels.upgrade;

import static cn.jalnerex.qqtels.activity.MainV2ActivityTest.startMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.provider.OpenableColumns;
import android.support.v4.content.FileProvider;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import cn.jalnerex.qqtels.AppTestBase;
import cn.jalnerex.qqtels.R;
import cn.jalnerex.qqtels.activity.MainV2Activity;
import cn.jalnerex.qqtels.activity.MainV2ActivityTest;

public class AnyVersionTest extends AppTestBase {

    private Activity activity;
    /**
     * A shared instance; setWindow in host points it at each test's new activity.
     */
    private final AnyVersion anyVersion = AnyVersion.getInstance();

    @Before
    public void host() throws Exception {
        // FileProvider keeps each authority's roots in a static cache for the JVM, while every test has new folders
        Field cache = FileProvider.class.getDeclaredField("sCache");
        // The field is reached by reflection and emptied before each test, so no authority keeps
        // roots from an earlier test's folders.
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        signIn("250000", "1001", "C");
        // A plain Activity is enough to host the dialogs; the first test swaps in the main screen.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        anyVersion.setWindow(activity.getWindow(), activity);
        installed(1); // the server has versionCode 2
    }

    @After
    public void closeMain() {
        MainV2ActivityTest.close();
    }

    private void installed(int versionCode) {
        // Patches the package info in place, so a later check reads the new code without
        // restarting the activity.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).versionCode = versionCode;
    }

    private List<UpdateDialog> dialogs() {
        List<UpdateDialog> shown = new ArrayList<>();
        for (Fragment f : activity.getFragmentManager().getFragments()) {
            // Only fragments still added count, so a dismissed dialog is left out.
            if (f instanceof UpdateDialog && f.isAdded()) {
                shown.add((UpdateDialog) f);
            }
        }
        return shown;
    }

    private void click(UpdateDialog dialog, int id) {
        dialog.getView().findViewById(id).performClick();
        // Idling the main looper lets work posted by the click, such as a dismissal, finish before
        // anything is checked.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The install intent's package: the FileProvider's answer for its URI, and the downloaded file. */
    private String installedPackage() throws Exception {
        // The install is started by the finished download, so this waits until the application
        // records a started activity.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new File(StorageUtils.getCacheDirectory(activity), "qqtels-1.1.apk");
        // Querying the URI through the resolver shows that FileProvider maps it to the downloaded
        // file: the name and size must match the file in the cache directory.
        try (Cursor c = activity.getContentResolver().query(install.getData(), null, null, null, null)) {
            assertTrue(c.moveToFirst());
            assertEquals(apk.getName(), c.getString(c.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals(apk.length(), c.getLong(c.getColumnIndex(OpenableColumns.SIZE)));
        }
        // Returns the file's text, so the caller can compare it with what the server served.
        return new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void theMainScreenPromptsIgnoreIsRememberedAndTheProfileCheckStillOffersIt() throws Exception {
        // From here, the main screen is the host whose fragments dialogs inspects.
        activity = startMain("250000", "1001", "C"); // its automatic check
        waitFor(() -> dialogs().size() == 1);
        UpdateDialog auto = dialogs().get(0);
        assertEquals(View.VISIBLE, auto.getView().findViewById(R.id.ignorBtn).getVisibility());
        click(auto, R.id.ignorBtn);
        assertTrue(dialogs().isEmpty());
        // The preference key ends with the ignored version code, 2.
        assertTrue(SharedPrefUtils.getPrefBoolean(activity, "noMorePrompt_2"));

        // the ignored version no longer prompts by itself; the profile tab's 检查更新 still offers it and its upgrade installs it
        ((MainV2Activity) activity).onCheckUpdate();
        activity.findViewById(R.id.my_update_layout).performClick();
        waitFor(() -> !dialogs().isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        // After idling, exactly one dialog must be shown even though two checks were triggered.
        assertEquals(1, dialogs().size());
        UpdateDialog manual = dialogs().get(0);
        // The manual prompt hides the ignore button that the automatic one showed.
        assertEquals(View.GONE, manual.getView().findViewById(R.id.ignorBtn).getVisibility());
        click(manual, R.id.upgradeBtn);
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // The click only queues the service intent, so the test creates DownloadService with that
        // intent and runs one start command itself.
        Robolectric.buildService(DownloadService.class, service).create().startCommand(0, 1);
        assertEquals("stand-in package qqtels 1.1", installedPackage());

        // With the installed code equal to the server's, the check must answer with a toast and no
        // dialog.
        installed(2);
        activity.findViewById(R.id.my_update_layout).performClick();
        waitFor(() -> "当前已是最新版本".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertTrue(dialogs().isEmpty());
    }

    @Test
    public void forcedUpgradeDownloadsAndStartsTheInstall() throws Exception {
        final Version[] latest = new Version[1];
        // Callback style hands the parsed Version to the lambda instead of showing a dialog. The
        // one-element array lets the lambda store it.
        anyVersion.setCallback(version -> latest[0] = version);
        anyVersion.check(NotifyStyle.Callback);
        waitFor(() -> latest[0] != null);

        VersionDialog.showForceDialog(activity, latest[0], new Downloads());
        shadowOf(Looper.getMainLooper()).idle();
        UpdateDialog forced = dialogs().get(0);
        // The forced prompt cannot be cancelled and hides its close icon.
        assertFalse(forced.isCancelable());
        assertEquals(View.GONE, forced.getView().findViewById(R.id.closeIcon).getVisibility());
        forced.getView().findViewById(R.id.upgradeBtn).performClick();
        // The progress dialog is the latest Dialog shown after the upgrade click.
        Dialog progress = ShadowDialog.getLatestDialog();
        progress.onBackPressed(); // back doesn't stop the forced download
        assertTrue(progress.isShowing());
        assertEquals("stand-in package qqtels 1.1", installedPackage());
        waitFor(() -> dialogs().size() == 1); // until it is installed, the forced prompt comes back
    }
}
