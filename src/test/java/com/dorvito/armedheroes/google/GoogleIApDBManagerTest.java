package com.dorvito.armedheroes.google;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GoogleIApDBManagerTest {

	/**
	 * iaptime and type are fixed because the test only compares order and sign.
	 */
	private static googleiapOrderListEntity order(String origin, String sign, String order) {
		googleiapOrderListEntity e = new googleiapOrderListEntity();
		e.setorgin(origin);
		e.setsin(sign);
		e.setorder(order);
		e.setiaptime("1700000000");
		e.setType("inapp");
		return e;
	}

	private static String orders(GoogleIApDBManager db) {
		StringBuilder sb = new StringBuilder();
		// Rows are listed in the order queryOrderList returns them.
		Cursor c = db.queryOrderList();
		while (c.moveToNext()) {
			sb.append(c.getString(c.getColumnIndex("iap_order"))).append(':')
					.append(c.getString(c.getColumnIndex("iap_sign"))).append(' ');
		}
		c.close();
		return sb.toString().trim();
	}

	@Test
	public void ordersAreAddedReplacedByOriginAndDeletedByOrder() {
		GoogleIApDBManager db = new GoogleIApDBManager(RuntimeEnvironment.getApplication());
		db.add(order("{\"orderId\":\"A\"}", "sigA", "A"));
		db.add(order("{\"orderId\":\"B\"}", "sigB", "B"));
		assertEquals("A:sigA B:sigB", orders(db));

		// Same origin as A: the old row goes and a new one is added, so A now comes after B with
		// the new sign.
		db.add(order("{\"orderId\":\"A\"}", "sigA2", "A"));
		assertEquals("B:sigB A:sigA2", orders(db));

		// Rows are deleted by order id, not by origin.
		db.delete("B");
		assertEquals("A:sigA2", orders(db));
		db.closeDB();
	}
}
