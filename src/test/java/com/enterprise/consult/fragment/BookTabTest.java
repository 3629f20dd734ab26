/*
 * Drives the bookings tab of MainActivity for consult 1001: it checks the tab strip, waits for
 * each child BookListFragment to finish loading a known number of rows, reads rows through the
 * list adapter and clicks them to follow the intent that opens OrderInfoActivity. The helpers
 * chain together. loaded finds the child fragment under the "mybook" fragment and waits for its
 * data. order builds the order screen from a captured intent and waits for its content. The second
 * test builds its own ViewPager with BookPagerAdapter so the adapter is checked apart from the tab
 * layout.
 */
package com.enterprise.consult.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.enterprise.wxl.consult.R;
import com.enterprise.wxl.consult.activity.MainActivity;
import com.enterprise.wxl.consult.activity.OrderInfoActivity;
import com.enterprise.wxl.consult.adapter.BookPagerAdapter;
import com.enterprise.wxl.consult.entity.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;


/** The bookings tab: one list per booking type, a row opening its order, a due booking finished. */
@RunWith(RobolectricTestRunner.class)
public class BookTabTest extends TabsTestBase {

    /**
     * Searches the order screen's whole decor view, so ids anywhere in its window are found, and
     * reuses the base class's View-based text.
     */
    private static String text(OrderInfoActivity order, int id) {
        return text(order.getWindow().getDecorView(), id);
    }

    /**
     * index counts the child fragments in the order the "mybook" fragment's child manager holds
     * them. The wait ends only when the list is non-null, holds exactly count rows and isLoading
     * is false. If a load yields another count, await fails with "timed out" after ten seconds.
     */
    private BookListFragment loaded(MainActivity activity, int index, final int count) {
        Fragment myBook = activity.getSupportFragmentManager().findFragmentByTag("mybook");
        final BookListFragment list = (BookListFragment) myBook.getChildFragmentManager().getFragments().get(index);
        await(() -> list.bookList != null && list.bookList.size() == count && !list.isLoading);
        return list;
    }

    private OrderInfoActivity order(Intent intent) {
        // setup runs create, start and resume; the order's data arrives later, so the wait is on
        // nonempty_layout becoming visible before the activity is handed back.
        final ActivityController<OrderInfoActivity> controller = Robolectric.buildActivity(OrderInfoActivity.class, intent).setup();
        await(() -> controller.get().findViewById(R.id.nonempty_layout).getVisibility() == View.VISIBLE);
        return controller.get();
    }

    @Test
    public void bookingsByTypeAndADueOneFinished() throws Exception {
        loggedIn(1001);
        MainActivity activity = showMain();
        tab(R.id.rb_booking);
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.my_book_tabs);
        // Three tabs, and index 1 is the phone list used further down.
        assertEquals(3, tabs.getTabCount());
        assertEquals("Phone consults", tabs.getTabAt(1).getText());

        // Type 2: newest date first, the whole list on one page.
        BookListFragment text = loaded(activity, 0, 2);
        ListView list = (ListView) text.getView().findViewById(R.id.book_list_view);
        // One footer plus isEnd true mean the first load returned the whole list and no next page
        // will be asked for.
        assertEquals(1, list.getFooterViewsCount());
        assertTrue(text.isEnd);
        View later = list.getAdapter().getView(0, null, list);
        assertEquals("Patient phone: hidden", text(later, R.id.book_name_view));
        assertEquals("Waiting", text(later, R.id.status_view));
        assertEquals("Text consult about mood", text(later, R.id.brief_view));
        assertEquals("Due", text(list.getAdapter().getView(1, null, list), R.id.status_view));

        // Not yet due: the action calls the service line, the call button the patient.
        shadowOf(list).performItemClick(0);
        ShadowActivity.IntentForResult opened = shadowOf(activity).getNextStartedActivityForResult();
        // A request code started from a fragment carries the fragment's index in its upper 16
        // bits, so only the low 16 bits are compared with REQUESTCODE_ORDERINFO.
        assertEquals(Constant.REQUESTCODE_ORDERINFO, opened.requestCode & 0xffff);
        OrderInfoActivity notDue = order(opened.intent);
        assertEquals("Patient phone: 13900139002", text(notDue, R.id.consultant_text));
        notDue.findViewById(R.id.btn_action).performClick();
        assertEquals("tel:4001234567", shadowOf(notDue).getNextStartedActivity().getDataString());
        notDue.findViewById(R.id.view_call).performClick();
        assertEquals("tel:13900139002", shadowOf(notDue).getNextStartedActivity().getDataString());

        // Type 7 (phone): the due 4003 opens as a phone booking and is finished.
        tabs.getTabAt(1).select();
        // idle lets the pager switch pages and the second fragment start loading before loaded
        // waits on it.
        idle();
        BookListFragment phone = loaded(activity, 1, 3);
        list = (ListView) phone.getView().findViewById(R.id.book_list_view);
        assertEquals("Patient phone: 139*******3", text(list.getAdapter().getView(1, null, list), R.id.book_name_view));
        shadowOf(list).performItemClick(1);
        Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The default 0 makes a missing "orderid" extra fail the check instead of passing by
        // chance.
        assertEquals(4003, intent.getIntExtra("orderid", 0));
        assertTrue(intent.getBooleanExtra("ismobile", false));
        final OrderInfoActivity due = order(intent);
        assertEquals("Booking details", text(due, R.id.title_Text));
        assertEquals(View.VISIBLE, due.findViewById(R.id.phone_label).getVisibility());
        assertEquals(View.GONE, due.findViewById(R.id.phone_layout).getVisibility());
        assertEquals("Phone consult about exams", text(due, R.id.book_detail));
        final Button action = (Button) due.findViewById(R.id.btn_action);
        assertEquals("Finish the consult", action.getText().toString());
        action.performClick();
        // Finishing goes through the server, and the button turns disabled only after the answer
        // arrives, so the label is read only once that has happened.
        await(() -> !action.isEnabled());
        assertEquals("Consult finished", action.getText().toString());
        // The server keeps it: opened again, the order shows finished.
        assertFalse(order(intent).findViewById(R.id.btn_action).isEnabled());
    }

    @Test
    public void pagerAdapterShowsTheBookingLists() {
        loggedIn(1001);
        MainActivity activity = showMain();
        // The pager gets a generated id before it is attached, because the adapter adds fragments
        // to the activity's manager and those need a container with an id. Adding it under the
        // content view lets layout and page creation run when the looper idles.
        ViewPager pager = new ViewPager(activity);
        pager.setId(View.generateViewId());
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(pager);
        String[] titles = activity.getResources().getStringArray(R.array.my_book_tabs);
        pager.setAdapter(new BookPagerAdapter(activity.getSupportFragmentManager(), titles));
        idle();
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("Phone consults", pager.getAdapter().getPageTitle(1));
        // The list is looked up among the activity-level fragments, because this adapter was given
        // the activity's manager and not a child manager. The list with argument type 2 is
        // expected to load the same two rows as in the tab test.
        BookListFragment first = (BookListFragment) activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof BookListFragment && f.getArguments().getInt("type") == 2).findFirst().get();
        await(() -> first.bookList != null && first.bookList.size() == 2);
    }
}
