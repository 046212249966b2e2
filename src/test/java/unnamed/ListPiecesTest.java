/*
 * Checks list behaviour under Robolectric. It covers the span sizes the grid lookup gives headers,
 * footers and an empty view, the top space a RecyclerViewHeader reserves, and long-press selection
 * through ItemSelectionHelper. It also checks the gradient HicColorTextView paints. list builds a
 * RecyclerView whose adapter shows each item's text and, once a test sets selection, binds each
 * row to it. show sets a view as the content and idles the main looper, so layout has run before
 * any assertion.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.marshalchen.ultimaterecyclerview.ui.header.RecyclerViewHeader;
import com.selvetra.ctyh.hicamera.R;
import com.selvetra.ctyh.hicamera.view.HicColorTextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ListPiecesTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Stays null until longPressSelects sets it, and is read at bind time, so rows in the other
     * tests bind no selection.
     */
    private ItemSelectionHelper selection;

    private RecyclerView list(RecyclerView.LayoutManager manager, List data) {
        RecyclerView rv = new RecyclerView(activity);
        rv.setLayoutManager(manager);
        // Setting the adapter attaches it to the list, and with a grid layout manager the attach
        // installs the adapter's span-size lookup.
        rv.setAdapter(new BaseQuickAdapter(android.R.layout.simple_list_item_1, data) {
            @Override
            protected void convert(RecyclerView.ViewHolder holder, Object item) {
                ((TextView) holder.itemView).setText(item.toString());
                if (selection != null) selection.bind(holder.itemView, holder.getLayoutPosition());
            }
        });
        return rv;
    }

    private void show(View view) {
        activity.setContentView(view);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void gridSpans() {
        GridLayoutManager grid = new GridLayoutManager(activity, 3);
        BaseQuickAdapter adapter = (BaseQuickAdapter) list(grid, new ArrayList<>(List.of("a", "b"))).getAdapter();
        adapter.addHeaderView(new View(activity));
        adapter.addFooterView(new View(activity));
        // Fetched once, and the checks below change the adapter and expect this same lookup to
        // follow those changes.
        GridLayoutManager.SpanSizeLookup spans = grid.getSpanSizeLookup();
        // header, data, data, footer
        assertArrayEquals(new int[] {3, 1, 1, 3}, sizes(spans, 4));
        // As flow, the header and footer each take one of the three spans instead of the whole
        // row.
        adapter.headerViewAsFlow = true;
        adapter.footerViewAsFlow = true;
        assertArrayEquals(new int[] {1, 1, 1, 1}, sizes(spans, 4));
        // Empty view table: without the header, then with it.
        adapter.data.clear();
        // With no data and an empty view set, the adapter shows only the empty view (type 1365)
        // and the footer (819). That gives two items: the empty view fills the row and the footer,
        // still flow, takes one span.
        adapter.setEmptyView(new View(activity));
        assertArrayEquals(new int[] {3, 1}, sizes(spans, 2));
        // The header row (273) now comes first, giving three items: header and footer take 1 span
        // as flow, and the empty view takes all 3.
        adapter.headerWithEmptyEnable = true;
        assertArrayEquals(new int[] {1, 3, 1}, sizes(spans, 3));
    }

    /**
     * Asks the lookup directly for positions 0 to count-1, so no layout pass is needed.
     */
    private static int[] sizes(GridLayoutManager.SpanSizeLookup spans, int count) {
        int[] sizes = new int[count];
        for (int i = 0; i < count; i++) sizes[i] = spans.getSpanSize(i);
        return sizes;
    }

    @Test
    public void headerReservesItsHeightOnce() {
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        RecyclerView rv = list(manager, List.of("a", "b"));
        RecyclerViewHeader header = new RecyclerViewHeader(activity);
        // Height 100 plus a top margin of 8 and a bottom margin of 4 gives the 112 pixels reserved
        // above item 0.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, 100);
        params.topMargin = 8;
        params.bottomMargin = 4;
        FrameLayout container = new FrameLayout(activity);
        container.addView(rv);
        container.addView(header, params);
        header.attachTo(rv, true);
        show(container);
        // Attaching adds a single item decoration.
        assertEquals(1, rv.getItemDecorationCount());
        assertEquals(112, manager.getTopDecorationHeight(manager.findViewByPosition(0)));
        // Only the first item gets the offset, and later items get none.
        assertEquals(0, manager.getTopDecorationHeight(manager.findViewByPosition(1)));
        // Later layout passes must not add a second decoration.
        rv.requestLayout();
        header.requestLayout();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, rv.getItemDecorationCount());
    }

    @Test
    public void longPressSelects() {
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        List<String> data = new ArrayList<>();
        // Thirty rows are used, and scrolling to item 3 below moves items 0 to 2 above the top.
        for (int i = 0; i < 30; i++) data.add("item " + i);
        RecyclerView rv = list(manager, data);
        // Set after list() but before show(), so rows bound during the first layout are already
        // tied to it.
        selection = new ItemSelectionHelper(rv, android.R.id.text1);
        show(rv);
        manager.findViewByPosition(0).performLongClick();
        // The first long press sets the anchor to the pressed position.
        assertEquals(0, ItemSelectionHelper.getAnchorPosition(selection));
        assertTrue(selection.selectedStates.get(0));
        // Scrolled, a long press extends the selection to the pressed item's view.
        manager.scrollToPositionWithOffset(3, 0);
        shadowOf(Looper.getMainLooper()).idle();
        // Looked up after the scroll settles, and the pressed view must end up activated as well
        // as recorded in selectedStates.
        View pressed = manager.findViewByPosition(5);
        pressed.performLongClick();
        assertTrue(selection.selectedStates.get(5));
        assertTrue(pressed.isActivated());
        // The anchor stays at 0 and item 0 stays selected, even though its row is now off screen.
        assertEquals(0, ItemSelectionHelper.getAnchorPosition(selection));
        assertTrue(selection.selectedStates.get(0));
    }

    @Test
    public void gradientSpansMeasuredWidth() {
        HicColorTextView text = new HicColorTextView(activity);
        text.setText("HiCamera");
        FrameLayout container = new FrameLayout(activity);
        // A fixed width of 200 pixels, so the gradient's two ends can be sampled at pixels 0 and
        // 199.
        container.addView(text, new FrameLayout.LayoutParams(200, 50));
        show(container);
        Paint paint = new Paint();
        // The view's shader is set on a plain paint and drawn across one row, which samples the
        // gradient along the text's width.
        paint.setShader(text.getPaint().getShader());
        Bitmap bitmap = Bitmap.createBitmap(200, 1, Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawRect(0, 0, 200, 1, paint);
        assertColor(activity.getColor(R.color.hic_gradient_start), bitmap.getPixel(0, 0));
        assertColor(activity.getColor(R.color.hic_gradient_end), bitmap.getPixel(199, 0));
    }

    /**
     * Compares each 8-bit channel at shifts 0, 8, 16 and 24 within a tolerance of 4, so small
     * rounding differences in the end colours pass.
     */
    private static void assertColor(int expected, int actual) {
        for (int shift = 0; shift < 32; shift += 8)
            assertEquals(expected >>> shift & 255, actual >>> shift & 255, 4);
    }
}
