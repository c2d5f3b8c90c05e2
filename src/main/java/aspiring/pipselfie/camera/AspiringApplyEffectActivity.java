/*
 * Lets the user restyle a loaded photo with preset filters, a text caption and stickers, then
 * saves the composed square image and opens a share screen with its path. onCreate must run
 * loadImage before setupStickerView and setupTextOverlay, because loadImage sets imageSize, which
 * sizes the sticker container, the caption layout and the text effect. Picking a filter in the
 * gallery starts ApplyEffectTask, which renders from originalBitmap off the UI thread and puts the
 * result in the preview. The Done menu item captures the sticker container as a bitmap, and
 * SaveImageTask writes it as a numbered PNG, tells the media scanner about it and launches the
 * share activity. Both tasks share one non-cancelable progress dialog.
 */
package aspiring.pipselfie.camera;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDialog;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import aspiring.pipselfie.camera.adapter.FilterAdapter;
import aspiring.pipselfie.camera.adapter.FontAdapter;
import aspiring.pipselfie.camera.customviews.StickerView;
import aspiring.pipselfie.camera.filter.EffectFilter;
import aspiring.pipselfie.camera.imaging.ImageEditor;
import aspiring.pipselfie.camera.text.TextEffectApplier;
import aspiring.pipselfie.camera.utils.AppInstallChecker;
import aspiring.pipselfie.camera.utils.DebugLog;

import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.larswerkman.holocolorpicker.ColorPicker;
import com.larswerkman.holocolorpicker.OpacityBar;
import com.larswerkman.holocolorpicker.SVBar;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Also the click listener for the editing buttons; onClick dispatches on view id, and any id it
 * does not list falls to the default branch and does nothing.
 */
public class AspiringApplyEffectActivity extends AppCompatActivity implements
View.OnClickListener
{
	/**
	 * Decoded at imageSize by loadImage; each filter starts from this bitmap rather than from the
	 * preview's current image, and gallery position 0 shows it directly.
	 */
	private Bitmap originalBitmap;
	private Toolbar toolbar;
	/**
	 * Shared by ApplyEffectTask and the save flow; initProgressDialog makes it non-cancelable, so
	 * back cannot dismiss it while work runs.
	 */
	private ProgressDialog progressDialog;
	private ImageView previewImageView;
	/**
	 * Its captured rendering becomes the saved image, so only what is drawn inside it is kept.
	 */
	private RelativeLayout stickerContainer;
	/**
	 * Same view as the text_layout lookups in onClick and textLayoutClick; it is the editor panel
	 * those methods show and hide.
	 */
	private RelativeLayout textLayout;
	private RelativeLayout shutterTextLayout;
	private ImageButton editButton;
	private ImageButton fontButton;
	private ImageButton sizeButton;
	private ImageButton colorButton;
	private TextView textView;
	private Paint paint;
	/**
	 * Caption size passed to TextView.setTextSize; showTextSizeDialog keeps it between 20 and 55.
	 */
	private int textSize = 30;
	/**
	 * Gallery cell currently showing its hover icon, with its index below; the next click uses
	 * that index to restore the cell's normal icon from effectIcons.
	 */
	private View selectedFilterView;
	private int selectedFilterIndex;
	/**
	 * Written by saveBitmapToGallery on SaveImageTask's background thread, then read in
	 * onPostExecute on the UI thread and passed to the share screen.
	 */
	private String savedImagePath;
	/**
	 * Square edge length from AppInstallChecker.getImageSize; it stays zero until loadImage runs.
	 */
	private int imageSize;
	private StickerView stickerView;
	private AdView adView;
	/**
	 * Indexed by gallery position, with 21 entries; position 0 is the no-effect item.
	 */
	private static final int[] effectIcons = { R.drawable.none, R.drawable.rosy, R.drawable.cute, R.drawable.grace, R.drawable.old, R.drawable.paper,
			R.drawable.elegant, R.drawable.cool, R.drawable.fresh, R.drawable.mirror, R.drawable.dazzing, R.drawable.cutetexture, R.drawable.frozen,
			R.drawable.black_white, R.drawable.cartoon, R.drawable.beauty, R.drawable.colorful, R.drawable.glow, R.drawable.bokeh, R.drawable.romantic,
			R.drawable.funny };
	/**
	 * Highlighted icon for the same index in effectIcons, so both arrays must keep the same length
	 * and order.
	 */
	private static final int[] effectIconsHover = { R.drawable.none_hover, R.drawable.rosy_hover, R.drawable.cute_hover, R.drawable.grace_hover,
			R.drawable.old_hover, R.drawable.paper_hover, R.drawable.elegant_hover, R.drawable.cool_hover, R.drawable.fresh_hover, R.drawable.mirror_hover,
			R.drawable.dazzing_hover, R.drawable.cutetexture_hover, R.drawable.frozen_hover, R.drawable.black_white_hover, R.drawable.cartoon_hover,
			R.drawable.beauty_hover, R.drawable.colorful_hover, R.drawable.glow_hover, R.drawable.bokeh_hover, R.drawable.romantic_hover,
			R.drawable.funny_hover };

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_apply_effect);
		overridePendingTransition(R.anim.activity_open_translate, R.anim.activity_close_scale);
		setupAdView();
		setupToolbar();
		loadImage();
		setupStickerView();
		setupTextOverlay();
		setupNavigation();
		initProgressDialog();
		// The ad view is hidden on displays at most 1184 high, while setupAdView requests an ad
		// only from 1920 up, so heights in between keep a visible ad view with no request made.
		if (getWindowManager().getDefaultDisplay().getHeight() <= 1184) {
			adView.setVisibility(View.GONE);
		}

	}

	private void initProgressDialog()
	{
		progressDialog = new ProgressDialog(this);
		progressDialog.setCancelable(false);
	}

	/**
	 * Called again on every press of the effect button. A click highlights the tapped cell,
	 * restores the previous one, then either shows the original or starts a filter task.
	 */
	private void setupFilterGallery()
	{
		Gallery galleryFilter = (Gallery) findViewById(R.id.galleryFilter);
		final FilterAdapter adapter = new FilterAdapter(this);
		galleryFilter.setAdapter(new FilterAdapter(this));
		galleryFilter.setAnimationDuration(3000);
		galleryFilter.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
				if (selectedFilterView != null) {
					((ImageView) selectedFilterView).setImageResource(effectIcons[selectedFilterIndex]);
					selectedFilterView.invalidate();
				}
				((ImageView) view).setImageResource(effectIconsHover[position]);
				view.invalidate();
				selectedFilterView = view;
				selectedFilterIndex = position;
				// Position 0 has no filter, so the original bitmap is shown directly without
				// starting a task.
				if (position == 0) {
					previewImageView.setImageBitmap(originalBitmap);
				} else {
					// LogEvent
					Map<String, String> effectParams = new HashMap<String, String>();
					// Logs the drawable resource id of the chosen icon as a decimal string under
					// the event parameter.
					effectParams.put("My favourite effect", String.valueOf(effectIcons[position]));
					FlurryAgent.logEvent("My favourite effect", effectParams);
					FlurryAgent.logEvent("My favourite effect");
					// The filter is read at position - 1, so position 3 takes adapter item 2;
					// position 0 never gets here.
					EffectFilter effectFilter = (EffectFilter) adapter.getItem(position - 1);
					// Rendering runs off the UI thread; the preview changes only when the task
					// posts its result.
					new ApplyEffectTask(effectFilter).execute();

				}
			}
		});

	}

	/**
	 * Loads an ad only when the default display reports a height of at least 1920; below that the
	 * view is left without a request.
	 */
	private void setupAdView()
	{
		int height = getWindowManager().getDefaultDisplay().getHeight();
		System.out.println("height of phone................... " + height);
		adView = (AdView) findViewById(R.id.adView);
		if (height >= 1920) {
			AdRequest adRequest = new AdRequest.Builder().build();
			adView.loadAd(adRequest);
		}
	}

	/**
	 * onResume calls this again when the toolbar is not shown.
	 */
	private void setupToolbar()
	{
		toolbar = (Toolbar) findViewById(R.id.tool_bar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
	}

	private void setupNavigation()
	{
		// The navigation icon closes the screen; the home item in onOptionsItemSelected does the
		// same.
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void setupTextOverlay()
	{
		paint = new Paint();
		PorterDuffXfermode mode = new PorterDuffXfermode(PorterDuff.Mode.SCREEN);
		paint.setXfermode(mode);

		textView = (TextView) findViewById(R.id.text_view);

		textView.setTextSize(textSize);
		textView.setTextColor(Color.WHITE);
		// A translucent black shadow, offset 3 by 3 with an almost zero radius, gives a hard-edged
		// drop shadow.
		int shadowColor = Color.argb(100, 0, 0, 0);
		textView.setShadowLayer(0.01f, 3, 3, shadowColor);
		// Relies on imageSize already having been set by loadImage.
		TextEffectApplier textEffectApplier = new TextEffectApplier(textView, 0, imageSize);
		textEffectApplier.apply();
		textLayout = (RelativeLayout) findViewById(R.id.text_layout);
		// Gives the caption layout the same imageSize square as the sticker container and centres
		// it in its parent.
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(imageSize, imageSize);
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		textLayout.setLayoutParams(layoutParams);
		shutterTextLayout = (RelativeLayout) findViewById(R.id.shutter_text);
		editButton = (ImageButton) findViewById(R.id.edit);
		fontButton = (ImageButton) findViewById(R.id.font);
		sizeButton = (ImageButton) findViewById(R.id.size);
		colorButton = (ImageButton) findViewById(R.id.color);

	}

	private void setupStickerView()
	{
		stickerContainer = (RelativeLayout) findViewById(R.id.sticker_view_container);
		stickerView = (StickerView) findViewById(R.id.sticker_view);
		// Keeps the container's existing layout params type and overrides only width and height,
		// so imageSize must be set first.
		ViewGroup.LayoutParams layoutParams = stickerContainer.getLayoutParams();
		layoutParams.width = imageSize;
		layoutParams.height = imageSize;
		stickerContainer.setLayoutParams(layoutParams);

	}

	private void loadImage()
	{
		// With no imagePath extra, originalBitmap stays null and the preview stays empty.
		String imagePath = getIntent().getStringExtra("imagePath");
		imageSize = AppInstallChecker.getImageSize(this);
		previewImageView = (ImageView) findViewById(R.id.apply_effect_imageview);
		if (imagePath != null) {
			Uri imageUri = Uri.fromFile(new File(imagePath));
			ImageLoader imageLoader = ImageLoader.getInstance();
			// The local ImageSize shadows the int field, hence the explicit this.imageSize; the
			// loader scales the decode toward that square target.
			ImageSize imageSize = new ImageSize(this.imageSize, this.imageSize);
			// Decodes synchronously on the UI thread during onCreate.
			originalBitmap = imageLoader.loadImageSync(imageUri.toString(), imageSize);
			previewImageView.setImageBitmap(originalBitmap);
		}
		// Runs whether or not an image path was given.
		clearTempFolder();

	}

	/**
	 * Deletes each entry directly inside the temp folder on external storage; File.delete does not
	 * remove subfolders that still hold files, so those stay.
	 */
	private void clearTempFolder()
	{
		File folder = new File(Environment.getExternalStorageDirectory() + File.separator + getString(R.string.temp_folder_name));
		if (folder.isDirectory()) {
			String[] files = folder.list();

			for (int i = 0; i < files.length; i++) {
				File myFile = new File(folder, files[i]);
				myFile.delete();
			}
		}
	}

	/**
	 * Commits the caption: copies the editor's text into text_view, then hides the editor panel
	 * and the soft keyboard. Typed text reaches the caption only through this method.
	 */
	public void textLayoutClick(View v)
	{
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		EditText text = (EditText) findViewById(R.id.edit_text);
		TextView tv = (TextView) findViewById(R.id.text_view);
		RelativeLayout shutterLayout = (RelativeLayout) findViewById(R.id.text_layout);
		shutterLayout.setVisibility(View.GONE);
		imm.hideSoftInputFromWindow(text.getWindowToken(), 0);
		tv.setText(text.getText());
		tv.setVisibility(View.VISIBLE);
		tv.invalidate();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_activity_apply_effect, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// Records whether a branch handled the item; unhandled ids go to the superclass.
		boolean result = false;
		int id = item.getItemId();
		if (id == R.id.action_done) {
			{
				// The dialog is shared with ApplyEffectTask, so it is shown only if not already
				// up; the message is replaced either way.
				if (!progressDialog.isShowing()) {
					progressDialog.show();
				}
				progressDialog.setMessage(getResources().getString(R.string.saving_image_msg));
				// Called from the UI thread, runOnUiThread runs this at once, so the container is
				// captured synchronously before the task starts.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// The container's rendering, not originalBitmap or the preview alone, is
						// what SaveImageTask writes.
						Bitmap image = AppInstallChecker.captureView(stickerContainer);
						new SaveImageTask(image).execute();
					}
				});
			}
			result = true;
		} else if (id == android.R.id.home) {
			finish();
			result = true;
		} else if (id == R.id.action_pro) {
			try {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://pro-app.example/")));
			} catch (ActivityNotFoundException anfe) {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://pro-app.example/")));
			}
			result = true;
		}
		if (!result) {
			result = super.onOptionsItemSelected(item);
		}
		return result;
	}

	@Override
	public void onClick(View v)
	{
		// text_layout is the same view as the textLayout field; filter_gallery is looked up on
		// each click.
		final RelativeLayout shutterLayout = (RelativeLayout) findViewById(R.id.text_layout);
		LinearLayout filterGallery = (LinearLayout) findViewById(R.id.filter_gallery);
		switch (v.getId()) {
		// Effect mode hides both caption panels and rebuilds the filter gallery.
		case R.id.effect_button:
			shutterTextLayout.setVisibility(View.GONE);
			shutterLayout.setVisibility(View.GONE);
			filterGallery.setVisibility(View.VISIBLE);
			setupFilterGallery();
			break;
		case R.id.text_button:
			// Toggles the caption toolbar and editor together and always resets the edit button as
			// the highlighted tool.
			if (shutterTextLayout.isShown()) {
				shutterTextLayout.setVisibility(View.GONE);
				shutterLayout.setVisibility(View.GONE);
			} else {
				shutterTextLayout.setVisibility(View.VISIBLE);
				shutterLayout.setVisibility(View.VISIBLE);
			}
			filterGallery.setVisibility(View.GONE);
			fontButton.setBackgroundResource(R.drawable.font_normal);
			editButton.setBackgroundResource(R.drawable.edit_hover);
			colorButton.setBackgroundResource(R.drawable.color_normal);
			sizeButton.setBackgroundResource(R.drawable.size_normal);
			break;
		case R.id.sticker_button:
			// onActivityResult checks the result code for 103, so the picker has to finish with
			// that result code for a sticker to be added.
			Intent intent = new Intent(this, AspiringChooseStickerActivity.class);
			startActivityForResult(intent, 103);
			shutterLayout.setVisibility(View.GONE);
			break;
		// Edit highlights its own button and toggles the editor panel; font, color and size
		// instead always hide the panel before opening their dialog.
		case R.id.edit:
			fontButton.setBackgroundResource(R.drawable.font_normal);
			editButton.setBackgroundResource(R.drawable.edit_hover);
			colorButton.setBackgroundResource(R.drawable.color_normal);
			sizeButton.setBackgroundResource(R.drawable.size_normal);
			if (textLayout.isShown()) {
				textLayout.setVisibility(View.GONE);
			} else {
				textLayout.setVisibility(View.VISIBLE);
			}
			break;
		// Hides the editor and keyboard without copying the text, so the visible caption keeps its
		// previous value.
		case R.id.text_cancel_btn:
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			EditText text = (EditText) findViewById(R.id.edit_text);
			RelativeLayout shutterLayout1 = (RelativeLayout) findViewById(R.id.text_layout);
			shutterLayout1.setVisibility(View.GONE);
			imm.hideSoftInputFromWindow(text.getWindowToken(), 0);
			break;
		case R.id.font:
			fontButton.setBackgroundResource(R.drawable.font_hover);
			editButton.setBackgroundResource(R.drawable.edit_normal);
			colorButton.setBackgroundResource(R.drawable.color_normal);
			sizeButton.setBackgroundResource(R.drawable.size_normal);
			textLayout.setVisibility(View.GONE);
			showFontDialog();
			break;
		case R.id.color:
			fontButton.setBackgroundResource(R.drawable.font_normal);
			editButton.setBackgroundResource(R.drawable.edit_normal);
			colorButton.setBackgroundResource(R.drawable.color_hover);
			sizeButton.setBackgroundResource(R.drawable.size_normal);
			textLayout.setVisibility(View.GONE);
			showColorDialog();
			break;
		case R.id.size:
			fontButton.setBackgroundResource(R.drawable.font_normal);
			editButton.setBackgroundResource(R.drawable.edit_normal);
			colorButton.setBackgroundResource(R.drawable.color_normal);
			sizeButton.setBackgroundResource(R.drawable.size_hover);
			textLayout.setVisibility(View.GONE);
			showTextSizeDialog();
			break;
		default:
			break;
		}
	}

	private void showFontDialog()
	{
		// Order must match FontAdapter's rows, since the click position indexes this 16-entry
		// array directly; each name is loaded from the app's assets.
		final String[] fontFiles = new String[] { "brannbollfet.ttf", "cheri.ttf", "chinrg.ttf", "floralie.ttf", "handsean.ttf", "josheoriginal.ttf",
				"korean_calligraphy.ttf", "simplelife.ttf", "Akronim-Regular.ttf", "Colored Crayons.ttf", "Drift___.ttf", "Hot Chocolate Latte.ttf",
				"LittleLordFontleroyNF.ttf", "MysteryQuest-Regular.ttf", "SnackerComic_PerosnalUseOnly.ttf", "waltograph42.otf" };

		LayoutInflater inflaterSelectFont = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View selectFontView = inflaterSelectFont.inflate(R.layout.effect_font_photo_list, null, false);
		ListView listView = (ListView) selectFontView.findViewById(R.id.id_list_view);
		listView.setAdapter(new FontAdapter(this));
		listView.setTextFilterEnabled(true);
		listView.setCacheColorHint(Color.TRANSPARENT);
		listView.requestFocus(0);
		// Translucent full-screen theme with no title, anchored top-left; because it is
		// cancelable, back dismisses it.
		final Dialog selectFontDialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
		selectFontDialog.setTitle("Select Font");
		selectFontDialog.setContentView(selectFontView);
		selectFontDialog.setCancelable(true);
		selectFontDialog.getWindow().getAttributes().gravity = Gravity.TOP | Gravity.LEFT;
		selectFontDialog.show();
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// A new Typeface is created from assets on every pick.
				Typeface face = Typeface.createFromAsset(getAssets(), fontFiles[position]);

				// LogEvent
				Map<String, String> fontParams = new HashMap<String, String>();
				fontParams.put("My favourite font", String.valueOf(position));
				FlurryAgent.logEvent("My favourite font", fontParams);
				FlurryAgent.logEvent("My favourite font");

				// Choosing a font also resets the caption color to white, dropping any color
				// picked earlier.
				textView.setTypeface(face);
				textView.setTextColor(Color.WHITE);
				textView.invalidate();

				selectFontDialog.dismiss();
			}
		});

	}

	private void showColorDialog()
	{

		final AppCompatDialog myColorDialog = new AppCompatDialog(this, R.style.AppCompatAlertDialogStyle);
		myColorDialog.setContentView(R.layout.choose_color_dialog);
		myColorDialog.setTitle("Choose Color");

		final ColorPicker picker = (ColorPicker) myColorDialog.findViewById(R.id.picker);
		final SVBar svBar = (SVBar) myColorDialog.findViewById(R.id.svbar);
		final OpacityBar opacityBar = (OpacityBar) myColorDialog.findViewById(R.id.opacitybar);
		Button cancelDialogButton = (Button) myColorDialog.findViewById(R.id.cancel_dialog_button);
		Button okDialogButton = (Button) myColorDialog.findViewById(R.id.ok_dialog_button);

		// Links the saturation/value and opacity bars to the picker so that getColor reflects
		// them, alpha included.
		picker.addSVBar(svBar);
		picker.addOpacityBar(opacityBar);

		cancelDialogButton.setOnClickListener(new Button.OnClickListener() {

			@Override
			public void onClick(View v) {
				myColorDialog.dismiss();
			}
		});
		okDialogButton.setOnClickListener(new Button.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Applies the picked color, alpha included, to the caption and makes it the
				// picker's old-color reference; a new dialog and picker are built on each opening,
				// so that reference does not carry over.
				textView.setTextColor(picker.getColor());
				picker.setOldCenterColor(picker.getColor());
				// change oldColor

				myColorDialog.dismiss();
			}
		});
		myColorDialog.show();

	}

	private void showTextSizeDialog()
	{

		AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);
		builder.setTitle("Adjust Text Size");
		SeekBar seekbar = new SeekBar(this);
		// Progress 0 to 35 maps to text size 20 to 55; the starting size of 30 puts the thumb at
		// 10.
		seekbar.setMax(35);
		seekbar.setProgress(textSize - 20);
		seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

				// Applied live on every change, so the dialog button only closes it; for example,
				// progress 15 gives size 35.
				textSize = progress + 20;
				textView.setTextSize(textSize);
				textView.invalidate();

			}
		});
		builder.setView(seekbar);
		// Labelled Ok but added as the negative button; it only dismisses, because changes are
		// already applied.
		builder.setNegativeButton("Ok", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				return;

			}
		});
		builder.create();
		builder.show();
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		// The analytics session runs from onStart to onStop, so the gallery and font logEvent
		// calls fall inside an open session.
		FlurryAgent.onEndSession(this);
	}

	@Override
	protected void onStart()
	{
		super.onStart();
		FlurryAgent.onStartSession(this, getResources().getString(R.string.flurry_api_key));
	}

	

	/**
	 * Writes the captured bitmap off the UI thread and, on success, opens the share screen with
	 * savedImagePath.
	 */
	private class SaveImageTask extends AsyncTask<Void, Void, Boolean>
	{
		private Bitmap imageBitmap;

		public SaveImageTask(Bitmap imageBitmap)
		{
			this.imageBitmap = imageBitmap;

		}

		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
		}

		@Override
		protected Boolean doInBackground(Void... params)
		{
			boolean status = false;
			try {
				// Any exception escaping saveBitmapToGallery counts as failure.
				status = AspiringApplyEffectActivity.this.saveBitmapToGallery(this.imageBitmap);
			}
			catch (Exception e) {
				e.printStackTrace();
			}
			return status;
		}

		@Override
		protected void onPostExecute(Boolean result)
		{
			super.onPostExecute(result);
			try {
				// The dialog is dismissed before navigating, whatever the outcome; on failure the
				// user stays on this screen.
				if (AspiringApplyEffectActivity.this.progressDialog != null && AspiringApplyEffectActivity.this.progressDialog.isShowing()) {
					AspiringApplyEffectActivity.this.progressDialog.dismiss();
				}
				// savedImagePath was set on the background thread before the write, and AsyncTask
				// makes it visible here after doInBackground.
				if (result) {
					Intent startIntent = new Intent(AspiringApplyEffectActivity.this, AspiringShareActivity.class);
					startIntent.putExtra("imagePath", savedImagePath);
					startActivity(startIntent);
				}
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Renders one EffectFilter over originalBitmap in the background and shows the result in the
	 * preview, or leaves the preview as it was when rendering fails.
	 */
	public class ApplyEffectTask extends AsyncTask<Void, Void, Bitmap>
	{
		private EffectFilter effectFilter;

		public ApplyEffectTask(EffectFilter effectFilter)
		{
			this.effectFilter = effectFilter;
		}

		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			// If the dialog is already showing, its current message is left in place, such as the
			// saving message.
			if (!progressDialog.isShowing()) {
				progressDialog.setMessage(getString(R.string.apply_effect));
			}
			progressDialog.show();
		}

		@Override
		public Bitmap doInBackground(Void... arr)
		{
			ImageEditor imageEditor = null;
			try {
				imageEditor = new ImageEditor(originalBitmap);
				// With a null filter, the unprocessed editor's bitmap is returned.
				if (effectFilter != null) {
					// apply may return a different ImageEditor, so the reference is reassigned
					// before render.
					imageEditor = effectFilter.apply(imageEditor);
					imageEditor.render();
				}
				return imageEditor.getBitmap();

			}
			catch (Exception e) {
				// On failure the partial result bitmap is recycled and null is passed on to
				// onPostExecute.
				if (imageEditor != null) {
					if (!imageEditor.resultBitmap.isRecycled()) {
						imageEditor.resultBitmap.recycle();
						imageEditor.resultBitmap = null;
						System.gc();
					}
				}
				return null;
			}
			finally {
				if (imageEditor != null) {
					if (imageEditor.sourceBitmap.isRecycled()) {
						imageEditor.sourceBitmap.recycle();
						imageEditor.sourceBitmap = null;
						System.gc();
					}
				}
			}
		}

		protected void showResult(Bitmap bitmap)
		{

			// Only a non-null bitmap replaces the preview; the dialog is dismissed either way.
			if (bitmap != null) {
				super.onPostExecute(bitmap);

				previewImageView.setImageBitmap(bitmap);
			}
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}

		}

		@Override
		protected void onPostExecute(Bitmap result)
		{
			// Delegates so that the null handling lives in showResult.
			showResult(result);
		}

	}

	/**
	 * Runs on SaveImageTask's background thread. Returns true once external storage is mounted and
	 * the file exists after writing; a later failure, such as in notifyMediaScanner, is caught and
	 * still returns true.
	 */
	private boolean saveBitmapToGallery(Bitmap bitmap)
	{
		FileOutputStream fos;
		boolean status = false;
		String fileName;
		try {
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {

				File folder = new File(Environment.getExternalStorageDirectory() + File.separator + getString(R.string.final_folder_name));

				if (!folder.exists()) {
					// mkdir creates only the last folder level.
					folder.mkdir();
				}

				ByteArrayOutputStream imageByteStream = new ByteArrayOutputStream();
				// PNG is lossless, so the encoder ignores the quality value of 100.
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, imageByteStream);
				SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
				// A counter in the default shared preferences numbers the files: with fno 4 the
				// name is final_file_name plus "4.png", and 5 is stored for next time. It is
				// committed before the write, so a failed write still uses up the number.
				int fno = prefs.getInt("fno", 0);
				fileName = getString(R.string.final_file_name) + fno + ".png";
				SharedPreferences.Editor editor = prefs.edit();
				editor.putInt("fno", ++fno);
				editor.commit();
				File file = new File(folder.toString(), fileName);
				// Set before writing so that onPostExecute can hand the path to the share screen.
				this.savedImagePath = file.getAbsolutePath();
				fos = new FileOutputStream(file);
				// The inner finally closes the stream even if write or flush throws; the outer
				// catch then leaves status false.
				try {
					fos.write(imageByteStream.toByteArray());
					fos.flush();
				} finally {
					fos.close();
				}
				if (file.exists()) {
					status = true;
				}
				// The broadcast asks the media scanner to index the new file so that gallery apps
				// show it.
				notifyMediaScanner(this.savedImagePath);
			} else {
				// This runs in SaveImageTask's background thread, so the toast is shown on the UI thread.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(AspiringApplyEffectActivity.this, getString(R.string.no_sdcard_found_msg), Toast.LENGTH_SHORT).show();
					}
				});
				status = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return status;
	}

	private void notifyMediaScanner(String file)
	{
		Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		scanIntent.setData(Uri.fromFile(new File(file)));
		sendBroadcast(scanIntent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		DebugLog.log("request code :" + requestCode + "result code : " + resultCode);
		// Only result code 103 is handled; the request code is logged but not checked.
		if (resultCode == 103) {
			int index = data.getIntExtra("position", -1);
			String category = data.getStringExtra("category");
			// The sticker drawable name is the category plus the one-based index; category "cat"
			// with position 2 looks up drawable "cat3".
			String imageId = category + (index + 1);
			DebugLog.log("image id : " + imageId);
			// getIdentifier resolves the name at run time and returns 0 when no such drawable
			// exists.
			int resId = getResources().getIdentifier(imageId, "drawable", this.getPackageName());
			Bitmap sticker = BitmapFactory.decodeResource(this.getResources(), resId);
			stickerView.setWaterMark(sticker, null);
		}

	}

	@Override
	public void onPause()
	{
		// The ad is paused before super.onPause and resumed after super.onResume.
		if (adView != null) {
			adView.pause();
		}
		super.onPause();
		// Sets the closing transition, the counterpart of the one set in onCreate.
		overridePendingTransition(R.anim.activity_open_scale, R.anim.activity_close_translate);
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// Installs the toolbar as the action bar again when it is not shown.
		if (!toolbar.isShown()) {
			setupToolbar();
		}
		if (adView != null) {
			adView.resume();
		}
	}

	/** Called before the activity is destroyed. */
	@Override
	public void onDestroy()
	{
		// Destroy the AdView.
		if (adView != null) {
			adView.destroy();
		}
		super.onDestroy();
	}

	@Override
	public void onBackPressed()
	{
		// Back finishes the screen through the default behaviour.
		super.onBackPressed();
	}

}
