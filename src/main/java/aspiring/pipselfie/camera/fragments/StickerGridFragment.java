/*
 * Uses the framework android.app.Fragment. It builds a four-column GridView whose StickerAdapter
 * gets quarter-screen-width cells, a category and a sticker count, all from the arguments. Tapping
 * a cell sets result code 103 with that cell's position and the category on the host activity and
 * finishes it, so the host must have been started for a result. getArguments() is dereferenced
 * directly, so arguments must be set.
 */
package aspiring.pipselfie.camera.fragments;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import aspiring.pipselfie.camera.adapter.StickerAdapter;

/**
 * Grid of one sticker category (arguments "category" and "totalStickers"). A tap returns result
 * code 103 with the sticker's "position" and "category" to the editor.
 */
public class StickerGridFragment extends Fragment {

    private static final int COLUMNS = 4;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Final so the click listener below can capture it.
        final String category = getArguments().getString("category");
        GridView grid = new GridView(getActivity());
        grid.setNumColumns(COLUMNS);
        // Example: a 1080 px wide screen gives 270 px cells.
        int cellWidth = getResources().getDisplayMetrics().widthPixels / COLUMNS;
        grid.setAdapter(new StickerAdapter(getActivity(), cellWidth, category, getArguments().getInt("totalStickers")));
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent result = new Intent();
                result.putExtra("position", position);
                result.putExtra("category", category);
                // Code 103 tells the caller a sticker was chosen; position is the grid index
                // within this category.
                getActivity().setResult(103, result);
                getActivity().finish();
            }
        });
        return grid;
    }
}
