/*
 * Holds a single password field and three handlers whose (View) signatures fit android:onClick.
 * Each handler passes its target admin screen class to openIfAdmin. openIfAdmin starts that screen
 * only when the trimmed input exactly matches a string resource. Otherwise it leaves an error on
 * the field and starts nothing.
 */
package com.syvovio.nisab_us_sarf.admin_courses;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.syvovio.nisab_us_sarf.R;

/**
 * Opens an admin screen only when the password matches the admin_password string resource.
 */
public class Login_Activity extends AppCompatActivity {
    EditText etPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        getSupportActionBar().hide();
        // The handlers read etPassword, so they only work after onCreate has run.
        etPassword = findViewById(R.id.etPassword);
    }

    public void openCourses(View view) {
        openIfAdmin(Admin_Course.class);
    }

    public void openRegistrations(View view) {
        openIfAdmin(Admin_Registration.class);
    }

    public void openDoneRegistrations(View view) {
        openIfAdmin(Admin_Registration_Done.class);
    }

    private void openIfAdmin(Class<?> screen) {
        // Trimming means input made only of spaces counts as blank. Spaces around a correct
        // password are also ignored.
        String password = etPassword.getText().toString().trim();
        if (TextUtils.isEmpty(password)) {
            etPassword.setError("This fields can't be blank");
        } else if (!password.equals(getString(R.string.admin_password))) {
            etPassword.setError("Wrong password");
        } else {
            startActivity(new Intent(this, screen));
        }
    }
}
