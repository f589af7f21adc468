/*
 * Checks the two list screens: the element list, where each row's number, symbol and name must
 * match, and the alphabet list, where each row is a single letter. Rows are built by calling the
 * adapter's getView directly.
 */
package st.info.teachers.Moregames;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import st.info.teachers.R;

@RunWith(RobolectricTestRunner.class)
public class ElementListsTest {

    /**
     * Throws ClassCastException if the id is not a TextView.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void elementsListShowsNumberSymbolAndNamePerRow() {
        ElementsListActivity activity = Robolectric.buildActivity(ElementsListActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.listview);
        ListAdapter adapter = list.getAdapter();
        // One row per element, 118 in all.
        assertEquals(118, adapter.getCount());
        String[][] rows = {{"1", "H", "Hydrogen"}, {"26", "Fe", "Iron"}, {"118", "Og", "Oganesson"}};
        for (String[] expected : rows) {
            // Rows are zero-based, so an element's row is its number minus one; Iron, number 26,
            // is row 25.
            View row = adapter.getView(Integer.parseInt(expected[0]) - 1, null, list);
            assertEquals(expected[0], text(row, R.id.snoId));
            assertEquals(expected[1], text(row, R.id.symbolId));
            assertEquals(expected[2], text(row, R.id.nameId));
        }
    }

    @Test
    public void alphabetListShowsItsLetters() {
        AlphaElementsActivity activity = Robolectric.buildActivity(AlphaElementsActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.listview);
        ListAdapter adapter = list.getAdapter();
        assertEquals(26, adapter.getCount());
        // Each alphabet row is a TextView itself, not a layout holding one.
        assertEquals("A", ((TextView) adapter.getView(0, null, list)).getText().toString());
        assertEquals("Z", ((TextView) adapter.getView(25, null, list)).getText().toString());
    }
}
