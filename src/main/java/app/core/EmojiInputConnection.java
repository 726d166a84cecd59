/*
 * Wraps a text view's input connection so that deletions go first through an emoji-aware helper.
 * At construction, once emoji support has finished loading, it tells the input method the metadata
 * version through the editor extras.
 */
package app.core;

import android.os.BaseBundle;
import android.os.Bundle;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.TextView;

public final class EmojiInputConnection extends InputConnectionWrapper {
    public final TextView editText;

    public EmojiInputConnection(EditorInfo editorInfo, InputConnection inputConnection, TextView textView) {
        super(inputConnection, false);
        this.editText = textView;
        // Nothing is written to the extras unless the emoji manager exists and its load state is
        // 1; otherwise the wrapper only changes deletion.
        if (EmojiManager.instance != null) {
            EmojiManager emoji = EmojiManager.get();
            if (emoji.getLoadState() == 1) {
                if (editorInfo == null) {
                    return;
                }
                if (editorInfo.extras == null) {
                    // Extras may be null on an EditorInfo, so a bundle is created before any
                    // values are put into it.
                    editorInfo.extras = new Bundle();
                }
                // report the loaded emoji metadata version to the input method
                EmojiProcessor processor = emoji.processor;
                BaseBundle baseBundle = editorInfo.extras;
                FlatTable metadata = (EmojiMetadataList) processor.repo.metadataList;
                // Reads field 4 of the flat metadata table. An offset of 0 means the field is
                // absent, and version 0 is reported.
                int offset = metadata.fieldOffset(4);
                baseBundle.putInt("android.support.text.emoji.emojiCompat_metadataVersion", offset != 0 ? metadata.buffer.getInt(offset + metadata.position) : 0);
                editorInfo.extras.putBoolean("android.support.text.emoji.emojiCompat_replaceAll", false);
            }
        }
    }

    @Override // android.view.inputmethod.InputConnectionWrapper, android.view.inputmethod.InputConnection
    public final boolean deleteSurroundingText(int i, int i2) {
        // The helper gets the first chance. Only if it returns false does the wrapped connection
        // delete normally, and the result is true if either one handled it.
        if (EditableHelper.handleDelete(this, this.editText.getEditableText(), i, i2, false) || super.deleteSurroundingText(i, i2)) {
            return true;
        }
        return false;
    }

    @Override // android.view.inputmethod.InputConnectionWrapper, android.view.inputmethod.InputConnection
    public final boolean deleteSurroundingTextInCodePoints(int i, int i2) {
        if (EditableHelper.handleDelete(this, this.editText.getEditableText(), i, i2, true) || super.deleteSurroundingTextInCodePoints(i, i2)) {
            return true;
        }
        return false;
    }
}
