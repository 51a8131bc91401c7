/*
 * Shows why the wash machine cannot be used, reading a "msg" text and an int "code" from the
 * launching intent. A nonempty msg is shown as is; otherwise the code picks one of five fixed
 * messages.
 */
package com.dorvevex.xjy.view.activity;

import android.content.Intent;
import android.support.v7.widget.AppCompatTextView;

import butterknife.BindView;

import com.dorvevex.xjy.R;
import com.dorvevex.xjy.util.StringUtils;
import com.dorvevex.xjy.view.activity.base.ToolbarBaseActivity;

public class WashCarErrorActivity extends ToolbarBaseActivity {
    @BindView(R.id.wce_text)
    AppCompatTextView wceText;

    @Override
    protected void setContentLayout() {
        setContentView(R.layout.activity_wash_car_error);
    }

    @Override
    protected void initControls() {
        setBaseTitle("洗车机");
    }

    @Override
    protected void obtainData() {
        Intent intent = getIntent();
        // Defaults to 0 when the extra is absent, which falls to the default branch and leaves the
        // text view unchanged.
        int code = intent.getIntExtra("code",0);
        String msg = intent.getStringExtra("msg");
        if(StringUtils.isEmpty(msg))
        {
            switch (code){
                // Codes 2 and 3 share the same fault message; any code outside 2 to 7 shows no
                // text.
                case 2:
                case 3:
                    wceText.setText("洗车机出现故障，暂不能使用...");
                    break;
                case 4:
                    wceText.setText("洗车机不在线，暂不能使用...");
                    break;
                case 5:
                    wceText.setText("洗车机正在使用中，暂不能使用...");
                    break;
                case 6:
                    wceText.setText("洗车机正在预定中，暂不能使用...");
                    break;
                case 7:
                    wceText.setText("洗车机暂停使用，暂不能使用...");
                    break;
                default:
                    break;
            }
        }else {
            // A server message takes priority over the code, so the code is ignored whenever msg
            // has text.
            wceText.setText(msg);
        }
    }

    @Override
    protected void initEvent() {

    }
}
