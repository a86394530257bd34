/*
 * Robolectric tests for the block-list and call-log pages nested in the second page of
 * MainActivity's pager. Each test resets singletons and seeds the greenDAO store, or the fake
 * contacts and call-log providers, through TestSupport. It then opens the page with openPage,
 * drives views by clicks, and polls with TestSupport.idleUntil until background loads settle.
 * Every openPage call replaces the main field, and the intent and result checks read it through
 * shadowOf(main), so openPage must run before any of them. Block-list contents are read back from
 * the database with blocking calls, independent of what the adapters show.
 */
package com.welvelio.callshow.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvelio.callshow.CallShowApplication;
import com.welvelio.callshow.R;
import com.welvelio.callshow.TestSupport;
import com.welvelio.callshow.bean.BlackInfoBean;
import com.welvelio.callshow.db.GreenDaoHelper;
import com.welvelio.callshow.ui.activity.ActivityCallDetilsActivity;
import com.welvelio.callshow.ui.activity.MainActivity;
import com.welvelio.callshow.ui.adapter.BlackNameAdapter;
import com.welvelio.callshow.ui.adapter.CallLogAdapter;
import com.welvelio.callshow.ui.service.CallShowService;
import com.welvelio.callshow.ui.view.menuview.ExpandableSelector;
import com.welvelio.callshow.util.CallBlockerManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.callshow.core.CallLogEntry;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CallBolockFragmentTest {

    private MainActivity main;
    private GreenDaoHelper db;

    @Before
    public void setUp() {
        TestSupport.resetSingletons();
        // The helper is fetched after the reset, so stored() and save() work on the helper the
        // component hands out for this test.
        db = CallShowApplication.getApplicationComponent().greenDaoHelper();
    }

    /**
     * Builds a fresh MainActivity and moves its ViewPager to page 1 without animation. It idles
     * 200 ms so the fragments attach, then returns the first child of the CallBolockFragment that
     * is an instance of the requested class. If none is found it fails with an AssertionError
     * naming the class.
     */
    private <T extends Fragment> T openPage(Class<T> page) {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) main.findViewById(R.id.vp_main)).setCurrentItem(1, false);
        TestSupport.idleFor(200);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof CallBolockFragment) {
                for (Fragment c : f.getChildFragmentManager().getFragments()) {
                    if (page.isInstance(c)) {
                        return page.cast(c);
                    }
                }
            }
        }
        throw new AssertionError("no " + page.getSimpleName());
    }

    /**
     * Idles 50 ms so pending layout passes run before the lookup. findViewHolderForAdapterPosition
     * returns null for a position that is not laid out, and in that case this throws a
     * NullPointerException instead of returning a view.
     */
    private static View row(RecyclerView rv, int i) {
        TestSupport.idleFor(50);
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * Reads the whole block list straight from the database and blocks until the single emitted
     * list arrives, so assertions do not depend on the adapter.
     */
    private List<BlackInfoBean> stored() {
        return db.loadAll().toBlocking().single();
    }

    /**
     * Stores an entry synchronously before the page is opened, so the page's first load already
     * contains it. name may be null.
     */
    private void save(String number, String name) {
        BlackInfoBean b = new BlackInfoBean();
        b.setPhoneNumber(number);
        b.setName(name);
        db.saveBlackInfo(b).toBlocking().single();
    }

    @Test
    public void addByNumberNeedsANumberThenSavesAndLists() {
        View root = openPage(BlackNameFragment.class).getView();
        // Waiting for the no-data view ensures the initial empty load has been applied before the
        // menu is used.
        TestSupport.idleUntil(() -> root.findViewById(R.id.tv_nodata).getVisibility() == View.VISIBLE);
        ExpandableSelector menu = root.findViewById(R.id.es_blackname);
        // The last child of the selector opens the menu. Child 1 then opens the add-by-number
        // dialog and collapses the menu again.
        menu.getChildAt(menu.getChildCount() - 1).performClick();
        assertTrue(menu.isExpanded());
        menu.getChildAt(1).performClick();
        assertFalse(menu.isExpanded());
        Dialog dialog = ShadowDialog.getLatestDialog();
        View ok = dialog.findViewById(R.id.tv_black_number_ok);
        // Confirming with an empty field only shows the input_phone toast: the dialog stays open
        // and nothing is written.
        ok.performClick();
        assertEquals(main.getString(R.string.input_phone), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertTrue(stored().isEmpty());

        ((EditText) dialog.findViewById(R.id.et_black_number)).setText("5550123");
        ok.performClick();
        assertFalse(dialog.isShowing());
        TestSupport.idleUntil(() -> stored().size() == 1);
        assertEquals("5550123", stored().get(0).getPhoneNumber());

        RecyclerView rv = root.findViewById(R.id.rcv_blackname);
        TestSupport.idleUntil(() -> rv.getAdapter().getItemCount() == 1);
        assertEquals(View.VISIBLE, rv.getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.tv_nodata).getVisibility());
        View r = row(rv, 0);
        assertEquals("5550123", text(r, R.id.tv_name));
        // An entry added by number has no name, so the number goes into tv_name and tv_phone shows
        // the un_known text.
        assertEquals(main.getString(R.string.un_known), text(r, R.id.tv_phone));
    }

    @Test
    public void fromContactsConfirmsAndSavesThenRowActionsSendIntents() {
        TestSupport.addContact(TestSupport.phoneData(), 7, "Ada", "5550101");
        View root = openPage(BlackNameFragment.class).getView();
        pickContact7AndConfirm(root.findViewById(R.id.es_blackname));
        TestSupport.idleUntil(() -> stored().size() == 1);
        assertEquals("Ada", stored().get(0).getName());
        // The stored number keeps a trailing ';' after the contact's number. The copy, dial and
        // SMS actions below use that string as it is, so the SMS URI becomes smsto:5550101;.
        assertEquals("5550101;", stored().get(0).getPhoneNumber());

        RecyclerView rv = root.findViewById(R.id.rcv_blackname);
        TestSupport.idleUntil(() -> rv.getAdapter().getItemCount() == 1);
        row(rv, 0).findViewById(R.id.ll_copy).performClick();
        ClipboardManager clip = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("5550101;", clip.getPrimaryClip().getItemAt(0).getText().toString());
        // getNextStartedActivity removes the intent it returns, so the dial and SMS checks each
        // see the intent started by their own click.
        row(rv, 0).findViewById(R.id.ll_call).performClick();
        assertEquals(Intent.ACTION_DIAL, shadowOf(main).getNextStartedActivity().getAction());
        row(rv, 0).findViewById(R.id.ll_message).performClick();
        assertEquals("smsto:5550101;", shadowOf(main).getNextStartedActivity().getDataString());
    }

    /** Opens the page's "+" menu, picks contact 7 in the contact picker and confirms it. */
    private void pickContact7AndConfirm(ExpandableSelector menu) {
        menu.getChildAt(menu.getChildCount() - 1).performClick();
        menu.getChildAt(0).performClick();
        // getNextStartedActivityForResult returns the picker request. receiveResult answers it
        // with the content URI of contact 7, which must match the id passed to
        // TestSupport.addContact.
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        Intent picked = new Intent().setData(
                ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, 7));
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, picked);
        // The confirmation is an AlertDialog whose positive button triggers the save. Callers then
        // poll stored() rather than reading it at once.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void rowsOpenOneAtATimeAndDeleteRemovesFromDbAndList() {
        save("5550101", "Ada");
        save("5550102", "Grace");
        View root = openPage(BlackNameFragment.class).getView();
        RecyclerView rv = root.findViewById(R.id.rcv_blackname);
        TestSupport.idleUntil(() -> rv.getAdapter().getItemCount() == 2);

        // Tapping rl_1 of a row shows its rl_2 action panel. Opening row 1 closes row 0, and
        // tapping an open row closes it, so at most one panel is open at a time.
        row(rv, 0).findViewById(R.id.rl_1).performClick();
        assertEquals(View.VISIBLE, row(rv, 0).findViewById(R.id.rl_2).getVisibility());
        row(rv, 1).findViewById(R.id.rl_1).performClick();
        assertEquals(View.GONE, row(rv, 0).findViewById(R.id.rl_2).getVisibility());
        assertEquals(View.VISIBLE, row(rv, 1).findViewById(R.id.rl_2).getVisibility());
        row(rv, 1).findViewById(R.id.rl_1).performClick();
        assertEquals(View.GONE, row(rv, 1).findViewById(R.id.rl_2).getVisibility());

        row(rv, 0).findViewById(R.id.rl_1).performClick();
        // The adapter drops the row at once, before the database delete completes. That is why the
        // item count is checked without idling, while stored() is polled.
        row(rv, 0).findViewById(R.id.ll_remote2blacklist).performClick();
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals("Grace", text(row(rv, 0), R.id.tv_name));
        TestSupport.idleUntil(() -> stored().size() == 1);
        assertEquals("5550102", stored().get(0).getPhoneNumber());

        row(rv, 0).findViewById(R.id.ll_remote2blacklist).performClick();
        TestSupport.idleUntil(() -> stored().isEmpty());
        // Removing the last entry hides the list and shows the no-data view.
        assertEquals(View.GONE, rv.getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(R.id.tv_nodata).getVisibility());
    }

    @Test
    public void detailsShowTheCallsOfThatExactNumberOnly() {
        // Four calls are seeded: two for 5550101, one for the dashed form 555-0101 and one for
        // another number. The details screen must list only the two exact matches, so the dashed
        // variant of the same digits is not counted.
        ContentResolver cr = TestSupport.phoneData();
        long now = System.currentTimeMillis();
        TestSupport.addCall(cr, "5550101", "Ada", now - 1000, CallLog.Calls.INCOMING_TYPE);
        TestSupport.addCall(cr, "555-0101", "Ada", now - 2000, CallLog.Calls.MISSED_TYPE);
        TestSupport.addCall(cr, "5550102", "Grace", now - 3000, CallLog.Calls.OUTGOING_TYPE);
        TestSupport.addCall(cr, "5550101", "Ada", now - 4000, CallLog.Calls.OUTGOING_TYPE);
        save("5550101", "Ada");
        // An entry with a null name and no calls checks the fallback title and the empty state of
        // the details screen.
        save("5550199", null);
        View root = openPage(BlackNameFragment.class).getView();
        RecyclerView rv = root.findViewById(R.id.rcv_blackname);
        TestSupport.idleUntil(() -> rv.getAdapter().getItemCount() == 2);

        ActivityCallDetilsActivity ada = details(rv, 0);
        assertEquals("Ada", text(ada.getWindow().getDecorView(), R.id.tv_1));
        assertEquals("5550101", text(ada.getWindow().getDecorView(), R.id.tv_2));
        RecyclerView calls = ada.findViewById(R.id.rv_1);
        TestSupport.idleUntil(() -> calls.getAdapter().getItemCount() == 2);
        assertEquals(View.GONE, ada.findViewById(R.id.fl_no_data).getVisibility());

        ActivityCallDetilsActivity unknown = details(rv, 1);
        // The expected title is a fixed literal, not a lookup of R.string.un_known as on the list
        // rows.
        assertEquals("未知", text(unknown.getWindow().getDecorView(), R.id.tv_1));
        assertEquals("5550199", text(unknown.getWindow().getDecorView(), R.id.tv_2));
        // With zero calls there is no count change to wait for. The test therefore idles for 500
        // ms of wall-clock time before checking the no-data view and the empty adapter.
        long end = System.currentTimeMillis() + 500;
        TestSupport.idleUntil(() -> System.currentTimeMillis() > end);
        assertEquals(View.VISIBLE, unknown.findViewById(R.id.fl_no_data).getVisibility());
        assertEquals(0, ((RecyclerView) unknown.findViewById(R.id.rv_1)).getAdapter().getItemCount());
    }

    /**
     * Robolectric only records the intent started by ll_details. The helper checks the intent's
     * target class and builds the details activity from that same intent, so the activity receives
     * the row's extras.
     */
    private ActivityCallDetilsActivity details(RecyclerView rv, int i) {
        row(rv, i).findViewById(R.id.ll_details).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ActivityCallDetilsActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(ActivityCallDetilsActivity.class, intent).setup().get();
    }

    @Test
    public void callLogLabelsDatesAndReloadsWhenACallEnds() {
        ContentResolver cr = TestSupport.phoneData();
        long now = System.currentTimeMillis();
        // All times count from today at noon with the current minutes: each offset is undone
        // before the next is applied. If today is day D, the calls fall on D-1, on D-364 (still
        // within a year), and on D minus one calendar year.
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 12);
        c.add(Calendar.DATE, -1);
        long yesterday = c.getTimeInMillis();
        c.add(Calendar.DATE, 1);
        c.add(Calendar.DATE, -364);
        long lastYear = c.getTimeInMillis();
        c.add(Calendar.DATE, 364);
        c.add(Calendar.YEAR, -1);
        long yearBack = c.getTimeInMillis();
        TestSupport.addCall(cr, "5550101", "Ada", now, CallLog.Calls.INCOMING_TYPE);
        TestSupport.addCall(cr, "5550102", null, yesterday, CallLog.Calls.MISSED_TYPE);
        TestSupport.addCall(cr, "5550103", "Cy", lastYear, CallLog.Calls.OUTGOING_TYPE);
        TestSupport.addCall(cr, "5550104", "Di", yearBack, CallLog.Calls.REJECTED_TYPE);
        // The service is created only to obtain a TelephonyManager whose shadow call state can be
        // set. Reporting CALL_STATE_IDLE is what makes the call log reload.
        TelephonyManager tm = (TelephonyManager) Robolectric.buildService(CallShowService.class)
                .create().get().getSystemService(Context.TELEPHONY_SERVICE);
        View root = openPage(CallLogFragment.class).getView();
        RecyclerView rv = root.findViewById(R.id.rcv_calllog);
        TestSupport.idleUntil(() -> rv.getAdapter().getItemCount() == 4);
        assertEquals(View.VISIBLE, rv.getVisibility());

        // Rows are ordered newest first. Today's call shows HH:mm, yesterday's shows the yesterday
        // string, the 364-day-old call shows MM-dd and the one a year back shows yyyy-MM-dd. The
        // row with a null name shows its number in tv_name and un_known in tv_phone.
        assertEquals("Ada", text(row(rv, 0), R.id.tv_name));
        assertEquals(fmt("HH:mm", now), text(row(rv, 0), R.id.tv_time));
        assertEquals("5550102", text(row(rv, 1), R.id.tv_name));
        assertEquals(main.getString(R.string.un_known), text(row(rv, 1), R.id.tv_phone));
        assertEquals(main.getString(R.string.yesterday), text(row(rv, 1), R.id.tv_time));
        assertEquals(fmt("MM-dd", lastYear), text(row(rv, 2), R.id.tv_time));
        assertEquals(fmt("yyyy-MM-dd", yearBack), text(row(rv, 3), R.id.tv_time));

        TestSupport.addCall(cr, "5550105", "Eve", now + 1000, CallLog.Calls.INCOMING_TYPE);
        shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_IDLE, null);
        // After idle is reported, the list must be visible again with a different count. The new
        // call is the newest, so it must come first.
        TestSupport.idleUntil(() -> rv.getVisibility() == View.VISIBLE && rv.getAdapter().getItemCount() != 4);
        assertEquals(5, rv.getAdapter().getItemCount());
        assertEquals("Eve", text(row(rv, 0), R.id.tv_name));

        // Deleting every call and reporting idle again must end with the no-data view shown and
        // the loading view hidden.
        cr.delete(CallLog.Calls.CONTENT_URI, null, null);
        shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_IDLE, null);
        TestSupport.idleUntil(() -> root.findViewById(R.id.tv_nodata).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, root.findViewById(R.id.rl_loading).getVisibility());
    }

    @Test
    public void recycledRowKeepsNoPhotoOfTheRowItShowedBefore() throws Exception {
        // A small real PNG on disk gives the row with a photo a file URI that can actually be
        // decoded.
        File png = File.createTempFile("photo", ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Context context = RuntimeEnvironment.getApplication();
        CallBlockerManager phone = CallShowApplication.getApplicationComponent().callBlockerManager();
        BlackInfoBean withPhoto = new BlackInfoBean();
        withPhoto.setPhoneNumber("5550101");
        withPhoto.setAvrtarUri(Uri.fromFile(png).toString());
        BlackInfoBean noPhoto = new BlackInfoBean();
        noPhoto.setPhoneNumber("5550102");
        // Both adapters are driven directly, without a RecyclerView. One holder is bound to
        // position 0 (with photo) and then rebound to position 1 (without photo).
        BlackNameAdapter blocked = new BlackNameAdapter(context, phone,
                Arrays.asList(withPhoto, noPhoto), null, new CompositeSubscription());
        CallLogAdapter calls = new CallLogAdapter(context, phone, new CompositeSubscription());
        calls.setItems(new ArrayList<>(Arrays.asList(
                new CallLogEntry("5550101", "Ada", 0, CallLog.Calls.INCOMING_TYPE, Uri.fromFile(png)),
                new CallLogEntry("5550102", "Grace", 0, CallLog.Calls.INCOMING_TYPE, null))));
        // The photo is read at once, so only its delivery on the main thread is still pending
        // when the row is bound again.
        RxJavaHooks.setOnIOScheduler(io -> Schedulers.immediate());
        try {
            BlackNameAdapter.MyHolder blockedRow = blocked.onCreateViewHolder(new FrameLayout(context), 0);
            blocked.onBindViewHolder(blockedRow, 0);
            blocked.onBindViewHolder(blockedRow, 1);
            CallLogAdapter.MyHolder callRow = calls.onCreateViewHolder(new FrameLayout(context), 0);
            calls.onBindViewHolder(callRow, 0);
            calls.onBindViewHolder(callRow, 1);
            ImageView[] photos = {blockedRow.itemView.findViewById(R.id.iv_photo),
                    callRow.itemView.findViewById(R.id.iv_photo)};
            // The drawables are captured right after the rebind to the row without a photo. After
            // idling 100 ms they must be the very same objects, so a photo load started for the
            // earlier row must not land on the recycled holder.
            Drawable[] shown = {photos[0].getDrawable(), photos[1].getDrawable()};
            TestSupport.idleFor(100);
            assertSame(shown[0], photos[0].getDrawable());
            assertSame(shown[1], photos[1].getDrawable());
        } finally {
            // The IO scheduler hook is global, so it is reset even when an assertion fails and
            // other tests get the normal scheduler.
            RxJavaHooks.reset();
        }
    }

    @Test
    public void callLogFromContactsConfirmsAndShowsOnTheBlockList() {
        TestSupport.addContact(TestSupport.phoneData(), 7, "Ada", "5550101");
        View root = openPage(CallLogFragment.class).getView();
        pickContact7AndConfirm(root.findViewById(R.id.es_blackname1));
        // The list is looked up on main, not in root, because the saved entry must appear on the
        // block-list page rather than on the call-log page where it was added.
        RecyclerView rv = main.findViewById(R.id.rcv_blackname);
        TestSupport.idleUntil(() -> rv.getAdapter().getItemCount() == 1);
        assertEquals("5550101;", stored().get(0).getPhoneNumber());
        assertEquals("Ada", text(row(rv, 0), R.id.tv_name));
    }

    /**
     * Uses the default locale, so the expected labels are built with the same locale settings the
     * test runs under.
     */
    private static String fmt(String pattern, long millis) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }
}
