package app.wallpaper;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    public int spacing;

    public SpacingItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        // Left, right and bottom always get spacing. Top gets it only at adapter position 0, so a
        // spacing of 8 leaves 8 px between stacked items, not 16.
        rect.left = this.spacing;
        rect.right = this.spacing;
        rect.bottom = this.spacing;
        rect.top = recyclerView.getChildAdapterPosition(view) == 0 ? this.spacing : 0;
    }
}
