// Stand-in for the PrettyDialog library (libs.mjn.prettydialog is not served here): a dialog with
// a tinted icon, a title, a message and a row of coloured buttons, each running its callback.
package libs.mjn.prettydialog;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;

/**
 * Builds its whole view in the constructor: a vertical column of icon, title, message and a
 * full-width button column. The setters fill those views and return the dialog for chaining; each
 * addButton appends a full-width button, 16 pixels below the last, whose click only runs its
 * callback.
 */
public class PrettyDialog extends AppCompatDialog {
    private final ImageView icon;
    private final TextView title;
    private final TextView message;
    private final LinearLayout buttons;

    public PrettyDialog(Context context) {
        super(context);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        getWindow().getAttributes().windowAnimations = R.style.pdlg_default_animation;
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        content.setPadding(40, 40, 40, 40);
        icon = new ImageView(context);
        title = new TextView(context);
        title.setTextSize(20);
        title.setTextColor(Color.BLACK);
        message = new TextView(context);
        message.setTextColor(Color.DKGRAY);
        buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.VERTICAL);
        content.addView(icon);
        content.addView(title);
        content.addView(message);
        content.addView(buttons, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(content);
    }

    public PrettyDialog setIcon(Integer iconResource, Integer tintColor, final PrettyDialogCallback callback) {
        icon.setImageResource(iconResource);
        ImageViewCompat.setImageTintList(icon, ColorStateList.valueOf(ContextCompat.getColor(getContext(), tintColor)));
        icon.setOnClickListener(v -> callback.onClick());
        return this;
    }

    public PrettyDialog setTitle(String text) {
        title.setText(text);
        return this;
    }

    public PrettyDialog setMessage(String text) {
        message.setText(text);
        return this;
    }

    public PrettyDialog addButton(String text, Integer textColor, Integer backgroundColor, final PrettyDialogCallback callback) {
        Button button = new Button(getContext());
        button.setText(text);
        button.setTextColor(ContextCompat.getColor(getContext(), textColor));
        button.setBackgroundColor(ContextCompat.getColor(getContext(), backgroundColor));
        button.setOnClickListener(v -> callback.onClick());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.topMargin = 16;
        buttons.addView(button, params);
        return this;
    }
}
