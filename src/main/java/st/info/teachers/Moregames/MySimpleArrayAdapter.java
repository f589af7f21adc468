/*
 * Supplies rows for a list of chemical elements: each row of chemical_elements_style shows a
 * number, a symbol and a name, taken from three parallel arrays at the same position.
 */
package st.info.teachers.Moregames;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import st.info.teachers.R;

public class MySimpleArrayAdapter extends ArrayAdapter<String> {
    private final Context context;
    private final String[] symValues;
    private final String[] eleValues;
    private final int[] values;

    /**
     * symValues is the adapter's backing list, so its length sets the row count; eleValues and
     * values need at least as many entries, or getView throws ArrayIndexOutOfBoundsException.
     */
    public MySimpleArrayAdapter(Context context, String[] symValues,String[] eleValues, int[] values) {
        super(context, R.layout.chemical_elements_style, symValues);
        this.context = context;
        this.values = values;
        this.symValues = symValues;
        this.eleValues=eleValues;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated on every call, and convertView is not used.
        View rowView = inflater.inflate(R.layout.chemical_elements_style, parent, false);
        TextView snotext = rowView.findViewById(R.id.snoId);
        TextView symbol = rowView.findViewById(R.id.symbolId);
        TextView elements = rowView.findViewById(R.id.nameId);
        snotext.setText(Integer.toString(values[position]));
        symbol.setText(symValues[position]);
        elements.setText(eleValues[position]);
        return rowView;
    }
}
