/*
 * Shows an admin the completed registrations stored under the DoneRegistration node of Firebase
 * Realtime Database, keeps a live count of them, and lets the admin message or delete an entry.
 * onCreate wires the views, a reversed list layout and a value listener that rewrites the count
 * text on every change. onStart builds a FirebaseRecyclerAdapter over the same node, which turns
 * each child into an Admission and binds it to a BlogViewHolder row. Tapping a row opens
 * showUpdatedialog, which fills shared dialog fields that SendwhatsApp later reads to open a
 * WhatsApp Business chat. Long-pressing a row, or pressing the dialog's delete button, opens a
 * confirmation whose OK removes that child by its key.
 */
package com.syvovio.nisab_us_sarf.admin_courses;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syvovio.nisab_us_sarf.R;
import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.firebase.ui.database.FirebaseRecyclerOptions;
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
 * Firebase references and dialog views are kept as fields so the click handlers created in
 * onBindViewHolder and showUpdatedialog can still reach them after the method that built them has
 * returned.
 */
public class Admin_Registration_Done extends AppCompatActivity {
    TextView registration, onlineRegistration, salat_salam, tvTotal,tvRegister, tdate,tvTotalDisplay;
    DatabaseReference databaseReference,databaseDone,databaseTotal,databaseIstikhra;
    ValueEventListener countListener;
    private RecyclerView mBloglist;
    private DatabaseReference databaseAccepted;
    private FirebaseRecyclerAdapter firebaseRecyclerAdapter;
    private LinearLayoutManager mLayoutManager;
    private int departmenCount = 0;
    private ArrayList<Admission> arrayList;
    List<Admission> registerList;
    private View mView;
    /**
     * etStudentName, etCourseName, tvgetNumberUpdate and editTextGetWarningMessageUpdate are
     * reassigned each time showUpdatedialog inflates a dialog, so they point at the views of the
     * most recently opened dialog; SendwhatsApp reads the number and message from here.
     */
    EditText etStudentName, etCourseName, etAccepted, tvgetNumberUpdate,
            editTextGetWarningMessageUpdate, messageUpdate,officeUse;
    int totalCount = 0;
    public static final String STUDENTID = "STUDENTID";
    public static final String STUDENTNAME = "STUDENTNAME";
    public static final String DATEOFBIRTH = "DATEOFBIRTH";
    public static final String AGE = "AGE";
    public static final String GENDER = "GENDER";
    public static final String EDUCATION = "EDUCATION";
    public static final String RELIGIOUS = "RELIGIOUS";
    public static final String FATHERNAME = "FATHERNAME";
    public static final String COUNTRYNAME = "COUNTRYNAME";
    public static final String CITYNAME = "CITYNAME";
    public static final String LANGUAGE = "LANGUAGE";
    public static final String COURSENAME = "COURSENAME";
    public static final String CLASSTIME = "CLASSTIME";
    public static final String WHATSAPP = "WHATSAPP";
    public static final String SUBMITDATE = "SUBMITDATE";
    //WhatsApp Image
    File imagePath;
    /**
     * Like the fields above, these are reassigned by showUpdatedialog on every dialog it opens.
     */
    Spinner spinner3days, spinnerAccepted, spinnerReceived;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admission__registration);
        getSupportActionBar().hide();
        salat_salam = findViewById(R.id.salat_salam);
        onlineRegistration = findViewById(R.id.onlineRegistration);
        registration = findViewById(R.id.registration);
        tvTotal= findViewById(R.id.tvTotalCountdepartment);
        // Three nodes of the same database; both the list and the count below read
        // DoneRegistration.
        databaseTotal = FirebaseDatabase.getInstance().getReference("LastRegistration");
        databaseDone=  FirebaseDatabase.getInstance().getReference("DoneRegistration");
        databaseReference = FirebaseDatabase.getInstance().getReference("Madani Qaidah Register");
        mBloglist=  findViewById(R.id.blog_list);
        mBloglist.setHasFixedSize(true);
        mBloglist.setLayoutManager(new LinearLayoutManager(this));
        mLayoutManager = new LinearLayoutManager(this);
        // Reverse layout together with stack-from-end puts the children that sort last in the node
        // at the top of the list.
        mLayoutManager.setReverseLayout(true);
        mLayoutManager.setStackFromEnd(true);
        mBloglist.setLayoutManager(mLayoutManager);
        mBloglist.setAdapter(firebaseRecyclerAdapter);
        // Keeps a local copy of DoneRegistration in sync even when no listener is attached, so the
        // count and the list can fill from the cache when the screen is reopened.
        databaseDone.keepSynced(true);
      arrayList = new ArrayList<Admission>();


        // Fires once with the current data and again on every change, so the count tracks
        // additions and deletions live. The listener is removed in onDestroy.
        countListener = databaseDone.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                if (snapshot.exists()) {
                    // getChildrenCount counts only the direct children, one per registration
                    // entry; for example, three stored entries show as 3.
                    totalCount = (int) snapshot.getChildrenCount();
                    tvTotal.setText(Integer.toString(totalCount));
                } else {
                    tvTotal.setText("0");
                }
            }
            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                Toast.makeText(Admin_Registration_Done.this, "Count Failed", Toast.LENGTH_SHORT).show();
            }
        });

    }



    @Override
    public void onStart() {
        super.onStart();
        // Each child of DoneRegistration is converted into an Admission, which is why Admission
        // keeps a no-argument constructor and property names that match the stored keys.
        FirebaseRecyclerOptions<Admission> options = new FirebaseRecyclerOptions.Builder<Admission>()
                .setQuery(databaseDone, Admission.class)
                .build();

        // A new adapter is built and started on every onStart; onStop stops the previous one, so
        // only one listens at a time.
        firebaseRecyclerAdapter = new FirebaseRecyclerAdapter<Admission, BlogViewHolder>(options) {
            @Override
            public BlogViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // One row view is inflated per view holder, and RecyclerView reuses that row for
                // other positions, so onBindViewHolder must reset every view it changes.
                mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.admission_listview, parent, false);
                return new BlogViewHolder(mView);
            }

            protected void onBindViewHolder(final BlogViewHolder holder, final int position, final Admission model) {
                // The database key of the row, captured for the long-press delete and the dialog's
                // delete; it may differ from the model's registerID.
                final String myKeyItem = getRef(position).getKey();
                // The argument order must match setDetails' parameter list exactly; every argument
                // is a String, so a swapped pair such as countryName and cityName would still
                // compile but show in the wrong views.
                holder.setDetails(model.getRegisterID(), model.getStudentName(), model.getDob(), model.getAge(), model.getGender(),
                        model.getEducation(), model.getReligious(), model.getFatherName(), model.getCountryName(),
                        model.getCityName(), model.getLanguage(), model.getCourseName(), model.getClassTime(),
                        model.getContactNo(), model.getSubmitDate(), model.getSuggestMessage(), model.getTvUnread());
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only the key and three display fields are passed to the dialog; it needs
                        // nothing else from the model.
                        showUpdatedialog(myKeyItem, model.getStudentName(), model.getContactNo(), model.getCourseName());
                    }

                });

                holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        // A long-press goes straight to the delete confirmation; returning true
                        // consumes the event, so the plain-click dialog does not also open.
                        prettyDialog(myKeyItem);
                        return true;
                    }
                });


                // This reads back the status text that setDetails has just written from
                // model.getTvUnread(), so the comparison is against the stored value; a stored
                // "Accepted" is replaced by the longer sentence and a check icon.
                if (holder.tvUnread.getText().toString().equals("Accepted")) {
                    holder.tvUnread.setVisibility(View.VISIBLE);
                    holder.tvUnread.setText("Your Admission has been Accepted");
                    holder.tvUnread.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_check_circle_black_24dp, 0);
                    holder.tvUnread.setPadding(0, 0, 0, 0);
                    holder.tvUnread.setTextColor(Color.parseColor("#311B92"));
                    holder.tvUnread.setTypeface(holder.tvUnread.getTypeface(), Typeface.BOLD);
                } else if (holder.tvUnread.getText().toString().equals("WhatsApp number error")) {
                    holder.tvUnread.setVisibility(View.VISIBLE);
                    holder.tvsuggestMessage.setText("Your WhatsApp number is incorrect please resubmit with correct number");
                    holder.tvUnread.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_error_black_24dp, 0);
                    holder.tvUnread.setPadding(0, 0, 0, 0);
                    holder.tvUnread.setTextColor(Color.parseColor("#F60000"));
                    holder.tvUnread.setTypeface(holder.tvUnread.getTypeface(), Typeface.BOLD);
                } else {
                    // Because rows are recycled, any other status must hide the label and clear
                    // any icon left by a previous binding.
                    holder.tvUnread.setVisibility(View.GONE);
                    holder.tvUnread.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }

                holder.tvUnread.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        return false;
                    }
                });

            }
        };

        // Listening starts here, and rows appear as Firebase delivers the node's children.
        firebaseRecyclerAdapter.startListening();
        mBloglist.setAdapter(firebaseRecyclerAdapter);

    }

    /**
     * Finds the status label and the hint view once per row; setDetails looks up the other views
     * on every bind.
     */
    public static class BlogViewHolder extends RecyclerView.ViewHolder {
        TextView  tvUnread,tvsuggestMessage;

        public BlogViewHolder(View itemView) {
            super(itemView);
            tvUnread = itemView.findViewById(R.id.tvUnread);
            tvsuggestMessage = itemView.findViewById(R.id.tvListTextHint);
        }

        /**
         * Each string goes straight into its text view; a null value shows as empty, because
         * TextView.setText treats null as empty text.
         */
        public void setDetails(String registerID, String studentName, String dob, String age, String gender, String education, String religious,
                               String fatherName, String countryName, String cityName, String language,
                               String courseName, String classTime, String contactNo, String submitDate,
                               String suggestMessage, String tvUnread) {
            TextView tvStudentName = itemView.findViewById(R.id.tvListStudentName);
            tvStudentName.setText(studentName);

            TextView tvDOB = itemView.findViewById(R.id.tvListDOBGet);
            tvDOB.setText(dob);

            TextView tvAge = itemView.findViewById(R.id.tvListStudentAge);
            tvAge.setText(age);

            TextView tvListGender = itemView.findViewById(R.id.tvListGenderType);
            tvListGender.setText(gender);

            TextView tvEducation = itemView.findViewById(R.id.tvListEducationGet);
            tvEducation.setText(education);

            TextView tvReligious = itemView.findViewById(R.id.tvListReligiousGet);
            tvReligious.setText(religious);

            TextView tvFatherName = itemView.findViewById(R.id.tvListFatherName);
            tvFatherName.setText(fatherName);

            TextView tvCountryName = itemView.findViewById(R.id.tvListCountryName);
            tvCountryName.setText(countryName);

            TextView tvCityName = itemView.findViewById(R.id.tvListCityName);
            tvCityName.setText(cityName);

            TextView tvLanguage = itemView.findViewById(R.id.tvListLanguage);
            tvLanguage.setText(language);

            TextView tvCourseName = itemView.findViewById(R.id.tvListCourseName);
            tvCourseName.setText(courseName);

            TextView tvClassTime = itemView.findViewById(R.id.tvListClassTime);
            tvClassTime.setText(classTime);

            TextView tvContactNumber = itemView.findViewById(R.id.tvListContactNumber);
            tvContactNumber.setText(contactNo);

            TextView tvSubmitDate = itemView.findViewById(R.id.tvListSubmitDate);
            tvSubmitDate.setText(submitDate);

            // tvListTextHint is the same view the holder keeps as tvsuggestMessage, so the status
            // check in onBindViewHolder can overwrite what is set here.
            TextView tvTextHint = itemView.findViewById(R.id.tvListTextHint);
            tvTextHint.setText(suggestMessage);

            TextView tvUnreadView = itemView.findViewById(R.id.tvUnread);
            tvUnreadView.setText(tvUnread);

        }
    }

    public Bitmap takeScreenshot() {
        View rootView = findViewById(android.R.id.content).getRootView();
        rootView.setDrawingCacheEnabled(true);
        return rootView.getDrawingCache();
    }

    public void saveBitmap(Bitmap bitmap) {
          imagePath = new File(Environment.getExternalStorageDirectory() + "/screenshot.png");
        try {
            FileOutputStream fos = new FileOutputStream(imagePath);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            Log.e("GREC", e.getMessage(), e);
        } catch (IOException e) {
            Log.e("GREC", e.getMessage(), e);
        }
    }

    private void shareIt() {
        String mobileno =  tvgetNumberUpdate.getText().toString();
        tvgetNumberUpdate.setText(mobileno);
        Uri uri = Uri.fromFile(imagePath);
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "My Catch score");
        shareIntent.putExtra(Intent.EXTRA_TEXT, "Your registration has been received");
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        shareIntent.setPackage("com.whatsapp");
        shareIntent.setData(Uri.parse("https://api.whatsapp.com/send?phone=" + mobileno + "&text=" + uri));
        startActivity(shareIntent);
    }

    /**
     * Opens the row's dialog with the student's name in the title, pre-fills the name, course and
     * contact number, and wires the WhatsApp and delete buttons. myKeyItem is the database key,
     * and it is passed on to prettyDialog so the deletion targets that exact child.
     */
    private void showUpdatedialog(final String myKeyItem, final String studentName, final String contactNo, final String courseName) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.update_register_done_dialog, null);
        builder.setView(dialogView);
        builder.setTitle("Updating Registration" + "\n" + studentName);
        final AlertDialog alertDialog = builder.create();
        alertDialog.show();
        alertDialog.getWindow().getAttributes().windowAnimations = R.style.pdlg_default_animation;
        tdate = dialogView.findViewById(R.id.date);
        spinnerReceived = dialogView.findViewById(R.id.spinnerIstikhara);
        spinnerAccepted = dialogView.findViewById(R.id.spinnerAccepted);
        spinner3days = dialogView.findViewById(R.id.spinner3days);
        ImageButton whatsApp = dialogView.findViewById(R.id.whatsApp);
        tvgetNumberUpdate = dialogView.findViewById(R.id.tvgetNumber);
        editTextGetWarningMessageUpdate = dialogView.findViewById(R.id.editTextgetWarningMessage);
        // The draft wraps its headings in *...*, which WhatsApp shows as bold. SendwhatsApp reads
        // this EditText at click time, so any edit the admin makes before pressing the button is
        // what gets sent.
        editTextGetWarningMessageUpdate.setText("*(Your registration request has been received)*" + " \n " +
                "\n" + "*Student Name :*" + "\n" + studentName + " " +
                "\n" + " *Course Name :*" + "\n" + courseName + " " +
                "\n" + " *Course Fee :*" + "\n" + "Per Month" + "\n" + "  *Please Confirm your admission جزاک اللہ*");
        etStudentName = dialogView.findViewById(R.id.etStudentName);
        etStudentName.setText(studentName);
        etCourseName = dialogView.findViewById(R.id.etCourseName);
       etCourseName.setText(courseName);
        tvgetNumberUpdate.setText(contactNo);
        Button delete = dialogView.findViewById(R.id.delete);
        MediaPlayer.create(this, R.raw.error).release();

        whatsApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SendwhatsApp();
            }
        });

        // Stamps the moment the dialog opened: abbreviated weekday, month, day and year on one
        // line, then 12-hour time with seconds and AM/PM on the next. The text does not update
        // afterwards.
        tdate.setText(DateFormat.format("EEE/MMM/d/yyyy \n hh:mm:ss a", System.currentTimeMillis()).toString());

        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The confirmation is a separate dialog, so it stays on screen after this dialog
                // is dismissed.
                prettyDialog(myKeyItem);
                alertDialog.dismiss();
            }
        });
    }

    public TranslateAnimation shakeError() {
        TranslateAnimation shake = new TranslateAnimation(0, 10, 0, 0);
        shake.setDuration(500);
        shake.setInterpolator(new CycleInterpolator(7));
        return shake;
    }

    private boolean registerUpdate(final String registerID) {
        final String getSpinnerValue = spinnerReceived.getSelectedItem().toString();
        final String getTdate = tdate.getText().toString().trim();
        final String getSpinner3days = spinner3days.getSelectedItem().toString();
        final String getAccepted = spinnerAccepted.getSelectedItem().toString();
        final String getTvContactNo = tvgetNumberUpdate.getText().toString().trim();
        final String getStudentName = etStudentName.getText().toString().trim();
        final String getCourseName = etCourseName.getText().toString().trim();

        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("officeUse", getSpinnerValue);
        hashMap.put("pendingDate", getTdate);
        hashMap.put("updateMessage", getSpinner3days);
        hashMap.put("tvUnread", getAccepted);
        hashMap.put("contactNo", getTvContactNo);
        hashMap.put("studentName", getStudentName);
        hashMap.put("courseName", getCourseName);
        databaseReference.child(registerID).updateChildren(hashMap);
        Toast.makeText(this, "Registration Updated Successfully", Toast.LENGTH_LONG).show();
        return true;
    }

    /**
     * The confirmation cannot be cancelled, so back presses and outside taps are ignored. The only
     * ways out are OK, which deletes the child keyed by id, and Cancel, which only dismisses the
     * dialog.
     */
    private void prettyDialog(final String id) {
        final PrettyDialog pDialog = new PrettyDialog(this);
        pDialog.setCancelable(false);
        pDialog
                .setIcon(
                        R.drawable.ic_check_circle_black_24dp,     // icon resource
                        R.color.pdlg_color_green,  // icon tint
                        new PrettyDialogCallback() {  // icon OnClick listener
                            @Override
                            public void onClick() {
                            }
                        }
                )
                .setTitle("Deleted Successfully")
                .setMessage("Great! Click OK to Delete")
                .addButton(
                        "OK",     // button text
                        R.color.pdlg_color_white,  // button text color
                        R.color.pdlg_color_green,  // button background color
                        new PrettyDialogCallback() {  // button OnClick listener
                            @Override
                            public void onClick() {
                                // removeValue is asynchronous. The row disappears and the count
                                // drops when Firebase reports the change to the adapter and to
                                // countListener, not at this call.
                                deleteRef(id);
                                Toast.makeText(Admin_Registration_Done.this, "Accepted Successfully", Toast.LENGTH_LONG).show();
                                // Dismiss
                                pDialog.dismiss();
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
     * Removes the whole child under DoneRegistration, with every field of that entry at once.
     */
    private void deleteRef(String id) {
        databaseDone.child(id).removeValue();
    }

    /**
     * Targets the WhatsApp Business package; if it is not installed, a toast says so.
     */
    public void SendwhatsApp() {
        String mobileno =  tvgetNumberUpdate.getText().toString();
        tvgetNumberUpdate.setText(mobileno);
        String message = editTextGetWarningMessageUpdate.getText().toString();
        Intent shareIntent = new Intent(Intent.ACTION_MAIN);
        // This replaces the ACTION_MAIN given to the constructor, so the intent asks the chosen
        // package to view the api.whatsapp.com link.
        shareIntent.setAction(Intent.ACTION_VIEW);
        shareIntent.setPackage("com.whatsapp.w4b");
        // Only the message is percent-encoded, so a space becomes %20 and a newline %0A. The
        // number is inserted exactly as it was typed in the dialog.
        shareIntent.setData(Uri.parse("https://api.whatsapp.com/send?phone="+mobileno+"&text="+Uri.encode(message)));
        try {
            startActivity(shareIntent);
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(this, "WhatsApp Business not Installed", Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super.onBackPressed has finished the activity, so this pair of animations
        // replaces the default exit transition.
        overridePendingTransition(R.anim.anim_right_in,R.anim.anim_left_out);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops the adapter's database listener while the screen is hidden; onStart builds and
        // starts a fresh adapter when the screen returns.
        firebaseRecyclerAdapter.stopListening();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        databaseDone.removeEventListener(countListener);
    }
}
