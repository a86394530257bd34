/*
 * Uses the app's own component under Robolectric to check
 * BlackListPresenter.blockMatchingContacts. It is expected to save one block-list row per contact
 * whose number matches the given one, with that contact's id, name and contact URI. When no
 * contact matches, or the contacts can't be read, it saves a single row holding just the number.
 * DaoMaster.DevOpenHelper's upgrade must leave all three generated tables empty and still usable.
 * Saves complete on other threads, so each check first polls the row count with
 * TestSupport.idleUntil.
 */
package app.callshow.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.ContentResolver;
import android.database.Cursor;

import com.welvelio.callshow.CallShowApplication;
import com.welvelio.callshow.TestSupport;
import com.welvelio.callshow.bean.BlackInfoBean;
import com.welvelio.callshow.db.GreenDaoHelper;
import com.welvelio.callshow.db.greendao.gen.BlackInfoBeanDao;
import com.welvelio.callshow.db.greendao.gen.BlackInfobean_commonDao;
import com.welvelio.callshow.db.greendao.gen.ceshiDao;
import com.welvelio.callshow.util.CallBlockerManager;

import org.greenrobot.greendao.database.Database;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import rx.Observable;

@RunWith(RobolectricTestRunner.class)
public class BlackListPresenterTest {

    @Before
    public void setUp() {
        TestSupport.resetSingletons();
    }

    @Test
    public void blockMatchingContactsSavesOneEntryPerContactElseTheNumber() {
        ContentResolver cr = TestSupport.phoneData();
        // Two contacts write the same digits in different formats and a third has other digits, so
        // two expected rows show that spaces, dashes and parentheses are ignored when matching and
        // that stored numbers come out as bare digits.
        TestSupport.addContact(cr, 1, "Ada", "555-0101");
        TestSupport.addContact(cr, 2, "Ada Work", "(555) 0101");
        TestSupport.addContact(cr, 3, "Bob", "5550102");
        ApplicationComponent component = CallShowApplication.getApplicationComponent();
        GreenDaoHelper db = component.greenDaoHelper();
        BlackListPresenter presenter = new BlackListPresenter(component.callBlockerManager(), db);

        // The given number has a space in it and still matches both Ada contacts.
        presenter.blockMatchingContacts(bean("555 0101"));
        // Waits for 2 rows, not 3, because Bob's 5550102 must not match.
        TestSupport.idleUntil(() -> db.loadAll().toBlocking().single().size() == 2);
        List<BlackInfoBean> saved = db.loadAll().toBlocking().single();
        // Each entry is saved on its own io subscription, so rows arrive in either order.
        saved.sort((a, b) -> a.getContactsId().compareTo(b.getContactsId()));
        assertEquals("5550101", saved.get(0).getPhoneNumber());
        assertEquals("5550101", saved.get(1).getPhoneNumber());
        assertEquals("Ada", saved.get(0).getName());
        assertEquals("Ada Work", saved.get(1).getName());
        assertEquals(Long.valueOf(2), saved.get(1).getContactsId());
        // Expected to equal the contact URI that CallBlockerManager.getContacts builds for contact
        // id 2.
        assertEquals("content://com.android.contacts/contacts/2", saved.get(1).getAvrtarUri());

        // A number that matches no contact: it is stored as given, leading + included, and the
        // name and contact id stay null.
        presenter.blockMatchingContacts(bean("+5550109"));
        TestSupport.idleUntil(() -> db.loadAll().toBlocking().single().size() == 3);
        // Reads index 2 as the row just saved, which relies on loadAll returning rows in insertion
        // order.
        BlackInfoBean alone = db.loadAll().toBlocking().single().get(2);
        assertEquals("+5550109", alone.getPhoneNumber());
        assertNull(alone.getName());
        assertNull(alone.getContactsId());
    }

    @Test
    public void unreadableContactsStillSaveTheNumber() {
        GreenDaoHelper db = CallShowApplication.getApplicationComponent().greenDaoHelper();
        // The anonymous subclass replaces only getContacts, with the error a denied READ_CONTACTS
        // permission would raise, so the failing lookup path is covered.
        CallBlockerManager noPermission = new CallBlockerManager(RuntimeEnvironment.getApplication()) {
            @Override
            public Observable<List<Contact>> getContacts() {
                return Observable.error(new SecurityException("READ_CONTACTS not granted"));
            }
        };
        new BlackListPresenter(noPermission, db).blockMatchingContacts(bean("5550101"));
        // The number is still saved even though getContacts failed.
        TestSupport.idleUntil(() -> db.loadAll().toBlocking().single().size() == 1);
        assertEquals("5550101", db.loadAll().toBlocking().single().get(0).getPhoneNumber());
    }

    private static BlackInfoBean bean(String number) {
        BlackInfoBean b = new BlackInfoBean();
        b.setPhoneNumber(number);
        return b;
    }

    @Test
    public void devOpenHelperUpgradeDropsAndRecreatesTheTables() {
        // A separate database file, so the app's own database is untouched.
        DaoMaster.DevOpenHelper helper =
                new DaoMaster.DevOpenHelper(RuntimeEnvironment.getApplication(), "upgrade.db", null);
        Database db = helper.getWritableDb();
        new DaoMaster(db).newSession().getBlackInfoBeanDao().insert(bean("5550101"));
        assertEquals(1, count(db, BlackInfoBeanDao.TABLENAME));

        // Upgrades from version 1 to the current schema version; the zero counts show every table
        // emptied, and the insert after shows the table recreated.
        helper.onUpgrade(db, 1, DaoMaster.SCHEMA_VERSION);
        assertEquals(0, count(db, BlackInfoBeanDao.TABLENAME));
        assertEquals(0, count(db, BlackInfobean_commonDao.TABLENAME));
        assertEquals(0, count(db, ceshiDao.TABLENAME));
        new DaoMaster(db).newSession().getBlackInfoBeanDao().insert(bean("5550102"));
        assertEquals(1, count(db, BlackInfoBeanDao.TABLENAME));
    }

    private static int count(Database db, String table) {
        // COUNT(*) always returns exactly one row, so after moveToFirst column 0 holds the count.
        try (Cursor c = db.rawQuery("SELECT COUNT(*) FROM \"" + table + "\"", null)) {
            c.moveToFirst();
            return c.getInt(0);
        }
    }
}
