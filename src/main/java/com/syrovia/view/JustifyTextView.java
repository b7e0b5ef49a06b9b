package com.syrovia.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text view that wraps long paragraphs by character rather than by word.
 */
public class JustifyTextView extends AppCompatTextView {
    public JustifyTextView(Context context) {
        super(context);
    }

    public JustifyTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public JustifyTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // Inserts line breaks wherever a paragraph is wider than the view's content width.
    private String justify(final TextView textView) {
        final String oriText = textView.getText().toString();
        final Paint paint = textView.getPaint();
        // Before layout, getWidth() is 0, so the box is zero or negative and every character would
        // end up on its own line; setAdaptiveText therefore waits for the layout.
        final float boxWidth = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
        final String paraTab = "\r";

        final String[] oriLines = oriText.replaceAll(paraTab, "").split("\n");
        final StringBuilder resultText = new StringBuilder();
        for (final String oriTxt : oriLines) {
            final float paraWidth = paint.measureText(oriTxt);
            if (paraWidth <= boxWidth) {
                resultText.append(oriTxt);
            } else {
                float tempWidth = 0f;
                // Greedy fill: characters are added until the next one would overflow the box.
                for (int j = 0; j != oriTxt.length(); j++) {
                    final char tempChar = oriTxt.charAt(j);
                    final float charWidth = paint.measureText(String.valueOf(tempChar));
                    tempWidth += charWidth;
                    // A character wider than the box still goes on its own line
                    if (tempWidth <= boxWidth || tempWidth == charWidth) {
                        resultText.append(tempChar);
                    } else {
                        resultText.append("\n");
                        // Step back so the overflowing character is measured again at the start of
                        // the new line.
                        j--;
                        tempWidth = 0f;
                    }
                }
            }
            resultText.append("\n");
        }
        // No line break follows the last paragraph.
        return resultText.substring(0, resultText.length() - 1);
    }

    public void setAdaptiveText(final String txt) {
        // The unjustified text is set first because justify() reads it back from the view.
        setText(txt);
        if (getWidth() > 0) {
            setText(justify(this));
            return;
        }
        // Not laid out yet: the text is justified once the view has its width.
        addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                removeOnLayoutChangeListener(this);
                setText(justify(JustifyTextView.this));
            }
        });
    }
}
