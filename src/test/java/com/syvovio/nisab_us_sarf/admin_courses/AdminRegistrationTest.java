/*
 * Robolectric tests for the Admin_Registration screen, which lists the Madani Qaidah Register
 * node, together with the register helper that AdminRegistrationDoneTest also uses. Each test
 * seeds records, opens a row's dialog through openRow or a direct click, and checks the dialog's
 * buttons against the database and against the intents, clipboard and toasts they produce. The
 * update flow is checked in two stages. First comes the copy into DoneRegistration right after the
 * click. Second comes the delete question, which appears only after the main looper is advanced
 * three seconds.
 */
package com.syvovio.nisab_us_sarf.admin_courses;

import static com.syvovio.nisab_us_sarf.AppTestHelper.idle;
import static com.syvovio.nisab_us_sarf.AppTestHelper.leaveWriteAndReturn;
import static com.syvovio.nisab_us_sarf.AppTestHelper.nextStarted;
import static com.syvovio.nisab_us_sarf.AppTestHelper.row;
import static com.syvovio.nisab_us_sarf.AppTestHelper.text;
import static com.syvovio.nisab_us_sarf.AppTestHelper.withText;
import static com.syvovio.nisab_us_sarf.AppTestHelper.snapshot;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.FirebaseDatabase;
import com.syvovio.nisab_us_sarf.AppTestHelper;
import com.syvovio.nisab_us_sarf.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AdminRegistrationTest {
    /**
     * Assigned by openRow or directly by a test. Later steps of a test read views from whichever
     * activity was built last.
     */
    private Admin_Registration activity;

    @Before
    public void setUp() {
        AppTestHelper.reset();
    }

    /** A registration as the student's form saves it, under its own push key. */
    static void register(String node, String key, String status) {
        // Writes the same student every time (Ali Raza, phone 923211234567), so records differ
        // only by key and status. The key is also passed as the first constructor argument. Tests
        // pass an empty status where none matters.
        FirebaseDatabase.getInstance().getReference(node).child(key).setValue(new Admission(key, "Ali Raza", "Raza Khan",
                "1/2/2012", "12", "Male", "Class 6", "Nazira", "Lahore", "PAKISTAN", "Urdu", "Nazira Quran", "5 PM",
                "923211234567", "Sat Dec 12", "923451234567", "", "", "", status));
    }

    /**
     * Each call builds a new activity into the field, clicks the row at the given position, and
     * returns the decor view of the most recently shown dialog.
     */
    private View openRow(int position) {
        activity = Robolectric.buildActivity(Admin_Registration.class).setup().get();
        row(activity.findViewById(R.id.blog_list), position).performClick();
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    @Test
    public void rowsShowTheStatusBadgeOnlyForKnownStatuses() {
        register("Madani Qaidah Register", "-a", "Accepted");
        register("Madani Qaidah Register", "-b", "WhatsApp number error");
        register("Madani Qaidah Register", "-c", "Pending");
        activity = Robolectric.buildActivity(Admin_Registration.class).setup().get();
        assertEquals("3", text(activity.getWindow().getDecorView(), R.id.tvTotalCountdepartment));

        // Badges are paired with rows by index: row 0 (Accepted) expects the check-circle icon and
        // row 1 (WhatsApp number error) expects the error icon.
        int[] badges = {R.drawable.ic_check_circle_black_24dp, R.drawable.ic_error_black_24dp};
        for (int i = 0; i < 2; i++) {
            TextView status = row(activity.findViewById(R.id.blog_list), i).findViewById(R.id.tvUnread);
            assertEquals(View.VISIBLE, status.getVisibility());
            // getCompoundDrawables returns left, top, right and bottom, so index 2 is the drawable
            // on the right of the status text.
            assertEquals(badges[i], shadowOf(status.getCompoundDrawables()[2]).getCreatedFromResId());
        }
        View pending = row(activity.findViewById(R.id.blog_list), 2);
        assertEquals("Ali Raza", text(pending, R.id.tvListStudentName));
        // The Pending row still shows the student's name but hides its status view.
        assertEquals(View.GONE, pending.findViewById(R.id.tvUnread).getVisibility());
    }

    @Test
    public void updateCopiesTheRecordToDoneThenAsksToDeleteTheOriginal() {
        register("Madani Qaidah Register", "-a", "");
        View dialog = openRow(0);
        assertEquals("Ali Raza", text(dialog, R.id.etStudentName));
        assertEquals("Raza Khan", text(dialog, R.id.etFatherName));
        assertEquals("PAKISTAN", text(dialog, R.id.etCountryName));
        assertEquals("923211234567", text(dialog, R.id.tvgetNumber));
        ((Spinner) dialog.findViewById(R.id.spinnerAccepted)).setSelection(1);
        // The date is read before the update and trimmed. It is then compared with the copy's
        // submitDate.
        String date = text(dialog, R.id.date).trim();

        dialog.findViewById(R.id.update).performClick();
        idle();
        // After reset this is the only child, so the first child of DoneRegistration is the copy.
        DataSnapshot done = snapshot("DoneRegistration").getChildren().iterator().next();
        Admission copy = done.getValue(Admission.class);
        // The copy's registerID is expected to equal its own new key under DoneRegistration, not
        // the source key -a.
        assertEquals(done.getRef().getKey(), copy.getRegisterID());
        assertEquals("Accepted", copy.getTvUnread());
        assertEquals("Raza Khan", copy.getFatherName());
        assertEquals("1/2/2012", copy.getDob());
        assertEquals("12", copy.getAge());
        assertEquals(date, copy.getSubmitDate());
        assertEquals("Your registration has been Accepted", copy.getOfficeUse());
        assertTrue(((TextView) activity.findViewById(R.id.tvDisplay)).isShown());
        // The source record still exists right after the update. Removal waits for the later
        // confirmation.
        assertTrue(snapshot("Madani Qaidah Register").exists());

        // Advancing the main looper by three seconds lets the delayed delete question appear as
        // the latest dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Dialog confirm = ShadowDialog.getLatestDialog();
        withText(confirm.getWindow().getDecorView(), "OK").performClick();
        assertFalse(confirm.isShowing());
        assertFalse(snapshot("Madani Qaidah Register").exists());
        // Once OK removes the source, the count drops from 1 to 0.
        assertEquals("0", text(activity.getWindow().getDecorView(), R.id.tvTotalCountdepartment));
    }

    @Test
    public void leavingTheScreenStopsItsListAndDropsThePendingDeleteQuestion() {
        register("Madani Qaidah Register", "-a", "");
        ActivityController<Admin_Registration> screen = Robolectric.buildActivity(Admin_Registration.class).setup();
        // The write of -b is handed to leaveWriteAndReturn with 2, the number of records once -a
        // and -b both exist.
        leaveWriteAndReturn(screen, () -> register("Madani Qaidah Register", "-b", ""), 2);

        row(screen.get().findViewById(R.id.blog_list), 0).performClick();
        Dialog update = ShadowDialog.getLatestDialog();
        update.findViewById(R.id.update).performClick();
        // The screen is destroyed before the three-second delay runs out.
        screen.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // assertSame shows that no newer dialog was shown, so the delete question was dropped with
        // the screen.
        assertSame(update, ShadowDialog.getLatestDialog());
    }

    @Test
    public void deleteRemovesOnlyAfterOk() {
        register("Madani Qaidah Register", "-a", "");
        // As in the done-screen test, the record's registerID (r1) differs from its key, and the
        // delete still expects the node gone.
        FirebaseDatabase.getInstance().getReference("Madani Qaidah Register/-a/registerID").setValue("r1");
        openRow(0).findViewById(R.id.delete).performClick();
        // Cancel must leave the record in place.
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Cancel").performClick();
        assertTrue(snapshot("Madani Qaidah Register").exists());

        // The row is clicked again on the same activity, so a fresh dialog supplies the delete
        // button for the OK path.
        row(activity.findViewById(R.id.blog_list), 0).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.delete).performClick();
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "OK").performClick();
        assertFalse(snapshot("Madani Qaidah Register").exists());
    }

    @Test
    public void messageButtonsCopySmsWhatsAppAndAddTheContact() {
        register("Madani Qaidah Register", "-a", "");
        View dialog = openRow(0);
        String message = text(dialog, R.id.editTextgetWarningMessage);
        assertTrue(message.contains("*Student Name :*\nAli Raza"));
        assertTrue(message.contains("*Course Name :*\nNazira Quran"));

        dialog.findViewById(R.id.copyBtn).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard must hold exactly the text shown in the dialog's message field.
        assertEquals(message, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        dialog.findViewById(R.id.smsBtn).performClick();
        Intent sms = nextStarted();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        // The SMS goes to a smsto: URI built from the phone number, with the message in the
        // sms_body extra.
        assertEquals("smsto:923211234567", sms.getDataString());
        assertEquals(message, sms.getStringExtra("sms_body"));

        // The edit adds a space, '&' and '#'. The text parameter only matches if the message was
        // encoded into the URI.
        String edited = message + "\nClass at 7 PM & fee is 20 AED #1";
        ((TextView) dialog.findViewById(R.id.editTextgetWarningMessage)).setText(edited);
        dialog.findViewById(R.id.whatsApp).performClick();
        Intent whatsApp = nextStarted();
        assertEquals("com.whatsapp.w4b", whatsApp.getPackage());
        assertEquals("923211234567", whatsApp.getData().getQueryParameter("phone"));
        assertEquals(edited, whatsApp.getData().getQueryParameter("text"));
        // With checkActivities(true), the unresolvable WhatsApp Business intent throws inside
        // Robolectric, which drives the not-installed toast.
        shadowOf(activity.getApplication()).checkActivities(true);
        dialog.findViewById(R.id.whatsApp).performClick();
        assertEquals("WhatsApp Business not Installed", ShadowToast.getTextOfLatestToast());
        // Turned off again so that the contact-insert intent below is recorded rather than
        // rejected.
        shadowOf(activity.getApplication()).checkActivities(false);

        dialog.findViewById(R.id.addContact).performClick();
        ShadowActivity.IntentForResult insert = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_INSERT, insert.intent.getAction());
        assertEquals("Ali Raza", insert.intent.getStringExtra(ContactsContract.Intents.Insert.NAME));
        assertEquals("923211234567", insert.intent.getStringExtra(ContactsContract.Intents.Insert.PHONE));
        // receiveResult delivers the result to the activity for the request that started this
        // intent. RESULT_OK must give "Added Contact" and RESULT_CANCELED must give "Cancelled
        // Added Contact".
        shadowOf(activity).receiveResult(insert.intent, Activity.RESULT_OK, null);
        assertEquals("Added Contact", ShadowToast.getTextOfLatestToast());
        shadowOf(activity).receiveResult(insert.intent, Activity.RESULT_CANCELED, null);
        assertEquals("Cancelled Added Contact", ShadowToast.getTextOfLatestToast());
    }
}
