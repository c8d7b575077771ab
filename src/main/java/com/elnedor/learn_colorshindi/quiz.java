/*
 * Runs a color quiz screen: each question shows a color name as the header and three pictures with
 * labels, and the child taps the picture or label that matches. onCreate fills arr_list with fixed
 * questions and shows the entry at count. onClick maps each tap to a position from 1 to 3 and
 * hands it to check_answer, which shows a pop-up, plays a sound and advances count on a right
 * answer. Tapping the pop-up closes it; after the final question is answered right, it sends the
 * elapsed seconds through postQuizLevel and restarts at the first question. Background music is
 * paused and resumed around pop-ups and by the lifecycle methods.
 */
package com.elnedor.learn_colorshindi;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.StringEntity;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class quiz extends Activity implements View.OnClickListener {

    MediaPlayer mp_result, mp_background;
    TextView tv_learn_hearder, tv_object_name1, tv_object_name2, tv_object_name3;
    ImageView img_object1, img_object2, img_object3, img_work_home, img_work_sound;
    AnimationDrawable frameAnimation;
    /**
     * Question list built once in add_question_data; its order is the order of play.
     */
    ArrayList<quizList> arr_list = new ArrayList<>();
    /**
     * Index into arr_list of the question on screen; it stays within 0 to size minus 1 because
     * check_answer only increments it when a next entry exists.
     */
    int count = 0;
    Typeface font;
    Animation anim_blink;
    Dialog dialog;
    /**
     * Position of the most recent right answer; wrong answers do not change it, and the pop-up
     * handler compares it with the current entry's answer to detect completion.
     */
    int myObjectCount;
    Preferences preferences;
    /**
     * startDate is set when the screen is created and again after each completed round, so endDate
     * minus startDate is the time for one full round.
     */
    Date startDate,endDate;
    /**
     * Whole seconds of the last completed round, sent as quiz_level_time.
     */
    long second = 0;



    @Override
    public void onBackPressed() {
        // Once any pop-up has been shown, dialog stays non-null, so later back presses take the
        // first branch and restart the music rather than calling finish.
        super.onBackPressed();
        if (dialog != null) {
            dialog.dismiss();
            if (mp_background != null)
                mp_background.start();
        } else {
            finish();
        }


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quiz_bg);
        preferences = Preferences.getInstance(quiz.this);
        startDate = new Date();
        overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);

        //all setting ids
        tv_learn_hearder = findViewById(R.id.tv_learn_hearder);

        tv_object_name1 = findViewById(R.id.tv_object_name1);
        tv_object_name2 = findViewById(R.id.tv_object_name2);
        tv_object_name3 = findViewById(R.id.tv_object_name3);

        img_object1 = findViewById(R.id.img_object1);
        img_object2 = findViewById(R.id.img_object2);
        img_object3 = findViewById(R.id.img_object3);

        img_work_home = findViewById(R.id.img_work_home);
        img_work_sound = findViewById(R.id.img_work_sound);

        font = Typeface.createFromAsset(this.getBaseContext().getAssets(), "font/BALLOON.TTF");
        anim_blink = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.blink);

        //set font of text views
        tv_learn_hearder.setTypeface(font);
        tv_object_name1.setTypeface(font);
        tv_object_name2.setTypeface(font);
        tv_object_name3.setTypeface(font);

        //set listener
        img_object1.setOnClickListener(this);
        img_object2.setOnClickListener(this);
        img_object3.setOnClickListener(this);

        tv_object_name1.setOnClickListener(this);
        tv_object_name2.setOnClickListener(this);
        tv_object_name3.setOnClickListener(this);

        img_work_home.setOnClickListener(this);
        img_work_sound.setOnClickListener(this);
        // Data must be loaded before set_question, which reads arr_list.get(count).
        add_question_data();
        set_question(count);


        tv_learn_hearder.startAnimation(anim_blink);
        mp_background = MediaPlayer.create(this, R.raw.bg_sound);
        // MediaPlayer.create returns null if the player cannot be made, hence the check before
        // looping and starting.
        if (mp_background != null) {
            mp_background.setLooping(true);
            mp_background.start();
        }

    }

    @Override
    public void onClick(View view) {
        // A label and a picture at the same position give the same choice number, which
        // check_answer compares with the entry's answer (1, 2 or 3).
        if (view.equals(tv_object_name1))
        {
            check_answer(1);
        }
        else if (view.equals(tv_object_name2))
        {
            check_answer(2);
        }
        else if (view.equals(tv_object_name3))
        {
            check_answer(3);
        }
        else if (view.equals(img_object1))
        {
            check_answer(1);
        }
        else if (view.equals(img_object2))
        {
            check_answer(2);
        }
        else if (view.equals(img_object3))
        {
            check_answer(3);
        }
        else if (view.equals(img_work_home))
        {
            // Home closes the quiz screen.
            finish();
        }
        else if (view.equals(img_work_sound))
        {

        }
    }

    /**
     * Each entry holds a color name string, a color string for the header, three pictures, their
     * three labels, and the position of the right picture; for example, the first entry's answer 3
     * makes the third picture and label the correct choice.
     */
    public void add_question_data() {
        arr_list.add(new quizList(R.string.s_red, "#ff2818", R.drawable.ob_black_2, R.drawable.ob_pink_1, R.drawable.ob_red_1, R.string.s_board, R.string.s_icecream, R.string.s_strawberry, 3));
        arr_list.add(new quizList(R.string.s_pink, "#E91E63", R.drawable.ob_yellow_1, R.drawable.ob_pink_2, R.drawable.ob_blue_2, R.string.s_banana, R.string.s_rose, R.string.s_whale, 2));
        arr_list.add(new quizList(R.string.s_green, "#0b9c16", R.drawable.ob_gray_1, R.drawable.ob_green_2, R.drawable.ob_red_1, R.string.s_elephant, R.string.s_frog, R.string.s_strawberry, 2));
        arr_list.add(new quizList(R.string.s_blue, "#1e87e4", R.drawable.ob_purple_1, R.drawable.ob_blue_1, R.drawable.ob_orange_2, R.string.s_grapes, R.string.s_sky, R.string.s_pumpkin, 2));
        arr_list.add(new quizList(R.string.s_white, "#ffffff", R.drawable.ob_white_2, R.drawable.ob_yellow_2, R.drawable.ob_brown_2, R.string.s_milk, R.string.s_sun, R.string.s_teddy, 1));
        arr_list.add(new quizList(R.string.s_orange, "#fc6500", R.drawable.ob_black_3, R.drawable.ob_pink_3, R.drawable.ob_orange_1, R.string.s_shoe, R.string.s_balloon, R.string.s_giraffe, 3));
        arr_list.add(new quizList(R.string.s_black, "#000000", R.drawable.ob_green_1, R.drawable.ob_purple_2, R.drawable.ob_black_1, R.string.s_tree, R.string.s_brinjal, R.string.s_crow, 3));
        arr_list.add(new quizList(R.string.s_yellow, "#fae316", R.drawable.ob_red_1, R.drawable.ob_yellow_2, R.drawable.ob_blue_3, R.string.s_strawberry, R.string.s_sun, R.string.s_mug, 2));
        arr_list.add(new quizList(R.string.s_purple, "#9C27B0", R.drawable.ob_purple_2, R.drawable.ob_pink_1, R.drawable.ob_red_1, R.string.s_brinjal, R.string.s_icecream, R.string.s_strawberry, 1));
        arr_list.add(new quizList(R.string.s_grey, "#9E9E9E", R.drawable.ob_red_2, R.drawable.ob_gray_1, R.drawable.ob_blue_3, R.string.s_chilly, R.string.s_elephant, R.string.s_mug, 2));
        arr_list.add(new quizList(R.string.s_brown, "#3E2723", R.drawable.ob_brow_1, R.drawable.ob_pink_3, R.drawable.oldob_red_3, R.string.s_wood, R.string.s_balloon, R.string.s_heart, 1));
    }

    public void set_question(int i) {
        tv_learn_hearder.setText(getString(arr_list.get(i).getName()));
        // If the lowercased header text ends with the white name string, it is drawn black instead
        // of in the entry's color; other entries pass their color string to Color.parseColor,
        // which throws on a malformed one.
        if (tv_learn_hearder.getText().toString().toLowerCase().endsWith(getString(R.string.s_white))) {
            tv_learn_hearder.setTextColor(Color.parseColor("#000000"));
        } else {
            tv_learn_hearder.setTextColor(Color.parseColor(arr_list.get(i).getColor_code()));
        }
        tv_object_name1.setText(getString(arr_list.get(i).getOb_name1()));
        tv_object_name2.setText(getString(arr_list.get(i).getOb_name2()));
        tv_object_name3.setText(getString(arr_list.get(i).getOb_name3()));

        img_object1.setImageResource(arr_list.get(i).getObject1());
        img_object2.setImageResource(arr_list.get(i).getObject2());
        img_object3.setImageResource(arr_list.get(i).getObject3());
    }

    // shows the right/wrong pop-up; a right answer moves on to the next question
    public void check_answer(int ob_count) {
        // Background music is paused while the pop-up is up and restarted when it is dismissed; an
        // IllegalStateException from a player in the wrong state is ignored.
        try {
            if (mp_background != null) {
                mp_background.pause();
            }
        } catch (IllegalStateException e) {
        }

        // The previous pop-up is hidden before a new one is built, since a fresh Dialog is made on
        // every answer.
        if (dialog != null) {
            dialog.hide();
        }
        dialog = new Dialog(quiz.this, R.style.FullHeightDialog);
        // The pop-up is not cancelable, so it closes only through the tap handler on its image.
        dialog.setCancelable(false);
        LayoutInflater layoutInflater = (LayoutInflater)
                getSystemService(LAYOUT_INFLATER_SERVICE);
        View dialog_view = layoutInflater.inflate(R.layout.poup_up_win, null, false);

        dialog.setContentView(dialog_view);

        // A transparent window background leaves only the inflated layout visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ImageView img = dialog.findViewById(R.id.img_pop_up);

        if (ob_count == arr_list.get(count).getAnswer()) {
            myObjectCount = ob_count;
            img.setBackgroundResource(R.drawable.great_job);
            // The background drawable is cast to AnimationDrawable, so the great_job and
            // wrong_anim resources must be frame animations.
            frameAnimation = (AnimationDrawable) img.getBackground();
            frameAnimation.start();


            try {
                if (mp_result != null) {
                    mp_result.release();
                }
            } catch (IllegalStateException e) {
            }
            // A new player is created for each result sound, after the previous one is released.
            mp_result = MediaPlayer.create(this, R.raw.good);
            mp_result.start();


            // On the last entry count is left alone, so the pop-up handler can see count + 1 equal
            // to the list size; for example, with 11 entries a right answer at index 10 keeps
            // count at 10.
            if (count + 1 < arr_list.size()) {
                count++;
                set_question(count);
            }//close if
        }//close if
        else {
            img.setBackgroundResource(R.drawable.wrong_anim);
            frameAnimation = (AnimationDrawable) img.getBackground();
            if (mp_result != null) {
                mp_result.release();
            }
            frameAnimation.start();

            // As on the right branch, the old result player is released before a new one is
            // created and started.
            mp_result = MediaPlayer.create(this, R.raw.wrong);
            mp_result.start();
        }

        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialog.dismiss();
                frameAnimation.stop();
                mp_result.stop();
                if (mp_background != null)
                    mp_background.start();
                // Completion needs the most recent right choice to match the current entry's
                // answer while on the final entry; with the list above, answering 1 on the last
                // entry gives 1 == 1 and 10 + 1 == 11.
                if (myObjectCount == arr_list.get(count).getAnswer() && (count + 1 == arr_list.size())) {
                    try {
                        endDate = new Date();
                        long milliseconds = (endDate.getTime() - startDate.getTime());
                        // Integer division drops the remainder, so 95,400 ms gives 95 seconds.
                        second = milliseconds / 1000;
                        postQuizLevel();
                        startDate = new Date();
                        // The timer and the index restart so the quiz repeats from the first
                        // question.
                        count = 0;
                        set_question(count);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }


                }
            }
        });
        dialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Resumes the looping music when the screen comes back; a player in an invalid state
        // throws IllegalStateException, which is ignored here and in onPause and onStop.
        try {
            if (mp_background != null) {
                mp_background.start();
            }
        } catch (IllegalStateException e) {
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            if (mp_background != null) {
                mp_background.pause();
            }
            if (mp_result != null) {
                mp_result.pause();
            }
        } catch (IllegalStateException e) {
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        try {
            if (mp_background != null) {
                mp_background.pause();
            }
            if (mp_result != null) {
                mp_result.pause();
            }
        } catch (IllegalStateException e) {
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mp_background != null) {
            // Only the background player is released here.
            mp_background.release();
        }
    }

    /**
     * Builds a JSON body describing the finished round and posts it asynchronously; the
     * UnsupportedEncodingException comes from the StringEntity constructor.
     */
    public void postQuizLevel() throws UnsupportedEncodingException {
        final JSONObject object = new JSONObject();
        try {
            object.put("App_name", "Learn Colors kids Hindi");
            object.put("Device_id", preferences.getKeyDeviceId());

            // The literal values "location" and "myEmail" are replaced by empty strings rather
            // than sent as they are.
            if (!preferences.getMyLocation().equals("location")) {
                object.put("Location", preferences.getMyLocation());
            } else {
                object.put("Location", "");
            }

            if (!preferences.getMyEmail().equals("myEmail")) {
                object.put("Email", preferences.getMyEmail());
            } else {
                object.put("Email", "");
            }

            object.put("Level", preferences.getLevelEasy());
            // quiz_level is always 1 and level_type is always "quiz"; only the time and the stored
            // preferences vary.
            object.put("quiz_level", 1);
            object.put("quiz_level_time",second);
            object.put("level_type", "quiz");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The object is serialized after the try, so a JSONException leaves only the fields added
        // before it.
        StringEntity entity = new StringEntity(object.toString());

        AsyncHttpClient client = new AsyncHttpClient();
        // Both handlers only call the superclass, so neither the response nor a failure changes
        // the screen.
        client.post(this, "https://analytics.example/app_analytics/app_analytics.php", entity, "application/json", new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable e, JSONObject response) {
                super.onFailure(statusCode, headers, e, response);
            }
        });
    }
}
