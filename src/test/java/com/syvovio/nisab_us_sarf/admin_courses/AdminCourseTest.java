/*
 * Exercises Admin_Course against the Online COURSES node: live listing and count, adding through
 * the dialog, updating and deleting by long press, and dropping its list while stopped. The
 * courses reference is only a path, so it stays usable after reset clears the database before each
 * test. addCourse writes a course whose id is its own push key and returns that key. Later reads
 * of a single course use that id. count reads the total shown on the screen, which follows the
 * node live while the screen runs.
 */
package com.syvovio.nisab_us_sarf.admin_courses;

import static com.syvovio.nisab_us_sarf.AppTestHelper.idle;
import static com.syvovio.nisab_us_sarf.AppTestHelper.leaveWriteAndReturn;
import static com.syvovio.nisab_us_sarf.AppTestHelper.row;
import static com.syvovio.nisab_us_sarf.AppTestHelper.text;
import static com.syvovio.nisab_us_sarf.AppTestHelper.type;
import static com.syvovio.nisab_us_sarf.AppTestHelper.snapshot;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.syvovio.nisab_us_sarf.AppTestHelper;
import com.syvovio.nisab_us_sarf.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AdminCourseTest {
    private final DatabaseReference courses = FirebaseDatabase.getInstance().getReference().child("Online COURSES");
    private Admin_Course activity;

    @Before
    public void setUp() {
        AppTestHelper.reset();
    }

    private void start() {
        activity = Robolectric.buildActivity(Admin_Course.class).setup().get();
    }

    private String count() {
        return text(activity.getWindow().getDecorView(), R.id.tvTotalCountdepartment);
    }

    private String addCourse(String name, String joined) {
        // Push keys sort in creation order. The returned id is both the node key and the stored
        // courseId.
        String id = courses.push().getKey();
        courses.child(id).setValue(new Course(id, name, "اردو", "Duration : 2 Months", "دورانیہ : 2 ماہ",
                "Class Time : 30 Minutes", "کلاس ٹائم : 30 منٹ", "0", joined));
        return id;
    }

    @Test
    public void listsCoursesNewestFirstWithTheirCount() {
        start();
        // Courses are added after start, so this test shows that both the count and the rows
        // follow the node live.
        assertEquals("0", count());
        addCourse("Naat Course", "4");
        addCourse("Hajj Course", "9");
        assertEquals("2", count());

        RecyclerView list = activity.findViewById(R.id.blog_list);
        View older = row(list, 0);
        View newer = row(list, 1);
        assertEquals("Naat Course", text(older, R.id.tvTitleMadaniQaidahEng));
        assertEquals("Hajj Course", text(newer, R.id.tvTitleMadaniQaidahEng));
        // Adapter position 0 holds the older course, yet the newer one sits higher on screen. So
        // newest-first comes from how the list is laid out, not from the order of the data.
        assertTrue(newer.getTop() < older.getTop());
    }

    @Test
    public void addDialogFillsTheChosenCourseRefusesBlanksAndSaves() {
        start();
        activity.findViewById(R.id.addCourse).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        View view = dialog.getWindow().getDecorView();
        ((Spinner) dialog.findViewById(R.id.etCourseNameEng)).setSelection(5);
        idle();
        assertEquals("عربی گرائمر کورس", text(view, R.id.etCourseNameUrdu));
        assertEquals("12 Months", text(view, R.id.etCourseDurationEng));
        assertEquals("30 Minutes", text(view, R.id.etClassTimeEng));
        // Choosing spinner entry 5 fills the Urdu name, the English duration, the class time and a
        // joined count of 0.
        assertEquals("0", text(view, R.id.etTotalJoined));

        // A single space is refused as blank, so the check trims its input.
        type(view, R.id.etClassTimeEng, " ");
        view.findViewById(R.id.btnAdd).performClick();
        EditText classTime = view.findViewById(R.id.etClassTimeEng);
        assertEquals("This fields can't be blank", String.valueOf(classTime.getError()));
        assertTrue(dialog.isShowing());
        // When a field is refused the dialog stays open and nothing is written.
        assertEquals(0, snapshot("Online COURSES").getChildrenCount());

        type(view, R.id.etClassTimeEng, "45 Minutes");
        view.findViewById(R.id.btnAdd).performClick();
        assertFalse(dialog.isShowing());
        // The only child is read here, which works because the node was empty before this add.
        DataSnapshot saved = snapshot("Online COURSES").getChildren().iterator().next();
        Course course = saved.getValue(Course.class);
        assertEquals(saved.getRef().getKey(), course.getCourseId());
        assertEquals("Arabic Grammar Course", course.getCourseNameEng());
        // The saved values get label prefixes, so a typed 12 Months is stored as Duration : 12
        // Months.
        assertEquals("Duration : 12 Months", course.getCourseDurationEng());
        assertEquals("دورانیہ : 12 ماہ", course.getCourseDurationUrdu());
        assertEquals("Class Time : 45 Minutes", course.getClassTimeEng());
        // The Urdu class time still holds the spinner default even though the English class time
        // was edited to 45 Minutes, so the Urdu field is not derived from the English one.
        assertEquals("کلاس ٹائم : 30 منٹ", course.getClassTimeUrdu());
        assertEquals("1", count());
        assertEquals("Arabic Grammar Course", text(row(activity.findViewById(R.id.blog_list), 0), R.id.tvTitleMadaniQaidahEng));
    }

    @Test
    public void longPressesUpdateTheCourseOrDeleteIt() {
        String id = addCourse("Naat Course", "4");
        start();
        View row = row(activity.findViewById(R.id.blog_list), 0);
        // A long press on the row opens the update dialog, titled with the course name and filled
        // with its current values.
        row.performLongClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        View view = dialog.getWindow().getDecorView();
        assertEquals("Updating Course Naat Course", text(view, R.id.title));
        assertEquals("Duration : 2 Months", text(view, R.id.etCourseDurationEng));
        type(view, R.id.etTotalJoined, "20");
        view.findViewById(R.id.update).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("Course Updated Successfully", ShadowToast.getTextOfLatestToast());
        Course updated = snapshot("Online COURSES/" + id).getValue(Course.class);
        assertEquals("20", updated.getJoinedStudent());
        // The update rewrites the same id, so no new child is created.
        assertEquals(id, updated.getCourseId());
        // The row is fetched again here because the list may have rebuilt its views after the
        // write.
        assertEquals("20", text(row(activity.findViewById(R.id.blog_list), 0), R.id.tvJoined));

        // A long press on this image inside the row deletes the course. After that the node no
        // longer exists and the count shows 0.
        row(activity.findViewById(R.id.blog_list), 0).findViewById(R.id.pyaraGumbad).performLongClick();
        assertFalse(snapshot("Online COURSES").exists());
        assertEquals("0", count());
    }

    @Test
    public void leavingTheScreenStopsItsList() {
        addCourse("Naat Course", "4");
        // The first course is written before the screen starts and the second while it is stopped,
        // so afterwards the shown list must hold both.
        leaveWriteAndReturn(Robolectric.buildActivity(Admin_Course.class).setup(), () -> addCourse("Hajj Course", "9"), 2);
    }
}
