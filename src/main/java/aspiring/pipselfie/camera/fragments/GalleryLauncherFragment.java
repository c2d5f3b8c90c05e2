/*
 * Reuses ImagePickerFragment.introPage with the my_creations label. Its button starts the
 * AspiringPipCameraGallery activity through an explicit intent.
 */
package aspiring.pipselfie.camera.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import aspiring.pipselfie.camera.AspiringPipCameraGallery;
import aspiring.pipselfie.camera.R;

/**
 * Intro page 1: opens the gallery of saved images.
 */
public class GalleryLauncherFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return ImagePickerFragment.introPage(getActivity(), R.string.my_creations, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The host activity serves as the intent's context.
                startActivity(new Intent(getActivity(), AspiringPipCameraGallery.class));
            }
        });
    }
}
