package com.alvatia.vamos;

import android.app.Activity;

/** The login screen of the larger app. */
public class RegistrationPage extends Activity {
}
