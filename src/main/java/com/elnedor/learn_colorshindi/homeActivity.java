package com.elnedor.learn_colorshindi;

import android.accounts.Account;
import android.app.Activity;
import android.content.Intent;
import android.location.LocationManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.StringEntity;

import java.io.UnsupportedEncodingException;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Home Page of Application
 * Based on user choice of any of the four options it launches learn, workbook, quiz or other apps activity
 */
public class homeActivity extends Activity implements View.OnClickListener, Animation.AnimationListener{
	/* four main buttons with init animation
	 * based on user click its decide which activity to launch
	 */
	ImageView b_learn_color, b_paint, b_quiz, b_other_app;
	
	/**
	 * Starts at 1 so the first show_animation call fades in b_learn_color. Each finished fade-in
	 * raises it by one and reveals the next button. Values above 4 match no branch, so the chain
	 * stops after b_other_app.
	 */
	int count = 1;                   					// Decide which button start animation for first time 
	
	private static final int REQUEST_ACCOUNT_PICKER = 1;
	Pattern pattern;
	LocationManager locationManager;
	Account[] account;      
	
	//Animation declaration
	Animation animFadein_learn_color;
	Animation anim_blink;
	Animation anim_button;						    // Button click animation
	Animation animFadein_paint;
	Animation animFadein_quiz;
	Animation animFadein_other_app;
	Animation animFadein_clock;
	
	MediaPlayer mp_background;                      // Background Music
	Intent i = null;  							    // Based on button click its set intent
	Preferences preferences;
			
	/**
	 * This function initialize all animation,button and music instance
	 */
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_activity);
		preferences = Preferences.getInstance(this);
		this.overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
		
		/*LEARN_Animation init
		 * init all animation used in application
		 */
		animFadein_learn_color = AnimationUtils.loadAnimation(getApplicationContext(),
		        R.anim.fade_in);
		anim_blink = AnimationUtils.loadAnimation(getApplicationContext(),
		        R.anim.blink);
		animFadein_paint = AnimationUtils.loadAnimation(getApplicationContext(),
		        R.anim.fade_in);
		animFadein_quiz = AnimationUtils.loadAnimation(getApplicationContext(),
		        R.anim.fade_in);
		animFadein_other_app = AnimationUtils.loadAnimation(getApplicationContext(),
		        R.anim.fade_in);
		animFadein_clock = AnimationUtils.loadAnimation(getApplicationContext(),
		        R.anim.fade_in);
		anim_button = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.anim_button);
		// anim_button shares this listener with the fade-ins. onAnimationEnd tells them apart by
		// identity, so a finished click animation launches an activity instead of advancing count.
		anim_button.setAnimationListener(this);  // set listeners for button after click/animation
		
		//Set listener for all animation
		anim_blink.setAnimationListener(this);
		animFadein_learn_color.setAnimationListener(this);
		animFadein_paint.setAnimationListener(this);
		animFadein_quiz.setAnimationListener(this);
		animFadein_other_app.setAnimationListener(this);
		animFadein_clock.setAnimationListener(this);
		
		//set find ImageView ids within the XML file
		b_learn_color = findViewById(R.id.b_learn_color);
		b_paint = findViewById(R.id.b_paint);
		b_quiz = findViewById(R.id.b_quiz);
        b_other_app = findViewById(R.id.b_other_app);
        
        //set button listener for each button 
		b_learn_color.setOnClickListener(this);
		b_paint.setOnClickListener(this);
		b_quiz.setOnClickListener(this);
		b_other_app.setOnClickListener(this);
		
		// All four buttons start hidden. show_animation makes each one visible just before its own
		// fade-in, so they appear one after another.
		b_learn_color.setVisibility(View.INVISIBLE);
		b_paint.setVisibility(View.INVISIBLE);
		b_quiz.setVisibility(View.INVISIBLE);
		b_other_app.setVisibility(View.INVISIBLE);
		
		// Only the first fade-in is started here; the rest follow from onAnimationEnd.
		show_animation(count);                         // call function for start animation
		
		// MediaPlayer.create returns null on failure, which is why this and the lifecycle methods
		// below check for null.
		mp_background = MediaPlayer.create(homeActivity.this,R.raw.bg_sound);
		if(mp_background!=null){
			mp_background.setLooping(true);
			mp_background.start();
		}
	}
	
    
	@Override
	protected void onPause() {
		super.onPause();
		// Pausing a player in a state that does not allow it throws IllegalStateException. The
		// exception is swallowed so a lifecycle callback never crashes the activity.
		try{
			if(mp_background!=null)
				mp_background.pause();
			}catch(IllegalStateException e){}
	}


	@Override
	protected void onResume() {
		// onResume also runs right after onCreate, when the music is already playing; start on a
		// started player has no effect.
		super.onResume();
		try{
			if(mp_background!=null)
				mp_background.start();
			}catch(IllegalStateException e){}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(mp_background!=null)
			mp_background.release();
	}


	/**
	 * Button click listener implementation launch desire activity based on user click
	 * Intent used to travel one activity to another activity
	 *@param v view is based on which button user clicks
	 */
	@Override
	public void onClick(View v) {
		// A click only records the target in i and plays anim_button. The launch waits until that
		// animation ends, so a second click before then replaces i.
		if(v.equals(b_learn_color)) {
			b_learn_color.startAnimation(anim_button);
			i = new Intent(getBaseContext(),learn_color.class);
        }
        if(v.equals(b_quiz)) {
        	b_quiz.startAnimation(anim_button);
        	i = new Intent(getBaseContext(),quiz.class);
        }
        if(v.equals(b_paint)) {
        	b_paint.startAnimation(anim_button);
        	i = new Intent(getBaseContext(),workbook.class);
        }
        // Other Apps 
        if(v.equals(b_other_app)) {
        	b_other_app.startAnimation(anim_button);
        	i = new Intent(getBaseContext(),other_app.class);
        }     
	}
	
	/**
	 * After end of animation its check which animation is ended and launch animation for remaining all buttons
	 * After that based on user button click its launch the desire application
	 * Intent is used for launch activity and its set some flag for back button using
	 */
	@Override
	public void onAnimationEnd(Animation animation) {
		if(animation.equals(anim_button)){
			// If the target activity is already in the task, the activities above it are cleared
			// and that instance is reused instead of stacking another copy.
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i);
		}
		else
			show_animation(++count);
	}
	
	/**
	 * Based on input number decide which button start the animations 
	 * @param count start the animation of button
	 */
    public void show_animation(int count){
		if(count == 1){
			b_learn_color.setVisibility(ImageView.VISIBLE);
			b_learn_color.startAnimation(animFadein_learn_color);
		}
		else if(count == 2){
			b_paint.setVisibility(ImageView.VISIBLE);
			b_paint.startAnimation(animFadein_paint);
		}
		else if(count == 3){
			b_quiz.setVisibility(ImageView.VISIBLE);
			b_quiz.startAnimation(animFadein_quiz);
		}
		else if(count == 4){
			b_other_app.setVisibility(ImageView.VISIBLE);
			b_other_app.startAnimation(animFadein_other_app);
		}
	}
		
	/**
	 * Post method for sending the quiz level to server
	 * 
	 * @throws UnsupportedEncodingException
	 */
	public void postQuizLevel() throws UnsupportedEncodingException{
		JSONObject json = new JSONObject();
	    try {
	    	
	    		json.put("App_name", "Learn Colors kids Hindi");
	    		json.put("Device_id", preferences.getKeyDeviceId());
	    		// The literals "myEmail" and "location" are treated as not set and sent as empty
	    		// strings. getMyEmail and getMyLocation must not return null here.
	    		if(!preferences.getMyEmail().equals("myEmail"))
	            json.put("Email",preferences.getMyEmail());
	    		else
	    			json.put("Email",""); 			      			  
        		if(!preferences.getMyLocation().equals("location"))
	            json.put("Location",preferences.getMyLocation()); 
	    		else
	    			json.put("Location",""); 			      			 
	    		json.put("Level",preferences.getLevelEasy());
	    		json.put("quiz_level",preferences.getLevelQuiz());
	    		json.put("quiz_level_time","");
	    		json.put("level_type","learn");
	            } catch (JSONException e) {
	                e.printStackTrace();
	            }			
	    
	    // This constructor declares UnsupportedEncodingException, which is why the method throws
	    // it.
	    StringEntity entity = new StringEntity(json.toString());
	    AsyncHttpClient client = new AsyncHttpClient();
	    
	    // The post is asynchronous and both callbacks only call super, so the result never reaches
	    // the caller.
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
	
	@Override
	public void onAnimationRepeat(Animation animation) {}

	@Override
	public void onAnimationStart(Animation animation) {}
}
