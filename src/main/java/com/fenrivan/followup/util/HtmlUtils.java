/*
 * Turns an HTML string into styled text whose links open inside the app.
 * toClickableSpannableString renders the HTML, drops every span and re-adds one clickable span
 * over each link's text range. toClickableAndBackgroundSpannableString builds on that result and
 * highlights each occurrence of a keyword. The private span class carries the link's URL and
 * visible text to WebViewActivity.
 */
package com.fenrivan.followup.util;

import android.content.Intent;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;

import com.fenrivan.followup.view.WebViewActivity;

public class HtmlUtils {
    public static SpannableStringBuilder toClickableSpannableString(String html) {
        // This rendered copy keeps its spans and is only read for link positions; the builder on
        // the next line is the copy that gets returned.
        Spannable sp = (Spannable) Html.fromHtml(html);
        SpannableStringBuilder ssb = new SpannableStringBuilder(Html.fromHtml(html));
        URLSpan[] urls = sp.getSpans(0, html.length(), URLSpan.class);
        // Removing every span strips all rendered formatting, so the returned text carries only
        // the clickable spans added below.
        ssb.clearSpans();
        for (URLSpan url : urls) {
            // The title is the visible link text, cut from the rendered string at the span's start
            // and end offsets.
            String title = Html.fromHtml(html).toString().substring(sp.getSpanStart(url),sp.getSpanEnd(url));
            MyURLSpan myURLSpan = new MyURLSpan(url.getURL(),title);
            ssb.setSpan(myURLSpan, sp.getSpanStart(url), sp.getSpanEnd(url),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return ssb;

    }

    /**
     * 链接可点击, 并给关键字 key 加上背景色
     */
    public static SpannableStringBuilder toClickableAndBackgroundSpannableString(String html, String key, int color) {
        SpannableStringBuilder ssb = toClickableSpannableString(html);
        if (key != null && key.length() > 0) {
            String text = ssb.toString();
            // The search resumes after each whole match, so matches never overlap: for text "aaaa"
            // and key "aa", hits are at 0 and 2, never at 1.
            for (int i = text.indexOf(key); i >= 0; i = text.indexOf(key, i + key.length())) {
                ssb.setSpan(new BackgroundColorSpan(color), i, i + key.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return ssb;
    }

    /**
     * On a click it opens WebViewActivity with the stored URL and title as the "url" and "title"
     * extras.
     */
    private static class MyURLSpan extends ClickableSpan {

        private String url,title;

        MyURLSpan(String url,String title) {
            this.url = url;
            this.title = title;
        }

        @Override
        public void onClick(View widget) {
            Intent it = new Intent(widget.getContext(), WebViewActivity.class);
            it.putExtra("url",url);
            it.putExtra("title",title);
            widget.getContext().startActivity(it);
            widget.clearFocus();
        }
    }
}
