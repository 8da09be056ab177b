/*
 * Checks how image names become URLs, and how a brand query behaves when the server answers and
 * when it is stopped part way through the test.
 */
package com.garrolio.app.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.garrolio.app.AppTestBase;
import com.garrolio.app.netutil.HttpResultObject;
import com.garrolio.app.view.SeriesTable;
import com.garrolio.app.view.brand.BrandModel;
import com.garrolio.app.view.brand.BrandObject;

import org.junit.Test;

import java.util.List;

public class HttpConnectionContentTest extends AppTestBase {
	@Test
	public void aBareImageNameIsOnTheServerAndAFullUrlStays() {
		// A bare file name gets BASE_URL_img plus "img/" in front; a full http URL comes back
		// unchanged.
		assertEquals(HttpConnectionContent.BASE_URL_img + "img/p1.png",
				HttpConnectionContent.getImageUrlString("p1.png"));
		assertEquals("http://example.org/a.png",
				HttpConnectionContent.getImageUrlString("http://example.org/a.png"));
	}

	@Test
	public void dbtypeAnswersFromTheKeptAnswerAndAFailureIsReportedNotThrown() throws Exception {
		// The first query reaches the live server and must return exactly one brand, with ID 1001.
		HttpResultObject<List<BrandObject>> asked = new BrandModel("1", 0, "121").getResultFromHttp("checktype");
		assertTrue(asked.isConnection());
		assertEquals("1001", asked.getResult(null).get(0).getID());
		assertEquals(1, asked.getResult(null).size());

		// After the server stops, "dbtype" must still answer, filtered by cid: "121" finds the one
		// entry and "131" finds none.
		stopServer();
		List<BrandObject> kept = new BrandModel("1", 0, "121").getResultFromHttp("dbtype").getResult(null);
		assertEquals(1, kept.size());
		assertEquals("121", kept.get(0).getCid());
		assertTrue(new BrandModel("1", 0, "131").getResultFromHttp("dbtype").getResult(null).isEmpty());

		// With no server, "musttype" must return a result marked not connected, with a non-empty
		// error text, rather than throw.
		HttpResultObject<List<BrandObject>> failed = new BrandModel("1", 0, "0").getResultFromHttp("musttype");
		assertFalse(failed.isConnection());
		assertTrue(failed.getErrorInfo().length() > 0);
		assertTrue(new SeriesTable("1").get().isEmpty());
	}
}
