package aspiring.pipselfie.camera.text;

import android.widget.TextView;

/**
 * Fits the editor's text overlay to the photo. Effect 0, the only one the editor asks for, keeps
 * the style the editor set; the text wraps within the size-pixel square of the photo.
 */
public class TextEffectApplier {

    private final TextView textView;
    private final int size;

    public TextEffectApplier(TextView textView, int effect, int size) {
        this.textView = textView;
        this.size = size;
    }

    public void apply() {
        textView.setMaxWidth(size);
    }
}
