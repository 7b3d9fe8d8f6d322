/*
 * Collects a problem report or a feature request and hands it to an email app. onCreate reads the
 * report-problem flag from the launching intent, and that flag sets the title here and the email
 * subject later. sendClick builds the message with the app and Android versions appended and opens
 * a chooser.
 */
package com.bravovex.win10controller;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

public class ContactFormActivity extends Activity {

    boolean reportProblem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contactform);

        // Without the extra, the form defaults to a feature request.
        if (this.getIntent().hasExtra(Globals.EXTRAS_REPORTPROBLEM)) {
            reportProblem = getIntent().getExtras().getBoolean(Globals.EXTRAS_REPORTPROBLEM);
        } else {
            reportProblem = false;
        }

        TextView textTitle = (TextView)findViewById(R.id.textView_ContactForm_Title);
        if (reportProblem) {
            textTitle.setText("Report problem");
        } else {
            textTitle.setText("Request a feature");
        }

        InitFields();

    }

    void InitFields() {
        TextView textAppVersion = (TextView)findViewById(R.id.textView_ContactForm_AppVersion);
        // The same version string is appended in SendToEmailApp, so both places must change
        // together.
        textAppVersion.setText("1.0.4");

        TextView textAndroidVersion = (TextView)findViewById(R.id.textView_ContactForm_AndroidVersion);
        textAndroidVersion.setText(android.os.Build.VERSION.RELEASE);
    }

    void SendToEmailApp() {
        EditText editTextMessage = (EditText)findViewById(R.id.editText_ContactForm_Message);
        String message = editTextMessage.getText().toString();
        // For "Hi" on Android 13 the body becomes "Hi", a blank line, then "App Version: 1.0.4"
        // and "Android Version: 13" on separate lines.
        message = message + "\n\nApp Version: 1.0.4\nAndroid Version: " + android.os.Build.VERSION.RELEASE;

        final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);

        emailIntent.setType("text/plain");
        emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] { "help@support.example" });
        emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, (reportProblem ? "Problem" : "Feature Request"));
        emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, message);

        // Any exception from starting the chooser is shown to the user as a toast, and the
        // activity keeps running.
        try {
            startActivity(Intent.createChooser(emailIntent, "Send email"));
        }
        catch (Exception e) {
            Toast.makeText(getApplicationContext(), "Can't find an email setup on phone! Please make sure you have an active email account on your phone.", Toast.LENGTH_SHORT).show();
        }
    }

    public void sendClick(View v)
    {
        SendToEmailApp();
    }

}
