/*
 * Builds the post's spanned text in setText: head text, body, link and mention spans, coloured
 * words and the picture text. Once a layout exists, onMeasure cuts it to showMaxLine lines and
 * appends a tappable fold marker. Taps on spans go to the SpanOnClick or HTTPClick, and
 * performClick swallows the view click that follows a span tap. The setters for head text, picture
 * text, coloured words and mention matching take effect only at the next setText.
 */
package com.lorlavio.lib_common.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;

import android.support.v7.widget.AppCompatTextView;

import com.lorlavio.lib_common.utils.ComUtil;

import java.util.List;
import java.util.Map;

/**
 * Post text folded to a number of lines, ending in a tappable "全文" (ONCLICK_ALL) when cut, with tappable
 * parts: a head text (an author), @mentions, links and a trailing picture text; marked words are coloured.
 */
public class SpannableFoldTextView extends AppCompatTextView {
    public static final int ONCLICK_ALL = 0;
    public static final int ONCLICK_SOMEBODY = 1;
    public static final int ONCLICK_IMAGE = 2;
    private static final int LINK_COLOR = 0xFF3B6EB5;
    private static final int MARK_COLOR = 0xFFFD4A2E;
    private static final String FOLD_TEXT = "全文";
    /**
     * Integer.MAX_VALUE means no line count exceeds it, so by default the text never folds.
     */
    private int showMaxLine = Integer.MAX_VALUE;
    private CharSequence fullText;
    /**
     * Set once the text has been cut, so later measures leave it alone; setText clears it.
     */
    private boolean folded;
    private String headText;
    private String showImageText;
    private List<String> discoloration;
    private boolean userMatch = true;
    /**
     * Set by a span's onClick and cleared by performClick, linking the two calls of one tap.
     */
    private boolean spanClicked;
    private SpanOnClick spanOnClick;
    private HTTPClick httpClick;

    public interface SpanOnClick {
        void spanClick(int type, String source);
    }

    public interface HTTPClick {
        void httpClick(String httpUrl);
    }

    public SpannableFoldTextView(Context context) {
        this(context, null);
    }

    public SpannableFoldTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // LinkMovementMethod routes taps to the ClickableSpans; the transparent highlight hides
        // the tapped span's selection colour.
        setMovementMethod(LinkMovementMethod.getInstance());
        setHighlightColor(Color.TRANSPARENT);
    }

    public void setspanOnClick(SpanOnClick spanOnClick) {
        this.spanOnClick = spanOnClick;
    }

    public void setHTTPClick(HTTPClick httpClick) {
        this.httpClick = httpClick;
    }

    public void setHeadText(String headText) {
        this.headText = headText;
    }

    public void setShowImageText(String showImageText) {
        this.showImageText = showImageText;
    }

    public void setShowMaxLine(int maxLine) {
        this.showMaxLine = maxLine;
    }

    public void setDiscoloration(List<String> discoloration) {
        this.discoloration = discoloration;
    }

    public void setUserMatch(boolean userMatch) {
        this.userMatch = userMatch;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if (text == null) {
            super.setText(text, type);
            return;
        }
        SpannableStringBuilder sb = new SpannableStringBuilder();
        if (!TextUtils.isEmpty(headText)) {
            sb.append(headText);
            // The head text is tappable as a mention and reports the head text itself.
            clickable(sb, 0, sb.length(), ONCLICK_SOMEBODY);
        }
        // Offset of the body in the builder; the ComUtil offsets are relative to the body, so each
        // is shifted by it.
        int start = sb.length();
        String body = text.toString();
        sb.append(text);
        // Each entry's key and value serve as start and end of a link within the body.
        for (Map.Entry<Integer, Integer> url : ComUtil.getUrl(body).entrySet()) {
            clickable(sb, start + url.getKey(), start + url.getValue(), -1);
        }
        if (userMatch) {
            for (Map.Entry<Integer, Integer> user : ComUtil.findUserName(body).entrySet()) {
                clickable(sb, start + user.getKey(), start + user.getValue(), ONCLICK_SOMEBODY);
            }
        }
        if (discoloration != null) {
            for (String word : discoloration) {
                // An empty word is skipped by starting at -1; otherwise each non-overlapping match
                // is coloured, e.g. "ab" in "abab" at 0 and 2.
                for (int i = TextUtils.isEmpty(word) ? -1 : body.indexOf(word); i >= 0; i = body.indexOf(word, i + word.length())) {
                    sb.setSpan(new ForegroundColorSpan(MARK_COLOR), start + i, start + i + word.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        if (!TextUtils.isEmpty(showImageText)) {
            int imageStart = sb.length();
            // The leading space separates the picture text from the body and is left out of the
            // tappable range.
            sb.append(" ").append(showImageText);
            clickable(sb, imageStart + 1, sb.length(), ONCLICK_IMAGE);
        }
        // The full spanned text is kept so onMeasure can cut from it.
        fullText = sb;
        folded = false;
        super.setText(sb, BufferType.SPANNABLE);
    }

    /** Text longer than showMaxLine lines is cut at the end of that line and ends in "…全文". */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        Layout layout = getLayout();
        // Runs only after super.onMeasure has built a layout; with no layout or few enough lines
        // the text stays whole.
        if (!folded && fullText != null && layout != null && layout.getLineCount() > showMaxLine) {
            folded = true;
            // Leaves room for "…" and the two-character marker: a last shown line ending at 120
            // keeps 117 characters, so the result again has 120. Very short text clamps at 0.
            int end = Math.max(0, layout.getLineEnd(showMaxLine - 1) - FOLD_TEXT.length() - 1);
            // The SpannableStringBuilder copy keeps the spans of the kept part.
            SpannableStringBuilder sb = new SpannableStringBuilder(fullText.subSequence(0, end)).append("…");
            int start = sb.length();
            sb.append(FOLD_TEXT);
            clickable(sb, start, sb.length(), ONCLICK_ALL);
            // Calling super.setText bypasses this class's setText, so the cut text is not rebuilt,
            // and folded stops this branch from running again.
            super.setText(sb, BufferType.SPANNABLE);
            // Measures again so the view's size matches the shorter text.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /** A tappable part: type -1 is a link for the HTTPClick, the others go to the SpanOnClick with the part's text. */
    private void clickable(SpannableStringBuilder sb, int start, int end, final int type) {
        // The part's text is captured now, so the click reports what the span covered when it was
        // made.
        final String source = sb.subSequence(start, end).toString();
        sb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                spanClicked = true;
                // A link span needs an HTTPClick and the other types a SpanOnClick; without the
                // matching listener the tap does nothing but still sets the flag.
                if (type < 0 && httpClick != null) {
                    httpClick.httpClick(source);
                } else if (type >= 0 && spanOnClick != null) {
                    spanOnClick.spanClick(type, source);
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Every tappable part is drawn in the link colour without underline, whatever its
                // type.
                ds.setColor(LINK_COLOR);
                ds.setUnderlineText(false);
            }
        }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /** A tap on a tappable part is not also a tap on the whole text. */
    @Override
    public boolean performClick() {
        // For one tap the span's onClick runs first and this second; the flag turns this call into
        // a no-op that still reports the click as handled.
        if (spanClicked) {
            spanClicked = false;
            return true;
        }
        return super.performClick();
    }
}
