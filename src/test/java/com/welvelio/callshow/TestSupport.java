/*
 * Static helpers that the tests combine. idleUntil mixes short real sleeps with runs of the main
 * looper, so results posted back from io threads get handled. idleFor instead moves the looper's
 * own clock without waiting at all. phoneData registers one provider class under both the contacts
 * and call-log authorities, and addContact and addCall write rows through the resolver it returns.
 * resetSingletons belongs first in each test's setUp.
 */
package com.welvelio.callshow;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.os.Looper;
import android.provider.CallLog;
import android.provider.ContactsContract;

import com.welvelio.callshow.stub.PhoneDataProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import butterknife.internal.DebouncingOnClickListener;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.callshow.core.ConfigManager;
import app.callshow.core.FlashController;
import app.callshow.core.RxBus;

/**
 * Shared by the tests: runs the main looper while io threads work, fills the phone-data
 * stand-in, and drops the app's process-wide singletons that would otherwise outlive a test's
 * Application.
 */
public final class TestSupport {

    /**
     * Holds only static helpers, so no instance is ever made.
     */
    private TestSupport() {
    }

    /** Runs the main looper (real time) until the condition holds; fails after 10 s. */
    public static void idleUntil(BooleanSupplier condition) {
        // The deadline uses wall-clock time because idle() only runs what is already due and never
        // moves the looper's clock.
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                fail("condition not reached in 10 s");
            }
            // idle() runs tasks posted so far; the 5 ms sleep gives background threads time to
            // post their results, instead of spinning the loop without pause.
            shadowOf(Looper.getMainLooper()).idle();
            sleep(5);
        }
    }

    /** Advances the main looper's clock by ms, running what falls due. */
    public static void idleFor(long ms) {
        // No real waiting: tasks due within ms run in time order, so a task posted with a 200 ms
        // delay runs on idleFor(200) but not on idleFor(199).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    public static void sleep(long ms) {
        try {
            // An interrupt is turned into an AssertionError, so the test fails instead of
            // continuing with a shortened wait.
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** Registers the contacts and call-log stand-in for both authorities. */
    public static ContentResolver phoneData() {
        Robolectric.setupContentProvider(PhoneDataProvider.class, ContactsContract.AUTHORITY);
        Robolectric.setupContentProvider(PhoneDataProvider.class, CallLog.AUTHORITY);
        // The current application's resolver is returned, so inserts go to the providers
        // registered just above.
        return RuntimeEnvironment.getApplication().getContentResolver();
    }

    /**
     * Writes two rows tied together by the same id: the contact with HAS_PHONE_NUMBER set to 1,
     * then a data row that carries its number.
     */
    public static void addContact(ContentResolver cr, long id, String name, String number) {
        ContentValues contact = new ContentValues();
        contact.put(ContactsContract.Contacts._ID, id);
        contact.put(ContactsContract.Contacts.DISPLAY_NAME, name);
        contact.put(ContactsContract.Contacts.HAS_PHONE_NUMBER, 1);
        cr.insert(ContactsContract.Contacts.CONTENT_URI, contact);
        ContentValues phone = new ContentValues();
        phone.put(ContactsContract.CommonDataKinds.Phone.CONTACT_ID, id);
        phone.put(ContactsContract.CommonDataKinds.Phone.NUMBER, number);
        phone.put(ContactsContract.CommonDataKinds.Phone.TYPE, "2");
        cr.insert(ContactsContract.Data.CONTENT_URI, phone);
    }

    /**
     * type goes into CallLog.Calls.TYPE unchanged; date is whatever millisecond value the caller
     * passes.
     */
    public static void addCall(ContentResolver cr, String number, String name, long date, int type) {
        ContentValues call = new ContentValues();
        call.put(CallLog.Calls.NUMBER, number);
        call.put(CallLog.Calls.CACHED_NAME, name);
        call.put(CallLog.Calls.DATE, date);
        call.put(CallLog.Calls.TYPE, type);
        cr.insert(CallLog.Calls.CONTENT_URI, call);
    }

    /**
     * Forgets the singletons that keep a previous test's Application, context, camera or bus
     * subscribers, and re-enables ButterKnife's static click debounce, whose re-enable an earlier
     * test's looper may have dropped.
     */
    public static void resetSingletons() {
        // Each listed class must declare a static field named instance; a missing field ends up as
        // an AssertionError through the catch below.
        try {
            for (Class<?> c : new Class<?>[] {
                    ConfigManager.class, FlashController.class, RxBus.class}) {
                Field f = c.getDeclaredField("instance");
                f.setAccessible(true);
                f.set(null, null);
            }
            // Sets ButterKnife's static enabled flag back to true, so the first click in a test is
            // not swallowed as a repeat.
            Field debounce = DebouncingOnClickListener.class.getDeclaredField("enabled");
            debounce.setAccessible(true);
            debounce.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
