/*
 * Loads a string array of names, a string array of symbols and an int array of numbers from
 * resources and hands them to MySimpleArrayAdapter, which supplies the rows of the layout's
 * ListView.
 */
package st.info.teachers.Moregames;

import android.os.Bundle;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import st.info.teachers.R;

public class ElementsListActivity extends AppCompatActivity {
    ListView listView;
    String[] elementArray;
    String[] symbolArray;
    int[] numberArray;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_elements_list);
        elementArray = getResources().getStringArray(R.array.element_name01);
        symbolArray = getResources().getStringArray(R.array.element_symbol01);
        numberArray = getResources().getIntArray(R.array.element_number01);
        listView = findViewById(R.id.listview);
        // The constructor takes the symbols before the names, the reverse of the order they are
        // loaded in above.
        MySimpleArrayAdapter adapter = new MySimpleArrayAdapter(this, symbolArray, elementArray,numberArray);
        listView.setAdapter(adapter);

    }
}
