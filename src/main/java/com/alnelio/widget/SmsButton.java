/*
 * Countdown button with the same tick logic as NewSmsButton. It disables itself, shows "重新获取(n)"
 * once per second from 60 down to 1, then restores the original label and re-enables itself.
 * Unlike NewSmsButton, it never resets the text colour, so the label stays #666666 after the
 * countdown ends.
 */
package com.alnelio.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * 加入倒计时功能的按钮
 */

public class SmsButton extends Button {
	private int time_temp;
	private int time_cons = 60;// 时间长度
	private String btnText;
	public SmsButton(Context context,AttributeSet attrs){
		super(context,attrs);
	}
	public SmsButton(Context context){
		super(context);
	}
	public void startCountDown(){// 开始倒计时
		if (btnText == null){
			btnText = this.getText().toString();// 获得按钮上的字符串
		}
		time_temp = time_cons;
		handler.post(countDownRunnable);
		// Disabling after posting is still ordered correctly: the posted runnable runs later on
		// the same thread.
		setEnabled(false);// 按钮不可用
	}
	public void cancelCountDown(){// 取消倒计时
		handler.removeCallbacks(countDownRunnable);
		setEnabled(true);// 按钮可用
		// btnText is null only if cancel runs before any start, in which case the current text is
		// left alone.
		if (btnText != null){
			setText(btnText);
		}
	}
	/**
	 * Declared before countDownRunnable, so field initialization creates the handler before the
	 * runnable that uses it.
	 */
	private Handler handler = new Handler();
	private Runnable countDownRunnable = new Runnable(){// 开启倒计时后,要执行的方法
		public void run(){
			if (time_temp <= 0){// 当倒计时减小到0时,清除回调
				cancelCountDown();
			}
			else {
				setText("重新获取(" + time_temp + ")");// 每次倒计时减1
				setTextColor(Color.parseColor("#666666"));
				time_temp--;
				handler.postDelayed(countDownRunnable, 1000);
			}
		}
	};
}
