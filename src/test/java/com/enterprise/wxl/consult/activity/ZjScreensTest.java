/*
 * Robolectric tests of the screens opened from a patient chat: the referral form, the consult and
 * doctor lists with their detail screens, the patient file, the certificate records with their
 * image viewer, and the scale history. The backend starts once for the class and is reset before
 * each test. setUp drops the cached PreferenceManager and DatabaseManager singletons and stores
 * consultid 1001. Tests that need paging call pageSize to load a changed seed, and seedBack
 * restores the default afterwards. Waits go through await, which steps the looper a task at a
 * time, because the list screens' refresh animation keeps reposting itself.
 */
package com.enterprise.wxl.consult.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.enterprise.wxl.consult.R;
import com.enterprise.wxl.consult.cache.PreferenceManager;
import com.enterprise.wxl.consult.dbdao.DatabaseManager;
import com.enterprise.wxl.consult.entity.ScaleEntity;
import com.enterprise.wxl.consult.entity.ZJInfoEntity;
import com.enterprise.wxl.consult.util.FileStorage;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Collections;
import java.util.concurrent.Callable;

import in.srain.cube.views.ptr.PtrFrameLayout;
import uk.co.senab.photoview.PhotoView;

/**
 * The screens a chat opens for its patient (issue 10), logged in as consult 1001, against the
 * backend stand-in. Questions 25108/25110 belong to patients u2001/u2003; u2002 (25109) keeps
 * the file private. Referral candidates: consults 1002 and 1004 (1003 is offline), clinics 501, 502.
 */
@RunWith(RobolectricTestRunner.class)
public class ZjScreensTest {
    /**
     * Set in setUp; used to aim intents at activity classes and to read the latest popup window.
     */
    private Application app;

    @BeforeClass
    public static void startBackend() {
        // Started once per class; each test only resets it in setUp.
        backend.BackendServer.start();
    }

    @Before
    public void setUp() throws Exception {
        backend.BackendServer.reset();
        // Setting each class's private static instance field to null drops the singleton cached by
        // an earlier test. Prefs and database state therefore cannot carry over between tests
        // through it.
        for (Class<?> c : new Class<?>[]{PreferenceManager.class, DatabaseManager.class}) {
            Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
        app = RuntimeEnvironment.getApplication();
        // Every screen in these tests runs as consult 1001.
        PreferenceManager.getInstance().put("consultid", 1001);
    }

    @After
    public void seedBack() {
        // Only tests that called pageSize set backend.seed. Clearing the property before reset
        // sends the next test back to the seed used when it is unset.
        if (System.getProperty("backend.seed") != null) {
            System.clearProperty("backend.seed");
            backend.BackendServer.reset();
        }
    }

    /** The seed with smaller pages, so its short lists page. */
    private static void pageSize(int size) throws Exception {
        // Reads the default seed, overrides its pageSize, and writes the result to a temp file
        // deleted when the JVM exits. It then points backend.seed at that file and resets so the
        // file is loaded. With a pageSize of 1, a two-item list needs one scroll to the end to
        // fill.
        JSONObject seed = JSON.parseObject(new String(Files.readAllBytes(Paths.get("stubs/backend/seed.json")), StandardCharsets.UTF_8));
        File f = File.createTempFile("seed", ".json");
        f.deleteOnExit();
        Files.write(f.toPath(), seed.fluentPut("pageSize", size).toJSONString().getBytes(StandardCharsets.UTF_8));
        System.setProperty("backend.seed", f.getPath());
        backend.BackendServer.reset();
    }

    /** Waits, running the main looper a task at a time: the pull-to-refresh animation reposts itself. */
    private static void await(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        try {
            // Each pass sleeps so reply threads can post, then runs at most 100 queued tasks so a
            // self-reposting animation cannot trap the loop in one pass. It then advances the
            // clock by 20 ms so delayed animation frames come due.
            while (!condition.call()) {
                assertTrue("timed out; last toast: " + ShadowToast.getTextOfLatestToast(), System.currentTimeMillis() < end);
                Thread.sleep(10);
                for (int i = 0; i < 100 && !looper.isIdle(); i++) looper.runOneTask();
                ShadowSystemClock.advanceBy(Duration.ofMillis(20));
            }
        } catch (Exception e) {
            // Wrapping checked exceptions lets await be called from tests and lambdas that declare
            // none.
            throw new AssertionError(e);
        }
    }

    private static int rows(ListView list) {
        // The adapter's count includes footer views, so they are subtracted. A list with no
        // adapter yet counts as 0 rows.
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getFooterViewsCount();
    }

    /** Scrolling stops on the last row, told to the list's registered scroll listener. */
    private static void scrollToEnd(ListView list) {
        AbsListView.OnScrollListener listener = shadowOf(list).getOnScrollListener();
        // The screens drop their scroll listener once everything is loaded, so a null listener
        // here means paging had already stopped.
        assertNotNull("paging is off", listener);
        // Only the idle scroll state is reported, and the list itself never moves. That report is
        // what the tests rely on to load the next page.
        listener.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    /** Starts a screen once the looper has settled (setup idles it, which a running pull-to-refresh animation never lets end). */
    private <T extends Activity> T start(Class<T> type, Intent intent) {
        await(shadowOf(Looper.getMainLooper())::isIdle);
        // setClass aims the caller's intent at type, so the extras the test put on it are kept.
        return Robolectric.buildActivity(type, intent.setClass(app, type)).setup().get();
    }

    /** Waits until the pull-to-refresh is over and its header closed: only then does the next autoRefresh run. */
    private static void closed(Activity a, int id) {
        PtrFrameLayout frame = (PtrFrameLayout) a.findViewById(id);
        // While the header is still open the content view sits below the top, so both a false
        // refreshing flag and a top of 0 are required.
        await(() -> !frame.isRefreshing() && frame.getContentView().getTop() == 0);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void referralNeedsReasonAndPickThenReturnsThePick() {
        ZJCommitActivity a = start(ZJCommitActivity.class, new Intent().putExtra("questionid", "25110").putExtra("userid", "u2003"));
        View confirm = a.findViewById(R.id.btn_right);
        // With nothing typed, confirming fails on the empty reason first. With a reason, it then
        // fails on the missing pick, which fixes the order of the two checks.
        confirm.performClick();
        assertEquals(a.getString(R.string.content_is_empty), ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.content_edit)).setText("Needs a sleep specialist");
        confirm.performClick();
        assertEquals(a.getString(R.string.expert_info_empty), ShadowToast.getTextOfLatestToast());

        // The bottom button opens ZJActivity for a result, in consult-finding mode.
        a.findViewById(R.id.bottom_btn).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(ZJActivity.class.getName(), picker.intent.getComponent().getClassName());
        assertTrue(picker.intent.getBooleanExtra("findconsult", false));
        ZJInfoEntity pick = new ZJInfoEntity();
        pick.setId(1004);
        pick.setType(1);
        pick.setName("Chen Jie");
        // Returning a pick as the picker would fills in the info panel and makes it visible.
        shadowOf(a).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putExtra("infoentity", pick));
        assertEquals(View.VISIBLE, a.findViewById(R.id.info_layout).getVisibility());
        assertEquals("Chen Jie", text(a, R.id.expert_name_view));

        // With both a reason and a pick, confirming sends the referral. The screen finishes only
        // after the reply, returning the pick with RESULT_OK.
        confirm.performClick();
        await(a::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals(1004, ((ZJInfoEntity) shadowOf(a).getResultIntent().getParcelableExtra("infoentity")).getId());
    }

    @Test
    public void referralRefusedByTheServerStaysOpen() {
        ZJCommitActivity a = start(ZJCommitActivity.class, new Intent().putExtra("questionid", "25110").putExtra("userid", "u2003"));
        ((EditText) a.findViewById(R.id.content_edit)).setText("To myself");
        ZJInfoEntity self = new ZJInfoEntity();
        self.setId(1001);
        // Setting the field directly skips the picker. A referral to the logged-in consult is
        // refused by the backend, whose message is toasted while the screen stays open.
        a.infoEntity = self;
        a.findViewById(R.id.btn_right).performClick();
        await(() -> "unknown counsellor 1001".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!a.isFinishing());
    }

    @Test
    public void consultListPagesAfterRefreshSearchAndFilter() throws Exception {
        // With one item per page, each list starts with one row and needs a scroll to load its
        // second.
        pageSize(1);
        ZJActivity a = start(ZJActivity.class, new Intent().putExtra("findconsult", true).putExtra("userid", "u2003"));
        ListView list = (ListView) a.findViewById(R.id.zjconsult_list_view);
        await(() -> rows(list) == 1);
        scrollToEnd(list);
        await(() -> rows(list) == 2);
        assertNull("all loaded", shadowOf(list).getOnScrollListener());

        // Search and sort both start a refresh, and a refresh only runs after the previous header
        // has closed, hence the waits on closed.
        closed(a, R.id.zjconsult_refresh_layout);
        EditText input = (EditText) a.findViewById(R.id.input_edit);
        input.setText("zhang");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        await(() -> rows(list) == 1);

        closed(a, R.id.zjconsult_refresh_layout);
        a.findViewById(R.id.sort_btn).performClick();
        ListView sorts = (ListView) shadowOf(app).getLatestPopupWindow().getContentView();
        // Choosing the second sort option starts a refresh. Waiting to see it start first keeps
        // the next wait from passing on the stale one-row list left by the search.
        sorts.performItemClick(null, 1, 1);
        PtrFrameLayout frame = (PtrFrameLayout) a.findViewById(R.id.zjconsult_refresh_layout);
        await(frame::isRefreshing);
        await(() -> !frame.isRefreshing() && rows(list) == 1);
        scrollToEnd(list);
        await(() -> rows(list) == 2);

        list.performItemClick(null, 0, 0);
        ShadowActivity.IntentForResult detail = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(ZJConsultInfoActivity.class.getName(), detail.intent.getComponent().getClassName());
        // After that sort the first row is consult 1002, and the detail intent carries its id.
        assertEquals("best rated first", 1002, detail.intent.getIntExtra("id", 0));
    }

    /** A tap on the first row while a pull-to-refresh reloads the consult, doctor and certificate lists. */
    @Test
    public void tapWhileRefreshingOpensNothing() {
        tapWhileRefreshing(start(ZJActivity.class, new Intent().putExtra("findconsult", true).putExtra("userid", "u2003")),
                R.id.zjconsult_list_view, R.id.zjconsult_refresh_layout);
        tapWhileRefreshing(start(ZJActivity.class, new Intent().putExtra("findconsult", false).putExtra("userid", "u2003")),
                R.id.zjdoctor_list_view, R.id.zjdoctor_refresh_layout);
        ZDSActivity a = start(ZDSActivity.class, new Intent().putExtra("id", "u2001"));
        tapWhileRefreshing(a, R.id.zds_list_view, R.id.zds_refresh_layout);
        // The tap during the certificate refresh must not have opened the image list either.
        assertNull(a.findViewById(R.id.image_listview));
    }

    /**
     * Waits for rows and records their count, waits for the header to close, then starts a refresh
     * and taps the first visible row with a down and an up 50 ms apart. Once the reload brings
     * back the same count, no activity may have been started.
     */
    private void tapWhileRefreshing(Activity a, int listId, int frameId) {
        ListView list = (ListView) a.findViewById(listId);
        await(() -> rows(list) > 0);
        int count = rows(list);
        closed(a, frameId);
        ((PtrFrameLayout) a.findViewById(frameId)).autoRefresh(true);
        View row = list.getChildAt(0);
        // These coordinates are the centre of row 0, in the list's own coordinates.
        float x = row.getWidth() / 2f, y = (row.getTop() + row.getBottom()) / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        await(() -> rows(list) == count);
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void consultDetailChooseReturnsThePickThroughTheList() {
        ZJActivity list = start(ZJActivity.class, new Intent().putExtra("findconsult", true).putExtra("userid", "u2003"));
        ListView rows = (ListView) list.findViewById(R.id.zjconsult_list_view);
        // The default, unpaged seed gives this patient two consults.
        await(() -> rows(rows) == 2);
        rows.performItemClick(null, 0, 0);
        Intent open = shadowOf(list).getNextStartedActivityForResult().intent;
        // The detail screen is built from the exact intent the list sent, so the id extra arrives
        // as the list set it.
        ZJConsultInfoActivity d = start(ZJConsultInfoActivity.class, open);
        await(() -> d.findViewById(R.id.consult_action_btn) != null);
        assertEquals("Zhang Min", text(d, R.id.consult_name_view));

        d.findViewById(R.id.consult_action_btn).performClick();
        // The action button sets the result at once: the consult with type 2 and a brief that
        // starts with the consult tag.
        Intent result = shadowOf(d).getResultIntent();
        ZJInfoEntity pick = result.getParcelableExtra("infoentity");
        assertEquals(1002, pick.getId());
        assertEquals(2, pick.getType());
        assertTrue(pick.getBrief(), pick.getBrief().startsWith(d.getString(R.string.consult_tag)));
        // Feeding that result back to the list makes it finish and pass the same intent on as its
        // own result.
        shadowOf(list).receiveResult(open, Activity.RESULT_OK, result);
        assertTrue(list.isFinishing());
        assertEquals(result, shadowOf(list).getResultIntent());
    }

    @Test
    public void doctorSearchPagesAndChoosesWhenStartedSo() throws Exception {
        pageSize(1);
        ZJActivity a = start(ZJActivity.class, new Intent().putExtra("findconsult", false).putExtra("userid", "u2003"));
        ListView list = (ListView) a.findViewById(R.id.zjdoctor_list_view);
        await(() -> rows(list) == 1);
        scrollToEnd(list);
        await(() -> rows(list) == 2);
        closed(a, R.id.zjdoctor_refresh_layout);
        EditText input = (EditText) a.findViewById(R.id.input_edit);
        input.setText("zhao");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        await(() -> rows(list) == 1);

        list.performItemClick(null, 0, 0);
        Intent open = shadowOf(a).getNextStartedActivityForResult().intent;
        // The search leaves clinic 501 as the only row.
        assertEquals(501, open.getIntExtra("id", 0));
        ZJDoctorInfoActivity d = start(ZJDoctorInfoActivity.class, open);
        await(() -> d.findViewById(R.id.doctor_action_btn) != null);
        d.findViewById(R.id.doctor_action_btn).performClick();
        ZJInfoEntity pick = shadowOf(d).getResultIntent().getParcelableExtra("infoentity");
        assertEquals(501, pick.getId());
        assertEquals(2, pick.getType());
    }

    @Test
    public void patientFileShowsBaseInfoScalesAndCertificatesLink() {
        DangAnActivity a = start(DangAnActivity.class, new Intent().putExtra("questionid", "25108").putExtra("userid", "u2001"));
        // The empty layout turning visible is the signal these tests wait on before reading the
        // filled-in file.
        await(() -> a.emptyLayout.getVisibility() == View.VISIBLE);
        assertEquals("1990-03-12", ((TextView) a.firstItem.findViewById(R.id.righttxt)).getText().toString());
        assertEquals(a.getString(R.string.dangan_level2), ((TextView) a.secondItem.findViewById(R.id.righttxt)).getText().toString());
        // Patient u2001 has two scales, and item 1 is scale 302.
        assertEquals(2, a.listView.getAdapter().getCount());
        assertEquals(View.VISIBLE, a.openScaleButton.getVisibility());

        a.openScaleButton.performClick();
        Intent zds = shadowOf(a).getNextStartedActivity();
        assertEquals(ZDSActivity.class.getName(), zds.getComponent().getClassName());
        assertEquals("u2001", zds.getStringExtra("id"));
        a.listView.performItemClick(null, 1, 1);
        ScaleEntity scale = shadowOf(a).getNextStartedActivity().getParcelableExtra("scale");
        assertEquals(302, scale.getScaleId());
    }

    @Test
    public void privatePatientFileHidesScalesAndCertificates() {
        DangAnActivity a = start(DangAnActivity.class, new Intent().putExtra("questionid", "25109").putExtra("userid", "u2002"));
        await(() -> a.emptyLayout.getVisibility() == View.VISIBLE);
        // A private file shows the dangan_text5 title and hides both the content and the scale
        // button.
        assertEquals(a.getString(R.string.dangan_text5), a.titleText.getText().toString());
        assertEquals(View.GONE, a.contentLayout.getVisibility());
        assertEquals(View.GONE, a.openScaleButton.getVisibility());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the gallery insert decodes the saved PNG
    public void certificatesListImagesAndBigImageSave() throws Exception {
        // External storage is marked as mounted before the save below writes under
        // FileStorage.getSavePicDir.
        pageSize(1);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ZDSActivity a = start(ZDSActivity.class, new Intent().putExtra("id", "u2001"));
        ListView records = (ListView) a.findViewById(R.id.zds_list_view);
        await(() -> rows(records) == 1);
        scrollToEnd(records);
        await(() -> rows(records) == 2);
        // Item 1 opens the second record's image list, which must hold two images.
        records.performItemClick(null, 1, 0);
        await(() -> a.findViewById(R.id.image_listview) != null && rows((ListView) a.findViewById(R.id.image_listview)) == 2);
        ListView images = (ListView) a.findViewById(R.id.image_listview);
        images.performItemClick(null, 1, 0);
        await(() -> a.findViewById(R.id.big_img_pager) != null);
        ViewPager pager = (ViewPager) a.findViewById(R.id.big_img_pager);
        // Clicking image 1 opens the pager on page 1 with the indicator visible.
        assertEquals(1, pager.getCurrentItem());
        assertEquals(View.VISIBLE, a.findViewById(R.id.viewpageindicator).getVisibility());

        // Pages are found by their position tag. The long click waits until the photo has become
        // long-clickable.
        PhotoView photo = (PhotoView) pager.findViewWithTag(1);
        await(photo::isLongClickable);
        photo.performLongClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.bottom_bar).getVisibility());
        a.findViewById(R.id.save_img).performClick();
        // The save writes 7001-2.png and toasts a message that ends with the file's absolute path.
        File saved = new File(FileStorage.getSavePicDir(), "7001-2.png");
        await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).endsWith(saved.getAbsolutePath()));
        assertTrue(saved.length() > 0);

        // Each back press closes one layer: first the pager, then the image list, then the
        // activity.
        a.onBackPressed();
        await(() -> a.findViewById(R.id.big_img_pager) == null);
        a.onBackPressed();
        await(() -> a.findViewById(R.id.image_listview) == null);
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void scaleHistoryPagesRefreshesAndKeepsReadMarks() throws Exception {
        pageSize(1);
        ScaleEntity scale = new ScaleEntity();
        scale.setScaleId(301);
        scale.setScaleName("Anxiety self-rating");
        Intent intent = new Intent().putExtra("scale", scale).putExtra("userid", "u2001");
        ScaleHistoryActivity a = start(ScaleHistoryActivity.class, intent);
        await(() -> a.historyList != null && a.historyList.size() == 1);
        // onScrollChanged is protected on View, so it is called by reflection to report a scroll
        // of the scroll view, which asks for the next page.
        Method scrolled = View.class.getDeclaredMethod("onScrollChanged", int.class, int.class, int.class, int.class);
        scrolled.setAccessible(true);
        scrolled.invoke(a.scrollView, 0, 1, 0, 0);
        await(() -> a.historyList.size() == 2 && a.allLoaded);

        // A refresh reloads from the first page, dropping back to one entry, and paging works
        // again afterwards.
        a.refreshLayout.autoRefresh(true);
        await(() -> a.historyList.size() == 1 && !a.refreshLayout.isRefreshing());
        scrolled.invoke(a.scrollView, 0, 1, 0, 0);
        await(() -> a.historyList.size() == 2);

        // Row 0 opens entry 9002 in WebActivity, and after leaving the screen 9002 is stored as
        // read in u2001's local history.
        a.listView.performItemClick(null, 0, 0);
        Intent web = shadowOf(a).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("url").endsWith("/9002.html"));
        a.onBackPressed();
        assertEquals("9002", DatabaseManager.getInstance().loadLocalHistory("u2001").getReadIds());

        // A second start with the same intent reads the stored read marks back into readIds.
        ScaleHistoryActivity again = start(ScaleHistoryActivity.class, intent);
        await(() -> again.historyList != null);
        assertEquals(Collections.singletonList("9002"), again.readIds);
    }
}
