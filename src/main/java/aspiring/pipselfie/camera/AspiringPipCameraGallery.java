/*
 * Gallery screen that lists every file in the folder named after the app on external storage and
 * opens a share chooser for the tapped file. onCreate sets up the toolbar and banner, fills
 * imagePaths through loadImages and hands that array to FileGridAdapter; a tapped grid position
 * indexes the same array in shareImage. The banner is resumed in onStart, paused in onStop and
 * destroyed in onDestroy.
 */
package aspiring.pipselfie.camera;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import aspiring.pipselfie.camera.adapter.FileGridAdapter;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;

public class AspiringPipCameraGallery extends AppCompatActivity {
	
	private AdView adView;
	private String[] imageNames;
	/**
	 * Absolute paths in listFiles order; grid positions index this array, and it stays null when
	 * storage is not mounted.
	 */
	private String[] imagePaths;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pip_camera_gallery);
		
		setupToolbar();
		
		loadAds();
		
		 
        GridView gridView = (GridView)findViewById(R.id.gridview);
        
        loadImages();
        
        gridView.setAdapter(new FileGridAdapter(this, imagePaths));
        

        gridView.setOnItemClickListener(new GridView.OnItemClickListener() {
        	
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                shareImage(position);
            }
        });
	}
	
	private void setupToolbar() {
		
		Toolbar toolBar = (Toolbar) findViewById(R.id.tool_bar);
		
		setSupportActionBar(toolBar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
	}

	public void shareImage(int imgId)
    {
        Intent share = new Intent(Intent.ACTION_SEND);
        // The wildcard type lets any share target that takes a stream appear; EXTRA_STREAM carries
        // a file URI for the chosen path.
        share.setType("*/*");
        share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(imagePaths[imgId])));
        // The app label here comes from the application info's label resource, while the subject
        // uses the app_name string.
        String shareTxt = "\n\nHey there, I made this wonderful image using "+ this.getString(this.getApplicationInfo().labelRes) +" on Android. You can download it here :http://links.example/app";

        share.putExtra(Intent.EXTRA_SUBJECT,
                "Awesome Image created using " + this.getString(R.string.app_name));
        share.putExtra(Intent.EXTRA_TEXT, shareTxt);

        startActivity(Intent.createChooser(share,"Choose"));
    }
	
	
	private void loadAds(){
	  adView = (AdView) findViewById(R.id.adView);
      // Ad Request
      AdRequest mAdRequest = new AdRequest.Builder().build();
      // Start loading the ad
      adView.loadAd(mAdRequest);
	}
	
	@Override
    public boolean onOptionsItemSelected( MenuItem item )
    {
        // Every menu item, including the up arrow enabled in setupToolbar, just finishes the
        // activity.
        finish();
        return true;
    }
	

	private void loadImages() {
		File file = null;
		
		if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Toast.makeText(this,"Error! No SDCARD Found!",Toast.LENGTH_LONG).show();
        } else {
            file = new File(Environment.getExternalStorageDirectory()
                    + File.separator + this.getString(R.string.app_name));
            // Creates the folder on the first visit, so the isDirectory check below passes and an
            // empty folder gives an empty grid.
            file.mkdirs();

        }
		
		if (file != null && file.isDirectory()) {
			File[] files = file.listFiles();

			// The arrays are filled only while imagePaths is still null, which holds once per
			// activity instance.
			if (imagePaths == null) {
				imagePaths = new String[files.length];
				imageNames = new String[files.length];

				for (int i = 0; i < files.length; i++) {
					imagePaths[i] = files[i].getAbsolutePath();
					imageNames[i] = files[i].getName();
				}
			} else {
				Toast.makeText(this,"plz save image", Toast.LENGTH_LONG).show();
			}
		}
	}
	
	

	@Override
	public void onStart() {
		super.onStart();
		adView.resume();
	}
	
	@Override
    public void onStop()
    {
        adView.pause();
        super.onStop();
    }

	@Override
	public void onDestroy() {
		adView.destroy();
		super.onDestroy();
	}

}
