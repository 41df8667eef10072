/*
 * Button that runs a 60-second countdown on a Handler. startCountDown disables the button and
 * posts a runnable that shows the remaining seconds and re-posts itself every 1000 ms. When the
 * count reaches zero, or when cancelCountDown is called, the pending callback is removed, the
 * button is re-enabled, and the original label and its colour are restored. All updates run on the
 * Handler's thread.
 */
package com.alnelio.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.Button;

import com.alnelio.R;

/**
 * 加入倒计时功能的按钮
 */

public class NewSmsButton extends Button {
	
    /**
     * Counts from 60: the label shows 60 down to 1, and the original text returns about 60 seconds
     * after the start.
     */
    private int time_cons = 60;// 时间长度
    private String btnText;
    /**
     * Created without a Looper argument, so it binds to the thread that constructs the button,
     * normally the UI thread.
     */
    private Handler handler = new Handler();
    private int time_temp;
    public NewSmsButton(Context context,AttributeSet attrs){
    	super(context,attrs);
    }
    public NewSmsButton(Context context){
    	super(context);
    }
    public void startCountDown(){// 开始倒计时
            setEnabled(false);// 按钮不可用
            // The label is captured only once, so restarting mid-countdown keeps the original text
            // rather than "重新获取(n)".
            if (btnText == null){
                btnText = this.getText().toString();// 获得按钮上的字符串
            }
            time_temp = time_cons;
            // The first tick runs on the next loop pass rather than after a delay, so the count
            // appears immediately.
            handler.post(countDownRunnable);
    }

    public void cancelCountDown(){// 取消倒计时
            // Removing the queued runnable stops the chain, because each tick schedules the next.
            handler.removeCallbacks(countDownRunnable);
            setEnabled(true);// 按钮可用	
            if (btnText != null){
            setText(btnText);
            // Only this button restores the label colour as well as the text.
            setTextColor(this.getResources().getColor(R.color.f9c349));
            }
    }

    private Runnable countDownRunnable = new Runnable(){// 开启倒计时后,要执行的方法

            public void run(){

                    if (time_temp <= 0){// 当倒计时减小到0时,清除回调
                        cancelCountDown();
                    }
                    else {
                            setText("重新获取(" + time_temp + ")");// 每次倒计时减1
                            setTextColor(Color.parseColor("#666666"));
                            time_temp--;
                            // Each tick reschedules itself, so the chain lasts until time_temp
                            // reaches 0 or the callback is removed.
                            handler.postDelayed(countDownRunnable, 1000);
                    }

            }

    };

 

}
