/*
 * Cancel-order dialog with a title, an editable message and two buttons. Title, message and button
 * labels are stored by the setters and only applied to the views in onCreate, so they must be set
 * before the dialog is first shown; later calls do not refresh the views. The click handlers route
 * the two buttons to the two listener interfaces. The entered text can be read back through
 * getText, which returns an empty string instead of null.
 */
package com.alnelio.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alnelio.R;

/**
 * 取消订单对话框
 */
public class CancleDialog extends Dialog {

	private Button back;
	private Button cancle;
	private String titleStr;
	private String messageStr;
	private String yesStr;
	private String noStr;
	private TextView titleTv;
	private EditText messageTv;
	private String editText;
	private onBackOnclickListener yesOnclickListener;
	private onCancleOnclickListener noOnclickListener;

	public CancleDialog(Context context) {
		super(context, R.style.CancleDialog);
	}

	/**
	 * initView must run first because initData and initEvent dereference the view fields it
	 * assigns.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cancleorder_dialog);
		// Touches outside do not close the dialog, so it ends only through the buttons or the back
		// key.
		this.setCanceledOnTouchOutside(false);
		initView();
		initData();
		initEvent();
	}

	private void initEvent() {
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A click with no listener registered does nothing, so the dialog stays open.
				if (yesOnclickListener != null) {
					yesOnclickListener.onBackClick();
				}
			}
		});
		cancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (noOnclickListener != null) {
                    // The typed text is captured only when a listener exists, just before it is
                    // notified, so the listener can read it back.
                    editText = messageTv.getText().toString();
					noOnclickListener.onCancleClick();
				}
			}
		});
	}

	/**
	 * A null field keeps the text defined in the layout.
	 */
	private void initData() {
		if (titleStr != null) {
			titleTv.setText(titleStr);
		}
		if (messageStr != null) {
			messageTv.setText(messageStr);
		}
		if (yesStr != null) {
			back.setText(yesStr);
		}
		if (noStr != null) {
			cancle.setText(noStr);
		}
	}

    /**
     * Exposes the message field itself, so callers can change hint, input type or text directly.
     */
    public EditText getEditText(){
        return messageTv;
    }
    public Button getBtn(){
        return cancle;
    }

    /**
     * Reads the field fresh on each call; TextUtils.isEmpty treats null and "" alike and maps both
     * to "".
     */
    public String getText(){
        editText = messageTv.getText().toString();
        return TextUtils.isEmpty(editText) ?"":editText;
    }

	private void initView() {
		back = findViewById(R.id.yes);
		cancle = findViewById(R.id.no);
		titleTv = findViewById(R.id.title);
		messageTv = findViewById(R.id.message);
	}

	public void setTitle(String title) {
		titleStr = title;
	}

	public void setMessage(String message) {
		messageStr = message;
	}

	public void setBackOnclickListener(
			String str,
			onBackOnclickListener onYesOnclickListener) {
		// A null label keeps any earlier label, but the listener is always replaced, even by null.
		if (str != null) {
			yesStr = str;
		}
		this.yesOnclickListener = onYesOnclickListener;
	}

	public void setCancleOnclickListener(
			String str,
			onCancleOnclickListener onNoOnclickListener) {
		if (str != null) {
			noStr = str;
		}
		this.noOnclickListener = onNoOnclickListener;
	}

	/**
	 * The two callbacks take no arguments; the entered text is fetched through getText.
	 */
	public interface onBackOnclickListener {
		void onBackClick();
	}

	public interface onCancleOnclickListener {
		 void onCancleClick();
	}
}
