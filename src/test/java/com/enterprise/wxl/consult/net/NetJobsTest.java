/*
 * Drives the app's network features under Robolectric against BackendServer: the splash screen's
 * config download, the update check and APK download with their dialogs, the connectivity toast,
 * and the parsed replies of several API calls. Server behaviour is switched per test through
 * BackendServer.admin before the screen or call that uses it. Work finishes on other threads and
 * on the main looper, so every wait goes through waitFor, which polls a condition while idling the
 * main looper. call() sends a request the way the screens do and returns whatever the callback
 * received, including null.
 */
package com.enterprise.wxl.consult.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;

import com.enterprise.wxl.consult.R;
import com.enterprise.wxl.consult.activity.MainActivity;
import com.enterprise.wxl.consult.activity.SplashActivity;
import com.enterprise.wxl.consult.b.response.BookListResult;
import com.enterprise.wxl.consult.b.response.CommentListResult;
import com.enterprise.wxl.consult.b.response.DateListResult;
import com.enterprise.wxl.consult.b.response.DoctorStatusResponse;
import com.enterprise.wxl.consult.b.response.MessageResult;
import com.enterprise.wxl.consult.cache.PreferenceManager;
import com.enterprise.wxl.consult.entity.ConfigEntity;
import com.enterprise.wxl.consult.util.UpdateManager;
import com.enterprise.wxl.consult.widget.CommonDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.Callable;

import backend.BackendServer;

/** The network jobs of the app against the backend stand-in, then the parser rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class NetJobsTest {
    /**
     * Byte length of a completed APK download; the forced-update test takes a shorter file as the
     * sign that the download was cut off.
     */
    private static final int APK_SIZE = 262144;
    private final ConsultApi api = ConsultApi.getInstance();
    private Application app;

    @Before
    public void setUp() {
        BackendServer.start();
        BackendServer.reset();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void splashStoresTheConfigThatIsReadBackAtTheNextStart() throws Exception {
        // Cleared so the splash screen cannot use a config cached by an earlier test.
        ConfigEntity.instance = null;
        final File file = new File(app.getFilesDir(), "config.txt");
        Robolectric.buildActivity(SplashActivity.class).setup();
        // The file is written asynchronously; a non-empty file means the fetched config was saved.
        waitFor(() -> file.length() > 0);
        // Cleared again so getInstance has to build the config from config.txt, which is the
        // read-back this test checks.
        ConfigEntity.instance = null;
        ConfigEntity config = ConfigEntity.getInstance(app);
        assertEquals(8, config.getIllnessList().size());
        assertEquals("Sleep", config.getIllnessMap().get(3));
        assertEquals(1800000L, config.getQuestionTime());
        // An update carrying only typeList must keep the earlier questionTime and replace the name
        // of id 1.
        config.updateData("{\"typeList\":[{\"id\":1,\"name\":\"Anxiety\"}]}");
        assertEquals(1800000L, config.getQuestionTime());
        assertEquals("Anxiety", config.getIllnessMap().get(1));
    }

    @Test
    public void manualCheckWithNoUpdateToastsIt() throws Exception {
        MainActivity main = loggedInMain();
        // Drops toasts from the silent check that ran when the main screen started, so only this
        // manual check's toast counts.
        ShadowToast.reset();
        new UpdateManager(main).checkUpdate(true);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(main.getString(R.string.non_update), ShadowToast.getTextOfLatestToast());
        // With no update there must be no update dialog showing.
        assertFalse(ShadowDialog.getLatestDialog() instanceof CommonDialog && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void optionalUpdateDownloadsTheApkAndOpensTheInstaller() throws Exception {
        BackendServer.admin("update", "{\"latest\":\"1.1.0\",\"min\":\"1.0.0\"}");
        final MainActivity main = loggedInMain();
        final CommonDialog dialog = updateDialog();
        dialog.findViewById(R.id.icdialog_outercancel_bt).performClick();
        // Once the installer intent appears, the file must be full size and the activity still
        // running, as this update is optional.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent install = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new File(install.getData().getPath());
        assertEquals(new File(app.getFilesDir(), "app/wxl.apk").getAbsolutePath(), apk.getAbsolutePath());
        assertEquals(APK_SIZE, apk.length());
        assertFalse(main.isFinishing());
    }

    @Test
    public void cancellingAForcedUpdateStopsTheDownloadAndLeaves() throws Exception {
        // Raising min to 1.1.0, where the optional test used 1.0.0, is what makes this update
        // forced.
        BackendServer.admin("update", "{\"latest\":\"1.2.0\",\"min\":\"1.1.0\"}");
        final MainActivity main = loggedInMain();
        final CommonDialog dialog = updateDialog();
        final File apk = new File(app.getFilesDir(), "app/wxl.apk");
        dialog.findViewById(R.id.icdialog_outercancel_bt).performClick();
        // Waiting for the first bytes makes the cancel land in the middle of the download.
        waitFor(() -> apk.length() > 0);
        dialog.cancel();
        final TextView message = (TextView) dialog.findViewById(R.id.icdialog_message);
        waitFor(() -> main.getString(R.string.update_failed).equals(message.getText().toString()));
        // The partial file stays shorter than a full download, no installer starts, and the
        // activity finishes because the update was required.
        assertTrue(apk.length() < APK_SIZE);
        assertNull(shadowOf(main).getNextStartedActivity());
        assertTrue(main.isFinishing());
    }

    @Test
    public void aMissingApkIsAFailedUpdate() throws Exception {
        // The url names a file the test expects the server not to have, so the dialog must end up
        // showing the failure text and no installer may start.
        BackendServer.admin("update", "{\"latest\":\"1.1.0\",\"min\":\"1.0.0\",\"url\":\"http://consult.example:9600/files/app/none.bin\"}");
        final MainActivity main = loggedInMain();
        final CommonDialog dialog = updateDialog();
        dialog.findViewById(R.id.icdialog_outercancel_bt).performClick();
        final TextView message = (TextView) dialog.findViewById(R.id.icdialog_message);
        waitFor(() -> main.getString(R.string.update_failed).equals(message.getText().toString()));
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void aConnectivityChangeInTheForegroundIsToasted() {
        loggedInMain();
        ShadowToast.reset();
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Idling the main looper delivers the broadcast to the receiver before the toast is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.toast_network_available), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void passwordsGoInTheBodyNotTheUrl() {
        for (ApiRequest r : new ApiRequest[]{api.login("13800138000", "secret1"),
                api.resetPassword("13800138000", "123456", "secret1"), api.changePassword("13800138000", "secret0", "secret1")}) {
            // Both passwords contain "secret", so one substring check covers the old and the new
            // password.
            assertFalse(r.getRequest().url().toString().contains("secret"));
            assertEquals("POST", r.getRequest().method());
        }
    }

    @Test
    public void failedCallsGiveNullAndTheFailureToast() throws Exception {
        loggedInMain();
        for (String mode : new String[]{"down", "garbage"}) {
            BackendServer.admin("mode", "{\"mode\":\"" + mode + "\"}");
            ShadowToast.reset();
            // For each server mode the callback must get null plus the generic failure toast; the
            // mode is the assert message so a failure names it.
            Object[] result = call(api.fetchFans(1001));
            assertNull(mode, result[0]);
            assertEquals(app.getString(R.string.toast_request_failed), ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void statusFlagAndMsgComeFromTheReply() throws Exception {
        // A failed login still parses: success is false and the server's msg arrives in message.
        DoctorStatusResponse wrong = (DoctorStatusResponse) call(api.login("13800138000", "0123"))[0];
        assertFalse(wrong.success);
        assertEquals("Wrong password", wrong.message);
        DoctorStatusResponse login = (DoctorStatusResponse) call(api.login("13800138000", "e9a5b934db6905019371cfe0d9a9ede8"))[0];
        assertTrue(login.success);
        assertEquals(1001, login.consultId);
        assertEquals(1, login.hasFix);
        MessageResult refused = (MessageResult) call(api.completeBook(1001, 4002))[0];
        assertFalse(refused.success);
        // For this result type the refusal text arrives in message2, not message.
        assertEquals("This booking cannot be finished yet", refused.message2);
        DateListResult week = (DateListResult) call(api.getWorkDates(1001, 1))[0];
        assertTrue(week.success);
        assertEquals("2,7", week.dates.get(0).getWorkType());
    }

    @Test
    public void listsCarryTheirTotals() throws Exception {
        CommentListResult second = (CommentListResult) call(api.fetchComments(1001, 2))[0];
        assertEquals(12, second.total);
        assertEquals(2, second.comments.size());
        long before = System.currentTimeMillis();
        BookListResult books = (BookListResult) call(api.getBookList(1001, "7", 0))[0];
        assertEquals(3, books.totalCount);
        assertEquals(3, books.books.size());
        // serverTime must be taken when the request is answered, so it is at least the clock read
        // before the call.
        assertTrue(books.serverTime >= before);
    }

    /** A logged-in consult 1001 on the main screen, whose first start runs the silent update check. */
    private MainActivity loggedInMain() {
        PreferenceManager prefs = PreferenceManager.getInstance();
        // Clears everything an earlier test stored before setting the login keys.
        prefs.getPrefs().edit().clear().commit();
        prefs.put("consultid", 1001);
        prefs.put("consultphone", "13800138000");
        prefs.put("HX_userid", "doc1001");
        prefs.put("HX_password", "YOUR_HX_PASSWORD");
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static CommonDialog updateDialog() throws Exception {
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof CommonDialog && ShadowDialog.getLatestDialog().isShowing());
        return (CommonDialog) ShadowDialog.getLatestDialog();
    }

    /** Sends the request as the screens do and waits for the callback; [0] holds its result. */
    private static Object[] call(ApiRequest request) throws Exception {
        // Slot 1 is a done flag kept apart from the result, because a failed call delivers null in
        // slot 0.
        final Object[] box = {null, null};
        ApiClient.getInstance().requestWithToast(request, result -> {
            box[0] = result;
            box[1] = true;
        });
        // waitFor idles the main looper, so a callback posted there runs on this thread while it
        // waits.
        waitFor(() -> box[1] != null);
        return box;
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        // A ten-second limit turns a callback that never comes into a failed test instead of a
        // hang.
        long end = System.currentTimeMillis() + 10000;
        // The condition is checked before any sleep, so one that is already true returns at once.
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(10);
            // Idling runs work posted to the main looper (callbacks, toasts, dialogs) on this
            // thread, so the next check can see its effects.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
