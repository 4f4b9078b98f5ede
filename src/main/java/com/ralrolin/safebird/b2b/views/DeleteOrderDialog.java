/*
 * Asks the user to confirm deleting the order whose id is given at construction. Confirm passes
 * that id to the DeleteOrder callback and then dismisses the dialog; cancel only dismisses.
 * setDeleteOrder must be called before confirm is tapped, because the click handler calls the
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

import com.tencent.mm.opensdk.utils.Log;
import com.ralrolin.safebird.R;

public class DeleteOrderDialog extends Dialog {
    private DeleteOrder deleteOrder;

    public DeleteOrderDialog(final Activity context, final String id) {
        super(context, android.R.style.Theme_Panel);
        super.setCancelable(true);
        super.setCanceledOnTouchOutside(true);

        final Window mWindow = getWindow();
        mWindow.setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        mWindow.setWindowAnimations(android.R.style.Animation_InputMethod);

        super.setContentView(R.layout.dialog_delete_order);

        WindowManager.LayoutParams p = mWindow.getAttributes();
        p.width = WindowManager.LayoutParams.MATCH_PARENT;
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        p.dimAmount = 0.6f;
        p.gravity = Gravity.CENTER;
        mWindow.setAttributes(p);

        TextView cancel = findViewById(R.id.cancel);
        TextView confirm = findViewById(R.id.confirm);


        // Logs the order id at error level through the WeChat SDK's Log class, not
        // android.util.Log.
        Log.e("111111111111111", id);

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The id is captured at construction, so each instance can only delete that one
                // order.
                deleteOrder.deleteOrder(id);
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
     * Read at click time, so it may be set any time before the user taps confirm.
     */
    public void setDeleteOrder(DeleteOrder deleteOrder) {
        this.deleteOrder = deleteOrder;
    }

    public interface DeleteOrder {
        void deleteOrder(String id);
    }
}
