/*
 * Runs an admin screen that lists every child of the "Online COURSES" node in the Firebase
 * Realtime Database and lets the admin add, edit and delete those children. onCreate sets up the
 * list and a value listener that shows how many children the node has. onStart builds a
 * FirebaseRecyclerAdapter that binds each Course into a BlogViewHolder. A long press on a row
 * opens the edit dialog, and a long press on its image deletes that child. addCourse and
 * showUpdatedialog each inflate a dialog and assign the shared EditText fields, which the Add
 * button and courseUpdate then read back.
 */
package com.syvovio.nisab_us_sarf.admin_courses;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Both list adapters and the count listener read and write through databaseReference. A dialog's
 * EditText fields live on the activity, so any code that reads them sees the views of whichever
 * dialog assigned them most recently.
 */
public class Admin_Course extends AppCompatActivity {
    //creating a constant string for teacher id and teacher name
    public static final String TEACHER_ID = "teacherid";
    public static final String TEACHER_NAME = "teachername";

    //creating a database reference object
    DatabaseReference databaseReference;
    /**
     * Kept so onDestroy can detach the exact listener that onCreate attached.
     */
    ValueEventListener countListener;
    DatabaseReference databaseTotal;
    private DatabaseReference databasePending;

    private RecyclerView mBloglist;

    TextView tvDesc, tvTitle;
    private ArrayList<Course> arrayList;
    View mView;

    //creating a list to store all the courses
    List<Course> blogList;

    /**
     * Holds one inflated courses_listview row. Only the image is cached in the constructor; the
     * text views are looked up again on each bind.
     */
    public static class BlogViewHolder extends RecyclerView.ViewHolder {
        ImageView pyaraGumbad;

        public BlogViewHolder(@NonNull View itemView) {
            super(itemView);
            // Cached because onBindViewHolder attaches the delete long-press listener to this
            // view.
            pyaraGumbad = itemView.findViewById(R.id.pyaraGumbad);

        }

        /**
         * Copies the nine course values straight into the row's TextViews. The duration and
         * class-time strings already carry their "Duration : " and "Class Time : " labels from
         * when addCourse saved them, so no label is added here.
         */
        public void setDetails(String courseId, String courseNameEng, String courseNameUrdu,
                               String courseDurationEng, String courseDurationUrdu,
                               String classTimeEng, String classTimeUrdu, String newStudent, String joinedStudent) {
            TextView tvTitleMadaniQaidahEng = itemView.findViewById(R.id.tvTitleMadaniQaidahEng);
            tvTitleMadaniQaidahEng.setText(courseNameEng);

            TextView tvTitleMadaniQaidahUrdu = itemView.findViewById(R.id.tvTitleMadaniQaidahUrdu);
            tvTitleMadaniQaidahUrdu.setText(courseNameUrdu);

            TextView tvDurationEng = itemView.findViewById(R.id.tvDurationEng);
            tvDurationEng.setText(courseDurationEng);

            TextView tvDurationUrdu = itemView.findViewById(R.id.tvDurationUrdu);
            tvDurationUrdu.setText(courseDurationUrdu);

            TextView tvClassTimeEng = itemView.findViewById(R.id.tvClassTimeEng);
            tvClassTimeEng.setText(classTimeEng);

            TextView tvClassTimeUrdu = itemView.findViewById(R.id.tvClassTimeUrdu);
            tvClassTimeUrdu.setText(classTimeUrdu);

            TextView tv1New = itemView.findViewById(R.id.tv1New);
            tv1New.setText(newStudent);

            TextView tvJoined = itemView.findViewById(R.id.tvJoined);
            tvJoined.setText(joinedStudent);
        }
    }

    /**
     * Shared between the add and update dialogs. courseUpdate reads these fields, so it only sees
     * the update dialog's text if showUpdatedialog assigned them last.
     */
    private EditText etCourseNameEng, etCourseNameUrdu,
            etCourseDurationEng, etCourseDurationUrdu,
            etClassTimeEng, etClassTimeUrdu,
            etNewJoined, etTotalJoined;

    private LinearLayoutManager mLayoutManager;
    private TextView tvPendingDisplay;
    private FirebaseRecyclerAdapter firebaseRecyclerAdapter;
    TextView tvDepartmentCount;
    /**
     * Holds the last child count received from the database; it is refreshed on every change to
     * the course node.
     */
    private int departmenCount = 0;

    ImageView pyaraGumbad;
    private Spinner spinnerSelected;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admin__courses);

        getSupportActionBar().hide();


        // Every list, count, add, update and delete call in this class goes through this one node.
        databaseReference = FirebaseDatabase.getInstance().getReference().child("Online COURSES");

        mBloglist = findViewById(R.id.blog_list);
        mBloglist.setHasFixedSize(true);
        // This first layout manager is replaced a few lines below, so the reversed one is the one
        // in effect.
        mBloglist.setLayoutManager(new LinearLayoutManager(this));

        mLayoutManager = new LinearLayoutManager(this);
        //This code will layout the items from bottom to top
        mLayoutManager.setReverseLayout(true);
        // setReverseLayout draws the items from the bottom up, and setStackFromEnd keeps the list
        // anchored at its end. Together they put the last child, in the query's key order, at the
        // top of the screen.
        mLayoutManager.setStackFromEnd(true);
        mBloglist.setLayoutManager(mLayoutManager);

        // firebaseRecyclerAdapter has not been built yet at this point. onStart creates it and
        // sets it on the list again.
        mBloglist.setAdapter(firebaseRecyclerAdapter);


        blogList = new ArrayList<>();
        // Asks the Firebase client to keep its local cache of this node up to date even while no
        // listener is attached.
        databaseReference.keepSynced(true);

        arrayList = new ArrayList<>();
        tvDepartmentCount = findViewById(R.id.tvTotalCountdepartment);


        //fatching department count; the listener is removed in onDestroy
        countListener = databaseReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                if (snapshot.exists()) {
                    // getChildrenCount returns a long and is narrowed to int for display. For
                    // example, three course children show as "3".
                    departmenCount = (int) snapshot.getChildrenCount();
                    tvDepartmentCount.setText(Integer.toString(departmenCount));
                } else {
                    // Happens when the node is missing, for example after the last course has been
                    // deleted.
                    tvDepartmentCount.setText("0");
                }

            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                Toast.makeText(Admin_Course.this, "Count Failed", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Opens a dialog pre-filled with one course's stored values. Its Update button passes only the
     * course id to courseUpdate, which reads the edited text back from the activity's EditText
     * fields.
     */
    private void showUpdatedialog(String courseId, String courseNameEng,
                                  String courseNameUrdu, String courseDurationEng,
                                  String courseDurationUrdu, String classTimeEng,
                                  String classTimeUrdu, String newStudent, String joinedStudent) {
        final MaterialAlertDialogBuilder alertDialog = new MaterialAlertDialogBuilder(this, R.style.RoundShapeTheme);
        LayoutInflater inflater = this.getLayoutInflater();
        View alertLayout = inflater.inflate(R.layout.update_course_dialog, null);
        alertDialog.setView(alertLayout);

        final Dialog dialog = alertDialog.create();
        // Making the window background transparent lets the rounded shape from RoundShapeTheme
        // show instead of a rectangular frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        /*Set the width and height of the dialog through its Window*/
        Window window = dialog.getWindow();
        window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        //align the dialog to the center
        window.setGravity(Gravity.CENTER);

        // The lookups below come after show(), by which time the dialog has installed the inflated
        // layout, so dialog.findViewById can find its views.
        dialog.show();

        //views of R.layout.update_course_dialog are accessed through dialog.findViewById
        TextView tvTitleSetup = dialog.findViewById(R.id.title);
        // Titles the dialog with the course's English name, for example "Updating Course X" for a
        // course named X.
        tvTitleSetup.setText("Updating Course " + courseNameEng);

        etCourseNameEng = dialog.findViewById(R.id.etCourseNameEng);
        etCourseNameEng.setText(courseNameEng);

        etCourseNameUrdu = dialog.findViewById(R.id.etCourseNameUrdu);
        etCourseNameUrdu.setText(courseNameUrdu);

        etCourseDurationEng = dialog.findViewById(R.id.etCourseDurationEng);
        etCourseDurationEng.setText(courseDurationEng);

        etCourseDurationUrdu = dialog.findViewById(R.id.etCourseDurationUrdu);
        etCourseDurationUrdu.setText(courseDurationUrdu);

        etClassTimeEng = dialog.findViewById(R.id.etClassTimeEng);
        etClassTimeEng.setText(classTimeEng);

        etClassTimeUrdu = dialog.findViewById(R.id.etClassTimeUrdu);
        etClassTimeUrdu.setText(classTimeUrdu);

        etNewJoined = dialog.findViewById(R.id.etNewJoined);
        // The student counts are stored as text, so they round-trip through the dialog without any
        // number parsing.
        etNewJoined.setText(newStudent);

        etTotalJoined = dialog.findViewById(R.id.etTotalJoined);
        etTotalJoined.setText(joinedStudent);

        Button btnUpdate = dialog.findViewById(R.id.update);
        btnUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //update
                courseUpdate(courseId);
                // The dialog closes right after courseUpdate starts the database write, without
                // waiting for the write to finish.
                dialog.dismiss();
            }
        });

        dialog.show();

    }


    /**
     * Collects the trimmed text of all eight edit fields and writes them with updateChildren. Keys
     * in the map are replaced, while any other children of the course node, such as courseId, are
     * left as they are. The duration and time fields were filled with the stored labelled strings,
     * so an unchanged "Duration : 4 Months" is written back unchanged. Unlike addCourse, it does
     * not check for blank fields.
     */
    private boolean courseUpdate(String cId) {
        String courseNameEng = etCourseNameEng.getText().toString().trim();
        String courseNameUrdu = etCourseNameUrdu.getText().toString().trim();
        String courseDurationEng = etCourseDurationEng.getText().toString().trim();
        String courseDurationUrdu = etCourseDurationUrdu.getText().toString().trim();
        String classTimeEng = etClassTimeEng.getText().toString().trim();
        String classTimeUrdu = etClassTimeUrdu.getText().toString().trim();
        String newStudent = etNewJoined.getText().toString().trim();
        String joinedStudent = etTotalJoined.getText().toString().trim();

        // The map keys must match the Course property names that FirebaseUI maps into Course
        // objects, or the list will not show the updated values.
        HashMap<String, Object> hp = new HashMap<>();
        hp.put("courseNameEng", courseNameEng);
        hp.put("courseNameUrdu", courseNameUrdu);

        hp.put("courseDurationEng", courseDurationEng);
        hp.put("courseDurationUrdu", courseDurationUrdu);
        hp.put("classTimeEng", classTimeEng);
        hp.put("classTimeUrdu", classTimeUrdu);

        hp.put("newStudent", newStudent);
        hp.put("joinedStudent", joinedStudent);

        //update course
        databaseReference.child(cId).updateChildren(hp);

        //display a message
        Toast.makeText(Admin_Course.this, "Course Updated Successfully", Toast.LENGTH_LONG).show();
        return true;
    }

    /**
     * Bound as a click handler, since it takes a View. It opens the add dialog, in which a spinner
     * picks the English course name and fills the remaining fields with preset values. The Add
     * button validates those fields and saves a new Course under a pushed key.
     */
    public void addCourse(View view) {

        final MaterialAlertDialogBuilder alertDialog = new MaterialAlertDialogBuilder(this, R.style.RoundShapeTheme);
        LayoutInflater inflater = this.getLayoutInflater();
        View alertLayout = inflater.inflate(R.layout.add_course_dialog, null);
        alertDialog.setView(alertLayout);

        final Dialog dialog = alertDialog.create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        /*Set the width and height of the dialog through its Window*/
        Window window = dialog.getWindow();
        window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        //align the dialog to the center
        window.setGravity(Gravity.CENTER);

        dialog.show();

        //views of R.layout.add_course_dialog are accessed through the inflated layout
        spinnerSelected = alertLayout.findViewById(R.id.etCourseNameEng);

        etCourseNameUrdu = alertLayout.findViewById(R.id.etCourseNameUrdu);
        etCourseDurationEng = alertLayout.findViewById(R.id.etCourseDurationEng);
        etCourseDurationUrdu = alertLayout.findViewById(R.id.etCourseDurationUrdu);
        etClassTimeEng = alertLayout.findViewById(R.id.etClassTimeEng);
        etClassTimeUrdu = alertLayout.findViewById(R.id.etClassTimeUrdu);
        etNewJoined = alertLayout.findViewById(R.id.etNewJoined);
        etTotalJoined = alertLayout.findViewById(R.id.etTotalJoined);

        Button btnAdd = alertLayout.findViewById(R.id.btnAdd);

        Button btnCancel = alertLayout.findViewById(R.id.cancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });


        // Each selection overwrites all seven fields, which wipes any edits made for the previous
        // choice. Ids 0 through 23 have presets with both counts set to "0". Any other id clears
        // the fields, so validation on Add will then fail at the Urdu name.
        spinnerSelected.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // getSelectedItemId returns the adapter's item id; the branches below assume it
                // matches the order of the spinner's entries.
                if (spinnerSelected.getSelectedItemId() == 0) {
                    etCourseNameUrdu.setText("مدنی قاعدہ کورس");
                    etCourseDurationEng.setText("4 Months");
                    etCourseDurationUrdu.setText("4 ماہ");
                    etClassTimeEng.setText("30 Minutes");
                    etClassTimeUrdu.setText("30 منٹ");
                    etNewJoined.setText("0");
                    etTotalJoined.setText("0");
                } else if (spinnerSelected.getSelectedItemId() == 1) {
                    etCourseNameUrdu.setText("ناظرہ قرآن");
                    etCourseDurationEng.setText("14 Months");
                    etCourseDurationUrdu.setText("14 ماہ");
                    etClassTimeEng.setText("30 Minutes");
                    etClassTimeUrdu.setText("30 منٹ");
                    etNewJoined.setText("0");
                    etTotalJoined.setText("0");
                } else if (spinnerSelected.getSelectedItemId() == 2) {
                    etCourseNameUrdu.setText("قراءت کورس");
                    etCourseDurationEng.setText("12 Months");
                    etCourseDurationUrdu.setText("12 ماہ");
                    etClassTimeEng.setText("40 Minutes");
                    etClassTimeUrdu.setText("40 منٹ");
                    etNewJoined.setText("0");
                    etTotalJoined.setText("0");
                } else if (spinnerSelected.getSelectedItemId() == 3) {
                    etCourseNameUrdu.setText("نعت کورس");
                    etCourseDurationEng.setText("12 Months");
                    etCourseDurationUrdu.setText("12 ماہ");
                    etClassTimeEng.setText("30 Minutes");
                    etClassTimeUrdu.setText("30 منٹ");
                    etNewJoined.setText("0");
                    etTotalJoined.setText("0");
                } else if (spinnerSelected.getSelectedItemId() == 4) {
                    etCourseNameUrdu.setText("حفظ، قرآن");
                    // The "No duration" presets still fill the field, so they pass the blank check
                    // on Add.
                    etCourseDurationEng.setText("No duration");
                    etCourseDurationUrdu.setText("دورانیہ نہیں ہے");
                    etClassTimeEng.setText("40 Minutes");
                    etClassTimeUrdu.setText("40 منٹ");
                    etNewJoined.setText("0");
                    etTotalJoined.setText("0");
                } else if (spinnerSelected.getSelectedItemId() == 5) {
                    etCourseNameUrdu.setText("عربی گرائمر کورس");
                    etCourseDurationEng.setText("12 Months");
                    etCourseDurationUrdu.setText("12 ماہ");
                    etClassTimeEng.setText("30 Minutes");
                    etClassTimeUrdu.setText("30 منٹ");
                    etNewJoined.setText("0");
                    etTotalJoined.setText("0");
                } else if (spinnerSelected.getSelectedItemId() == 6) {
                    etCourseNameUrdu.setText("درسِ نظامی");
                    etCourseDurationEng.setText("4 Years");
                    etCourseDurationUrdu.setText("4 سال");
                    etClassTimeEng.setText("40 Minutes");
                    etClassTimeUrdu.setText("40 منٹ");
                    etNewJoined.setText("0");
                    etTotalJoined.setText("0");
                } else if (spinnerSelected.getSelectedItemId() == 7) {
                    etCourseNameUrdu.setText("بہارِ شریعت");
                    etCourseDurationEng.setText("12 Months");
                    etCourseDurationUrdu.setText("12 ماہ");
                    etClassTimeEng.setText("30 Minutes");
                    etClassTimeUrdu.setText("30 منٹ");
                    etNewJoined.setText("0");
                    etTotalJoined.setText("0");
                } else if (spinnerSelected.getSelectedItemId() == 8) {
                    etCourseNameUrdu.setText("عقائدوفقہ");
                    etCourseDurationEng.setText("12 Months");
                    etCourseDurationUrdu.setText("12 ماہ");
                    etClassTimeEng.setText("30 Minutes");
                    etClassTimeUrdu.setText("30 منٹ");
                    etNewJoined.setText("0");
                    etTotalJoined.setText("0");
                } else if (spinnerSelected.getSelectedItemId() == 9) {
                    etCourseNameUrdu.setText("تصوف کورس");
                    etCourseDurationEng.setText("3 Months");
                    etCourseDurationUrdu.setText("3 ماہ");
                    etClassTimeEng.setText("30 Minutes");
                    etClassTimeUrdu.setText("30 منٹ");
                    etNewJoined.setText("0");
                    etTotalJoined.setText("0");
                } else if (spinnerSelected.getSelectedItemId() == 10) {
                    etCourseNameUrdu.setText("امامت کورس");
                    etCourseDurationEng.setText("6 Months");
                    etCourseDurationUrdu.setText("6 ماہ");
                    etClassTimeEng.setText("30 Minutes");
                    etClassTimeUrdu.setText("30 منٹ");
                    etNewJoined.setText("0");
                    etTotalJoined.setText("0");
                } else if (spinnerSelected.getSelectedItemId() == 11) {
                    etCourseNameUrdu.setText("فرض علوم کورس");
                    etCourseDurationEng.setText("6 Months");
                    etCourseDurationUrdu.setText("6 ماہ");
                    etClassTimeEng.setText("30 Minutes");
                    etClassTimeUrdu.setText("30 منٹ");
                    etNewJoined.setText("0");
                    etTotalJoined.setText("0");
                } else if (spinnerSelected.getSelectedItemId() == 12) {
                    etCourseNameUrdu.setText("تفسیرِ قرآن");
                    etCourseDurationEng.setText("No duration");
                    etCourseDurationUrdu.setText("دورانیہ نہیں ہے");
                    etClassTimeEng.setText("30 Minutes");
                    etClassTimeUrdu.setText("30 منٹ");
                    etNewJoined.setText("0");
                    etTotalJoined.setText("0");
                } else if (spinnerSelected.getSelectedItemId() == 13) {
                    etCourseNameUrdu.setText("ترجمۃ القرآن");
                    etCourseDurationEng.setText("No duration");
                    etCourseDurationUrdu.setText("دورانیہ نہیں ہے");
                    etClassTimeEng.setText("30 Minutes");
                    etClassTimeUrdu.setText("30 منٹ");
                    etNewJoined.setText("0");
                    etTotalJoined.setText("0");
                } else if (spinnerSelected.getSelectedItemId() == 14) {
                    etCourseNameUrdu.setText("شریعت کورس");
                    etCourseDurationEng.setText("2 Years");
                    etCourseDurationUrdu.setText("2 سال");
                    etClassTimeEng.setText("30 Minutes");
                    etClassTimeUrdu.setText("30 منٹ");
                    etNewJoined.setText("0");
                    etTotalJoined.setText("0");
                } else if (spinnerSelected.getSelectedItemId() == 15) {
                    etCourseNameUrdu.setText("نماز کورس");
                    etCourseDurationEng.setText("2 Months");
                    etCourseDurationUrdu.setText("2 ماہ");
                    etClassTimeEng.setText("30 Minutes");
                    etClassTimeUrdu.setText("30 منٹ");
                    etNewJoined.setText("0");
                    etTotalJoined.setText("0");
                } else if (spinnerSelected.getSelectedItemId() == 16) {
                    etCourseNameUrdu.setText("طہارت کورس");
                    etCourseDurationEng.setText("2 Months");
                    etCourseDurationUrdu.setText("2 ماہ");
                    etClassTimeEng.setText("30 Minutes");
                    etClassTimeUrdu.setText("30 منٹ");
                    etNewJoined.setText("0");
                    etTotalJoined.setText("0");
                } else if (spinnerSelected.getSelectedItemId() == 17) {
                    etCourseNameUrdu.setText("رمضان کورس");
                    etCourseDurationEng.setText("2 Months");
                    etCourseDurationUrdu.setText("2 ماہ");
                    etClassTimeEng.setText("30 Minutes");
                    etClassTimeUrdu.setText("30 منٹ");
                    etNewJoined.setText("0");
                    etTotalJoined.setText("0");
                } else if (spinnerSelected.getSelectedItemId() == 18) {
                    etCourseNameUrdu.setText("زکوٰۃ کورس");
                    etCourseDurationEng.setText("2 Months");
                    etCourseDurationUrdu.setText("2 ماہ");
                    etClassTimeEng.setText("30 Minutes");
                    etClassTimeUrdu.setText("30 منٹ");
                    etNewJoined.setText("0");
                    etTotalJoined.setText("0");
                } else if (spinnerSelected.getSelectedItemId() == 19) {
                    etCourseNameUrdu.setText("احکامِ قربانی کورس");
                    etCourseDurationEng.setText("2 Months");
                    etCourseDurationUrdu.setText("2 ماہ");
                    etClassTimeEng.setText("30 Minutes");
                    etClassTimeUrdu.setText("30 منٹ");
                    etNewJoined.setText("0");
                    etTotalJoined.setText("0");
                } else if (spinnerSelected.getSelectedItemId() == 20) {
                    etCourseNameUrdu.setText("حج کورس");
                    etCourseDurationEng.setText("2 Months");
                    etCourseDurationUrdu.setText("2 ماہ");
                    etClassTimeEng.setText("30 Minutes");
                    etClassTimeUrdu.setText("30 منٹ");
                    etNewJoined.setText("0");
                    etTotalJoined.setText("0");
                } else if (spinnerSelected.getSelectedItemId() == 21) {
                    etCourseNameUrdu.setText("عمرہ کورس");
                    etCourseDurationEng.setText("2 Months");
                    etCourseDurationUrdu.setText("2 ماہ");
                    etClassTimeEng.setText("30 Minutes");
                    etClassTimeUrdu.setText("30 منٹ");
                    etNewJoined.setText("0");
                    etTotalJoined.setText("0");
                } else if (spinnerSelected.getSelectedItemId() == 22) {
                    etCourseNameUrdu.setText("سنتِ نکاح کورس");
                    etCourseDurationEng.setText("2 Months");
                    etCourseDurationUrdu.setText("2 ماہ");
                    etClassTimeEng.setText("30 Minutes");
                    etClassTimeUrdu.setText("30 منٹ");
                    etNewJoined.setText("0");
                    etTotalJoined.setText("0");
                } else if (spinnerSelected.getSelectedItemId() == 23) {
                    etCourseNameUrdu.setText("اردو کورس");
                    etCourseDurationEng.setText("2 Months");
                    etCourseDurationUrdu.setText("2 ماہ");
                    etClassTimeEng.setText("30 Minutes");
                    etClassTimeUrdu.setText("30 منٹ");
                    etNewJoined.setText("0");
                    etTotalJoined.setText("0");
                } else {
                    etCourseNameUrdu.setText("");
                    etCourseDurationEng.setText("");
                    etCourseDurationUrdu.setText("");
                    etClassTimeEng.setText("");
                    etClassTimeUrdu.setText("");
                    etNewJoined.setText("");
                    etTotalJoined.setText("");
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A new player is created on every Add press. It only plays when validation
                // fails, and is released when it has played or when the course is saved.
                MediaPlayer mp = MediaPlayer.create(Admin_Course.this, R.raw.error);
                mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer player) {
                        player.release();
                    }
                });
                //adding a course to firebase database
                String courseNameEng = spinnerSelected.getSelectedItem().toString();

                String courseNameUrdu = etCourseNameUrdu.getText().toString().trim();
                String courseDurationEng = etCourseDurationEng.getText().toString().trim();
                String courseDurationUrdu = etCourseDurationUrdu.getText().toString().trim();
                String classTimeEng = etClassTimeEng.getText().toString().trim();
                String classTimeUrdu = etClassTimeUrdu.getText().toString().trim();
                String newStudent = etNewJoined.getText().toString().trim();
                String joinedStudent = etTotalJoined.getText().toString().trim();

                // The checks run in field order and stop at the first blank field. Only that field
                // shakes, plays the sound and shows an error, so the admin fixes one field per
                // press.
                if (TextUtils.isEmpty(courseNameUrdu)) {
                    etCourseNameUrdu.startAnimation(shakeError());
                    mp.start();
                    etCourseNameUrdu.setError("This fields can't be blank");
                    return;
                }
                if (TextUtils.isEmpty(courseDurationEng)) {
                    etCourseDurationEng.startAnimation(shakeError());
                    mp.start();
                    etCourseDurationEng.setError("This fields can't be blank");
                    return;
                }
                if (TextUtils.isEmpty(courseDurationUrdu)) {
                    etCourseDurationUrdu.startAnimation(shakeError());
                    mp.start();
                    etCourseDurationUrdu.setError("This fields can't be blank");
                    return;
                }
                if (TextUtils.isEmpty(classTimeEng)) {
                    etClassTimeEng.startAnimation(shakeError());
                    mp.start();
                    etClassTimeEng.setError("This fields can't be blank");
                    return;
                }
                if (TextUtils.isEmpty(classTimeUrdu)) {
                    etClassTimeUrdu.startAnimation(shakeError());
                    mp.start();
                    etClassTimeUrdu.setError("This fields can't be blank");
                    return;
                }

                if (TextUtils.isEmpty(newStudent)) {
                    etNewJoined.startAnimation(shakeError());
                    mp.start();
                    etNewJoined.setError("This fields can't be blank");
                    return;
                }
                if (TextUtils.isEmpty(joinedStudent)) {
                    etTotalJoined.startAnimation(shakeError());
                    mp.start();
                    etTotalJoined.setError("This fields can't be blank");
                    return;
                }


                // This point is reached only when no check failed. The player has not been
                // started, so it is released here, because its completion listener will never run.
                mp.release();
                //getting a unique id using push().getKey() method
                //it will create a unique id and we will use it as the Primary Key for our Course
                String id = databaseReference.push().getKey();

                //creating a Course Object
                Course course = new Course(id, courseNameEng,
                        courseNameUrdu,
                        "Duration : " + courseDurationEng,
                        "دورانیہ : " + courseDurationUrdu,
                        "Class Time : " + classTimeEng,
                        "کلاس ٹائم : " + classTimeUrdu, newStudent, joinedStudent);

                //Saving the Course
                databaseReference.child(id).setValue(course);
                dialog.dismiss();
            }
        });

    }


    /**
     * Builds a fresh animation on each call. It shifts the view from 0 to 10 pixels along X and
     * back. CycleInterpolator(7) repeats the sine cycle 7 times over the 500 ms duration, about 71
     * ms per shake.
     */
    public TranslateAnimation shakeError() {
        TranslateAnimation shake = new TranslateAnimation(0, 10, 0, 0);
        shake.setDuration(500);
        shake.setInterpolator(new CycleInterpolator(7));
        return shake;
    }

    @Override
    public void onStart() {
        super.onStart();

        // The query is the whole node with no ordering set, so children come in Firebase's default
        // key order.
        FirebaseRecyclerOptions<Course> options =
                new FirebaseRecyclerOptions.Builder<Course>()
                        .setQuery(databaseReference, Course.class)
                        .build();
        // The adapter is rebuilt on every onStart and starts listening here; onStop stops it, so
        // only one adapter listens on "Online COURSES" at a time.
        firebaseRecyclerAdapter = new FirebaseRecyclerAdapter<Course, BlogViewHolder>(options) {

            @NonNull
            @Override
            public BlogViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.courses_listview, parent, false);
                return new BlogViewHolder(mView);
            }

            @Override
            protected void onBindViewHolder(BlogViewHolder holder, int position, @NonNull final Course model) {
                // Captured at bind time, so the delete listener below removes the node this row
                // showed when it was bound, using the database key rather than the model's
                // courseId.
                final String myKeyItem = getRef(position).getKey();

                holder.setDetails(model.getCourseId(), model.getCourseNameEng(), model.getCourseNameUrdu(),
                        model.getCourseDurationEng(), model.getCourseDurationUrdu(),
                        model.getClassTimeEng(), model.getClassTimeUrdu(), model.getNewStudent(),
                        model.getJoinedStudent());

                // Returning true consumes the long press, so it is not also treated as a normal
                // click.
                holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {

                        //show the update dialog
                        showUpdatedialog(model.getCourseId(), model.getCourseNameEng(),
                                model.getCourseNameUrdu(), model.getCourseDurationEng(),
                                model.getCourseDurationUrdu(), model.getClassTimeEng(),
                                model.getClassTimeUrdu(), model.getNewStudent(),
                                model.getJoinedStudent());
                        return true;
                    }

                });

                holder.pyaraGumbad.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        // Deletes the whole course node at once; the adapter and the count
                        // listener then drop it through their own callbacks.
                        databaseReference.child(myKeyItem).removeValue();

                        return true;
                    }
                });

            }
        };

        // Listening starts before the adapter is set on the list. The adapter fills in as its data
        // arrives from the database or the local cache.
        firebaseRecyclerAdapter.startListening();
        mBloglist.setAdapter(firebaseRecyclerAdapter);

    }

    @Override
    public void onStop() {
        super.onStop();
        // Pairs with startListening in onStart, so an adapter rebuilt on the next onStart never
        // leaves an older one still listening.
        firebaseRecyclerAdapter.stopListening();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with addValueEventListener in onCreate; without it the count listener would
        // outlive the activity and keep touching its TextView.
        databaseReference.removeEventListener(countListener);
    }
}
