/* Stand-in: the plainest declaration of AppCompat's AlertController, its AlertParams and RecycleListView, which only library roles of the merged classes use. */
package androidx.appcompat.app;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import app.core.DialogKeyListener;

/**
 * Holds dialog state only as plain fields; nothing in this class lays out or shows a dialog.
 */
public class AlertController {
    public Window mWindow;
    public CharSequence mTitle;
    public CharSequence mMessage;
    public ListView mListView;
    public View mView;
    public boolean mViewSpacingSpecified;
    public Drawable mIcon;
    public ImageView mIconView;
    public TextView mTitleView;
    public TextView mMessageView;
    public View mCustomTitleView;
    public ListAdapter mAdapter;
    public int mCheckedItem;
    public int mListLayout;
    public int mSingleChoiceItemLayout;
    public int mListItemLayout;

    /**
     * The empty body drops the text and listener, whereas AppCompat's controller stores them for
     * the dialog's button.
     */
    public void setButton(int whichButton, CharSequence text, DialogInterface.OnClickListener listener) {
    }

    public static class AlertParams {
        public final Context mContext;
        public LayoutInflater mInflater;
        public Drawable mIcon;
        public CharSequence mTitle;
        public View mCustomTitleView;
        public CharSequence mMessage;
        public CharSequence mPositiveButtonText;
        public DialogInterface.OnClickListener mPositiveButtonListener;
        public CharSequence mNegativeButtonText;
        public DialogInterface.OnClickListener mNegativeButtonListener;
        public CharSequence mNeutralButtonText;
        public boolean mCancelable;
        public DialogKeyListener mOnKeyListener;
        public CharSequence[] mItems;
        public ListAdapter mAdapter;
        public DialogInterface.OnClickListener mOnClickListener;
        public View mView;
        public boolean mIsSingleChoice;
        public int mCheckedItem;

        public AlertParams(Context context) {
            this.mContext = context;
        }
    }

    public static class RecycleListView extends ListView {
        public RecycleListView(Context context) {
            super(context);
        }
    }
}
