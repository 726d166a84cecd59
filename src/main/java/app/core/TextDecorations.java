package app.core;

import android.text.util.Linkify;
import android.view.View;
import android.widget.TextView;

/** The notification row's body: hidden when empty (the title says it all), web links made tappable. */
public final class TextDecorations {

    public static void apply(TextView bodyView, String title, String body) {
        boolean empty = body == null || body.trim().isEmpty() || body.trim().equals(title);
        bodyView.setVisibility(empty ? View.GONE : View.VISIBLE);
        if (!empty) Linkify.addLinks(bodyView, Linkify.WEB_URLS);
    }
}
