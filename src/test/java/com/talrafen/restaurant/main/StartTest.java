/*
 * Launches MainActivity under Robolectric and checks the start screen against the module list in
 * the restaurant.json resource: the home grid, the navigation drawer, the no-network dialog after
 * AppHarness.server() is stopped, and the splash while the activity is paused or destroyed. Each
 * test builds its expected labels from the JSON first, then launches the app and polls with
 * AppHarness.waitFor until the views are there.
 */
package com.talrafen.restaurant.main;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.talrafen.restaurant.AppHarness;
import com.talrafen.restaurant.R;
import com.talrafen.restaurant.splash.SplashScreenDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStreamReader;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The app starts as Android starts it and builds its home grid and drawer from the backend. */
public class StartTest extends AppHarness {


    @Test
    public void homeGridAndDrawerShowTheBackendModulesInSortOrder() throws Exception {
        List<JsonElement> modules = new ArrayList<>();
        // Reads the module array straight from the test resource, so the expected labels do not
        // depend on what the app parsed.
        new JsonParser().parse(new InputStreamReader(getClass().getResourceAsStream("/restaurant.json"), "UTF-8"))
                .getAsJsonObject().getAsJsonArray("modules").forEach(modules::add);
        // Sorts ascending by SortOrder, so a module with SortOrder 1 comes before one with 3, and
        // the expected grid order matches the order the app must show.
        modules.sort((a, b) -> a.getAsJsonObject().get("SortOrder").getAsInt() - b.getAsJsonObject().get("SortOrder").getAsInt());
        List<String> all = new ArrayList<>();
        List<String> grid = new ArrayList<>();
        for (JsonElement m : modules) {
            String label = m.getAsJsonObject().get("moduleName").getAsString();
            String program = m.getAsJsonObject().get("programName").getAsString();
            all.add(label);
            // Modules whose programName is registration or loyaltysystem are left out of the
            // expected grid but kept in the drawer list.
            if (!program.equals("registration") && !program.equals("loyaltysystem")) {
                grid.add(label);
            }
        }

        MainActivity main = AppHarness.launch(MainActivity.class);
        LinearLayout menuRoot = main.findViewById(R.id.menu_root);
        // The grid is built only after the start load finishes, so rows are read only once at
        // least one is there.
        AppHarness.waitFor(() -> menuRoot.getChildCount() > 0);

        List<String> shown = new ArrayList<>();
        for (int r = 0; r < menuRoot.getChildCount(); r++) {
            ViewGroup row = (ViewGroup) menuRoot.getChildAt(r);
            // Each row of the grid may hold at most three buttons.
            assertEquals(true, row.getChildCount() <= 3);
            for (int b = 0; b < row.getChildCount(); b++) {
                shown.add(((TextView) row.getChildAt(b).findViewById(R.id.btn_label)).getText().toString());
            }
        }
        // Comparing lists checks both which labels are shown and their order across all rows.
        assertEquals(grid, shown);

        RecyclerView drawer = main.findViewById(R.id.rv_nav_menu);
        // The RecyclerView creates child views only after measure and layout; the tall 600x4000
        // size leaves room for every entry at once.
        drawer.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        drawer.layout(0, 0, 600, 4000);
        List<String> entries = new ArrayList<>();
        for (int i = 0; i < drawer.getChildCount(); i++) {
            TextView title = drawer.getChildAt(i).findViewById(R.id.nav_menu_item_title);
            entries.add(title.getText().toString());
        }
        // containsAll rather than equals: the drawer may hold entries beyond the modules, and its
        // order is not checked here.
        assertEquals(true, entries.containsAll(all));
    }

    @Test
    public void aFailedStartLoadShowsTheNoNetworkDialog() {
        // Stopping the backend before launch makes the start load fail.
        AppHarness.server().stop();
        MainActivity main = AppHarness.launch(MainActivity.class);
        AppHarness.waitFor(() -> main.getFragmentManager().findFragmentByTag("no_net") != null);
    }

    @Test
    public void leavingOrClosingTheAppWhileTheSplashKeepsItsMinimumTimeDoesNotCrash() {
        // Runs the same steps twice: first only pausing and stopping the activity, then also
        // destroying it.
        for (boolean close : new boolean[] {false, true}) {
            ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
            LinearLayout menuRoot = home.get().findViewById(R.id.menu_root);
            AppHarness.waitFor(() -> menuRoot.getChildCount() > 0);
            AppHarness.settle();
            home.pause().stop();
            if (close) {
                home.destroy();
            }
            // Advancing the main looper's simulated clock by three seconds lets any delayed splash
            // work run after the activity has left the screen.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            if (!close) {
                // Only the activity that was stopped but not destroyed is asked for its fragments;
                // there the splash dialog must be gone.
                assertNull(home.get().getSupportFragmentManager().findFragmentByTag(SplashScreenDialog.TAG));
            }
        }
    }
}
