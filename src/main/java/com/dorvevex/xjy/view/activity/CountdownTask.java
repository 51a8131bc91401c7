/*
 * Counts down LoginActivity's needTime once per Timer tick and shows it on the verification-code
 * button through runOnUiThread, keeping the button disabled until the count reaches zero.
 */
package com.dorvevex.xjy.view.activity;

import java.util.TimerTask;

class CountdownTask extends TimerTask {
    final LoginActivity loginActivity;

    CountdownTask(LoginActivity activity){
        loginActivity = activity;
    }
    @Override
    public void run() {
        boolean isFinished = loginActivity.needTime <= 0;
        String show = isFinished ? "" : " (" + loginActivity.needTime + ")";
        loginActivity.runOnUiThread(() -> {
            if(loginActivity.lrGetValidationCode != null){
                loginActivity.lrGetValidationCode.setText("获取验证码" + show);
                loginActivity.lrGetValidationCode.setEnabled(isFinished);
            }
        });
        // At zero the button gets its plain text back and is enabled, needTime returns to 60 for
        // the next request, and the timer is cancelled so no further ticks run.
        if(isFinished){
            loginActivity.needTime = 60;
            loginActivity.timer.cancel();
            return;
        }
        loginActivity.needTime--;
    }
}
