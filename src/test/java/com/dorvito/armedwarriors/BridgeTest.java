package com.dorvito.armedwarriors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.HashMap;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class BridgeTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void propertiesSurviveASaveAndALoad() throws Exception {
		// "sub" does not exist yet, so saveProperties has to create the parent directory.
		String file = tmp.getRoot() + File.separator + "sub" + File.separator + "user.prop";
		HashMap<String, String> saved = new HashMap<String, String>();
		saved.put("initmask", "3");
		saved.put("LogPrint", "1");
		assertTrue(Bridge.saveProperties(file, saved));
		String text = new String(Bridge.readFromFile(file), "UTF-8");
		// Each entry is its own CRLF-ended line; two entries give two lines, and split drops the
		// trailing empty piece.
		assertTrue(text.endsWith("\r\n"));
		assertEquals(2, text.split("\r\n").length);

		HashMap<String, String> loaded = new HashMap<String, String>();
		Bridge.loadProperties(file, loaded);
		assertEquals(saved, loaded);
	}

	@Test
	public void linesSplitOnLfAndValuesKeepTheirEqualsSigns() {
		HashMap<String, String> prop = new HashMap<String, String>();
		// LF and CRLF both end a line, and the CR is not kept in "7". Only the first '=' splits,
		// so the URL keeps "b=c".
		Bridge.loadProperties("passporturl=127.0.0.1:8080/a?b=c\nchanId=7\r\nlanguage=pt".getBytes(), prop);
		assertEquals("127.0.0.1:8080/a?b=c", prop.get("passporturl"));
		assertEquals("7", prop.get("chanId"));
		assertEquals("pt", prop.get("language"));
		assertEquals(3, prop.size());
	}

	@Test
	public void withoutASecondCardTheExtendedStorageHasNoSpaceAndTheResPathStaysUnset() {
		// Reset so the last assertion shows the size lookup leaves the path unset.
		Bridge.defaultPath = null;
		// This test relies on the JVM having no SECONDARY_STORAGE set.
		assertEquals(null, System.getenv("SECONDARY_STORAGE"));
		assertEquals(0, Bridge.getExtendAvailaleSize());
		assertEquals(null, Bridge.defaultPath);
	}

	@Test
	public void aMissingFileLeavesThePropertiesAlone() {
		HashMap<String, String> prop = new HashMap<String, String>();
		// A file that does not exist raises nothing and adds no entries.
		Bridge.loadProperties(tmp.getRoot() + File.separator + "none.prop", prop);
		assertTrue(prop.isEmpty());
	}
}
