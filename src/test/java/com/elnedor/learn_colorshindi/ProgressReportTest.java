/*
 * Robolectric tests in which the screens post progress reports as JSON over HTTPS to a local
 * AnalyticsServer, which collects each report in its reports list. A new server starts before each
 * test and stops after it, and awaitReport polls that list from the test thread, since posts
 * arrive on another thread. The tests cover the learn report once the last object has been spoken,
 * the home report of stored levels, and a full quiz round, where a wrong last answer sends
 * nothing.
 */
package com.elnedor.learn_colorshindi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import analytics.AnalyticsServer;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Progress reports reach the analytics replacement in stubs/, which takes https only. */
@RunWith(RobolectricTestRunner.class)
public class ProgressReportTest {
	/**
	 * One option per quiz question, 1 to 3 for the first to third picture; eleven answers make a
	 * round.
	 */
	static final int[] QUIZ_ANSWERS = {3, 2, 2, 2, 1, 3, 3, 2, 1, 2, 1};
	static AnalyticsServer server;

	/** Started once the host has set up its TLS provider. */
	@Before
	public void setUp() throws Exception {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		server = new AnalyticsServer(System.getProperty("analytics.keystore"), System.getProperty("analytics.password"));
	}

	@After
	public void stopServer() {
		// Stopping frees port 443 for the next test's server.
		server.stop();
	}

	static JSONObject awaitReport() throws InterruptedException {
		// Waits up to 100 × 100 ms = 10 s for a report, then requires exactly one, so a duplicate
		// post fails.
		for (int i = 0; i < 100 && server.reports.isEmpty(); i++)
			Thread.sleep(100);
		assertEquals(1, server.reports.size());
		return server.reports.get(0);
	}

	@Test
	public void learnReportsWhenTheBananaHasBeenSpoken() throws Exception {
		learn_color learn = Robolectric.buildActivity(learn_color.class).setup().get();
		// Ten rights reach the last colour, 10; object right then left returns to its first
		// object, and no report may be posted yet.
		for (int i = 0; i < 10; i++)
			learn.img_right_hearder.performClick();
		learn.img_object_right.performClick();
		learn.img_object_left.performClick();
		assertTrue(server.reports.isEmpty());
		// 1500 ms of looper time covers the 1000 ms before the object sound plays, after which the
		// report must arrive.
		ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);

		JSONObject report = awaitReport();
		assertEquals("learn", report.getString("level_type"));
		assertEquals(1, report.getInt("Level"));
		assertEquals("", report.getString("Email"));
		assertEquals("", report.getString("Location"));
		assertFalse(report.getString("Device_id").isEmpty());
	}

	@Test
	public void homeReportsTheStoredLevels() throws Exception {
		// postQuizLevel is called directly; with nothing stored, both levels read 0.
		Robolectric.buildActivity(homeActivity.class).setup().get().postQuizLevel();

		JSONObject report = awaitReport();
		assertEquals("learn", report.getString("level_type"));
		assertEquals(0, report.getInt("Level"));
		assertEquals(0, report.getInt("quiz_level"));
	}

	/** Answers the questions with the given options, closing each pop-up. */
	static void answer(quiz quiz, int... options) {
		View[] pictures = {quiz.img_object1, quiz.img_object2, quiz.img_object3};
		for (int option : options) {
			// Options are 1-based, so option 1 clicks img_object1.
			pictures[option - 1].performClick();
			Dialog popUp = ShadowDialog.getLatestDialog();
			// Clicking the pop-up's picture closes it before the next pick.
			popUp.findViewById(R.id.img_pop_up).performClick();
		}
	}

	@Test
	public void quizReportsARoundAndStartsAgain() throws Exception {
		// The start time bounds quiz_level_time: between 0 and the whole seconds the test has run.
		long started = System.currentTimeMillis();
		quiz quiz = Robolectric.buildActivity(quiz.class).setup().get();
		answer(quiz, QUIZ_ANSWERS);

		JSONObject report = awaitReport();
		assertEquals("quiz", report.getString("level_type"));
		assertEquals(1, report.getInt("quiz_level"));
		long seconds = report.getLong("quiz_level_time");
		assertTrue(seconds >= 0 && seconds <= (System.currentTimeMillis() - started) / 1000);
		// After reporting, the quiz resets count to 0 and shows red, its first question, again.
		assertEquals(0, quiz.count);
		assertEquals(quiz.getString(R.string.s_red), quiz.tv_learn_hearder.getText().toString());
	}

	@Test
	public void aWrongLastAnswerSendsNothing() throws Exception {
		quiz quiz = Robolectric.buildActivity(quiz.class).setup().get();
		// The same answers but with 2 last instead of 1: count stays at 10, and the one-second
		// sleep gives any stray post time to arrive.
		answer(quiz, 3, 2, 2, 2, 1, 3, 3, 2, 1, 2, 2);
		Thread.sleep(1000);
		assertTrue(server.reports.isEmpty());
		assertEquals(10, quiz.count);
	}
}
