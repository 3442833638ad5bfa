/*
 * Base screen that wraps each subclass layout in a shared frame with a toolbar, a navigation
 * drawer, a progress overlay and a share button, then wires them up. setContentView inflates the
 * frame, binds the views and runs init, so bound fields are set only after that call. A menu click
 * either shows a dialog, starts a fast call, or starts another screen and broadcasts
 * ACTION_FINISH. A registered FinishReceiver answers that broadcast by finishing its activity.
 * Calls and sharing read user data from the UserManager singleton.
 */
package com.talrafen.restaurant.base;

import android.Manifest;
import android.app.FragmentManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Build;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.NavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrafen.restaurant.R;
import com.talrafen.restaurant.TagStrings;
import com.talrafen.restaurant.auth.AuthActivity;
import com.talrafen.restaurant.auth.ResponseCode;
import com.talrafen.restaurant.auth.rest.AuthModuleData;
import com.talrafen.restaurant.main.MainActivity;
import com.talrafen.restaurant.main.ModuleContainer;
import com.talrafen.restaurant.main.ModuleResources;
import com.talrafen.restaurant.main.Modules;
import com.talrafen.restaurant.navigation_menu.NavigationMenuAdapter;
import com.talrafen.restaurant.navigation_menu.NavigationMenuListener;
import com.talrafen.restaurant.navigation_menu.ShareAppDialog;
import com.talrafen.restaurant.share.ShareActivity;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit.RestAdapter;

public class BaseActivity extends AppCompatActivity implements NavigationView
        .OnNavigationItemSelectedListener, NavigationMenuListener {

    @BindView(R.id.toolbar_layout)
    AppBarLayout appBarLayout;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawer;
    @BindView(R.id.nav_view)
    NavigationView navigationView;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.progress_bar_container)
    FrameLayout progressBarContainer;

    /**
     * Broadcast sent after menu navigation; FinishReceiver reacts only to this exact action.
     */
    protected static final String ACTION_FINISH = "com.talrafen.restaurant.navigation_menu.BaseActivity.ACTION_FINISH";

    protected RestAdapter mRestAdapt;
    /**
     * Assigned by hand in setContentView before binding, then bound again by ButterKnife.bind.
     */
    @BindView(R.id.activity_content)
    FrameLayout activityContent;
    @BindView(R.id.rv_nav_menu)
    RecyclerView rvNavMenu;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    /**
     * Created in initNavigationMenu, so populateNavigationMenu works only after setContentView has
     * run with a wrapped layout.
     */
    private NavigationMenuAdapter adapter;
    @BindView(R.id.btn_share_app_frame)
    FrameLayout btnShareAppFrame;

    /**
     * Request code that tryToCall passes to requestPermissions.
     */
    protected static final int CALL_PERMISSION_CODE = 101;
    protected static final int CODE_REQUEST_READ_PHONE = 111;
    protected static final String PHONE_KEY = "Phone";
    /**
     * An optional leading plus, then at least four digits and nothing else. dial removes spaces
     * before matching.
     */
    protected static final String PHONE_NUMBER_REGEX = "^\\+?[0-9]{4,}$";

    @Override
    public void setContentView(int layoutId) {
        // The network error layout is set as it is, without the frame. No views are bound and init
        // does not run, so bound fields such as drawer stay null.
        if (layoutId == R.layout.net_error_layout) {
            super.setContentView(layoutId);
        } else {
            // Inflated with no parent; it becomes the window content at super.setContentView
            // below.
            View rootView = getLayoutInflater().inflate(R.layout.activity_base, null);
            activityContent = rootView.findViewById(R.id.activity_content);
            // With attachToRoot true, inflate adds the layout to activityContent and returns
            // activityContent itself, so the padding below goes on that frame.
            View newView = getLayoutInflater().inflate(layoutId, activityContent, true);
            TypedValue tv = new TypedValue();
            // Stays 0 when the theme has no actionBarSize, which leaves no top padding.
            int actionBarHeight = 0;
            if (getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true))
                actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics());
            // keep the content below the toolbar
            newView.setPadding(0, actionBarHeight, 0, 0);
            super.setContentView(rootView);
            // Binding must follow super.setContentView because ButterKnife finds views through the
            // activity's window. init then relies on every bound view being non-null.
            ButterKnife.bind(this);
            init();
        }
    }

    private void init() {
        initToolbar();
        initDrawerLayout();
        initProgressBar();
        initNavigationMenu();
        initShareAppButton();
    }

    private void initShareAppButton() {
        btnShareAppFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tryToShare();
            }
        });
    }

    private void initToolbar() {
        setSupportActionBar(toolbar);

        // The status bar color can be set only from Lollipop on. Drawing system bar backgrounds
        // lets setStatusBarColor take effect, and clearing translucent status lets the color show.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.status_bar_color));
        }

        navigationView.setNavigationItemSelectedListener(this);
        // Non-null here because setSupportActionBar ran just above.
        ActionBar ab = getSupportActionBar();
        ab.setHomeButtonEnabled(true);
        // The title is shown in toolbarTitle instead, through setToolbarTitle.
        ab.setDisplayShowTitleEnabled(false);
        ab.setDefaultDisplayHomeAsUpEnabled(true);
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setDisplayShowHomeEnabled(true);
    }

    private void initDrawerLayout() {
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        // The toggle receives drawer open and close events to animate the toolbar icon. syncState
        // makes the icon match the drawer's current state.
        drawer.setDrawerListener(toggle);
        toggle.syncState();
    }

    private void initProgressBar() {
        // MULTIPLY tints the spinner's drawable with the color from resources.
        progressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.base_progress_bar_color),
                PorterDuff.Mode.MULTIPLY);
    }

    private void initNavigationMenu() {
        adapter = new NavigationMenuAdapter();
        adapter.setListener(this);
        rvNavMenu.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvNavMenu.setItemAnimator(new DefaultItemAnimator());
        rvNavMenu.setAdapter(adapter);
        // Fills the list right away from ModuleContainer.
        populateNavigationMenu();
    }

    /**
     * Can be called again to refill the menu; a null list from ModuleContainer leaves the
     * adapter's current items unchanged.
     */
    public void populateNavigationMenu() {
        List<ModuleResources> modules = ModuleContainer.getModules();
        if (modules != null) {
            adapter.setItems(modules);
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public void onNavMenuItemClick(View view, ModuleResources res) {
        // Loyalty needs an authorized user; an unauthorized user gets the ShareAppDialog instead
        // of the module screen.
        if (res.getProgramName().equals(Modules.LOYALTY)
                && !UserManager.getInstance().getUser().isUserAuthorized()){
            ShareAppDialog dlg = new ShareAppDialog();
            dlg.createDialog(this);

        } else {
            if (res.getProgramName().equals(Modules.FAST_CALL)) {
                tryToCall();
            } else {
                // Other modules open their activity with the button label as ACTIVITY_NAME. The
                // broadcast that follows asks any registered FinishReceiver to finish its
                // activity.
                Intent i = new Intent(view.getContext(), res.getActivityClass());
                i.putExtra(TagStrings.ACTIVITY_NAME, res.getButtonLabel());
                startActivity(i);
                sendBroadcast(new Intent(ACTION_FINISH));
            }
        }
    }

    @Override
    public void onBackPressed() {
        // drawer is null when the frame was never bound, for example after the network error
        // layout, so back just finishes. Otherwise an open drawer closes first, then one fragment
        // back stack entry is popped, and the activity finishes only when both are empty.
        if (drawer == null) {
            super.finish();
        } else {
            if (drawer.isDrawerOpen(GravityCompat.START)) {
                drawer.closeDrawers();
            } else {
                FragmentManager fm = getFragmentManager();
                if (fm.getBackStackEntryCount() > 0) {
                    fm.popBackStack();
                } else {
                    super.finish();
                }
            }
        }
    }

    public void tryToCall() {
        // Before Android M, permissions are granted at install, so the call goes ahead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            makeCall();
        } else {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                // Returns without calling; the answer comes back through
                // onRequestPermissionsResult with CALL_PERMISSION_CODE.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, CALL_PERMISSION_CODE);
            } else {
                makeCall();
            }
        }
    }

    public void tryToShare() {
        // Read before the authorization check, so getBonusData must be non-null even for an
        // unauthorized user.
        String shareUrl = UserManager.getInstance().getUser().getBonusData().getShareUrl();
        if (UserManager.getInstance().getUser().isUserAuthorized()) {
            // With a loyalty module, the share screen receives the URL; otherwise the system share
            // chooser opens directly.
            if (MainActivity.hasLoyaltyModule()) {
                Intent shareActivityIntent = new Intent(BaseActivity.this,
                        ShareActivity.class);
                shareActivityIntent.putExtra(ShareActivity.INTENT_KEY_SHARE_URL_STRING, shareUrl);
                startActivity(shareActivityIntent);
            } else {
                shareWithoutAdditionalScreen();
            }
        } else {
            ShareAppDialog dlg = new ShareAppDialog();
            dlg.createDialog(this);
        }
    }

    private void shareWithoutAdditionalScreen() {
        Toast.makeText(getApplicationContext(), getResources().getString(R.string.opening), Toast.LENGTH_SHORT).show();
        // The subject is the share URL, a space and the app name; the body is the URL alone.
        String textSubject = UserManager.getInstance().getUser().getBonusData().getShareUrl() +
                " " + getResources().getString(R.string.app_name);

        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, textSubject);
        sendIntent.putExtra(Intent.EXTRA_TEXT, UserManager.getInstance().getUser().getBonusData().getShareUrl());
        sendIntent.setType("text/plain");
        startActivity(Intent.createChooser(sendIntent, getResources().getText(R.string.text_for_sharing_app)));
    }

    public void makeCall() {
        // A null or empty number does nothing and shows no message; the format is checked in dial.
        String number = UserManager.getInstance().getUser().getFastCallNumber();
        if (number != null) {
            if (!number.isEmpty()) {
                dial(number);
            }
        }
    }

    private void dial(String phoneNumber) {
        // Only spaces are removed. "+1 234" becomes "+1234" and matches, "12-34" keeps its dash
        // and fails, and "123" has too few digits.
        phoneNumber = phoneNumber.replace(" ", "");
        Pattern pattern = Pattern.compile(PHONE_NUMBER_REGEX);
        Matcher matcher = pattern.matcher(phoneNumber);
        if (matcher.matches()) {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse(String.format("tel:%s", phoneNumber)));
            // ACTION_DIAL only opens the dialer, but it still starts only when CALL_PHONE is
            // granted. Without it the call is dropped with no message.
            if (ActivityCompat.checkSelfPermission(this,
                    android.Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                startActivity(intent);
            }
        } else {
            // A number that fails the pattern only shows a format error toast.
            Toast.makeText(this, getString(R.string.fast_call_number_format_error),
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Non-static inner class, so each instance also holds the BaseActivity that created it. It
     * finishes the activity passed to its constructor, which may be a different one.
     */
    public class FinishReceiver extends BroadcastReceiver {

        private AppCompatActivity activityToFinish;

        public FinishReceiver(AppCompatActivity activityToFinish) {
            this.activityToFinish = activityToFinish;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Any other action that reaches it is ignored.
            if (intent.getAction().equals(ACTION_FINISH))
                activityToFinish.finish();
        }
    }

    /**
     * Opens AuthActivity for a result with the purpose string. The module's fields go along only
     * when data is non-null.
     */
    private void forwardToRegistrationActivity(AuthModuleData data, String whatFor) {
        Intent intent = new Intent(this, AuthActivity.class);
        if (data == null) {
            intent.putExtra(AuthActivity.PURPOSE_CODE_KEY, whatFor);
        } else {
            intent.putExtra(AuthActivity.REG_MODULE_FIELDS, data.getFields());
            intent.putExtra(AuthActivity.PURPOSE_CODE_KEY, whatFor);
        }
        // The request code has the same value as CALL_PERMISSION_CODE.
        startActivityForResult(intent, ResponseCode.AUTH_REQUEST_CODE);
    }

    public String getToken() {
        // Chains through the user and auth data without null checks, so both must exist.
        return UserManager.getInstance().getUser().getAuthData().getUserToken();
    }

    public void setToolbarTitle(String title) {
        // A null title keeps the current text.
        if (title != null)
            toolbarTitle.setText(title);
    }

    public void showProgressBar(boolean show) {
        // GONE when hidden, so the overlay takes no space. The content frame's enabled state is
        // set to the opposite of show.
        progressBarContainer.setVisibility((show ? View.VISIBLE : View.GONE));
        activityContent.setEnabled(!show);
    }

    public void showToolbar(boolean show) {
        // GONE rather than INVISIBLE, so the app bar takes no space, while the content keeps the
        // top padding from setContentView.
        if (show)
            appBarLayout.setVisibility(View.VISIBLE);
        else
            appBarLayout.setVisibility(View.GONE);
    }

}
