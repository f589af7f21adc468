/*
 * Shows every string of the alphabets01 array resource as a plain one-line row in a ListView.
 */
package st.info.teachers.Moregames;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import st.info.teachers.R;

public class AlphaElementsActivity extends AppCompatActivity {
    String[] elementArray;
    String[] symbolArray;
    int[] numberArray;
    ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_elements_list);

        elementArray = getResources().getStringArray(R.array.alphabets01);

        listView = findViewById(R.id.listview);
        // ArrayAdapter with the platform's simple_list_item_1 layout shows each string as one text
        // row, in array order.
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, elementArray);
        listView.setAdapter(arrayAdapter);
    }
}
