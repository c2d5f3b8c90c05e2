/*
 * The button asks the system for any image with ACTION_GET_CONTENT. onActivityResult handles only
 * this request with RESULT_OK and a URI. It copies the chosen content into the fixed file
 * picked_image under the temp folder on external storage, replacing any earlier copy. It then
 * starts AspiringApplyEffectActivity with that file's absolute path under "imagePath". introPage
 * is shared with GalleryLauncherFragment.
 */
package aspiring.pipselfie.camera.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import aspiring.pipselfie.camera.AspiringApplyEffectActivity;
import aspiring.pipselfie.camera.R;
import aspiring.pipselfie.camera.utils.DebugLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Intro page 0: asks the system for an image, copies it into the temp folder and opens the editor
 * on the copy.
 */
public class ImagePickerFragment extends Fragment {

    /**
     * onActivityResult matches this request code.
     */
    private static final int PICK_IMAGE = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return introPage(getActivity(), R.string.choose_photo, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
                pick.setType("image/*");
                // Starting from the fragment routes the result back to this fragment's
                // onActivityResult.
                startActivityForResult(pick, PICK_IMAGE);
            }
        });
    }

    /**
     * The intro picture above a button.
     */
    static View introPage(Context context, int buttonText, View.OnClickListener onClick) {
        LinearLayout page = new LinearLayout(context);
        page.setOrientation(LinearLayout.VERTICAL);
        ImageView picture = new ImageView(context);
        picture.setImageResource(R.drawable.img_1);
        // Height 0 with weight 1 lets the picture fill all vertical space the button leaves.
        page.addView(picture, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        Button button = new Button(context);
        button.setText(buttonText);
        button.setOnClickListener(onClick);
        page.addView(button);
        return page;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != PICK_IMAGE || resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        File folder = new File(Environment.getExternalStorageDirectory(), getString(R.string.temp_folder_name));
        // If the folder can't be created, opening the output stream throws and the catch below
        // ends the method.
        folder.mkdirs();
        File copy = new File(folder, "picked_image");
        // try-with-resources closes both streams whether the copy finishes or throws.
        try (InputStream in = getActivity().getContentResolver().openInputStream(data.getData());
             OutputStream out = new FileOutputStream(copy)) {
            byte[] buffer = new byte[8192];
            // read returns -1 at end of stream, so the loop copies 8 KiB chunks until then.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            // After a failure the editor is not opened, and the file may hold a partial copy.
            DebugLog.log("image copy failed: " + e);
            return;
        }
        Intent edit = new Intent(getActivity(), AspiringApplyEffectActivity.class);
        // The editor receives the path under the key "imagePath".
        edit.putExtra("imagePath", copy.getAbsolutePath());
        startActivity(edit);
    }
}
