/*
 * Robolectric tests of the quiz screen. A right pick advances the count and header at once and
 * opens a pop-up with its own animation and sound while the background music pauses; a wrong pick
 * keeps the question. popUp checks the latest dialog and the result player, and clicking its
 * picture closes it, after which the music must play again. The home button and back both finish
 * the screen.
 */
package com.elnedor.learn_colorshindi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class QuizTest {
	ActivityController<quiz> controller;
	quiz quiz;

	@Before
	public void setUp() {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		controller = Robolectric.buildActivity(quiz.class).setup();
		quiz = controller.get();
	}

	/** The pop-up's picture, after checking that it shows the given animation with the given sound. */
	View popUp(int animation, int sound) {
		// The latest dialog is the pop-up that the last pick opened.
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		View picture = dialog.findViewById(R.id.img_pop_up);
		assertEquals(animation, shadowOf(picture.getBackground()).getCreatedFromResId());
		assertEquals(sound, shadowOf(quiz.mp_result).getSourceResId());
		assertTrue(quiz.mp_result.isPlaying());
		assertFalse(quiz.mp_background.isPlaying());
		return picture;
	}

	@Test
	public void rightAnswerMovesOnAndWrongOneStays() {
		assertEquals(quiz.getString(R.string.s_red), quiz.tv_learn_hearder.getText().toString());
		assertEquals(quiz.getString(R.string.s_strawberry), quiz.tv_object_name3.getText().toString());
		assertEquals(R.drawable.ob_red_1, shadowOf(quiz.img_object3.getDrawable()).getCreatedFromResId());

		// Clicking the third name picks the strawberry, the right answer for red; count and header
		// advance before the pop-up closes.
		quiz.tv_object_name3.performClick();
		assertEquals(1, quiz.count);
		assertEquals(quiz.getString(R.string.s_pink), quiz.tv_learn_hearder.getText().toString());
		popUp(R.drawable.great_job, R.raw.good).performClick();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertTrue(quiz.mp_background.isPlaying());

		// the closed pop-up stopped its sound; a device refuses pause() on a stopped player
		shadowOf(quiz.mp_result).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT);
		quiz.img_object1.performClick();
		// A wrong pick leaves count at 1 and pink still shown.
		assertEquals(1, quiz.count);
		assertEquals(quiz.getString(R.string.s_pink), quiz.tv_learn_hearder.getText().toString());
		popUp(R.drawable.wrong_anim, R.raw.wrong).performClick();
		assertTrue(quiz.mp_background.isPlaying());
	}

	@Test
	public void homeAndBackClose() {
		quiz.img_work_home.performClick();
		assertTrue(quiz.isFinishing());
		controller.pause().stop().destroy();
		// END shows that destroy released the background player.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(quiz.mp_background).getState());
		quiz second = Robolectric.buildActivity(quiz.class).setup().get();
		// Back on a second, fresh quiz must finish it as home does.
		second.onBackPressed();
		assertTrue(second.isFinishing());
	}
}
