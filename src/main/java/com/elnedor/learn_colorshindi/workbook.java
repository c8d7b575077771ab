/*
 * Runs one screen of a colouring workbook: tv_figure shows one entry of work_arr at a time, drawn
 * in line_font, and tapping it redraws it in fill_font with the selected colour. The selected
 * colour is kept in the "path_details" SharedPreferences under "color". The palette buttons, the
 * paint and eraser buttons and colorChanged write it, and the tv_figure tap reads it back. A
 * looping background track follows the activity lifecycle: it starts in onCreate, pauses in
 * onPause and onStop, restarts in onResume and is released in onDestroy. Save captures the whole
 * window as a JPEG and opens it in an image viewer.
 */
package com.elnedor.learn_colorshindi;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Date;

public class workbook extends Activity implements View.OnClickListener,ColorPicker.OnColorChangedListener{
	MediaPlayer mp_background,mp_color, mp_object;
	ImageView b_work_back, b_work_eraser, b_work_paint, b_save_work, b_work_next,img_object;
	ImageView img_work_home, img_work_sound;
	/**
	 * count is the index of the figure on screen. onStart resets it, and the back and next buttons
	 * move it by one within work_arr's bounds.
	 */
	int count = 0,eraser=0;
	Button b_red_color, b_blue_color, b_yellow_color, b_orange_color, b_green_color, b_pink_color, b_purple_color, b_black_color, b_gray_color, b_brown_color,b_selected_color;
	TextView tv_work_hearder,tv_figure;
	Typeface font, line_font, fill_font;
	GridView grid;

	/**
	 * The editor and the reader both use the same "path_details" file, so each commit() is visible
	 * to the next getInt("color") in onClick.
	 */
	SharedPreferences.Editor editor_path_details;
	SharedPreferences sh_path_details;

	/**
	 * Shown one at a time in tv_figure; count indexes into it and stays within 0..length-1,
	 * here 0..9 for ten entries.
	 */
	String[] work_arr = { "0", "1",
			"2", "3", "4", "5", "6", "7", "8", "9", };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.workbook);
		
		tv_figure=findViewById(R.id.signature_canvas);
		img_work_home = findViewById(R.id.img_work_home);
		img_work_sound = findViewById(R.id.img_work_sound);
		b_work_back = findViewById(R.id.b_work_back);
		b_work_eraser = findViewById(R.id.b_work_eraser);
		b_save_work = findViewById(R.id.b_save_work);
		b_work_paint = findViewById(R.id.b_work_paint);
		b_work_next = findViewById(R.id.b_work_next);
		img_object = findViewById(R.id.img_object);
		b_selected_color = findViewById(R.id.b_selected_color);
		tv_work_hearder = findViewById(R.id.tv_work_hearder);

		// line_font draws a figure blank, for a new figure or the eraser, and fill_font draws it
		// painted. onClick and set_objct switch tv_figure between them.
		font = Typeface.createFromAsset(getBaseContext().getAssets(),
				"font/BALLOON.TTF");
		
		fill_font = Typeface.createFromAsset(getBaseContext().getAssets(),
				"font/fill-icons.ttf");
		
		line_font = Typeface.createFromAsset(getBaseContext().getAssets(),
				"font/line-icons.ttf");
		
		tv_work_hearder.setTypeface(font);
		
		b_red_color = findViewById(R.id.b_red_color);
		b_blue_color = findViewById(R.id.b_blue_color);
		b_yellow_color = findViewById(R.id.b_yellow_color);
		b_orange_color = findViewById(R.id.b_orange_color);
		b_green_color = findViewById(R.id.b_green_color);
		b_pink_color = findViewById(R.id.b_pink_color);
		b_purple_color = findViewById(R.id.b_purple_color);
		b_black_color = findViewById(R.id.b_black_color);
		b_gray_color = findViewById(R.id.b_gray_color);
		b_brown_color = findViewById(R.id.b_brown_color);

		
		//sound
		mp_background = MediaPlayer.create(workbook.this, R.raw.bg_sound);
		// MediaPlayer.create returns null when the player cannot be prepared, so every use of
		// mp_background is null-guarded.
		if (mp_background != null) {
			mp_background.setLooping(true);
			mp_background.start();
		}

		b_red_color.setOnClickListener(this);
		b_blue_color.setOnClickListener(this);
		b_yellow_color.setOnClickListener(this);
        b_orange_color.setOnClickListener(this);
        b_green_color.setOnClickListener(this);
        b_pink_color.setOnClickListener(this);
        b_purple_color.setOnClickListener(this);
        b_black_color.setOnClickListener(this);
        b_gray_color.setOnClickListener(this);
        b_brown_color.setOnClickListener(this);
		img_work_home.setOnClickListener(this);
		img_work_sound.setOnClickListener(this);
		b_work_back.setOnClickListener(this);
		b_work_eraser.setOnClickListener(this);
		b_save_work.setOnClickListener(this);
		b_work_paint.setOnClickListener(this);
		b_work_next.setOnClickListener(this);
		tv_figure.setOnClickListener(this);
		
		//for default color and paint
		
		editor_path_details = getSharedPreferences("path_details", MODE_PRIVATE).edit();
		// Defaults are committed on every onCreate, so a colour picked in an earlier session never
		// carries over. The colour always starts as black, with the paint button highlighted.
		editor_path_details.putInt("color", Color.parseColor("#000000"));
		editor_path_details.putFloat("stroke", 22);
		editor_path_details.putString("type", "PAINT");
		editor_path_details.commit();
		
		sh_path_details=getSharedPreferences("path_details", MODE_PRIVATE);
		
		b_work_paint.setBackgroundResource(R.drawable.btn_brush_f);
		
		
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (mp_background != null)
			mp_background.pause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (mp_background != null)
			mp_background.pause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mp_background != null)
			mp_background.release();
	}



   
	
	@Override
	public void onClick(View v) {
		// The tap on the figure is handled first and is not part of the else-if chain below, since
		// tv_figure matches none of those buttons.
		if(v.equals(tv_figure))
		{
			// White is the value the eraser stores. So after the eraser is chosen, a tap returns
			// the figure to its blank outline instead of filling it white. The default 0 is never
			// read here, because onCreate has already committed a colour.
			if(sh_path_details.getInt("color", 0) == Color.parseColor("#ffffff"))
			{
				tv_figure.setTypeface(line_font);
				Toast.makeText(workbook.this, "eraser",Toast.LENGTH_LONG).show();
			}
			else
			{
				tv_figure.setTypeface(fill_font);
				// For example, after the blue button, the stored 0xff1e87e4 becomes the text
				// colour of the filled glyph.
				tv_figure.setTextColor(sh_path_details.getInt("color", 0));
			}
		}
		
		if (v.equals(img_work_home)) {
			finish();
		} else if (v.equals(img_work_sound)) {
			
		} else if (v.equals(b_work_back)) {
			// Stops at the first figure: at count 0, back does nothing.
			if (count > 0) {
				count = count - 1;
				set_objct(count);
			}
		} else if (v.equals(b_work_eraser)) {
			// The eraser sets the stored colour to white and shows the figure blank again. It uses
			// black text so the outline stays visible, and it marks the swatch white.
			b_work_eraser.setBackgroundResource(R.drawable.btn_eraser_f);
			b_work_paint.setBackgroundResource(R.drawable.btn_brush);
			
			editor_path_details.putInt("color", Color.parseColor("#ffffff"));
			editor_path_details.commit();
			tv_figure.setTypeface(line_font);
			tv_figure.setTextColor(Color.parseColor("#000000"));
			b_selected_color.setBackgroundResource(R.drawable.white_color);
		} 
		else if (v.equals(b_save_work)) {
			takeScreenshot();
		}
		else if (v.equals(b_work_paint)) {
			// Paint resets the colour to black, the same state onCreate sets up.
			b_work_eraser.setBackgroundResource(R.drawable.btn_eraser);
			b_work_paint.setBackgroundResource(R.drawable.btn_brush_f);
			editor_path_details.putInt("color", Color.parseColor("#000000"));
			b_selected_color.setBackgroundResource(R.drawable.black_color);
			editor_path_details.commit();
			
		} else if (v.equals(b_work_next)) {

			// With ten entries, next only advances while count is below 9, so index 9 is the last
			// figure shown.
			if (count < work_arr.length - 1) {
				count = count + 1;
				set_objct(count);
			}
		} else if (v.equals(b_red_color)) {
			// Every palette branch follows the same pattern. It highlights the brush and
			// un-highlights the eraser, shows the matching swatch, then stores and commits its
			// colour. Nothing is redrawn until the figure is tapped.
			b_work_eraser.setBackgroundResource(R.drawable.btn_eraser);
			b_work_paint.setBackgroundResource(R.drawable.btn_brush_f);
			editor_path_details.putInt("color", Color.parseColor("#ff2818"));
			b_selected_color.setBackgroundResource(R.drawable.red_color);
			editor_path_details.commit();
			
		} else if (v.equals(b_blue_color)) {
			b_work_eraser.setBackgroundResource(R.drawable.btn_eraser);
			b_work_paint.setBackgroundResource(R.drawable.btn_brush_f);
			b_selected_color.setBackgroundResource(R.drawable.blue_color);
			editor_path_details.putInt("color", Color.parseColor("#1e87e4"));
			editor_path_details.commit();
			
		} else if (v.equals(b_yellow_color)) {
			b_work_eraser.setBackgroundResource(R.drawable.btn_eraser);
			b_work_paint.setBackgroundResource(R.drawable.btn_brush_f);
			b_selected_color.setBackgroundResource(R.drawable.yellow_color);
			editor_path_details.putInt("color", Color.parseColor("#fae316"));
			editor_path_details.commit();
			
		} else if (v.equals(b_orange_color)) {
			b_work_eraser.setBackgroundResource(R.drawable.btn_eraser);
			b_work_paint.setBackgroundResource(R.drawable.btn_brush_f);
			b_selected_color.setBackgroundResource(R.drawable.orange_color);
			editor_path_details.putInt("color", Color.parseColor("#fc6500"));
			editor_path_details.commit();
			
		} else if (v.equals(b_green_color)) {
			b_work_eraser.setBackgroundResource(R.drawable.btn_eraser);
			b_work_paint.setBackgroundResource(R.drawable.btn_brush_f);
			b_selected_color.setBackgroundResource(R.drawable.green_color);
			editor_path_details.putInt("color", Color.parseColor("#0b9c16"));
			editor_path_details.commit();
			
		} else if (v.equals(b_pink_color)) {
			b_work_eraser.setBackgroundResource(R.drawable.btn_eraser);
			b_work_paint.setBackgroundResource(R.drawable.btn_brush_f);
			b_selected_color.setBackgroundResource(R.drawable.pink_color);
			editor_path_details.putInt("color", Color.parseColor("#E91E63"));
			editor_path_details.commit();
			
		}else if (v.equals(b_purple_color)) {
			b_work_eraser.setBackgroundResource(R.drawable.btn_eraser);
			b_work_paint.setBackgroundResource(R.drawable.btn_brush_f);
			b_selected_color.setBackgroundResource(R.drawable.purple_color);
			editor_path_details.putInt("color", Color.parseColor("#9C27B0"));
			editor_path_details.commit();
			
		}else if (v.equals(b_black_color)) {
			b_work_eraser.setBackgroundResource(R.drawable.btn_eraser);
			b_work_paint.setBackgroundResource(R.drawable.btn_brush_f);
			b_selected_color.setBackgroundResource(R.drawable.black_color);
			editor_path_details.putInt("color", Color.parseColor("#000000"));
			editor_path_details.commit();
			
		}else if (v.equals(b_gray_color)) {
			b_work_eraser.setBackgroundResource(R.drawable.btn_eraser);
			b_selected_color.setBackgroundResource(R.drawable.gray_color);
			b_work_paint.setBackgroundResource(R.drawable.btn_brush_f);
			editor_path_details.putInt("color", Color.parseColor("#9E9E9E"));
			editor_path_details.commit();
			
		}else if (v.equals(b_brown_color)) {
			b_work_eraser.setBackgroundResource(R.drawable.btn_eraser);
			b_work_paint.setBackgroundResource(R.drawable.btn_brush_f);
			b_selected_color.setBackgroundResource(R.drawable.brown_color);
			editor_path_details.putInt("color", Color.parseColor("#3E2723"));
			editor_path_details.commit();
			
		}
	}

	public void set_objct(int row) {
		
		// Each new figure starts as a black outline, so a fill from the previous figure is not
		// carried over.
		tv_figure.setTextColor(Color.parseColor("#000000"));
		tv_figure.setTypeface(line_font);
		tv_figure.setText(work_arr[row]);

	}

	/**
	 * Stores a colour from the ColorPicker listener as the selected colour. Unlike the palette
	 * buttons, it leaves the swatch and the paint and eraser highlights unchanged.
	 */
	@Override
	public void colorChanged(int color) {
		editor_path_details.putInt("color", color);
		editor_path_details.commit();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (mp_background != null)
			mp_background.start();
	}
	@Override
	protected void onStart() {
		super.onStart();
		// This runs on every return from the stopped state as well as at launch. Coming back from
		// the viewer opened by openScreenshot therefore shows figure 0 again.
		count = 0;
		set_objct(0);
	}
	
	private void takeScreenshot() {
	    Date now = new Date();
	    // The capture time names the file, so each save within a different second gets its own
	    // name in PICTURES/Screenshots.
	    CharSequence date = DateFormat.format("yyyy-MM-dd_hh-mm-ss", now);

	    try {
	        // image path on external storage, named after the current date
	        String mPath = Environment.getExternalStorageDirectory().toString() + "/PICTURES/Screenshots/" + date + ".jpg";

	        // create bitmap screen capture
	        View v1 = getWindow().getDecorView().getRootView();
	        v1.setDrawingCacheEnabled(true);
	        // The drawing cache is copied into a new bitmap before the cache is disabled, so the
	        // saved image does not depend on a cache that disabling may discard.
	        Bitmap bitmap = Bitmap.createBitmap(v1.getDrawingCache());
	        v1.setDrawingCacheEnabled(false);

	        File imageFile = new File(mPath);

	        FileOutputStream outputStream = new FileOutputStream(imageFile);
	        int quality = 100;
	        // Quality 100 is JPEG's highest setting, trading file size for the least compression
	        // loss.
	        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
	        outputStream.flush();
	        outputStream.close();

	        // Asking the media scanner to index the file makes it appear in gallery apps. The
	        // callback only logs the resulting path and content URI.
	        MediaScannerConnection.scanFile(this, new String[] { imageFile.toString() }, null,
	                new MediaScannerConnection.OnScanCompletedListener() {
	                    public void onScanCompleted(String path, Uri uri) {
	                        Log.i("ExternalStorage", "Scanned " + path + ":");
	                        Log.i("ExternalStorage", "-> uri=" + uri);
	                    }
	        });

	        // Viewing only happens after the file is written and closed. Any failure above jumps
	        // to the catch and skips it.
	        openScreenshot(imageFile);
	    } catch (Throwable e) {
	        // file handling or capturing the screen may fail
	        e.printStackTrace();
	    }
	}


	private void openScreenshot(File imageFile) {
	    Intent intent = new Intent();
	    intent.setAction(Intent.ACTION_VIEW);
	    Uri uri = Uri.fromFile(imageFile);
	    intent.setDataAndType(uri, "image/*");
	    startActivity(intent);
	}

	
	
}
