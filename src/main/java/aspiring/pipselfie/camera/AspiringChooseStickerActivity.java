/*
 * Hosts a navigation drawer of sticker categories and swaps a sticker-grid fragment into the
 * content frame for the chosen row. onCreate loads category names and per-category sticker counts
 * from resource arrays, builds the drawer rows from the nav title and icon arrays, shows position
 * 0 on a fresh start and then opens the drawer. A drawer click goes through
 * StickerItemClickListener to showFragment, which passes the name and count at that same index to
 * the new fragment, checks the row, sets the title and closes the drawer. The drawer toggle shows
 * appTitle while the drawer is open and currentTitle while it is closed, and re-prepares the menu
 * so the settings item hides while the drawer is open.
 */
package aspiring.pipselfie.camera;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;

import aspiring.pipselfie.camera.adapter.DrawerAdapter;
import aspiring.pipselfie.camera.fragments.AdapterStickerGridFragment;
import aspiring.pipselfie.camera.fragments.LoggedStickerGridFragment;
import aspiring.pipselfie.camera.fragments.LoggedStickerGridFragmentTwo;
import aspiring.pipselfie.camera.fragments.StickerGridFragment;
import aspiring.pipselfie.camera.fragments.ThisFieldStickerGridFragment;
import aspiring.pipselfie.camera.fragments.ThisFieldStickerGridFragmentTwo;
import aspiring.pipselfie.camera.customviews.StickerCategory;
import aspiring.pipselfie.camera.utils.DebugLog;

public class AspiringChooseStickerActivity extends AppCompatActivity {

    /**
     * Drawer row titles; entry i labels drawer position i and becomes the action-bar title when
     * that position is shown.
     */
    private String[] navTitles;
    /**
     * Used only inside onCreate, where it is recycled right after the five icon ids are read, so
     * it must not be read later.
     */
    private TypedArray navIcons;
    private DrawerLayout drawerLayout;
    private ListView listView;
    private ActionBarDrawerToggle drawerToggle;
    /**
     * Rows backing the drawer list; their order fixes the position each click reports to
     * showFragment.
     */
    private ArrayList<StickerCategory> drawerItems;
    /**
     * Title shown while the drawer is open; captured once from the activity title before any
     * selection changes it.
     */
    private CharSequence appTitle;
    private DrawerAdapter drawerAdapter;
    /**
     * Title of the shown category, written by setTitle and put back on the action bar when the
     * drawer closes.
     */
    private CharSequence currentTitle;
    private ActionBar actionBar;

    /**
     * Indexed by drawer position in showFragment, so it needs an entry for every position that can
     * be shown.
     */
    private String[] categoryNames;

    /**
     * Parallel to categoryNames: stickerCounts[i] is the "totalStickers" argument for position i.
     */
    private int[] stickerCounts;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sticker_dailog);

        //customize animations
        overridePendingTransition(R.anim.activity_open_translate, R.anim.activity_close_scale);

        categoryNames = getResources().getStringArray(R.array.stickers_categories);
        DebugLog.log("array length : "+ categoryNames.length);

        stickerCounts = getResources().getIntArray(R.array.num_of_stickers);

        // Both start from the activity title; only currentTitle changes afterwards, through the
        // overridden setTitle.
        appTitle = currentTitle = getTitle();

        navTitles = getResources().getStringArray(R.array.nav_drawer_items);
        navIcons = getResources().obtainTypedArray(R.array.nav_drawer_icons);

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

        listView = (ListView) findViewById(R.id.list);

        drawerItems = new ArrayList<StickerCategory>();

        // Each row reads navTitles and navIcons at the same index; getResourceId yields -1 when
        // that icon entry is not a resource.
        drawerItems.add(new StickerCategory(navTitles[0], navIcons.getResourceId(0, -1), true, "64"));
        drawerItems.add(new StickerCategory(navTitles[1], navIcons.getResourceId(1, -1), true, "30"));
        drawerItems.add(new StickerCategory(navTitles[2], navIcons.getResourceId(2, -1), true, "20"));
        drawerItems.add(new StickerCategory(navTitles[3], navIcons.getResourceId(3, -1), true, "117"));
        drawerItems.add(new StickerCategory(navTitles[4], navIcons.getResourceId(4, -1), true, "66"));

        navIcons.recycle();

        listView.setOnItemClickListener(new StickerItemClickListener());

        // The adapter receives the application context, not this activity.
        drawerAdapter = new DrawerAdapter(getApplicationContext(), drawerItems);
        listView.setAdapter(drawerAdapter);

        actionBar = getSupportActionBar();
        actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.primary)));
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);

        // The two string ids are the open and close accessibility descriptions; both use the app
        // name here.
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.drawable.ic_drawer, R.string.app_name, R.string.app_name) {

            @Override
            public void onDrawerClosed(View view) {
                actionBar.setTitle(currentTitle);
                // invalidateOptionsMenu leads to onPrepareOptionsMenu, which reads the drawer
                // state to show or hide the settings item.
                invalidateOptionsMenu();
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                actionBar.setTitle(appTitle);
                invalidateOptionsMenu();
            }
        };

        // The toggle only sees drawer open and close events through this listener, so the title
        // swap depends on it.
        drawerLayout.setDrawerListener(drawerToggle);

        // On recreation the fragment manager restores the last shown fragment, so only a fresh
        // start shows position 0 here.
        if (savedInstanceState == null) {
            // on first time display view for first nav item
            showFragment(0);
        }

        // Runs on every create, after showFragment has closed the drawer, so the category list is
        // open when the screen appears.
        drawerLayout.openDrawer(Gravity.LEFT);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Starts as true, so the pro branch reports the item as handled without setting it.
        boolean isConsumed = true;

        // If drawerToggle.onOptionsItemSelected(item) returns true, the item counts as consumed and
        // nothing else runs.
        if (drawerToggle.onOptionsItemSelected(item))
            return true;
        else if(item.getItemId()== R.id.action_pro)
        {
            try
            {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://links.example/pro")));
            }
            catch(ActivityNotFoundException e)
            {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://links.example/pro")));
            }
        }
        else
        {
            // Any other id, such as action_settings, is left to the framework handler.
            isConsumed = super.onOptionsItemSelected(item);
        }

        return isConsumed;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // if nav drawer is opened, hide the action items
        boolean drawerOpen = drawerLayout.isDrawerOpen(listView);
        // findItem returns null if R.menu.main has no action_settings item, so the menu resource
        // must define it.
        menu.findItem(R.id.action_settings).setVisible(!drawerOpen);

        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Diplaying fragment view for selected nav drawer list item
     */
    private void showFragment(int position) {
        // update the main content by replacing fragments
        Fragment fragment = null;
        // The cases differ only in the fragment class; each passes "category" and "totalStickers"
        // read at the same index. For example, the second row gives position 1: a
        // LoggedStickerGridFragment with categoryNames[1] and stickerCounts[1].
        switch (position) {
            case 0:
                fragment = new AdapterStickerGridFragment();
                Bundle bundle = new Bundle();
                bundle.putString("category", categoryNames[position]);
                bundle.putInt("totalStickers", stickerCounts[position]);
                fragment.setArguments(bundle);
                break;
            case 1:
                fragment = new LoggedStickerGridFragment();
                bundle = new Bundle();
                bundle.putString("category", categoryNames[position]);
                bundle.putInt("totalStickers", stickerCounts[position]);

                fragment.setArguments(bundle);
                break;

            case 2:
                fragment = new StickerGridFragment();

                bundle = new Bundle();
                bundle.putString("category", categoryNames[position]);
                bundle.putInt("totalStickers", stickerCounts[position]);
                fragment.setArguments(bundle);

                break;

            case 3:
                fragment = new LoggedStickerGridFragmentTwo();

                bundle = new Bundle();
                bundle.putString("category", categoryNames[position]);
                bundle.putInt("totalStickers", stickerCounts[position]);
                fragment.setArguments(bundle);
                break;

            case 4:

                fragment = new ThisFieldStickerGridFragment();
                bundle = new Bundle();
                bundle.putString("category", categoryNames[position]);
                bundle.putInt("totalStickers", stickerCounts[position]);
                fragment.setArguments(bundle);

                break;

            case 5:

                fragment = new ThisFieldStickerGridFragmentTwo();

                bundle = new Bundle();
                bundle.putString("category", categoryNames[position]);
                bundle.putInt("totalStickers", stickerCounts[position]);
                fragment.setArguments(bundle);

                break;

            // Any other position leaves fragment null, so the code below only logs an error and
            // leaves the frame unchanged.
            default:
                break;
        }

        if (fragment != null) {
            FragmentManager fragmentManager = getFragmentManager();

            // replace removes the fragment currently in frame_container, and nothing is added to
            // the back stack, so Back does not return to the earlier category.
            fragmentManager.beginTransaction().replace(R.id.frame_container, fragment).commit();

            // update selected item and title, then close the drawer
            listView.setItemChecked(position, true);
            listView.setSelection(position);
            // Goes through the overridden setTitle, so currentTitle changes as well and is what
            // onDrawerClosed puts back.
            setTitle(navTitles[position]);
            // Closing the drawer fires onDrawerClosed, which reapplies currentTitle and refreshes
            // the menu.
            drawerLayout.closeDrawer(listView);

        } else {
            // error in creating fragment
            Log.e("MainActivity", "Error in creating fragment");
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        // Stored so that the drawer-close callback can restore it after the open drawer showed
        // appTitle.
        currentTitle = title;
        getSupportActionBar().setTitle(currentTitle);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Runs after onCreate and state restore, so the toggle indicator matches whether the
        // drawer came back open or closed.
        drawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Pass any configuration change to the drawer toggls
        drawerToggle.onConfigurationChanged(newConfig);
    }

    /**
     * Slide menu item click listener
     */
    private class StickerItemClickListener implements ListView.OnItemClickListener {
        /**
         * The position is the drawer row index, the same index showFragment uses for names, counts
         * and titles.
         */
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            // display view for selected nav drawer item
            showFragment(position);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Mirrors the transition set in onCreate: open-translate with close-scale on entry,
        // open-scale with close-translate on leaving.
        overridePendingTransition(R.anim.activity_open_scale, R.anim.activity_close_translate);
    }

}
