package aspiring.pipselfie.camera.fragments;

/**
 * A sticker category grid; the drawer gives each category its own fragment class.
 */
public class ThisFieldStickerGridFragment extends StickerGridFragment {
}
