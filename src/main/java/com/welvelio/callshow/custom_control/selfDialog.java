/*
 * Dialog that uses the dialog_exit layout on a transparent window and is not dismissed by a touch
 * outside it. onCreate looks up the buttons and the message view, copies any texts that are set
 * onto them, and connects the two buttons to the positive and negative listener interfaces.
 */
package com.welvelio.callshow.custom_control;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.welvelio.callshow.R;

/**
 * AlertDialog that uses the dialog_exit layout. Texts must be set before the dialog is first
 * shown, since onCreate applies them only once; the listeners are read at each click.
 */
public class selfDialog extends AlertDialog{
    private String titleText;

    private String messageText;

    private String positiveText;

    private String negativeText;

    private Button positiveButton, negativeButton;

    private PositiveClickListener positiveListener;

    private NegativeClickListener negativeListener;

    private TextView titleView, messageView;
    public selfDialog(@NonNull Context context) {
        super(context);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Removes the window's default background so that only the layout draws one.
        this.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        setContentView(R.layout.dialog_exit);
        // The back key can still cancel the dialog, because cancelability itself is left
        // unchanged.
        setCanceledOnTouchOutside(false);

        // initView must run first, because initData and bindClickListeners use the view fields it
        // assigns.
        initView();
        initData();
        bindClickListeners();
    }
    /**
     * 为取消和确定按钮绑定点击事件
     */
    private void bindClickListeners() {
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // With no listener set, a click does nothing. The dialog does not dismiss itself,
                // so a listener that should close it must call dismiss.
                if(positiveListener != null){
                    positiveListener.onPositiveClick();
                }
            }
        });
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if(negativeListener != null){
                    negativeListener.onNegativeClick();
                }
            }
        });
    }
    /**
     * 初始化dialog数据
     */
    private void initData() {
        // A null text keeps whatever text the layout defines for that view.
        if(titleText != null){
            titleView.setText(titleText);
        }
        if(messageText != null){
            messageView.setText(messageText);
        }
        if(positiveText != null){
            positiveButton.setText(positiveText);
        }
        if(negativeText != null){
            negativeButton.setText(negativeText);
        }
    }

    /**
     * 设置自定义对话框布局中的控件
     */
    private void initView() {
        // bt_1 is the positive button, bt_2 the negative one and tv_1 the message.
        positiveButton = findViewById(R.id.bt_1);
        negativeButton = findViewById(R.id.bt_2);
        messageView = findViewById(R.id.tv_1);
    }

    /**
     * Can be set even after the dialog is shown, since the listener is read only when a click
     * happens.
     */
    public void setPositiveListener(PositiveClickListener positiveListener) {
        this.positiveListener = positiveListener;
    }

    public void setNegativeListener(NegativeClickListener negativeListener) {
        this.negativeListener = negativeListener;
    }

    /**
     * 确定按钮点击事件
     */
    public interface PositiveClickListener{
        public void onPositiveClick();
    }

    /**
     * 取消按钮点击事件
     */
    public interface NegativeClickListener{
        public void onNegativeClick();
    }
}
