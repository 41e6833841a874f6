/*
 * Search bar view that inflates its layout into itself, binds its children with ButterKnife and
 * wires up the input field. Typing toggles a clear icon, emptying the field tells the
 * SearchViewListener, and the keyboard's search action passes the trimmed text to that listener.
 * The cancel text hides the keyboard and closes the hosting activity, so the view expects an
 * Activity context, and a BaseActivity for its empty-search toast.
 */
package com.fenrivan.followup.widget;

import android.app.Activity;
import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenrivan.base.BaseActivity;
import com.fenrivan.followup.R;
import com.fenrivan.followup.util.KeyboardUtils;
import com.fenrivan.followup.util.LogUtils;

public class MessageSearchView extends ConstraintLayout {

    @BindView(R.id.layout_root)
    ImageView ivSearch;
    @BindView(R.id.et_topic_topic_des)
    EditText etSearch;
    @BindView(R.id.layout_rotate_wheel)
    ImageView ivSearchCancel;
    @BindView(R.id.comm_popup_list)
    ConstraintLayout clSearch;
    @BindView(R.id.tv_content)
    TextView tvCancel;
    @BindView(R.id.tv_text)
    TextView tvSearch;
    @BindView(R.id.iv_swiplide)
    TextView ivName;
    /**
     * Kept from the constructor for the toast and the cancel action, which cast it to an activity.
     */
    private Context context;
    private SearchViewListener searchViewListener;

    public SearchViewListener getSearchViewListener() {
        return searchViewListener;
    }

    public void setSearchViewListener(SearchViewListener searchViewListener) {
        this.searchViewListener = searchViewListener;
    }

    public MessageSearchView(Context context) {
        super(context);
        init(context);
    }

    public MessageSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MessageSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(final Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_message_search, this);
        // Binding must follow the inflate so the ids exist among this view's children.
        ButterKnife.bind(this);
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Any non-empty text, even spaces, shows the clear icon; only an empty field hides
                // it and fires searchTextClear, which also happens after the clear icon is
                // clicked.
                if (etSearch.getText().toString().length() > 0) {
                    ivSearchCancel.setVisibility(VISIBLE);
                } else {
                    ivSearchCancel.setVisibility(GONE);
                    if (searchViewListener != null) {
                        searchViewListener.searchTextClear();//清空字符
                    }
                }
            }
        });
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search IME action is handled and consumed; other actions return false
                // so default handling continues.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String key = etSearch.getText().toString().trim();
                    // Input of only spaces trims to empty and is rejected with a toast, and the
                    // action is still consumed.
                    if (TextUtils.isEmpty(key)) {
                        ((BaseActivity) context).showToastMsg("搜索内容不能为空");
                        return true;
                    }
                    if (searchViewListener != null) {
                        searchViewListener.beginSearch(key);
                    }
                    return true;
                }
                return false;
            }
        });
    }

    @OnClick({R.id.layout_rotate_wheel, R.id.tv_content})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_rotate_wheel:
                // Clearing the text runs the watcher above, which hides this icon and calls
                // searchTextClear.
                etSearch.getText().clear();
                break;
            case R.id.tv_content:
                // A context that is not an Activity makes these casts throw, and the exception is
                // only logged.
                try {
                    KeyboardUtils.hideSoftInput((Activity) context);//取消按钮，消失软键盘
                    ((Activity) context).finish();
                } catch (Exception e) {
                    LogUtils.e(e.getMessage());
                }
                break;
        }
    }

    public interface SearchViewListener {
        void beginSearch(String key);

        void searchTextClear();
    }

    /**
     * Swaps the input field for the plain search label and hides the cancel text.
     */
    public void setUnSearch() {
        tvSearch.setVisibility(VISIBLE);
        etSearch.setVisibility(GONE);
        tvCancel.setVisibility(GONE);
    }

    /**
     * key must not be null, since its length places the cursor at the end of the filled-in text.
     */
    public void setSingleToTeamSearch(String name, String key) {
        ivName.setVisibility(VISIBLE);
        tvCancel.setVisibility(GONE);
        ivName.setText(name);
        etSearch.setText(key);
        etSearch.setSelection(key.length());
    }
}
