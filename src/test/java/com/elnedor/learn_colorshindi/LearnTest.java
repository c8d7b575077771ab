/*
 * Robolectric tests of the colour-learning screen. assertShows compares the header, object name,
 * object picture and background colour with the screen's arrays at a colour and object index, and
 * plays checks which raw sound a player holds and runs. The tests drive the header and object
 * arrows, the sound toggle and the home button. Objects come three per colour, as the expected
 * indices show: colour 1 starts at object 3 and colour 10 at object 30.
 */
package com.elnedor.learn_colorshindi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;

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
public class LearnTest {
	ActivityController<learn_color> controller;
	learn_color learn;

	@Before
	public void setUp() {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		controller = Robolectric.buildActivity(learn_color.class).setup();
		learn = controller.get();
	}

	/**
	 * The background is read as a ColorDrawable and compared with the parsed colour string at the
	 * same index.
	 */
	void assertShows(int color, int object) {
		assertEquals(learn.getString(learn.name_arr[color]), learn.tv_learn_hearder.getText().toString());
		assertEquals(learn.getString(learn.object_name[object]), learn.tv_object_name.getText().toString());
		assertEquals(learn.object_arr[object], shadowOf(learn.img_object_container.getDrawable()).getCreatedFromResId());
		assertEquals(Color.parseColor(learn.color_arr[color]), ((ColorDrawable) learn.RelativeLayout1.getBackground()).getColor());
	}

	/**
	 * True only when the player holds this raw resource and the shadow's own playback state is
	 * started.
	 */
	static boolean plays(MediaPlayer player, int sound) {
		return shadowOf(player).getSourceResId() == sound && shadowOf(player).isReallyPlaying();
	}

	@Test
	public void showsAColourAndSpeaksItsNameThenItsObject() {
		assertShows(0, 0);
		assertEquals(learn.getString(R.string.s_black), learn.tv_learn_hearder.getText().toString());
		// The colour name plays at once; the object sound waits until 1000 ms of looper time has
		// passed, the length every sound is given in setUp.
		assertTrue(plays(learn.mp_color, R.raw.black_color));
		assertFalse(plays(learn.mp_object, R.raw.ob_black_1));
		ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
		assertTrue(plays(learn.mp_object, R.raw.ob_black_1));
		assertTrue(learn.mp_background.isPlaying());

		// Keeps the old object player so the test can check that moving to the next object
		// released it.
		MediaPlayer object = learn.mp_object;
		learn.img_object_right.performClick();
		assertShows(0, 1);
		// The next object's sound plays on mp_color, not on mp_object.
		assertTrue(plays(learn.mp_color, R.raw.ob_black_2));
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(object).getState());

		learn.img_learn_home.performClick();
		assertTrue(learn.isFinishing());
		// After destroy, the background player must be in END, its released state.
		controller.pause().stop().destroy();
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(learn.mp_background).getState());
	}

	@Test
	public void headerArrowsStopAtTheEndsAndResetTheObject() {
		learn.img_left_hearder.performClick();
		assertShows(0, 0);
		// Moving to object 1 first shows that the header arrow resets to the new colour's first
		// object: (1, 3), not (1, 4).
		learn.img_object_right.performClick();
		learn.img_right_hearder.performClick();
		assertShows(1, 3);
		// Thirteen right presses from colour 0 stop at colour 10, object 30, so the last colour
		// index is 10.
		for (int i = 0; i < 12; i++)
			learn.img_right_hearder.performClick();
		assertShows(10, 30);
		learn.img_object_right.performClick();
		// From (10, 31), left lands on colour 9's first object, 9 × 3 = 27.
		learn.img_left_hearder.performClick();
		assertShows(9, 27);
	}

	@Test
	public void objectArrowsStayWithinTheColoursThree() {
		learn.img_right_hearder.performClick();
		// Left from object 3, colour 1's first object, stays there; three rights from 3 stop at 5,
		// its last.
		learn.img_object_left.performClick();
		assertShows(1, 3);
		for (int i = 0; i < 3; i++)
			learn.img_object_right.performClick();
		assertShows(1, 5);
	}

	@Test
	public void whiteGetsBlackHeaderText() {
		// Nine rights reach colour 9, white, whose header text turns black; the next colour
		// restores white text.
		for (int i = 0; i < 9; i++)
			learn.img_right_hearder.performClick();
		assertEquals(learn.getString(R.string.s_white), learn.tv_learn_hearder.getText().toString());
		assertEquals(Color.BLACK, learn.tv_learn_hearder.getCurrentTextColor());
		learn.img_right_hearder.performClick();
		assertEquals(Color.WHITE, learn.tv_learn_hearder.getCurrentTextColor());
	}

	@Test
	public void soundToggleMutesTheColourAndObjectSounds() {
		learn.tv_learn_sound.performClick();
		// "1" and the mute picture mark the muted state, "0" and btn_sound the unmuted one.
		assertEquals("1", learn.tv_learn_sound.getText().toString());
		assertEquals(R.drawable.btn_sound_mute, shadowOf(learn.tv_learn_sound.getBackground()).getCreatedFromResId());

		learn.img_right_hearder.performClick();
		// While muted, neither the colour nor the object sound plays, even after the 1000 ms wait,
		// but the background music keeps playing.
		assertFalse(shadowOf(learn.mp_color).isReallyPlaying());
		ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
		assertFalse(shadowOf(learn.mp_object).isReallyPlaying());
		learn.img_object_right.performClick();
		assertFalse(shadowOf(learn.mp_color).isReallyPlaying());
		assertTrue(learn.mp_background.isPlaying());

		learn.tv_learn_sound.performClick();
		assertEquals("0", learn.tv_learn_sound.getText().toString());
		assertEquals(R.drawable.btn_sound, shadowOf(learn.tv_learn_sound.getBackground()).getCreatedFromResId());
		// After unmuting, the next object, colour 1's third at index 5, is spoken again.
		learn.img_object_right.performClick();
		assertTrue(plays(learn.mp_color, R.raw.ob_blue_3));
	}
}
