/*
 * Robolectric test of the admin login path. MainActivity's admin button must start Login_Activity,
 * whose three buttons check the password before starting Admin_Course, Admin_Registration or
 * Admin_Registration_Done. The test tries a blank, a wrong and then the correct password,
 * expecting an error and no started activity for the first two.
 */
package com.syvovio.nisab_us_sarf.admin_courses;

import static com.syvovio.nisab_us_sarf.AppTestHelper.nextStarted;
import static com.syvovio.nisab_us_sarf.AppTestHelper.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.syvovio.nisab_us_sarf.AppTestHelper;
import com.syvovio.nisab_us_sarf.MainActivity;
import com.syvovio.nisab_us_sarf.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Before
    public void setUp() {
        AppTestHelper.reset();
    }

    @Test
    public void onlyTheAdminPasswordOpensTheAdminScreens() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.admin).performClick();
        Intent login = nextStarted();
        assertEquals(Login_Activity.class.getName(), login.getComponent().getClassName());
        // The captured intent is passed in so that Login_Activity starts as MainActivity launched
        // it.
        Login_Activity activity = Robolectric.buildActivity(Login_Activity.class, login).setup().get();
        View screen = activity.getWindow().getDecorView();
        EditText password = activity.findViewById(R.id.etPassword);

        screen.findViewById(R.id.courses).performClick();
        assertEquals("This fields can't be blank", String.valueOf(password.getError()));
        assertNull(nextStarted());
        type(screen, R.id.etPassword, "guess");
        // The wrong-password case uses a different button from the blank case, so the check is
        // seen on more than one button.
        screen.findViewById(R.id.registrations).performClick();
        assertEquals("Wrong password", String.valueOf(password.getError()));
        assertNull(nextStarted());

        // The correct password is taken from the admin_password string resource, not written into
        // the test.
        type(screen, R.id.etPassword, activity.getString(R.string.admin_password));
        int[] buttons = {R.id.courses, R.id.registrations, R.id.doneRegistrations};
        Class<?>[] screens = {Admin_Course.class, Admin_Registration.class, Admin_Registration_Done.class};
        // buttons and screens are paired by index, and each click with the right password must
        // start the matching screen.
        for (int i = 0; i < buttons.length; i++) {
            screen.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), nextStarted().getComponent().getClassName());
        }
    }
}
