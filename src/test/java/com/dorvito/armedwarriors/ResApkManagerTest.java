package com.dorvito.armedwarriors;

import static org.junit.Assert.assertEquals;

import android.content.res.AssetManager;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResApkManagerTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private static String read(InputStream in) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (int c; (c = in.read()) != -1;) out.write(c);
		in.close();
		return out.toString("UTF-8");
	}

	private String readFile(String path) throws Exception {
		return new String(Bridge.readFromFile(tmp.getRoot() + File.separator + path), "UTF-8");
	}

	@Test
	public void bigFileChunksAreJoinedOnceEach() throws Exception {
		AssetManager assets = RuntimeEnvironment.getApplication().getAssets();
		// Built for its effect: the static save calls below use the assets and the root directory
		// given here.
		new ResApkManager(assets, tmp.getRoot() + File.separator);
		// Only chunk 0 exists, so the joined file must equal that one chunk.
		String expected = read(assets.open("fonts/wqymhei0.ttc"));

		// as initRes asks for them: up to 10 chunks, the missing ones passed over
		ResApkManager.saveResBigfile("fonts" + File.separator, "wqymhei", ".ttc", 10, 3);
		assertEquals(expected, readFile("fonts/wqymhei.ttc"));
		// A second join must rewrite the file, not append, so it still holds the chunk exactly
		// once.
		ResApkManager.saveResBigfile("fonts" + File.separator, "wqymhei", ".ttc", 10, 3);
		assertEquals(expected, readFile("fonts/wqymhei.ttc"));
	}

	@Test
	public void dataIsUnzippedAppendedAndNamedInLowerCase() throws Exception {
		String dir = tmp.getRoot() + File.separator;
		// The fourth argument appends and the fifth unzips. Here the gzip data is unzipped, and
		// "Words.TXT" is stored as "words.txt".
		byte[] zipped = Gzip.toGzipData("palavra".getBytes("UTF-8"));
		ResApkManager.saveDataToPath(new ByteArrayInputStream(zipped), "Words.TXT", dir, false, true);
		assertEquals("palavra", readFile("words.txt"));

		// Appended as raw bytes, with no unzipping.
		ResApkManager.saveDataToPath(new ByteArrayInputStream("-2".getBytes("UTF-8")), "words.txt", dir, true, false);
		assertEquals("palavra-2", readFile("words.txt"));

		// an apk is kept as it is
		ResApkManager.saveDataToPath(new ByteArrayInputStream(zipped), "update.apk", dir, false, true);
		// With unzip on, an apk still keeps the exact gzip bytes, so the lengths match.
		assertEquals(zipped.length, new File(dir + "update.apk").length());
	}
}
