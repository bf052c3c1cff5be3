/*
 * Dialog subclass whose only constructor forwards the context to Dialog and sets no content.
 */
package cn.jalnerex.qqtels.widget;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;

public class UpdateDialog extends Dialog{
    private Context context;
    private int[] valueIDs;
    private int layoutResID;


    public UpdateDialog(@NonNull Context context) {
        super(context);
    }


}
