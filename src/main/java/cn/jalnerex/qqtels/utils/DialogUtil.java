/*
 * Shows simple AlertDialogs and passes the chosen value back through a one-method listener.
 */
package cn.jalnerex.qqtels.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.util.Map;

/**
 * 对话框
 */
public class DialogUtil {

    public interface OnDialogClickListener {
        void onSure(Object obj);
    }

    /**
     * 单选对话框: 列出 items 的 key, 选中一项后关闭并把它的 value 交给 onSure.
     */
    public static void showSingleSelectDialog(Context context, String title, final Map<String, Object> items,
                                              final OnDialogClickListener listener) {
        // The array follows the map's own key order, so an ordered map such as LinkedHashMap
        // decides the order of the rows. A map with no fixed order gives a shuffled list.
        final String[] names = items.keySet().toArray(new String[0]);
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setSingleChoiceItems(names, -1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        listener.onSure(items.get(names[which]));
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
