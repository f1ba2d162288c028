// Stand-in for the Dallero ad SDK's dialog that asks whether to leave a video: close is
// android.R.id.button1, cancel android.R.id.button2.
package com.dallero.sdk.View;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class a_2 extends Dialog {
    private final Button close;
    private final Button cancel;

    public a_2(Context context) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView question = new TextView(context);
        question.setText("Leave the video? Its reward is lost.");
        layout.addView(question);
        close = button(context, layout, "Close", android.R.id.button1);
        cancel = button(context, layout, "Keep watching", android.R.id.button2);
        setContentView(layout);
    }

    private static Button button(Context context, LinearLayout layout, String text, int id) {
        Button button = new Button(context);
        button.setText(text);
        button.setId(id);
        layout.addView(button);
        return button;
    }

    public void a(View.OnClickListener listener) {
        close.setOnClickListener(listener);
    }

    public void b(View.OnClickListener listener) {
        cancel.setOnClickListener(listener);
    }

    public void a() {
        dismiss();
    }
}
