/*
 * Drives MainActivity under Robolectric through its intro video dialog, social links, apply form,
 * overflow popup menu, database-backed course rows, registration checks and submission, and the
 * back press. Before each test, AppTestHelper.reset empties the database and clears Remote Config,
 * so tests that need courses write them before start() builds the screen. Robolectric shadows
 * record what the screen does: ShadowDialog gives the latest dialog, nextStarted pops started
 * intents in order, and ShadowToast reads toast text. The activity field is set by start() and
 * read later by helpers and assertions in the same test.
 */
package com.syvovio.nisab_us_sarf;

import static com.syvovio.nisab_us_sarf.AppTestHelper.idle;
import static com.syvovio.nisab_us_sarf.AppTestHelper.leaveWriteAndReturn;
import static com.syvovio.nisab_us_sarf.AppTestHelper.nextStarted;
import static com.syvovio.nisab_us_sarf.AppTestHelper.row;
import static com.syvovio.nisab_us_sarf.AppTestHelper.snapshot;
import static com.syvovio.nisab_us_sarf.AppTestHelper.text;
import static com.syvovio.nisab_us_sarf.AppTestHelper.type;
import static com.syvovio.nisab_us_sarf.AppTestHelper.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.VideoView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.syvovio.nisab_us_sarf.admin_courses.Admin_Registration;
import com.syvovio.nisab_us_sarf.admin_courses.Admission;
import com.syvovio.nisab_us_sarf.admin_courses.Course;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() {
        // Running this before every test keeps one test's database writes and published values
        // from reaching the next.
        AppTestHelper.reset();
    }

    /**
     * Set by start(), which openForm also calls, so tests that began with openForm can still reach
     * the screen's own views afterwards.
     */
    private MainActivity activity;

    private MainActivity start() {
        // setup() runs the whole create-start-resume path, so whatever onCreate shows or registers
        // already exists when the first assertion runs.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        return activity;
    }

    @Test
    public void introVideoShowsDurationAndPlayButtonToggles() throws Exception {
        start();
        // Right after start the newest dialog is the intro video dialog, and the rest of this test
        // relies on that.
        Dialog video = ShadowDialog.getLatestDialog();
        VideoView videoView = video.findViewById(R.id.videoView);
        assertEquals("android.resource://com.syvovio.nisab_us_sarf/2131820544",
                shadowOf(videoView).getVideoURIString());
        // Checks the numeric id in the expected URI by its resource entry name, so the raw number
        // cannot silently point at a different resource.
        assertEquals("intro", RuntimeEnvironment.getApplication().getResources().getResourceEntryName(2131820544));

        // Overrides the 300 ms length set by reset, so every source now prepares with a 125000 ms
        // duration.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(125000, 0));
        MediaPlayer player = new MediaPlayer();
        player.setDataSource("intro");
        player.prepare();
        // Fires the screen's own prepared listener by hand. 125000 ms is 125 s, which is 2 minutes
        // 5 seconds, so the timer should read 02:05.
        shadowOf(videoView).getOnPreparedListener().onPrepared(player);
        assertEquals("02:05", text(video.getWindow().getDecorView(), R.id.durationTimer));

        ImageButton play = video.findViewById(R.id.playBtn);
        // The first click must give PAUSE and the play icon, which means the video counts as
        // running once prepared. The second click returns to START with the pause icon.
        play.performClick();
        assertEquals(ShadowVideoView.PAUSE, shadowOf(videoView).getCurrentVideoState());
        assertEquals(R.drawable.ic_play, shadowOf(play.getDrawable()).getCreatedFromResId());
        play.performClick();
        assertEquals(ShadowVideoView.START, shadowOf(videoView).getCurrentVideoState());
        assertEquals(R.drawable.ic_pause, shadowOf(play.getDrawable()).getCreatedFromResId());

        video.findViewById(R.id.close).performClick();
        assertFalse(video.isShowing());
    }

    @Test
    public void tickedSkipKeepsTheVideoHiddenOnTheNextStart() {
        start();
        Dialog first = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, first.getWindow().getDecorView().getVisibility());
        ((CheckBox) first.findViewById(R.id.skip)).setChecked(true);

        start();
        Dialog second = ShadowDialog.getLatestDialog();
        assertFalse(second.isShowing());
    }

    @Test
    public void videoDialogLinksOpenPagesAndApplyOpensTheForm() {
        start();
        Dialog video = ShadowDialog.getLatestDialog();
        // Buttons and pages are paired by index. nextStarted removes each intent as it reads it,
        // so every pass checks only the intent its own click started.
        int[] buttons = {R.id.youtube, R.id.facebook, R.id.twitter, R.id.instagram};
        String[] pages = {"https://www.youtube.com/c/ExampleChannel", "https://www.facebook.com/example.page",
                "https://twitter.com/ExampleAccount", "https://www.instagram.com/example_account/"};
        for (int i = 0; i < buttons.length; i++) {
            video.findViewById(buttons[i]).performClick();
            Intent page = nextStarted();
            assertEquals(Intent.ACTION_VIEW, page.getAction());
            assertEquals(pages[i], page.getDataString());
        }
        // Checked only after all four clicks, so this shows the dialog closed during the links,
        // not that every link closes it.
        assertFalse(video.isShowing());

        // Apply is clicked on the already hidden dialog, and it must still open the registration
        // form.
        video.findViewById(R.id.apply).performClick();
        Dialog form = ShadowDialog.getLatestDialog();
        assertTrue(form.isShowing());
        assertNotNull(form.findViewById(R.id.etStudentName));
    }

    /**
     * Opens the popup from listIcon, then clicks the list position whose MenuItem id matches. The
     * position is passed as both position and row id with a null view. The method fails if no item
     * has that id.
     */
    private void chooseMenuItem(MainActivity activity, int itemId) {
        activity.findViewById(R.id.listIcon).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ListView items = (ListView) popup.getContentView();
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if (((MenuItem) items.getAdapter().getItem(i)).getItemId() == itemId) {
                items.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no menu item " + itemId);
    }

    @Test
    public void popupMenuSharesRatesUpdatesShowsAppsAndExits() {
        MainActivity activity = start();
        chooseMenuItem(activity, R.id.action_share);
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The share intent is wrapped in a chooser, so its text is read from the chooser's
        // EXTRA_INTENT extra.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Arabic Grammar (Nisab-Us-Sarf)"));

        chooseMenuItem(activity, R.id.rate_us);
        assertEquals("market://details?id=com.syvovio.nisab_us_sarf", nextStarted().getDataString());
        chooseMenuItem(activity, R.id.check_update);
        // Check for update sends the user to the same store listing as Rate us.
        assertEquals("market://details?id=com.syvovio.nisab_us_sarf", nextStarted().getDataString());
        chooseMenuItem(activity, R.id.more_apps);
        assertEquals("https://play.google.com/store/apps/dev?id=0000000000000000000", nextStarted().getDataString());
        chooseMenuItem(activity, R.id.academy_app);
        assertEquals("market://details?id=com.madaniya.alqaidatul.alqaidatulmadaniya", nextStarted().getDataString());

        // Checked before Exit so the later assertTrue proves that Exit, not an earlier item,
        // finished the screen.
        assertFalse(activity.isFinishing());
        chooseMenuItem(activity, R.id.action_exit);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void courseRowShowsTheCourseAndItsButtonsJoinOrApply() {
        // Written before start so the list's first layout already holds the row. After the id, the
        // arguments fill the title, duration and class time pairs (English then Urdu), then the
        // values shown in tv1New (3) and tvJoined (12).
        FirebaseDatabase.getInstance().getReference().child("Online COURSES").child("c1").setValue(
                new Course("c1", "Nazira Quran", "ناظرہ قرآن", "Duration : 14 Months", "دورانیہ : 14 ماہ",
                        "Class Time : 30 Minutes", "کلاس ٹائم : 30 منٹ", "3", "12"));
        MainActivity activity = start();
        View row = row(activity.findViewById(R.id.blog_list), 0);
        assertEquals("Nazira Quran", text(row, R.id.tvTitleMadaniQaidahEng));
        assertEquals("ناظرہ قرآن", text(row, R.id.tvTitleMadaniQaidahUrdu));
        assertEquals("Duration : 14 Months", text(row, R.id.tvDurationEng));
        assertEquals("دورانیہ : 14 ماہ", text(row, R.id.tvDurationUrdu));
        assertEquals("Class Time : 30 Minutes", text(row, R.id.tvClassTimeEng));
        assertEquals("کلاس ٹائم : 30 منٹ", text(row, R.id.tvClassTimeUrdu));
        assertEquals("3", text(row, R.id.tv1New));
        assertEquals("12", text(row, R.id.tvJoined));

        row.findViewById(R.id.info).performClick();
        Dialog info = ShadowDialog.getLatestDialog();
        assertEquals("Nazira Quran", text(info.getWindow().getDecorView(), R.id.tvCourseName));
        assertEquals("Duration : 14 Months", text(info.getWindow().getDecorView(), R.id.tvCourseDuration));
        assertEquals("Class Time : 30 Minutes", text(info.getWindow().getDecorView(), R.id.tvClassDuration));
        // The chat button must close the info dialog and send the same join message that the demo
        // class button sends.
        info.findViewById(R.id.startWhatsAppChat).performClick();
        assertFalse(info.isShowing());
        assertJoinMessage(nextStarted());

        row.findViewById(R.id.info).performClick();
        // Register inside a reopened info dialog opens the form with the course name already
        // filled in.
        ShadowDialog.getLatestDialog().findViewById(R.id.submitRegister).performClick();
        assertEquals("Nazira Quran", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.etCourseName));

        row.findViewById(R.id.imageDemoClass).performClick();
        assertJoinMessage(nextStarted());

        row.findViewById(R.id.imageApply).performClick();
        Dialog form = ShadowDialog.getLatestDialog();
        assertTrue(form.isShowing());
        assertEquals("Nazira Quran", text(form.getWindow().getDecorView(), R.id.etCourseName));
    }

    @Test
    public void leavingTheScreenStopsTheCourseList() {
        DatabaseReference courses = FirebaseDatabase.getInstance().getReference().child("Online COURSES");
        courses.child("c1").setValue(new Course("c1", "Nazira Quran", "", "", "", "", "", "0", "0"));
        // c2 is written while the screen is stopped. The old adapter must then hold 0 rows, and
        // after resuming the shown list must hold both courses.
        leaveWriteAndReturn(Robolectric.buildActivity(MainActivity.class).setup(),
                () -> courses.child("c2").setValue(new Course("c2", "Naat Course", "", "", "", "", "", "0", "0")), 2);
    }

    @Test
    public void withoutWhatsAppTheChatButtonsSaySoAndTheRegistrationIsKept() {
        FirebaseDatabase.getInstance().getReference().child("Online COURSES").child("c1").setValue(
                new Course("c1", "Nazira Quran", "", "", "", "", "", "0", "0"));
        View form = openForm();
        // With activity checking on, startActivity throws for any intent that no installed
        // activity can handle, so every intent aimed at com.whatsapp fails. The toasts below show
        // the screen handles that failure.
        shadowOf(activity.getApplication()).checkActivities(true);
        fillValidForm(form);
        form.findViewById(R.id.RegisterNow).performClick();
        assertEquals("WhatsApp not Installed", ShadowToast.getTextOfLatestToast());
        // The registration is saved and the success dialog is shown even though the chat intent
        // could not start.
        assertEquals(1, snapshot("Madani Qaidah Register").getChildrenCount());
        assertNotNull(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Submit Successfully"));

        // Clearing toasts makes each later assertion depend on a toast raised by its own click.
        ShadowToast.reset();
        row(activity.findViewById(R.id.blog_list), 0).findViewById(R.id.imageDemoClass).performClick();
        assertEquals("WhatsApp not Installed", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        activity.findViewById(R.id.sendVideo).performClick();
        assertEquals("WhatsApp not Installed", ShadowToast.getTextOfLatestToast());
    }

    /**
     * The message is an ACTION_SEND intent for the com.whatsapp package, and its text carries the
     * course name and class time from the course written in the test.
     */
    private static void assertJoinMessage(Intent join) {
        assertEquals(Intent.ACTION_SEND, join.getAction());
        assertEquals("com.whatsapp", join.getPackage());
        String message = join.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(message.contains("*Course Name:* <-----> ```Nazira Quran```"));
        assertTrue(message.contains("*Class Duration:* <-----> ```Class Time : 30 Minutes```"));
    }

    /**
     * Returns the form dialog's decor view so that fields can be found and typed into through
     * AppTestHelper.
     */
    private View openForm() {
        start();
        ShadowDialog.getLatestDialog().findViewById(R.id.apply).performClick();
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /**
     * Every value here passes all checks. The country is typed before the contact number because
     * typing a country rewrites the contact field with a dialling code. The contact number is 92
     * followed by 10 digits.
     */
    private static void fillValidForm(View form) {
        type(form, R.id.etStudentName, "Ali Raza");
        type(form, R.id.etFatherName, "Raza Khan");
        type(form, R.id.etDOB, "1/2/2012");
        type(form, R.id.etAge, "12");
        type(form, R.id.etGender, "Male");
        type(form, R.id.etEducation, "Class 6");
        type(form, R.id.etReligious, "Nazira");
        type(form, R.id.etCityName, "Lahore");
        type(form, R.id.etCountryName, "PAKISTAN");
        type(form, R.id.etLanguage, "Urdu");
        type(form, R.id.etCourseName, "Nazira Quran");
        type(form, R.id.etClassTime, "5 PM");
        type(form, R.id.etContactNo, "923211234567");
        type(form, R.id.etSuggestMessage, "923451234567");
    }

    /**
     * Submits, then expects both the error text and a running animation on the refused field. It
     * clears both afterwards so the next refusal is judged on its own.
     */
    private static void assertRefused(View form, int field, String error) {
        form.findViewById(R.id.RegisterNow).performClick();
        EditText refused = form.findViewById(field);
        assertEquals(error, String.valueOf(refused.getError()));
        assertNotNull(refused.getAnimation());
        refused.setError(null);
        refused.clearAnimation();
    }

    @Test
    public void registrationFormFillsDiallingCodesAndRefusesFieldsInOrder() {
        View form = openForm();
        type(form, R.id.etCountryName, "UAE");
        // Typing a country replaces the contact field with that country's code, for example UAE
        // gives 971 and PAKISTAN gives 92.
        assertEquals("971", text(form, R.id.etContactNo));
        type(form, R.id.etCountryName, "PAKISTAN");
        assertEquals("92", text(form, R.id.etContactNo));

        type(form, R.id.etCountryName, "");
        String blank = "This fields can't be blank";
        // With the whole form blank the first field is refused first, and once it is filled the
        // next one is. That shows the fields are checked in form order and only one error is
        // raised per press.
        assertRefused(form, R.id.etStudentName, blank);
        type(form, R.id.etStudentName, "Ali Raza");
        assertRefused(form, R.id.etFatherName, blank);
        fillValidForm(form);
        type(form, R.id.etCountryName, "");
        assertRefused(form, R.id.etCountryName, blank);

        fillValidForm(form);
        // 8 digits gets the short error and 14 digits gets the longer hint. 923001234567 has the
        // right length but is still refused, and it is the same number later used as the phone
        // parameter of the chat link.
        type(form, R.id.etContactNo, "92321123");
        assertRefused(form, R.id.etContactNo, "invalid number please enter correct number");
        type(form, R.id.etContactNo, "92321123456789");
        assertRefused(form, R.id.etContactNo, "invalid number! type correct number ex: Country code like: 92, 91, 44, 971, 966 after Number: 10 digits number");
        type(form, R.id.etContactNo, "923001234567");
        assertRefused(form, R.id.etContactNo, "invalid number please enter correct your number");
        type(form, R.id.etContactNo, "923211234567");
        type(form, R.id.etSuggestMessage, "");
        assertRefused(form, R.id.etSuggestMessage, blank);

        // After every refusal nothing was started and nothing was written under the registrations
        // node.
        assertNull(nextStarted());
        assertEquals(0, snapshot("Madani Qaidah Register").getChildrenCount());
    }

    @Test
    public void validRegistrationReachesTheAdminAndWhatsApp() {
        View form = openForm();
        fillValidForm(form);
        // The date is read from the form before submitting so that it can be compared with the
        // saved record and the admin row.
        String date = text(form, R.id.date);
        Dialog formDialog = ShadowDialog.getLatestDialog();
        form.findViewById(R.id.RegisterNow).performClick();
        assertFalse(formDialog.isShowing());

        Intent whatsApp = nextStarted();
        assertEquals(Intent.ACTION_VIEW, whatsApp.getAction());
        assertEquals("com.whatsapp", whatsApp.getPackage());
        Uri link = whatsApp.getData();
        assertEquals("923001234567", link.getQueryParameter("phone"));
        assertTrue(link.getQueryParameter("text").contains("\n*Student Name:* <-----> ```Ali Raza```"));
        // The encoded query holds %60 for each backtick and %20 for each space, so the text is
        // percent-encoded instead of using a plus sign for spaces.
        assertTrue(link.getEncodedQuery().contains("%60%60%60Ali%20Raza%60%60%60"));

        DataSnapshot registrations = snapshot("Madani Qaidah Register");
        assertEquals(1, registrations.getChildrenCount());
        DataSnapshot saved = registrations.getChildren().iterator().next();
        Admission admission = saved.getValue(Admission.class);
        // The record's registerID equals the database key it was saved under.
        assertEquals(saved.getRef().getKey(), admission.getRegisterID());
        assertEquals(date, admission.getSubmitDate());
        assertEquals("Raza Khan", admission.getFatherName());
        assertEquals("PAKISTAN", admission.getCountryName());
        assertEquals("923451234567", admission.getSuggestMessage());

        Dialog done = ShadowDialog.getLatestDialog();
        View doneView = done.getWindow().getDecorView();
        assertNotNull(withText(doneView, "Submit Successfully"));
        assertNotNull(withText(doneView, "Admin will contact you soon in 48 hours"));
        withText(doneView, "OK").performClick();
        // Idling runs work queued on the main looper after OK, which this test needs before the
        // snack text is visible.
        idle();
        assertFalse(done.isShowing());
        TextView snack = activity.findViewById(R.id.tvDisplay);
        assertTrue(snack.isShown());
        assertEquals("Registration submitted. Tap to close.", snack.getText().toString());

        // The admin screen reads the same node, so it must count 1 and show the student's name and
        // the date from the form.
        Admin_Registration admin = Robolectric.buildActivity(Admin_Registration.class).setup().get();
        assertEquals("1", text(admin.getWindow().getDecorView(), R.id.tvTotalCountdepartment));
        View row = row(admin.findViewById(R.id.blog_list), 0);
        assertEquals("Ali Raza", text(row, R.id.tvListStudentName));
        assertEquals(date, text(row, R.id.tvListSubmitDate));
    }

    @Test
    public void doneDialogSharesToFriends() {
        View form = openForm();
        fillValidForm(form);
        form.findViewById(R.id.RegisterNow).performClick();
        // Discards the chat intent so that the next intent read is the one started by the share
        // button.
        nextStarted();
        Dialog done = ShadowDialog.getLatestDialog();
        withText(done.getWindow().getDecorView(), "Share to friends").performClick();
        assertFalse(done.isShowing());
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // This share text is checked on its own and is not the same wording as the popup menu's
        // share text.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Arabic Grammar (Khulasa Tun Nahv)"));
    }

    @Test
    public void sendVideoMessagesWhatsAppAndOneBackPressOnlyWarns() {
        start();
        activity.findViewById(R.id.sendVideo).performClick();
        Intent video = nextStarted();
        assertEquals(Intent.ACTION_SEND, video.getAction());
        assertEquals("com.whatsapp", video.getPackage());
        assertTrue(video.getStringExtra(Intent.EXTRA_TEXT).contains("I want to send my Kids Talented Video"));

        // One back press only warns with a toast and leaves the screen open.
        activity.onBackPressed();
        assertEquals("Please press BACK again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void grammarButtonOpensTheBook() {
        start();
        activity.findViewById(R.id.arbi_grammer).performClick();
        Intent book = nextStarted();
        assertEquals(Nisab_Us_Sarf.class.getName(), book.getComponent().getClassName());
        // The book screen is built from the exact intent the button started.
        Nisab_Us_Sarf screen = Robolectric.buildActivity(Nisab_Us_Sarf.class, book).setup().get();
        TextView title = screen.findViewById(R.id.bookTitle);
        TextView text = screen.findViewById(R.id.bookText);
        assertTrue(title.isShown() && text.isShown());
        assertEquals(screen.getString(R.string.book_title), title.getText().toString());
        assertEquals(screen.getString(R.string.book_text), text.getText().toString());
    }
}
