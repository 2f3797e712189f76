/*
 * Shows a list of online courses read from the Firebase Realtime Database, with a promo video
 * dialog at launch, a course registration form, links that hand off to a chat app, and a Remote
 * Config check for app updates. onCreate starts the update fetch, sets up the database references
 * and the list, and opens the video dialog. onStart builds the list adapter, and each row leads to
 * showActionDialog, openWhatsApp or submitRegister. submitRegister checks its fields in a fixed
 * order; on success it pushes an Admission record, shows a success dialog and calls SendwhatsApp.
 * The et* fields are shared state that submitRegister binds and SendwhatsApp later reads, so that
 * order matters.
 */
package com.syvovio.nisab_us_sarf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.PhoneNumberUtils;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.app.NotificationCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syvovio.nisab_us_sarf.admin_courses.Admission;
import com.syvovio.nisab_us_sarf.admin_courses.Course;
import com.syvovio.nisab_us_sarf.admin_courses.Login_Activity;
import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.firebase.ui.database.FirebaseRecyclerOptions;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import libs.mjn.prettydialog.PrettyDialog;
import libs.mjn.prettydialog.PrettyDialogCallback;

/**
 * The list adapter follows the visible lifecycle: onStart creates a new adapter and starts it
 * listening, and onStop stops it. The dialog field holds the launch video dialog, which the link
 * and apply handlers close.
 */
public class MainActivity extends AppCompatActivity {

    public static final String MYMAINTXT1 = "MYMAINTXT1";
    public static final String MYMAINTXT2 = "MYMAINTXT2";
    public static final String PREFS_NAME_MAIN = "PREFS_NAME_MAIN";
    public static final String SETTING_INFO_MYMAIN = "SETTING_INFO_MYMAIN";
    public static String MY_PREFS_NAME = "nameOfSharedPreferences";
    Button tajheezTakfeen;
    Button darsNizami;
    Button bahareShariat;
    Button hajjCourse;
    Button namazCourse;
    Button nikahCourse;
    Button ramdhanCourse;
    Button tafseerCourse;
    Button farzUloomm;
    Button tellUsError;
    Button umrahCourse;
    Button qurbaniCourse;
    Button aqaidFiqah;
    Button zakatCourse;
    Button shariatCourse;
    Button madaniQaidah;
    Button nazira;
    Button imamtCourse;
    Button arbi_grammer;
    Button tasawufCourse;
    Button taharatCourse;
    Button urdubtn;
    LinearLayout linearQiadaUrdu, linearQiadaEng;
    public TextView newsText, goodNews, takbeerat, zahrauni;
    private RecyclerView mBloglist;

    private ProgressBar currentProgress, bufferProgress;
    private TextView currentTimer, durationTimer;
    private ImageButton playBtn;
    private String id, course;
    private VideoView mVideoView;
    TextView play, pause;
    LayoutInflater inflater;
    View mView;
    Dialog dialog;
    Timer timer;
    String uriPath;
    /**
     * Records whether the video view was last told to play. The play button reads it to choose
     * between pause and start, and the close button clears it.
     */
    private boolean isPlaying;
    TimerTask timerTask;
    ImageView adsShow;

    private Uri videoUri;

    String TAG = "MainActivity";
    final Handler handler = new Handler();
    String path = "";
    AlertDialog alertDialog;
    /**
     * The runtime class name, used as the log tag in onBackPressed.
     */
    final String TAG1 = getClass().getName();
    final Context context = this;
    NotificationCompat.Builder builder;
    int totalDisplayCounter = 0;
    DatabaseReference databaseReference;
    DatabaseReference databaseTotal;
    Animation myAnim;
    Animation scaleUp;
    /**
     * Assigned only in onStart, so it is still unset while onCreate first runs. onStop calls
     * stopListening on whichever instance onStart created most recently.
     */
    private FirebaseRecyclerAdapter firebaseRecyclerAdapter;
    private RelativeLayout relative;
    List<Course> blogList;
    /**
     * Bound to the views of the most recently opened registration dialog each time submitRegister
     * runs. SendwhatsApp reads them afterwards, so they must not be rebound between a submit and
     * that call.
     */
    EditText etStudentName, etDOB, etAge, etGender, etEducation, etReligious, etFatherName,
            etCityName, etLanguage, etCourseName, etClassTime, etContactNumber,etSuggestMessage;
    TextView tvCourseName, tvCourseDuration, tvClassDuration;
    AutoCompleteTextView etCountryName;
    private LinearLayoutManager mLayoutManager;
    // Remote Config keys
    private static final String FB_RC_KEY_LATEST_VERSION = "latest_version";
    private static final String FB_RC_KEY_FORCE_UPDATE_VERSION = "force_update_version";
    private static final String FB_RC_KEY_TITLE = "update_title";
    private static final String FB_RC_KEY_DESCRIPTION = "update_description";
    private ArrayList<Course> arrayList;
    /**
     * Stays null unless the update check takes the forced-update path, so the null test after the
     * fetch decides whether anything is shown.
     */
    AppUpdateDialog appUpdateDialog;
    FirebaseRemoteConfig mFirebaseRemoteConfig;
    /**
     * duration holds the video length in whole seconds, set when the player is prepared, and feeds
     * the mm:ss label.
     */
    private int current = 0, duration = 0;
    /**
     * True only during the 3-second window after a first back press. A second press inside that
     * window exits the app.
     */
    boolean twice = false;

    private MediaPlayer mp;

    /**
     * Runs the setup steps in order: update check, database references, list layout, popup menu,
     * then the launch video dialog and its controls. The video part runs on every creation, but
     * whether the dialog stays open depends on the stored skip choice.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        getSupportActionBar().hide();
        // Starts an asynchronous fetch and returns at once. The update dialog, if any, appears
        // later from the fetch listener and does not hold up the rest of onCreate.
        checkAppUpdate();
        relative = findViewById(R.id.relative);
        // The course node that onStart queries for the list. keepSynced keeps this node's local
        // cache current even while no listener is attached.
        databaseReference = FirebaseDatabase.getInstance().getReference().child("Online COURSES");
        // Registration records from submitRegister are pushed under this node, each with its own
        // generated key.
        databaseTotal = FirebaseDatabase.getInstance().getReference("Madani Qaidah Register");
        mBloglist = findViewById(R.id.blog_list);
        mBloglist.setHasFixedSize(true);
        mBloglist.setLayoutManager(new LinearLayoutManager(this));
        mLayoutManager = new LinearLayoutManager(this);
        // This second layout manager replaces the one set just above, so mLayoutManager is the one
        // in effect.
        mBloglist.setLayoutManager(mLayoutManager);
        // Passes whatever the adapter field holds at this point. onStart, which runs after
        // onCreate, builds the adapter and sets it on the list again.
        mBloglist.setAdapter(firebaseRecyclerAdapter);
        blogList = new ArrayList<>();
        // Keeps the course node's local copy synchronised, so the list can fill from the cache
        // before the server answers.
        databaseReference.keepSynced(true);
        arrayList = new ArrayList<>();

        final ImageView listIcon = findViewById(R.id.listIcon);
        // Offers the same menu items as the options menu through a popup anchored to the list
        // icon, because the action bar that would host that menu is hidden above.
        listIcon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                //Creating the instance of PopupMenu
                PopupMenu popup = new PopupMenu(MainActivity.this, listIcon);
                //Inflating the Popup using xml file
                popup.getMenuInflater()
                        .inflate(R.menu.menu_main, popup.getMenu());

                //registering popup with OnMenuItemClickListener
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    // Routes each menu id to the same handler the options menu uses. The value of
                    // click is not used in the result.
                    public boolean onMenuItemClick(MenuItem item) {
                        boolean click = false;
                        switch (item.getItemId()) {
                            case R.id.action_exit: {
                                click = true;
                                onClickMenuExit(item);
                                break;
                            }
                            case R.id.action_share: {
                                click = true;
                                onClickMenuShare(item);
                                break;
                            }

                            case R.id.check_update: {
                                click = true;
                                onClickMenuCheckUpdate(item);
                                break;
                            }

                            case R.id.more_apps: {
                                click = true;
                                onClickMenuMoreApps(item);
                                break;
                            }

                            case R.id.rate_us: {
                                click = true;
                                onClickMenuRateUs(item);
                                break;
                            }

                        }
                        // Returns true for every item, including ids not matched above, so the
                        // popup treats each click as consumed.
                        return true;
                    }
                });

                popup.show();


            }
        });
        isPlaying = false;
        // The promo video dialog is built from the vid_ad layout, with a transparent, title-less
        // window sized to its content and centred.
        final View view = getLayoutInflater().inflate(R.layout.vid_ad, null);
        MaterialAlertDialogBuilder adb = new MaterialAlertDialogBuilder(this);
        adb.setView(view);
        // From here the dialog field refers to this video dialog. applYtv and the social link
        // handlers dismiss it through this field.
        dialog = adb.create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Window window = dialog.getWindow();
        window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        window.setGravity(Gravity.CENTER);
        // The dialog is shown before its views are looked up. For a builder dialog with setView,
        // the custom view is installed in the window when the dialog is first shown, so the
        // findViewById calls below rely on this order.
        dialog.show();
        mVideoView = dialog.findViewById(R.id.videoView);
        playBtn = dialog.findViewById(R.id.playBtn);
        currentProgress = dialog.findViewById(R.id.videoProgress);
        currentTimer = dialog.findViewById(R.id.currentTimer);
        durationTimer = dialog.findViewById(R.id.durationTimer);
        bufferProgress = dialog.findViewById(R.id.bufferProgress);
        bufferProgress = dialog.findViewById(R.id.bufferProgress);
        // The progress bar runs from 0 to 100 and starts empty.
        currentProgress.setProgress(0);
        currentProgress.setMax(100);
        // The URI is set again further down with a path built from the app package. That later
        // value is the one start() plays.
        mVideoView.setVideoURI(videoUri);
        mVideoView.requestFocus();
        // This local refers to the same view as the field and shadows it for the rest of onCreate.
        // The listeners and the final start() therefore use the local.
        VideoView mVideoView= dialog.findViewById(R.id.videoView);
        ImageView close=dialog.findViewById(R.id.close);
        CheckBox skip=dialog.findViewById(R.id.skip);
        // Each toggle of the skip box stores its state at once, so the choice holds on the next
        // launch even if the dialog is closed some other way.
        skip.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                if (compoundButton.isChecked()){
                    storeDialogStatusLaunch(true);

                }
                else {
                    storeDialogStatusLaunch(false);
                }


            }
        });
        // The dialog is already on screen at this point. A stored skip choice closes it straight
        // away, and otherwise show() is called on a dialog that is already visible.
        if (getDialogStatusLaunch()){
            dialog.dismiss();
        }else {
            dialog.show();
        }
        // Closing the dialog clears the playing flag, so the state is consistent if the play
        // button is ever reached again.
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                isPlaying = false;
            }
        });
        // Shows the buffering spinner only between the player's buffering-start and buffering-end
        // events. Returning false leaves these events otherwise unhandled.
        mVideoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(final MediaPlayer player, int what, int extra) {
                if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                    bufferProgress.setVisibility(View.VISIBLE);
                } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {

                    bufferProgress.setVisibility(View.INVISIBLE);
                }
                return false;
            }
        });
        // The flag and pause icon are set before playback starts below, so the first tap on the
        // play button pauses the video.
        isPlaying = true;
        playBtn.setImageResource(R.drawable.ic_pause);




        // Toggles between pause and start on each tap, and keeps the flag and the icon in step
        // with the call just made.
        playBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isPlaying) {
                    mVideoView.pause();
                    isPlaying = false;
                    playBtn.setImageResource(R.drawable.ic_play);
                } else {
                    mVideoView.start();
                    isPlaying = true;
                    playBtn.setImageResource(R.drawable.ic_pause);
                }
            }
        });

        // set total duration
        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Converts milliseconds to whole seconds, dropping any remainder. For example,
                // 95,500 ms becomes 95 s.
                duration = mp.getDuration() / 1000;
                // Formats the seconds as minutes and seconds with two-digit padding, so 95 s
                // becomes "01:35". Minutes are padded but not capped, so 6000 s shows as "100:00".
                String durationString = String.format("%02d:%02d", duration / 60, duration % 60);
                durationTimer.setText(durationString);
            }
        });
        // RED COLOR OF PROGRESSBAR
        currentProgress.getProgressDrawable().setColorFilter(Color.RED, PorterDuff.Mode.SRC_IN);
        // The first filter above goes onto the drawable as loaded. mutate() gives this bar its own
        // drawable state, so the red filter set again here does not reach other users of the same
        // drawable.
        Drawable progressDrawable = currentProgress.getProgressDrawable().mutate();
        progressDrawable.setColorFilter(Color.RED, android.graphics.PorterDuff.Mode.SRC_IN);
        currentProgress.setProgressDrawable(progressDrawable);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.copyFrom(dialog.getWindow().getAttributes());
        dialog.getWindow().setAttributes(lp);
        // The android.resource scheme with this app's package name points at a resource bundled in
        // the app, and the URI is logged before use.
        uriPath = "android.resource://" + getPackageName() + "/2131820544";
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        Log.v("Vidoe-URI", "" + uriPath);
        mVideoView.setVideoURI(Uri.parse(uriPath));
        // Places the video surface above the rest of the window's content, so it is not hidden
        // behind the dialog's own views.
        mVideoView.setZOrderOnTop(true);
        mVideoView.start();


    }

    /**
     * Opens the registration form with the activity's id and course fields. submitRegister builds
     * its own local dialog, so the dismiss that follows closes only the video dialog.
     */
    public void applYtv(View view) {

        submitRegister(id, course);
        dialog.dismiss();
    }

    /**
     * Each social link handler opens a web URL with ACTION_VIEW and then closes the video dialog.
     * If nothing can handle the URL, startActivity throws and the dismiss is not reached.
     */
    public void youtube(View view) {

        Uri uri = Uri.parse("https://www.youtube.com/c/ExampleChannel");
        startActivity(new Intent(Intent.ACTION_VIEW, uri));
        dialog.dismiss();
    }

    public void facebook(View view) {

        Uri uri = Uri.parse("https://www.facebook.com/example.page");
        startActivity(new Intent(Intent.ACTION_VIEW, uri));
        dialog.dismiss();
    }

    public void twitter(View view) {

        Uri uri = Uri.parse("https://twitter.com/ExampleAccount");
        startActivity(new Intent(Intent.ACTION_VIEW, uri));
        dialog.dismiss();
    }

    public void instagram(View view) {

        Uri uri = Uri.parse("https://www.instagram.com/example_account/");
        startActivity(new Intent(Intent.ACTION_VIEW,uri));
        dialog.dismiss();
    }
    /**
     * Stores the skip choice under "item" in the "CheckItem" preferences. apply() updates the
     * in-memory copy at once and writes to disk in the background.
     */
    private void storeDialogStatusLaunch(boolean isChecked){
        SharedPreferences mSharedPreferences=getSharedPreferences("CheckItem",MODE_PRIVATE);
        SharedPreferences.Editor mEditor=mSharedPreferences.edit();
        mEditor.putBoolean("item",isChecked);
        mEditor.apply();

    }
    /**
     * Defaults to false, so the video dialog stays open on first launch until the skip box has
     * been checked.
     */
    private boolean getDialogStatusLaunch(){
        SharedPreferences mSharedPreferences=getSharedPreferences("CheckItem",MODE_PRIVATE);
        return mSharedPreferences.getBoolean("item",false);
    }

    private void openWhatsAppApply() {
        String smsNumber = "923001234567";
        // The action set to ACTION_MAIN here is replaced by ACTION_SEND below. The package
        // restriction means a toast shows instead if the chat app is not installed.
        Intent sendIntent = new Intent(Intent.ACTION_MAIN);
        // The jid extra gives the recipient as the number followed by the chat domain suffix. The
        // text extra carries the prefilled message.
        sendIntent.putExtra("jid", smsNumber + "@s.whatsapp.net");
        sendIntent.putExtra(Intent.EXTRA_TEXT, "Salam! \n I want to Join online class *Nazira Quran* \n\n\n\n *From Khulasa Tun Nahv \n جزاک اللّٰہ خیرا");
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setPackage("com.whatsapp");
        sendIntent.setType("text/plain");
        startWhatsApp(sendIntent);
    }

    /**
     * Stops the current adapter's database listener while the activity is not visible. onStart
     * replaces it with a new adapter that is listening.
     */
    @Override
    protected void onStop() {
        super.onStop();
        firebaseRecyclerAdapter.stopListening();

    }

    @Override
    protected void onDestroy() {


        super.onDestroy();

    }

    /**
     * Builds a new registration dialog on each call. It rebinds the shared form fields to this
     * dialog's views and fills the course name from the course argument. The dialog is shown only
     * at the end, after all listeners are in place.
     */
    public void submitRegister(final String id, final String course) {
        final Dialog dialog = new Dialog(this);
        // Sets the window enter and exit animation style through the window attributes before the
        // content is set.
        dialog.getWindow().getAttributes().windowAnimations = R.style.pdlg_default_animation;
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.add_register_dialog);
        final TextView tdate = dialog.findViewById(R.id.date);
        // The date and time are stamped when the form opens, not when it is submitted. That text
        // is what gets stored with the record.
        tdate.setText(DateFormat.getDateTimeInstance().format(new Date()));
        etStudentName = dialog.findViewById(R.id.etStudentName);
        etDOB = dialog.findViewById(R.id.etDOB);
        etAge = dialog.findViewById(R.id.etAge);
        etGender = dialog.findViewById(R.id.etGender);
        etEducation = dialog.findViewById(R.id.etEducation);
        etReligious = dialog.findViewById(R.id.etReligious);
        etFatherName = dialog.findViewById(R.id.etFatherName);
        etCityName = dialog.findViewById(R.id.etCityName);
        etLanguage = dialog.findViewById(R.id.etLanguage);
        etCourseName = dialog.findViewById(R.id.etCourseName);
        // Pre-fills the course name from the caller, but the field can still be edited before
        // submission.
        etCourseName.setText(course);
        etClassTime = dialog.findViewById(R.id.etClassTime);
        etContactNumber = dialog.findViewById(R.id.etContactNo);
        // These views are part of the form layout but are not checked. Their text is stored as-is
        // in the record.
        TextView officeUse = dialog.findViewById(R.id.officeUse);
        TextView pendingTime= dialog.findViewById(R.id.pendingTime);
        TextView updateMessage = dialog.findViewById(R.id.updateMessage);
        TextView tvUnread = dialog.findViewById(R.id.tvUnread);
        TextView salat_salam = dialog.findViewById(R.id.salat_salam);
        TextView onlineRegistration= dialog.findViewById(R.id.onlineRegistration);
        etSuggestMessage=dialog.findViewById(R.id.etSuggestMessage);
        TextView RegisterNow= dialog.findViewById(R.id.RegisterNow);
        TextView cancel= dialog.findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
        // The error sound is created once per registration dialog, reused for every failed
        // check in it, and released when the dialog closes.
        final MediaPlayer mp = MediaPlayer.create(MainActivity.this, R.raw.error);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                mp.release();
            }
        });
        // Country suggestions for the auto-complete field. Only the exact entries below trigger
        // the dialling-code fill-in.
        String[] countries = { "PAKISTAN", "INDIA", "USA", "UK", "CHINA",
                "AUSTRALIA", "TURKEY", "OMAN", "KUWAIT", "SAUDI ARABIA", "UAE", "QATAR", "HIND", "CANADA"};
        ArrayAdapter<String> adapter = new ArrayAdapter<>
                (this, R.layout.checked_tv,countries);
        etCountryName = dialog.findViewById(R.id.etCountryName);
        // Suggestions appear after the first typed character.
        etCountryName.setThreshold(1);


        etCountryName.setAdapter(adapter);
        // Rewrites the contact number whenever the country text changes to an exact,
        // case-sensitive match.
        etCountryName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


                // The whole country text is compared without trimming, and a match replaces
                // anything already typed in the contact field. For example, "UAE" sets "971",
                // while "uae" or "UAE " leaves the number unchanged. USA and CANADA both give "1",
                // and INDIA and HIND both give "91".
                if (etCountryName.getText().toString().equals("PAKISTAN")) {

                    etContactNumber.setText("92");
                } else if (etCountryName.getText().toString().equals("INDIA")) {
                    etContactNumber.setText("91");
                } else if (etCountryName.getText().toString().equals("USA")) {
                    etContactNumber.setText("1");
                } else if (etCountryName.getText().toString().equals("UK")) {
                    etContactNumber.setText("44");
                } else if (etCountryName.getText().toString().equals("CANADA")) {
                    etContactNumber.setText("1");
                } else if (etCountryName.getText().toString().equals("AUSTRALIA")) {
                    etContactNumber.setText("61");
                } else if (etCountryName.getText().toString().equals("SAUDI ARABIA")) {
                    etContactNumber.setText("966");
                } else if (etCountryName.getText().toString().equals("UAE")) {
                    etContactNumber.setText("971");
                } else if (etCountryName.getText().toString().equals("OMAN")) {
                    etContactNumber.setText("968");
                } else if (etCountryName.getText().toString().equals("QATAR")) {
                    etContactNumber.setText("974");
                } else if (etCountryName.getText().toString().equals("KUWAIT")) {
                    etContactNumber.setText("965");
                } else if (etCountryName.getText().toString().equals("CHINA")) {
                    etContactNumber.setText("86");
                } else if (etCountryName.getText().toString().equals("TURKEY")) {
                    etContactNumber.setText("90");
                }else if (etCountryName.getText().toString().equals("HIND")) {
                    etContactNumber.setText("91");
                }
            }
            public void afterTextChanged(Editable s) {

            }
        });

        // Reads every field, then checks them one at a time in a fixed order. Only the first
        // failing field gets the error, shake and sound, and the rest are not checked on that tap.
        // Gender and language are never checked and may be empty.
        RegisterNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed copies are used for the empty checks and stored in the record. Some of
                // the later equality checks read the raw, untrimmed field text instead.
                String date = tdate.getText().toString().trim();
                final String sName = etStudentName.getText().toString().trim();
                final String sDOB = etDOB.getText().toString().trim();
                final String sAge = etAge.getText().toString().trim();
                final String sGender = etGender.getText().toString().trim();
                final String sEducation = etEducation.getText().toString().trim();
                final String sReligious = etReligious.getText().toString().trim();
                final String sFather = etFatherName.getText().toString().trim();
                final String sCountry = etCountryName.getText().toString().trim();
                final String sCity = etCityName.getText().toString().trim();
                final String sLanguage = etLanguage.getText().toString().trim();
                final String sCourseName = etCourseName.getText().toString().trim();
                final String sClassTime = etClassTime.getText().toString().trim();
                final String sWhatsApp = etContactNumber.getText().toString().trim();
                final String sSuggestMessage= etSuggestMessage.getText().toString().trim();
                String sOfficeUse = officeUse.getText().toString().trim();
                String sPendingTime = pendingTime.getText().toString().trim();
                String sUpdateMessage = updateMessage.getText().toString().trim();
                String sTvUnread = tvUnread.getText().toString().trim();



                // The order of checks is: name, father, date of birth, age, education, religious,
                // city, country, course, class time, contact empty, contact length, specific
                // rejected numbers, and finally the family-number field being empty.
                if (TextUtils.isEmpty(sName)) {
                    etStudentName.setError("This fields can't be blank");
                    etStudentName.startAnimation(shakeError());
                    mp.start();


                } else if (TextUtils.isEmpty(sFather)) {
                    etFatherName.setError("This fields can't be blank");
                    etFatherName.startAnimation(shakeError());
                    mp.start();
                }
                else if (TextUtils.isEmpty(sDOB)) {
                    etDOB.setError("This fields can't be blank");
                    etDOB.startAnimation(shakeError());
                    mp.start();
                }
                else if (TextUtils.isEmpty(sAge)) {
                    etAge.setError("This fields can't be blank");
                    etAge.startAnimation(shakeError());
                    mp.start();
                }
                else if (TextUtils.isEmpty(sEducation)) {
                    etEducation.setError("This fields can't be blank");
                    etEducation.startAnimation(shakeError());
                    mp.start();
                } else if (TextUtils.isEmpty(sReligious)) {
                    etReligious.setError("This fields can't be blank");
                    etReligious.startAnimation(shakeError());
                    mp.start();
                }
                else if (TextUtils.isEmpty(sCity)) {
                    etCityName.setError("This fields can't be blank");
                    etCityName.startAnimation(shakeError());
                    mp.start();
                }
                else if (TextUtils.isEmpty(sCountry)) {
                    etCountryName.setError("This fields can't be blank");
                    etCountryName.startAnimation(shakeError());
                    mp.start();
                } else if (TextUtils.isEmpty(sCourseName)) {
                    etCourseName.setError("This fields can't be blank");
                    etCourseName.startAnimation(shakeError());
                    mp.start();
                } else if (TextUtils.isEmpty(sClassTime)) {
                    etClassTime.setError("This fields can't be blank");
                    etClassTime.startAnimation(shakeError());
                    mp.start();
                }
                else if (TextUtils.isEmpty(sWhatsApp)) {
                    etContactNumber.setError("This fields can't be blank");
                    etContactNumber.startAnimation(shakeError());
                    mp.start();
                }
                else if ( etContactNumber.getText().toString().trim().length()<12){
                    etContactNumber.startAnimation(shakeError());
                    mp.start();
                    etContactNumber.setError("invalid number please enter correct number");
                }
                else if (etContactNumber.getText().toString().trim().length()>13){
                    etContactNumber.startAnimation(shakeError());
                    mp.start();
                    etContactNumber.setError("invalid number! type correct number ex: Country code like: 92, 91, 44, 971, 966 after Number: 10 digits number");
                }
                else if (etContactNumber.getText().toString().equals("923001234567")){
                    etContactNumber.startAnimation(shakeError());
                    mp.start();
                    etContactNumber.setError("invalid number please enter correct your number");

                }
                else if (etContactNumber.getText().toString().equals("923001234568")){
                    etContactNumber.startAnimation(shakeError());
                    mp.start();
                    etContactNumber.setError("invalid number please enter correct your number");

                }
                else if (etSuggestMessage.getText().toString().equals("923001234567")){
                    etSuggestMessage.startAnimation(shakeError());
                    mp.start();
                    etSuggestMessage.setError("invalid number please enter correct your number");

                }
                else if (etSuggestMessage.getText().toString().equals("923001234568")){
                    etSuggestMessage.startAnimation(shakeError());
                    mp.start();
                    etSuggestMessage.setError("invalid number please enter correct your number");

                }else if (etContactNumber.getText().toString().equals("03001234567")){
                    etContactNumber.startAnimation(shakeError());
                    mp.start();
                    etContactNumber.setError("invalid number please enter correct your number");

                }else if (etContactNumber.getText().toString().equals("03001234568")){
                    etContactNumber.startAnimation(shakeError());
                    mp.start();
                    etContactNumber.setError("invalid number please enter correct your number");

                }
                else if (TextUtils.isEmpty(sSuggestMessage)){
                    etSuggestMessage.startAnimation(shakeError());
                    mp.start();
                    etSuggestMessage.setError("This fields can't be blank");
                }

                else {
                    // Dismissing first also fires the dismiss listener, which releases the error
                    // sound player before the write begins.
                    dialog.dismiss();
                    // push() creates a unique, time-ordered key on the client without waiting for
                    // the server. The same key is used both as the child name and inside the
                    // record.
                    String registerID = databaseTotal.push().getKey();
                    // The write is queued with no completion listener. The success dialog and the
                    // chat message that follow run immediately and do not wait for the result.
                    databaseTotal.child(registerID).setValue(new Admission(registerID, sName, sFather, sDOB, sAge, sGender,
                            sEducation, sReligious, sCity, sCountry, sLanguage, sCourseName, sClassTime, sWhatsApp, date,
                            sSuggestMessage, sOfficeUse, sPendingTime, sUpdateMessage, sTvUnread));
                    prettyDialogDone();
                    // The form fields still refer to the views of the dismissed dialog, and those
                    // views keep their text, so the message is built from what was just submitted.
                    SendwhatsApp();
                }

            }
        });
        dialog.show();
    }
    /**
     * Builds a labelled summary from the current form-field text and opens it in the chat app. It
     * must run only after submitRegister has bound those fields, because before the first call
     * they are null.
     */
    public void SendwhatsApp(){
        String smsNumber = "923001234567"; // without '+'
        String smsMessage = ""
                + "🌹*Registration Details Required*🌹"
                + "\n*Student Name:* <-----> ```"+etStudentName.getText().toString()+"```"
                + "\n*Father Name:* <-----> ```"+etFatherName.getText().toString()+"```"
                + "\n*Date of birth:* <-----> ```"+etDOB.getText().toString()+"```"
                + "\n*Student Age:* <-----> ```"+etAge.getText().toString()+"```"
                + "\n*Gender:* <-----> ```"+etGender.getText().toString()+"```"
                + "\n*City Name:* <-----> ```"+etCityName.getText().toString()+"```"
                + "\n*Country Name:* <-----> ```"+etCountryName.getText().toString()+"```"
                + "\n*Education:* <-----> ```"+etEducation.getText().toString()+"```"
                + "\n*Religious:* <-----> ```"+etReligious.getText().toString()+"```"
                + "\n*Language:* <-----> ```"+etLanguage.getText().toString()+"```"
                + "\n*Course Name:* <-----> ```"+etCourseName.getText().toString()+"```"
                + "\n*Class Time:* <-----> ```"+etClassTime.getText().toString()+"```"
                + "\n*WhatsApp No:* <-----> ```"+etContactNumber.getText().toString()+"```"
                + "\n*Family No:* <-----> ```"+etSuggestMessage.getText().toString()+"```\n";
        Intent sendIntent = new Intent(Intent.ACTION_MAIN);
        // The ACTION_MAIN given to the constructor is replaced here. The intent goes out as a view
        // of a send link, restricted to the chat app's package.
        sendIntent.setAction(Intent.ACTION_VIEW);
        sendIntent.setPackage("com.whatsapp");
        // Uri.encode percent-encodes the message, so newlines, spaces, asterisks and emoji survive
        // inside the query parameter.
        sendIntent.setData(Uri.parse("https://api.whatsapp.com/send?phone=" + smsNumber + "&text=" + Uri.encode(smsMessage)));
        // If the chat app is missing, the package restriction makes the start fail, and
        // startWhatsApp shows a toast instead.
        startWhatsApp(sendIntent);


    }




    /**
     * Shows the course details in a centred popup with three actions: close, a prefilled chat, or
     * the registration form. The course TextViews are activity fields and are overwritten each
     * time this runs.
     */
    private void showActionDialog(String cId, String cName, String cDuration, String cClass) {
    Button btnStartWhatsAppChat, btnSubmitRegister;
    ImageView closeDialog;
        final View view = getLayoutInflater().inflate(R.layout.show_action_dialog, null);
        btnStartWhatsAppChat = view.findViewById(R.id.startWhatsAppChat);
        btnSubmitRegister = view.findViewById(R.id.submitRegister);
        closeDialog=view.findViewById(R.id.closeDialog);
        tvCourseName = view.findViewById(R.id.tvCourseName);
        tvCourseDuration = view.findViewById(R.id.tvCourseDuration);
        tvClassDuration = view.findViewById(R.id.tvClassDuration);
        tvCourseName.setText(cName);
        tvCourseDuration.setText(cDuration);
        tvClassDuration.setText(cClass);
        AlertDialog.Builder adb = new AlertDialog.Builder(MainActivity.this);
        adb.setView(view);
        // This local shadows the alertDialog field and is the instance the listeners below
        // dismiss.
        AlertDialog alertDialog = adb.create();
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Window window = alertDialog.getWindow();
        window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        window.setGravity(Gravity.CENTER);

        alertDialog.show();
        closeDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
        btnStartWhatsAppChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                openWhatsApp(cId, cName, cDuration, cClass);
                alertDialog.dismiss();
            }
        });

        btnSubmitRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The registration dialog is opened before this popup is dismissed. They are
                // separate dialogs, so closing this one leaves the form open.
                submitRegister(cId, cName);
                alertDialog.dismiss();
            }
        });
    }

    /**
     * The success dialog after a registration. Because it cannot be cancelled, it closes only
     * through one of its two buttons: OK then shows a confirmation snackbar, and the share button
     * opens the share sheet.
     */
    private void prettyDialogDone() {
        final PrettyDialog pDialog = new PrettyDialog(this);


        // Back presses and outside taps are ignored, so the user must pick a button.
        pDialog.setCancelable(false);

        pDialog.setIcon(
                R.drawable.ic_check_circle_black_24dp,     // icon resource
                R.color.pdlg_color_green,      // icon tint
                new PrettyDialogCallback() {        // icon OnClick listener
                    @Override
                    public void onClick() {

                    }
                });

        pDialog.setTitle("Submit Successfully")
                .setMessage("Admin will contact you soon in 48 hours")
                .addButton(
                        "OK",                                   // button text

                        R.color.pdlg_color_white,              // button text color
                        R.color.pdlg_color_green,              // button background color

                        new PrettyDialogCallback() {  // button OnClick listener
                            @Override
                            public void onClick() {
                                pDialog.dismiss();
                                // The snackbar attaches to the root relative layout. tvDisplay
                                // belongs to the custom view that showSnackbar inserts, and
                                // tapping it dismisses the snackbar early.
                                final Snackbar snackbar = showSnackbar(relative, Snackbar.LENGTH_LONG);
                                snackbar.show();
                                TextView tvOK = snackbar.getView().findViewById(R.id.tvDisplay);
                                tvOK.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        snackbar.dismiss();
                                    }
                                });


                            }
                        }
                )
                .addButton(
                        "Share to friends",                                   // button text
                        R.color.pdlg_color_white,              // button text color
                        R.color.pdlg_color_blue,              // button background color

                        new PrettyDialogCallback() {  // button OnClick listener
                            @Override
                            public void onClick() {
                                shareToFriends();
                                pDialog.dismiss();
                            }
                        }
                )
                .show();
    }

    /**
     * Builds an empty-text snackbar, stretches it to full width and puts a custom layout first
     * inside it. The caller is responsible for showing it.
     */
    private Snackbar showSnackbar(RelativeLayout relativeLayout, int snackDuration) {
        Snackbar snackbar = Snackbar.make(relativeLayout, "",
                snackDuration);
        View customView = getLayoutInflater().inflate(R.layout.submit_snakbar, null);
        snackbar.getView().setBackgroundColor(Color.WHITE);
        // This background replaces the white colour set on the line above, so only the drawable
        // remains.
        snackbar.getView().setBackground(getResources().getDrawable(R.drawable.ic_check_circle_black_24dp));
        Snackbar.SnackbarLayout snackbarView = (Snackbar.SnackbarLayout) snackbar.getView();
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) snackbarView.getLayoutParams();
        layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
        snackbarView.setLayoutParams(layoutParams);
        // Adding at index 0 places the custom view before the snackbar's default message and
        // action views.
        snackbarView.addView(customView, 0);
        return snackbar;
    }

    /**
     * Always goes through a chooser, so the user picks the target app each time.
     */
    public void shareToFriends() {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(
                Intent.EXTRA_SUBJECT,
                "Sample subject"
        );
        sendIntent.putExtra(
                Intent.EXTRA_TEXT,
                " *Arabic Grammar (Khulasa Tun Nahv)* \n *1-* Arabic Grammar (Khulasa Tun Nahv) Book Easy Reading \n *2-* Read in resuming \n *3-* Quick Jump With Easy Button \n *4-* Jump in any Page You Want \n *5-* Jump in any content \n *6-* Get Discount Offer Courses Info \n *7-* Join onlne courses from anywhere Learn Online Arabic Grammer Courses And More \n Get It Free Download Now \n https://play.google.com/store/apps/details?id=com.syvovio.khulasatunnahv.khulasatunnahv"
        );
        startActivity(Intent.createChooser(sendIntent, "Share Via"));
    }

    /**
     * Returns a new horizontal shake for each call, so several fields can animate independently.
     */
    public TranslateAnimation shakeError() {
        TranslateAnimation shake = new TranslateAnimation(0, 10, 0, 0);
        shake.setDuration(500);
        // The view moves up to 10 px to the right, and CycleInterpolator(7) makes 7 back-and-forth
        // cycles within 500 ms, about 71 ms per cycle.
        shake.setInterpolator(new CycleInterpolator(7));
        return shake;

    }

    /**
     * The same success dialog as prettyDialogDone, but with only an OK button that closes it.
     */
    private void prettyDialog() {
        final PrettyDialog pDialog = new PrettyDialog(this);


        pDialog.setCancelable(false);

        pDialog.setIcon(
                R.drawable.ic_check_circle_black_24dp,     // icon resource
                R.color.pdlg_color_green,      // icon tint
                new PrettyDialogCallback() {        // icon OnClick listener
                    @Override
                    public void onClick() {

                    }
                });

        pDialog.setTitle("Submit Successfully")
                .setMessage("Admin will contact you soon in 48 hours")
                .addButton(
                        "OK",                                   // button text
                        R.color.pdlg_color_white,              // button text color
                        R.color.pdlg_color_green,              // button background color
                        new PrettyDialogCallback() {  // button OnClick listener
                            @Override
                            public void onClick() {
                                pDialog.dismiss();

                            }
                        }
                )

                .show();
    }

    /**
     * Builds a new adapter on each start, backed by the course node, with each child read as a
     * Course. It starts listening before the adapter is attached to the list.
     */
    @Override
    public void onStart() {
        super.onStart();
        // The query is the whole course node, so every child appears as a row in the database's
        // key order.
        FirebaseRecyclerOptions<Course> options =
                new FirebaseRecyclerOptions.Builder<Course>()
                        .setQuery(databaseReference, Course.class)
                        .build();



        firebaseRecyclerAdapter = new FirebaseRecyclerAdapter<Course, BlogViewHolder>(options) {
            @Override
            public BlogViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // The mView field ends up holding the last row view inflated.
                mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.courses_listview, parent, false);
                return new BlogViewHolder(mView);
            }



            @Override
            protected void onBindViewHolder(BlogViewHolder holder, final int position, final Course model) {
                holder.setDetails(model.getCourseId(), model.getCourseNameEng(), model.getCourseNameUrdu(), model.getCourseDurationEng(), model.getCourseDurationUrdu(), model.getClassTimeEng(),model.getClassTimeUrdu(),model.getNewStudent(),model.getJoinedStudent());


                // The three row listeners are set again on every bind. Because of that, a recycled
                // row always acts on the course it currently shows and not on an earlier one.
                holder.info.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showActionDialog( model.getCourseId(), model.getCourseNameEng(), model.getCourseDurationEng(), model.getClassTimeEng());

                    }
                });
                holder.demoClasses.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openWhatsApp(model.getCourseId(), model.getCourseNameEng(), model.getCourseDurationEng(), model.getClassTimeEng());
                    }
                });
                holder.applynow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        submitRegister(model.getCourseId(),model.getCourseNameEng() );

                    }
                });


            }
        };
        // Listening starts here and is matched by the stopListening call in onStop.
        firebaseRecyclerAdapter.startListening();
        mBloglist.setAdapter(firebaseRecyclerAdapter);


    }


    /**
     * Holds the row buttons whose listeners are set in onBindViewHolder. Its field initializers
     * run after super(itemView) returns, so itemView is already set when they call findViewById.
     */
    public static class BlogViewHolder extends RecyclerView.ViewHolder {
        /**
         * These three buttons are the only holder fields read outside the class: details, a chat
         * about the course, and apply.
         */
        AppCompatButton info= itemView.findViewById(R.id.info);
        AppCompatButton demoClasses= itemView.findViewById(R.id.imageDemoClass);
        AppCompatButton applynow= itemView.findViewById(R.id.imageApply);

        TextView tvCoursenNameEng = itemView.findViewById(R.id.tvTitleMadaniQaidahEng);
        TextView tvDurationEng = itemView.findViewById(R.id.tvDurationEng);
        TextView tvClassTimeEng = itemView.findViewById(R.id.tvClassTimeEng);
        TextView tvMorningNight = itemView.findViewById(R.id.tvMoringNight);
        TextView tvListCourseNameUrdu = itemView.findViewById(R.id.tvTitleMadaniQaidahUrdu);
        TextView tvDurationUrdu = itemView.findViewById(R.id.tvDurationUrdu);
        TextView tvClassTimeUrdu= itemView.findViewById(R.id.tvClassTimeUrdu);
        TextView tvMorningToNight= itemView.findViewById(R.id.tvMorningToNight);
        TextView salatSalam= itemView.findViewById(R.id.salatSalam);

        public BlogViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Looks up each TextView by id again and sets the matching string. A null value sets empty
         * text. The id argument does not change any view.
         */
        public void setDetails(String id, String course, String courseUrdu, String duration, String durationUrdu, String time, String timeUrdu,String newStudent, String joinedStudent) {
            TextView tvTitleMadaniQaidah = itemView.findViewById(R.id.tvTitleMadaniQaidahEng);
            tvTitleMadaniQaidah.setText(course);

            TextView tvTitleMadaniQaidahUrdu = itemView.findViewById(R.id.tvTitleMadaniQaidahUrdu);
            tvTitleMadaniQaidahUrdu.setText(courseUrdu);

            TextView tvDurationEng = itemView.findViewById(R.id.tvDurationEng);
            tvDurationEng.setText(duration);

            TextView tvDurationUrdu = itemView.findViewById(R.id.tvDurationUrdu);
            tvDurationUrdu.setText(durationUrdu);

            TextView tvClassTimeEng = itemView.findViewById(R.id.tvClassTimeEng);
            tvClassTimeEng.setText(time);

            TextView tvClassTimeUrdu = itemView.findViewById(R.id.tvClassTimeUrdu);
            tvClassTimeUrdu.setText(timeUrdu);

            TextView tvOneNew = itemView.findViewById(R.id.tv1New);
            tvOneNew.setText(newStudent);

            TextView tvJoined = itemView.findViewById(R.id.tvJoined);
            tvJoined.setText(joinedStudent);


        }

    }

    /**
     * Takes a View so it matches the signature used for android:onClick handlers declared in
     * layout XML.
     */
    public void arabiGrammar(View view) {
        startActivity(new Intent(MainActivity.this, Nisab_Us_Sarf.class));


    }


    public void openLogin(View view) {
        startActivity(new Intent(MainActivity.this, Login_Activity.class));
    }

    public void submitVideo(View view) {
        sendUsVideo();
    }

    /**
     * Uses the same send pattern as openWhatsAppApply, with its own prefilled text, and goes
     * through startWhatsApp.
     */
    private void sendUsVideo() {
        Intent sendIntent = new Intent(Intent.ACTION_MAIN);
        sendIntent.putExtra("jid", "923" + "@s.whatsapp.net");
        sendIntent.putExtra(Intent.EXTRA_TEXT, "Salam! \n I want to send my Kids Talented Video \n Help us what i do for this? \n\n\n *From Khulasa Tun Nahv \n جزاک اللّٰہ خیرا");
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setPackage("com.whatsapp");
        sendIntent.setType("text/plain");
        startWhatsApp(sendIntent);
    }

    /** Opens the chat app, or says that it is not installed. */
    private void startWhatsApp(Intent intent) {
        try {
            // A package-restricted intent for an app that is not installed throws
            // ActivityNotFoundException, which the catch turns into a toast. Other exceptions
            // still propagate.
            startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(this, "WhatsApp not Installed", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * If the chat app is installed, opens a conversation by explicit component with the jid extra.
     * Otherwise it shows a toast and opens the app's store listing.
     */
    private void openWhatsAppError() {
        if (whatsappInstalled("com.whatsapp")) {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.setComponent(new ComponentName("com.whatsapp",
                    "com.whatsapp.Conversation"));
            intent.putExtra("jid", PhoneNumberUtils.stripSeparators("923001234568") + "@s.whatsapp.net"); //phone number without "+" prefix
            startActivity(intent);
        } else {
            Uri uri = Uri.parse("market://details?id=com.whatsapp");
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            Toast.makeText(this,
                    "WhatsApp not Installed",
                    Toast.LENGTH_SHORT).show();
            // The store intent is started directly, without the catch that startWhatsApp provides.
            startActivity(goToMarket);
        }
    }

    /**
     * getPackageInfo throws NameNotFoundException when the package is not known to the system.
     * That exception is the only thing that produces false here.
     */
    private boolean whatsappInstalled(String uri) {
        PackageManager pm = getPackageManager();
        boolean app_installed;
        try {
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Follows the same logic as openWhatsAppError, but checks through whatsappInstalledOrNot,
     * which behaves the same way as whatsappInstalled.
     */
    private void errorMessage() {
        if (whatsappInstalledOrNot("com.whatsapp")) {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.setComponent(new ComponentName("com.whatsapp",
                    "com.whatsapp.Conversation"));
            intent.putExtra("jid", PhoneNumberUtils.stripSeparators("923001234568") + "@s.whatsapp.net"); //phone number without "+" prefix
            startActivity(intent);
        } else {
            Uri uri = Uri.parse("market://details?id=com.whatsapp");
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            Toast.makeText(this,
                    "WhatsApp not Installed",
                    Toast.LENGTH_SHORT).show();
            startActivity(goToMarket);
        }
    }

    /**
     * Sends a course summary made from the row's English fields through ACTION_SEND, restricted to
     * the chat app's package. Failures go to the startWhatsApp toast.
     */
    private void openWhatsApp(String cId, String cName, String cDuration, String cClass) {
        String smsNumber = "923001234567"; // without '+'
        String smsMessage = ""
                + "🌹*Join In Course*🌹"
                + "\n*Course Name:* <-----> ```" + cName + "```"
                + "\n*Course Duration:* <-----> ```" + cDuration + "```"
                + "\n*Class Duration:* <-----> ```" + cClass + "```"
                + "\n*Admission Fee:* <-----> ```<...>```"
                + "\n*Course Fee:* <-----> ```<...>```"
                + "\n\n*App Name:* <-----> ```Madani Qaidah Pro```\n";
        Intent sendIntent = new Intent(Intent.ACTION_MAIN);
        sendIntent.putExtra("jid", smsNumber + "@s.whatsapp.net");
        sendIntent.putExtra(Intent.EXTRA_TEXT, smsMessage);
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setPackage("com.whatsapp");
        sendIntent.setType("text/plain");
        startWhatsApp(sendIntent);
    }

    private boolean whatsappInstalledOrNot(String uri) {
        PackageManager pm = getPackageManager();
        boolean app_installed;
        try {
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * The action bar is hidden in onCreate, so this inflated menu is reached only where an options
     * menu can still be shown. The popup on the list icon offers the same menu resource.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    /**
     * Sends each known id to its handler. The result comes from the superclass regardless of
     * isHandled.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        Boolean isHandled = false;

        switch (item.getItemId()) {
            case R.id.action_exit: {
                isHandled = true;
                onClickMenuExit(item);
                break;
            }
            case R.id.action_share: {
                isHandled = true;
                onClickMenuShare(item);
                break;
            }

            case R.id.check_update: {
                isHandled = true;
                onClickMenuCheckUpdate(item);
                break;
            }


            case R.id.more_apps: {
                isHandled = true;
                onClickMenuMoreApps(item);
                break;
            }

            case R.id.rate_us: {
                isHandled = true;
                onClickMenuRateUs(item);
                break;
            }

        }
        return super.onOptionsItemSelected(item);

    }

    // MENU HANDLER [START]
    public void onClickMenuExit(final MenuItem item) {
        // Sets the slide transition used as the activity finishes.
        overridePendingTransition(R.anim.anim_right_in, R.anim.anim_left_out);
        finish();
    }

    /**
     * Opens the store listing through the market scheme. Unlike the chat intents, this start has
     * no catch around it.
     */
    public void onClickMenuRateUs(final MenuItem item) {
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse("market://details?id=com.syvovio.nisab_us_sarf"));
        startActivity(i);
        overridePendingTransition(R.anim.anim_right_in, R.anim.anim_left_out);
    }

    /**
     * Opens another app's store listing with the same transition. This id has no case in either
     * menu switch.
     */
    public void onClickMenuAcadmyApp(final MenuItem item) {
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse("market://details?id=com.madaniya.alqaidatul.alqaidatulmadaniya"));
        startActivity(i);
        overridePendingTransition(R.anim.anim_right_in, R.anim.anim_left_out);
    }

    /**
     * Opens the same listing as rate us, where any update would be installed.
     */
    public void onClickMenuCheckUpdate(final MenuItem item) {
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse("market://details?id=com.syvovio.nisab_us_sarf"));
        startActivity(i);
        overridePendingTransition(R.anim.anim_right_in, R.anim.anim_left_out);
    }

    /**
     * Uses an https link instead of the market scheme, so a browser can open it as well as a store
     * app.
     */
    public void onClickMenuMoreApps(final MenuItem item) {

        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse("https://play.google.com/store/apps/dev?id=0000000000000000000"));
        startActivity(i);
        overridePendingTransition(R.anim.anim_right_in, R.anim.anim_left_out);
    }

    /**
     * Shares a fixed promotional text through a chooser, then applies the slide transition.
     */
    public void onClickMenuShare(final MenuItem item) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(
                Intent.EXTRA_SUBJECT,
                "Sample subject"
        );
        sendIntent.putExtra(
                Intent.EXTRA_TEXT,
                " *Arabic Grammar (Nisab-Us-Sarf)* \n *1-* Arabic Grammar (Nisab-Us-Sarf) Book Easy Reading In PDF \n *2-* Read in resuming \n *3-* Quick Jump Left to right \n *4-* Jump in any Page You Want \n *5-* Jump in any content  \n Get It Free Download Now \n https://play.google.com/store/apps/details?id=com.syvovio.nisab_us_sarf"
        );
        startActivity(Intent.createChooser(sendIntent, "Share Via"));
        overridePendingTransition(R.anim.anim_right_in, R.anim.anim_left_out);
    }

    /**
     * Does not call the superclass, so the default back action never runs. A first press arms the
     * exit for 3 seconds, and a second press within that time leaves.
     */
    @Override
    public void onBackPressed() {
        Log.d(TAG1, "click");

        // Second press: opens the home screen, finishes, and ends the process with System.exit.
        // For example, presses at 0 s and 2 s exit, while a press at 4 s finds the flag already
        // reset and only arms it again.
        if (twice == true)
        {   Intent startMain = new Intent(Intent.ACTION_MAIN);
            startMain.addCategory(Intent.CATEGORY_HOME);
            startMain.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(startMain);
            finish();
            System.exit(0);
        }
        twice = true; // Set twice to true;
        Log.d(TAG1, "twice: " + twice);
        Toast.makeText(this, "Please press BACK again to exit",
                Toast.LENGTH_SHORT).show();
        // Each press schedules its own reset 3000 ms later, and the reset clears the flag no
        // matter what has happened since.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                twice = false; // Set twice to false
                Log.d(TAG1, "twice: " + twice);
            }
        }, 3000);//Clickable twice after 3 s

    }
    /**
     * Sets string defaults for the four update keys, applies settings and defaults, then fetches
     * values with a 4-hour cache, which is 14,400 seconds. A fetch newer than that is served from
     * cache. The comparison runs in the completion listener.
     */
    public void checkAppUpdate() {

        // Every default is a String, which getValue relies on when it casts a fallback value.
        final HashMap<String, Object> firebaseDefaultMap = new HashMap<>();
        firebaseDefaultMap.put(FB_RC_KEY_TITLE, "Update Available");
        firebaseDefaultMap.put(FB_RC_KEY_DESCRIPTION, "A new version of the application is available please click below to update the latest version.");
        firebaseDefaultMap.put(FB_RC_KEY_FORCE_UPDATE_VERSION, "1");
        firebaseDefaultMap.put(FB_RC_KEY_LATEST_VERSION, "1");
// Initialize Firebase Remote Config.
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
// Define Firebase Remote Config Settings.
        FirebaseRemoteConfigSettings firebaseRemoteConfigSettings =
                new FirebaseRemoteConfigSettings.Builder()
                        .setDeveloperModeEnabled(false)
                        .build();
// Now set the Remote Config settings.
        mFirebaseRemoteConfig.setConfigSettings(firebaseRemoteConfigSettings);
// Set the default parameters.
        mFirebaseRemoteConfig.setDefaults(firebaseDefaultMap);
// Fetch the new data after every 4 hours.
        long cacheExpiration = TimeUnit.HOURS.toSeconds(4); //in seconds.
// Make request.
        mFirebaseRemoteConfig.fetch(
                cacheExpiration
        ).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> task) {
                if (task.isSuccessful()) {
                    // Makes the fetched values active, so the getString calls that follow return
                    // them instead of earlier ones.
                    mFirebaseRemoteConfig.activateFetched();
//Retrieve value for each parameter:
                    String title = getValue(FB_RC_KEY_TITLE, firebaseDefaultMap);
                    String description = getValue(FB_RC_KEY_DESCRIPTION, firebaseDefaultMap);
                    // parseInt throws NumberFormatException inside the listener if the remote
                    // value is not a whole number.
                    int forceUpdateVersion = Integer.parseInt(getValue(FB_RC_KEY_FORCE_UPDATE_VERSION, firebaseDefaultMap));

// getValue returns the latest_version or default value("1") if it is empty.
                    int latest_version = Integer.parseInt(getValue(FB_RC_KEY_LATEST_VERSION, firebaseDefaultMap));
                    int installedVersion;
                    try {
                        // Compared against the remote numbers. The fallback of 1 applies only if
                        // this app's own package cannot be found.
                        installedVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
                    } catch (PackageManager.NameNotFoundException e) {
                        installedVersion = 1;
                    }
                    // The update dialog is built only when both the latest and force-update
                    // versions exceed the installed version code. With the default value of "1"
                    // for both, nothing is shown until Remote Config supplies larger numbers.
                    if (latest_version > installedVersion) {
// A dialog is created only on the forced path, so a newer latest_version alone shows nothing
// new. It is built with the forced flag true and made non-cancelable below.
if (forceUpdateVersion > installedVersion) {
    // For example, with installed 5, latest 7 and force 6, the dialog is built with its forced
    // flag set. With force 5, it is not built.
    appUpdateDialog = new AppUpdateDialog(MainActivity.this, title, description, true);
                        }
                    // Shows the dialog only when it was built. It cannot be cancelled, and its
                    // width is set to match the screen after show.
                    if (appUpdateDialog != null) {
                    appUpdateDialog.setCancelable(false);
                    appUpdateDialog.show();
                    appUpdateDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                    }
                    }
                }else
                    Toast.makeText(MainActivity.this, "Fetch Failed", Toast.LENGTH_SHORT).show();
            }
        });
    }
    /**
     * Returns the active Remote Config string for the key, or the default from the map when that
     * string is empty.
     */
    public String getValue(String key, HashMap<String, Object> firebaseDefaultMap) {
        String value = mFirebaseRemoteConfig.getString(key);
        // Remote Config returns an empty string for a key that has no value, and that is the case
        // this fallback covers.
        if (TextUtils.isEmpty(value)) {
            value = (String) firebaseDefaultMap.get(key);
        }
        return value;
    }



}
