/*
 * Robolectric tests of the home screen, each setting a media info provider first so the screens'
 * sound sources can load. The first test drives the main looper one task at a time to check that
 * the four buttons appear in order, then clicks each one and checks that the screen it starts is
 * the one paired by index. The other two check that the background music loops and follows the
 * lifecycle, and that every screen survives having no media info at all.
 */
package com.elnedor.learn_colorshindi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
	@Before
	public void setUp() {
		// MediaInfo(1000, 0) gives every source a 1000 ms length and no preparation delay.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
	}

	@Test
	public void buttonsFadeInInTurnAndEachOpensItsScreen() {
		// The controller stops at resume without visible(), so the button fades still waiting on
		// the main looper are released by the loop below.
		ActivityController<homeActivity> controller = Robolectric.buildActivity(homeActivity.class).create().start().postCreate(null).resume();
		homeActivity home = controller.get();
		View[] buttons = {home.b_learn_color, home.b_paint, home.b_quiz, home.b_other_app};
		Class<?>[] screens = {learn_color.class, workbook.class, quiz.class, other_app.class};
		// one main-looper task at a time: the buttons shown are always the first ones, one more at a time
		int shown = 1;
		for (int step = 0; shown < 4; step++) {
			// Fails rather than looping forever if a button never shows within 1000 tasks.
			assertTrue(step < 1000);
			shadowOf(Looper.getMainLooper()).runOneTask();
			int now = 0;
			// Counts the leading run of visible buttons; the rest must still be INVISIBLE, so
			// visibility always forms a prefix.
			while (now < 4 && buttons[now].getVisibility() == View.VISIBLE)
				now++;
			for (int j = now; j < 4; j++)
				assertEquals(View.INVISIBLE, buttons[j].getVisibility());
			// One task may reveal at most one button and may hide none: with shown 2, only 2 or 3
			// passes.
			assertTrue(now == shown || now == shown + 1);
			shown = now;
		}
		controller.visible();
		for (int i = 0; i < 4; i++) {
			buttons[i].performClick();
			// Nothing starts on the click itself; after 600 ms of looper time the started intent
			// must name screens[i].
			assertNull("opens when the click animation ends", shadowOf(home).getNextStartedActivity());
			ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
			Intent started = shadowOf(home).getNextStartedActivity();
			assertEquals(screens[i].getName(), started.getComponent().getClassName());
			// Builds the started screen from that intent through a full setup and checks that it
			// did not finish itself at once.
			Activity screen = Robolectric.buildActivity(screens[i].asSubclass(Activity.class), started).setup().get();
			assertFalse(screen.isFinishing());
		}
	}

	@Test
	public void musicLoopsAndFollowsTheScreen() {
		ActivityController<homeActivity> controller = Robolectric.buildActivity(homeActivity.class).setup();
		homeActivity home = controller.get();
		assertTrue(home.mp_background.isLooping());
		assertEquals(R.raw.bg_sound, shadowOf(home.mp_background).getSourceResId());
		assertTrue(home.mp_background.isPlaying());
		controller.pause();
		assertFalse(home.mp_background.isPlaying());
		controller.resume();
		assertTrue(home.mp_background.isPlaying());
		// END is the player's state after release(), so destroy must release the music.
		controller.pause().stop().destroy();
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(home.mp_background).getState());
	}

	@Test
	public void screensStartWhenTheirMusicCannotBeCreated() {
		// With no media info for any source, the loop passes only if each screen gets through its
		// whole lifecycle without throwing.
		ShadowMediaPlayer.setMediaInfoProvider(source -> null);
		// each screen opens, pauses, stops and closes without its music
		for (Class<? extends Activity> screen : List.of(homeActivity.class, learn_color.class, quiz.class, workbook.class, other_app.class))
			Robolectric.buildActivity(screen).setup().pause().stop().destroy();
	}
}
