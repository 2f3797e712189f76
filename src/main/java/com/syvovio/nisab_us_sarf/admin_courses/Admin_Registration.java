/*
 * Shows an admin the registrations stored under the "Madani Qaidah Register" database node as a
 * live list, with a running count of its children. Tapping a row opens an editable dialog. From it
 * the admin can text the student, copy the prepared message, add a contact or open a chat link.
 * The dialog's update button copies the edited record into "DoneRegistration" and then offers to
 * delete the original. A long press goes straight to that delete confirmation. The dialog's views
 * are kept in fields each time it opens, so the messaging methods read whichever dialog was opened
 * last. The list adapter is rebuilt in onStart and stopped in onStop, and onDestroy clears the
 * count listener and any delayed callback.
 */
package com.syvovio.nisab_us_sarf.admin_courses;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.ContactsContract;
import android.telephony.SmsManager;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syvovio.nisab_us_sarf.R;
import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.firebase.ui.database.FirebaseRecyclerOptions;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import libs.mjn.prettydialog.PrettyDialog;
import libs.mjn.prettydialog.PrettyDialogCallback;

/**
 * Drives three database paths. It reads and deletes under "Madani Qaidah Register" and writes
 * finished records under "DoneRegistration". The "LastRegistration" reference is created here but
 * no method shown reads or writes it.
 */
public class Admin_Registration extends AppCompatActivity {

    DatabaseReference databaseDone;
    DatabaseReference databaseIstikhra;
    DatabaseReference databaseTotal;
    DatabaseReference databaseReference;
    /**
     * Held so that onDestroy can detach the exact listener registered in onCreate. Without it, the
     * count callback would keep firing after the activity is gone.
     */
    ValueEventListener countListener;
    /**
     * Created while the activity is being built on the main thread, so posted runnables run on the
     * UI thread. It carries the 3-second delayed delete prompt queued by the update button, and
     * onDestroy clears it.
     */
    final Handler handler = new Handler();
    TextView tdate;
    TextView tvRegister;
    TextView tvTotalDisplay;
    TextView registration;
    TextView tvTotal;
    /**
     * Written by saveBitmap and read by shareIt. shareIt therefore builds its URI from whatever
     * path the last saveBitmap call set, and that path is null if saveBitmap never ran.
     */
    File imagePath;
    private DatabaseReference databaseAccepted;
    EditText etAccepted;
    EditText etCourseName;
    EditText etStudentName;


    RelativeLayout relative;
    Spinner spinnerAccepted;
    EditText editTextGetWarningMessageUpdate;
    /**
     * Reassigned each time showUpdatedialog inflates a dialog. SendwhatsApp, the SMS methods and
     * registerUpdate read the number from the most recently opened dialog, even after that dialog
     * is dismissed.
     */
    EditText tvgetNumberUpdate;
    Spinner spinnerReceived;
    private View mView;
    private final static int MY_PERMISSIONS_REQUEST_SEND_SMS = 0;

    private ClipboardManager myClipboard;
    private ClipData myClip;

    public static final String DATEOFBIRTH = "DATEOFBIRTH";
    public static final String LANGUAGE = "LANGUAGE";
    public static final String AGE = "AGE";
    public static final String EDUCATION = "EDUCATION";
    public static final String FATHERNAME = "FATHERNAME";
    public static final String RELIGIOUS = "RELIGIOUS";
    TextView salat_salam;
    Spinner spinner3days;
    public static final String COUNTRYNAME = "COUNTRYNAME";
    public static final String CITYNAME = "CITYNAME";
    private ArrayList<Admission> arrayList;
    public static final String COURSENAME = "COURSENAME";
    private LinearLayoutManager mLayoutManager;
    public static final String WHATSAPP = "WHATSAPP";
    /**
     * Null until the first onStart. A fresh instance replaces it on every start.
     */
    private FirebaseRecyclerAdapter firebaseRecyclerAdapter;
    public static final String SUBMITDATE = "SUBMITDATE";
    public static final String STUDENTID = "STUDENTID";
    public static final String STUDENTNAME = "STUDENTNAME";
    public static final String GENDER = "GENDER";
    public static final String CLASSTIME = "CLASSTIME";
    TextView onlineRegistration;
    List<Admission> registerList;

    EditText officeUse;
    EditText messageUpdate;


    private int departmenCount = 0;
    private RecyclerView mBloglist;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admission__registration);
        relative = findViewById(R.id.relative);
        getSupportActionBar().hide();
        myClipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        salat_salam=findViewById(R.id.salat_salam);
        onlineRegistration = findViewById(R.id.onlineRegistration);
        registration = findViewById(R.id.registration);
        tvTotal = findViewById(R.id.tvTotalCountdepartment);
        databaseTotal= FirebaseDatabase.getInstance().getReference("LastRegistration");
        databaseDone = FirebaseDatabase.getInstance().getReference("DoneRegistration");
        databaseReference = FirebaseDatabase.getInstance().getReference("Madani Qaidah Register");
        mBloglist = findViewById(R.id.blog_list);
        // The reverse layout manager set a few steps below replaces the plain one given here. With
        // reverse layout the adapter's last child in query order is drawn at the top.
        mBloglist.setHasFixedSize(true);
        mBloglist.setLayoutManager(new LinearLayoutManager(this));
        mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setReverseLayout(true);
        mLayoutManager.setStackFromEnd(true);
        mBloglist.setLayoutManager(mLayoutManager);
        mBloglist.setAdapter(firebaseRecyclerAdapter);
        // keepSynced keeps the local cache of this node up to date even while no listener is
        // attached. The list and the count can then fill from cache when the activity reopens.
        databaseReference.keepSynced(true);
        arrayList = new ArrayList<>();
        // Keeps the total in step with the node. Each change recounts the direct children, so 12
        // registrations give "12". When the node is missing it shows "0" rather than a stale
        // count. The listener is removed in onDestroy.
        countListener = databaseReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if(dataSnapshot.exists()){
                    totalCount = (int)dataSnapshot.getChildrenCount();
                    tvTotal.setText(Integer.toString(totalCount));
                }
                else{
                    tvTotal.setText("0");
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Toast.makeText(Admin_Registration.this, "Count Failed", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Only the count listener writes this field. It holds the last child count received, starting
     * at 0 before the first snapshot arrives.
     */
    int totalCount=0;
    @Override
    public void onStart() {
        super.onStart();
        // A new adapter is built and starts listening on every onStart. The one from the previous
        // start was stopped in onStop.
        FirebaseRecyclerOptions<Admission> options =
                new FirebaseRecyclerOptions.Builder<Admission>()
                        .setQuery(databaseReference, Admission.class)
                        .build();
        firebaseRecyclerAdapter = new FirebaseRecyclerAdapter<Admission, BlogViewHolder>(options) {
            @Override
            public BlogViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // The last inflated row view is also stored in the mView field. Each new row
                // overwrites it, so the field refers only to the most recent one.
                mView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.admission_listview, parent, false);

                return new BlogViewHolder(mView);
            }

            @Override
            protected void onBindViewHolder(final BlogViewHolder holder, final int position, final Admission model) {
                // The key of the database child at this adapter position. The long-click delete and
                // the dialog's delete remove exactly this node from "Madani Qaidah Register".
                final String myKeyItem = getRef(position).getKey();
                    // registerID is passed through but setDetails does not display it. The row
                    // shows the remaining sixteen values, and the final one, the status text, also
                    // drives the styling below.
                    holder.setDetails(model.getRegisterID(),model.getStudentName(),model.getDob(),model.getAge(),model.getGender(),model.getEducation(),
                            model.getReligious(), model.getFatherName(),model.getCountryName(),model.getCityName(), model.getLanguage(),model.getCourseName(),model.getClassTime(),
                            model.getContactNo(),model.getSubmitDate(),model.getSuggestMessage(),model.getTvUnread());

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes the row's key first, then the stored values in the order
                        // showUpdatedialog declares them. Note that city comes before country
                        // here, while setDetails takes country before city.
                        showUpdatedialog(myKeyItem, model.getStudentName(),model.getFatherName(),model.getDob(),model.getAge(), model.getGender(),model.getEducation(),model.getReligious(),
                                model.getCityName(), model.getCountryName(),model.getLanguage(),model.getCourseName(),model.getClassTime(),model.getContactNo(),model.getSubmitDate(),
                                model.getSuggestMessage(),model.getOfficeUse(),model.getPendingDate(), model.getUpdateMessage(), model.getTvUnread());
                    }
                });

                holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        prettyDialog(myKeyItem);
                        return true;
                    }
                });

                // The status text was just written into tvUnread by setDetails, so this check
                // reads the model's status. View holders are recycled, which is why the last
                // branch hides the label and clears its icon. Without that, a reused row would
                // keep the icon of the row it showed before.
                if (holder.tvUnread.getText().toString().equals("Accepted")) {
                    holder.tvUnread.setVisibility(View.VISIBLE);
                    holder.tvUnread.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_check_circle_black_24dp, 0);
                    holder.tvUnread.setPadding(0,0,0,0);
                    holder.tvUnread.setTextColor(Color.parseColor("#311B92"));
                    holder.tvUnread.setTypeface(holder.tvUnread.getTypeface(), Typeface.BOLD);
                }

                else if(holder.tvUnread.getText().toString().equals("WhatsApp number error")){
                    holder.tvUnread.setVisibility(View.VISIBLE);
                    holder.tvUnread.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_error_black_24dp, 0);
                    holder.tvUnread.setPadding(0,0,0,0);
                    holder.tvUnread.setTextColor(Color.parseColor("#F60000"));
                    holder.tvUnread.setTypeface(holder.tvUnread.getTypeface(), Typeface.BOLD);
                }
                else {
                    holder.tvUnread.setVisibility(View.GONE);
                    holder.tvUnread.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }
            }
        };
        // The adapter must be listening before it fills the list. onStop calls stopListening to
        // undo this.
        firebaseRecyclerAdapter.startListening();
        mBloglist.setAdapter(firebaseRecyclerAdapter);
    }


    //ScreenShot
    public Bitmap takeScreenshot() {
        // Enables the drawing cache on the whole window's root view and returns that cached
        // bitmap. The cache belongs to the view, so the bitmap reflects the screen at the moment
        // of the call.
        View rootView = findViewById(android.R.id.content).getRootView();
        rootView.setDrawingCacheEnabled(true);
        return rootView.getDrawingCache();
    }

    public void saveBitmap(Bitmap bitmap) {
         // Sets the shared imagePath field before writing, so the field changes even when the
         // write fails. Both exception types are only logged, so a caller gets no sign of failure.
         imagePath=  new File(Environment.getExternalStorageDirectory() + "/screenshot.png");
        FileOutputStream fos;
        try {

            fos = new FileOutputStream(imagePath);
            // Compresses at quality 100, the highest setting, and the stream is then flushed and
            // closed. If compress or flush throws, close is skipped.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        }
        catch (FileNotFoundException e) {
            Log.e("GREC", e.getMessage(), e);
        }
        catch (IOException e) {
            Log.e("GREC", e.getMessage(), e);
        }
    }

    //Share Image On Whatsapp
    private void shareIt() {
        // Reads the number from the last opened dialog's field and writes the same text back
        // unchanged.
        String number = tvgetNumberUpdate.getText().toString();
        tvgetNumberUpdate.setText(number);

        Uri uri = Uri.fromFile(imagePath);
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("image/*");
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "My Catch score");
        sharingIntent.putExtra(Intent.EXTRA_TEXT, "Your registration has been received");
        sharingIntent.putExtra(Intent.EXTRA_STREAM, uri);
        sharingIntent.setPackage("com.whatsapp");//package name of the app
        // Calling setData after setType clears the type set above, because Intent.setData resets
        // the MIME type. The intent carries only the data URI, the package and the extras.
        sharingIntent.setData(Uri.parse("https://api.whatsapp.com/send?phone=" + number + "&text=" + uri));
        startActivity(sharingIntent);
    }


    /**
     * myKeyItem is the row's database key, so the delete acts on that node even when the stored
     * registerID differs from it.
     */
    private void showUpdatedialog(final String myKeyItem, final String studentName, final String fatherName, final String dob, final String age, final String gender, final String education,
                                  final String religious, final String city, final String country, final String language,
                                  final String courseName, final String classTime, final String contactNo, final String submitDate, final String suggestMessage,
                                  final String tvOfficeUse, String tvPendingTime, String tvUpdateMessage, String tvUnread) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // A new dialog layout is inflated on every call. The fields assigned from it further down,
        // such as tdate, the three spinners, tvgetNumberUpdate and
        // editTextGetWarningMessageUpdate, then refer to this newest dialog.
        View view = getLayoutInflater().inflate(R.layout.update_register_dialog, null);
        final EditText etGetStudentName, etGetDOB, etGetAge, etGetGender, etGetEducation, etGetReligious, etGetFatherName, etGetCity, etGetCountry, etGetLanguage, etGetCourseName,
                etGetClassTime, etGetContactNo, etGetHintMessage;
        final TextView etGetPendingTime, etGetOfficeUse, etMessageUpdate, etGetUnread;

        builder.setView(view);
        builder.setTitle("Updating Registration" + "\n" + studentName);
        final AlertDialog alertDialog = builder.create();
        alertDialog.show();
        // The animation style is set through the window attributes after show(), so it applies to
        // the dialog's window as it is then.
        alertDialog.getWindow().getAttributes().windowAnimations = R.style.pdlg_default_animation;


        tdate=view.findViewById(R.id.date);
        spinnerReceived = view.findViewById(R.id.spinnerIstikhara);
        spinnerAccepted = view.findViewById(R.id.spinnerAccepted);
        spinner3days= view.findViewById(R.id.spinner3days);

        ImageButton imgWhatsApp = view.findViewById(R.id.whatsApp);
        tvgetNumberUpdate = view.findViewById(R.id.tvgetNumber);

        editTextGetWarningMessageUpdate = view.findViewById(R.id.editTextgetWarningMessage);
        // Builds the prepared outgoing message from the passed student and course names. The copy,
        // SMS and chat buttons all read this box at click time, so any edits the admin makes are
        // what gets sent.
        editTextGetWarningMessageUpdate.setText("" +
                "*(Your registration request has been received)*" + " \n" +" \n" + "*Student Name :*" + "\n" + studentName + " " +
                "\n" +" *Course Name :*" + "\n"  + courseName +
                " \n" +" *Course Fee :*" + "\n"  +"Per Month" +"\n" + "  *Please Confirm your admission \u062c\u0632\u0627\u06a9 \u0627\u0644\u0644\u06c1*" + "\n" + "*You submit registration form in *Khulasa-Tun-Nahv*");


        etGetStudentName = view.findViewById(R.id.etStudentName);
        etGetStudentName.setText(studentName);

        //date of birth
        etGetDOB = view.findViewById(R.id.etDOB);
        etGetDOB.setText(dob);

        etGetAge = view.findViewById(R.id.etAge);
        etGetAge.setText(age);

        etGetGender = view.findViewById(R.id.etGender);
        etGetGender.setText(gender);

        etGetEducation = view.findViewById(R.id.etEducation);
        etGetEducation.setText(education);

        etGetReligious = view.findViewById(R.id.etReligious);
        etGetReligious.setText(religious);

        etGetFatherName = view.findViewById(R.id.etFatherName);
        etGetFatherName.setText(fatherName);

        etGetCity = view.findViewById(R.id.etCityName);
        etGetCity.setText(city);

        etGetLanguage = view.findViewById(R.id.etLanguage);
        etGetLanguage.setText(language);

        etGetCourseName = view.findViewById(R.id.etCourseName);
        etGetCourseName.setText(courseName);

        etGetClassTime = view.findViewById(R.id.etClassTime);
        etGetClassTime.setText(classTime);

        etGetContactNo = view.findViewById(R.id.etContactNo);
        etGetContactNo.setText(contactNo);

        //Get Office Use Text
        etGetOfficeUse = view.findViewById(R.id.officeUse);
        // The office-use, update-message and date fields are filled with fixed text or the current
        // time. The stored officeUse and updateMessage values passed in are not shown, so an
        // update overwrites them with this text.
        etGetOfficeUse.setText("Your registration has been Accepted");

        //Get Pending Time
        etGetPendingTime = view.findViewById(R.id.pendingTime);
        etGetPendingTime.setText(tvPendingTime);

        //Get Update Message
        etMessageUpdate= view.findViewById(R.id.updateMessage);
        etMessageUpdate.setText("Admin will contact you for admission if not contact submit again");

        etGetUnread = view.findViewById(R.id.tvUnread);
        etGetUnread.setText(tvUnread);

        etGetHintMessage = view.findViewById(R.id.etSuggestMessage);
        etGetHintMessage.setText(suggestMessage);


        etGetCountry = view.findViewById(R.id.etCountryName);
        etGetCountry.setText(country);

        // The number box starts with the stored contact number. It is the only source for every
        // send path, so editing it here redirects SMS and chat messages.
        tvgetNumberUpdate.setText(contactNo);


        //Get Contact Student Name and Student Number
        final EditText etContactName=view.findViewById(R.id.etContactName);
        final EditText etContactNumber=view.findViewById(R.id.etContactNumber);
        etContactName.setText(studentName);
        etContactNumber.setText(contactNo);

        //Set Button
        Button btnUpdate = view.findViewById(R.id.update);
        Button  btnDelete= view.findViewById(R.id.delete);
        Button btnContact=view.findViewById(R.id.addContact);
        ImageView btnSendMessage=view.findViewById(R.id.smsBtn);
        ImageView btnCopyMessage=view.findViewById(R.id.copyBtn);
        // Opens the system insert-contact screen with the name and phone pre-filled from the two
        // boxes. Request code 1 ties the result to the toast in onActivityResult.
        btnContact.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v) {
                String name = etContactName.getText().toString();
                String phone = etContactNumber.getText().toString();
                Intent i = new Intent(Intent.ACTION_INSERT);
                i.setType(ContactsContract.RawContacts.CONTENT_TYPE);
                i
                        .putExtra(ContactsContract.Intents.Insert.NAME,
                                name).putExtra(
                        ContactsContract.Intents.Insert.PHONE, phone);
                startActivityForResult(i, 1);
            }
        });

        btnCopyMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = editTextGetWarningMessageUpdate.getText().toString();
                // The clip's label is "text". The copied body is whatever the message box holds at
                // the moment of the tap.
                myClip = ClipData.newPlainText("text", text);
                myClipboard.setPrimaryClip(myClip);
                Toast.makeText(getApplicationContext(), "Text Copied",
                        Toast.LENGTH_SHORT).show();
            }
        });

        btnSendMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String number = tvgetNumberUpdate.getText().toString();
                tvgetNumberUpdate.setText(number);
                String smsBody = editTextGetWarningMessageUpdate.getText().toString();

                // Uri.fromParts escapes the number as the URI's scheme-specific part.
                // ACTION_SENDTO opens a messaging app with the body pre-filled instead of sending
                // directly, so this path needs no SEND_SMS permission.
                Intent smsIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("smsto", number, null));
                smsIntent.putExtra("sms_body", smsBody);

                startActivity(smsIntent);
            }
        });

        // Creates a player for the raw sound and releases it straight away, so nothing stays
        // allocated after this line.
        MediaPlayer.create(Admin_Registration.this, R.raw.error).release();

        imgWhatsApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SendwhatsApp();
            }
        });

        // Stamps the dialog with the current time when it opens, not when Update is pressed. That
        // opening time is what gets saved.
        tdate.setText(DateFormat.format("EEE/MMM/d/yyyy \n hh:mm:ss a", System.currentTimeMillis()).toString());


        btnUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Every text field is trimmed, so leading or trailing spaces never reach the
                // database. A box left empty is stored as an empty string. The accepted spinner
                // must have a selection, because getSelectedItem() returns null on an empty
                // spinner.
                String tdat=tdate.getText().toString().trim();
                String getName=etGetStudentName.getText().toString().trim();
                String getDOB=etGetDOB.getText().toString().trim();
                String getAge=etGetAge.getText().toString().trim();
                String getGender=etGetGender.getText().toString().trim();
                String getEducation=etGetEducation.getText().toString().trim();
                String getReligious=etGetReligious.getText().toString().trim();
                String getFatherName=etGetFatherName.getText().toString().trim();
                String getCity=etGetCity.getText().toString().trim();
                String getCountry=etGetCountry.getText().toString().trim();
                String getLanguage=etGetLanguage.getText().toString().trim();
                String getCourseName=etGetCourseName.getText().toString().trim();
                String getClassTime=etGetClassTime.getText().toString().trim();
                String getContactNo=etGetContactNo.getText().toString().trim();
                String getHintMessage=etGetHintMessage.getText().toString().trim();
                String getOfficeUse=etGetOfficeUse.getText().toString().trim();
                String getPendingTime=etGetPendingTime.getText().toString().trim();
                String getMessageUpdate=etMessageUpdate.getText().toString().trim();
                String getAccepted=spinnerAccepted.getSelectedItem().toString();

                // push() makes a new unique key on the device, without a round trip to the server.
                // The key is written both as the child's name and as the record's first value, so
                // the copy in "DoneRegistration" never takes the row's original key.
                String uploadId=databaseDone.push().getKey();
                Admission admission=new Admission(uploadId,getName,getFatherName,getDOB,getAge,getGender,getEducation,getReligious,getCity,
                        getCountry,getLanguage,getCourseName,getClassTime,getContactNo,tdat,getHintMessage,getOfficeUse,getPendingTime,getMessageUpdate,
                        getAccepted);

                // Writes the whole record as a new child of "DoneRegistration". The original under
                // "Madani Qaidah Register" stays in place until the admin confirms the delete
                // prompt that appears 3 seconds later.
                databaseDone.child(uploadId).setValue(admission);



                Snackbar snackbar = showSnackbar(relative, Snackbar.LENGTH_LONG);
                snackbar.show();
                // tvDisplay lives in the custom layout that showSnackbar inserted, so this lookup
                // depends on that layout having a view with this id.
                TextView tvDisplay = snackbar.getView().findViewById(R.id.tvDisplay);
                tvDisplay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        snackbar.dismiss();
                    }
                });
                // After 3000 ms the delete confirmation opens for the original record. This runs
                // even though the dialog is dismissed right after, because the Handler is bound to
                // the activity's looper; onDestroy drops it if the activity goes first.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        prettyDialog(myKeyItem);

                    }
                },3000);
                alertDialog.dismiss();
            }
        });
        // Closes the edit dialog and opens the confirmation. The record is removed only if OK is
        // pressed there.
        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                prettyDialog(myKeyItem);
                alertDialog.dismiss();
            }
        });
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK){
                Toast.makeText(this, "Added Contact", Toast.LENGTH_SHORT).show();
            }
            if (resultCode == Activity.RESULT_CANCELED) {
                Toast.makeText(this, "Cancelled Added Contact", Toast.LENGTH_SHORT).show();
            }
        }
    }



    /*Snackbar*/
    private Snackbar showSnackbar(RelativeLayout relative, int length) {
        // The snackbar's own message is empty. The inflated custom view is added at index 0, so it
        // is drawn beneath the snackbar's built-in text and action views.
        Snackbar snack = Snackbar.make(relative, "", length);
        View view = getLayoutInflater().inflate(R.layout.custom_snakbar, null);
        snack.getView().setBackgroundColor(Color.WHITE);
        snack.getView().setBackground(getResources().getDrawable(R.drawable.ic_check_circle_black_24dp));
        Snackbar.SnackbarLayout layout = (Snackbar.SnackbarLayout) snack.getView();
        // The cast assumes the snackbar view's parent uses FrameLayout parameters. Setting width
        // to MATCH_PARENT stretches the bar across the anchor's full width.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) layout.getLayoutParams();
        params.width = FrameLayout.LayoutParams.MATCH_PARENT;
        layout.setLayoutParams(params);
        layout.addView(view, 0);
        return snack;
    }


    // Shake error effect animation
    public TranslateAnimation shakeError() {
        // Moves the view from 0 to 10 pixels on the x axis only. CycleInterpolator(7) turns this
        // into seven back-and-forth swings within 500 ms, about 71 ms per swing.
        TranslateAnimation shake = new TranslateAnimation(0, 10, 0, 0);
        shake.setDuration(500);
        shake.setInterpolator(new CycleInterpolator(7));
        return shake;
    }


    /**
     * Changes just seven named fields of the child under registerID. updateChildren leaves every
     * other field of that record untouched. The success toast and the true result come before the
     * write has finished, so neither confirms that it succeeded.
     */
    private boolean registerUpdate(String registerID) {
        String getSpinnerValue = spinnerReceived.getSelectedItem().toString();
        String getTdate = tdate.getText().toString().trim();
        String getSpinner3days = spinner3days.getSelectedItem().toString();
        String getAccepted = spinnerAccepted.getSelectedItem().toString();
        String getTvContactNo = tvgetNumberUpdate.getText().toString().trim();
        String getStudentName = etStudentName.getText().toString().trim();
        String getCourseName=etCourseName.getText().toString().trim();



        HashMap<String, Object> hashMap = new HashMap<>();
        // Each spinner's selected item becomes a stored string: the received spinner goes to
        // officeUse, the 3-days spinner to updateMessage, and the accepted spinner to tvUnread.
        // The list row reads tvUnread to pick its icon, and only "Accepted" and "WhatsApp number
        // error" get one.
        hashMap.put("officeUse", getSpinnerValue);
        hashMap.put("pendingDate", getTdate);
        hashMap.put("updateMessage",getSpinner3days);
        hashMap.put("tvUnread",getAccepted);
        hashMap.put("contactNo",getTvContactNo);
        hashMap.put("studentName", getStudentName);
        hashMap.put("courseName", getCourseName);
        databaseReference.child(registerID).updateChildren(hashMap);
        Toast.makeText(this, "Registration Updated Successfully", Toast.LENGTH_LONG).show();
        return true;
    }

    /**
     * Built the same way as showSnackbar but with the delete layout, which must also contain a
     * view with id tvDisplay for the handler in prettyDialog.
     */
    private Snackbar showSnackbarDelete(RelativeLayout relative, int length) {
        Snackbar snack = Snackbar.make(relative, "", length);
        View view = getLayoutInflater().inflate(R.layout.delete_snakbar, null);
        snack.getView().setBackgroundColor(Color.WHITE);
        snack.getView().setBackground(getResources().getDrawable(R.drawable.ic_check_circle_black_24dp));
        Snackbar.SnackbarLayout layout = (Snackbar.SnackbarLayout) snack.getView();
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) layout.getLayoutParams();
        params.width = FrameLayout.LayoutParams.MATCH_PARENT;
        layout.setLayoutParams(params);
        layout.addView(view, 0);
        return snack;
    }

    //For Delete record


    private void prettyDialog(final String id) {
        // Because the dialog is not cancelable, back presses and outside taps do not close it. It
        // ends only through OK, which deletes, or Cancel.
        final PrettyDialog pDialog = new PrettyDialog(this);
        pDialog.setCancelable(false);
        pDialog
                .setTitle("Deleted Successfully")
                .setMessage("Great! Click OK to Delete")
                .setIcon(R.drawable.ic_check_circle_black_24dp,R.color.pdlg_color_green, new PrettyDialogCallback() {  // icon OnClick listener
                    @Override
                    public void onClick() {
                    }
                })
                .addButton(
                        "OK",                    // button text
                        R.color.pdlg_color_white,        // button text color
                        R.color.pdlg_color_green,        // button background color
                        new PrettyDialogCallback() {     // button OnClick listener
                            @Override
                            public void onClick() {
                                // removeValue deletes the whole child under id, including all its
                                // fields. If id names no child, nothing changes.
                                deleteRef(id);
                                pDialog.dismiss();
                                // The snackbar is anchored to the activity's root layout, not to
                                // the dialog, so it stays visible after pDialog is dismissed.
                                Snackbar snackbar = showSnackbarDelete(relative, Snackbar.LENGTH_LONG);
                                snackbar.show();
                                TextView tvDisplay = snackbar.getView().findViewById(R.id.tvDisplay);
                                tvDisplay.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        snackbar.dismiss();
                                    }
                                });
                            }
                        }
                )
                .addButton(
                        "Cancel",
                        R.color.pdlg_color_white,
                        R.color.pdlg_color_green,
                        new PrettyDialogCallback() {
                            @Override
                            public void onClick() {
                                pDialog.dismiss();
                            }
                        }

                )
                .show();
    }

    /**
     * Always acts on "Madani Qaidah Register", never on "DoneRegistration". A copy already made by
     * the update button survives this delete.
     */
    private void deleteRef(String id) {
        databaseReference.child(id).removeValue();
    }


    protected void sendSMSMessage() {
        String number = tvgetNumberUpdate.getText().toString();
        tvgetNumberUpdate.setText(number);
        String messages = editTextGetWarningMessageUpdate.getText().toString();
        // Only asks for SEND_SMS. The actual sending happens in onRequestPermissionsResult once
        // the user grants it, and the local number and message read above are not used by this
        // method.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.SEND_SMS) != PackageManager.PERMISSION_GRANTED) {
            // Request the permission only when no explanation is due
            if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.SEND_SMS)) {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.SEND_SMS},
                        MY_PERMISSIONS_REQUEST_SEND_SMS);
            }
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_SEND_SMS:
                // An empty grantResults array, which arrives when the request is interrupted,
                // falls into the failure toast the same as a denial. On a grant, the number and
                // text are reread from the last opened dialog at that moment.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    SmsManager smsManager = SmsManager.getDefault();

                    String number = tvgetNumberUpdate.getText().toString();
                    tvgetNumberUpdate.setText(number);
                    String messages = editTextGetWarningMessageUpdate.getText().toString();
                    sendSMS(number, messages);

                } else {
                    Toast.makeText(getApplicationContext(), "SMS faild, please try again.",
                            Toast.LENGTH_LONG).show();
                    return;
                }
        }
    }
    private void sendSMS(String phoneNumber, String message) {
        Intent intent = new Intent(Intent.ACTION_VIEW);

        SmsManager smsManager = SmsManager.getDefault();
        // The sent and delivery PendingIntents are null, so the app gets no callback about whether
        // the message left the device or arrived.
        smsManager.sendTextMessage(phoneNumber, null, message, null, null);
    }

    public void Sendsms() {

        String number = tvgetNumberUpdate.getText().toString();
        tvgetNumberUpdate.setText(number);
        String messages = editTextGetWarningMessageUpdate.getText().toString();
        Log.i("Send SMS", "");
        // Builds its own intent from fixed values and ignores the number and message read above.
        // On a successful launch, finish() closes this activity right away.
        Intent smsIntent = new Intent(Intent.ACTION_VIEW);

        smsIntent.setData(Uri.parse("smsto:"));
        smsIntent.setType("com.google.android.apps.messaging");
        smsIntent.putExtra("address", "01234");
        smsIntent.putExtra("sms_body","Test ");

        try {
            startActivity(smsIntent);
            finish();
            Log.i("Finished sending SMS...", "");
        }
        catch (ActivityNotFoundException ex) {
            Toast.makeText(this, "SMS faild, please try again later.", Toast.LENGTH_SHORT).show();
        }
    }



    /**
     * Aims at the "com.whatsapp.w4b" package only. Without that app installed, a toast says so.
     * The body is URL-encoded so that the whole message arrives.
     */
    public void SendwhatsApp(){
        // Writes back the same number it read, leaving the box unchanged.
        String number = tvgetNumberUpdate.getText().toString();
        tvgetNumberUpdate.setText(number);
        String smsBody = editTextGetWarningMessageUpdate.getText().toString();

        // setAction replaces the action passed to the constructor, so the intent is a VIEW of the
        // URL limited to one package.
        Intent intent=new Intent(Intent.ACTION_MAIN);
        intent.setAction(Intent.ACTION_VIEW);
        intent.setPackage("com.whatsapp.w4b");
        // Only the body goes through Uri.encode. For example, "a b&c" becomes "a%20b%26c", so the
        // "&" cannot start a new query parameter. The number is inserted as typed.
        intent.setData(Uri.parse("https://api.whatsapp.com/send?phone="+number+"&text="+Uri.encode(smsBody)));
        try {
            startActivity(intent);
        }
        catch (ActivityNotFoundException ex) {
            Toast.makeText(this, "WhatsApp Business not Installed", Toast.LENGTH_SHORT).show();
        }
    }




    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super.onBackPressed() has started finishing the activity, and sets the
        // animation used for that exit.
        overridePendingTransition(R.anim.anim_right_in, R.anim.anim_left_out);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pairs with startListening in onStart, so the adapter drops its database listener while
        // the activity is not visible.
        firebaseRecyclerAdapter.stopListening();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        databaseReference.removeEventListener(countListener);
        // Passing null removes every pending runnable and message. This drops a delete prompt
        // still waiting from the update button, which would otherwise try to show a dialog on a
        // destroyed activity.
        handler.removeCallbacksAndMessages(null);
    }



    /**
     * Keeps the status label as a field because onBindViewHolder reads and styles it after
     * setDetails has filled it.
     */
    public static class BlogViewHolder extends RecyclerView.ViewHolder {

        TextView tvUnread;

        public BlogViewHolder(View itemView) {
            super(itemView);
            tvUnread = itemView.findViewById(R.id.tvUnread);

        }

        //Recycler view detail
        public void setDetails(String registerId, String studentName,String dob,String age,String gender,String education,String religious,String fatherName,String country, String city,
                               String language, String courseName,String classTime,String contactNo,String submitDate,String suggestMessage,String tvUnread) {

            // Looks up every row view on each bind instead of caching them. Only tvUnread is kept
            // in a field.
            TextView tvListStudentName = itemView.findViewById(R.id.tvListStudentName);
            TextView tvListDOBGet = itemView.findViewById(R.id.tvListDOBGet);
            TextView tvListStudentAge=itemView.findViewById(R.id.tvListStudentAge);
            TextView tvListGenderType=itemView.findViewById(R.id.tvListGenderType);
            TextView tvListEducationGet=itemView.findViewById(R.id.tvListEducationGet);
            TextView tvListReligiousGet=itemView.findViewById(R.id.tvListReligiousGet);
            TextView tvListFatherName = itemView.findViewById(R.id.tvListFatherName);
            TextView tvListCountryName = itemView.findViewById(R.id.tvListCountryName);
            TextView tvListCityName = itemView.findViewById(R.id.tvListCityName);
            TextView tvListLanguage=itemView.findViewById(R.id.tvListLanguage);
            TextView tvListCourseName=itemView.findViewById(R.id.tvListCourseName);
            TextView tvListClassTime=itemView.findViewById(R.id.tvListClassTime);
            TextView tvListContactNumber = itemView.findViewById(R.id.tvListContactNumber);
            TextView tvListSubmitDate=itemView.findViewById(R.id.tvListSubmitDate);
            TextView tvListTextHint=itemView.findViewById(R.id.tvListTextHint);
            // This is the same view as the holder's tvUnread field, so the text set below is what
            // onBindViewHolder compares to pick the icon.
            TextView tvListUnread=itemView.findViewById(R.id.tvUnread);


            tvListStudentName.setText(studentName);
            tvListDOBGet.setText(dob);
            tvListStudentAge.setText(age);
            tvListGenderType.setText(gender);
            tvListEducationGet.setText(education);
            tvListReligiousGet.setText(religious);
            tvListFatherName.setText(fatherName);
            tvListCountryName.setText(country);
            tvListCityName.setText(city);
            tvListLanguage.setText(language);
            tvListCourseName.setText(courseName);
            tvListClassTime.setText(classTime);
            tvListContactNumber.setText(contactNo);
            tvListSubmitDate.setText(submitDate);
            tvListTextHint.setText(suggestMessage);
            tvListUnread.setText(tvUnread);




        }
    }
}
