package base;

import androidx.appcompat.app.AppCompatActivity;

/** Base of the app's activities: an AppCompat activity, so screens can use its fragment manager. */
public abstract class BaseActivity extends AppCompatActivity {
}
