/*
 * Robolectric tests for the Admin_Registration_Done screen, which lists the DoneRegistration node.
 * Each test seeds records with AdminRegistrationTest.register, builds the activity, and checks the
 * screen's count, rows and row dialog. The tests expect each status to be written out as a
 * sentence, with the badge hidden for Pending. They expect the row dialog to fill in a message and
 * open WhatsApp Business with it, and to delete only after the confirmation's OK.
 */
package com.syvovio.nisab_us_sarf.admin_courses;

import static com.syvovio.nisab_us_sarf.AppTestHelper.leaveWriteAndReturn;
import static com.syvovio.nisab_us_sarf.AppTestHelper.nextStarted;
import static com.syvovio.nisab_us_sarf.AppTestHelper.row;
import static com.syvovio.nisab_us_sarf.AppTestHelper.text;
import static com.syvovio.nisab_us_sarf.AppTestHelper.withText;
import static com.syvovio.nisab_us_sarf.AppTestHelper.snapshot;
import static com.syvovio.nisab_us_sarf.admin_courses.AdminRegistrationTest.register;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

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
public class AdminRegistrationDoneTest {
    private Admin_Registration_Done activity;

    @Before
    public void setUp() {
        // Every test starts from the state that AppTestHelper.reset leaves. The counts asserted
        // below assume DoneRegistration holds nothing at that point.
        AppTestHelper.reset();
    }

    @Test
    public void rowsSpellOutTheStatusWithTheirCount() {
        register("DoneRegistration", "-a", "Accepted");
        register("DoneRegistration", "-b", "WhatsApp number error");
        register("DoneRegistration", "-c", "Pending");
        // Children are listed in key order, so -a, -b and -c land in rows 0, 1 and 2. The total
        // count reads 3.
        activity = Robolectric.buildActivity(Admin_Registration_Done.class).setup().get();
        assertEquals("3", text(activity.getWindow().getDecorView(), R.id.tvTotalCountdepartment));

        View accepted = row(activity.findViewById(R.id.blog_list), 0);
        assertEquals("Your Admission has been Accepted", text(accepted, R.id.tvUnread));
        assertEquals(View.VISIBLE, accepted.findViewById(R.id.tvUnread).getVisibility());
        View numberError = row(activity.findViewById(R.id.blog_list), 1);
        // For the number error, the sentence is checked in tvListTextHint, while tvUnread is still
        // expected to be visible.
        assertEquals("Your WhatsApp number is incorrect please resubmit with correct number",
                text(numberError, R.id.tvListTextHint));
        assertEquals(View.VISIBLE, numberError.findViewById(R.id.tvUnread).getVisibility());
        assertEquals(View.GONE, row(activity.findViewById(R.id.blog_list), 2).findViewById(R.id.tvUnread).getVisibility());
    }

    @Test
    public void rowDialogSendsTheTemplateOnWhatsAppAndDeletesAfterOk() {
        register("DoneRegistration", "-a", "Accepted");
        // Gives the record a registerID of r1, which differs from its key -a. The delete at the
        // end still expects the whole DoneRegistration node to be gone.
        FirebaseDatabase.getInstance().getReference("DoneRegistration/-a/registerID").setValue("r1");
        activity = Robolectric.buildActivity(Admin_Registration_Done.class).setup().get();
        row(activity.findViewById(R.id.blog_list), 0).performClick();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        String message = text(dialog, R.id.editTextgetWarningMessage);
        assertTrue(message.contains("*Student Name :*\nAli Raza"));
        assertTrue(message.contains("*Course Name :*\nNazira Quran"));
        assertEquals("Nazira Quran", text(dialog, R.id.etCourseName));

        // The added space, '&' and '#' only come back intact through getQueryParameter if the
        // message was encoded into the URI. An unencoded '&' would split off a new parameter, and
        // '#' would start a fragment.
        String edited = message + "\nClass at 7 PM & fee is 20 AED #1";
        ((TextView) dialog.findViewById(R.id.editTextgetWarningMessage)).setText(edited);
        dialog.findViewById(R.id.whatsApp).performClick();
        Intent whatsApp = nextStarted();
        assertEquals(Intent.ACTION_VIEW, whatsApp.getAction());
        assertEquals("com.whatsapp.w4b", whatsApp.getPackage());
        assertEquals("923211234567", whatsApp.getData().getQueryParameter("phone"));
        assertEquals(edited, whatsApp.getData().getQueryParameter("text"));
        // With checkActivities(true), Robolectric throws ActivityNotFoundException for an intent
        // that no activity resolves. The second click therefore takes the not-installed path and
        // shows the toast.
        shadowOf(activity.getApplication()).checkActivities(true);
        dialog.findViewById(R.id.whatsApp).performClick();
        assertEquals("WhatsApp Business not Installed", ShadowToast.getTextOfLatestToast());

        dialog.findViewById(R.id.delete).performClick();
        // The confirmation is the newest dialog, and its OK button is found by its text.
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "OK").performClick();
        assertFalse(snapshot("DoneRegistration").exists());
        assertEquals("Accepted Successfully", ShadowToast.getTextOfLatestToast());
        // The count falls to 0 after the delete, which shows the screen keeps following the node.
        assertEquals("0", text(activity.getWindow().getDecorView(), R.id.tvTotalCountdepartment));
    }

    @Test
    public void leavingTheScreenStopsItsList() {
        register("DoneRegistration", "-a", "Accepted");
        // The write of -b is handed to leaveWriteAndReturn together with 2, the number of
        // registrations once -a and -b both exist.
        leaveWriteAndReturn(Robolectric.buildActivity(Admin_Registration_Done.class).setup(),
                () -> register("DoneRegistration", "-b", "Pending"), 2);
    }
}
