// Stand-in for jjdxm-dialogui DialogUIUtils (com.dou361.dialogui, not served), built on framework dialogs.
// Only the members the app calls are here.
package com.dou361.dialogui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import com.dou361.dialogui.bean.BuildBean;
import com.dou361.dialogui.bean.TieBean;
import com.dou361.dialogui.listener.DialogUIItemListener;
import com.ralvavio.beixue.api.common.GlobalConfig;

import java.util.List;

public class DialogUIUtils {

    /** A loading dialog with the message; isVertical and isWhiteBg are looks and not used. */
    public static BuildBean showLoading(Context context, CharSequence msg, boolean isVertical, boolean cancleable,
                                        boolean outsideTouchable, boolean isWhiteBg) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(msg);
        dialog.setCancelable(cancleable);
        dialog.setCanceledOnTouchOutside(outsideTouchable);
        return new BuildBean(dialog);
    }

    /** A list of the titles with a bottom button; both close the dialog. */
    public static BuildBean showSheet(Context context, List<TieBean> datas, CharSequence bottomTxt, int gravity,
                                      boolean cancleable, boolean outsideTouchable, final DialogUIItemListener listener) {
        final String[] titles = new String[datas.size()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = datas.get(i).getTitle();
        }
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setItems(titles, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onItemClick(titles[which], which);
                    }
                })
                .setNegativeButton(bottomTxt, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onBottomBtnClick();
                    }
                })
                .setCancelable(cancleable)
                .create();
        dialog.setCanceledOnTouchOutside(outsideTouchable);
        dialog.getWindow().setGravity(gravity);
        return new BuildBean(dialog);
    }

    /** Dismisses each dialog that is given and showing. */
    public static void dismiss(DialogInterface... dialogs) {
        for (DialogInterface dialog : dialogs) {
            if (dialog instanceof Dialog) {
                if (((Dialog) dialog).isShowing()) {
                    dialog.dismiss();
                }
            } else if (dialog != null) {
                dialog.dismiss();
            }
        }
    }

    /** A long toast with the application context the app keeps in GlobalConfig. */
    public static void showToastLong(String msg) {
        Toast.makeText(GlobalConfig.getContext(), msg, Toast.LENGTH_LONG).show();
    }
}
