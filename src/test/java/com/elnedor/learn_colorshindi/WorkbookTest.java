/*
 * Robolectric tests of the colouring workbook. Palette buttons store the picked colour as "color"
 * in the "path_details" preferences and show it as selected; a tap on the figure then fills it in
 * that colour with the fill font, and the eraser returns it to the line font in black. Next and
 * back step the figure digit within 0 to 9. Saving writes a JPEG into the pictures folder, hands
 * its path to the media scanner and starts a viewer for it.
 */
package com.elnedor.learn_colorshindi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaScannerConnection;

@RunWith(RobolectricTestRunner.class)
public class WorkbookTest {
	ActivityController<workbook> controller;
	workbook workbook;

	@Before
	public void setUp() {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		controller = Robolectric.buildActivity(workbook.class).setup();
		workbook = controller.get();
	}

	int storedColor() {
		// Reads the colour the workbook stored, or 0 if none is stored.
		return workbook.getSharedPreferences("path_details", Context.MODE_PRIVATE).getInt("color", 0);
	}

	@Test
	public void paletteFillAndEraser() {
		// The figure starts at "0", outlined in the line font.
		assertEquals("0", workbook.tv_figure.getText().toString());
		assertEquals(workbook.line_font, workbook.tv_figure.getTypeface());

		workbook.b_red_color.performClick();
		// The red button stores the parsed #ff2818 and shows red_color as the selected swatch.
		assertEquals(Color.parseColor("#ff2818"), storedColor());
		assertEquals(R.drawable.red_color, shadowOf(workbook.b_selected_color.getBackground()).getCreatedFromResId());
		workbook.tv_figure.performClick();
		assertEquals(workbook.fill_font, workbook.tv_figure.getTypeface());
		assertEquals(Color.parseColor("#ff2818"), workbook.tv_figure.getCurrentTextColor());

		// The eraser clears the fill at once and shows white as selected; a later tap leaves the
		// figure outlined in black.
		workbook.b_work_eraser.performClick();
		assertEquals(workbook.line_font, workbook.tv_figure.getTypeface());
		assertEquals(Color.BLACK, workbook.tv_figure.getCurrentTextColor());
		assertEquals(R.drawable.white_color, shadowOf(workbook.b_selected_color.getBackground()).getCreatedFromResId());
		workbook.tv_figure.performClick();
		assertEquals(workbook.line_font, workbook.tv_figure.getTypeface());
		assertEquals(Color.BLACK, workbook.tv_figure.getCurrentTextColor());

		// colorChanged, the ColorPicker callback, stores the colour it is given.
		workbook.colorChanged(Color.BLUE);
		assertEquals(Color.BLUE, storedColor());

		workbook.img_work_home.performClick();
		assertTrue(workbook.isFinishing());
		controller.pause().stop().destroy();
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(workbook.mp_background).getState());
	}

	@Test
	public void nextAndBackStopAtNineAndZero() {
		workbook.b_red_color.performClick();
		workbook.tv_figure.performClick();
		// Next shows the following figure unfilled, in the line font and black, even though the
		// last one was filled red.
		workbook.b_work_next.performClick();
		assertEquals("1", workbook.tv_figure.getText().toString());
		assertEquals(workbook.line_font, workbook.tv_figure.getTypeface());
		assertEquals(Color.BLACK, workbook.tv_figure.getCurrentTextColor());
		// Ten more presses from 1 stop at 9, and ten back presses stop at 0.
		for (int i = 0; i < 10; i++)
			workbook.b_work_next.performClick();
		assertEquals("9", workbook.tv_figure.getText().toString());
		for (int i = 0; i < 10; i++)
			workbook.b_work_back.performClick();
		assertEquals("0", workbook.tv_figure.getText().toString());
	}

	/**
	 * Native graphics make drawing and compressing run real code, so the saved file holds actual
	 * JPEG bytes.
	 */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void saveWritesAJpegAndOpensIt() throws Exception {
		// the device's folder
		File folder = new File(Environment.getExternalStorageDirectory(), "PICTURES/Screenshots");
		// mkdirs returns true only when it creates the folder, so it starts empty and any file
		// listed afterwards comes from the save.
		assertTrue(folder.mkdirs());
		workbook.b_save_work.performClick();

		File[] saved = folder.listFiles();
		// Exactly one file must be written.
		assertEquals(1, saved.length);
		// a name that the device's storage takes: no spaces or colons
		assertTrue(saved[0].getName().matches("\\d{4}-\\d\\d-\\d\\d_\\d\\d-\\d\\d-\\d\\d\\.jpg"));
		byte[] jpeg = Files.readAllBytes(saved[0].toPath());
		// 0xFF 0xD8 is the JPEG start-of-image marker.
		assertEquals((byte) 0xFF, jpeg[0]);
		assertEquals((byte) 0xD8, jpeg[1]);
		assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved[0].toString()));
		Intent viewer = shadowOf(workbook).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, viewer.getAction());
		assertEquals(Uri.fromFile(saved[0]), viewer.getData());
		assertEquals("image/*", viewer.getType());
	}
}
