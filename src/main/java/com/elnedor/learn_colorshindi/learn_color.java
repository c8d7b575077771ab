/*
 * Shows one color at a time, with its header, its name and three example objects, and plays spoken
 * sounds for them. header_count picks the color and indexes the eleven-entry arrays, which must
 * keep the same color order. object_count indexes the 33-entry object arrays, where each color
 * owns three consecutive slots. onClick moves these counters within range and calls set_object,
 * which repaints the screen and chooses the sound path: a color change plays the color name and
 * then the object name through play_header, and an object change plays only the object sound.
 * Hearing the banana object sound through the object arrows triggers postLearnLevel.
 */
package com.elnedor.learn_colorshindi;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.StringEntity;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Learn Activity 
 * ViewArray containing arrays of color name,sound,header, and objects images
 */
public class learn_color extends Activity implements View.OnClickListener{
	
	ImageView img_right_hearder,img_object_container, img_learn_home ;
	ImageView img_object_left,img_object_right, img_left_hearder;
	Animation anim_blink;
	TextView tv_learn_hearder,tv_object_name,tv_learn_sound ;
	/**
	 * mp_color and mp_object hold the latest sound players; set_object releases both before
	 * creating new ones.
	 */
	MediaPlayer mp_color, mp_object, mp_background;
	Typeface font;
	/**
	 * Root layout whose background is repainted with the current color's hex value.
	 */
	RelativeLayout RelativeLayout1;

	/**
	 * Index of the current color, 0 to 10, into name_arr, color_sound, color_arr, header_arr,
	 * b_next_arr and b_previous_arr.
	 */
	int header_count = 0;
	/**
	 * Absolute index into object_name, object_sound and object_arr; it always stays between
	 * header_count*3 and header_count*3+2.
	 */
	int object_count = 0;
	Preferences preferences;
	
	//Color name array
    Integer[] name_arr  = {R.string.s_black, R.string.s_blue,
			R.string.s_brown,R.string.s_grey, R.string.s_green,
            R.string.s_orange, R.string.s_pink, R.string.s_purple,
            R.string.s_red, R.string.s_white, R.string.s_yellow};
	//Object name array
    Integer[] object_name  = {R.string.s_black_crow,
    	R.string.s_black_board, R.string.s_black_shoe,
    	R.string.s_blue_sky, R.string.s_blue_whale, R.string.s_blue_mug, 
    	R.string.s_brown_wood, R.string.s_brown_teddy, R.string.s_brown_chocolate,
    	R.string.s_grey_elephant, R.string.s_grey_bricks, R.string.s_grey_donkey,
    	R.string.s_green_tree, R.string.s_green_frog, R.string.s_green_parrot,
    	R.string.s_orange_giraffe, R.string.s_orange_pumpkin, R.string.s_orange_,
    	R.string.s_pink_icecream, R.string.s_pink_rose, R.string.s_pink_balloon,
    	R.string.s_purple_grapes, R.string.s_purple_brinjal, R.string.s_purple_umbrella,
    	R.string.s_red_strawberry, R.string.s_red_chilly, R.string.s_red_heart,
    	R.string.s_white_sheep, R.string.s_white_milk, R.string.s_white_swan,
    	R.string.s_yellow_banana, R.string.s_yellow_sun, R.string.s_yellow_lemon};
	//Sound array for each name
    int[] color_sound  = {R.raw.black_color,
			R.raw.blue_color, R.raw.brown_color,
            R.raw.grey_color, R.raw.green_color, R.raw.orange_color,
            R.raw.pink_color, R.raw.purrple_color, R.raw.red_color,
            R.raw.white_color, R.raw.yellow_color};
	//Sound array for each Objects
    int[] object_sound  = {R.raw.ob_black_1,
			R.raw.ob_black_2, R.raw.ob_black_3,
            R.raw.ob_blue_1, R.raw.ob_blue_2, R.raw.ob_blue_3,
            R.raw.ob_brow_1, R.raw.ob_brow_2, R.raw.ob_brow_3,
            R.raw.ob_gray_1, R.raw.ob_gray_2, R.raw.ob_gray_3,
            R.raw.ob_green_1, R.raw.ob_green_2, R.raw.ob_green_3,
            R.raw.ob_orange_1, R.raw.ob_orange_2, R.raw.ob_orange_3,
            R.raw.ob_pink_1, R.raw.ob_pink_2, R.raw.ob_pink_3,
            R.raw.ob_purple_1, R.raw.ob_purple_2, R.raw.ob_purple_3,
            R.raw.ob_red_1, R.raw.ob_red_2, R.raw.ob_red_3,
            R.raw.ob_white_1, R.raw.ob_white_2, R.raw.ob_white_3,
            R.raw.ob_yellow_1, R.raw.ob_yellow_2, R.raw.ob_yellow_3};
	
	/**
	 *  String array for for hexadecimal representation of colors
     *  to change the color during runtime
     */
    String[] color_arr    = {"#000000", "#1e87e4",
    		"#3E2723","#9E9E9E", "#0b9c16", "#fc6500", 
    		"#E91E63", "#9C27B0", "#ff2818", 
    		"#ffffff", "#fae316"};
	//Object array contains all images of object
    int[] object_arr = {R.drawable.ob_black_1,
			R.drawable.ob_black_2, R.drawable.ob_black_3,
            R.drawable.ob_blue_1, R.drawable.ob_blue_2, R.drawable.ob_blue_3,
            R.drawable.ob_brow_1, R.drawable.ob_brown_2, R.drawable.ob_brown_3,
            R.drawable.ob_gray_1, R.drawable.ob_gray_2, R.drawable.ob_gray_3,
            R.drawable.ob_green_1, R.drawable.ob_green_2, R.drawable.ob_green_3,
            R.drawable.ob_orange_1, R.drawable.ob_orange_2, R.drawable.ob_orange_3,
            R.drawable.ob_pink_1, R.drawable.ob_pink_2, R.drawable.ob_pink_3,
            R.drawable.ob_purple_1, R.drawable.ob_purple_2, R.drawable.ob_purple_3,
            R.drawable.ob_red_1, R.drawable.ob_red_2, R.drawable.ob_red_3,
            R.drawable.ob_white_1, R.drawable.ob_white_2, R.drawable.ob_white_3,
            R.drawable.ob_yellow_1, R.drawable.ob_yellow_2, R.drawable.ob_yellow_3};
	//Header image array 
    int[] header_arr  = {R.drawable.header_black,
			R.drawable.header_blue, R.drawable.header_brown,
            R.drawable.header_gray, R.drawable.header_green, R.drawable.header_orange,
            R.drawable.header_pink, R.drawable.header_purple, R.drawable.header_red,
            R.drawable.header_white, R.drawable.header_yellow};
	// next button image for each color
    int[] b_next_arr = {R.drawable.black_n,
			R.drawable.blue_next, R.drawable.brown_n,
            R.drawable.gray_n, R.drawable.green_n, R.drawable.orange_n,
            R.drawable.pink_n, R.drawable.purple_n, R.drawable.red_next,
            R.drawable.white_n, R.drawable.yellow_n};	
	// previous button image for each color
	int[] b_previous_arr = {R.drawable.black_p,
			R.drawable.blue_previous, R.drawable.brown_p,
            R.drawable.gray_p, R.drawable.green_p, R.drawable.orange_p,
            R.drawable.pink_p, R.drawable.purple_p, R.drawable.red_previous,
            R.drawable.white_p, R.drawable.yellow_p};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.learn_color_app);
		// Kept for postLearnLevel, which reads the device id, email, location and quiz level from
		// it.
		preferences = Preferences.getInstance(this);
		this.overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
		
		//Finding reference for all the textView 
		tv_learn_hearder = findViewById(R.id.tv_learn_hearder);
		tv_object_name   = findViewById(R.id.tv_object_name);	
		
		//Finding reference for all the imageView 
		img_left_hearder      = findViewById(R.id.img_left_hearder);
		img_right_hearder      = findViewById(R.id.img_right_hearder);
		img_object_container  = findViewById(R.id.img_object_container);
		img_object_left     = findViewById(R.id.img_object_left);
		img_object_right    = findViewById(R.id.img_object_right);	
		img_learn_home      = findViewById(R.id.img_learn_home);
		RelativeLayout1 = findViewById(R.id.RelativeLayout1);
		tv_learn_sound =findViewById(R.id.tv_learn_sound);
		
		//Defining Animation
		anim_blink = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.blink);
		tv_learn_hearder.startAnimation(anim_blink);
				
		//defining listener for each object
		img_left_hearder.setOnClickListener(this);
		img_right_hearder.setOnClickListener(this);
		img_object_container.setOnClickListener(this);
		img_object_left.setOnClickListener(this);
		img_object_right.setOnClickListener(this);
		img_learn_home.setOnClickListener(this);
		// tv_learn_sound doubles as the mute switch: its text "0" means sound on and "1" means
		// muted, and every sound start checks that text.
		tv_learn_sound.setOnClickListener(this);
	
		//call background sound 
		mp_background = MediaPlayer.create(learn_color.this,R.raw.bg_sound);
		if(mp_background!=null){
			mp_background.setLooping(true);
			mp_background.start();
		}
		
		//defining Typeface
		font = Typeface.createFromAsset(getBaseContext().getAssets(), "font/BALLOON.TTF");
	    tv_learn_hearder.setTypeface(font);
	    tv_object_name.setTypeface(font);
	    
	    // First screen: black with its first object, using clicer 0 so both the color name and the
	    // object name are spoken.
	    set_object(object_count, header_count, 0);
	}

	/**
	 * Implementation of OnClickListener interface for button,
	 * imageView onclick starts at user click to any of imageView
	 * 
	 */
	@Override
	public void onClick(View v) {
		if(v.equals(img_left_hearder)) {
			if(header_count > 0){
				header_count = header_count-1;
		    	// Jumps to the first object of the new color, e.g. header_count 4 gives
		    	// object_count 12.
		    	object_count = header_count * 3;
		    	set_object(object_count, header_count, 0);
			}
        }
        else if(v.equals(img_right_hearder)) {
        	// Stops at the last color, index 10, since header_arr has 11 entries.
        	if(header_count < (header_arr.length-1)){
				header_count = header_count+1;
				object_count = header_count * 3;
		    	set_object(object_count, header_count, 0);
        	}
        }
        else if(v.equals(img_object_left)) {
        	// Keeps the object inside the current color's three slots, e.g. header_count 2 allows
        	// only 6, 7 and 8.
        	if(object_count > (header_count * 3)){
		    	object_count = object_count-1;
	        	set_object(object_count, header_count, 1);
        	}
        }
        else if(v.equals(img_object_right)) {
        	// Upper bound of the same three-slot group, e.g. 8 when header_count is 2.
        	if(object_count < ((header_count * 3) + 2)){
		    	object_count = object_count+1;
	        	set_object(object_count, header_count, 1);
        	}
        }
        else if(v.equals(img_learn_home)) {
        	finish();
        }
        else if(v.equals(tv_learn_sound)){
        	// Only the text and icon change here; a sound that is already playing keeps playing,
        	// but later starts are skipped while the text is "1".
        	if(tv_learn_sound.getText().toString().equals("0")){
        		tv_learn_sound.setText("1");
        		tv_learn_sound.setBackgroundResource(R.drawable.btn_sound_mute);
        	}
        	else{
        		tv_learn_sound.setText("0");
        		tv_learn_sound.setBackgroundResource(R.drawable.btn_sound);
        	}
        }
	}
	
	/**
	 * Display the object based on index value images,
	 * Changing color ,sound based on user interaction
	 *
	 * @param index
	 * @param header_count = 0-10 for header row swipe
	 * @param clicer=0 for header click, =1 object click
	 */
	public void set_object(int index, int header_count, int clicer){
		// Everything except the object image, object name and object sound is chosen by
		// header_count.
		tv_learn_hearder.setBackgroundResource(header_arr[header_count]);
		tv_learn_hearder.setText(getString(name_arr[header_count]));
		// The white header would hide white text, so its name is drawn in black; all other headers
		// use white text.
		if(tv_learn_hearder.getText().toString().toLowerCase().equals(getString(R.string.s_white))){
			tv_learn_hearder.setTextColor(Color.parseColor("#000000"));
		}
		else{
			tv_learn_hearder.setTextColor(Color.parseColor("#ffffff"));
		}
		// index selects the picture and the name from the same slot, so object_arr and object_name
		// must stay aligned.
		img_object_container.setImageResource(object_arr[index]);
		tv_object_name.setText(getString(object_name[index]));
        img_object_right.setBackgroundResource(b_next_arr[header_count]);  
		tv_object_name.setTextColor(Color.parseColor(color_arr[header_count]));   
		img_object_left.setBackgroundResource(b_previous_arr[header_count]);
        RelativeLayout1.setBackgroundColor(Color.parseColor(color_arr[header_count]));
		
        // Releases the previous sounds so rapid taps do not overlap and no player is left behind.
        // Releasing again a player that its completion listener already released is allowed.
        try{
			if(mp_color!=null)
	        	mp_color.release();
			if(mp_object!=null)
				mp_object.release();
			}catch(IllegalStateException e){}

        // Header changes (clicer 0) speak the color and then the object; arrow moves between
        // objects speak only the object.
        if(clicer == 0){
        	play_header(color_sound[header_count], object_sound[index]);
        }
        else{
        	//Object click plays only the object sound
       		mp_color = MediaPlayer.create(learn_color.this,object_sound[index]); 
        	// The listener frees the player when playback ends. It also sends the learn level when
        	// the displayed name, lowercased, equals the banana string.
        	mp_color.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					mp.release();
					if(tv_object_name.getText().toString().toLowerCase()
							.equals(getString(R.string.s_yellow_banana))){
						try {
							postLearnLevel();
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
					}
				}
			});
        	
        	// The player is created even when muted, but it is started only while sound is on.
        	if(tv_learn_sound.getText().toString().equals("0")){
        		mp_color.start();
        	}        	
        }
	}
	
	
	/**
	 * Pauses the looping music whenever the screen leaves the foreground.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		try{
			if(mp_background!=null)
				mp_background.pause();
		}catch(IllegalStateException e){}
	}

	/**
	 * Repeats the pause from onPause, since onStop always follows it.
	 */
	@Override
	protected void onStop() {
		super.onStop();
		try{
			if(mp_background!=null)
				mp_background.pause();
			}catch(IllegalStateException e){}
	}

	/**
	 * Also runs right after onCreate, where the music has just been started.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		try{
			if(mp_background!=null)
				mp_background.start();
			}catch(IllegalStateException e){}
	}

	@Override
	protected void onDestroy() {
		// Only the background player is released here; the color and object players are released
		// by set_object or by their completion listeners.
		super.onDestroy();
		if(mp_background!=null)
			mp_background.release();
	}

	/**
	 * Chains two sounds: the color name plays first, and its completion listener starts the object
	 * name, so the two never overlap.
	 */
	public void play_header(int color_id, int ob_id){
		try{
	    	// Starts at once unless muted; if muted, the object sound below never starts either.
	    	mp_color = MediaPlayer.create(learn_color.this,color_id); 
	    	if(tv_learn_sound.getText().toString().equals("0")){
	    		mp_color.start();
	    	}
	    	// Created but not started; it waits for the color sound to finish.
	    	mp_object = MediaPlayer.create(learn_color.this,ob_id); 
	    	mp_object.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					// Frees the object player after it has played.
					mp.release();
				}
			});
        	mp_color.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					mp.release();
		        	// Rechecks the mute state, so muting during the color name also suppresses the
		        	// object name.
		        	if(tv_learn_sound.getText().toString().equals("0")){
		        		// The catch covers an mp_object that a later set_object has already
		        		// released.
		        		try{if(mp_object!=null)mp_object.start();}catch(IllegalStateException e){}
		        	}
				}
			});

		}
		catch(Exception e){
		}
	}
	
	/**
	 * Post method for sending the learn level to server
	 * 
	 * @throws UnsupportedEncodingException
	 */
	public void postLearnLevel() throws UnsupportedEncodingException{
		// Builds a JSON body and posts it without waiting. The stored values "location" and
		// "myEmail" are treated as unset and sent as empty strings.
		JSONObject json = new JSONObject();
	    try {
	    	
	    		json.put("App_name", "Learn Colors kids Hindi");
	    		json.put("Device_id", preferences.getKeyDeviceId());
	    		//Sending Location
        		if(!preferences.getMyLocation().equals("location"))
	            json.put("Location",preferences.getMyLocation()); 
	    		else
	    			json.put("Location",""); 			      			  
	    		//Sending email
	    		if(!preferences.getMyEmail().equals("myEmail"))
	            json.put("Email",preferences.getMyEmail());
	    		else
	    			json.put("Email",""); 
	    		
	    		// Level is fixed at 1 here, while quiz_level comes from preferences.
	    		json.put("Level",1);
	    		json.put("quiz_level",preferences.getLevelQuiz());
	    		json.put("quiz_level_time","");
	    		json.put("level_type","learn");
	            } catch (JSONException e) {
	                e.printStackTrace();
	            }			
	    
	    // StringEntity can throw UnsupportedEncodingException, which is why the method declares
	    // it.
	    StringEntity entity = new StringEntity(json.toString());
	    AsyncHttpClient client = new AsyncHttpClient();
	    
	    // Asynchronous post; both callbacks only call super, so the response and any failure are
	    // ignored.
	    client.post(this,"https://analytics.example/app_analytics/app_analytics.php",
	    		entity,"application/json",new JsonHttpResponseHandler() {
	    	
		     @Override
		     public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		         super.onSuccess(statusCode, headers, response);
		     }
	    	 @Override
	    	 public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse)
	    	 {
	    		 super.onFailure(statusCode, headers, throwable, errorResponse);
	        }
	    });
	}
}
