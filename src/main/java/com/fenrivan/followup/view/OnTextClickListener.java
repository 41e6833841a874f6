/*
 * Package-private callback with one method that receives the clicked View.
 */
package com.fenrivan.followup.view;

import android.view.View;

interface OnTextClickListener {
    void onClick(View v);
}
