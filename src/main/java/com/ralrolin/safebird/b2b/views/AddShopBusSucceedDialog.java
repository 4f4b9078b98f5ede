/*
 * Shows a full-width, centered dialog that dims the screen by 60% and can be dismissed with back
 * or a touch outside. It displays the dialog_add_shopbus_succeed layout and sets no click
 * listeners.
 */
package com.ralrolin.safebird.b2b.views;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.ralrolin.safebird.R;
import com.ralrolin.safebird.b2b.bean.ShoppingBusBean;

import java.util.ArrayList;

public class AddShopBusSucceedDialog extends Dialog {

    /**
     * Starts empty, and nothing in this class fills or reads it.
     */
    ArrayList<ShoppingBusBean> shoppingBusBeanList = new ArrayList<>();



    public AddShopBusSucceedDialog(final Context context) {
        super(context, android.R.style.Theme_Panel);
        super.setCancelable(true);
        super.setCanceledOnTouchOutside(true);

        final Window mWindow = getWindow();
        mWindow.setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        mWindow.setWindowAnimations(android.R.style.Animation_InputMethod);

        super.setContentView(R.layout.dialog_add_shopbus_succeed);

        WindowManager.LayoutParams p = mWindow.getAttributes();
        p.width = WindowManager.LayoutParams.MATCH_PARENT;
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        p.dimAmount=0.6f;
        p.gravity = Gravity.CENTER;
        mWindow.setAttributes(p);


    }

}
