/*
 * Wraps a search field and a search button in one horizontal layout. Focusing the field clears its
 * icon and hint and narrows it by 40dp so the button shows; leaving it while it is empty reverses
 * that. The isShowing flag keeps the shrink and grow steps paired, and callers read the trimmed
 * text through getKeyword.
 */
package com.fenrivan.followup.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrivan.followup.R;
import com.fenrivan.followup.util.DensityUtils;
import com.github.florent37.viewanimator.ViewAnimator;

public class SearchView extends LinearLayout{
    private EditText etSearch;
    private TextView tvSearch;
    /**
     * True while the field is narrowed, so a second focus event cannot shrink the field again and
     * a blur cannot widen it twice.
     */
    private boolean isShowing;
    /**
     * Starts as the layout's hint and is put back on blur, because gaining focus sets the field's
     * hint to null.
     */
    private CharSequence hint;

    public SearchView(Context context) {
        this(context, null);
    }

    public SearchView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        View view = LayoutInflater.from(context).inflate(R.layout.view_search, this, true);
        etSearch = (EditText) view.findViewById(R.id.et_search);
        tvSearch = (TextView) view.findViewById(R.id.tv_search);
        hint = etSearch.getHint();
        etSearch.setOnFocusChangeListener(new OnFocusChangeListener() {			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
                    etSearch.setCompoundDrawables(null, null, null, null);
                    etSearch.setHint(null);
                    animateSearchButton(true);
                } else {
                    // Only an empty or whitespace-only field gets its hint, icon and width back,
                    // so a typed keyword keeps the button visible after focus leaves.
                    if (etSearch.getText().toString().trim().length() == 0) {
                    	etSearch.setHint(hint);
                        etSearch.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_search), null, null, null);
                        animateSearchButton(false);
                    }
                }
            }
        });

    }

    public void clearEtFocus(){
    	etSearch.clearFocus();
    }
    
    public void setOnTvSearchClickListener(OnClickListener l) {
        tvSearch.setOnClickListener(l);
    }

    private void animateSearchButton(boolean show) {
        // Example: a 600px field, at a density where 40dp is 80px, animates from 600 to 520px on
        // show and from 520 back to 600 on hide.
        int startWidth = etSearch.getWidth(), endWidth;
        if (show && !isShowing) {
            endWidth = etSearch.getWidth() - DensityUtils.dp2px(etSearch.getContext(), 40);
            isShowing = true;
        } else if (!show && isShowing) {
            endWidth = etSearch.getWidth() + DensityUtils.dp2px(etSearch.getContext(), 40);
            isShowing = false;
        } else {
            // Reached when the requested state already holds, so no animation runs and the width
            // is left as it is.
            return;
        }
        ViewAnimator.animate(etSearch)
                .duration(200)
                .width(startWidth, endWidth)
                .start();
    }

    public String getKeyword() {
        return etSearch.getText().toString().trim();
    }
    
    public void setHint(String hint){
    	// Stored as well as applied, so a later blur on an empty field restores this hint instead
    	// of the layout's original one.
    	this.hint=hint;
    	etSearch.setHint(hint);
    }
}
