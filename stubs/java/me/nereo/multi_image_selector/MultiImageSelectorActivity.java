// Stand-in for MultiImageSelector (me.nereo.multi_image_selector, not served): the picker screen
// MultiImageSelector.start opens. Plain stand-in: a list of the device's images (MediaStore) by
// path; single mode returns the tapped one, multi mode returns the checked ones (up to the count)
// on 完成. No camera, no thumbnails. Must be declared in the app's manifest.
package me.nereo.multi_image_selector;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;

/**
 * EXTRA_SHOW_CAMERA is never read, and rows show file paths rather than thumbnails. In multi mode
 * a check that lifts the count past the maximum is undone at once with a toast: with the default
 * of 9, the tenth check is cleared.
 */
public class MultiImageSelectorActivity extends Activity {
    public static final String EXTRA_SELECT_COUNT = "max_select_count";
    public static final String EXTRA_SELECT_MODE = "select_count_mode";
    public static final String EXTRA_SHOW_CAMERA = "show_camera";
    public static final String EXTRA_RESULT = "select_result";
    public static final int MODE_SINGLE = 0;
    public static final int MODE_MULTI = 1;

    private final ArrayList<String> images = new ArrayList<>();
    private ListView listView;
    private int mode;
    private int maxCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("选择图片");
        mode = getIntent().getIntExtra(EXTRA_SELECT_MODE, MODE_MULTI);
        maxCount = getIntent().getIntExtra(EXTRA_SELECT_COUNT, 9);
        loadImages();

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        listView = new ListView(this);
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        if (mode == MODE_SINGLE) {
            listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, images));
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    ArrayList<String> result = new ArrayList<>();
                    result.add(images.get(position));
                    finishWith(result);
                }
            });
        } else {
            listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
            listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, images));
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (listView.getCheckedItemCount() > maxCount) {
                        listView.setItemChecked(position, false);
                        Toast.makeText(MultiImageSelectorActivity.this, "最多选择" + maxCount + "张图片", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            Button done = new Button(this);
            done.setText("完成");
            done.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ArrayList<String> result = new ArrayList<>();
                    for (int i = 0; i < images.size(); i++) {
                        if (listView.isItemChecked(i)) {
                            result.add(images.get(i));
                        }
                    }
                    finishWith(result);
                }
            });
            root.addView(done);
        }
        setContentView(root);
    }

    private void loadImages() {
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = null;
        try {
            cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    projection, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (path != null) {
                    images.add(path);
                }
            }
        } catch (RuntimeException e) {
            // no readable media store: the list stays empty
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private void finishWith(ArrayList<String> result) {
        Intent data = new Intent();
        data.putStringArrayListExtra(EXTRA_RESULT, result);
        setResult(RESULT_OK, data);
        finish();
    }
}
