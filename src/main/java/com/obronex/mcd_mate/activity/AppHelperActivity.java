package com.obronex.mcd_mate.activity;

import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.obronex.mcd_mate.R;
import com.obronex.mcd_mate.dao.DBManager;

/**
 * General helper methods for activities
 */
public abstract class AppHelperActivity extends AppCompatActivity {
    /**
     * Tag for debug logging from this class.
     */
    private static final String TAG = "AppHelperActivity";

    /**
     *  Access to the database
     */
    DBManager database;

    /**
     * Lifecycle method to create activity and instantiate a database helper manager
     *
     * @param savedInstanceState saved information from resuming this activity
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The database field is set only here, so subclasses must call super.onCreate before
        // touching database, and onDestroy throws NullPointerException otherwise.
        super.onCreate(savedInstanceState);

        // Create the database helper in one place, to avoid this in every sub-class
        this.database = DBManager.getInstance(getApplicationContext());
    }

    /**
     * Lifecycle method to destroy activity
     */
    @Override
    protected void onDestroy() {
        // Close database
        database.close();
        // The database is closed before super.onDestroy, so nothing later in teardown may use it.
        super.onDestroy();
    }

    /**
     * Display a toast message using the custom toast layout
     *
     * @param messageResource message string resource
     */
    protected void displayToastMessage(int messageResource) {
        Log.d(TAG, "displayToastMessage: " + getString(messageResource));

        LayoutInflater inflater = getLayoutInflater();
        // The layout is inflated with custom_toast as its parent, and toast_text is then looked up
        // inside the inflated view.
        View layout = inflater.inflate(R.layout.custom_toast, (ViewGroup) findViewById(R.id.custom_toast));

        TextView text = layout.findViewById(R.id.toast_text);
        text.setText(messageResource);

        final Toast toast = new Toast(AppHelperActivity.this);
        toast.setView(layout);
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * Get a colour for use in the application, based on its resource reference
     *
     * @param resourceId resource reference for the colour element
     *
     * @return colour integer
     */
    protected int getColorFromRes(@ColorRes int resourceId) {
        // ContextCompat gives the same colour lookup across API levels, using this activity's
        // theme where the platform supports it.
        return ContextCompat.getColor(this, resourceId);
    }
}
