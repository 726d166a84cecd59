/* Stand-in: the plainest declaration of a renamed library type that only library roles of the merged classes use. */
package app.core;

import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/** AppCompat's AlertController. */
public class t6 {
    public Window c_2;
    public CharSequence d;
    public CharSequence e;
    public ListView f;
    public View g;
    public boolean h;
    public Drawable s;
    public ImageView t;
    public TextView u;
    public TextView v;
    public View w;
    public ListAdapter x;
    public int y;
    public int A;
    public int B;
    public int C;

    public void c(int whichButton, CharSequence text, DialogInterface.OnClickListener listener) {
    }
}
