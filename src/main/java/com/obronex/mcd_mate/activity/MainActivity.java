package com.obronex.mcd_mate.activity;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obronex.mcd_mate.R;
import com.obronex.mcd_mate.adapter.ScanListAdapter;
import com.obronex.mcd_mate.dao.DBManager;
import com.obronex.mcd_mate.model.QRScan;
import com.obronex.mcd_mate.utils.QRScanOutputManager;
import com.obronex.mcd_mate.view.MenuFragment;
import com.obronex.mcd_mate.view.ScanListFragment;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.joanzapata.iconify.IconDrawable;
import com.joanzapata.iconify.Iconify;
import com.joanzapata.iconify.fonts.FontAwesomeIcons;
import com.joanzapata.iconify.fonts.FontAwesomeModule;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * Hosts the scan and history screens in one fragment container, and starts the ZXing scanner. It
 * handles list callbacks from ScanListFragment.
 */
public class MainActivity extends AppHelperActivity
        implements ScanListFragment.Callbacks {
    private static final String TAG = "MainActivity";
    /**
     * Bundle key for the id of the highlighted top menu item.
     */
    private static final String SELECTED_ITEM = "selected_item";

    /* Bind UI elements to local fields */
    @BindView(R.id.menu_top) Toolbar mMenuTop;
    @BindView(R.id.menu_bottom) BottomNavigationView mMenuBottom;
    @BindView(R.id.btn_press_to_scan) ImageView mImageView;
    @BindView(R.id.btn_send) Button mBtnSend;
    @BindView(R.id.btn_delete_all) Button mBtnDeleteAll;

    /**
     * menuTop stays null until onCreateOptionsMenu runs; the list callbacks read it after that,
     * while a scan result may arrive before it.
     */
    private Menu menuTop;
    private Menu menuBottom;

    // Menu item colour values
    private int mSelectedColour;
    private int mUnselectedColour;
    private int mTextColour;

    // Keep track of selected menu item
    private int mSelectedItem;

    /**
     * Application context, kept for the DBManager lookups in the list callbacks.
     */
    private Context context;

    // Preparing to scan with Barcode Reader
    private IntentIntegrator scanIntegrator;

    // QR data instance and converted output data (based upon QR data)
    private QRScan scanData;
    private QRScanOutputManager scanOutputData;

    /**
     * Latest timestamp-to-contents map read for the history list; a LinkedHashMap keeps the order
     * the database returned.
     */
    private LinkedHashMap<String, String> scans;

    /*
     ***************************************************************************************************
     * Construction etc
     ***************************************************************************************************
     */

    /**
     * Initialise and display the user interface
     *
     * @param savedInstanceState saved information from resuming this activity
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Main app layout and bind UI elements to local fields
        setContentView(R.layout.activity_main);
        // Binding must follow setContentView, because the bound views live in that layout.
        ButterKnife.bind(this);

        // Application context used for database access
        context = getApplicationContext();

        // Initialise some internal values
        mSelectedColour = getColorFromRes(R.color.color_selected);
        mUnselectedColour = getColorFromRes(R.color.color_unselected);
        // Colours are resolved once here, because the menu helpers and fragments use them
        // repeatedly.
        mTextColour = getColorFromRes(R.color.color_text);

        // Enable font-awesome module
        Iconify.with(new FontAwesomeModule());

        // Setup own Toolbar to function as ActionBar (allows showing menu items etc)
        setSupportActionBar(mMenuTop);
        // Safe to dereference right after setSupportActionBar, which installs the toolbar as the
        // action bar.
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // ZXing scanner prep work
        initZXing();

        // The top item shown before the device was rotated; onCreateOptionsMenu selects it again
        if (savedInstanceState != null) {
            mSelectedItem = savedInstanceState.getInt(SELECTED_ITEM);
        }
    }

    /**
     * Inflate the menu; this adds items to the top action bar if it is present
     *
     * @param menu top option system menu
     *
     * @return true if menu is to be displayed, false otherwise
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Add default menu resource items to the Toolbar
        menuTop = mMenuTop.getMenu();
        // Top items exist only after this inflate, so the helpers below and the default selection
        // must come after it.
        getMenuInflater().inflate(R.menu.menu_top, menuTop);

        // Provide listener to enable clicking on local website logo (the Toolbar navigation icon)
        mMenuTop.setNavigationOnClickListener(new View.OnClickListener () {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(getString(R.string.website_url)));
                startActivity(intent);
            }
        });

        // Modify menu top items to include icon and text (from default resource menu items)
        createTopMenuItem(
                R.id.menu_scan,
                getFAIcon(FontAwesomeIcons.fa_qrcode, mUnselectedColour).actionBarSize(),
                getString(R.string.menu_scan)
        );

        // Every top item needs a TextView action view from createTopMenuItem: updateTopMenu casts
        // each one and recolours it.
        createTopMenuItem(
                R.id.menu_history,
                getFAIcon(FontAwesomeIcons.fa_history, mUnselectedColour).actionBarSize(),
                getString(R.string.menu_history)
        );

        // Select the scan item by default, or the item that was selected before a restart
        onOptionsItemSelected(menuTop.findItem(mSelectedItem != 0 ? mSelectedItem : R.id.menu_scan));

        // Provide links and icons to bottom menu items (from default resource file)
        mMenuBottom = findViewById(R.id.menu_bottom);

        // Create shopping cart menu item
        createBottomMenuItem(
                R.id.menu_distributors,
                getFAIcon(FontAwesomeIcons.fa_shopping_cart, mUnselectedColour).actionBarSize()
        );

        // Create support menu item
        createBottomMenuItem(
                R.id.menu_support,
                getFAIcon(FontAwesomeIcons.fa_support, mUnselectedColour).actionBarSize()
        );

        // Create manuals menu item
        createBottomMenuItem(
                R.id.menu_manuals,
                getFAIcon(FontAwesomeIcons.fa_book, mUnselectedColour).actionBarSize()
        );

        // The item was selected above only after both top items had their action views, so
        // updateTopMenu finds the TextViews it needs.
        return true;
    }

    /**
     * Create menu items on top menu (so far it can only be done by keeping internal
     * item reference so that the item actions can be specified)
     *
     * @param id menu item id
     * @param d drawable icon
     * @param text text to display
     */
    private void createTopMenuItem(final int id, Drawable d, String text) {
        // With an action view, the item no longer routes taps to onOptionsItemSelected, so the
        // listener below forwards them.
        final Menu menu = mMenuTop.getMenu();
        // The item is looked up again when the click happens.
        MenuItem item = menu.findItem(id);

        // Replace the item with a custom action view showing icon and text
        item.setActionView(R.layout.menu_item);
        item.getActionView().setOnClickListener (new View.OnClickListener () {
            @Override
            public void onClick(View view) {
                MenuItem menuItem = menu.findItem(id);
                onOptionsItemSelected(menuItem);
            }
        });

        // Select text view and update UI appearance details
        TextView tv = (TextView) item.getActionView();
        tv.setTextColor(mUnselectedColour);
        tv.setText(text);

        // setCompoundDrawables uses the drawable's existing bounds, unlike the WithIntrinsicBounds
        // variant. The icon goes above the text.
        tv.setCompoundDrawables(null, d, null, null);
    }

    /**
     * Create menu items on bottom menu (so far it can only be done by keeping internal
     * item reference so that the item actions can be specified)
     *
     * @param id menu item id
     * @param d drawable icon
     */
    private void createBottomMenuItem(int id, Drawable d) {
        // Select item from menu
        MenuItem item = mMenuBottom.getMenu().findItem(id);

        // Set the item icon
        item.setIcon(d);

        // When selected, outcome depends on which menu item selected
        mMenuBottom.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            // The bottom view holds one listener, so each call replaces the previous one. Each one
            // forwards any item to onOptionsItemSelected, so the result is the same.
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                MainActivity.this.onOptionsItemSelected(item);
                return true;
            }
        });
    }

    /**
     * Get a font-awesome icon and set its colour
     *
     * @param font font item to use
     * @param iconColour colour for icon
     *
     * @return FontAwesome icon Drawable
     */
    private IconDrawable getFAIcon(FontAwesomeIcons font, int iconColour) {
        // Colour is fixed at creation; the selected and unselected look is changed later with a
        // colour filter in setMenuItemTextViewColor.
        return new IconDrawable(this, font).color(iconColour);
    }

    /*
     ***************************************************************************************************
     * Universal event/action methods
     ***************************************************************************************************
     */

    /**
     * Set up fragment to display selected menu content to the user
     *
     * @param item menu item (with meta data)
     *
     * @return selected or default menu item
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent intent = new Intent(Intent.ACTION_VIEW);

        // Decide upon what fragment to display (based on menu item selected)
        Fragment fragment = null;
        // Link items only start a browser and leave fragment null, so the top menu highlight and
        // mSelectedItem stay unchanged for them.
        switch (item.getItemId()) {
            case R.id.home:
                // This represents the logo at the top of the toolbar
                intent.setData(Uri.parse(getString(R.string.website_url)));
                startActivity(intent);
                break;

            // Send is hidden because no single scan is current in the history view.
            case R.id.menu_history:
                // Hide the send button (when no item data)
                mBtnSend.setVisibility(View.GONE);

                // Check to see if there are any items that can be displayed in the list
                int count = database.count(DBManager.TABLE_SCAN);
                if (count > 0) {
                    // List of all scans stored in database (dates and model numbers)
                    fragment = prepareList();
                    mBtnDeleteAll.setVisibility(View.VISIBLE);
                } else {
                    // Provide a user message instead (no items found in the database)
                    fragment = getNewFragment(
                            getString(R.string.text_history),
                            Gravity.CENTER,
                            R.dimen.activity_normal_text,
                            mTextColour,
                            R.color.color_background
                    );
                    mBtnDeleteAll.setVisibility(View.GONE);
                }
                break;

            // count was declared in the history case; its scope is the whole switch, so this case
            // assigns it and does not redeclare it.
            case R.id.menu_scan:
                // Show the last scanned entry (if any)
                mBtnDeleteAll.setVisibility(View.GONE);

                // Check to see if there are any items that can be displayed in the fragment
                count = database.count(DBManager.TABLE_SCAN);
                // scanOutputData is set just before use, so an earlier value never leaks into this
                // view.
                if (count > 0) {
                    // Display last QR code element
                    updateScanData(database.findLastScan());

                    // Generate output for the scan
                    fragment = getNewFragment(
                            scanOutputData.getHTML(),
                            Gravity.LEFT,
                            R.dimen.activity_scan_text,
                            mTextColour,
                            R.color.color_background
                    );

                    mBtnSend.setVisibility(View.VISIBLE);

                } else {
                    // Display 'no-scanning' message
                    fragment = getNewFragment(
                            getString(R.string.text_scan),
                            Gravity.CENTER,
                            R.dimen.activity_normal_text,
                            mTextColour,
                            R.color.color_background
                    );
                    mBtnSend.setVisibility(View.GONE);
                }

                break;

            case R.id.menu_distributors:
                intent.setData(Uri.parse(getString(R.string.distributors_url)));
                startActivity(intent);
                break;

            case R.id.menu_manuals:
                intent.setData(Uri.parse(getString(R.string.manuals_url)));
                startActivity(intent);
                break;

            case R.id.menu_support:
                intent.setData(Uri.parse(getString(R.string.support_url)));
                startActivity(intent);
                break;
        }

        // Commit fragment if present
        if (fragment != null) {
            // updateTopMenu runs only when a fragment is shown, so only scan and history become
            // the selected item.
            commitFragment(fragment);
            updateTopMenu(item);
        }

        return true;
    }

    /**
     * Set appropriate qr code data elements
     * @param qrData raw data from scanning
     */
    private void updateScanData(QRScan qrData) {
        scanData = qrData;
        // The output manager is rebuilt from each new scan, so the HTML and email text always
        // match scanData.
        scanOutputData = new QRScanOutputManager(this, scanData);
    }

    /**
     * Prepare ZXing scanner to be used; set up initial values and parameters
     *
     */
    private void initZXing() {
        this.scanIntegrator = new IntentIntegrator(this);
        // Limits recognition to QR code formats, and uses ScannerActivity below as the capture
        // screen.
        this.scanIntegrator.setDesiredBarcodeFormats(IntentIntegrator.QR_CODE_TYPES);
        this.scanIntegrator.setBeepEnabled(true);
        this.scanIntegrator.setOrientationLocked(false);
        this.scanIntegrator.setBarcodeImageEnabled(true);
        this.scanIntegrator.setCaptureActivity(ScannerActivity.class);
    }

    /**
     * Generate a fragment containing the list of QR scans stored in database
     * @return Fragment containing all entries in the database (if any)
     */
    private Fragment prepareList() {
        scans = database.findAll(DBManager.TABLE_SCAN);

        // List adapter
        ArrayList<HashMap<String, String>> listData = new ArrayList<HashMap<String, String>>();

        // One row per stored scan, in the map's iteration order.
        for (String timestamp : scans.keySet()) {
            // Create and populate a new map item
            HashMap<String, String> map = new HashMap<String, String>();

            QRScan qrScan = new QRScan(timestamp, scans.get(timestamp));
            // The timestamp is stored as milliseconds since the epoch, in decimal text.
            map.put(ScanListAdapter.TIMESTAMP, String.valueOf(qrScan.getTimestamp().getTime()));
            map.put(ScanListAdapter.START_MODEL, qrScan.getStarterModel());
            map.put(ScanListAdapter.SERIAL_NUMBER, qrScan.getSerialNo());
            map.put(ScanListAdapter.MODEL_NUMBER, qrScan.getModelNo());

            // Add map to list (data will be used by adapter to populate outcome)
            listData.add(map);
        }

        // Add arrayList data to the list fragment
        return getNewFragment(listData);
    }

    /**
     * Use this method to be able to remember state when device is rotated/etc
     * @param outState memento to capture and remember a state
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Records the id of the highlighted top item, which is the scan or history item once one
        // has been shown.
        outState.putInt(SELECTED_ITEM, mSelectedItem);

        super.onSaveInstanceState(outState);
    }

    /**
     * Go back to show the scan screen, or leave if it is already shown
     */
    @Override
    public void onBackPressed() {
        MenuItem defaultItem = mMenuTop.getMenu().findItem(R.id.menu_scan);

        // mSelectedItem is 0 until updateTopMenu first runs or a saved state sets it; after that
        // any screen other than scan returns to scan before Back leaves the activity.
        if (mSelectedItem != defaultItem.getItemId()) {
            onOptionsItemSelected(defaultItem);
        } else {
            super.onBackPressed();
        }
    }

    /*
     ***************************************************************************************************
     * Fragment management
     ***************************************************************************************************
     */

    /**
     * Create a new fragment containing string output information
     * @param stringOutput decoded information from QR script
     * @param gravity horizontal and vertical alignment of text
     * @param textSizeId size of text
     * @param textColor colour of text
     * @param backgroundId background colour
     * @return a new Fragment containing appropriate information to be displayed
     */
    private Fragment getNewFragment(String stringOutput,
                                    int gravity,
                                    int textSizeId, int textColor,
                                    int backgroundId) {
        return MenuFragment.newInstance(
                stringOutput,
                gravity,
                textSizeId,
                textColor,
                backgroundId
        );
    }

    /**
     * Create a new fragment containing list of scanned entries
     * @return a new Fragment containing appropriate information to be displayed
     */
    private Fragment getNewFragment(ArrayList<HashMap<String, String>> list) {
        return ScanListFragment.newInstance(list);
    }

    /**
     * Update menu appearance to display selected entry differently
     */
    private void updateTopMenu(MenuItem item) {
        mSelectedItem = item.getItemId();
        // Loops over every top item, so any item without a TextView action view would fail the
        // cast here.
        for (int i = 0; i < mMenuTop.getMenu().size(); i++) {
            MenuItem mi = mMenuTop.getMenu().getItem(i);
            TextView menuItemTextView = (TextView) mi.getActionView();

            if (mi.getItemId() == mSelectedItem) {
                // Select the current menu item and update it's colour
                mi.setChecked(true);
                setMenuItemTextViewColor(menuItemTextView, mSelectedColour);
            } else {
                // Unselect the menu item and update the colour
                mi.setChecked(false);
                setMenuItemTextViewColor(menuItemTextView, mUnselectedColour);
            }
        }
    }

    /**
     * Update menu fragment colour settings so selected menu item changes in appearance
     */
    private void setMenuItemTextViewColor(TextView tv, int color) {
        for (Drawable d : tv.getCompoundDrawables()) {
            if (d != null) {
                // SRC_IN keeps the icon's shape (its alpha) and replaces its colour, so one icon
                // serves both states.
                d.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
            }
        }
        tv.setTextColor(color);
    }

    /*
     ***************************************************************************************************
     * ZXing QR scanner triggered
     ***************************************************************************************************
     */

    /**
     * QR scan result
     * @param requestCode reason for call
     * @param resultCode outcome
     * @param intent intent values
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // ZXing returns a null IntentResult when the request code is not its own, and null
        // contents when the scan was cancelled.
        super.onActivityResult(requestCode, resultCode, intent);

        // Setup defaults
        String stringOutput = "";
        int gravity = Gravity.CENTER;
        int textSize = R.dimen.activity_normal_text;

        // Hide send button (shouldn't be visible by default)
        mBtnSend.setVisibility(View.GONE);
        mBtnDeleteAll.setVisibility(View.GONE);

        // Retrieve scanning result for external QR code scanner
        IntentResult scanningResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);

        if (scanningResult != null) {
            // Check to see if we have valid scan data
            String contents = scanningResult.getContents();

            if (contents != null) {
                try {
                    // updateScanData runs first. If the contents are rejected with
                    // IllegalArgumentException, that happens before Send is shown or the scan is
                    // saved.
                    updateScanData(new QRScan(String.valueOf(System.currentTimeMillis()), contents));
                    mBtnSend.setVisibility(View.VISIBLE);

                    // Display toast message
                    displayToastMessage(R.string.barcode_success);

                    // Display some QR code data from the scan
                    stringOutput = scanOutputData.getHTML();
                    textSize = R.dimen.activity_scan_text;
                    gravity = Gravity.LEFT;

                    Log.d(TAG, "Barcode read: " + contents);

                    // Saved last, so only scans that passed every step above reach the history.
                    database.saveScan(scanData);

                } catch (IllegalArgumentException iae) {
                    // Display QR code contents (assume it is not valid QR data)
                    stringOutput = contents;
                    // Rejected contents are shown as plain text and are not stored.
                    gravity = Gravity.LEFT;
                    textSize = R.dimen.activity_scan_text;

                    displayToastMessage(R.string.barcode_incorrect);

                    Log.d(TAG, "Barcode failed: " + contents);
                }
            } else {
                displayToastMessage(R.string.barcode_failure);
            }
        } else {
            displayToastMessage(R.string.barcode_failure);
        }

        // Reset scan instructions on no data
        if (stringOutput.isEmpty()) {
            // Scanning result; set to default text
            stringOutput = getString(R.string.text_scan);
            gravity = Gravity.CENTER;
            textSize = R.dimen.activity_normal_text;
        }

        Fragment fragment = getNewFragment(
                stringOutput,
                gravity,
                textSize, getColorFromRes(R.color.color_text),
                R.color.color_background
        );

        // Display the scanned fragment
        this.commitFragment(fragment);
        // Whatever the outcome, the scan item becomes the highlighted top item. A result that
        // arrives before the menu exists (the activity was recreated) leaves that to
        // onCreateOptionsMenu, which then shows the scan screen.
        if (menuTop != null) {
            this.updateTopMenu(menuTop.findItem(R.id.menu_scan));
        } else {
            mSelectedItem = R.id.menu_scan;
        }
    }

    /**
     * Commit this fragment to display it
     *
     * @param fragment the fragment to be displayed
     */
    private void commitFragment(Fragment fragment) {
        // A null fragment is ignored, so callers may pass one that might be null.
        if (fragment != null) {
            FragmentManager fragmentManager = getFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

            // Replace content with any version of this fragment
            fragmentTransaction.replace(R.id.fragment_container, fragment, fragment.getTag());

            // Commit the content ready for display
            fragmentTransaction.commit();
        }
    }

    /*
     ***************************************************************************************************
     * List item selection
     ***************************************************************************************************
     */

    /**
     * Callback method from ScanListFragment.Callbacks interface when a ScanList item is selected
     * @param timestamp related item to timestamp
     */
    @Override
    public void onItemSelected(String timestamp) {
        // Display information based on timestamp
        QRScan scan = DBManager.getInstance(context).findScanByTimestamp(timestamp);

        // Save the updated scan values
        updateScanData(scan);

        // Display scan item and make send button visible (to allow for email to be sent)
        mBtnDeleteAll.setVisibility(View.GONE);
        mBtnSend.setVisibility(View.VISIBLE);

        // The chosen history entry is shown on the scan screen, so scan becomes the highlighted
        // item.
        Fragment fragment = getNewFragment(
                scanOutputData.getHTML(),
                Gravity.LEFT,
                R.dimen.activity_scan_text,
                mTextColour,
                R.color.color_background
        );

        // Commit fragment ready to display scanned information
        this.commitFragment(fragment);
        this.updateTopMenu(menuTop.findItem(R.id.menu_scan));
    }

    /**
     * Callback method from ScanListFragment.Callbacks interface when a ScanList item is to be removed
     * @param timestamp related item to timestamp
     */
    @Override
    public void onItemDeleted(String timestamp) {
        // Delete scan entry based on timestamp
        DBManager.getInstance(context).deleteScan(timestamp);

        // Show the history fragment (default action when an item is deleted)
        this.onOptionsItemSelected(menuTop.findItem(R.id.menu_history));
    }

    /*
     ***************************************************************************************************
     * Scanning, sending and deleting actions
     ***************************************************************************************************
     */

    /**
     * Show delete all alert for user to confirm
     */
    public void doDeleteAll(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this, R.style.AppAlertDialogTheme);

        builder.setTitle(R.string.alert_delete_all_title);
        builder.setIcon(android.R.drawable.ic_dialog_alert);
        builder.setMessage(R.string.alert_delete_all_message);

        // Add the buttons
        builder.setPositiveButton(R.string.alert_yes, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();

                // Actually delete all the entries
                database.deleteAll(DBManager.TABLE_SCAN);

                // Display the history (should now be empty)
                MainActivity.this.onOptionsItemSelected(menuTop.findItem(R.id.menu_history));
            }
        });
        builder.setNegativeButton(R.string.alert_no, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });

        // Show alert dialog
        builder.show();
    }

    /**
     * Trigger the zXing barcode scanner button
     *
     * @param view source for call
     */
    public void doScan(View view) {
        // Results arrive in onActivityResult through ZXing's request code.
        scanIntegrator.initiateScan();
    }

    /**
     * Send the current scan details by email.
     */
    public void doSend(View view) {
        // The recipient list holds one entry, so the email client asks the user for the address.
        String[] emails = {""};

        Intent email = new Intent(Intent.ACTION_SEND);
        email.setData(Uri.parse("mailto:"));
        email.setType("text/plain");
        email.putExtra(Intent.EXTRA_EMAIL, emails);
        email.putExtra(Intent.EXTRA_SUBJECT, scanOutputData.getEmailSubject());
        email.putExtra(Intent.EXTRA_TEXT, scanOutputData.getEmailMessage());

        // Check to see if any client is available to use (in case there is no accessible email client)
        try {
            // The chooser lets the user pick an email app. ActivityNotFoundException is caught
            // below when no app can take the intent.
            startActivity(Intent.createChooser(
                    email,
                    getString(R.string.email_client_choose)
            ));

            Log.d("TAG", "doSend: Finished sending email...");
        } catch (ActivityNotFoundException ex) {
            displayToastMessage(R.string.email_client_error);
            Log.e("TAG", "doSend: " + getString(R.string.email_client_error));
        }
    }
}
