/*
 * Tests the comment input dialog shown over DialogHost's activity, with a listener that collects
 * every sent text in sent. The first test places a mention at the cursor and taps send. The second
 * checks that typing @ opens the contact picker route instead of staying in the text, that
 * deleting a name keeps its @, and that blank text raises a toast and reaches no listener.
 */
package com.lorlavio.lib_common.view.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.lorlavio.lib_common.R;
import com.lorlavio.lib_common.dialog.DialogHost;
import com.vallazo.android.AppTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Comment input: the text, with an @mention it was given, goes to the caller's listener. */
public class InputTextMsgDialogTest extends AppTestBase {
    private final List<String> sent = new ArrayList<>();

    private InputTextMsgDialog show() {
        InputTextMsgDialog dialog = new InputTextMsgDialog(DialogHost.activity(), 0);
        dialog.setmOnTextSendListener(new InputTextMsgDialog.OnTextSendListener() {
            @Override
            public void onTextSend(String msg) {
                sent.add(msg);
            }

            @Override
            public void onCheckBox(int type) {
            }
        });
        dialog.show();
        return dialog;
    }

    @Test
    public void handsTheTextWithTheMentionToTheListener() {
        InputTextMsgDialog dialog = show();
        EditText input = dialog.findViewById(R.id.et_input_message);
        input.setText("hi ");
        // The cursor is moved to the end so the mention lands after "hi ".
        input.setSelection(input.length());
        dialog.setAtsomeone("@bob ");
        dialog.findViewById(R.id.ll_tv).performClick();
        // The sent text loses its trailing space, so "hi @bob " arrives as "hi @bob", and the
        // input is cleared after sending.
        assertEquals(List.of("hi @bob"), sent);
        assertEquals("", input.getText().toString());
    }

    @Test
    public void typingAtOpensTheContactPickerAndBlankTextIsNotSent() {
        InputTextMsgDialog dialog = show();
        EditText input = dialog.findViewById(R.id.et_input_message);
        input.setText("hi ");
        input.setSelection(input.length());
        // The typed @ is taken back out of the text and turned into a request for the contact
        // picker route, which leaves "hi ".
        input.getText().insert(input.getSelectionStart(), "@");
        assertEquals("hi ", input.getText().toString());
        assertTrue(DialogHost.askedForRoute("/discuz/ContactActivity"));
        input.setText("hi @bob");
        input.getText().delete(4, 7); // erasing a name back to its @ keeps the @
        assertEquals("hi @", input.getText().toString());

        input.setText("   ");
        // Text made only of spaces counts as blank, so the send is refused with a toast and the
        // listener is never called.
        dialog.findViewById(R.id.ll_tv).performClick();
        assertEquals("请输入文字", ShadowToast.getTextOfLatestToast());
        assertTrue(sent.isEmpty());
    }
}
