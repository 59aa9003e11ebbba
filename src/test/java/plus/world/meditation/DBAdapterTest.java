/*
 * Checks DBAdapter's settings table against a real database from the test application: inserts get
 * consecutive row ids, update and delete report whether a row with that id existed, and reads go
 * by row id.
 */
package plus.world.meditation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DBAdapterTest {

	@Test
	public void insertReadUpdateAndDeleteRowsByPosition() {
		DBAdapter db = new DBAdapter(RuntimeEnvironment.getApplication()).open();
		assertEquals(1, db.insertSettings("Ana", 5, "anim_zen", "Bowl", 2));
		assertEquals(2, db.insertSettings("Ben", 7, "", "Gong", 3));

		// Duration 12 is written as a number but read back below as the string "12"; the cursor is
		// read without moveToFirst, so this relies on getSettings leaving it on the row.
		assertTrue(db.updateSettings(1, "Ana", 12, "", "Wind chimes", 6));
		Cursor c = db.getSettings(1);
		assertEquals("Ana", c.getString(1));
		assertEquals("12", c.getString(2));
		assertEquals("", c.getString(3));
		assertEquals("Wind chimes", c.getString(4));
		assertEquals(6, c.getInt(5));

		// Id 9 was never inserted, so both calls match nothing and return false.
		assertFalse(db.updateSettings(9, "X", 1, "", "Bell", 1));
		assertFalse(db.deleteSettings(9));
		assertTrue(db.deleteSettings(2));
		assertEquals(1, db.getAllSettings().getCount());
		assertEquals(0, db.getSettings(2).getCount());
		db.close();
	}
}
