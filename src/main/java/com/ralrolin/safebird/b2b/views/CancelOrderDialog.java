/*
 * Asks the user to confirm cancelling the order whose id is given at construction. Confirm passes
 * that id to the CancelOrder callback and then dismisses the dialog; cancel only dismisses.
 * setCancelOrder must be called before confirm is tapped, because the click handler calls the
 * callback without a null check.
 */
package com.ralrolin.safebird.b2b.views;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.ralrolin.safebird.R;

public class CancelOrderDialog extends Dialog {
    private CancelOrder cancelOrder;

    public CancelOrderDialog(final Activity context,final String id) {
        super(context, android.R.style.Theme_Panel);
        super.setCancelable(true);
        super.setCanceledOnTouchOutside(true);

        final Window mWindow = getWindow();
        mWindow.setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        mWindow.setWindowAnimations(android.R.style.Animation_InputMethod);

        super.setContentView(R.layout.dialog_cancel_order);

        WindowManager.LayoutParams p = mWindow.getAttributes();
        p.width = WindowManager.LayoutParams.MATCH_PARENT;
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        p.dimAmount=0.6f;
        p.gravity = Gravity.CENTER;
        mWindow.setAttributes(p);

        TextView cancel = findViewById(R.id.cancel);
        TextView confirm = findViewById(R.id.confirm);

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The id is captured when the dialog is built, so each instance can only cancel
                // that one order.
                cancelOrder.cancelOrder(id);
                dismiss();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    /**
     * The handler reads this field at click time, so setting it after construction but before the
     * tap is enough.
     */
    public void setCancelOrder(CancelOrder cancelOrder){
        this.cancelOrder = cancelOrder;
    }

    public interface CancelOrder{
        void cancelOrder(String id);
    }
}
